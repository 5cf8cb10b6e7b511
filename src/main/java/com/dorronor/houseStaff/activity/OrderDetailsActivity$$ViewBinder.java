/*
 * Wires OrderDetailsActivity's fields to views in its inflated layout, and later undoes that
 * wiring. bind looks up each id in the source, casts the view to the field's declared type and
 * stores it on the target. Along the way it attaches a click listener to the phone icon, and it
 * returns an InnerUnbinder that holds the target and that one listener-carrying view. Calling
 * unbind on that object detaches the listener and nulls every field. A second call throws, so each
 * bind pairs with at most one unbind.
 */
package com.dorronor.houseStaff.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.widget.GridViewForScrollView;
import com.liaoinstan.springview.widget.SpringView;

/**
 * Generic over T so the same binder serves subclasses of OrderDetailsActivity. Every assignment
 * goes through fields the activity declares package-private, which only works because this class
 * sits in the same package.
 */
public class OrderDetailsActivity$$ViewBinder<T extends OrderDetailsActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first so it can record the listener-carrying view while binding
        // runs. createUnbinder is the hook a subclass binder can override to return its own
        // InnerUnbinder.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // Each lookup passes a description naming the field. findRequiredView reports it when the
        // id is absent from the source, and castView reports it when the view is not of the
        // field's type. A layout change therefore surfaces as an error naming the field rather
        // than as a null later on.
        target.mTvTitle = finder.castView(finder.findRequiredView(source, com.gplgsc.staff.R.id.tv_title, "field 'mTvTitle'"), com.gplgsc.staff.R.id.tv_title, "field 'mTvTitle'");
        target.mToolbar = finder.castView(finder.findRequiredView(source, com.gplgsc.staff.R.id.toolbar, "field 'mToolbar'"), com.gplgsc.staff.R.id.toolbar, "field 'mToolbar'");
        target.mTvhousename = finder.castView(finder.findRequiredView(source, R.id.mTvhousename, "field 'mTvhousename'"), R.id.mTvhousename, "field 'mTvhousename'");
        target.mTvOrderStatuName = finder.castView(finder.findRequiredView(source, R.id.mTvOrderStatuName, "field 'mTvOrderStatuName'"), R.id.mTvOrderStatuName, "field 'mTvOrderStatuName'");
        target.mTvstaffTime = finder.castView(finder.findRequiredView(source, R.id.mTvstaffTime, "field 'mTvstaffTime'"), R.id.mTvstaffTime, "field 'mTvstaffTime'");
        target.mTvAddres = finder.castView(finder.findRequiredView(source, R.id.mTvAddres, "field 'mTvAddres'"), R.id.mTvAddres, "field 'mTvAddres'");
        target.mTvinfo = finder.castView(finder.findRequiredView(source, R.id.mTvinfo, "field 'mTvinfo'"), R.id.mTvinfo, "field 'mTvinfo'");
        target.mTvmoneny = finder.castView(finder.findRequiredView(source, R.id.mTvmoneny, "field 'mTvmoneny'"), R.id.mTvmoneny, "field 'mTvmoneny'");
        target.mTvHongbaoMoney = finder.castView(finder.findRequiredView(source, R.id.mTvHongbaoMoney, "field 'mTvHongbaoMoney'"), R.id.mTvHongbaoMoney, "field 'mTvHongbaoMoney'");
        target.mTvGetMoneny = finder.castView(finder.findRequiredView(source, R.id.mTvGetMoneny, "field 'mTvGetMoneny'"), R.id.mTvGetMoneny, "field 'mTvGetMoneny'");
        target.mTvOrderNubmer = finder.castView(finder.findRequiredView(source, R.id.mTvOrderNubmer, "field 'mTvOrderNubmer'"), R.id.mTvOrderNubmer, "field 'mTvOrderNubmer'");
        target.mTvpayWay = finder.castView(finder.findRequiredView(source, R.id.mTvpayWay, "field 'mTvpayWay'"), R.id.mTvpayWay, "field 'mTvpayWay'");
        target.mTvOrderOnlieTime = finder.castView(finder.findRequiredView(source, R.id.mTvOrderOnlieTime, "field 'mTvOrderOnlieTime'"), R.id.mTvOrderOnlieTime, "field 'mTvOrderOnlieTime'");
        target.OrderBtnOnce = finder.castView(finder.findRequiredView(source, R.id.OrderBtnOnce, "field 'OrderBtnOnce'"), R.id.OrderBtnOnce, "field 'OrderBtnOnce'");
        target.OrderBtnTwo = finder.castView(finder.findRequiredView(source, R.id.OrderBtnTwo, "field 'OrderBtnTwo'"), R.id.OrderBtnTwo, "field 'OrderBtnTwo'");
        target.btnThere = finder.castView(finder.findRequiredView(source, R.id.btnThere, "field 'btnThere'"), R.id.btnThere, "field 'btnThere'");
        target.mSpringView = finder.castView(finder.findRequiredView(source, R.id.mSpringView, "field 'mSpringView'"), R.id.mSpringView, "field 'mSpringView'");
        target.TvStaffAndPhone = finder.castView(finder.findRequiredView(source, R.id.TvStaffAndPhone, "field 'TvStaffAndPhone'"), R.id.TvStaffAndPhone, "field 'TvStaffAndPhone'");
        View view;
        // The phone icon goes into a local so one view can be stored in the field, kept by the
        // unbinder and given the click listener. Its description names both the field and the
        // method because a missing view breaks both.
        view = finder.findRequiredView(source, R.id.mIvPhoneCall, "field 'mIvPhoneCall' and method 'onClick'");
        target.mIvPhoneCall = finder.castView(view, R.id.mIvPhoneCall, "field 'mIvPhoneCall'");
        // Kept on the unbinder rather than read back from the target, so unbind can still reach
        // the view to clear its listener.
        unbinder.mIvPhoneCallView = view;
        // The listener forwards through doClick to the activity's onClick, which switches on the
        // view id and dials only for mIvPhoneCall.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Field name and layout id differ here (ServiceLayout), and again for
        // mLineayLayoutOrderStatus below (mLineaBottomlayout). Renaming an id in the layout has to
        // be mirrored in these lookups, not in the field names.
        target.mServiceLayout = finder.castView(finder.findRequiredView(source, R.id.ServiceLayout, "field 'mServiceLayout'"), R.id.ServiceLayout, "field 'mServiceLayout'");
        target.mLayoutAddSetvice = finder.castView(finder.findRequiredView(source, R.id.mLayoutAddSetvice, "field 'mLayoutAddSetvice'"), R.id.mLayoutAddSetvice, "field 'mLayoutAddSetvice'");
        target.MtvmsgTv = finder.castView(finder.findRequiredView(source, R.id.MtvmsgTv, "field 'MtvmsgTv'"), R.id.MtvmsgTv, "field 'MtvmsgTv'");
        target.mLineayLayoutOrderStatus = finder.castView(finder.findRequiredView(source, R.id.mLineaBottomlayout, "field 'mLineayLayoutOrderStatus'"), R.id.mLineaBottomlayout, "field 'mLineayLayoutOrderStatus'");
        target.mLayoutImageOrderStatus = finder.castView(finder.findRequiredView(source, R.id.mLayoutImageOrderStatus, "field 'mLayoutImageOrderStatus'"), R.id.mLayoutImageOrderStatus, "field 'mLayoutImageOrderStatus'");
        target.mLayoutOrderStatusAndCataName = finder.castView(finder.findRequiredView(source, R.id.mLayoutOrderStatusAndCataName, "field 'mLayoutOrderStatusAndCataName'"), R.id.mLayoutOrderStatusAndCataName, "field 'mLayoutOrderStatusAndCataName'");
        target.mlineayoutPhoneAndUsername = finder.castView(finder.findRequiredView(source, R.id.mlineayoutPhoneAndUsername, "field 'mlineayoutPhoneAndUsername'"), R.id.mlineayoutPhoneAndUsername, "field 'mlineayoutPhoneAndUsername'");
        target.mLayoutComplaintContent = finder.castView(finder.findRequiredView(source, R.id.mLayoutComplaintContent, "field 'mLayoutComplaintContent'"), R.id.mLayoutComplaintContent, "field 'mLayoutComplaintContent'");
        target.mTvComplaintContent = finder.castView(finder.findRequiredView(source, R.id.mTvComplaintContent, "field 'mTvComplaintContent'"), R.id.mTvComplaintContent, "field 'mTvComplaintContent'");
        target.mPhotoGriview = finder.castView(finder.findRequiredView(source, R.id.mPhotoGriview, "field 'mPhotoGriview'"), R.id.mPhotoGriview, "field 'mPhotoGriview'");
        target.mTvComplaintTime = finder.castView(finder.findRequiredView(source, R.id.mTvComplaintTime, "field 'mTvComplaintTime'"), R.id.mTvComplaintTime, "field 'mTvComplaintTime'");
        target.mlayoutAllAddservice = finder.castView(finder.findRequiredView(source, R.id.mlayoutAllAddservice, "field 'mlayoutAllAddservice'"), R.id.mlayoutAllAddservice, "field 'mlayoutAllAddservice'");
        // Fields declared as plain View skip castView, since any view satisfies the type. The same
        // holds for the dividers and the money, payment and tip rows.
        target.mAllAddserviceView = finder.findRequiredView(source, R.id.mAllAddserviceView, "field 'mAllAddserviceView'");
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvDesc = finder.castView(finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'");
        target.tvImageCount = finder.castView(finder.findRequiredView(source, R.id.tv_image_count, "field 'tvImageCount'"), R.id.tv_image_count, "field 'tvImageCount'");
        target.ivImage = finder.castView(finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'"), R.id.iv_image, "field 'ivImage'");
        target.llPhoto = finder.castView(finder.findRequiredView(source, R.id.ll_photo, "field 'llPhoto'"), R.id.ll_photo, "field 'llPhoto'");
        target.llContainer = finder.castView(finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'"), R.id.ll_container, "field 'llContainer'");
        target.divider1 = finder.findRequiredView(source, R.id.divider1, "field 'divider1'");
        target.divider2 = finder.findRequiredView(source, R.id.divider2, "field 'divider2'");
        target.llMoney1 = finder.findRequiredView(source, R.id.ll_money1, "field 'llMoney1'");
        target.llMoney2 = finder.findRequiredView(source, R.id.ll_money2, "field 'llMoney2'");
        target.llPaymentWay = finder.findRequiredView(source, R.id.ll_payment_way, "field 'llPaymentWay'");
        target.llTip = finder.findRequiredView(source, R.id.ll_tip, "field 'llTip'");
        target.llPeriodOrder = finder.castView(finder.findRequiredView(source, R.id.ll_period_order, "field 'llPeriodOrder'"), R.id.ll_period_order, "field 'llPeriodOrder'");
        target.mTvOrderType = finder.castView(finder.findRequiredView(source, R.id.mTvOrderType, "field 'mTvOrderType'"), R.id.mTvOrderType, "field 'mTvOrderType'");
        // Returned to the caller, which must keep it to release the bindings later.
        return unbinder;
    }

    /**
     * Overridable factory; the base version wraps the target so unbind knows which activity to
     * clear.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    /**
     * Holds the only references needed to reverse bind: the target, and the single view that was
     * given a listener.
     */
    protected static class InnerUnbinder<T extends OrderDetailsActivity> implements Unbinder {
        private T target;

        /**
         * Assigned during bind; unbind dereferences it, so bind must have run before unbind is
         * called.
         */
        View mIvPhoneCallView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target is nulled after the first unbind, so a second call lands here and throws
            // instead of clearing the fields twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // Fields are cleared before the target reference is dropped, because unbind(T) still
            // needs it.
            unbind(target);
            target = null;
        }

        /**
         * Nulls every field set in bind so the activity stops holding views once its layout is
         * released. A subclass binder that adds fields overrides this and clears its own fields
         * too.
         */
        protected void unbind(T target) {
            target.mTvTitle = null;
            target.mToolbar = null;
            target.mTvhousename = null;
            target.mTvOrderStatuName = null;
            target.mTvstaffTime = null;
            target.mTvAddres = null;
            target.mTvinfo = null;
            target.mTvmoneny = null;
            target.mTvHongbaoMoney = null;
            target.mTvGetMoneny = null;
            target.mTvOrderNubmer = null;
            target.mTvpayWay = null;
            target.mTvOrderOnlieTime = null;
            target.OrderBtnOnce = null;
            target.OrderBtnTwo = null;
            target.btnThere = null;
            target.mSpringView = null;
            target.TvStaffAndPhone = null;
            // The listener is removed from the stored view before the field is nulled. The
            // anonymous listener captures the target, so leaving it attached would keep the
            // activity reachable from the view.
            mIvPhoneCallView.setOnClickListener(null);
            target.mIvPhoneCall = null;
            target.mServiceLayout = null;
            target.mLayoutAddSetvice = null;
            target.MtvmsgTv = null;
            target.mLineayLayoutOrderStatus = null;
            target.mLayoutImageOrderStatus = null;
            target.mLayoutOrderStatusAndCataName = null;
            target.mlineayoutPhoneAndUsername = null;
            target.mLayoutComplaintContent = null;
            target.mTvComplaintContent = null;
            target.mPhotoGriview = null;
            target.mTvComplaintTime = null;
            target.mlayoutAllAddservice = null;
            target.mAllAddserviceView = null;
            target.tvName = null;
            target.tvDesc = null;
            target.tvImageCount = null;
            target.ivImage = null;
            target.llPhoto = null;
            target.llContainer = null;
            target.divider1 = null;
            target.divider2 = null;
            target.llMoney1 = null;
            target.llMoney2 = null;
            target.llPaymentWay = null;
            target.llTip = null;
            target.llPeriodOrder = null;
            target.mTvOrderType = null;
        }
    }
}
