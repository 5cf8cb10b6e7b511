/*
 * Draws a row of five five-pointed stars and fills them from the left in proportion to a
 * fractional rating. setStar stores the value and invalidates, so the next onDraw repaints with
 * it. onMeasure asks for a size from fixed dp sizes, while onDraw works out the star edge again
 * from the size it actually got. One shared Path is rebuilt by buildStar for each star before both
 * of that star's draws.
 */
package com.dorronor.houseStaff.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dorronor.houseStaff.R;

/**
 * 5颗星的评分显示，setStar 可为小数(如 4.5 显示四颗半)
 */
public class RatingBar extends View {

    /**
     * Used by both onMeasure and onDraw, so changing it changes the wanted width and the per-star
     * size together.
     */
    private static final int STAR_COUNT = 5;

    /**
     * Any value works: below 0 fills nothing and above 5 fills every star, because onDraw clamps
     * each star's share to 0..1.
     */
    private float star;
    private final float starSize;
    private final float starGap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int colorOn;
    private final int colorOff;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Preferred sizes in pixels, e.g. density 2 gives 28 px stars and 8 px gaps; onDraw keeps
        // the gap but derives its own star size.
        starSize = 14 * density;
        starGap = 4 * density;
        colorOn = ContextCompat.getColor(context, R.color.widget_star_on);
        colorOff = ContextCompat.getColor(context, R.color.widget_star_off);
    }

    public void setStar(float star) {
        this.star = star;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Density 2 wants 5*28 + 4*8 = 172 px plus horizontal padding; resolveSize lets the
        // parent's spec cap or replace it.
        int w = (int) (STAR_COUNT * starSize + (STAR_COUNT - 1) * starGap) + getPaddingLeft() + getPaddingRight();
        int h = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The edge must fit the height and a fifth of the width left after the gaps: width 172,
        // height 28 gives min(28, (172-32)/5) = 28.
        float size = Math.min(height, (width - (STAR_COUNT - 1) * starGap) / STAR_COUNT);
        // Centres the stars vertically when the view is taller than a star.
        float top = getPaddingTop() + (height - size) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + starGap);
            buildStar(left, top, size);
            paint.setColor(colorOff);
            canvas.drawPath(path, paint);
            // Share of star i to colour: rating 4.5 gives 1 for i = 3 and 0.5 for i = 4; rating
            // 3.2 gives -0.8 at i = 4, clamped to 0.
            float fill = Math.max(0, Math.min(1, star - i));
            if (fill > 0) {
                // save/restore keeps this clip from cutting the following stars.
                canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                paint.setColor(colorOn);
                canvas.drawPath(path, paint);
                canvas.restore();
            }
        }
    }

    /**
     * 五角星路径，外接正方形左上角 (left, top)，边长 size
     */
    private void buildStar(float left, float top, float size) {
        path.reset();
        float cx = left + size / 2;
        float cy = top + size / 2;
        float outer = size / 2;
        // The inner radius at 0.4 of the outer sets how deep the notches between points go.
        float inner = outer * 0.4f;
        // Ten vertices, 36 degrees apart, alternating point and notch, starting at -90 degrees so
        // the first point faces straight up on the downward y axis.
        for (int i = 0; i < 10; i++) {
            float r = i % 2 == 0 ? outer : inner;
            double angle = Math.toRadians(-90 + i * 36);
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }
}
