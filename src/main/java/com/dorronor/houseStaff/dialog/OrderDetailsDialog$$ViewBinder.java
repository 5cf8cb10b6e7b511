/*
 * Butter Knife view binder for OrderDetailsDialog. It looks up three text views and two clickable
 * layouts in the dialog's content, stores them in the dialog's fields and routes both layouts'
 * clicks to the dialog's single onViewClicked. The returned unbinder keeps the clickable views so
 * it can remove their listeners and null the fields. bind must run after the content view is set,
 * since lookups search the inflated layout.
 */
package com.dorronor.houseStaff.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.houseStaff.R;

public class OrderDetailsDialog$$ViewBinder<T extends OrderDetailsDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so the clickable views can be recorded on it as they are found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if the id is absent from the layout, and castView throws if the view
    // is not a TextView, so a layout mismatch fails at bind time rather than later.
    target.orderNo = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_no, "field 'orderNo'"), R.id.order_no, "field 'orderNo'"));
    target.orderTyppe = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.orderTyppe, "field 'orderTyppe'"), R.id.orderTyppe, "field 'orderTyppe'"));
    target.orderPrice = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.orderPrice, "field 'orderPrice'"), R.id.orderPrice, "field 'orderPrice'"));
    View view;
    // The same view is stored on the dialog and on the unbinder, so its listener can still be
    // cleared after the dialog's field is nulled.
    view = (View) finder.findRequiredView(source, R.id.btn_saoma, "field 'btnSaoma' and method 'onViewClicked'");
    target.btnSaoma = (LinearLayout) finder.castView(view, R.id.btn_saoma, "field 'btnSaoma'");
    unbinder.btnSaomaView = view;
    // The debouncing listener suppresses rapid repeated clicks. Both layouts call the same
    // onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fukuan, "field 'fukuan' and method 'onViewClicked'");
    target.fukuan = (LinearLayout) finder.castView(view, R.id.fukuan, "field 'fukuan'");
    unbinder.fukuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory hook so a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OrderDetailsDialog> implements Unbinder {
    private T target;

    View btnSaomaView;

    View fukuanView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls the target after clearing, so a second call throws IllegalStateException instead of
     * clearing twice.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Listeners are removed through the saved view references rather than the dialog's fields,
     * which are nulled in the same pass.
     */
    protected void unbind(T target) {
      target.orderNo = null;
      target.orderTyppe = null;
      target.orderPrice = null;
      btnSaomaView.setOnClickListener(null);
      target.btnSaoma = null;
      fukuanView.setOnClickListener(null);
      target.fukuan = null;
    }
  }
}
