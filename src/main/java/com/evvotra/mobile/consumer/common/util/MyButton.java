/*
 * A drag float button variant that supplies its own layout and shows the avatar of
 * MyApp.sUserObject in a round image view.
 */
package com.evvotra.mobile.consumer.common.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.util.glideSetup.GlideLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyButton extends AbastractDragFloatActionButton {

    public MyButton(Context context) {
        super(context);
    }

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void renderView(View view) {
        CircleImageView iv_head = ((CircleImageView) view.findViewById(R.id.iv_head));
        // When the avatar is empty, no load is made and the image from the layout stays.
        if (!UtilsToolApproach.isEmpty(MyApp.sUserObject.avatar)){
            GlideLoader.loadImage(view.getContext(),MyApp.sUserObject.avatar,iv_head);
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.custom_button_myshop;
    }

}
