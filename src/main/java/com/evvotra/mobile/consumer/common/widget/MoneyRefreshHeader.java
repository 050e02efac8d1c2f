/*
 * A SmartRefreshLayout header built in code: a vertical LinearLayout holding a drawn CoinView and
 * a status TextView. The layout drives it through the RefreshHeader callbacks. onMoving ties the
 * coin's Y rotation and scale to the pull fraction, and onStateChanged swaps the text.
 * onStartAnimator starts an endless spin, and onFinish stops it and returns how long the layout
 * waits before retracting. mSpin is shared state: while it runs, drag updates leave the coin
 * alone.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * The app's pull-to-refresh header: a gold "¥" coin above a status line. The coin turns with the
 * pull, spins while refreshing, and the line reads 下拉刷新 / 释放立即刷新 / 正在刷新... /
 * 刷新完成 (刷新失败).
 */
public class MoneyRefreshHeader extends LinearLayout implements RefreshHeader {

    /** How long the finished text stays before the header goes back, in ms. */
    private static final int FINISH_DELAY = 400;

    protected final CoinView mCoin;
    protected final TextView mTitleText;
    /**
     * Handed in by onInitialized and null before that, so subclasses check it before use.
     */
    protected RefreshKernel mKernel;
    /**
     * Created lazily on the first refresh and reused afterwards. stopSpin cancels it but does not
     * discard it.
     */
    private ObjectAnimator mSpin;

    public MoneyRefreshHeader(Context context) {
        this(context, null);
    }

    public MoneyRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are given in dp and multiplied by density. For example, at density 3 the 12 dp
        // padding is 36 px and the coin is 90 px square.
        int pad = (int) (12 * density);
        setPadding(0, pad, 0, pad);

        mCoin = new CoinView(context);
        int size = (int) (30 * density);
        addView(mCoin, new LayoutParams(size, size));

        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTitleText.setTextColor(0xFF999999);
        mTitleText.setText("下拉刷新");
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (6 * density);
        addView(mTitleText, lp);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move down with the content instead of staying fixed behind
        // it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        // The first colour is the background and the second is the text colour. Any further
        // colours are ignored.
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) mTitleText.setTextColor(colors[1]);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        mKernel = kernel;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // While the spin animator runs it owns rotationY, so drag updates are skipped to avoid
        // fighting it.
        if (mSpin == null || !mSpin.isRunning()) {
            // One full turn over the trigger distance; the coin grows to full size on the way.
            mCoin.setRotationY(360f * Math.min(percent, 1f));
            // Scale runs from 0.6 with no pull to 1 at the trigger point. For example, percent 0.5
            // gives a scale of 0.8 and a 180° turn. Beyond 1, both values stay capped.
            float scale = 0.6f + 0.4f * Math.min(percent, 1f);
            mCoin.setScaleX(scale);
            mCoin.setScaleY(scale);
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Full size is set here so the spin always runs on a full-size coin, whatever scale the
        // last drag update left.
        mCoin.setScaleX(1f);
        mCoin.setScaleY(1f);
        if (mSpin == null) {
            mSpin = ObjectAnimator.ofFloat(mCoin, View.ROTATION_Y, 0f, 360f);
            mSpin.setDuration(800);
            // Infinite repeat with a linear interpolator gives a steady 800 ms turn with no pause
            // between loops.
            mSpin.setRepeatCount(ValueAnimator.INFINITE);
            mSpin.setInterpolator(new LinearInterpolator());
        }
        mSpin.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        stopSpin();
        mTitleText.setText(success ? "刷新完成" : "刷新失败");
        // The return value is the delay in ms that the layout waits before retracting the header.
        return FINISH_DELAY;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTitleText.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                mTitleText.setText("释放立即刷新");
                break;
            case RefreshReleased:
            case Refreshing:
                mTitleText.setText("正在刷新...");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops the infinite animator from running on after the view leaves the
        // window.
        stopSpin();
        super.onDetachedFromWindow();
    }

    private void stopSpin() {
        if (mSpin != null) mSpin.cancel();
        // Rotation is reset so the coin faces front for the finish text and for the next pull.
        mCoin.setRotationY(0f);
    }

    /** A gold coin with a "¥" in the middle. */
    protected static class CoinView extends View {
        private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint rim = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

        CoinView(Context context) {
            super(context);
            fill.setColor(0xFFFFC107);
            rim.setColor(0xFFF09300);
            rim.setStyle(Paint.Style.STROKE);
            rim.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            text.setColor(0xFFFFFFFF);
            text.setFakeBoldText(true);
            text.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            // The radius leaves room for the rim stroke, which is centred on the circle's edge.
            // For example, a 90 px view at density 3 gives 45 - 6 = 39.
            float r = Math.min(cx, cy) - rim.getStrokeWidth();
            if (r <= 0) return;
            canvas.drawCircle(cx, cy, r, fill);
            canvas.drawCircle(cx, cy, r, rim);
            text.setTextSize(r * 1.2f);
            Paint.FontMetrics fm = text.getFontMetrics();
            // Moving the baseline down by half of ascent plus descent centres the glyph vertically
            // on cy.
            canvas.drawText("¥", cx, cy - (fm.ascent + fm.descent) / 2f, text);
        }
    }
}
