/*
 * Binds PersonIntroductionActivity's title, toolbar, submit button and text field from the
 * inflated layout, and sends submit clicks to onClieck. bind looks up each view by id and casts it
 * to the field's type. It also keeps the submit view in the returned unbinder. unbind later uses
 * that saved reference to detach the click listener and then nulls every bound field on the
 * activity.
 */
package com.dorronor.houseStaff.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.gplgsc.staff.R;

public class PersonIntroductionActivity$$ViewBinder<T extends PersonIntroductionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {


    // The unbinder is created before any lookup so the submit view can be stored in it as soon as
    // it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    View view;
    view = finder.findRequiredView(source, com.dorronor.houseStaff.R.id.tv_submit, "field 'mTvSubmit' and method 'onClieck'");
    target.mTvSubmit = finder.castView(view, com.dorronor.houseStaff.R.id.tv_submit, "field 'mTvSubmit'");
    // unbind detaches the listener through this saved reference, so the reference must be stored
    // before bind returns.
    unbinder.tvSubmitView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before forwarding to
    // onClieck.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClieck(p0);
      }
    });
    target.mEdContent = finder.castView(finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mEdContent, "field 'mEdContent'"), com.dorronor.houseStaff.R.id.mEdContent, "field 'mEdContent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PersonIntroductionActivity> implements Unbinder {
    private T target;

    View tvSubmitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The first unbind sets target to null at its end, so a second call throws here instead of
      // touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.mTvTitle = null;
      target.mToolbar = null;
      tvSubmitView.setOnClickListener(null);
      target.mTvSubmit = null;
      target.mEdContent = null;
    }
  }
}
