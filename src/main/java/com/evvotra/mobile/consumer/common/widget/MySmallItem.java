/*
 * A vertical, centred, clickable LinearLayout that builds three children in code in a fixed order:
 * an icon, a value text and a label. Each child is GONE until it has content. The label comes only
 * from the XML android:text attribute, read once in the constructor, while setIcon and setSubject
 * fill the other two. Subclasses change the icon edge and the value text size by overriding
 * iconSize and subjectTextSize.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Small centred item of a row of shortcuts: an icon or a value (subject) above an optional label.
 * The label is the layout's android:text; the icon and the value are set in code. Each part is
 * hidden until it has something to show.
 */
public class MySmallItem extends LinearLayout {

    protected ImageView iconView;
    protected TextView subjectView;
    protected TextView labelView;

    public MySmallItem(Context context) {
        this(context, null);
    }

    public MySmallItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);
        setPadding(pad, pad, pad, pad);

        iconView = new ImageView(context);
        // iconSize and subjectTextSize are called from the constructor, so an override runs before
        // the subclass's own fields are set and must not depend on them. For example, 28 dp at
        // density 2 gives a 56 px square.
        int iconSize = (int) (iconSize() * density);
        addView(iconView, new LayoutParams(iconSize, iconSize));
        iconView.setVisibility(GONE);

        subjectView = new TextView(context);
        subjectView.setGravity(Gravity.CENTER);
        subjectView.setSingleLine(true);
        subjectView.setTextSize(TypedValue.COMPLEX_UNIT_SP, subjectTextSize());
        subjectView.setTextColor(0xFF333333);
        addView(subjectView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        subjectView.setVisibility(GONE);

        labelView = new TextView(context);
        labelView.setGravity(Gravity.CENTER);
        labelView.setSingleLine(true);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        labelView.setTextColor(0xFF666666);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (4 * density);
        addView(labelView, lp);

        CharSequence label = null;
        if (attrs != null) {
            // Only android:text is read from the attribute set, and the one-element array makes
            // index 0 that attribute.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            label = a.getText(0);
            // The TypedArray is recycled right after reading, as the framework requires.
            a.recycle();
        }
        labelView.setText(label);
        labelView.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
    }

    /** Icon edge in dp. */
    protected int iconSize() {
        return 28;
    }

    /** Value text size in sp. */
    protected int subjectTextSize() {
        return 14;
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
        // Resource id 0 hides the icon, so passing 0 clears it.
        iconView.setVisibility(resId == 0 ? GONE : VISIBLE);
    }

    public void setSubject(String subject) {
        subjectView.setText(subject);
        // A null or empty subject hides the value text, so the item collapses to the icon and the
        // label.
        subjectView.setVisibility(TextUtils.isEmpty(subject) ? GONE : VISIBLE);
    }
}
