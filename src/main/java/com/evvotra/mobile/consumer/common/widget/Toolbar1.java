/*
 * Wraps an AppCompat toolbar with a centered title view, configured from XML attributes at
 * construction: title, colour scheme, back arrow, custom back icon and whether to install it as
 * the activity's action bar. init reads the attributes, styles the bar, then calls setShowBack, so
 * the chosen type decides the default back icon. Later callers can change the title or the back
 * arrow, or take the inner Toolbar directly.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;

public class Toolbar1 extends FrameLayout {
    private Toolbar toolbar;
    private Context context;
    /**
     * Colour scheme chosen by the type attribute, 0 by default; values outside 0 to 4 keep the
     * layout's own styling.
     */
    private int type;
    /**
     * Back icon resource from XML; 0 means none was given, and setShowBack then replaces it with a
     * default that is kept for later calls.
     */
    private int icon;
    private TextView toolbar_title;

    public Toolbar1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.toolbar, this);
        this.context = context;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        // Attributes are read by styleable index: 0 icon, 2 no-action-bar flag, 3 back arrow flag,
        // 4 title, 5 type.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Toolbar1);
        String title = a.getString(4);
        type = a.getInt(5, 0);
        boolean showBack = a.getBoolean(3, false);
        boolean noActionBar = a.getBoolean(2, false);
        a.getBoolean(1, false);
        icon = a.getResourceId(0, 0);
        a.recycle();
        title = title == null ? "" : title;
        toolbar_title.setText(title);

        if (type == 0) {
            toolbar.setBackgroundResource(R.color.primary_color);
            toolbar_title.setTextColor(getResources().getColor(R.color.white));
            toolbar.getContext().setTheme(R.style.ToolbarTheme);
        } else if (type == 1) {
            toolbar.setBackgroundResource(R.color.white);
            toolbar_title.setTextColor(getResources().getColor(R.color.text_color));
            toolbar.getContext().setTheme(R.style.ToolbarThemeWhite);
        } else if (type == 2) {
            toolbar.setBackgroundResource(R.color.transparent);
            toolbar.getContext().setTheme(R.style.ToolbarThemeWhite);
        } else if (type == 3) {
            toolbar.setBackgroundResource(R.color.transparent);
            toolbar.getContext().setTheme(R.style.ToolbarTheme);
            toolbar_title.setTextColor(getResources().getColor(R.color.white));
        } else if (type == 4) {
            toolbar.setBackgroundResource(R.color.white);
            toolbar_title.setTextColor(getResources().getColor(R.color.text_color));
            toolbar.getContext().setTheme(R.style.ToolbarThemeWhiteMenuBlack);
        }
        setShowBack(showBack);
        // Unless disabled, the toolbar becomes the activity's support action bar; a context that
        // is not a BaseActivity throws ClassCastException, which is caught and retried as a plain
        // AppCompatActivity.
        if (!noActionBar) {
            try {
                ((BaseActivity) context).setSupportActionBar(toolbar);
            } catch (Exception e) {
                e.printStackTrace();
                ((AppCompatActivity) context).setSupportActionBar(toolbar);
            }
        }
    }

    public void setShowBack(boolean showBack) {
        if (showBack) {
            // The default arrow is white only for type 0; every other type, including the
            // transparent ones, gets the grey arrow.
            if (icon == 0) {
                icon = this.type == 0 ? R.mipmap.ic_back_white : R.mipmap.icon_back_grey;
            }
            toolbar.setNavigationIcon(icon);
            toolbar.setNavigationOnClickListener(view -> {
                try {
                    ((BaseActivity) context).onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                    ((AppCompatActivity) context).onBackPressed();
                }
            });
        } else {
            toolbar.setNavigationIcon(null);
        }
    }

    /**
     * A null title is ignored rather than clearing the text.
     */
    public void setText(String text) {
        if (text == null)
            return;
        toolbar_title.setText(text);
    }

    public String getText() {
        return toolbar_title.getText().toString();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }
}
