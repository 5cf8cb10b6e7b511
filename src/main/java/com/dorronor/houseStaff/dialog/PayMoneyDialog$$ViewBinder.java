/*
 * Butter Knife view binder for PayMoneyDialog that finds the amount input and the next button and
 * stores them in the dialog's fields. Unlike the order dialog's binder it attaches no click
 * listeners, because the dialog wires its own. Its unbinder nulls both fields, and a second unbind
 * throws.
 */
package com.dorronor.houseStaff.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.houseStaff.R;

public class PayMoneyDialog$$ViewBinder<T extends PayMoneyDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created before the lookups only to be returned; it records no views, since nothing here
    // needs listener cleanup.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Throws at bind time if either id is missing from the layout or has the wrong widget type.
    target.EdPaymoney = ((EditText) finder.castView((View) finder.findRequiredView(source, R.id.Ed_paymoney, "field 'EdPaymoney'"), R.id.Ed_paymoney, "field 'EdPaymoney'"));
    target.BtnNext = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.Btn_next, "field 'BtnNext'"), R.id.Btn_next, "field 'BtnNext'"));
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PayMoneyDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call finds target null and throws IllegalStateException.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.EdPaymoney = null;
      target.BtnNext = null;
    }
  }
}
