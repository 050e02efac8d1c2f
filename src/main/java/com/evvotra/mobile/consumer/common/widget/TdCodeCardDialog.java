/*
 * Shows a code bitmap in a centered dialog with a fixed title and a close button that dismisses
 * it; the image arrives later through setCode.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;

public class TdCodeCardDialog extends CenterDialog {

    private ImageView img;
    private TextView title;

    public TdCodeCardDialog(Context context) {
        super(context);
    }

    @Override
    public void inflateView(View rootView, final Context context) {


        rootView.findViewById(R.id.close).setOnClickListener(v -> dismiss());

        img = (ImageView) rootView.findViewById(R.id.code);
        title = (TextView) rootView.findViewById(R.id.title);


    }

    /**
     * Must run after inflateView, since it writes to the views found there; the title ignores the
     * bitmap and is always the same text.
     */
    public void setCode(Bitmap bitmap) {

        title.setText("会员卡");
        img.setImageBitmap(bitmap);
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_show_td_card;
    }
}
