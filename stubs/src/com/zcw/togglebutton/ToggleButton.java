// Stand-in for ToggleButton (com.zcw.togglebutton): an iOS-style switch, a rounded track with a round knob.
// A tap toggles it and notifies OnToggleChanged; setToggleOn/setToggleOff change it without notifying.
package com.zcw.togglebutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {
    private static final int ON_COLOR = Color.parseColor("#4ebb7f");
    private static final int OFF_BORDER_COLOR = Color.parseColor("#dadbda");

    private boolean mToggleOn;
    /** 0 = off position, 1 = on position. */
    private float mPosition;
    private ValueAnimator mAnimator;
    private OnToggleChanged mListener;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Custom layout attributes such as tbOnColor, tbBorderWidth or tbAsDefaultOn are ignored in
     * this stub. It always draws its fixed colors and starts in the off state, whereas the library
     * reads those attributes from the layout.
     */
    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(v -> toggle());
    }

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        mListener = listener;
    }

    /** Flips the state (animated) and notifies the listener. */
    public void toggle() {
        setState(!mToggleOn, true);
        if (mListener != null) {
            mListener.onToggle(mToggleOn);
        }
    }

    public void setToggleOn() {
        setToggleOn(false);
    }

    public void setToggleOn(boolean animate) {
        setState(true, animate);
    }

    public void setToggleOff() {
        setToggleOff(false);
    }

    public void setToggleOff(boolean animate) {
        setState(false, animate);
    }

    private void setState(boolean on, boolean animate) {
        mToggleOn = on;
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        float target = on ? 1f : 0f;
        if (animate) {
            mAnimator = ValueAnimator.ofFloat(mPosition, target);
            mAnimator.setDuration(200);
            mAnimator.addUpdateListener(a -> {
                mPosition = (Float) a.getAnimatedValue();
                invalidate();
            });
            mAnimator.start();
        } else {
            mPosition = target;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) return;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = h / 2;
        float border = Math.max(1f, h / 20);

        mRect.set(left, top, left + w, top + h);
        mPaint.setColor(blend(OFF_BORDER_COLOR, ON_COLOR, mPosition));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // The white inside of the off track shrinks away as the switch turns on.
        float inset = border + (radius - border) * mPosition;
        mRect.set(left + inset, top + inset, left + w - inset, top + h - inset);
        mPaint.setColor(Color.WHITE);
        if (mRect.height() > 0) {
            canvas.drawRoundRect(mRect, mRect.height() / 2, mRect.height() / 2, mPaint);
        }
        float knobCenter = left + radius + (w - 2 * radius) * mPosition;
        mPaint.setColor(blend(OFF_BORDER_COLOR, ON_COLOR, mPosition));
        canvas.drawCircle(knobCenter, top + radius, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(knobCenter, top + radius, radius - border, mPaint);
    }

    private static int blend(int from, int to, float t) {
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * t);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * t);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t);
        return Color.rgb(r, g, b);
    }
}
