/*
 * Binds each view field of an OrderAdapter.Viewholder to the view with the matching resource id
 * under the given source. It returns an unbinder that later sets those fields back to null. bind
 * must run before the holder's fields are read. After one unbind, the returned InnerUnbinder has
 * dropped its target, so a second unbind throws.
 */
package com.dorronor.houseStaff.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.houseStaff.R;

public class OrderAdapter$Viewholder$$ViewBinder<T extends OrderAdapter.Viewholder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first and captures the target, so it can clear the same fields
        // that the lines below assign.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails with an error naming the quoted field when source has no view
        // with this id, and castView then checks that the view is a TextView. A layout change must
        // therefore keep both the id and the view type.
        target.mTvorderMoneny = (android.widget.TextView) finder.castView(finder.findRequiredView(source, R.id.mTvorderMoneny, "field 'mTvorderMoneny'"), R.id.mTvorderMoneny, "field 'mTvorderMoneny'");
        target.mTvorderTime = (android.widget.TextView) finder.castView(finder.findRequiredView(source, R.id.mTvorderTime, "field 'mTvorderTime'"), R.id.mTvorderTime, "field 'mTvorderTime'");
        target.mTvAddres = (android.widget.TextView) finder.castView(finder.findRequiredView(source, R.id.mTvAddres, "field 'mTvAddres'"), R.id.mTvAddres, "field 'mTvAddres'");
        target.OrderBtnOnce = (android.widget.TextView) finder.castView(finder.findRequiredView(source, R.id.OrderBtnOnce, "field 'OrderBtnOnce'"), R.id.OrderBtnOnce, "field 'OrderBtnOnce'");
        target.OrderBtnTwo = (android.widget.TextView) finder.castView(finder.findRequiredView(source, R.id.OrderBtnTwo, "field 'OrderBtnTwo'"), R.id.OrderBtnTwo, "field 'OrderBtnTwo'");
        target.btnThere = (android.widget.TextView) finder.castView(finder.findRequiredView(source, R.id.btnThere, "field 'btnThere'"), R.id.btnThere, "field 'btnThere'");
        target.mTvbiaoqiao = (android.widget.TextView) finder.castView(finder.findRequiredView(source, R.id.mTvbiaoqiao, "field 'mTvbiaoqiao'"), R.id.mTvbiaoqiao, "field 'mTvbiaoqiao'");
        // Here and on the next line the field name differs from the resource id; the id is what
        // must exist in the layout.
        target.mtvServiceTitle = (android.widget.TextView) finder.castView(finder.findRequiredView(source, R.id.mTvService_title, "field 'mtvServiceTitle'"), R.id.mTvService_title, "field 'mtvServiceTitle'");
        target.mLableStatus = (android.widget.TextView) finder.castView(finder.findRequiredView(source, R.id.mTvOrder_status_label, "field 'mLableStatus'"), R.id.mTvOrder_status_label, "field 'mLableStatus'");
        target.mLineayoutOrderStatus = (android.widget.LinearLayout) finder.castView(finder.findRequiredView(source, R.id.mLineayoutOrderStatus, "field 'mLineayoutOrderStatus'"), R.id.mLineayoutOrderStatus, "field 'mLineayoutOrderStatus'");
        target.mIvtype_label = (android.widget.ImageView) finder.castView(finder.findRequiredView(source, R.id.mIvtype_label, "field 'mIvtype_label'"), R.id.mIvtype_label, "field 'mIvtype_label'");
        // llAmount is typed as a plain View, so there is no cast step, only the presence check.
        target.llAmount = (View) finder.findRequiredView(source, R.id.ll_amount, "field 'llAmount'");
        target.ivLabelPeriodicity = (android.widget.ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_label_periodicity, "field 'ivLabelPeriodicity'"), R.id.iv_label_periodicity, "field 'ivLabelPeriodicity'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends OrderAdapter.Viewholder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target doubles as the bound flag: once it is null, a second unbind throws instead of
            // touching a cleared holder.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(this.target);
            this.target = null;
        }

        /**
         * Clears every field that bind assigned; a field added to bind needs a matching line here.
         */
        protected void unbind(T target) {
            target.mTvorderMoneny = null;
            target.mTvorderTime = null;
            target.mTvAddres = null;
            target.OrderBtnOnce = null;
            target.OrderBtnTwo = null;
            target.btnThere = null;
            target.mTvbiaoqiao = null;
            target.mtvServiceTitle = null;
            target.mLableStatus = null;
            target.mLineayoutOrderStatus = null;
            target.mIvtype_label = null;
            target.llAmount = null;
            target.ivLabelPeriodicity = null;
        }
    }
}
