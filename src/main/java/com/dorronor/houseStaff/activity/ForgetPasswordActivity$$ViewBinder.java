/*
 * Connects ForgetPasswordActivity's view fields to the views in its layout, and clears them again
 * later. bind looks up each required view by id, casts it and stores it on the activity. It also
 * gives the verification and submit views a debounced listener that forwards to the activity's
 * onClick. It returns an InnerUnbinder that keeps those two views, so unbind can detach their
 * listeners before nulling every field. Each InnerUnbinder can be unbound only once.
 */
package com.dorronor.houseStaff.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.gplgsc.staff.R;
import com.dorronor.houseStaff.widget.ClearEditText;

// Generated code from Butter Knife. Do not modify!
public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ViewBinder<T> {
  /**
   * Every view is required, so a missing id in the layout fails at bind time. tv_title and toolbar
   * resolve through the imported R, and the rest through com.dorronor.houseStaff.R.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that the two clickable views can be stored on it as they
    // are found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mEdPhoneNumber = (ClearEditText) finder.castView((View) finder.findRequiredView(source, com.dorronor.houseStaff.R.id.ed_PhoneNumber, "field 'mEdPhoneNumber'"), com.dorronor.houseStaff.R.id.ed_PhoneNumber, "field 'mEdPhoneNumber'");
    // This view serves as both a field and a click source, so it is looked up once and reused for
    // the cast, the unbinder and the listener.
    View view = (View) finder.findRequiredView(source, com.dorronor.houseStaff.R.id.verification, "field 'mVerification' and method 'onClick'");
    target.mVerification = (TextView) finder.castView(view, com.dorronor.houseStaff.R.id.verification, "field 'mVerification'");
    unbinder.mVerificationView = view;
    // Butter Knife's debouncing listener ignores clicks that arrive before it re-enables itself on
    // the next main-thread pass, so a double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The variable view is reused for the submit button. Its listener also calls onClick, which
    // tells the two buttons apart by id.
    view = (View) finder.findRequiredView(source, com.dorronor.houseStaff.R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = (TextView) finder.castView(view, com.dorronor.houseStaff.R.id.tv_submit, "field 'mTvSubmit'");
    unbinder.mTvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mEdVerificationCode = (ClearEditText) finder.castView((View) finder.findRequiredView(source, com.dorronor.houseStaff.R.id.EdVerificationCode, "field 'mEdVerificationCode'"), com.dorronor.houseStaff.R.id.EdVerificationCode, "field 'mEdVerificationCode'");
    target.mEdPassWrold = (ClearEditText) finder.castView((View) finder.findRequiredView(source, com.dorronor.houseStaff.R.id.EdPassWrold, "field 'mEdPassWrold'"), com.dorronor.houseStaff.R.id.EdPassWrold, "field 'mEdPassWrold'");
    target.mContentView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, com.dorronor.houseStaff.R.id.contentView, "field 'mContentView'"), com.dorronor.houseStaff.R.id.contentView, "field 'mContentView'");
    return unbinder;
  }

  /** Creates the unbinder for the activity. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind, along with the two views whose listeners must be removed.
   */
  protected static class InnerUnbinder<T extends ForgetPasswordActivity> implements Unbinder {
    private T target;

    View mVerificationView;

    View mTvSubmitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a second call throws instead of clearing
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.mTvTitle = null;
      target.mToolbar = null;
      target.mEdPhoneNumber = null;
      // Listeners are removed because they capture target; leaving them in place would keep the
      // activity reachable from its views.
      mVerificationView.setOnClickListener(null);
      target.mVerification = null;
      mTvSubmitView.setOnClickListener(null);
      target.mTvSubmit = null;
      target.mEdVerificationCode = null;
      target.mEdPassWrold = null;
      target.mContentView = null;
    }
  }
}
