/*
 * Connects LoginActivity's fields to views in a layout source and routes clicks on the submit,
 * forgot-password and apply-to-join views to the activity's onClick. bind must run before the
 * activity touches those fields. The InnerUnbinder it returns records the three clickable views so
 * that unbind can detach their listeners and null all fields, and it can do this only once.
 */
package com.dorronor.houseStaff.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.widget.ClearEditText;
import com.dorronor.houseStaff.widget.PrivacyPolicyBottomView;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each clickable view can be stored on it right after lookup.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;

    // Each lookup fails with the quoted field name when the id is missing from the layout or the
    // view is of another type.
    view = finder.findRequiredView(source, R.id.ed_PhoneNumber, "field 'mEdPhoneNumber'");
    target.mEdPhoneNumber = finder.castView(view, R.id.ed_PhoneNumber, "field 'mEdPhoneNumber'");
    view = finder.findRequiredView(source, R.id.ed_PassWord, "field 'mEdPassWord'");
    target.mEdPassWord = finder.castView(view, R.id.ed_PassWord, "field 'mEdPassWord'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
    unbinder.viewSubmit = view;
    // All three listeners forward to the same onClick, which tells the buttons apart by view id.
    // The debouncing wrapper drops taps that repeat before the prior one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ForgetPassword, "field 'mTvForgetPassword' and method 'onClick'");
    target.mTvForgetPassword = finder.castView(view, R.id.tv_ForgetPassword, "field 'mTvForgetPassword'");
    unbinder.viewForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ApplyEnter, "field 'mTvApplyEnter' and method 'onClick'");
    target.mTvApplyEnter = finder.castView(view, R.id.tv_ApplyEnter, "field 'mTvApplyEnter'");
    unbinder.viewApplyEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.privacyPolicyBottomView, "field 'privacyPolicyBottomView'");
    target.privacyPolicyBottomView = finder.castView(view, R.id.privacyPolicyBottomView, "field 'privacyPolicyBottomView'");
    return unbinder;
  }

  /**
   * Overridable factory so a subclass binder can return an unbinder that also clears its own
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;

    /**
     * Kept apart from the target fields because those are nulled during unbind, while the
     * listeners still need removing from these views.
     */
    View viewSubmit;

    View viewForgetPassword;

    View viewApplyEnter;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first call makes a repeated unbind throw instead of touching
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mEdPhoneNumber = null;
      target.mEdPassWord = null;
      // Removing each listener drops the view's reference to the activity held inside the
      // anonymous listener.
      viewSubmit.setOnClickListener(null);
      target.mTvSubmit = null;
      viewForgetPassword.setOnClickListener(null);
      target.mTvForgetPassword = null;
      viewApplyEnter.setOnClickListener(null);
      target.mTvApplyEnter = null;
      target.privacyPolicyBottomView = null;
    }
  }
}
