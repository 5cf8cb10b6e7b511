/*
 * Shows a clear icon in the right compound drawable slot. Focus changes and text changes both call
 * updateClearIcon, which decides visibility from flag, focus and text length. onTouchEvent empties
 * the field when a release lands over that icon.
 */
package com.dorronor.houseStaff.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.dorronor.houseStaff.R;

/**
 * 有内容且获得焦点时右侧显示清除图标，点击图标清空内容。setFlag(false) 后不再显示图标。
 */
public class ClearEditText extends AppCompatEditText {

    /**
     * Compared by identity with the right slot to tell whether the clear icon is currently shown.
     */
    private Drawable mClearDrawable;
    /**
     * Mirrors the last onFocusChanged value and starts false, so no icon appears before the first
     * focus event even if there is text.
     */
    private boolean hasFocus;
    private boolean flag = true;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearDrawable = ContextCompat.getDrawable(context, R.drawable.widget_ic_clear);
        // Bounds must be set here, because setCompoundDrawables draws with whatever bounds the
        // drawable already has.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        updateClearIcon();
    }

    /**
     * false: 不再显示清除图标
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        hasFocus = focused;
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == mClearDrawable) {
            // The tap counts when x falls between the start of the total right padding and the
            // inner edge of the plain padding, so over the icon and its drawable padding; y is not
            // checked.
            boolean touchIcon = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchIcon) {
                // Clearing fires onTextChanged, which then hides the icon because the length
                // becomes 0.
                setText("");
            }
        }
        // The event always reaches the parent, so normal cursor and focus handling still happen.
        return super.onTouchEvent(event);
    }

    private void updateClearIcon() {
        // 父类构造时 onTextChanged 已会被调用，此时图标还没创建
        if (mClearDrawable == null) {
            return;
        }
        // For example, focused, flag true and text "ab" show the icon; losing focus or
        // setFlag(false) hides it.
        boolean visible = flag && hasFocus && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // 只在显示状态变化时重设，其余图标保持不变
        if (visible != (drawables[2] == mClearDrawable)) {
            setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
        }
    }
}
