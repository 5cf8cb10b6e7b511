/*
 * Wires PersonActivity's fields to views in its layout and sends the clickable rows to its single
 * click handler. bind looks up each id in the source hierarchy and casts the view into the
 * matching target field. For the eight clickable rows it also attaches a debouncing listener that
 * calls target.onViewClicked and stores the view in the InnerUnbinder that bind returns. Calling
 * unbind on that object later nulls the target's fields and removes those listeners; it works once
 * per bind, because it clears its own target reference when done.
 */
package com.dorronor.houseStaff.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.gplgsc.staff.R;

/**
 * Generic over the activity type, so a subclass of PersonActivity can be bound with the same
 * lookups. The target fields it writes are package-private, so this binder has to stay in the
 * activity's package.
 */
public class PersonActivity$$ViewBinder<T extends com.dorronor.houseStaff.activity.PersonActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is made before any lookup so each clickable view can be recorded in it as
        // soon as it is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView throws when the id is not in the source and puts the quoted description
        // in the message. A layout missing any of these ids therefore fails during bind rather
        // than leaving a null field to crash later.
        target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        // Reused for each clickable row, because the found view is needed three times: for the
        // cast field, for the unbinder slot and for the listener.
        View view;
        // The description names both the field and the method, so a missing id reports that it
        // breaks the click binding as well as the field.
        view = finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mlayoutHead, "field 'mlayoutHead' and method 'onViewClicked'");
        target.mlayoutHead = finder.castView(view, com.dorronor.houseStaff.R.id.mlayoutHead, "field 'mlayoutHead'");
        unbinder.headView = view;
        // All eight listeners forward to the same onViewClicked, which tells the rows apart by
        // view id. The debouncing base class drops a click that arrives while an earlier one is
        // still pending on the main thread, so a fast double tap opens one screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mtvUserName = finder.castView(finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mtvUserName, "field 'mtvUserName'"), com.dorronor.houseStaff.R.id.mtvUserName, "field 'mtvUserName'");
        view = finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mlayoutUserName, "field 'mlayoutUserName' and method 'onViewClicked'");
        target.mlayoutUserName = finder.castView(view, com.dorronor.houseStaff.R.id.mlayoutUserName, "field 'mlayoutUserName'");
        unbinder.userNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvUserPhone = finder.castView(finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mTvPhoneNumber, "field 'mTvUserPhone'"), com.dorronor.houseStaff.R.id.mTvPhoneNumber, "field 'mTvUserPhone'");
        view = finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mlayoutPhone, "field 'mlayoutPhone' and method 'onViewClicked'");
        target.mlayoutPhone = finder.castView(view, com.dorronor.houseStaff.R.id.mlayoutPhone, "field 'mlayoutPhone'");
        unbinder.phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvSexseleect = finder.castView(finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mTvSexseleect, "field 'mTvSexseleect'"), com.dorronor.houseStaff.R.id.mTvSexseleect, "field 'mTvSexseleect'");
        target.mTvSexValue = finder.castView(finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mTvSexValue, "field 'mTvSexValue'"), com.dorronor.houseStaff.R.id.mTvSexValue, "field 'mTvSexValue'");
        // The sex, age and address rows get fields but no listener, so taps on them reach no
        // handler from this binder.
        target.mlayoutSex = finder.castView(finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mlayoutSex, "field 'mlayoutSex'"), com.dorronor.houseStaff.R.id.mlayoutSex, "field 'mlayoutSex'");
        target.mTvAgeSelect = finder.castView(finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mTvAgeSelect, "field 'mTvAgeSelect'"), com.dorronor.houseStaff.R.id.mTvAgeSelect, "field 'mTvAgeSelect'");
        target.mTvAgeValue = finder.castView(finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mTvAgeValue, "field 'mTvAgeValue'"), com.dorronor.houseStaff.R.id.mTvAgeValue, "field 'mTvAgeValue'");
        target.mlayoutAge = finder.castView(finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mlayoutAge, "field 'mlayoutAge'"), com.dorronor.houseStaff.R.id.mlayoutAge, "field 'mlayoutAge'");
        target.mTvAddress = finder.castView(finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mTvAddress, "field 'mTvAddress'"), com.dorronor.houseStaff.R.id.mTvAddress, "field 'mTvAddress'");
        target.mlayoutAdress = finder.castView(finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mlayoutAdress, "field 'mlayoutAdress'"), com.dorronor.houseStaff.R.id.mlayoutAdress, "field 'mlayoutAdress'");
        target.mTvSelectStaff = finder.castView(finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mTvSelectStaff, "field 'mTvSelectStaff'"), com.dorronor.houseStaff.R.id.mTvSelectStaff, "field 'mTvSelectStaff'");
        view = finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mlayoutStaff, "field 'mlayoutStaff' and method 'onViewClicked'");
        target.mlayoutStaff = finder.castView(view, com.dorronor.houseStaff.R.id.mlayoutStaff, "field 'mlayoutStaff'");
        unbinder.staffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvRenzhen = finder.castView(finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mTvRenzhen, "field 'mTvRenzhen'"), com.dorronor.houseStaff.R.id.mTvRenzhen, "field 'mTvRenzhen'");
        view = finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mlayoutIdcard, "field 'mlayoutIdcard' and method 'onViewClicked'");
        target.mlayoutIdcard = finder.castView(view, com.dorronor.houseStaff.R.id.mlayoutIdcard, "field 'mlayoutIdcard'");
        unbinder.idcardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mlayoutUpdatePassword, "field 'mlayoutUpdatePassword' and method 'onViewClicked'");
        target.mlayoutUpdatePassword = finder.castView(view, com.dorronor.houseStaff.R.id.mlayoutUpdatePassword, "field 'mlayoutUpdatePassword'");
        unbinder.updatePasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mlayoutJianjie, "field 'mlayoutJianjie' and method 'onViewClicked'");
        target.mlayoutJianjie = finder.castView(view, com.dorronor.houseStaff.R.id.mlayoutJianjie, "field 'mlayoutJianjie'");
        unbinder.jianjieView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.contentLayout = finder.castView(finder.findRequiredView(source, com.dorronor.houseStaff.R.id.contentLayout, "field 'contentLayout'"), com.dorronor.houseStaff.R.id.contentLayout, "field 'contentLayout'");
        target.mIvUserHead = finder.castView(finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mIvUserHead, "field 'mIvUserHead'"), com.dorronor.houseStaff.R.id.mIvUserHead, "field 'mIvUserHead'");
        target.mLayoutContent = finder.castView(finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mLayoutConten, "field 'mLayoutContent'"), com.dorronor.houseStaff.R.id.mLayoutConten, "field 'mLayoutContent'");
        target.mTvqianqiye = finder.castView(finder.findRequiredView(source, com.dorronor.houseStaff.R.id.qianqiye, "field 'mTvqianqiye'"), com.dorronor.houseStaff.R.id.qianqiye, "field 'mTvqianqiye'");
        // This row is looked up only for its click: the activity has no field for it, so nothing
        // is cast or assigned.
        view = finder.findRequiredView(source, com.dorronor.houseStaff.R.id.mlayoutqianqiye, "method 'onViewClicked'");
         unbinder.qianqiyeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
           @Override
           public void doClick(View p0) {
               target.onViewClicked(p0);
           }
        });
        // The caller must keep this unbinder to clear the bindings later; the activity holds no
        // other reference to it.
        return unbinder;
    }

    /**
     * Overridable so a subclass binder can return its own InnerUnbinder that also clears extra
     * fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    /**
     * Holds the target until unbind runs, plus the eight views whose listeners bind installed.
     * These stored views are what unbind uses to detach the listeners.
     */
    protected static class InnerUnbinder<T extends com.dorronor.houseStaff.activity.PersonActivity> implements Unbinder {
        private T target;

        /**
         * Filled only by bind. unbind dereferences every one of these, so it assumes bind ran to
         * the end on this unbinder.
         */
        View headView;

        View userNameView;

        View phoneView;

        View staffView;

        View idcardView;

        View updatePasswordView;

        View jianjieView;
        View qianqiyeView;
        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws instead of quietly doing nothing, because the first one
            // nulled target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Nulls every field that bind set and removes each of the eight click listeners, so the
         * views no longer call back into the activity.
         */
        protected void unbind(T target) {
            target.mTvTitle = null;
            target.mToolbar = null;
            headView.setOnClickListener(null);
            target.mlayoutHead = null;
            target.mtvUserName = null;
            userNameView.setOnClickListener(null);
            target.mlayoutUserName = null;
            target.mTvUserPhone = null;
            phoneView.setOnClickListener(null);
            target.mlayoutPhone = null;
            target.mTvSexseleect = null;
            target.mTvSexValue = null;
            target.mlayoutSex = null;
            target.mTvAgeSelect = null;
            target.mTvAgeValue = null;
            target.mlayoutAge = null;
            target.mTvAddress = null;
            target.mlayoutAdress = null;
            target.mTvSelectStaff = null;
            staffView.setOnClickListener(null);
            target.mlayoutStaff = null;
            target.mTvRenzhen = null;
            idcardView.setOnClickListener(null);
            target.mlayoutIdcard = null;
            updatePasswordView.setOnClickListener(null);
            target.mlayoutUpdatePassword = null;
            jianjieView.setOnClickListener(null);
            target.mlayoutJianjie = null;
            target.contentLayout = null;
            target.mIvUserHead = null;
            target.mLayoutContent = null;
            target.mTvqianqiye = null;

            // qianqiyeView has no matching target field, so this stored reference is the only way
            // to reach its listener.
            qianqiyeView.setOnClickListener(null);
        }
    }
}
