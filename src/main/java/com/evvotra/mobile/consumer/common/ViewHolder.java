package com.evvotra.mobile.consumer.common;

import android.view.View;

/**
 * Plain holder of a row view; subclasses look up their child views from it.
 */
public class ViewHolder {

    public final View rootView;

    public ViewHolder(View view) {
        this.rootView = view;
    }
}
