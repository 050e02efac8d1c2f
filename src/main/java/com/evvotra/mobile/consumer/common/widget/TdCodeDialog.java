/*
 * Shows a code bitmap in a centered dialog whose title carries the code string; the close control
 * dismisses it, and setCode fills in the image and title.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;

public class TdCodeDialog extends CenterDialog {


    private ImageView img;
    private TextView title;

    public TdCodeDialog(Context context) {
        super(context);
    }

    @Override
    public void inflateView(View rootView, final Context context) {


        rootView.findViewById(R.id.close).setOnClickListener(v -> dismiss());

        img = (ImageView) rootView.findViewById(R.id.code);
        title = (TextView) rootView.findViewById(R.id.title);


    }

    /**
     * Must run after inflateView has looked up the views; the title is a fixed prefix followed by
     * code, so a null code shows as the text null.
     */
    public void setCode(Bitmap bitmap, String code) {

        title.setText("消费码：" + code);
        img.setImageBitmap(bitmap);
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_show_td;
    }
}
