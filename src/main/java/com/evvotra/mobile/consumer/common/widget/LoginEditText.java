/*
 * EditText that shows a clear icon at its right edge while it holds text, and empties itself when
 * that icon is tapped. The Crossed attribute picks one of two icon drawables. A text watcher adds
 * or removes the icon on each change, and onTouchEvent checks whether a finger lifted inside the
 * icon's area.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.enter.SimpleTextWatcher;

public class LoginEditText extends EditText {
    Drawable drawable;

    public LoginEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // true selects delete_edit_login; false or absent selects the black variant.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Crossed, 0, 0);
        boolean isCrossed;
        try {
            isCrossed = a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
        int id = R.drawable.delete_edit_login;
        if (!isCrossed) {
            id = R.drawable.delete_edit_login_black;
        }

        drawable = getResources().getDrawable(id);
        // Bounds must be set by hand because setCompoundDrawables draws with the drawable's
        // existing bounds, which would otherwise be empty.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());  // 设置边界

        // Text applied by the superclass constructor arrives before this watcher exists, so the
        // icon first appears on the next change.
        addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                displayDelete(s.length() > 0);
            }
        });

    }


    private void displayDelete(boolean isDisplay) {
        if (isDisplay) {
            setDrawableRight(drawable);
        } else {
            setDrawableRight(null);
        }
    }

    private void setDrawableRight(Drawable right) {
        setCompoundDrawables(null, null, right, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 is the right drawable, which is present only while the field has text.
            if (getCompoundDrawables()[2] != null) {
                // The icon lies between width - totalPaddingRight and width - paddingRight. For
                // example, with width 300, paddingRight 10 and totalPaddingRight 50, x must be
                // strictly between 250 and 290.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight()) && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    // Clearing fires the watcher, which removes the icon; the event still goes on
                    // to super, so normal focus and cursor handling happen.
                    this.setText("");
                }
            }
        }

        return super.onTouchEvent(event);
    }
}
