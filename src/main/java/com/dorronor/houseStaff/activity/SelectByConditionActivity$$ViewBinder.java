/*
 * Binds the filter screen's header, order field, week and month presets, date rows and action
 * buttons from the layout. It attaches a debouncing click listener to seven of these views, and
 * all seven lead to the single handler onClieck. Every lookup uses findRequiredView, so a layout
 * without one of these ids fails during bind. The unbinder keeps its own reference to each
 * clickable view. It then detaches those listeners and nulls all bound activity fields exactly
 * once.
 */
package com.dorronor.houseStaff.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.houseStaff.R;

public class SelectByConditionActivity$$ViewBinder<T extends SelectByConditionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {


    // The unbinder is created first so each clickable view can be saved in it right after lookup.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Views without a click handler are just found and cast, and get no listener.
    target.ivClose = finder.castView(finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'"), R.id.iv_close, "field 'ivClose'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, com.gplgsc.staff.R.id.tv_title, "field 'tvTitle'"), com.gplgsc.staff.R.id.tv_title, "field 'tvTitle'");
    target.seachIv = finder.castView(finder.findRequiredView(source, R.id.seach_iv, "field 'seachIv'"), R.id.seach_iv, "field 'seachIv'");
    target.tvRightTitle = finder.castView(finder.findRequiredView(source, R.id.tv_right_title, "field 'tvRightTitle'"), R.id.tv_right_title, "field 'tvRightTitle'");
    target.MivRinghtImaged = finder.castView(finder.findRequiredView(source, R.id.MivRinghtImaged, "field 'MivRinghtImaged'"), R.id.MivRinghtImaged, "field 'MivRinghtImaged'");
    target.mlaoutRight = finder.castView(finder.findRequiredView(source, R.id.mlaoutRight, "field 'mlaoutRight'"), R.id.mlaoutRight, "field 'mlaoutRight'");
    target.toolbar = finder.castView(finder.findRequiredView(source, com.gplgsc.staff.R.id.toolbar, "field 'toolbar'"), com.gplgsc.staff.R.id.toolbar, "field 'toolbar'");
    target.mEdOrderId = finder.castView(finder.findRequiredView(source, R.id.mEdOrderId, "field 'mEdOrderId'"), R.id.mEdOrderId, "field 'mEdOrderId'");
    // The local variable view is reused for each clickable view, so each one is copied into its
    // own unbinder field before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.mTvWeek, "field 'mTvWeek' and method 'onClieck'");
    target.mTvWeek = finder.castView(view, R.id.mTvWeek, "field 'mTvWeek'");
    unbinder.weekView = view;
    // All seven listeners call the same onClieck, which tells the clicks apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClieck(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvMonth, "field 'mTvMonth' and method 'onClieck'");
    target.mTvMonth = finder.castView(view, R.id.mTvMonth, "field 'mTvMonth'");
    unbinder.monthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClieck(p0);
      }
    });
    // The start-date text has no listener of its own; clicks are taken by its container
    // mlayout_strattime, which is bound just below.
    target.mtvStartTime = finder.castView(finder.findRequiredView(source, R.id.mtvStartTime, "field 'mtvStartTime'"), R.id.mtvStartTime, "field 'mtvStartTime'");
    view = finder.findRequiredView(source, R.id.mlayout_strattime, "field 'mlayoutStrattime' and method 'onClieck'");
    target.mlayoutStrattime = finder.castView(view, R.id.mlayout_strattime, "field 'mlayoutStrattime'");
    unbinder.startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClieck(p0);
      }
    });
    // The stop-date text works the same way: clicks go to the mlayout_StopTime container.
    target.mTvStopTime = finder.castView(finder.findRequiredView(source, R.id.mTvStopTime, "field 'mTvStopTime'"), R.id.mTvStopTime, "field 'mTvStopTime'");
    view = finder.findRequiredView(source, R.id.mlayout_StopTime, "field 'mlayoutStopTime' and method 'onClieck'");
    target.mlayoutStopTime = finder.castView(view, R.id.mlayout_StopTime, "field 'mlayoutStopTime'");
    unbinder.stopTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClieck(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvReset, "field 'mTvReset' and method 'onClieck'");
    target.mTvReset = finder.castView(view, R.id.mTvReset, "field 'mTvReset'");
    unbinder.resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClieck(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvConfirmationcreening, "field 'mTvConfirmationcreening' and method 'onClieck'");
    target.mTvConfirmationcreening = finder.castView(view, R.id.mTvConfirmationcreening, "field 'mTvConfirmationcreening'");
    unbinder.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClieck(p0);
      }
    });
    // The field name mmIvSearch differs from the id mIvSearch; the quoted strings name the field
    // and are only used to describe a failed lookup or cast.
    view = finder.findRequiredView(source, R.id.mIvSearch, "field 'mmIvSearch' and method 'onClieck'");
    target.mmIvSearch = finder.castView(view, R.id.mIvSearch, "field 'mmIvSearch'");
    unbinder.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClieck(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound activity until the first unbind, plus one saved view for each listener
   * attached in bind.
   */
  protected static class InnerUnbinder<T extends SelectByConditionActivity> implements Unbinder {
    private T target;

    View weekView;

    View monthView;

    View startTimeView;

    View stopTimeView;

    View resetView;

    View confirmView;

    View searchView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The first unbind sets target to null at its end, so a second call throws here instead of
      // working on cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Listeners are removed through the saved views rather than the target fields, because each
     * matching target field is nulled in the same pass.
     */
    protected void unbind(T target) {
      target.ivClose = null;
      target.tvTitle = null;
      target.seachIv = null;
      target.tvRightTitle = null;
      target.MivRinghtImaged = null;
      target.mlaoutRight = null;
      target.toolbar = null;
      target.mEdOrderId = null;
      // Each listener is cleared just before its field is nulled, so the handler is removed while
      // the view reference is still held.
      weekView.setOnClickListener(null);
      target.mTvWeek = null;
      monthView.setOnClickListener(null);
      target.mTvMonth = null;
      target.mtvStartTime = null;
      startTimeView.setOnClickListener(null);
      target.mlayoutStrattime = null;
      target.mTvStopTime = null;
      stopTimeView.setOnClickListener(null);
      target.mlayoutStopTime = null;
      resetView.setOnClickListener(null);
      target.mTvReset = null;
      confirmView.setOnClickListener(null);
      target.mTvConfirmationcreening = null;
      searchView.setOnClickListener(null);
      target.mmIvSearch = null;
    }
  }
}
