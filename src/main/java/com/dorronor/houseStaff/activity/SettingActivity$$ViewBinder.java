/*
 * Binds the settings screen's views by id into fields of the target activity, and routes clicks on
 * six of those views to the activity's single onViewClicked handler. bind looks up each view with
 * a required lookup, so an id missing from the layout makes binding fail rather than leave a null
 * field. Each clickable view is recorded on the returned unbinder as its listener is set. Calling
 * unbind on that unbinder later nulls the fields and removes those listeners. An unbinder can be
 * used once; a second unbind throws.
 */
package com.dorronor.houseStaff.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.gplgsc.staff.R;

/**
 * Fields are written through T, so a subclass of the settings activity can reuse these bindings
 * unchanged.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so each clickable view can be stored on it right after its listener is
    // attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Reused for each clickable view: looked up once, cast into a field where the activity has
    // one, then given a listener.
    View view;
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mOrderRemind = finder.castView(finder.findRequiredView(source, com.dorronor.houseStaff.R.id.OrderRemind, "field 'mOrderRemind'"), com.dorronor.houseStaff.R.id.OrderRemind, "field 'mOrderRemind'");
    target.mOrderShock = finder.castView(finder.findRequiredView(source, com.dorronor.houseStaff.R.id.OrderShock, "field 'mOrderShock'"), com.dorronor.houseStaff.R.id.OrderShock, "field 'mOrderShock'");
    target.mTvVersionNumber = finder.castView(finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mTvVersionNumber, "field 'mTvVersionNumber'"), com.dorronor.houseStaff.R.id.mTvVersionNumber, "field 'mTvVersionNumber'");
    // The description names both the field and the method, so a failed lookup reports both uses of
    // this id.
    view = finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mLayoutVersion, "field 'mLayoutVersion' and method 'onViewClicked'");
    target.mLayoutVersion = finder.castView(view, com.dorronor.houseStaff.R.id.mLayoutVersion, "field 'mLayoutVersion'");
    unbinder.layoutVersionView = view;
    // Every listener forwards to the same handler, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mTvLoginOut, "field 'mTvLoginOut' and method 'onViewClicked'");
    target.mTvLoginOut = finder.castView(view, com.dorronor.houseStaff.R.id.mTvLoginOut, "field 'mTvLoginOut'");
    unbinder.tvLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views have no field on the activity, so they are only given a listener and
    // kept on the unbinder for later removal.
    view = finder.findRequiredView(source, com.dorronor.houseStaff.R.id.tv_hint_id, "method 'onViewClicked'");
    unbinder.tvHintIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.houseStaff.R.id.llUserAgreement, "method 'onViewClicked'");
    unbinder.llUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.houseStaff.R.id.llPrivacyPolicy, "method 'onViewClicked'");
    unbinder.llPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.houseStaff.R.id.llRemoveAccount, "method 'onViewClicked'");
    unbinder.llRemoveAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Hook so a subclass binder can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind, plus every view that received a listener, so the listeners can
   * be cleared without another lookup.
   */
  protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
    private T target;

    View layoutVersionView;

    View tvLoginOutView;

    View tvHintIdView;

    View llUserAgreementView;

    View llPrivacyPolicyView;

    View llRemoveAccountView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeat call fails here instead of touching
      // cleared state.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after the fields are nulled, which turns any later call into the error above.
      this.target = null;
    }

    /**
     * Views with a field have their listener removed and their field nulled. The four views
     * without a field only have their listener removed.
     */
    protected void unbind(T target) {
      target.mTvTitle = null;
      target.mToolbar = null;
      target.mOrderRemind = null;
      target.mOrderShock = null;
      target.mTvVersionNumber = null;
      layoutVersionView.setOnClickListener(null);
      target.mLayoutVersion = null;
      tvLoginOutView.setOnClickListener(null);
      target.mTvLoginOut = null;
      tvHintIdView.setOnClickListener(null);
      llUserAgreementView.setOnClickListener(null);
      llPrivacyPolicyView.setOnClickListener(null);
      llRemoveAccountView.setOnClickListener(null);
    }
  }
}
