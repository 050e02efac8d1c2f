/*
 * RecyclerView whose height can be capped by a max attribute read once in the constructor.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.evvotra.mobile.consumer.R;

public class MaxHeightRecyclerView extends RecyclerView{

    private int max = 0;

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Defaults to 0 when absent; wrap_content or match_parent give negative values, which also
        // leave no cap.
        max = a.getLayoutDimension(0, max);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Replaces the parent's height spec with AT_MOST max. With max 400 px and 1000 px of rows,
        // the view measures 400 px; with fewer rows it measures shorter.
        if (max > 0){
            heightSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
