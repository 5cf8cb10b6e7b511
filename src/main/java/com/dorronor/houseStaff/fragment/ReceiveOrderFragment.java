/*
 * Shows a pageable list of house-service orders filtered by one status, and sends the staff's
 * actions on those orders to the server. initView binds the views and wires the listeners before
 * the first list request; pull-down resets page to 1, pull-up adds one, and bindViewData either
 * replaces or extends mdataList depending on page. Taps from OrderAdapter arrive as an event
 * string plus a position in mdataList, and each action posts JSON, or JSON with photo files,
 * through HttpUtils with this fragment as the callback. onSuccess picks the handler by the url
 * that was posted and shows a dialog or toast. The fields page, type and mOrderModel carry state
 * from a request or tap to its reply or dialog.
 */
package com.dorronor.houseStaff.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.activity.AddPhotoActivity;
import com.dorronor.houseStaff.activity.EvaluateActivity;
import com.dorronor.houseStaff.activity.LookPathActivity;
import com.dorronor.houseStaff.activity.OrderDetailsActivity;
import com.dorronor.houseStaff.activity.ServiceCaptureActivity;
import com.dorronor.houseStaff.adapter.OrderAdapter;
import com.dorronor.houseStaff.dialog.OrderDetailsDialog;
import com.dorronor.houseStaff.dialog.PayMoneyDialog;
import com.dorronor.houseStaff.dialog.QRCodeDialog;
import com.dorronor.houseStaff.model.OrderModel;
import com.dorronor.houseStaff.model.Resonpse_Spread;
import com.dorronor.houseStaff.model.ResponseOrderData;
import com.dorronor.houseStaff.model.SharedResponse;
import com.dorronor.houseStaff.utils.HttpUtils;
import com.dorronor.houseStaff.utils.OnRequestSuccessCallback;
import com.dorronor.houseStaff.utils.ToastUtil;
import com.dorronor.houseStaff.widget.OrdinaryOrderDialog;
import com.dorronor.houseStaff.widget.PermissionHintDialog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReceiveOrderFragment extends BaseFragment implements OnRequestSuccessCallback {

    /**
     * Request code for taking photos before work starts; the photo dialogs and onActivityResult
     * also use it to choose the start-work texts and the startwork endpoint.
     */
    private static final int REQUEST_CODE_ADD_PHOTO = 18;
    /**
     * Request code for taking photos before marking work finished; any code other than
     * REQUEST_CODE_ADD_PHOTO leads the dialogs to the finish texts and action.
     */
    private static final int REQUEST_CODE_CONFIRM = 19;
    private String Statuskey = "Status";
    /**
     * Page number sent with each list request. A refresh sets it to 1 and a load-more adds one, so
     * the third pull-up after a refresh asks for page 4.
     */
    private int page = 1;
    private static final String TAG = "jyw";

    ListView mLsitview;
    SmartRefreshLayout mSpringView;
    MultipleStatusView mStatusview;
    View emptyView;

    /**
     * Backing list given to OrderAdapter. Click positions from the adapter are used as indexes
     * into it.
     */
    ArrayList<OrderModel> mdataList = new ArrayList<>();
    private OrderAdapter mOrderAdapter;
    private OrderDetailsDialog orderDetailsDialog;
    /**
     * Text for the success dialog of the shared cancel endpoint. CancelOrder and RefuseOrder both
     * post there, so it is set before each request and read when the reply arrives.
     */
    private String type;
    /**
     * Order status sent as "status" in every list request and handed to the adapter. The
     * no-argument constructor leaves it at 0.
     */
    private int statu;
    //设置差价时选中的订单
    private OrderModel mOrderModel;
    private QRCodeDialog mQRCodeDialog;

    public ReceiveOrderFragment() {
    }

    public ReceiveOrderFragment(int statu) {
        this.statu = statu;
    }

    @Override
    protected View initView() {
        // The layout is inflated with no parent, and the returned view becomes the fragment's
        // content.
        View mReceiveOrderView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_receive_order, null);
        // Binding must come first, because InitSpringView and RequestData use mSpringView and
        // mLsitview.
        ButterKnife.bind(this, mReceiveOrderView);
        InitSpringView();
        // Loads the first list page; page is still 1 at this point.
        RequestData();
        return mReceiveOrderView;
    }

    /**
     * Posts the current statu and page. The reply comes back in onSuccess under the same url, or
     * in onErrorAnimate when the request fails.
     */
    public void RequestData() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", statu);
            jsonObject.put("page", page);
            HttpUtils.postUrl(getContext(), "staff/house/order/index", jsonObject.toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, it reloads from the first page so the list shows
        // current orders.
        if (isVisibleToUser) {
            page = 1;
            RequestData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh plays the header animation and calls the refresh listener set in
        // InitSpringView, so each resume reloads the list from page 1.
        mSpringView.autoRefresh();
    }

    private void InitSpringView() {

        // Pull-down replaces the list: with page back at 1, bindViewData clears mdataList before
        // adding the reply.
        mSpringView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                RequestData();
            }
        });
        mSpringView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Pull-up asks for the next page. If the server returns an error, onSuccess steps
                // page back.
                page++;
                RequestData();
            }
        });
        mSpringView.setRefreshHeader(new ClassicsHeader(getContext()));
        mSpringView.setRefreshFooter(new ClassicsFooter(getContext()));
        // The adapter gets the same list that bindViewData fills, so notifyDataSetChanged there is
        // enough to redraw.
        mOrderAdapter = new OrderAdapter(getContext(), mdataList, statu);
        mOrderAdapter.setmAdapterOnClick(new OrderAdapter.AdapterOnClick() {
            @Override
            public void Click(int position, String mEventStr) {
                Intent intent = new Intent();
                // The position indexes mdataList, so the adapter must report positions in that
                // list's order.
                OrderModel orderModel = mdataList.get(position);
                String pzType = orderModel.getPz_type();
                // Each case matches one event string sent by the adapter; an unknown string does
                // nothing.
                switch (mEventStr) {
                    case "lookEvaluate":
                        intent.setClass(getContext(), EvaluateActivity.class);
                        intent.putExtra("OrderIdKey", orderModel.getOrder_id());
                        startActivity(intent);
                        break;
                    case "itemClick":
                        intent.setClass(getContext(), OrderDetailsActivity.class);
                        intent.putExtra("OrderKey", orderModel.getOrder_id());
                        startActivity(intent);
                        break;
                    case "ShowDetail":
                        ShowDeatailsDialog(orderModel);
                        break;
                    case "CancelOrder":
                        CancelOrder(position);
                        break;
                    case "OrderTaking":
                        AcceptOrder(position);
                        break;
                    case "LookPath":
                        intent.setClass(getContext(), LookPathActivity.class);
                        intent.putExtra("OrderIdKey", orderModel.getOrder_id());
                        startActivity(intent);
                        break;
                    case "StratStaff":
                        // pz_type decides the photo flow: "0" skips photos, "1" offers them, and
                        // any other value, including null, requires them before the request.
                        if ("0".equals(pzType)) {//无需拍照直接提交订单
                            StratStaff(orderModel.getOrder_id());
                        } else if ("1".equals(pzType)) {//可拍照可提交订单
                            tipAddPhoto(REQUEST_CODE_ADD_PHOTO, orderModel.getOrder_id());
                        } else {
                            // 订单提交前必须先拍照
                            tipNeedAddPhoto(REQUEST_CODE_ADD_PHOTO, orderModel.getOrder_id());
                        }
                        break;
                    case "RefuseOrder":
                        RefuseOrder(position);
                        break;
                    case "SetPrice":
                        // Stores the order on the field, because the pay dialog callback reads the
                        // order id from mOrderModel.
                        mOrderModel = orderModel;
                        showPayMoneyDialog(orderModel.getOrder_id());
                        break;
                    case "StaffOk":
                        // Same three-way photo choice as StratStaff, but it ends in the finished
                        // endpoint and uses REQUEST_CODE_CONFIRM.
                        if ("0".equals(pzType)) {//无需拍照直接提交订单
                            ConfirmCompleted(orderModel.getOrder_id());
                        } else if ("1".equals(pzType)) {//可拍照可提交订单
                            tipAddPhoto(REQUEST_CODE_CONFIRM, orderModel.getOrder_id());
                        } else {
                            //提交订单前必须先拍照
                            tipNeedAddPhoto(REQUEST_CODE_CONFIRM, orderModel.getOrder_id());
                        }
                        break;
                }

            }
        });
        mLsitview.setAdapter(mOrderAdapter);

    }

    /**
     * Offers an optional photo step. The request code selects the message, the button labels and
     * the request that runs without photos: startwork for REQUEST_CODE_ADD_PHOTO, finished
     * otherwise.
     */
    private void tipAddPhoto(int requestCode, String orderId) {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.温馨提示)
                .setMessage(requestCode == REQUEST_CODE_ADD_PHOTO ? "此类服务开始工作前可拍照" : "此类服务完成工作前可拍照")
                .setNegativeButton(requestCode == REQUEST_CODE_ADD_PHOTO ? R.string.直接开工 : R.string.直接完成, (dialog, which) -> {
                    dialog.dismiss();
                    if (requestCode == REQUEST_CODE_ADD_PHOTO) {
                        StratStaff(orderId);
                    } else {
                        ConfirmCompleted(orderId);
                    }
                })
                .setPositiveButton(R.string.去拍照, (dialog, which) -> {
                    Intent photoIntent = AddPhotoActivity.Companion
                            .buildIntent(getContext(), requestCode == REQUEST_CODE_ADD_PHOTO ? "上传并开始服务" : "上传并结束服务", orderId);
                    // The photo screen's result comes back to onActivityResult with this same
                    // request code.
                    startActivityForResult(photoIntent, requestCode);
                })
                .setCancelable(false)
                .show();

    }

    /**
     * Photos are required here: the only way forward is the photo screen, and the negative button
     * just closes the dialog without changing the order.
     */
    private void tipNeedAddPhoto(int requestCode, String orderId) {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.温馨提示)
                .setMessage(requestCode == REQUEST_CODE_ADD_PHOTO ? "此类服务开始工作前需要拍照" : "此类服务完成工作前需要拍照")
                .setNegativeButton(R.string.取消, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.去拍照, (dialog, which) -> {
                    Intent photoIntent = AddPhotoActivity.Companion
                            .buildIntent(getContext(), requestCode == REQUEST_CODE_ADD_PHOTO ? "上传并开始服务" : "上传并结束服务", orderId);
                    startActivityForResult(photoIntent, requestCode);
                })
                .setCancelable(false)
                .show();

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only when the photo screen returned RESULT_OK with data. The request code then
        // decides whether the photos start the work or finish it.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_ADD_PHOTO && data != null) {

            // Reads the photo paths and order id that the photo screen put in its result.
            ArrayList<String> photoList = (ArrayList<String>) data.getSerializableExtra("photo_list");
            String orderId = data.getStringExtra("order_id");
            // Nothing is sent if there are no photos or no order id, so the order stays in its
            // current state.
            if (photoList != null && !photoList.isEmpty() && !TextUtils.isEmpty(orderId)) {
                startStaff(photoList, orderId);
            }
        }
        // Same checks as above, but the photos go to the finished endpoint.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CONFIRM && data != null) {
            ArrayList<String> photoList = (ArrayList<String>) data.getSerializableExtra("photo_list");
            String orderId = data.getStringExtra("order_id");
            if (photoList != null && !photoList.isEmpty() && !TextUtils.isEmpty(orderId)) {
                confirmCompleted(photoList, orderId);
            }
        }
    }

    /**
     * Sends the finish request with photos. The reply uses the same url as the plain
     * ConfirmCompleted request, so onSuccess handles both the same way.
     */
    private void confirmCompleted(ArrayList<String> photoList, String orderId) {
        try {
            JSONObject params = new JSONObject();
            params.put("order_id", orderId);
            Map<String, File> fileMap = new HashMap<>();
            for (int i = 0; i < photoList.size(); i++) {
                // Each path becomes one file part keyed by its index, so two paths give parts
                // photo0 and photo1.
                fileMap.put("photo" + i, new File(photoList.get(i)));
            }
            HttpUtils.postUrlWithFile(getContext(), "staff/house/order/finished", params.toString(), fileMap, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same multipart build as confirmCompleted, posted to startwork instead.
     */
    private void startStaff(ArrayList<String> photoList, String orderId) {
        try {
            JSONObject params = new JSONObject();
            params.put("order_id", orderId);
            Map<String, File> fileMap = new HashMap<>();
            for (int i = 0; i < photoList.size(); i++) {
                fileMap.put("photo" + i, new File(photoList.get(i)));
            }
            HttpUtils.postUrlWithFile(getContext(), "staff/house/order/startwork", params.toString(), fileMap, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The orderId argument is not used. The amount the user enters is sent for the order saved in
     * mOrderModel by the SetPrice click.
     */
    private void showPayMoneyDialog(String orderId) {
        PayMoneyDialog payMoneyDialog = new PayMoneyDialog(getActivity());
        payMoneyDialog.setmPayMoneyDialogClieckLinter(new PayMoneyDialog.PayMoneyDialogClieckLinter() {
            @Override
            public void paymoney(String mPayMoney) {
                // This url must equal the set_spread case in onSuccess for the reply to be
                // handled.
                RequestSET_SPREAD("staff/house/order/set_spread", mPayMoney, mOrderModel.getOrder_id());
            }
        });
        payMoneyDialog.show();
    }

    /**
     * The parameter hides the field of the same name, so the QR dialog below gets the link of the
     * order passed in here.
     */
    private void ShowDeatailsDialog(OrderModel mOrderModel) {
        orderDetailsDialog = new OrderDetailsDialog(getActivity(), mOrderModel);
        orderDetailsDialog.setmOrderDetailsDialogClieck(new OrderDetailsDialog.OrderDetailsDialogClieck() {
            @Override
            public void OrderDetailsDialogSaomaClieck(String mOrder_id) {
                OpenSaomao(mOrder_id);
            }

            @Override
            public void OrderDetailsDialogfukuanClieck() {
                // Shows a QR code built from the order's spread link.
                mQRCodeDialog = new QRCodeDialog(getActivity(), mOrderModel.getSpread_link());
                mQRCodeDialog.show();
            }
        });
        orderDetailsDialog.show();
    }

    /**
     * Opens the scanner for one order once camera permission is granted.
     */
    private void OpenSaomao(String mOrder_id) {
        PermissionHintDialog permissionHintDialog = new PermissionHintDialog(getActivity(), "相机权限使用说明", "扫码功能需要使用您的相机权限，来打开摄像头扫描二维码");
        // The explanation dialog is shown only when the camera permission is not yet granted. Both
        // permission outcomes dismiss it.
        if (!AndPermission.hasPermissions(getActivity(), new String[]{Manifest.permission.CAMERA})) {
            permissionHintDialog.show();
        }
        // If the permission is denied, a toast appears and no scanner opens; if it is granted, the
        // scanner opens with the order id as "orderId".
        AndPermission.with(getActivity()).runtime().permission(Manifest.permission.CAMERA).onDenied(permissions -> {
            permissionHintDialog.dismiss();
            ToastUtil.show(getContext(), mContext.getString(R.string.您需要去设置界面打开权限));
        }).onGranted(permissions -> {
            permissionHintDialog.dismiss();
            Intent saoma = new Intent(getActivity(), ServiceCaptureActivity.class);
            saoma.putExtra("orderId", mOrder_id);
            startActivity(saoma);
        }).start();
    }

    /**
     * Sends the entered amount unchanged as "spread". A successful reply triggers a list refresh
     * in onSuccess.
     */
    private void RequestSET_SPREAD(String url, String mPayMoney, String mOrder_id) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", mOrder_id);
            jsonObject.put("spread", mPayMoney);
            HttpUtils.postUrl(getContext(), url, jsonObject.toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * type must be set before the request, because the reply only carries the shared cancel url.
     */
    private void CancelOrder(int position) {
        type = "取消订单成功";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", mdataList.get(position).getOrder_id());
            HttpUtils.postUrl(getContext(), "staff/house/order/cancel", jsonObject.toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finish request without photos, used when pz_type is "0" or the user skips the optional
     * photos.
     */
    private void ConfirmCompleted(String mOrder_id) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", mOrder_id);
            HttpUtils.postUrl(getContext(), "staff/house/order/finished", jsonObject.toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Start-work request without photos; the reply is handled by the startwork case in onSuccess.
     */
    private void StratStaff(String mOrder_id) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", mOrder_id);
            HttpUtils.postUrl(getContext(), "staff/house/order/startwork", jsonObject.toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the accept endpoint; on success the reply shows a dialog whose button reloads the
     * list.
     */
    private void AcceptOrder(int position) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", mdataList.get(position).getOrder_id());
            HttpUtils.postUrl(getContext(), "staff/house/order/qiang", jsonObject.toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the same endpoint as CancelOrder; only the dialog text stored in type differs.
     */
    private void RefuseOrder(int position) {
        type = "拒绝订单成功";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", mdataList.get(position).getOrder_id());
            HttpUtils.postUrl(getContext(), "staff/house/order/cancel", jsonObject.toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String url, String response) {
        // Closes the progress dialog opened in onBeforeAnimate before any reply handling.
        dismiss(getContext());
        Gson mGson = new Gson();
        SharedResponse sharedResponse;
        // Routes by the exact url string used when posting; a url with no case is ignored.
        switch (url) {
            case "staff/house/order/index":
                // Both are finished because either a pull-down or a pull-up may have started this
                // request.
                mSpringView.finishLoadMore();
                mSpringView.finishRefresh();
                try {
                    ResponseOrderData mResponseOrderData = mGson.fromJson(response, ResponseOrderData.class);
                    // An error value of "0" means success. If error is missing, the exception is
                    // caught below and the parse-error toast is shown.
                    if (mResponseOrderData.error.equals("0")) {
                        bindViewData(mResponseOrderData);
                    } else {
                        // A failed load-more gives its page back, so the next pull asks for it again.
                        if (page > 1) page--;
                        ToastUtil.show(getContext(), mResponseOrderData.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(getContext(), getString(R.string.数据解析异常));
                }
                break;
            case "staff/house/order/cancel":
                try {
                    sharedResponse = mGson.fromJson(response, SharedResponse.class);
                    if (sharedResponse.error.equals("0")) {
                        // The dialog cannot be dismissed by back press; its button reloads the
                        // list, so the changed order moves to its new status.
                        OrdinaryOrderDialog ordinaryOrderDialog = new OrdinaryOrderDialog(getContext(), type);
                        ordinaryOrderDialog.setCancelable(false);
                        ordinaryOrderDialog.setmOnPostClick(new OrdinaryOrderDialog.onPostClick() {
                            @Override
                            public void onClick() {
                                mSpringView.autoRefresh();
                            }
                        });
                        ordinaryOrderDialog.show();
                    } else {
                        ToastUtil.show(getContext(), sharedResponse.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(getContext(), getString(R.string.数据解析异常));
                }
                break;
            // Only parses the reply; no visible action follows, whatever the result.
            case "staff/staff/check_verify":
                try {
                    sharedResponse = mGson.fromJson(response, SharedResponse.class);
                    if (sharedResponse.error.equals("0")) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "staff/house/order/qiang":
                try {
                    sharedResponse = mGson.fromJson(response, SharedResponse.class);
                    if (sharedResponse.error.equals("0")) {
                        // Same confirm-then-refresh flow as the cancel case, with a fixed accept
                        // message.
                        OrdinaryOrderDialog ordinaryOrderDialog = new OrdinaryOrderDialog(getContext(), "接单成功，请尽快赶往目的地!");
                        ordinaryOrderDialog.setCancelable(false);
                        ordinaryOrderDialog.setmOnPostClick(new OrdinaryOrderDialog.onPostClick() {
                            @Override
                            public void onClick() {
                                mSpringView.autoRefresh();
                            }
                        });
                        ordinaryOrderDialog.show();
                    } else {
                        ToastUtil.show(getContext(), sharedResponse.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(getContext(), getString(R.string.数据解析异常));
                }
                break;
            // Replies from both the plain and the photo start-work requests arrive here.
            case "staff/house/order/startwork":
                //开始服务
                try {
                    sharedResponse = mGson.fromJson(response, SharedResponse.class);
                    if (sharedResponse.error.equals("0")) {
                        OrdinaryOrderDialog ordinaryOrderDialog = new OrdinaryOrderDialog(getContext(), "开始服务，有劳啦!");
                        ordinaryOrderDialog.setCancelable(false);
                        ordinaryOrderDialog.setmOnPostClick(new OrdinaryOrderDialog.onPostClick() {
                            @Override
                            public void onClick() {
                                mSpringView.autoRefresh();
                            }
                        });
                        ordinaryOrderDialog.show();
                    } else {
                        ToastUtil.show(getContext(), sharedResponse.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(getContext(), getString(R.string.数据解析异常));
                }
                break;
            // Replies from both ConfirmCompleted and the photo finish request arrive here.
            case "staff/house/order/finished":
                try {
                    sharedResponse = mGson.fromJson(response, SharedResponse.class);
                    if (sharedResponse.error.equals("0")) {
                        OrdinaryOrderDialog ordinaryOrderDialog = new OrdinaryOrderDialog(getContext(), "服务完成，辛苦啦!");
                        ordinaryOrderDialog.setCancelable(false);
                        ordinaryOrderDialog.setmOnPostClick(new OrdinaryOrderDialog.onPostClick() {
                            @Override
                            public void onClick() {
                                mSpringView.autoRefresh();
                            }
                        });
                        ordinaryOrderDialog.show();
                    } else {
                        ToastUtil.show(getContext(), sharedResponse.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(getContext(), getString(R.string.数据解析异常));
                }
                break;
            case "staff/house/order/set_spread":
                try {
                    Resonpse_Spread mResponse_spread = mGson.fromJson(response, Resonpse_Spread.class);
                    if (mResponse_spread.error.equals("0")) {
                        // After a successful price change, the list reloads with no dialog. A
                        // failure shows the server message, and a parse error is only logged.
                        mSpringView.autoRefresh();
                    } else {
                        ToastUtil.show(getContext(), "" + mResponse_spread.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    private void bindViewData(ResponseOrderData mResponseOrderData) {
        // Page 1 replaces the list; later pages append. For example, 10 rows plus a page-2 reply
        // of 5 gives 15, and a refresh that returns 8 leaves 8.
        if (page == 1) {
            mdataList.clear();
        }
        mdataList.addAll(mResponseOrderData.getData().getItems());
        // The empty view is shown only when the whole list is empty, not when a later page adds
        // nothing.
        if (mdataList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // The adapter was built on mdataList, so notifying it redraws the rows just changed.
        mOrderAdapter.notifyDataSetChanged();
        mSpringView.finishRefresh();
        mSpringView.finishLoadMore();
    }

    @Override
    public void onBeforeAnimate() {
        showProgressDialog(getContext());
    }

    @Override
    public void onErrorAnimate() {
        // On a failed request, closes the progress dialog and stops the header and footer
        // animations so they do not keep spinning.
        dismiss(getContext());
        mSpringView.finishRefresh();
        mSpringView.finishLoadMore();
    }

    /**
     * 重新请求订单列表
     */
    public void refreshOrder() {
        // Back to page 1, so the list is reloaded instead of a later page being appended again.
        page = 1;
        // Unlike onResume, this requests directly, without the pull-down animation.
        RequestData();
        Log.d(TAG, "refreshOrder: 调用了刷新方法....");
    }
}
