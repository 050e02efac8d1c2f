/*
 * Draws a fixed-size progress ring from a single stored percentage: a full track circle, an arc
 * whose sweep is proportional to the percentage, and the rounded number in the centre. setPercent
 * clamps and stores the value, then invalidates the view so the next onDraw shows it. onMeasure
 * asks for 40dp plus padding in each direction.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small progress ring: a grey circle, an orange arc over percent of it (clockwise from 12
 * o'clock) and the rounded percentage ("45%") in the middle. setPercent takes 0..100; values
 * outside are clamped.
 */
public class PercentLemon extends View {

    private static final int TRACK_COLOR = 0xFFEEEEEE;
    private static final int ARC_COLOR = 0xFFF35C18;
    private static final int TEXT_COLOR = 0xFFF35C18;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Always within 0..100 once setPercent has run; it starts at 0.
     */
    private float percent;

    public PercentLemon(Context context) {
        this(context, null);
    }

    public PercentLemon(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setColor(TRACK_COLOR);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(3 * density);
        // Round caps make the arc ends rounded; they reach half a stroke width past the sweep.
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(ARC_COLOR);
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity makes the 10 units follow the user's font scale, as sp do.
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setPercent(float percent) {
        // Out-of-range input is clamped, e.g. 120 becomes 100 and -5 becomes 0.
        this.percent = Math.max(0f, Math.min(100f, percent));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        int w = resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = arcPaint.getStrokeWidth();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The stroke is centred on the oval's edge, so shrinking by one stroke width keeps it
        // inside the content box, e.g. an 80px box with a 6px stroke gives a 74px diameter.
        float d = Math.min(w, h) - stroke;
        // When padding leaves no room, nothing is drawn, not even the text.
        if (d <= 0) return;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        oval.set(cx - d / 2f, cy - d / 2f, cx + d / 2f, cy + d / 2f);
        canvas.drawOval(oval, trackPaint);
        if (percent > 0) {
            // -90 degrees starts the arc at 12 o'clock and the sweep runs clockwise, e.g. 25
            // percent gives 90 degrees.
            canvas.drawArc(oval, -90f, 360f * percent / 100f, false, arcPaint);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The label is rounded to a whole number, e.g. 44.5 shows as 45%.
        canvas.drawText(Math.round(percent) + "%", cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
