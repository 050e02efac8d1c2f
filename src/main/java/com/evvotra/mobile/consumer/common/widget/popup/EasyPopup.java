package com.evvotra.mobile.consumer.common.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow builder. Set the content and options, call createPopup, then find views with
 * getView and show it with one of the show methods. Setters called after createPopup only take
 * effect on the next createPopup, except setOnDismissListener, which works at any time.
 */
public class EasyPopup implements PopupWindow.OnDismissListener {

    // Vertical gravity of showAtAnchorView, relative to the anchor.
    private static final int V_CENTER = 0;
    private static final int V_ABOVE = 1;
    private static final int V_BELOW = 2;
    private static final int V_ALIGN_TOP = 3;
    private static final int V_ALIGN_BOTTOM = 4;
    // Horizontal gravity of showAtAnchorView, relative to the anchor.
    private static final int H_CENTER = 0;
    private static final int H_LEFT = 1;
    private static final int H_RIGHT = 2;
    private static final int H_ALIGN_LEFT = 3;
    private static final int H_ALIGN_RIGHT = 4;

    /** Alpha of the dim layer laid over the host window while the popup shows. */
    private static final float DIM_AMOUNT = 0.5f;

    protected Context mContext;
    protected PopupWindow mPopupWindow;
    protected View mContentView;
    protected int mLayoutId;
    protected int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected int mAnimationStyle;
    protected boolean mFocusAndOutsideEnable;
    protected boolean mBackgroundDimEnable;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private ColorDrawable mDimDrawable;
    private ViewGroup mDimParent;

    public EasyPopup(Context context) {
        mContext = context;
    }

    public EasyPopup setContentView(int layoutId) {
        mLayoutId = layoutId;
        mContentView = null;
        return this;
    }

    public EasyPopup setWidth(int width) {
        mWidth = width;
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        mAnimationStyle = animationStyle;
        return this;
    }

    /**
     * true: the popup takes focus (back closes it) and a touch outside it closes it.
     */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutsideEnable = enable;
        return this;
    }

    /**
     * true: the host window is darkened while the popup shows.
     */
    public EasyPopup setBackgroundDimEnable(boolean enable) {
        mBackgroundDimEnable = enable;
        return this;
    }

    public EasyPopup setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    /**
     * Inflates the content (once per setContentView) and builds the PopupWindow.
     */
    public EasyPopup createPopup() {
        if (mContentView == null && mLayoutId != 0) {
            mContentView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight);
        if (mAnimationStyle != 0) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        if (mFocusAndOutsideEnable) {
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            // A background is needed for outside touches and back presses to close the popup.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            mPopupWindow.setFocusable(false);
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setBackgroundDrawable(null);
        }
        mPopupWindow.setOnDismissListener(this);
        return this;
    }

    public View getContentView() {
        return mContentView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return mContentView == null ? null : (T) mContentView.findViewById(viewId);
    }

    public void showAsDropDown(View anchor) {
        if (mPopupWindow == null) return;
        showDim();
        mPopupWindow.showAsDropDown(anchor);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (mPopupWindow == null) return;
        showDim();
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Shows the popup beside the anchor. vertGravity: 0 centre, 1 above, 2 below, 3 top edges
     * aligned, 4 bottom edges aligned. horizGravity: 0 centre, 1 left of, 2 right of, 3 left edges
     * aligned, 4 right edges aligned. x and y are added to the computed offset.
     */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        if (mPopupWindow == null) return;
        int[] size = measureContent(anchor);
        int popupW = size[0];
        int popupH = size[1];
        int anchorW = anchor.getWidth();
        int anchorH = anchor.getHeight();

        // showAsDropDown measures from the anchor's bottom-left corner.
        int yOff;
        switch (vertGravity) {
            case V_ABOVE:
                yOff = -(anchorH + popupH);
                break;
            case V_ALIGN_TOP:
                yOff = -anchorH;
                break;
            case V_ALIGN_BOTTOM:
                yOff = -popupH;
                break;
            case V_CENTER:
                yOff = -(anchorH + popupH) / 2;
                break;
            case V_BELOW:
            default:
                yOff = 0;
                break;
        }
        int xOff;
        switch (horizGravity) {
            case H_LEFT:
                xOff = -popupW;
                break;
            case H_RIGHT:
                xOff = anchorW;
                break;
            case H_ALIGN_RIGHT:
                xOff = anchorW - popupW;
                break;
            case H_CENTER:
                xOff = (anchorW - popupW) / 2;
                break;
            case H_ALIGN_LEFT:
            default:
                xOff = 0;
                break;
        }
        showDim();
        mPopupWindow.showAsDropDown(anchor, xOff + x, yOff + y, Gravity.NO_GRAVITY);
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        clearDim();
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    /** Width and height the popup will take, from the set size or by measuring its content. */
    private int[] measureContent(View anchor) {
        int w = mWidth;
        int h = mHeight;
        if (mContentView != null && (w < 0 || h < 0)) {
            int maxW = anchor.getRootView().getWidth();
            int maxH = anchor.getRootView().getHeight();
            int wSpec = w >= 0 ? View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(maxW, maxW > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
            int hSpec = h >= 0 ? View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(maxH, maxH > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
            mContentView.measure(wSpec, hSpec);
            if (w < 0) w = mContentView.getMeasuredWidth();
            if (h < 0) h = mContentView.getMeasuredHeight();
        }
        return new int[]{Math.max(w, 0), Math.max(h, 0)};
    }

    private void showDim() {
        if (!mBackgroundDimEnable || mDimDrawable != null) return;
        Activity activity = findActivity(mContext);
        if (activity == null || activity.getWindow() == null) return;
        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        ColorDrawable dim = new ColorDrawable(Color.BLACK);
        dim.setBounds(0, 0, parent.getWidth(), parent.getHeight());
        dim.setAlpha((int) (255 * DIM_AMOUNT));
        parent.getOverlay().add(dim);
        mDimDrawable = dim;
        mDimParent = parent;
    }

    private void clearDim() {
        if (mDimDrawable != null && mDimParent != null) {
            mDimParent.getOverlay().remove(mDimDrawable);
        }
        mDimDrawable = null;
        mDimParent = null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
