/*
 * Binds four views to the fragment's fields and gives two of them debouncing click listeners that
 * forward to the fragment's onClick. The unbinder keeps those two views so it can detach the
 * listeners when clearing the bindings.
 */
package com.dorronor.houseStaff.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.tabs.TabLayout;
import com.dorronor.houseStaff.R;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the method, because a missing view breaks both.
    view = finder.findRequiredView(source, R.id.mTvMessage, "field 'mTvMessage' and method 'onClick'");
    target.mTvMessage = finder.castView(view, R.id.mTvMessage, "field 'mTvMessage'");
    // The view is kept on the unbinder so unbind can still remove its listener after the target's
    // field has been nulled.
    unbinder.mTvMessageView = view;
    // ButterKnife's DebouncingOnClickListener collapses rapid repeated clicks, so a double tap
    // calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener holds the target fragment and calls its onClick with the clicked view,
        // which then dispatches by view ID.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvExceptionOrder, "field 'mTvExceptionOrder' and method 'onClick'");
    target.mTvExceptionOrder = finder.castView(view, R.id.mTvExceptionOrder, "field 'mTvExceptionOrder'");
    unbinder.mTvExceptionOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.mTabLayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.mViewPager, "field 'mViewPager'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus the two views whose listeners must be removed then.
   */
  protected static class InnerUnbinder<T extends OrderFragment> implements Unbinder {
    private T target;

    View mTvMessageView;

    View mTvExceptionOrderView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind fails here because the target was cleared the first time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      // Detaching each listener first removes the view's reference to the fragment before the
      // fields are nulled.
      mTvMessageView.setOnClickListener(null);
      target.mTvMessage = null;
      mTvExceptionOrderView.setOnClickListener(null);
      target.mTvExceptionOrder = null;
      target.mTabLayout = null;
      target.mViewPager = null;
    }
  }
}
