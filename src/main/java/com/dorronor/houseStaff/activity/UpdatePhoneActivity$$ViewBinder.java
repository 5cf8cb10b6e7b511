/*
 * Binds the views of UpdatePhoneActivity's layout to its fields and routes clicks on two of them
 * to its onViewClicked method. bind looks up each required view in source, casts it and stores it
 * on the target. For the two clickable views it also keeps the view on an InnerUnbinder. unbind
 * later uses those references to detach the listeners, then nulls every bound field.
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

public class UpdatePhoneActivity$$ViewBinder<T extends UpdatePhoneActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mTvUserPhone = finder.castView(finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mTvUserPhone, "field 'mTvUserPhone'"), com.dorronor.houseStaff.R.id.mTvUserPhone, "field 'mTvUserPhone'");
    target.mEdPhoneNumber = finder.castView(finder.findRequiredView(source, com.dorronor.houseStaff.R.id.ed_PhoneNumber, "field 'mEdPhoneNumber'"), com.dorronor.houseStaff.R.id.ed_PhoneNumber, "field 'mEdPhoneNumber'");
    target.EdVerificationCode = finder.castView(finder.findRequiredView(source, com.dorronor.houseStaff.R.id.EdVerificationCode, "field 'EdVerificationCode'"), com.dorronor.houseStaff.R.id.EdVerificationCode, "field 'EdVerificationCode'");
    View view;
    // This view fills a field and also receives a click listener, so it is looked up once and
    // reused for both.
    view = finder.findRequiredView(source, com.dorronor.houseStaff.R.id.verification, "field 'mTverification' and method 'onViewClicked'");
    target.mTverification = finder.castView(view, com.dorronor.houseStaff.R.id.verification, "field 'mTverification'");
    // Kept on the unbinder because the target's field is nulled during unbind, while the listener
    // still has to be removed from this view.
    unbinder.verificationView = view;
    // The debouncing listener filters rapid repeated clicks before doClick forwards the clicked
    // view, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.houseStaff.R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = finder.castView(view, com.dorronor.houseStaff.R.id.tv_submit, "field 'mTvSubmit'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mContentView = finder.castView(finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mContentView, "field 'mContentView'"), com.dorronor.houseStaff.R.id.mContentView, "field 'mContentView'");
    return unbinder;
  }

  /**
   * Hook that lets a subclass supply its own unbinder type; the default simply wraps the target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target and the clickable views until unbind; one instance is returned per bind call.
   */
  protected static class InnerUnbinder<T extends UpdatePhoneActivity> implements Unbinder {
    private T target;

    View verificationView;

    View submitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call fails here instead of touching
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvTitle = null;
      target.mToolbar = null;
      target.mTvUserPhone = null;
      target.mEdPhoneNumber = null;
      target.EdVerificationCode = null;
      // Listeners are detached because the anonymous listeners capture the target and would
      // otherwise keep the activity reachable from its views.
      verificationView.setOnClickListener(null);
      target.mTverification = null;
      submitView.setOnClickListener(null);
      target.mTvSubmit = null;
      target.mContentView = null;
    }
  }
}
