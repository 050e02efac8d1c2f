/*
 * Keeps one TextView per tag string and flows them in rows. setTags rebuilds both the child views
 * and tagList in the same order, so a tag's list index, its child index and the position passed to
 * the listener all match. onMeasure and onLayout apply the same wrap test to the visible children,
 * with 10dp gaps between tags and between rows.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Flow layout of tag TextViews: tags are placed left to right and wrap to a new line when the
 * next one does not fit. setTags replaces the tags; getTagList returns their TextViews in tag
 * order, so callers can restyle them; a tap reports the tag's index and view.
 */
public class TagCloudView extends ViewGroup {

    /**
     * position is the tag's index in the list last passed to setTags.
     */
    public interface OnTagClickListener {
        void onTagClick(int position, TextView tv);
    }

    /**
     * The same TextViews as the children, in the same order; each setTags call clears and refills
     * it.
     */
    private final List<TextView> tagList = new ArrayList<>();
    private OnTagClickListener onTagClickListener;
    private final int horizontalSpace;
    private final int verticalSpace;

    public TagCloudView(Context context) {
        this(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 10dp gap between neighbouring tags on a row; verticalSpace is the gap between rows.
        horizontalSpace = (int) (10 * density);
        verticalSpace = (int) (10 * density);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public List<TextView> getTagList() {
        // Returns the internal list itself, which the next setTags clears and refills.
        return tagList;
    }

    public void setTags(List<String> tags) {
        // Old tags are removed first, so each call replaces rather than appends; a null list
        // leaves the view empty.
        removeAllViews();
        tagList.clear();
        if (tags == null) return;
        float density = getResources().getDisplayMetrics().density;
        int padH = (int) (12 * density);
        int padV = (int) (5 * density);
        for (int i = 0; i < tags.size(); i++) {
            // Each click listener captures its own final copy, so every tag reports its own index.
            final int position = i;
            final TextView tv = new TextView(getContext());
            tv.setText(tags.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_secondary_color));
            tv.setBackgroundResource(R.drawable.background_tag_selector);
            tv.setPadding(padH, padV, padH, padV);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(position, tv);
                    }
                }
            });
            tagList.add(tv);
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, the line has unlimited room and every tag stays on one row.
        int maxLine = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // A tag is never wider than a line.
            int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(Math.max(0, maxLine), MeasureSpec.AT_MOST);
            // Height is unconstrained and tags are single-line, so each tag takes its natural
            // height.
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // The first tag on a line needs no leading gap, e.g. a 100px line with a 20px gap and
            // a 60px tag needs 180px.
            int needed = lineWidth == 0 ? cw : lineWidth + horizontalSpace + cw;
            // Only a line that already holds a tag can wrap, so a tag as wide as the whole line
            // still gets placed instead of wrapping again and again.
            if (lineWidth > 0 && needed > maxLine) {
                // Wrap to a new line.
                usedWidth = Math.max(usedWidth, lineWidth);
                // Closes the finished line: its tallest tag plus the row gap.
                totalHeight += lineHeight + verticalSpace;
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        // The last line never goes through the wrap branch, so it is added here.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;

        // e.g. 300px of tags with 16px padding on each side requests 332px; an AT_MOST spec of 400
        // gives 332.
        int w = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right limit in the view's own coordinates, matching the line width used in onMeasure.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // x already includes the gap after the previous tag, so this is the same test as in
            // onMeasure; the first tag on a row never wraps.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpace;
                lineHeight = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            // GONE children are skipped above, so they take no space and add no gap.
            x += cw + horizontalSpace;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}
