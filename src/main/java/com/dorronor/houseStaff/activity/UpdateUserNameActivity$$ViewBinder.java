/*
 * Binds the views of UpdateUserNameActivity's layout to its fields and sends submit clicks to its
 * onViewClicked method. bind looks up each required view and assigns it. The submit view is kept
 * on an InnerUnbinder so unbind can remove its listener before clearing the fields.
 */
package com.dorronor.houseStaff.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.widget.ClearEditText;

public class UpdateUserNameActivity$$ViewBinder<T extends UpdateUserNameActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The submit view both fills a field and gets a listener, so it is looked up once.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    unbinder.submitView = view;
    // The handler takes no view argument, so the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = finder.castView(finder.findRequiredView(source, com.gplgsc.staff.R.id.tv_title, "field 'mTvTitle'"), com.gplgsc.staff.R.id.tv_title, "field 'mTvTitle'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, com.gplgsc.staff.R.id.toolbar, "field 'mToolbar'"), com.gplgsc.staff.R.id.toolbar, "field 'mToolbar'");
    target.mEdUsername = finder.castView(finder.findRequiredView(source, R.id.mEdUserName, "field 'mEdUsername'"), R.id.mEdUserName, "field 'mEdUsername'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends UpdateUserNameActivity> implements Unbinder {
    private T target;

    View submitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind target is null, so calling it again fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The listener captures the target, so it is removed from the view before the fields are
      // nulled.
      submitView.setOnClickListener(null);
      target.tvSubmit = null;
      target.mTvTitle = null;
      target.mToolbar = null;
      target.mEdUsername = null;
    }
  }
}
