/*
 * Connects MineFragment's annotated fields and its click handler to a view tree, and provides the
 * matching teardown. bind finds each required id under the source view and casts it into the
 * matching fragment field. For the eight clickable ids it also stores the found View in the
 * unbinder and attaches a debouncing listener that forwards to target.onViewClicked. The returned
 * InnerUnbinder holds the fragment until unbind runs. unbind removes those eight listeners and
 * nulls every bound field, and a second call throws IllegalStateException.
 */
package com.dorronor.houseStaff.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.widget.RatingBar;
import com.liaoinstan.springview.widget.SpringView;

// Generated code from Butter Knife. Do not modify!
public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  /**
   * source is the root view given to ButterKnife.bind. findRequiredView throws when an id is
   * missing under it, and the description string names the field in that error, so every id listed
   * here must be present in fragment_mine.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored in it right after it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // For clickable ids the local view is reused in four steps: found, cast into the field, stored
    // in the unbinder, then given a listener. The description names both the field and the method
    // because this id feeds both.
    view = finder.findRequiredView(source, R.id.mTvSetting, "field 'mTvSetting' and method 'onViewClicked'");
    target.mTvSetting = finder.castView(view, R.id.mTvSetting, "field 'mTvSetting'");
    unbinder.tvSettingView = view;
    // The debouncing listener drops a click that arrives right after one it has just handled, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only fields are found and cast in one expression. They get no listener and no
    // reference in the unbinder.
    target.mIvUserHead = finder.castView(finder.findRequiredView(source, R.id.mIvUserHead, "field 'mIvUserHead'"), R.id.mIvUserHead, "field 'mIvUserHead'");
    target.mTvUserName = finder.castView(finder.findRequiredView(source, R.id.mTvUserName, "field 'mTvUserName'"), R.id.mTvUserName, "field 'mTvUserName'");
    target.mIvcertification = finder.castView(finder.findRequiredView(source, R.id.mIvcertification, "field 'mIvcertification'"), R.id.mIvcertification, "field 'mIvcertification'");
    target.mRb = finder.castView(finder.findRequiredView(source, R.id.mRb, "field 'mRb'"), R.id.mRb, "field 'mRb'");
    target.mTvStaffType = finder.castView(finder.findRequiredView(source, R.id.mTvStaffType, "field 'mTvStaffType'"), R.id.mTvStaffType, "field 'mTvStaffType'");
    target.mTvAddres = finder.castView(finder.findRequiredView(source, R.id.mTvAddres, "field 'mTvAddres'"), R.id.mTvAddres, "field 'mTvAddres'");
    target.mTvStaffCount = finder.castView(finder.findRequiredView(source, R.id.mTvStaffCount, "field 'mTvStaffCount'"), R.id.mTvStaffCount, "field 'mTvStaffCount'");
    target.mTvGoodEvaluateCount = finder.castView(finder.findRequiredView(source, R.id.mTvGoodEvaluateCount, "field 'mTvGoodEvaluateCount'"), R.id.mTvGoodEvaluateCount, "field 'mTvGoodEvaluateCount'");
    target.mTvComplaintCount = finder.castView(finder.findRequiredView(source, R.id.mTvComplaintCount, "field 'mTvComplaintCount'"), R.id.mTvComplaintCount, "field 'mTvComplaintCount'");
    // The toggle view goes through the same four steps. Its clicks reach the remind branch of
    // onViewClicked, which sends the duty-status request.
    view = finder.findRequiredView(source, R.id.remind, "field 'remind' and method 'onViewClicked'");
    target.remind = finder.castView(view, R.id.remind, "field 'remind'");
    unbinder.remindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mLayoutAccount, "field 'mLayoutAccount' and method 'onViewClicked'");
    target.mLayoutAccount = finder.castView(view, R.id.mLayoutAccount, "field 'mLayoutAccount'");
    unbinder.layoutAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mLayoutStatistics, "field 'mLayoutStatistics' and method 'onViewClicked'");
    target.mLayoutStatistics = finder.castView(view, R.id.mLayoutStatistics, "field 'mLayoutStatistics'");
    unbinder.layoutStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mLayoutEvaluateManagement, "field 'mLayoutEvaluateManagement' and method 'onViewClicked'");
    target.mLayoutEvaluateManagement = finder.castView(view, R.id.mLayoutEvaluateManagement, "field 'mLayoutEvaluateManagement'");
    unbinder.layoutEvaluateManagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mlayoutOpinion, "field 'mlayoutOpinion' and method 'onViewClicked'");
    target.mlayoutOpinion = finder.castView(view, R.id.mlayoutOpinion, "field 'mlayoutOpinion'");
    unbinder.layoutOpinionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mLayoutStaff, "field 'mLayoutStaff' and method 'onViewClicked'");
    target.mLayoutStaff = finder.castView(view, R.id.mLayoutStaff, "field 'mLayoutStaff'");
    unbinder.layoutStaffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Ids and field names do not have to match. R.id.SpringView fills mSpringView here, and
    // further down R.id.company_title fills mTvcompany_title.
    target.mSpringView = finder.castView(finder.findRequiredView(source, R.id.SpringView, "field 'mSpringView'"), R.id.SpringView, "field 'mSpringView'");
    target.mTvStaffPhone = finder.castView(finder.findRequiredView(source, R.id.mTvStaffPhone, "field 'mTvStaffPhone'"), R.id.mTvStaffPhone, "field 'mTvStaffPhone'");
    view = finder.findRequiredView(source, R.id.mlayoutPerson, "field 'mlayoutPerson' and method 'onViewClicked'");
    target.mlayoutPerson = finder.castView(view, R.id.mlayoutPerson, "field 'mlayoutPerson'");
    unbinder.layoutPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvcompany_title = finder.castView(finder.findRequiredView(source, R.id.company_title, "field 'mTvcompany_title'"), R.id.company_title, "field 'mTvcompany_title'");
    // The caller keeps this unbinder and must call unbind on it to release the fragment's views.
    return unbinder;
  }

  /**
   * Kept as a separate protected factory so a subclass binder can return its own unbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Keeps the fragment and the eight views that got listeners, so unbind can reach the same View
   * objects found during bind.
   */
  protected static class InnerUnbinder<T extends com.dorronor.houseStaff.fragment.MineFragment> implements Unbinder {
    private T target;

    View tvSettingView;

    View remindView;

    View layoutAccountView;

    View layoutStatisticsView;

    View layoutEvaluateManagementView;

    View layoutOpinionView;

    View layoutStaffView;

    View layoutPersonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The reference is copied to a local first. The field is cleared only after the per-field
      // teardown has used it.
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of touching views
      // that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference lets the fragment be collected even if this unbinder is still held
      // somewhere.
      this.target = null;
    }

    /**
     * Each listener is removed before its field is nulled. The listeners capture the fragment, so
     * if they were left on the views, the views would keep the fragment reachable.
     */
    protected void unbind(final T target) {
      tvSettingView.setOnClickListener(null);
      target.mTvSetting = null;
      target.mIvUserHead = null;
      target.mTvUserName = null;
      target.mIvcertification = null;
      target.mRb = null;
      target.mTvStaffType = null;
      target.mTvAddres = null;
      target.mTvStaffCount = null;
      target.mTvGoodEvaluateCount = null;
      target.mTvComplaintCount = null;
      remindView.setOnClickListener(null);
      target.remind = null;
      layoutAccountView.setOnClickListener(null);
      target.mLayoutAccount = null;
      layoutStatisticsView.setOnClickListener(null);
      target.mLayoutStatistics = null;
      layoutEvaluateManagementView.setOnClickListener(null);
      target.mLayoutEvaluateManagement = null;
      layoutOpinionView.setOnClickListener(null);
      target.mlayoutOpinion = null;
      layoutStaffView.setOnClickListener(null);
      target.mLayoutStaff = null;
      target.mSpringView = null;
      target.mTvStaffPhone = null;
      layoutPersonView.setOnClickListener(null);
      target.mlayoutPerson = null;
      target.mTvcompany_title = null;
    }
  }
}
