/*
 * Looks up five required views in the fragment's inflated layout and assigns each to the matching
 * field on the target fragment. The returned unbinder later sets those same fields back to null.
 */
package com.dorronor.houseStaff.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.gplgsc.staff.R;

public class MonenyFragment$$ViewBinder<T extends MonenyFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the ID is not in the layout, and the description string names the
    // field in that error; castView converts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, com.dorronor.houseStaff.R.id.seach_iv, "field 'seachIv'");
    target.seachIv = finder.castView(view, com.dorronor.houseStaff.R.id.seach_iv, "field 'seachIv'");
    view = finder.findRequiredView(source, com.dorronor.houseStaff.R.id.tv_right_title, "field 'tvRightTitle'");
    target.tvRightTitle = finder.castView(view, com.dorronor.houseStaff.R.id.tv_right_title, "field 'tvRightTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mWebView, "field 'mWebView'");
    target.mWebView = finder.castView(view, com.dorronor.houseStaff.R.id.mWebView, "field 'mWebView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MonenyFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Unbinding works only once: the target is cleared below, so a second call fails here
      // instead of touching the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Nulling the fields drops the fragment's references to the views, so the fragment no longer
     * points at a layout that is gone.
     */
    protected void unbind(T target) {
      target.tvTitle = null;
      target.seachIv = null;
      target.tvRightTitle = null;
      target.toolbar = null;
      target.mWebView = null;
    }
  }
}
