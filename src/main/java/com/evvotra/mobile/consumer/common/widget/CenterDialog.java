/*
 * Dialog base that uses the CenterDialogStyle theme and, when shown, centres its window and
 * stretches it to the display width. Subclasses still supply the layout and view setup that
 * BaseDialog requires.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.evvotra.mobile.consumer.R;

public abstract class CenterDialog extends BaseDialog{

    public CenterDialog(Context context) {
        super(context, R.style.CenterDialogStyle);
    }

    @Override
    public void show() {
        // Any exception while sizing or showing is swallowed, so the dialog simply stays hidden.
        try {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            Display d = window.getWindowManager().getDefaultDisplay();
            params.width = d.getWidth();
            onWindowAttributesChanged(params);
            window.setAttributes(params);
            super.show();
        } catch (Exception e) {
        }
    }
}
