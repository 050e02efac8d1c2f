// Stand-in for Android-PickerView 4.1.x wheel (com.contrarywind): a flat wheel showing five adapter items, the
// middle one selected between two lines. Drag or fling scrolls it; when it settles on an item the
// OnItemSelectedListener gets that index (setCurrentItem does not fire it).
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private boolean mCyclic = true;
    private int mCurrentItem;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mItemHeight;
    private final int mCenterColor = Color.parseColor("#2a2a2a");
    private final int mOuterColor = Color.parseColor("#a8a8a8");

    /** Scroll position in pixels: item i is centred when it equals i * mItemHeight. */
    private float mScrollY;
    private float mLastY;
    private VelocityTracker mVelocityTracker;
    private final Scroller mScroller;
    private final int mMinFling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        // The attribute set only reaches View here; the real widget reads its pickerview styleable
        // attributes (text size, colours, gravity, divider) from it, so setting those in XML has
        // no effect on this stub.
        super(context, attrs);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.parseColor("#d5d5d5"));
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        mScroller = new Scroller(context);
        mMinFling = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        mScroller.forceFinished(true);
        removeCallbacks(mScrollStep);
        int count = getCount();
        mCurrentItem = count == 0 ? 0 : Math.min(Math.max(mCurrentItem, 0), count - 1);
        mScrollY = mCurrentItem * mItemHeight;
        invalidate();
    }

    /** Shows that item as selected without notifying the listener. */
    public void setCurrentItem(int currentItem) {
        mScroller.forceFinished(true);
        removeCallbacks(mScrollStep);
        mCurrentItem = currentItem;
        mScrollY = currentItem * mItemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    private int getCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    /** Index of the item at a scroll position, wrapped or clamped; -1 when it is off the ends of a non-cyclic wheel. */
    private int indexAt(int position) {
        int count = getCount();
        if (count == 0) return -1;
        if (mCyclic) return ((position % count) + count) % count;
        return position >= 0 && position < count ? position : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Items are drawn flat, evenly spaced and at one size; the real widget draws them bent around
     * a cylinder, shrinking and squashing toward the top and bottom.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float half = mItemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, mLinePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, mLinePaint);
        if (getCount() == 0) return;
        int first = (int) Math.floor(mScrollY / mItemHeight) - VISIBLE_ITEMS / 2 - 1;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        for (int pos = first; pos <= first + VISIBLE_ITEMS + 2; pos++) {
            int index = indexAt(pos);
            if (index < 0) continue;
            float y = centerY + pos * mItemHeight - mScrollY;
            mTextPaint.setColor(Math.abs(y - centerY) < half ? mCenterColor : mOuterColor);
            Object item = mAdapter.getItem(index);
            canvas.drawText(item == null ? "" : item.toString(), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCount() == 0) return false;
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                removeCallbacks(mScrollStep);
                mLastY = event.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mScrollY = clamp(mScrollY + mLastY - event.getY());
                mLastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (Math.abs(velocity) > mMinFling) {
                    int min = mCyclic ? Integer.MIN_VALUE / 2 : 0;
                    int max = mCyclic ? Integer.MAX_VALUE / 2 : (getCount() - 1) * mItemHeight;
                    mScroller.fling(0, (int) mScrollY, 0, (int) -velocity, 0, 0, min, max);
                    postOnAnimation(mScrollStep);
                } else {
                    settle();
                }
                return true;
            default:
                return true;
        }
    }

    private float clamp(float scrollY) {
        if (mCyclic) return scrollY;
        return Math.max(0, Math.min(scrollY, (getCount() - 1) * mItemHeight));
    }

    /** Runs the fling/snap of mScroller frame by frame, then settles. */
    private final Runnable mScrollStep = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                mScrollY = clamp(mScroller.getCurrY());
                invalidate();
                if (!mScroller.isFinished()) {
                    postOnAnimation(this);
                    return;
                }
            }
            settle();
        }
    };

    /** Snaps to the nearest item and reports it. */
    private void settle() {
        int position = Math.round(mScrollY / mItemHeight);
        int target = position * mItemHeight;
        if (mScrollY != target) {
            mScroller.startScroll(0, (int) mScrollY, 0, target - (int) mScrollY, 150);
            postOnAnimation(mScrollStep);
            return;
        }
        int index = indexAt(position);
        if (index < 0) return;
        // Keep the position small on a cyclic wheel.
        mScrollY = index * mItemHeight;
        mCurrentItem = index;
        invalidate();
        // The listener is called at once, inside settle; the real widget posts the call to its
        // handler to run a little later.
        if (mListener != null) mListener.onItemSelected(index);
    }
}
