package com.evvotra.mobile.consumer.newsite.frament.selectmall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/**
 * Image slide of the select-mall banner: the slide is just the image, filling the slider. Image,
 * scale type, click listener and bundle come from BaseSliderView.
 */
public class DefaultSliderView3 extends BaseSliderView {

    public DefaultSliderView3(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        FrameLayout root = new FrameLayout(getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView image = new ImageView(getContext());
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Loads the image into the view and makes the whole slide report clicks.
        bindEventAndShow(root, image);
        return root;
    }
}
