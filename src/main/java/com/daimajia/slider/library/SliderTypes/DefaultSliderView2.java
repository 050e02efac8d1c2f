package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The app's own image slide for the home banner (it sits in the slider library's package beside
 * the library's slide types): the slide is just the image, filling the slider. Image, scale type,
 * click listener and bundle come from BaseSliderView.
 */
public class DefaultSliderView2 extends BaseSliderView {

    public DefaultSliderView2(Context context) {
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
