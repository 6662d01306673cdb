// Stand-in for the MyRatingBar library's star rating view: draws a row of stars (5 by default),
// filled up to the rating; a touch or drag sets the rating to the star under the finger (whole
// stars, at least 1) and tells the OnRatingChangeListener. Usable from XML with no custom attrs.
package com.xl.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyRatingBar extends View {
    public interface OnRatingChangeListener {
        void onRatingChange(MyRatingBar ratingBar, float RatingCount);
    }

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private int starCount = 5;
    private float starSize;
    private float starGap;
    private float rating;
    private OnRatingChangeListener listener;

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        starSize = 28 * density;
        starGap = 6 * density;
        fill.setColor(Color.rgb(0xFF, 0xB4, 0x00));
        empty.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
        setClickable(true);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    /** Sets the rating (clamped to 0..star count) and tells the listener when it changes. */
    public void setRating(float value) {
        value = Math.max(0, Math.min(starCount, value));
        if (value == rating) return;
        rating = value;
        invalidate();
        if (listener != null) listener.onRatingChange(this, rating);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) Math.ceil(starCount * starSize + (starCount - 1) * starGap) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(starSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = cellSize();
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        for (int i = 0; i < starCount; i++) {
            float left = getPaddingLeft() + i * (size + starGap);
            buildStar(left, top, size);
            canvas.drawPath(star, empty);
            float part = Math.max(0, Math.min(1, rating - i));
            if (part > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + size * part, top + size);
                canvas.drawPath(star, fill);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setRating(starAt(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
                setRating(starAt(event.getX()));
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The 1-based star under x, at least 1 and at most the star count. */
    private int starAt(float x) {
        float cell = cellSize() + starGap;
        int n = (int) Math.floor((x - getPaddingLeft() + starGap / 2) / cell) + 1;
        return Math.max(1, Math.min(starCount, n));
    }

    /** The star size, shrunk when the view is laid out narrower or lower than the stars need. */
    private float cellSize() {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = starSize;
        if (w > 0) size = Math.min(size, (w - (starCount - 1) * starGap) / starCount);
        if (h > 0) size = Math.min(size, h);
        return Math.max(1, size);
    }

    private void buildStar(float left, float top, float size) {
        star.reset();
        float cx = left + size / 2, cy = top + size / 2 + size * 0.05f;
        float outer = size / 2, inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            double a = Math.PI / 2 + i * Math.PI / 5;
            float r = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(a)), y = cy - (float) (r * Math.sin(a));
            if (i == 0) star.moveTo(x, y);
            else star.lineTo(x, y);
        }
        star.close();
    }
}
