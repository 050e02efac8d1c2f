// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout): a ViewGroup holding one content
// child plus a header above it and a footer below it. Pulling down past the header height refreshes, pulling
// up past the footer height (or scrolling the content to its end) loads more; autoRefresh() refreshes as if
// pulled. Every header/footer SpinnerStyle is laid out like Translate. No srl* layout attributes are read.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayDeque;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;
    /**
     * Every spinner animation here takes this fixed time with the default interpolator; the real
     * layout uses a settable rebound duration, 300 ms by default.
     */
    private static final int ANIM_DURATION = 250;

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private View mContent;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mHeaderTranslationContent = true;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private RefreshState mState = RefreshState.None;
    private int mSpinner;
    private ValueAnimator mAnimator;
    private int mHeaderHeight = -1;
    private int mFooterHeight = -1;

    private final int mTouchSlop;
    private final int mDefaultTrigger;
    private float mDownY;
    private boolean mDragging;
    private boolean mDragDown;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final RefreshKernel mKernel = new Kernel();

    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = this::autoLoadMoreIfAtEnd;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultTrigger = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    /** The header every layout without its own gets (created when the layout is attached). */
    public static void setDefaultRefreshHeaderCreator(@NonNull DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    /** The footer every layout without its own gets (created when the layout is attached). */
    public static void setDefaultRefreshFooterCreator(@NonNull DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mHeader == null) {
                mHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mFooter == null) {
                mFooter = (RefreshFooter) child;
                if (!mManualLoadMore) mEnableLoadMore = true;
            } else if (mContent == null) {
                mContent = child;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mHeader == null && sHeaderCreator != null) {
            setRefreshHeader(sHeaderCreator.createRefreshHeader(getContext(), this));
        }
        if (mFooter == null && sFooterCreator != null) {
            boolean manual = mManualLoadMore, enabled = mEnableLoadMore;
            setRefreshFooter(sFooterCreator.createRefreshFooter(getContext(), this));
            // A default footer does not switch load-more on by itself.
            mManualLoadMore = manual;
            mEnableLoadMore = enabled;
        }
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        if (mAnimator != null) mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    // ---- RefreshLayout ----

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        mHeaderTranslationContent = enabled;
        applySpinner();
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        if (mHeader != null) removeView(mHeader.getView());
        mHeader = header;
        mHeaderHeight = -1;
        addView(header.getView(), childParams(header.getView()));
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        if (mFooter != null) removeView(mFooter.getView());
        mFooter = footer;
        mFooterHeight = -1;
        if (!mManualLoadMore) mEnableLoadMore = true;
        addView(footer.getView(), childParams(footer.getView()));
        return this;
    }

    private LayoutParams childParams(View view) {
        LayoutParams lp = view.getLayoutParams();
        int height = lp != null && lp.height > 0 ? lp.height : LayoutParams.WRAP_CONTENT;
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, height);
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore && listener != null) mEnableLoadMore = true;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        setState(RefreshState.PullDownToRefresh);
        animSpinner(headerTrigger(), null);
        // Like a pull, the refresh starts after this call returns.
        mHandler.post(() -> {
            if (mState == RefreshState.PullDownToRefresh) {
                setState(RefreshState.RefreshReleased);
                if (mHeader != null) mHeader.onReleased(this, headerTrigger(), maxDrag(headerTrigger()));
                startRefresh();
            }
        });
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // Finishes at once; the real no-argument call keeps the refreshing state until about 300
        // ms have passed since the refresh began.
        return finishRefresh(true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        if (mState == RefreshState.Refreshing) {
            int delay = mHeader != null ? mHeader.onFinish(this, success) : 0;
            setState(RefreshState.RefreshFinish);
            mHandler.postDelayed(() -> animSpinner(0, () -> setState(RefreshState.None)), Math.max(0, delay));
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        // Finishes at once; the real no-argument call keeps the loading state until about 300 ms
        // have passed since loading began.
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        if (mState == RefreshState.Loading) {
            int delay = mFooter != null ? mFooter.onFinish(this, success) : 0;
            setState(RefreshState.LoadFinish);
            mHandler.postDelayed(() -> animSpinner(0, () -> setState(RefreshState.None)), Math.max(0, delay));
        }
        return this;
    }

    @NonNull
    @Override
    public RefreshState getState() {
        return mState;
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    // ---- states ----

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) return;
        mState = state;
        if (mHeader != null) mHeader.onStateChanged(this, old, state);
        if (mFooter != null) mFooter.onStateChanged(this, old, state);
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        if (mHeader != null) mHeader.onStartAnimator(this, headerTrigger(), maxDrag(headerTrigger()));
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        if (mFooter != null) mFooter.onStartAnimator(this, footerTrigger(), maxDrag(footerTrigger()));
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
    }

    /** Loads more when the content has been scrolled to its end. */
    private void autoLoadMoreIfAtEnd() {
        if (mEnableLoadMore && mState == RefreshState.None && mContent != null && !mDragging && isShown()) {
            View target = scrollTarget();
            if (target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
                setState(RefreshState.LoadReleased);
                animSpinner(-footerTrigger(), this::startLoadMore);
            }
        }
    }

    private int headerTrigger() {
        return mHeaderHeight > 0 ? mHeaderHeight : mDefaultTrigger;
    }

    private int footerTrigger() {
        return mFooterHeight > 0 ? mFooterHeight : mDefaultTrigger;
    }

    private static int maxDrag(int height) {
        return (int) (height * MAX_DRAG_RATE);
    }

    // ---- spinner (offset of the header, positive, or footer, negative) ----

    private void moveSpinner(int spinner, boolean dragging) {
        if (spinner == mSpinner) return;
        mSpinner = spinner;
        applySpinner();
        if (spinner >= 0 && mHeader != null) {
            int h = headerTrigger();
            mHeader.onMoving(dragging, spinner / (float) h, spinner, h, maxDrag(h));
        }
        if (spinner <= 0 && mFooter != null) {
            int h = footerTrigger();
            mFooter.onMoving(dragging, -spinner / (float) h, -spinner, h, maxDrag(h));
        }
    }

    private void applySpinner() {
        if (mHeader != null) mHeader.getView().setTranslationY(Math.max(mSpinner, 0));
        if (mFooter != null) mFooter.getView().setTranslationY(Math.min(mSpinner, 0));
        if (mContent != null) {
            boolean moveContent = mSpinner < 0 || mHeaderTranslationContent;
            mContent.setTranslationY(moveContent ? mSpinner : 0);
        }
    }

    private void animSpinner(int end, Runnable onEnd) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (end == mSpinner) {
            if (onEnd != null) onEnd.run();
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mSpinner, end);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue(), false));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animator) mAnimator = null;
                if (!canceled) {
                    moveSpinner(end, false);
                    if (onEnd != null) onEnd.run();
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    // ---- touch ----

    /** The view that scrolls inside the content (the content itself when none is found). */
    private View scrollTarget() {
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(mContent);
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v instanceof AbsListView || v instanceof ScrollView || v instanceof ScrollingView || v instanceof WebView) {
                return v;
            }
            if (v instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) v;
                for (int i = 0; i < group.getChildCount(); i++) queue.add(group.getChildAt(i));
            }
        }
        return mContent;
    }

    private boolean tryStartDrag(float y) {
        float dy = y - mDownY;
        if (mState != RefreshState.None || mContent == null) return false;
        View target = scrollTarget();
        if (dy > mTouchSlop && mEnableRefresh && !target.canScrollVertically(-1)) {
            mDragDown = true;
        } else if (dy < -mTouchSlop && mEnableLoadMore && !target.canScrollVertically(1)) {
            mDragDown = false;
        } else {
            return false;
        }
        mDragging = true;
        mDownY = y;
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return mDragging || tryStartDrag(ev.getY());
            default:
                return mDragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !tryStartDrag(ev.getY())) return true;
                drag(ev);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void drag(MotionEvent ev) {
        // The offset follows the finger linearly at DRAG_RATE and stops hard at maxDrag; the real
        // layout damps the drag along a curve that approaches the max drag height.
        int offset = (int) ((ev.getY() - mDownY) * DRAG_RATE);
        if (mDragDown) {
            int h = headerTrigger();
            moveSpinner(Math.min(Math.max(offset, 0), maxDrag(h)), true);
            setState(mSpinner >= h ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            if (mHeader != null && mHeader.isSupportHorizontalDrag() && getWidth() > 0) {
                mHeader.onHorizontalDrag(ev.getX() / getWidth(), (int) ev.getX(), getWidth());
            }
        } else {
            int h = footerTrigger();
            moveSpinner(Math.max(Math.min(offset, 0), -maxDrag(h)), true);
            setState(-mSpinner >= h ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            if (mFooter != null && mFooter.isSupportHorizontalDrag() && getWidth() > 0) {
                mFooter.onHorizontalDrag(ev.getX() / getWidth(), (int) ev.getX(), getWidth());
            }
        }
    }

    private void release() {
        if (mState == RefreshState.ReleaseToRefresh) {
            setState(RefreshState.RefreshReleased);
            if (mHeader != null) mHeader.onReleased(this, headerTrigger(), maxDrag(headerTrigger()));
            animSpinner(headerTrigger(), this::startRefresh);
        } else if (mState == RefreshState.ReleaseToLoad) {
            setState(RefreshState.LoadReleased);
            if (mFooter != null) mFooter.onReleased(this, footerTrigger(), maxDrag(footerTrigger()));
            animSpinner(-footerTrigger(), this::startLoadMore);
        } else if (mState == RefreshState.PullDownToRefresh || mState == RefreshState.PullUpToLoad) {
            setState(mState == RefreshState.PullDownToRefresh ? RefreshState.PullDownCanceled : RefreshState.PullUpCanceled);
            animSpinner(0, () -> setState(RefreshState.None));
        }
    }

    // ---- measure / layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mContent == null) {
            // Content added in code rather than inflated.
            for (int i = 0; i < getChildCount() && mContent == null; i++) {
                if (!isEdge(getChildAt(i))) mContent = getChildAt(i);
            }
        }
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int contentW = 0, contentH = 0;
        if (mContent != null && mContent.getVisibility() != GONE) {
            measureChildWithMargins(mContent, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = margins(mContent);
            contentW = mContent.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            contentH = mContent.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        int width = resolveSize(contentW + padH, widthMeasureSpec);
        int height = resolveSize(contentH + padV, heightMeasureSpec);
        setMeasuredDimension(width, height);

        int edgeSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width - padH), MeasureSpec.EXACTLY);
        if (mHeader != null) {
            int h = measureEdge(mHeader.getView(), edgeSpec);
            if (h != mHeaderHeight) {
                mHeaderHeight = h;
                mHeader.onInitialized(mKernel, headerTrigger(), maxDrag(headerTrigger()));
            }
        }
        if (mFooter != null) {
            int h = measureEdge(mFooter.getView(), edgeSpec);
            if (h != mFooterHeight) {
                mFooterHeight = h;
                mFooter.onInitialized(mKernel, footerTrigger(), maxDrag(footerTrigger()));
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mContent && !isEdge(child)) {
                child.measure(edgeSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    private static MarginLayoutParams margins(View child) {
        return (MarginLayoutParams) child.getLayoutParams();
    }

    private int measureEdge(View view, int widthSpec) {
        LayoutParams lp = view.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        return view.getMeasuredHeight();
    }

    private boolean isEdge(View child) {
        return (mHeader != null && child == mHeader.getView()) || (mFooter != null && child == mFooter.getView());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        if (mContent != null) {
            MarginLayoutParams lp = margins(mContent);
            int cl = left + lp.leftMargin, ct = top + lp.topMargin;
            mContent.layout(cl, ct, cl + mContent.getMeasuredWidth(), ct + mContent.getMeasuredHeight());
        }
        if (mHeader != null) {
            View v = mHeader.getView();
            v.layout(left, top - v.getMeasuredHeight(), left + v.getMeasuredWidth(), top);
        }
        if (mFooter != null) {
            View v = mFooter.getView();
            v.layout(left, bottom, left + v.getMeasuredWidth(), bottom + v.getMeasuredHeight());
        }
        // A refresh started before the first layout shows the header once its height is known.
        if (mAnimator == null && !mDragging) {
            if (mState == RefreshState.Refreshing && mSpinner != headerTrigger()) {
                moveSpinner(headerTrigger(), false);
            } else if (mState == RefreshState.Loading && mSpinner != -footerTrigger()) {
                moveSpinner(-footerTrigger(), false);
            }
        }
        applySpinner();
    }

    private class Kernel implements RefreshKernel {
        @NonNull
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshKernel setState(@NonNull RefreshState state) {
            if (state == RefreshState.Refreshing) {
                if (mState != RefreshState.Refreshing) startRefresh();
            } else if (state == RefreshState.Loading) {
                if (mState != RefreshState.Loading) startLoadMore();
            } else {
                SmartRefreshLayout.this.setState(state);
            }
            return this;
        }

        @Override
        public RefreshKernel moveSpinner(int spinner, boolean isDragging) {
            SmartRefreshLayout.this.moveSpinner(spinner, isDragging);
            return this;
        }

        @Override
        public RefreshKernel animSpinner(int endSpinner) {
            SmartRefreshLayout.this.animSpinner(endSpinner, null);
            return this;
        }

        @Override
        public RefreshKernel requestRemeasureHeightFor(@NonNull RefreshInternal internal) {
            if (internal == mHeader) mHeaderHeight = -1;
            if (internal == mFooter) mFooterHeight = -1;
            requestLayout();
            return this;
        }
    }
}
