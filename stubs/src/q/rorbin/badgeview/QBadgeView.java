// Stand-in for BadgeView (q.rorbin.badgeview): a red badge drawn in the top-right corner of its target.
// bindTarget puts the target and the badge into a FrameLayout container in the target's place (binding again
// replaces the earlier badge). When a drag listener is set, dragging the badge farther than three times its
// size and releasing it dismisses it (STATE_SUCCEED); a shorter drag springs back (STATE_CANCELED).
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class QBadgeView extends View implements Badge {
    private int mNumber;
    private float mPadding;
    private float mTextSize;
    private float mOffsetX;
    private float mOffsetY;
    private View mTarget;
    private OnDragStateChangedListener mDragListener;

    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBadgeRect = new RectF();
    private float mDragDx;
    private float mDragDy;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public QBadgeView(Context context) {
        super(context);
        mBadgePaint.setColor(0xFFE84E40);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mPadding = dp(5);
        mTextSize = sp(11);
        mOffsetX = dp(1);
        mOffsetY = dp(1);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        mNumber = badgeNumber;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        mPadding = isDpValue ? dp(padding) : padding;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        mTextSize = isSpValue ? sp(size) : size;
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? dp(offsetX) : offsetX;
        mOffsetY = isDpValue ? dp(offsetY) : offsetY;
        invalidate();
        return this;
    }

    @Override
    public Badge bindTarget(View target) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        mTarget = target;
        ViewGroup parent = (ViewGroup) target.getParent();
        // A target without a parent is only remembered here and no badge is shown. The library
        // throws IllegalStateException for such a target.
        if (parent == null) {
            return this;
        }
        FrameLayout container;
        if (parent instanceof BadgeContainer) {
            container = (FrameLayout) parent;
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                if (container.getChildAt(i) instanceof QBadgeView) {
                    container.removeViewAt(i);
                }
            }
        } else {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            container = new BadgeContainer(getContext());
            parent.addView(container, index, params);
            container.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        container.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return this;
    }

    @Override
    public Badge setOnDragStateChangedListener(OnDragStateChangedListener listener) {
        mDragListener = listener;
        return this;
    }

    /** Where the badge sits when not dragged; empty when hidden. */
    private boolean computeBadgeRect() {
        if (mNumber == 0 || mTarget == null) return false;
        String text = badgeText();
        mTextPaint.setTextSize(mTextSize);
        float height = text.isEmpty() ? mPadding * 2 : mTextSize + mPadding;
        float width = text.isEmpty() ? height : Math.max(height, mTextPaint.measureText(text) + mPadding * 2);
        // Kept inside this view (the container's size), where it can be drawn.
        float right = Math.min(mTarget.getRight() - getLeft() - mOffsetX, getWidth());
        float top = Math.max(mTarget.getTop() - getTop() + mOffsetY, 0);
        mBadgeRect.set(right - width, top, right, top + height);
        return true;
    }

    private String badgeText() {
        if (mNumber < 0 || mTextSize <= 0) return "";
        return mNumber > 99 ? "99+" : String.valueOf(mNumber);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!computeBadgeRect()) return;
        canvas.save();
        // While dragging, this stub only shifts the badge inside its container, where it is
        // clipped. The library draws the dragged badge over the activity's root view, with a
        // stretched tail back to its resting place.
        canvas.translate(mDragDx, mDragDy);
        float radius = mBadgeRect.height() / 2;
        canvas.drawRoundRect(mBadgeRect, radius, radius, mBadgePaint);
        String text = badgeText();
        if (!text.isEmpty()) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            canvas.drawText(text, mBadgeRect.centerX(), mBadgeRect.centerY() - (fm.ascent + fm.descent) / 2, mTextPaint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mDragListener == null || !computeBadgeRect()) return false;
                RectF hit = new RectF(mBadgeRect);
                hit.inset(-dp(8), -dp(8));
                if (!hit.contains(event.getX(), event.getY())) return false;
                mDownX = event.getX();
                mDownY = event.getY();
                mDragging = true;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                mDragListener.onDragStateChanged(OnDragStateChangedListener.STATE_START, this, mTarget);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) return false;
                mDragDx = event.getX() - mDownX;
                mDragDy = event.getY() - mDownY;
                invalidate();
                mDragListener.onDragStateChanged(OnDragStateChangedListener.STATE_DRAGGING, this, mTarget);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) return false;
                mDragging = false;
                boolean away = event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.hypot(mDragDx, mDragDy) > Math.max(mBadgeRect.height(), dp(10)) * 3;
                mDragDx = 0;
                mDragDy = 0;
                if (away) {
                    mNumber = 0;
                    invalidate();
                    mDragListener.onDragStateChanged(OnDragStateChangedListener.STATE_SUCCEED, this, mTarget);
                } else {
                    invalidate();
                    mDragListener.onDragStateChanged(OnDragStateChangedListener.STATE_CANCELED, this, mTarget);
                }
                return true;
            default:
                return mDragging;
        }
    }

    /** The container bindTarget puts in the target's place. */
    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }
}
