/*
 * Dialog summarising one order (number, service title and price) plus two actions that report to a
 * caller-supplied callback. It is built from either a list-item OrderModel or a
 * ResponseDeatailModel detail response, and onCreate fills the views from whichever one was given.
 * onCreate sets the layout, binds views through Butter Knife and sizes the window before the
 * fields are touched. Clicks arrive through onViewClicked from the generated binder.
 */
package com.dorronor.houseStaff.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.model.OrderModel;
import com.dorronor.houseStaff.model.ResponseDeatailModel;
import com.dorronor.houseStaff.utils.Utils;

public class OrderDetailsDialog extends Dialog {
    /**
     * Each constructor sets exactly one of these two models and leaves the other null, and the
     * code checks for null to pick the source.
     */
    private OrderModel mOrderModel;
    private ResponseDeatailModel mOrderDeatail;
    private Context context;

    /**
     * May be set any time before a click. If never set, both buttons do nothing and the dialog
     * stays open.
     */
    public void setmOrderDetailsDialogClieck(OrderDetailsDialogClieck mOrderDetailsDialogClieck) {
        this.mOrderDetailsDialogClieck = mOrderDetailsDialogClieck;
    }

    private OrderDetailsDialogClieck mOrderDetailsDialogClieck;

    public OrderDetailsDialog(Context context, OrderModel mOrderModel) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.mOrderModel = mOrderModel;

    }
    public OrderDetailsDialog(Context context, ResponseDeatailModel mOrderDeatail) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.mOrderDeatail = mOrderDeatail;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede ButterKnife.bind, because the binder finds views in the content just set
        // and would throw otherwise.
        setContentView(R.layout.layout_order_deail);
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Multiplying before dividing keeps integer precision: for a 1083 px screen, 4*1083/5 =
        // 866, whereas 1083/5*4 would give 864.
        lp.width = 4 * Utils.getScreenW(context) / 5;
        window.setAttributes(lp);
        if(mOrderModel!=null){
            orderNo.setText(mOrderModel.getOrder_id());
            orderTyppe.setText(mOrderModel.getService_title());
            // The price is shown with a full-width yuan sign prepended to the model's value.
            orderPrice.setText("￥"+mOrderModel.getService_cj());
        }
        if(mOrderDeatail!=null){
            // The detail variant reads every field through getData() on the response.
            orderNo.setText(mOrderDeatail.getData().getOrder_id());
            orderTyppe.setText(mOrderDeatail.getData().getService_title());
            orderPrice.setText("￥"+mOrderDeatail.getData().getService_cj());
        }
    }

    /**
     * Called by the binder for both clickable layouts. The scan button passes the order id from
     * whichever model is present, and the pay button passes nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_saoma:
                if(mOrderDetailsDialogClieck!=null){
                    if(mOrderModel!=null){
                        mOrderDetailsDialogClieck.OrderDetailsDialogSaomaClieck(mOrderModel.getOrder_id());
                    }
                    if(mOrderDeatail!=null){
                        mOrderDetailsDialogClieck.OrderDetailsDialogSaomaClieck(mOrderDeatail.getData().getOrder_id());
                    }
                    // Dismisses only when a callback exists, so without one the dialog stays
                    // visible.
                    dismiss();
                }
                break;
            case R.id.fukuan:
                if(mOrderDetailsDialogClieck!=null){
                    mOrderDetailsDialogClieck.OrderDetailsDialogfukuanClieck();
                    dismiss();
                }
                break;
        }
    }

    /**
     * Package-private, so the generated binder in this package can assign them. They are null
     * before onCreate binds them and after unbinding.
     */
    TextView orderNo;
    TextView orderTyppe;
    TextView orderPrice;
    LinearLayout btnSaoma;
    LinearLayout fukuan;


    public interface OrderDetailsDialogClieck {
        void OrderDetailsDialogSaomaClieck(String data);
        void OrderDetailsDialogfukuanClieck();
    }
}
