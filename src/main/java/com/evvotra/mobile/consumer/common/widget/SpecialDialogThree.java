/*
 * Shows a centered dialog with a consumption code as text and its image as a bitmap, closed by a
 * close button. injectData and setCode each write into views that inflateView assigns, so they
 * only work after it has run. They are independent of each other and can be called in either
 * order.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;

public class SpecialDialogThree extends CenterDialog {

    private TextView title;
    private ImageView img;

    public SpecialDialogThree(Context context) {
        super(context);
        initData();

    }

    @Override
    public void inflateView(View v, Context context) {
        title = (TextView) v.findViewById(R.id.title);
        img = (ImageView) v.findViewById(R.id.code);

        v.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void injectData(String code) {
        title.setText("消费码："+code);
    }

    /**
     * Only sets the image; the text line comes from injectData.
     */
    public void setCode(Bitmap mbitmap){
        img.setImageBitmap(mbitmap);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void initData() {
    }


    @Override
    public int getLayoutID() {
        return R.layout.dialog_specialthree;
    }
}
