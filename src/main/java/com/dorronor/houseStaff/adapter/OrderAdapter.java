/*
 * Turns a list of OrderModel entries into rows for a BaseAdapter-backed list of staff orders.
 * getView recycles row views through a Viewholder kept as each view's tag and fills the texts from
 * the model. It then chooses which of three action buttons to show from the order's source and
 * status. Most button and row taps go to an AdapterOnClick callback as a position plus an action
 * key. Rows whose source is retrieve instead query the server, then open OrderDetailsActivity
 * directly, after a confirm dialog, or only show a message. The staus value given at construction
 * can hide the button bar of every row.
 */
package com.dorronor.houseStaff.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.activity.OrderDetailsActivity;
import com.dorronor.houseStaff.model.OrderInfoBean;
import com.dorronor.houseStaff.model.OrderModel;
import com.dorronor.houseStaff.utils.HttpUtils;
import com.dorronor.houseStaff.utils.OnRequestSuccessCallback;

import java.util.ArrayList;

import org.json.JSONObject;

public class OrderAdapter  extends BaseAdapter {
/**
 * Receives every non-retrieve button and row tap. It must be set through setmAdapterOnClick before
 * the user can tap a row, since the listeners call it directly.
 */
private AdapterOnClick  mAdapterOnClick;

    public void setmAdapterOnClick(AdapterOnClick mAdapterOnClick) {
        this.mAdapterOnClick = mAdapterOnClick;
    }

    /**
     * Click gets the row position and an action key. The keys sent are RefuseOrder, LookPath,
     * OrderTaking, CancelOrder, StratStaff, SetPrice, StaffOk, ShowDetail, ComeEvaluate,
     * lookEvaluate and itemClick.
     */
    public interface AdapterOnClick{
        void Click(int position,String type);
    }
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list object itself, so the
     * adapter reads whatever that list holds at draw time.
     */
    private ArrayList<OrderModel>mdataList=new ArrayList<>();
    /**
     * Screen-level mode set at construction; only the value 3 has an effect, hiding the button bar
     * on every row through isViable.
     */
    private int staus;

    public OrderAdapter(Context context,ArrayList<OrderModel>orderList,int staus) {
        this.context=context;
        this.mdataList=orderList;
        this.staus=staus;
    }

