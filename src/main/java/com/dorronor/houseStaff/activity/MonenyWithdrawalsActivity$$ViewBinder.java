/*
 * Binds the withdrawal screen's views into a MonenyWithdrawalsActivity and wires up its submit
 * button. bind looks up each required view by id, casts it to the field's type and assigns it. It
 * then attaches a debounced click listener that forwards to the activity's onClick. The returned
 * InnerUnbinder later clears every assigned field and removes that listener, and it may be used
 * only once.
 */
package com.dorronor.houseStaff.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.gplgsc.staff.R;

public class MonenyWithdrawalsActivity$$ViewBinder<T extends MonenyWithdrawalsActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView call throws if the id is absent from source, and castView throws if the
   * view is not of the field's type, so a layout mismatch fails here at bind time rather than
   * later as a null field.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mTvBackName = finder.castView(finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mTvBackName, "field 'mTvBackName'"), com.dorronor.houseStaff.R.id.mTvBackName, "field 'mTvBackName'");
    target.mLayoutBankAdd = finder.castView(finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mLayoutBankAdd, "field 'mLayoutBankAdd'"), com.dorronor.houseStaff.R.id.mLayoutBankAdd, "field 'mLayoutBankAdd'");
    target.mTvBankNumber = finder.castView(finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mTvBankNumber, "field 'mTvBankNumber'"), com.dorronor.houseStaff.R.id.mTvBankNumber, "field 'mTvBankNumber'");
    target.mTvBackAccount = finder.castView(finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mTvBackAccount, "field 'mTvBackAccount'"), com.dorronor.houseStaff.R.id.mTvBackAccount, "field 'mTvBackAccount'");
    target.mEdBackMoneny = finder.castView(finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mEdBackMoneny, "field 'mEdBackMoneny'"), com.dorronor.houseStaff.R.id.mEdBackMoneny, "field 'mEdBackMoneny'");
    View view;
    // The submit view is fetched once into a local so the same instance can be cast into the
    // field, remembered by the unbinder and given the listener.
    view = finder.findRequiredView(source, com.dorronor.houseStaff.R.id.MTvSubmit, "field 'MTvSubmit' and method 'onClick'");
    target.MTvSubmit = finder.castView(view, com.dorronor.houseStaff.R.id.MTvSubmit, "field 'MTvSubmit'");
    // The unbinder keeps its own reference because it must remove this listener during unbind.
    unbinder.submitView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one is re-enabled, so
    // rapid repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a binder for a subclass can return an unbinder that also clears the subclass's
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target){
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MonenyWithdrawalsActivity> implements Unbinder {
    /**
     * Set to null after the first unbind; a null value marks the bindings as already cleared.
     */
    private T target;

    View submitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws rather than clearing fields on a target that was already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvTitle = null;
      target.mToolbar = null;
      target.mTvBackName = null;
      target.mLayoutBankAdd = null;
      target.mTvBankNumber = null;
      target.mTvBackAccount = null;
      target.mEdBackMoneny = null;
      // Removing the listener drops the anonymous listener's hold on target, so the activity is
      // not kept reachable through the view.
      submitView.setOnClickListener(null);
      target.MTvSubmit = null;
    }
  }
}
