/*
 * Draws an image inside a rounded rectangle with 14-pixel corners. onLayout caches the view's
 * width and height. onDraw builds a clip path from those cached values before letting ImageView
 * draw, so nothing is clipped before the first layout. Below API 18 the view uses a software
 * layer, because path clipping on a hardware canvas is not supported there.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class RoundImageView extends ImageView {

    /**
     * Set in onLayout; both stay 0 until the first layout pass, and at 0 the size check in onDraw
     * skips clipping.
     */
    float width, height;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A view 14 pixels or less in either dimension is drawn with square corners and no clip.
        if (width > 14 && height > 14) {
            Path clipPath = new Path();
            //从左上角起顺时针画圆角矩形
            clipPath.moveTo(14, 0);
            clipPath.lineTo(width - 14, 0);
            // Each quadTo uses the rectangle's corner as its control point, so every corner is a
            // quadratic curve rather than a circular arc.
            clipPath.quadTo(width, 0, width, 14);
            clipPath.lineTo(width, height - 14);
            clipPath.quadTo(width, height, width - 14, height);
            clipPath.lineTo(14, height);
            clipPath.quadTo(0, height, 0, height - 14);
            clipPath.lineTo(0, 14);
            clipPath.quadTo(0, 0, 14, 0);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }

}