    @Override
    public int getCount() {
        return mdataList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder;
        // A new row is inflated without a parent and gets a fresh holder stored as its tag. A
        // recycled row reuses the holder from its tag, so every view state below must be set again
        // for each position.
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.adapter_order_layout,null);
            viewholder=new Viewholder(convertView);
            convertView.setTag(viewholder);
        }else {
            viewholder=(Viewholder)convertView.getTag();
        }
        OrderModel orderModel=mdataList.get(position);
        inintType(orderModel, viewholder.mTvbiaoqiao, viewholder.mIvtype_label);
        viewholder.mtvServiceTitle.setText(orderModel.getService_title());
        viewholder.mLableStatus.setText(orderModel.getOrder_status_label());
        // The amount is shown after the yen sign exactly as the model returns it, with no number
        // formatting.
        viewholder.mTvorderMoneny.setText("￥"+orderModel.getAmount());
        viewholder.mTvorderTime.setText(orderModel.getService_time());
        // Address and house are joined with no separator, followed by a fixed suffix character.
        viewholder.mTvAddres.setText(orderModel.getAddr()+orderModel.getHouse()+"室");
        // 是否为周期性(不显示0)
        viewholder.ivLabelPeriodicity.setVisibility(orderModel.getIs_period().equals("0")?View.GONE:View.VISIBLE);
        // Calling equals on the constant keeps a null source from throwing; null counts as not
        // retrieve.
        boolean isRetrieveType = "retrieve".equals(orderModel.getFrom());
        // 回收不显示价格
        viewholder.llAmount.setVisibility( isRetrieveType ? View.GONE : View.VISIBLE);
        // Retrieve rows show only the third button and skip mAdapterOnClick: both that button and
        // the whole row start the server lookup in goRetrieveOrderDetail.
        if (isRetrieveType){
            viewholder.mLineayoutOrderStatus.setVisibility(View.VISIBLE);
            viewholder.btnThere.setVisibility(View.VISIBLE);
            viewholder.btnThere.setText(R.string.查看详情);
            viewholder.btnThere.setBackground(context.getResources().getDrawable(R.drawable.bag_shap_with_yellow_frame));
            viewholder.btnThere.setOnClickListener(v -> goRetrieveOrderDetail(orderModel.getOrder_id()));
            viewholder.OrderBtnTwo.setVisibility(View.GONE);
            viewholder.OrderBtnOnce.setVisibility(View.GONE);
            viewholder.itemView.setOnClickListener(v -> goRetrieveOrderDetail(orderModel.getOrder_id()));
            // Returning false leaves the touch unconsumed, so the row's click listener set above
            // still fires.
            viewholder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }else{
            // Each case sets the visibility, text, color, background and listener of the buttons
            // it shows. A status that matches no case leaves the bar and buttons as the recycled
            // view last had them, or as the layout defines them for a new view. Listeners capture
            // this call's position and are replaced on every bind, so a recycled row reports its
            // current position.
            switch (orderModel.getOrder_status()){
                case "-1":
                   // -1 hides the whole button bar; the buttons inside keep their earlier state
                   // but are not visible.
                   viewholder.mLineayoutOrderStatus.setVisibility(View.GONE);
                    break;
                case "0":
                    viewholder.mLineayoutOrderStatus.setVisibility(View.VISIBLE);
                    // The first button, sending RefuseOrder, appears only when is_paidan is not 0.
                    // The LookPath and OrderTaking buttons are always shown for status 0.
                    if (orderModel.getIs_paidan().equals("0")) {
                        viewholder.OrderBtnOnce.setVisibility(View.GONE);
                    } else {
                        viewholder.OrderBtnOnce.setVisibility(View.VISIBLE);
                        viewholder.OrderBtnOnce.setTextColor(ContextCompat.getColor(context, R.color.text_second));
                        viewholder.OrderBtnOnce.setText("拒绝接单");
                        viewholder.OrderBtnOnce.setBackground(context.getResources().getDrawable(R.drawable.bag_shap_with_gray_frame));
                        viewholder.OrderBtnOnce.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAdapterOnClick.Click(position, "RefuseOrder");
                            }
                        });
                    }
                    viewholder.OrderBtnTwo.setVisibility(View.VISIBLE);
                    viewholder.OrderBtnTwo.setTextColor(ContextCompat.getColor(context, R.color.text_second));
                    viewholder.OrderBtnTwo.setText("查看路线");
                    viewholder.OrderBtnTwo.setBackground(context.getResources().getDrawable(R.drawable.bag_shap_with_gray_frame));
                    viewholder.OrderBtnTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAdapterOnClick.Click(position, "LookPath");
                        }
                    });
                    viewholder.btnThere.setTextColor(ContextCompat.getColor(context,R.color.white));
                    viewholder.btnThere.setVisibility(View.VISIBLE);
                    viewholder.btnThere.setText("立即接单");
                    viewholder.btnThere.setBackground(context.getResources().getDrawable(R.drawable.bag_shap_with_yellow_frame));
                    viewholder.btnThere.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAdapterOnClick.Click(position, "OrderTaking");
                        }
                    });
                    break;
                // Status 1 shows all three buttons, sending LookPath, CancelOrder and StratStaff.
                case "1":
                    viewholder.mLineayoutOrderStatus.setVisibility(View.VISIBLE);
                    viewholder.OrderBtnTwo.setTextColor(ContextCompat.getColor(context, R.color.text_second));
                    viewholder.OrderBtnTwo.setVisibility(View.VISIBLE);
                    viewholder.OrderBtnTwo.setText("查看路线");
                    viewholder.OrderBtnTwo.setBackground(context.getResources().getDrawable(R.drawable.bag_shap_with_gray_frame));
                    viewholder.OrderBtnTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAdapterOnClick.Click(position, "LookPath");
                        }
                    });
                    viewholder.OrderBtnOnce.setTextColor(ContextCompat.getColor(context, R.color.text_second));
                    viewholder.OrderBtnOnce.setVisibility(View.VISIBLE);
                    viewholder.OrderBtnOnce.setText("取消订单");
                    viewholder.OrderBtnOnce.setBackground(context.getResources().getDrawable(R.drawable.bag_shap_with_gray_frame));
                    viewholder.OrderBtnOnce.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAdapterOnClick.Click(position, "CancelOrder");
                        }
                    });
                    viewholder.btnThere.setTextColor(ContextCompat.getColor(context,R.color.white));
                    viewholder.btnThere.setVisibility(View.VISIBLE);
                    viewholder.btnThere.setText("开始服务");
                    viewholder.btnThere.setBackground(context.getResources().getDrawable(R.drawable.bag_shap_with_yellow_frame));
                    viewholder.btnThere.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAdapterOnClick.Click(position, "StratStaff");
                        }
                    });
                    break;
                // Status 3 shows two yellow buttons, sending SetPrice and StaffOk, and hides the
                // third.
                case "3":
                    viewholder.mLineayoutOrderStatus.setVisibility(View.VISIBLE);
                    viewholder.OrderBtnOnce.setTextColor(ContextCompat.getColor(context,R.color.white));
                    viewholder.OrderBtnOnce.setVisibility(View.VISIBLE);
                    viewholder.OrderBtnOnce.setText(R.string.待补差价);
                    viewholder.OrderBtnOnce.setBackground(context.getResources().getDrawable(R.drawable.bag_shap_with_yellow_frame));
                    viewholder.OrderBtnOnce.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAdapterOnClick.Click(position,"SetPrice");
                        }
                    });
                    viewholder.OrderBtnTwo.setVisibility(View.VISIBLE);
                    viewholder.OrderBtnTwo.setTextColor(ContextCompat.getColor(context,R.color.white));
                    viewholder.OrderBtnTwo.setText("确认完成");
                    viewholder.OrderBtnTwo.setBackground(context.getResources().getDrawable(R.drawable.bag_shap_with_yellow_frame));
                    viewholder.OrderBtnTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAdapterOnClick.Click(position,"StaffOk");
                        }
                    });
                    viewholder.btnThere.setVisibility(View.GONE);
                    break;
                // Status 4 shows one button with a gray background that still sends StaffOk when
                // tapped.
                case "4":
                    viewholder.mLineayoutOrderStatus.setVisibility(View.VISIBLE);
                    viewholder.OrderBtnOnce.setTextColor(ContextCompat.getColor(context,R.color.white));
                    viewholder.OrderBtnOnce.setVisibility(View.VISIBLE);
                    viewholder.OrderBtnOnce.setText("等待确认");
                    viewholder.OrderBtnOnce.setBackground(context.getResources().getDrawable(R.drawable.bag_grayshap));
                    viewholder.OrderBtnOnce.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAdapterOnClick.Click(position,"StaffOk");
                        }
                    });
                    viewholder.OrderBtnTwo.setVisibility(View.GONE);
                    viewholder.btnThere.setVisibility(View.GONE);
                    break;
                // Statuses 5 and 6 show the same label from the string resource but send different
                // keys: 5 sends SetPrice and 6 sends ShowDetail.
                case"5":
                    viewholder.mLineayoutOrderStatus.setVisibility(View.VISIBLE);
                    viewholder.OrderBtnOnce.setTextColor(ContextCompat.getColor(context,R.color.white));
                    viewholder.OrderBtnOnce.setVisibility(View.VISIBLE);
                    viewholder.OrderBtnOnce.setText(context.getString(R.string.待补差价));
                    viewholder.OrderBtnOnce.setBackground(context.getResources().getDrawable( R.drawable.bag_shap_with_yellow_frame));
                    viewholder.OrderBtnOnce.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAdapterOnClick.Click(position,"SetPrice");
                        }
                    });
                    viewholder.OrderBtnTwo.setVisibility(View.GONE);
                    viewholder.btnThere.setVisibility(View.GONE);
                    break;
                case"6":
                    viewholder.mLineayoutOrderStatus.setVisibility(View.VISIBLE);
                    viewholder.OrderBtnOnce.setTextColor(ContextCompat.getColor(context,R.color.white));
                    viewholder.OrderBtnOnce.setVisibility(View.VISIBLE);
                    viewholder.OrderBtnOnce.setText(context.getString(R.string.待补差价));
                    viewholder.OrderBtnOnce.setBackground(context.getResources().getDrawable(R.drawable.bag_shap_with_yellow_frame));
                    viewholder.OrderBtnOnce.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAdapterOnClick.Click(position,"ShowDetail");
                        }
                    });
                    viewholder.OrderBtnTwo.setVisibility(View.GONE);
                    viewholder.btnThere.setVisibility(View.GONE);
                    break;
                // Status 8 picks the key from comment_status: 0 sends ComeEvaluate on a gray
                // background, and any other value sends lookEvaluate.
                case"8":
                    viewholder.mLineayoutOrderStatus.setVisibility(View.VISIBLE);
                    if (orderModel.getComment_status().equals("0")){
                        viewholder.OrderBtnOnce.setTextColor(ContextCompat.getColor(context,R.color.white));;
                        viewholder. OrderBtnOnce.setVisibility(View.VISIBLE);
                        viewholder.OrderBtnOnce.setText("待评价");
                        viewholder.OrderBtnOnce.setBackground(context.getResources().getDrawable(R.drawable.bag_grayshap));
                        viewholder.OrderBtnOnce.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAdapterOnClick.Click(position,"ComeEvaluate");
                            }
                        });
                    }else {
                        viewholder.OrderBtnOnce.setTextColor(ContextCompat.getColor(context,R.color.text_second));
                        viewholder. OrderBtnOnce.setVisibility(View.VISIBLE);
                        viewholder.OrderBtnOnce.setText("查看评价");
                        viewholder.OrderBtnOnce.setBackground(context.getResources().getDrawable(R.drawable.bag_shap_with_gray_frame));
                        viewholder.OrderBtnOnce.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAdapterOnClick.Click(position,"lookEvaluate");
                            }
                        });
                    }
                    viewholder.OrderBtnTwo.setVisibility(View.GONE);
                    viewholder.btnThere.setVisibility(View.GONE);
                    break;
            }
        }
        // Runs after the switch so that staus 3 overrides whatever bar visibility the case chose.
        isViable(viewholder.mLineayoutOrderStatus,staus);
        // convertView is the same view as viewholder.itemView, so recycle rows keep the row
        // listener set above.
        if (!isRetrieveType) convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapterOnClick.Click(position,"itemClick");
            }
        });
        return convertView;
    }

    /**
     * Sends the order id as JSON to the get_sup endpoint and passes the reply's data to
     * handleGoDetail when error is 0. A different error shows the server message, and a parse
     * failure shows a fixed message.
     */
    private void goRetrieveOrderDetail(String orderId) {
        JSONObject object = new JSONObject();
        try {
            object.put("order_id",orderId);
        }catch (Exception e){
            e.printStackTrace();
        }
        HttpUtils.postUrl(context, "staff/house/order/get_sup", object.toString(), new OnRequestSuccessCallback() {
            @Override
            public void onSuccess(String api, String response) {
                Log.e("TAG", response);
                Gson gson = new Gson();
                try {
                    OrderInfoBean bean = gson.fromJson(response, OrderInfoBean.class);
                    // Comparing against the constant first means a missing error field counts as a
                    // failure.
                    if ("0".equals(bean.getError())) {
                        handleGoDetail(orderId,bean.getData());
                    } else {
                        // Appending an empty string turns a null message into the text null
                        // instead of passing null to makeText.
                        Toast.makeText(context, bean.getMessage()+"", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "数据解析出错", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onErrorAnimate() {

            }

            @Override
            public void onBeforeAnimate() {

            }
        });
    }

    /**
     * Chooses among three outcomes from the reply. An is_sup other than 0, including null, opens
     * details at once. is_sup 0 with is_enough 1 asks for confirmation first, and is_sup 0 with
     * any other is_enough only shows a toast. Example: is_sup 0, is_enough 1 and money 20 show a
     * dialog whose message formats 20 into detail_tip_format.
     */
    private void handleGoDetail(String orderId,OrderInfoBean.DataBean data){
        // 不用补钱
        if ( !"0".equals(data.getIs_sup())){
            // 直接进入详情
            goDetailActivity(orderId);
        }
        else{
            // 余额是否够
            if ("1".equals(data.getIs_enough())){
                // setCancelable(false) stops back-press and outside-tap dismissal, so the user
                // must pick a button; only the positive one continues to details.
                new AlertDialog.Builder(context)
                        .setTitle(R.string.温馨提示)
                        .setMessage(context.getString(R.string.detail_tip_format,data.getMoney()))
                        .setNegativeButton(R.string.取消,(dialog, which) -> {
                            dialog.dismiss();
                        })
                        .setPositiveButton(R.string.继续,(dialog, which) -> {
                            dialog.dismiss();
                            goDetailActivity(orderId);
                        })
                        .setCancelable(false)
                        .show();
            }else{
                Toast.makeText(context,R.string.detail_tip, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void goDetailActivity(String orderId){
        // The order id travels under the OrderKey extra, and the adapter's context starts the
        // activity.
        Intent intent = new Intent(this.context, OrderDetailsActivity.class);
        intent.putExtra("OrderKey", orderId);
        this.context.startActivity(intent);
    }

    /**
     * Retrieve orders get a fixed string resource and one tint; all others show their type_label
     * with a second tint. mutate() gives this view its own drawable state, so tinting one row's
     * background leaves other users of the same drawable unchanged.
     */
    private void inintType(OrderModel orderModel,TextView textView,ImageView imageView){
        if ("retrieve".equals(orderModel.getFrom())){
            textView.setText(R.string.回收);
            textView.getBackground().mutate().setTint(Color.parseColor("#7d8ca1"));
        }else {
            textView.setText(orderModel.getType_label());
            textView.getBackground().mutate().setTint(Color.parseColor("#12B5F8"));
        }
    }
    /**
     * Shows res in viewType only when showImage is true, otherwise hides it. The text background is
     * set to color either way.
     */
    public void setImageAndtextviewColor(TextView  TvType,ImageView  viewType,boolean showImage,int color,int res){
        if (showImage){
            viewType.setVisibility(View.VISIBLE);
            viewType.setImageResource(res);
        }else {
            viewType.setVisibility(View.GONE);
        }
        // color is a color resource id resolved through ContextCompat, not a raw color value.
        TvType.setBackgroundColor(ContextCompat.getColor(context,color));
    }
    /**
     * Holds a row's views after binding so getView can refill them without searching the view
     * tree. itemView is kept for setting the row's listeners.
     */
    class Viewholder {
        View itemView;
        TextView mTvorderMoneny;
        TextView mTvorderTime;
        TextView mTvAddres;
        TextView OrderBtnOnce;
        TextView OrderBtnTwo;
        TextView btnThere;
        TextView mTvbiaoqiao;
        TextView mtvServiceTitle;
        TextView mLableStatus;
        LinearLayout mLineayoutOrderStatus;
        ImageView mIvtype_label;

        View llAmount;
        ImageView ivLabelPeriodicity;




        /**
         * ButterKnife.bind fills the fields listed in OrderAdapter$Viewholder$$ViewBinder from
         * itemView. Its returned unbinder is not kept, so the fields stay set for the holder's
         * lifetime.
         */
        public Viewholder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * Only hides the bar; for any other staus the visibility set by the switch stays as it is.
     */
    private void isViable(LinearLayout  mLineayoutOrderStatus,int staus){
        if (staus==3){
            mLineayoutOrderStatus.setVisibility(View.GONE);
        }
    }

}
