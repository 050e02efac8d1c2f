package com.evvotra.mobile.consumer.common.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

/**
 * Full-screen animated dialog drawn over the activity: a coloured back view and the given content
 * centred on it. Built fluently: getInstance(activity).setXxx(..).initView(view).show(style,
 * speed, bounciness); closed with dismiss(style).
 */
public class AnimDialogUtils {

    /** show() style: the content pops in, growing from the centre with a bounce. */
    public static final int ANIM_SCALE_IN = -12;
    /** dismiss() style: the content shrinks away. */
    public static final int ANIM_SCALE_OUT = -11;

    private final Activity activity;
    private FrameLayout root;
    private View backView;
    private View contentView;
    private boolean backTransparent = false;
    private boolean closeable = true;
    private boolean overScreen = false;
    private int backColor = Color.parseColor("#99000000");
    private View.OnClickListener onCloseClickListener;
    private boolean showing = false;

    private AnimDialogUtils(Activity activity) {
        this.activity = activity;
    }

    public static AnimDialogUtils getInstance(Activity activity) {
        return new AnimDialogUtils(activity);
    }

    /** true: no coloured back view. */
    public AnimDialogUtils setAnimBackViewTransparent(boolean transparent) {
        this.backTransparent = transparent;
        return this;
    }

    /** true: a tap on the back view closes the dialog. */
    public AnimDialogUtils setDialogCloseable(boolean closeable) {
        this.closeable = closeable;
        return this;
    }

    public AnimDialogUtils setDialogBackViewColor(int color) {
        this.backColor = color;
        return this;
    }

    /** Called when the dialog is closed by a tap on the back view. */
    public AnimDialogUtils setOnCloseClickListener(View.OnClickListener listener) {
        this.onCloseClickListener = listener;
        return this;
    }

    /** true: covers the whole window including the status bar; false: the content area only. */
    public AnimDialogUtils setOverScreen(boolean overScreen) {
        this.overScreen = overScreen;
        return this;
    }

    public AnimDialogUtils initView(View view) {
        contentView = view;
        root = new FrameLayout(activity);
        backView = new View(activity);
        backView.setBackgroundColor(backTransparent ? Color.TRANSPARENT : backColor);
        backView.setOnClickListener(v -> {
            if (closeable) {
                dismiss(ANIM_SCALE_OUT);
                if (onCloseClickListener != null) {
                    onCloseClickListener.onClick(v);
                }
            }
        });
        root.addView(backView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Taps on the content must not reach the back view.
        view.setClickable(true);
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return this;
    }

    /**
     * @param style      ANIM_SCALE_IN pops the content in; any other value fades it in
     * @param speed      higher is faster (8 gives about 300 ms)
     * @param bounciness overshoot of the pop-in
     */
    public void show(int style, double speed, double bounciness) {
        if (root == null || showing || activity.isFinishing()) {
            return;
        }
        ViewGroup parent = overScreen ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        if (parent == null) {
            return;
        }
        parent.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        long duration = duration(speed);
        backView.setAlpha(0f);
        backView.animate().alpha(1f).setDuration(duration).start();
        if (style == ANIM_SCALE_IN) {
            contentView.setScaleX(0f);
            contentView.setScaleY(0f);
            contentView.animate().scaleX(1f).scaleY(1f).setDuration(duration)
                    .setInterpolator(new OvershootInterpolator((float) Math.max(0, bounciness))).start();
        } else {
            contentView.setAlpha(0f);
            contentView.animate().alpha(1f).setDuration(duration).start();
        }
    }

    /**
     * @param style ANIM_SCALE_OUT shrinks the content away; any other value fades it out
     */
    public void dismiss(int style) {
        if (root == null || !showing) {
            return;
        }
        showing = false;
        final View dialogRoot = root;
        long duration = duration(8);
        backView.animate().alpha(0f).setDuration(duration).start();
        if (style == ANIM_SCALE_OUT) {
            contentView.animate().scaleX(0f).scaleY(0f).setDuration(duration).setInterpolator(new AccelerateInterpolator())
                    .withEndAction(() -> removeRoot(dialogRoot)).start();
        } else {
            contentView.animate().alpha(0f).setDuration(duration).withEndAction(() -> removeRoot(dialogRoot)).start();
        }
    }

    private static void removeRoot(View dialogRoot) {
        if (dialogRoot.getParent() instanceof ViewGroup) {
            ((ViewGroup) dialogRoot.getParent()).removeView(dialogRoot);
        }
    }

    private static long duration(double speed) {
        return speed <= 0 ? 300 : (long) (2400 / speed);
    }
}
