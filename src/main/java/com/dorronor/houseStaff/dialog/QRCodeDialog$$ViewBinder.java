/*
 * Butter Knife binder that stores the dialog's single image view in QRCodeDialog.qrImage and
 * returns an unbinder that nulls it again. A second unbind throws.
 */
package com.dorronor.houseStaff.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.houseStaff.R;

public class QRCodeDialog$$ViewBinder<T extends QRCodeDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Fails at bind time if the id is absent or is not an ImageView.
    target.qrImage = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.qrImage, "field 'qrImage'"), R.id.qrImage, "field 'qrImage'"));
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends QRCodeDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears the target reference after unbinding, so repeated calls throw IllegalStateException.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.qrImage = null;
    }
  }
}
