/*
 * Binds HistoryOrderActivity's view fields to views found in a layout source and routes clicks on
 * the filter image to the activity's OnClieck method. bind runs first. It fills each field and
 * returns an InnerUnbinder that remembers the clickable view. Calling unbind on that object later
 * nulls every field and detaches the listener, and a second call throws.
 */
package com.dorronor.houseStaff.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.classic.common.MultipleStatusView;
import com.gplgsc.staff.R;
import com.liaoinstan.springview.widget.SpringView;

public class HistoryOrderActivity$$ViewBinder<T extends HistoryOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so the clickable view can be recorded on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;

    // findRequiredView fails rather than returning null when an id is absent, and castView fails
    // on a type mismatch; the quoted text names the field in that error message.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, com.dorronor.houseStaff.R.id.tv_right_title, "field 'mTvRightTitle'");
    target.mTvRightTitle = finder.castView(view, com.dorronor.houseStaff.R.id.tv_right_title, "field 'mTvRightTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, com.dorronor.houseStaff.R.id.lsitview, "field 'mLsitview'");
    target.mLsitview = finder.castView(view, com.dorronor.houseStaff.R.id.lsitview, "field 'mLsitview'");
    view = finder.findRequiredView(source, com.dorronor.houseStaff.R.id.content_view, "field 'mSpringView'");
    target.mSpringView = finder.castView(view, com.dorronor.houseStaff.R.id.content_view, "field 'mSpringView'");
    view = finder.findRequiredView(source, com.dorronor.houseStaff.R.id.statusview, "field 'mStatusview'");
    target.mStatusview = finder.castView(view, com.dorronor.houseStaff.R.id.statusview, "field 'mStatusview'");
    view = finder.findRequiredView(source, com.dorronor.houseStaff.R.id.MivRinghtImaged, "field 'MivRinghtImaged' and method 'OnClieck'");
    target.MivRinghtImaged = finder.castView(view, com.dorronor.houseStaff.R.id.MivRinghtImaged, "field 'MivRinghtImaged'");
    unbinder.viewMivRinghtImaged = view;
    // The debouncing listener drops repeat taps that arrive before the previous click has been
    // handled, then passes the tapped view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClieck(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mlaoutRight, "field 'mlaoutRight'");
    target.mlaoutRight = finder.castView(view, com.dorronor.houseStaff.R.id.mlaoutRight, "field 'mlaoutRight'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HistoryOrderActivity> implements Unbinder {
    private T target;

    /**
     * Holds the clicked view separately because target's field is nulled during unbind, yet the
     * listener still has to be removed from this view.
     */
    View viewMivRinghtImaged;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the already-unbound flag, since it is set to null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvTitle = null;
      target.mTvRightTitle = null;
      target.mToolbar = null;
      target.mLsitview = null;
      target.mSpringView = null;
      target.mStatusview = null;
      // The anonymous listener holds target, so leaving it attached would keep the activity
      // reachable from the view; it is removed before the field is nulled.
      viewMivRinghtImaged.setOnClickListener(null);
      target.MivRinghtImaged = null;
      target.mlaoutRight = null;
    }
  }
}
