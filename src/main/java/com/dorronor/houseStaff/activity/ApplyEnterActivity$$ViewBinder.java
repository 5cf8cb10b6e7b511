/*
 * Connects an ApplyEnterActivity to the views in its inflated layout. bind looks up every required
 * view by id, casts it to the field's type and stores it on the target. The three clickable views
 * also get a listener that forwards to the activity's onClick. The returned unbinder keeps those
 * three views so that unbind can detach their listeners and then clear every field, and it refuses
 * to run a second time.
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
import com.dorronor.houseStaff.widget.PrivacyPolicyBottomView;

public class ApplyEnterActivity$$ViewBinder<T extends ApplyEnterActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // A required lookup fails instead of returning null when the id is absent from the layout, and
    // the quoted text names the field in that failure; castView then converts the view to the
    // field's declared type.
    target.mTvTitle = finder.castView(finder.<View>findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mToolbar = finder.castView(finder.<View>findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mEdUserName = finder.castView(finder.<View>findRequiredView(source, com.dorronor.houseStaff.R.id.mEdUserName, "field 'mEdUserName'"), com.dorronor.houseStaff.R.id.mEdUserName, "field 'mEdUserName'");
    target.mEdPhoneNumber = finder.castView(finder.<View>findRequiredView(source, com.dorronor.houseStaff.R.id.mEdPhoneNumber, "field 'mEdPhoneNumber'"), com.dorronor.houseStaff.R.id.mEdPhoneNumber, "field 'mEdPhoneNumber'");
    target.EdVerificationCode = finder.castView(finder.<View>findRequiredView(source, com.dorronor.houseStaff.R.id.EdVerificationCode, "field 'EdVerificationCode'"), com.dorronor.houseStaff.R.id.EdVerificationCode, "field 'EdVerificationCode'");
    // One local is reused for the three views that need both a field and a click handler.
    View view;
    view = finder.<View>findRequiredView(source, com.dorronor.houseStaff.R.id.verification, "field 'mVerification' and method 'onClick'");
    target.mVerification = finder.castView(view,  com.dorronor.houseStaff.R.id.verification, "field 'mVerification'");
    // The view is saved on the unbinder so that unbind can remove this listener later.
    unbinder.verificationView = view;
    // The debouncing listener filters a tap that arrives before the previous one has been handled.
    // All three clickable views share the activity's single onClick, which branches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEdOlderpassWord = finder.castView(finder.<View>findRequiredView(source, com.dorronor.houseStaff.R.id.mEdOlderpassWord, "field 'mEdOlderpassWord'"), com.dorronor.houseStaff.R.id.mEdOlderpassWord, "field 'mEdOlderpassWord'");
    target.mEdNewpassWord = finder.castView(finder.<View>findRequiredView(source, com.dorronor.houseStaff.R.id.mEdNewpassWord, "field 'mEdNewpassWord'"), com.dorronor.houseStaff.R.id.mEdNewpassWord, "field 'mEdNewpassWord'");
    view = finder.<View>findRequiredView(source, com.dorronor.houseStaff.R.id.mTvSeclrctCity, "field 'mTvSelectCityValue' and method 'onClick'");
    target.mTvSelectCityValue = finder.castView(view,  com.dorronor.houseStaff.R.id.mTvSeclrctCity, "field 'mTvSelectCityValue'");
    unbinder.selectCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit view is bound the same way as the verification view, with its listener recorded
    // for removal.
    view = finder.<View>findRequiredView(source, com.dorronor.houseStaff.R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = finder.castView(view,  com.dorronor.houseStaff.R.id.tv_submit, "field 'mTvSubmit'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mContentView = finder.castView(finder.<View>findRequiredView(source, com.dorronor.houseStaff.R.id.CentView, "field 'mContentView'"), com.dorronor.houseStaff.R.id.CentView, "field 'mContentView'");
    target.privacyPolicyBottomView = finder.castView(finder.<View>findRequiredView(source, com.dorronor.houseStaff.R.id.privacyPolicyBottomView, "field 'privacyPolicyBottomView'"), com.dorronor.houseStaff.R.id.privacyPolicyBottomView, "field 'privacyPolicyBottomView'");
    // The unbinder is returned so that its holder can later release the views and listeners bound
    // here.
    return unbinder;
  }

  /**
   * This protected factory lets a subclass binder supply its own unbinder that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the three views that have listeners. target becomes null after the first
   * unbind, and that marks the bindings as cleared.
   */
  protected static class InnerUnbinder<T extends ApplyEnterActivity> implements Unbinder {
    View verificationView;

    View selectCityView;

    View submitView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind call stops at this check instead of clearing fields on an activity that
      // has already been released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The target is cleared only after unbind(target) returns, so a failure inside it leaves the
      // object still bound.
      this.target = null;
    }

    /**
     * Listeners are removed through the saved views, and every field assigned in bind is set back
     * to null.
     */
    protected void unbind(T target) {
      target.mTvTitle = null;
      target.mToolbar = null;
      target.mEdUserName = null;
      target.mEdPhoneNumber = null;
      target.EdVerificationCode = null;
      verificationView.setOnClickListener(null);
      target.mVerification = null;
      target.mEdOlderpassWord = null;
      target.mEdNewpassWord = null;
      selectCityView.setOnClickListener(null);
      target.mTvSelectCityValue = null;
      submitView.setOnClickListener(null);
      target.mTvSubmit = null;
      target.mContentView = null;
      target.privacyPolicyBottomView = null;
    }
  }
}
