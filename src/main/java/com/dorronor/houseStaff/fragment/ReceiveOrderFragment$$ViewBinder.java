/*
 * Binds four view fields of a ReceiveOrderFragment to views found in the given source by resource
 * id, and returns an unbinder that later sets them back to null. bind must run before the fragment
 * uses those fields, and each returned unbinder can be used only once.
 */
package com.dorronor.houseStaff.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.classic.common.MultipleStatusView;
import com.dorronor.houseStaff.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ReceiveOrderFragment$$ViewBinder<T extends ReceiveOrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is not in the source, so a layout that lacks any of these
    // ids stops binding here instead of leaving the field null.
    target.mLsitview = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lsitview, "field 'mLsitview'"), R.id.lsitview, "field 'mLsitview'");
    target.mSpringView = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.content_view, "field 'mSpringView'"), R.id.content_view, "field 'mSpringView'");
    target.mStatusview = (MultipleStatusView) finder.castView((View) finder.findRequiredView(source, R.id.statusview, "field 'mStatusview'"), R.id.statusview, "field 'mStatusview'");
    // emptyView is kept as a plain View, so no castView step is needed.
    target.emptyView = (View) finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ReceiveOrderFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first call makes any second unbind call fail here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the four fields that bind set, so the fragment holds no views after
     * unbinding.
     */
    protected void unbind(T target) {
      target.mLsitview = null;
      target.mSpringView = null;
      target.mStatusview = null;
      target.emptyView = null;
    }
  }
}
