/*
 * Shows one house-service order to a staff member and lets them act on it according to its status.
 * The order id comes from the launching intent; requestData posts it, and onSuccess dispatches
 * each reply by its endpoint path. A good detail reply is stored in mOrderDeatail and rendered
 * through BindViewData and its helpers. The status buttons post accept, cancel, start, finish or
 * price-difference requests, and each success dialog's button starts the pull-to-refresh, whose
 * listener reloads the detail. initData uses views bound in initView, so initView has to run
 * first. The action buttons only get listeners once a detail has been stored.
 */
package com.dorronor.houseStaff.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.adapter.PhtophotoAdapter;
import com.dorronor.houseStaff.dialog.OrderDetailsDialog;
import com.dorronor.houseStaff.dialog.PayMoneyDialog;
import com.dorronor.houseStaff.dialog.QRCodeDialog;
import com.dorronor.houseStaff.model.OrderDeatailModel;
import com.dorronor.houseStaff.model.Resonpse_Spread;
import com.dorronor.houseStaff.model.ResponseDeatailModel;
import com.dorronor.houseStaff.model.SharedResponse;
import com.dorronor.houseStaff.utils.HttpUtils;
import com.dorronor.houseStaff.utils.OnRequestSuccessCallback;
import com.dorronor.houseStaff.utils.ToastUtil;
import com.dorronor.houseStaff.utils.Utils;
import com.dorronor.houseStaff.widget.CallDialog;
import com.dorronor.houseStaff.widget.GridViewForScrollView;
import com.dorronor.houseStaff.widget.OrdinaryOrderDialog;
import com.dorronor.houseStaff.widget.PermissionHintDialog;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.ZoomMediaLoader;
import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OrderDetailsActivity extends BaseActivity implements OnRequestSuccessCallback {

    /**
     * Request code for the photo screen opened before starting work. onActivityResult and the
     * photo dialogs compare against it to choose between starting work (this code) and confirming
     * completion (REQUEST_CODE_CONFIRM).
     */
    private static final int REQUEST_CODE_ADD_PHOTO = 0x12;

    /**
     * Request code for photos taken before confirming completion; its result leads to
     * confirmCompleted with the photo list.
     */
    private static final int REQUEST_CODE_CONFIRM = 0x13;

    /**
     * Taken from the launching intent's OrderKey extra and stays null if the extra is missing. It
     * is sent as order_id in detail requests and handed to the photo screen.
     */
    String OrderId;

    /**
     * This and the following view fields are package-private because the generated binder in the
     * same package assigns them after setContentView and nulls them on unbind.
     */
    TextView mTvTitle;

    Toolbar mToolbar;

    TextView mTvhousename;

    TextView mTvOrderStatuName;

    TextView mTvstaffTime;

    TextView mTvAddres;

    TextView mTvinfo;

    TextView mTvmoneny;

    TextView mTvHongbaoMoney;

    TextView mTvGetMoneny;

    TextView mTvOrderNubmer;

    TextView mTvpayWay;

    TextView mTvOrderOnlieTime;

    TextView OrderBtnOnce;

    TextView OrderBtnTwo;

    TextView btnThere;

    SpringView mSpringView;

    /**
     * Only filled for a periodic order; its row is hidden otherwise.
     */
    TextView mTvOrderType;

    TextView TvStaffAndPhone;

    ImageView mIvPhoneCall;

    LinearLayout mServiceLayout;

    LinearLayout mLayoutAddSetvice;

    TextView MtvmsgTv;

    /**
     * Bound to the layout id mLineaBottomlayout. It holds the three action buttons and is hidden
     * only for cancelled orders.
     */
    LinearLayout mLineayLayoutOrderStatus;

    LinearLayout mLayoutImageOrderStatus;

    LinearLayout mLayoutOrderStatusAndCataName;

    LinearLayout mlineayoutPhoneAndUsername;

    LinearLayout mLayoutComplaintContent;

    TextView mTvComplaintContent;

    /**
     * Grid of complaint photos, backed by mphotosDatalis through mPhtophotoAdapter.
     */
    GridViewForScrollView mPhotoGriview;

    TextView mTvComplaintTime;

    LinearLayout mlayoutAllAddservice;

    View mAllAddserviceView;

    TextView tvName;

    TextView tvDesc;

    TextView tvImageCount;

    ImageView ivImage;

    LinearLayout llPhoto;

    LinearLayout llContainer;

    View divider1;

    View divider2;

    View llMoney1;

    View llMoney2;

    View llPaymentWay;

    View llTip;

    /**
     * Last detail reply whose error was "0", or null until the first one arrives. callPhone and
     * every button handler read it for the order id, phone and payment fields.
     */
    ResponseDeatailModel mOrderDeatail;

    /**
     * Intent extra key under which the caller passes the order id.
     */
    String OrderKey = "OrderKey";

    private String Statuskey = "Status";

    /**
     * Success text for the cancel reply's dialog. RefuseOrder and CancelOrder both post to the
     * same cancel endpoint, and the reply does not say which one was sent, so each sets this
     * first.
     */
    private String type;

    LinearLayout llPeriodOrder;

    private OrderDetailsDialog orderDetailsDialog;

    private PhtophotoAdapter mPhtophotoAdapter;

    /**
     * Complaint photo paths. The same list object is shared with the adapter and with
     * ShowPictureActivity's intent, so it is cleared and refilled in place rather than replaced.
     */
    private ArrayList<String> mphotosDatalis = new ArrayList<>();

    private QRCodeDialog mQRCodeDialog;
    @Override
    protected void initData() {
        // The preview library's loader is installed before anything can open a preview.
        // InitSpringView creates the photo adapter, and the intent must be read before requestData
        // because the request sends OrderId.
        ZoomMediaLoader.getInstance().init(new TestImageLoader());
        initActionBar();
        InitSpringView();
        inintTent();
        requestData();
    }

    private void inintTent() {
        Intent intent = getIntent();
        if (intent != null) {
            OrderId = intent.getStringExtra(OrderKey);
        }
    }

    /**
     * Builds {"order_id": OrderId} and posts it. The reply comes back to onSuccess under the same
     * path string, so the path here and the case label there must stay identical. A JSON error is
     * only printed, leaving the screen unchanged.
     */
    private void requestData() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", OrderId);
            HttpUtils.postUrl(this, "staff/house/order/detail", jsonObject.toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Besides the spring view this sets up the complaint photo grid, because the adapter must
     * exist before initOrderImageStatus notifies it.
     */
    private void InitSpringView() {
        mPhtophotoAdapter = new PhtophotoAdapter(mphotosDatalis, this);
        mPhotoGriview.setAdapter(mPhtophotoAdapter);
        // Only a pull from the top is handled: onRefresh reloads the detail and onLoadmore does
        // nothing.
        mSpringView.setGive(SpringView.Give.TOP);
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }

            @Override
            public void onLoadmore() {

            }
        });
        mSpringView.setHeader(new DefaultHeader(this));
        mSpringView.setType(SpringView.Type.FOLLOW);

        mPhotoGriview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(OrderDetailsActivity.this, ShowPictureActivity.class);
                // The item id l, not the position i, is sent as the position string, together with
                // the whole photo list.
                intent.putExtra("position", "" + l);
                intent.putStringArrayListExtra("photos", mphotosDatalis);
                startActivity(intent);
            }
        });
    }

    private void initActionBar() {
        mTvTitle.setText("订单详情");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_order_details);
        // Binding has to follow setContentView, since the binder looks up every field's view in
        // the inflated layout and fails on a missing one.
        ButterKnife.bind(this);
    }

    /**
     * Target of the click listener the binder puts on mIvPhoneCall; any other id falls through
     * without effect.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            // 拨号
            case R.id.mIvPhoneCall:
                callPhone();
                break;
        }
    }

    /**
     * Does nothing before a detail has loaded. Otherwise it shows the customer's mobile in a
     * confirm dialog, where cancel only closes it. Dial opens the phone app with the number filled
     * in through ACTION_DIAL, which does not place the call itself.
     */
    private void callPhone() {
        if (mOrderDeatail == null) {
            return;
        }
        final CallDialog callDialog = new CallDialog(this);
        callDialog.setTipTitle(null);
        callDialog.setMessage(mOrderDeatail.getData().getMobile());
        callDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        callDialog.setPositiveButton("拨打", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips dialing when the mobile is null or empty.
                if (!TextUtils.isEmpty(mOrderDeatail.getData().getMobile()) && !mOrderDeatail.getData().getMobile().equals("")) {
                    Intent intent = new Intent();
                    //系统默认的action，用来打开默认的电话界面
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + mOrderDeatail.getData().getMobile()));
                    startActivity(intent);
                }
            }
        });
        callDialog.show();
    }

    @Override
    public void onSuccess(String url, String result) {
        // The progress dialog shown by onBeforeAnimate is closed for every reply before the path
        // is examined.
        dismiss(OrderDetailsActivity.this);
        Gson gson = new Gson();
        switch (url) {

            case "staff/house/order/detail":
                // Only the detail response ends the pull-to-refresh animation, because only
                // requestData is triggered by the refresh listener. A failed request ends it in
                // onErrorAnimate.
                mSpringView.onFinishFreshAndLoad();
                try {
                    ResponseDeatailModel detail = gson.fromJson(result, ResponseDeatailModel.class);
                    // error "0" is the only success value. An empty result makes Gson return null,
                    // and the resulting exception falls into the catch and shows the parse-error
                    // toast.
                    // An error reply keeps the last loaded detail, which the buttons act on.
                    if (detail.error.equals("0")) {
                        mOrderDeatail = detail;
                        BindViewData();
                    } else {
                        ToastUtil.show(this, detail.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(this, getString(R.string.数据解析异常));
                }
                break;
            case "staff/house/order/cancel":
                // Declared in this case but reused by the later cases, because all cases of a
                // switch share one scope. Moving it into a block of its own would break them.
                SharedResponse response = null;
                try {
                    response = gson.fromJson(result, SharedResponse.class);
                    if (response.error.equals("0")) {
                        // type was set by whichever of RefuseOrder or CancelOrder sent this
                        // request. The dialog cannot be cancelled, so its button is the way out,
                        // and that button starts the pull-to-refresh whose listener reloads the
                        // detail.
                        OrdinaryOrderDialog dialog = new OrdinaryOrderDialog(OrderDetailsActivity.this, type);
                        dialog.setCancelable(false);
                        dialog.setmOnPostClick(new OrdinaryOrderDialog.onPostClick() {
                            @Override
                            public void onClick() {
                                mSpringView.callFresh();
                            }
                        });
                        dialog.show();
                    } else {
                        ToastUtil.show(this, response.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(this, getString(R.string.数据解析异常));
                }

                break;
            // Accept reply: same dialog pattern as cancel, with a fixed text, ending in a reload.
            case "staff/house/order/qiang":
                try {
                    response = gson.fromJson(result, SharedResponse.class);
                    if (response.error.equals("0")) {
                        OrdinaryOrderDialog dialog = new OrdinaryOrderDialog(OrderDetailsActivity.this, "接单成功，请尽快赶往目的地!");
                        dialog.setCancelable(false);
                        dialog.setmOnPostClick(new OrdinaryOrderDialog.onPostClick() {
                            @Override
                            public void onClick() {
                                mSpringView.callFresh();
                            }
                        });
                        dialog.show();
                    } else {
                        ToastUtil.show(this, response.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(this, getString(R.string.数据解析异常));
                }

                break;
            // Start-work reply; the plain and the photo variant of the request both land here.
            case "staff/house/order/startwork":
                try {
                    response = gson.fromJson(result, SharedResponse.class);
                    if (response.error.equals("0")) {
                        OrdinaryOrderDialog dialog = new OrdinaryOrderDialog(OrderDetailsActivity.this, "开始服务，有劳啦!");
                        dialog.setCancelable(false);
                        dialog.setmOnPostClick(new OrdinaryOrderDialog.onPostClick() {
                            @Override
                            public void onClick() {
                                mSpringView.callFresh();
                            }
                        });
                        dialog.show();
                    } else {
                        ToastUtil.show(this, response.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(this, getString(R.string.数据解析异常));
                }
                break;
            // Finish reply, for both the plain and the photo variant of the confirmation.
            case "staff/house/order/finished":
                try {
                    response = gson.fromJson(result, SharedResponse.class);
                    if (response.error.equals("0")) {
                        OrdinaryOrderDialog dialog = new OrdinaryOrderDialog(OrderDetailsActivity.this, "服务完成，辛苦啦!");
                        dialog.setCancelable(false);
                        dialog.setmOnPostClick(new OrdinaryOrderDialog.onPostClick() {
                            @Override
                            public void onClick() {
                                mSpringView.callFresh();
                            }
                        });
                        dialog.show();
                    } else {
                        ToastUtil.show(this, response.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(this, getString(R.string.数据解析异常));
                }
                break;
            // Price-difference reply. requestData only queues a reload, so the dialog opens on the
            // current model patched with the new service_cj. When the reload arrives, a new object
            // replaces mOrderDeatail while the dialog keeps the patched one. Parse failures here
            // are only printed, with no toast.
            case "staff/house/order/set_spread":
                try {
                    Resonpse_Spread spread = gson.fromJson(result, Resonpse_Spread.class);
                    if (spread.error.equals("0")) {
                        requestData();
                        mOrderDeatail.getData().setService_cj(spread.getData().getService_cj());
                        ShowDeatailsDialog(mOrderDeatail);
                    } else {
                        ToastUtil.show(this, spread.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

        }
    }

    /**
     * 绑定数据
     */
    private void BindViewData() {
        // Called inside onSuccess's try block, so an exception from a null field here stops
        // binding midway. The parse-error toast then shows with the views only partly updated.
        OrderDeatailModel orderDeatailModel = mOrderDeatail.getData();
        //来自找回
        if ("retrieve".equals(orderDeatailModel.getFrom())) {
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
            llMoney1.setVisibility(View.GONE);
            llMoney2.setVisibility(View.GONE);
            llPaymentWay.setVisibility(View.GONE);
        }
        //分类名字
        mTvhousename.setText("[" + orderDeatailModel.getType_label() + "]" + orderDeatailModel.getCate_title());
        // is_paidan "1" hides the contact row and any other value shows it; a missing is_paidan
        // throws here.
        if (orderDeatailModel.getIs_paidan().equals("1")) {//不是抢单
            mlineayoutPhoneAndUsername.setVisibility(View.GONE);
        } else {
            mlineayoutPhoneAndUsername.setVisibility(View.VISIBLE);
        }
        // 员工服务时间
        mTvstaffTime.setText(orderDeatailModel.getService_time());
        // 地址
        mTvAddres.setText(orderDeatailModel.getAddr() + orderDeatailModel.getHouse() + "室");
        TvStaffAndPhone.setText(orderDeatailModel.getContact() + "   " + orderDeatailModel.getMobile());
        // 描述
        mTvinfo.setText(orderDeatailModel.getIntro());
        //总金额
        mTvmoneny.setText("￥" + orderDeatailModel.getTotal_price());
        // 红包优惠折扣
        mTvHongbaoMoney.setText("￥" + orderDeatailModel.getHongbao());
        // 应付金额: the total less the red packet
        mTvGetMoneny.setText("￥" + new BigDecimal(orderDeatailModel.getTotal_price()).subtract(new BigDecimal(orderDeatailModel.getHongbao())));
        // 编号
        mTvOrderNubmer.setText(orderDeatailModel.getOrder_id());
        //支付方式
        mTvpayWay.setText(orderDeatailModel.getPayment());
        //下订单时间
        mTvOrderOnlieTime.setText(Utils.convertDate(orderDeatailModel.getDateline(), null));
        // With no type_msg the tip row is hidden. Otherwise it is shown with its text, prefixed
        // with the 提示 string.
        if (TextUtils.isEmpty(orderDeatailModel.getType_msg())) {
            llTip.setVisibility(View.GONE);
        } else {
            llTip.setVisibility(View.VISIBLE);
            MtvmsgTv.setText(getString(R.string.提示) + orderDeatailModel.getType_msg());
        }
        // 订单状态
        mTvOrderStatuName.setText(orderDeatailModel.getOrder_status_label());
        // These run after the status label is set because initOrderStatus overwrites it for
        // cancelled orders. Each helper reads mOrderDeatail rather than the local model.
        BinderViewService();
        BinderViewaddserv();
        initOrderStatus();
        initOrderImageStatus();
        // The isEmpty check guards the equals call against a null is_period; only "1" shows the
        // period row.
        if (!TextUtils.isEmpty(orderDeatailModel.getIs_period()) && orderDeatailModel.getIs_period().equals("1")) {
            llPeriodOrder.setVisibility(View.VISIBLE);
            mTvOrderType.setText("周期订单");
        } else {
            llPeriodOrder.setVisibility(View.GONE);
        }
        OrderDeatailModel.Detail need_detail = orderDeatailModel.getNeed_detail();
        // The early return also skips rebuilding the key/value rows in llContainer.
        if (need_detail == null) {
            llPhoto.setVisibility(View.GONE);
            return;
        }
        tvName.setText(need_detail.getTitle());
        tvDesc.setText(need_detail.getInfo());
        List<String> photo = need_detail.getPhoto();
        if (photo == null || photo.isEmpty()) {
            llPhoto.setVisibility(View.GONE);
        } else {
            llPhoto.setVisibility(View.VISIBLE);
            // Only the first photo is loaded into the thumbnail.
            Glide.with(this)
                    .load(photo.get(0))
                    .asBitmap()
                    .into(ivImage);
            if (photo.size() > 1) {
                tvImageCount.setVisibility(View.VISIBLE);
                // The badge counts the photos not shown: four photos show "+3", and a single photo
                // hides the badge.
                tvImageCount.setText("+" + (photo.size() - 1));
            } else {
                tvImageCount.setVisibility(View.GONE);
            }
            // The tap opens the full list in the preview at index 0. imageInfo runs at tap time,
            // so the bounds come from wherever the thumbnail is on screen then.
            ivImage.setOnClickListener(v -> GPreviewBuilder.from(OrderDetailsActivity.this)
                    .setData(imageInfo(photo))
                    .setCurrentIndex(0)
                    .setSingleFling(true)
                    .setDrag(false)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start());

        }
        llContainer.removeAllViews();
        List<OrderDeatailModel.KeyValue> content = need_detail.getContent();
        if (content != null && !content.isEmpty()) {
            for (OrderDeatailModel.KeyValue keyValue : content) {
                llContainer.addView(getContentView(keyValue, llContainer));
            }
        }
    }

    /**
     * Every entry gets the same Rect, the thumbnail's visible area on screen, so the preview
     * animates each image from and back to the thumbnail.
     */
    private List<IThumbViewInfo> imageInfo(List<String> photo) {
        List<IThumbViewInfo> list = new ArrayList<>();

        Rect bounds = new Rect();
        ivImage.getGlobalVisibleRect(bounds);
        for (String url : photo) {
            list.add(new UserViewInfo(url, bounds));
        }
        return list;
    }

    /**
     * Registered with ZoomMediaLoader in initData; the preview library calls it to draw full-size
     * images and GIFs. Each load reports back to its MySimpleTarget, on failure as well as
     * success, so the preview can end its loading state.
     */
    public static class TestImageLoader implements IZoomMediaLoader {

        @Override
        public void displayImage(final Fragment context, String path, final ImageView imageView, final MySimpleTarget simpleTarget) {
            Glide.with(context.getContext())
                    .load(path)
                    .asBitmap()
                    .error(R.drawable.ps_image_placeholder)
                    .fitCenter()
                    .into(new SimpleTarget<Bitmap>() {


                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            simpleTarget.onResourceReady();
                            imageView.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // The placeholder drawable configured above is passed on so the
                            // preview can show it.
                            simpleTarget.onLoadFailed(errorDrawable);
                            super.onLoadFailed(e, errorDrawable);
                        }


                    });
        }

        @Override
        public void displayGifImage(Fragment context, String path, final ImageView imageView, final MySimpleTarget simpleTarget) {
            Glide.with(context.getContext())
                    .load(path)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(R.drawable.ps_image_placeholder)
                    .dontAnimate()
                    .listener(new RequestListener<String, GifDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                            simpleTarget.onLoadFailed(null);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            simpleTarget.onResourceReady();
                            return false;
                        }
                    })
                    .into(imageView);
        }

        @Override
        public void onStop(Fragment context) {
            // Pauses Glide requests tied to the preview fragment's context when the preview stops.
            Glide.with(context.getContext()).onStop();
        }

        @Override
        public void clearMemory(Context c) {
            Glide.get(c).clearMemory();
        }
    }

    /**
     * Inflated against the parent without attaching, so the row gets the parent's layout params
     * while BindViewData decides when to add it. key goes into the title view and val into the
     * name view.
     */
    private View getContentView(OrderDeatailModel.KeyValue keyValue, ViewGroup parent) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_content_layout, parent, false);
        TextView tvTitle = view.findViewById(com.gplgsc.staff.R.id.tv_title);
        tvTitle.setText(keyValue.key);
        ((TextView) view.findViewById(R.id.tv_name)).setText(keyValue.val);
        return view;
    }


    /**
     * 初始化订单状态的图标
     */
    private void initOrderImageStatus() {
        mLayoutImageOrderStatus.removeAllViews();
        //判断是否被投诉过
        if (mOrderDeatail.getData().getComplaint_status().equals("1")) {
            mLayoutOrderStatusAndCataName.setBackgroundColor(ContextCompat.getColor(this, R.color.gray2));
            mLayoutImageOrderStatus.addView(SetImageStaus(false, R.mipmap.icon_tousu, getString(R.string.订单被客户投诉)));
            if (!TextUtils.isEmpty(mOrderDeatail.getData().getComplaint().getContent()) && mOrderDeatail.getData().getComplaint().getContent().length() > 0) {
                mLayoutComplaintContent.setVisibility(View.VISIBLE);
                mTvComplaintContent.setText(mOrderDeatail.getData().getComplaint().getContent());
            } else {
                mLayoutComplaintContent.setVisibility(View.GONE);
            }
            mTvComplaintTime.setVisibility(View.VISIBLE);
            mTvComplaintTime.setText(mOrderDeatail.getData().getComplaint().getDateline());
            // The shared list is cleared and refilled in place before the adapter is told; a null
            // or empty photo list leaves the grid empty.
            mphotosDatalis.clear();
            if (mOrderDeatail.getData().getComplaint().getPhotos() != null && mOrderDeatail.getData().getComplaint().getPhotos().size() > 0) {
                mphotosDatalis.addAll(mOrderDeatail.getData().getComplaint().getPhotos());
            }
            mPhtophotoAdapter.notifyDataSetChanged();
        } else {
            mLayoutOrderStatusAndCataName.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
            switch (mOrderDeatail.getData().getOrder_status()) {
                case "0":
                    mLayoutImageOrderStatus.addView(SetImageStaus(false, R.mipmap.order_des_icon_default, getString(R.string.接单)));
                    mLayoutImageOrderStatus.addView(SetImageStaus(true, R.mipmap.order_des_icon_default, getString(R.string.开始)));
                    mLayoutImageOrderStatus.addView(SetImageStaus(true, R.mipmap.order_des_icon_default, getString(R.string.完成)));
                    break;
                case "1":
                    mLayoutImageOrderStatus.addView(SetImageStaus(false, R.mipmap.order_des_icon_finish, getString(R.string.接单)));
                    mLayoutImageOrderStatus.addView(SetImageStaus(true, R.mipmap.order_des_icon_default, getString(R.string.开始)));
                    mLayoutImageOrderStatus.addView(SetImageStaus(true, R.mipmap.order_des_icon_default, getString(R.string.完成)));
                    break;
                case "3":
                case "4":
                case "6":
                    mLayoutImageOrderStatus.addView(SetImageStaus(false, R.mipmap.order_des_icon_finish, getString(R.string.接单)));
                    mLayoutImageOrderStatus.addView(SetImageStaus(true, R.mipmap.order_des_icon_finish, getString(R.string.开始)));
                    mLayoutImageOrderStatus.addView(SetImageStaus(true, R.mipmap.order_des_icon_default, getString(R.string.完成)));
                    break;
                case "8":
                    mLayoutImageOrderStatus.addView(SetImageStaus(false, R.mipmap.order_des_icon_finish, getString(R.string.接单)));
                    mLayoutImageOrderStatus.addView(SetImageStaus(true, R.mipmap.order_des_icon_finish, getString(R.string.开始)));
                    mLayoutImageOrderStatus.addView(SetImageStaus(true, R.mipmap.order_des_icon_finish, getString(R.string.完成)));
                    break;
                case "-1":
                    mLayoutImageOrderStatus.addView(SetImageStaus(false, R.mipmap.order_des_icon_finish, getString(R.string.接单)));
                    mLayoutImageOrderStatus.addView(SetImageStaus(true, R.mipmap.order_des_icon_finish, getString(R.string.取消)));
                    break;
            }
        }
    }

    /**
     * 设置图标和线
     *
     * @param isLine             是true 加线，false不加线
     * @param iamgeid            状态图标资源
     * @param imagwStatusbelongs 状态文字
     * @return 状态视图
     */
    public View SetImageStaus(boolean isLine, int iamgeid, String imagwStatusbelongs) {
        View view = LayoutInflater.from(this).inflate(R.layout.llayout_order_statu, null);
        LinearLayout mLinelayoutImageLine = (LinearLayout) view.findViewById(R.id.mLinelayoutImageLine);
        ImageView mImageStatus = (ImageView) view.findViewById(R.id.ImageStatus);
        TextView mTvTestStatus = (TextView) view.findViewById(R.id.mTvTestStatus);
        if (isLine) {
            mLinelayoutImageLine.setVisibility(View.VISIBLE);
        } else {
            mLinelayoutImageLine.setVisibility(View.GONE);
        }
        mImageStatus.setImageResource(iamgeid);
        mTvTestStatus.setText(imagwStatusbelongs);
        return view;
    }

    /**
     * 根据订单状态显示订单状况
     */
    private void initOrderStatus() {
        switch (mOrderDeatail.getData().getOrder_status()) {
            // 待接单
            case "0":
                mLineayLayoutOrderStatus.setVisibility(View.VISIBLE);
                // For status "0", only orders with is_paidan "1" offer refusal; the accept button
                // posts to the qiang endpoint.
                if (mOrderDeatail.getData().getIs_paidan().equals("1")) {
                    OrderBtnOnce.setVisibility(View.VISIBLE);
                    SetbagWithWthite(OrderBtnOnce, getString(R.string.拒绝接单));
                    OrderBtnOnce.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            RefuseOrder();
                        }
                    });
                } else {
                    OrderBtnOnce.setVisibility(View.GONE);
                }
                SetbagWithWthite(OrderBtnTwo, getString(R.string.查看路线));
                OrderBtnTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LookPath();
                    }
                });
                SetBagWithYellow(btnThere, getString(R.string.立即接单));

                btnThere.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AcceptOrder();
                    }
                });
                break;
            case "1"://待开始
                mLineayLayoutOrderStatus.setVisibility(View.VISIBLE);
                SetbagWithWthite(OrderBtnOnce, getString(R.string.取消订单));
                OrderBtnOnce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CancelOrder();
                    }
                });
                SetbagWithWthite(OrderBtnTwo, getString(R.string.查看路线));
                OrderBtnTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LookPath();
                    }
                });
                SetBagWithYellow(btnThere, getString(R.string.开始服务));
                btnThere.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // pz_type picks the photo rule: "0" starts at once, "1" offers an optional
                        // photo step, and any other value, null included, requires photos first.
                        String pz_type = mOrderDeatail.getData().getPz_type();
                        if ("0".equals(pz_type)) {
                            StratStaff();
                        } else if ("1".equals(pz_type)) {
                            tipAddPhoto(REQUEST_CODE_ADD_PHOTO);
                        } else {
                            tipNeedAddPhoto(REQUEST_CODE_ADD_PHOTO);
                        }

                    }
                });
                break;
            // Statuses "5" and "6" share a label but not an action. "5" asks for an amount and
            // posts it as the price difference, while "6" opens the order details dialog with its
            // scan and payment QR options.
            case "5"://待付款
                mLineayLayoutOrderStatus.setVisibility(View.VISIBLE);
                OrderBtnOnce.setVisibility(View.GONE);
                OrderBtnTwo.setVisibility(View.GONE);
                SetBagWithYellow(btnThere, getString(R.string.待补差价));
                btnThere.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPayMoneyDialog(mOrderDeatail.getData().getOrder_id());
                    }
                });
                break;
            case "6":
                mLineayLayoutOrderStatus.setVisibility(View.VISIBLE);
                OrderBtnOnce.setVisibility(View.GONE);
                OrderBtnTwo.setVisibility(View.GONE);
                SetBagWithYellow(btnThere, getString(R.string.待补差价));
                btnThere.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShowDeatailsDialog(mOrderDeatail);
                    }
                });
                break;
            // 已完成待评价
            case "8":
                mLineayLayoutOrderStatus.setVisibility(View.VISIBLE);
                OrderBtnOnce.setVisibility(View.GONE);
                OrderBtnTwo.setVisibility(View.GONE);
                // 判断是否评价过
                if (mOrderDeatail.getData().getComment_status().equals("0")) {
                    SetbagWithGray(btnThere, getString(R.string.待评价));
                    btnThere.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ComeEvaluate();
                        }
                    });
                } else {
                    SetbagWithWthite(btnThere, getString(R.string.查看评价));
                    btnThere.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            lookEvaluate();
                        }
                    });
                }
                break;
            //待确认
            case "4":
                mLineayLayoutOrderStatus.setVisibility(View.VISIBLE);
                OrderBtnOnce.setVisibility(View.GONE);
                OrderBtnTwo.setVisibility(View.GONE);
                SetbagWithGray(btnThere, getString(R.string.等待确认));
                // The listener is removed because this button object still holds the handler from
                // an earlier status. Without this, a tap could still act on an order that is
                // waiting for confirmation.
                btnThere.setOnClickListener(null);
                break;

            case "3":
                mLineayLayoutOrderStatus.setVisibility(View.VISIBLE);
                OrderBtnOnce.setVisibility(View.GONE);
                OrderBtnTwo.setVisibility(View.VISIBLE);
                // Here the middle button is reused as a yellow price-difference button.
                SetBagWithYellow(OrderBtnTwo, getString(R.string.待补差价));
                OrderBtnTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPayMoneyDialog(mOrderDeatail.getData().getOrder_id());
                    }
                });
                SetBagWithYellow(btnThere, getString(R.string.确认完成));
                btnThere.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String pz_type = mOrderDeatail.getData().getPz_type();
                        if ("0".equals(pz_type)) {
                            ConfirmCompleted();
                        } else if ("1".equals(pz_type)) {
                            tipAddPhoto(REQUEST_CODE_CONFIRM);
                        } else {
                            tipNeedAddPhoto(REQUEST_CODE_CONFIRM);
                        }
                    }
                });
                break;
            case "-1":
                mLineayLayoutOrderStatus.setVisibility(View.GONE);
                // The cancelled label replaces the one BindViewData set just before.
                mTvOrderStatuName.setText(R.string.已取消);
                break;

        }
    }

    /**
     * Optional-photo dialog; code both words the dialog and chooses the action. The negative
     * button starts work or confirms completion without photos. The positive one opens
     * AddPhotoActivity for a result under the same code, so onActivityResult knows which request
     * to send.
     */
    private void tipAddPhoto(final int code) {
        new AlertDialog.Builder(this).setTitle(R.string.温馨提示)
                .setMessage(code == REQUEST_CODE_ADD_PHOTO ? "此类服务开始工作前可拍照" : "此类服务完成工作前可拍照")
                .setNegativeButton(code == REQUEST_CODE_ADD_PHOTO ? R.string.直接开工 : R.string.直接完成, (dialog, which) -> {
                    dialog.dismiss();
                    if (code == REQUEST_CODE_ADD_PHOTO) {
                        StratStaff();
                    } else {
                        ConfirmCompleted();
                    }
                })
                .setPositiveButton(R.string.去拍照, (dialog, which) -> {
                    startActivityForResult(AddPhotoActivity.Companion.buildIntent(this,
                            code == REQUEST_CODE_ADD_PHOTO ? "上传并开始服务" : "上传并结束服务", OrderId), code);
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Works like tipAddPhoto but offers no way to skip the photos: cancel only closes the dialog.
     */
    private void tipNeedAddPhoto(final int code) {
        new AlertDialog.Builder(this).setTitle(R.string.温馨提示)
                .setMessage(code == REQUEST_CODE_ADD_PHOTO ? "此类服务开始工作前需要拍照" : "此类服务完成工作前需要拍照")
                .setNegativeButton(R.string.取消, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.去拍照, (dialog, which) -> {
                    startActivityForResult(AddPhotoActivity.Companion.buildIntent(this,
                            code == REQUEST_CODE_ADD_PHOTO ? "上传并开始服务" : "上传并结束服务", OrderId), code);
                })
                .setCancelable(false)
                .show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is checked on its own. A cancelled photo screen, missing data or an
        // empty photo_list sends nothing, so the order stays as it was.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ADD_PHOTO && data != null) {
            // photo_list is read as a serializable extra and cast without a check to a list of
            // file paths.
            ArrayList<String> photos = (ArrayList<String>) data.getSerializableExtra("photo_list");
            if (photos != null && !photos.isEmpty()) {
                startStaff(photos);
            }
        }
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CONFIRM && data != null) {
            ArrayList<String> photos = (ArrayList<String>) data.getSerializableExtra("photo_list");
            if (photos != null && !photos.isEmpty()) {
                confirmCompleted(photos);
            }
        }
    }

    /**
     * The parameter shadows the field, so the payment callback reads the model given to this
     * dialog, not a later reload. The payment button shows a QR code for spread_link only when
     * that link is non-empty.
     */
    private void ShowDeatailsDialog(ResponseDeatailModel mOrderDeatail) {
        orderDetailsDialog = new OrderDetailsDialog(this, mOrderDeatail);
        orderDetailsDialog.setmOrderDetailsDialogClieck(new OrderDetailsDialog.OrderDetailsDialogClieck() {
            @Override
            public void OrderDetailsDialogSaomaClieck(String OrderId) {
                OpenSaomao(OrderId);

            }

            @Override
            public void OrderDetailsDialogfukuanClieck() {
                if (!(TextUtils.isEmpty(mOrderDeatail.getData().getSpread_link()))) {
                    mQRCodeDialog = new QRCodeDialog(OrderDetailsActivity.this, mOrderDeatail.getData().getSpread_link());
                    mQRCodeDialog.show();
                }
            }
        });
        orderDetailsDialog.show();
    }


    private void OpenSaomao(String OderId) {
        //相机权限使用说明的dialog
        PermissionHintDialog PermissionDialog = new PermissionHintDialog(this, "相机权限使用说明", "扫码功能需要使用您的相机权限，来打开摄像头扫描二维码");
        // 没有权限，要不要开启，开启弹出使用说明
        if (!AndPermission.hasPermissions(OrderDetailsActivity.this, Manifest.permission.CAMERA))
            PermissionDialog.show();
        // The hint dialog is shown only when camera permission is missing, but the runtime request
        // runs in every case. Both outcomes dismiss the hint, and only a grant opens the scanner
        // with the order id.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA)
                .onDenied(permissions -> {
                    PermissionDialog.dismiss();
                    ToastUtil.show(OrderDetailsActivity.this, getString(R.string.您需要去设置界面打开权限));
                })
                .onGranted(permissions -> {
                    PermissionDialog.dismiss();
                    Intent mIntentSao = new Intent(OrderDetailsActivity.this, ServiceCaptureActivity.class);
                    mIntentSao.putExtra("orderId", OderId);
                    startActivity(mIntentSao);
                }).start();

    }

    /**
     * The amount typed into the dialog is posted by requestspread, which reads the order id from
     * mOrderDeatail.
     */
    private void showPayMoneyDialog(String order_id) {
        PayMoneyDialog payMoneyDialog = new PayMoneyDialog(this);
        payMoneyDialog.setmPayMoneyDialogClieckLinter(new PayMoneyDialog.PayMoneyDialogClieckLinter() {
            @Override
            public void paymoney(String paymoney) {
                requestspread(paymoney);
            }
        });
        payMoneyDialog.show();
    }

    /**
     * Posts order_id and the typed spread exactly as given; the reply is handled in onSuccess's
     * set_spread case.
     */
    private void requestspread(String paymoney) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", mOrderDeatail.getData().getOrder_id());
            jsonObject.put("spread", paymoney);
            HttpUtils.postUrl(this, "staff/house/order/set_spread", jsonObject.toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ComeEvaluate() {
        //来评价
    }

    /**
     * Opens the evaluation screen for this order under the OrderIdKey extra.
     */
    private void lookEvaluate() {
        Intent mIntent = new Intent();
        mIntent.setClass(OrderDetailsActivity.this, EvaluateActivity.class);
        mIntent.putExtra("OrderIdKey", mOrderDeatail.getData().getOrder_id());
        startActivity(mIntent);
    }

    /**
     * 确认完成
     */
    private void ConfirmCompleted() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", mOrderDeatail.getData().getOrder_id());
            HttpUtils.postUrl(this, "staff/house/order/finished", jsonObject.toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 确认完成并上传图片
     */
    private void confirmCompleted(ArrayList<String> photos) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", mOrderDeatail.getData().getOrder_id());
            Map<String, File> files = new HashMap<>();
            for (int i = 0; i < photos.size(); i++) {
                files.put("photo" + i, new File(photos.get(i)));
            }
            HttpUtils.postUrlWithFile(this, "staff/house/order/finished", jsonObject.toString(), files, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始工作
     */
    private void StratStaff() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", mOrderDeatail.getData().getOrder_id());
            HttpUtils.postUrl(this, "staff/house/order/startwork", jsonObject.toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始工作添加图片
     */
    private void startStaff(ArrayList<String> photos) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", mOrderDeatail.getData().getOrder_id());
            Map<String, File> files = new HashMap<>();
            for (int i = 0; i < photos.size(); i++) {
                files.put("photo" + i, new File(photos.get(i)));
            }
            HttpUtils.postUrlWithFile(this, "staff/house/order/startwork", jsonObject.toString(), files, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拒绝接单
     */
    private void RefuseOrder() {
        // type must be set before posting, because the cancel reply builds its dialog from it.
        type = "拒绝订单成功";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", mOrderDeatail.getData().getOrder_id());
            HttpUtils.postUrl(this, "staff/house/order/cancel", jsonObject.toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接单
     */
    private void AcceptOrder() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", mOrderDeatail.getData().getOrder_id());
            HttpUtils.postUrl(this, "staff/house/order/qiang", jsonObject.toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 路径
     */
    private void LookPath() {
        // Opens the route screen with the order id under OrderIdKey.
        Intent intnet = new Intent(this, LookPathActivity.class);
        intnet.putExtra("OrderIdKey", mOrderDeatail.getData().getOrder_id());
        startActivity(intnet);
    }

    /**
     * 取消订单
     */
    private void CancelOrder() {
        type = "取消订单成功";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", mOrderDeatail.getData().getOrder_id());
            HttpUtils.postUrl(this, "staff/house/order/cancel", jsonObject.toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 按钮样式白色
     */
    private void SetbagWithWthite(TextView textView, String stiraMsg) {
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(ContextCompat.getColor(this, R.color.text_second));
        textView.setText(stiraMsg);
        textView.setBackground(getResources().getDrawable(R.drawable.bag_shap_with_gray_frame));
    }

    /**
     * 按钮样式灰色
     */
    private void SetbagWithGray(TextView contView, String moneney) {
        contView.setVisibility(View.VISIBLE);
        contView.setTextColor(ContextCompat.getColor(this, R.color.white));
        contView.setText(moneney);
        contView.setBackground(getResources().getDrawable(R.drawable.bag_grayshap1));
    }

    /**
     * 按钮样式黄色
     */
    public void SetBagWithYellow(TextView contView, String moneney) {
        contView.setVisibility(View.VISIBLE);
        contView.setTextColor(ContextCompat.getColor(this, R.color.white));
        contView.setText(moneney);
        contView.setBackground(getResources().getDrawable(R.drawable.bag_shap_with_yellow_frame1));
    }

    /**
     * 用户选择的增值服务
     */
    private void BinderViewaddserv() {
        mLayoutAddSetvice.removeAllViews();
        if (mOrderDeatail.getData().getAddserv() != null && mOrderDeatail.getData().getAddserv().size() > 0) {
            mlayoutAllAddservice.setVisibility(View.VISIBLE);
            mAllAddserviceView.setVisibility(View.VISIBLE);
            for (int i = 0; i < mOrderDeatail.getData().getAddserv().size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.order_layout_item, mLayoutAddSetvice, false);
                TextView mTvNoteName = (TextView) view.findViewById(R.id.mTvNoteName);
                TextView mTvNoteCount = (TextView) view.findViewById(R.id.mTvNoteCount);
                TextView mTvNoteMoney = (TextView) view.findViewById(R.id.mTvnoteMoney);
                mTvNoteName.setText(mOrderDeatail.getData().getAddserv().get(i).getAddserv_name());
                // A row reads like X2 ￥30 for a count of 2 and a price of 30, with values shown as
                // sent.
                mTvNoteCount.setText("X" + mOrderDeatail.getData().getAddserv().get(i).getAddserv_num());
                mTvNoteMoney.setText("￥" + mOrderDeatail.getData().getAddserv().get(i).getAddserv_price());
                mLayoutAddSetvice.addView(view);
            }
        } else {
            mlayoutAllAddservice.setVisibility(View.GONE);
            mAllAddserviceView.setVisibility(View.GONE);
        }
    }

    //员工选择的选项
    private void BinderViewService() {
        mServiceLayout.removeAllViews();
        if (mOrderDeatail.getData().getService() != null) {
            for (int i = 0; i < mOrderDeatail.getData().getService().size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.order_layout_item, mServiceLayout, false);
                TextView mTvNoteName = (TextView) view.findViewById(R.id.mTvNoteName);
                TextView mTvNoteCount = (TextView) view.findViewById(R.id.mTvNoteCount);
                TextView mTvNoteMoney = (TextView) view.findViewById(R.id.mTvnoteMoney);
                mTvNoteName.setText(mOrderDeatail.getData().getService().get(i).getSpec_name());
                mTvNoteCount.setText("X" + mOrderDeatail.getData().getService().get(i).getSpec_num());
                mTvNoteMoney.setText("￥" + mOrderDeatail.getData().getService().get(i).getSpec_price());
                mServiceLayout.addView(view);
            }
        }
    }


    /**
     * Item type that the preview library passes through a Parcel; imageInfo sets only url and
     * bounds.
     */
    public static class UserViewInfo implements IThumbViewInfo {

        /**
         * Parcelable requires this static CREATOR to rebuild instances from a Parcel.
         */
        public static final Creator<UserViewInfo> CREATOR = new Creator<UserViewInfo>() {
            @Override
            public UserViewInfo createFromParcel(Parcel source) {
                return new UserViewInfo(source);
            }

            @Override
            public UserViewInfo[] newArray(int size) {
                return new UserViewInfo[size];
            }
        };

        private String url;

        private Rect mBounds;

        private String user = "用户字段";

        private String videoUrl;

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public UserViewInfo(String url) {
            this.url = url;
        }

        public UserViewInfo(String url, Rect mBounds) {
            this.url = url;
            this.mBounds = mBounds;
        }

        /**
         * The video URL is the first argument here, ahead of the image URL.
         */
        public UserViewInfo(String videoUrl, String url) {
            this.url = url;
            this.videoUrl = videoUrl;
        }

        @Override
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public Rect getBounds() {
            return mBounds;
        }

        @Override
        public String getVideoUrl() {
            return videoUrl;
        }

        public void setBounds(Rect mBounds) {
            this.mBounds = mBounds;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in the order url, bounds, user, videoUrl, and the Parcel
            // constructor below reads them back in the same order. Changing one side without the
            // other mixes up the fields.
            dest.writeString(this.url);
            dest.writeParcelable(this.mBounds, flags);
            dest.writeString(this.user);
            dest.writeString(this.videoUrl);
        }

        protected UserViewInfo(Parcel in) {
            this.url = in.readString();
            this.mBounds = in.readParcelable(Rect.class.getClassLoader());
            this.user = in.readString();
            this.videoUrl = in.readString();
        }
    }

    /**
     * Shows the progress dialog before each request; onSuccess and onErrorAnimate close it.
     */
    @Override
    public void onBeforeAnimate() {
        showProgressDialog(this);
    }

    @Override
    public void onErrorAnimate() {
        dismiss(this);
        mSpringView.onFinishFreshAndLoad();
    }
}
