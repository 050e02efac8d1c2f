package com.evvotra.mobile.consumer.common.widget.popup;

import android.content.Context;

/**
 * The new-member tip popup of the discover page. It is an EasyPopup that leaves the page usable
 * while it shows: it takes no focus, outside touches do not close it and the page is not dimmed,
 * so it stays until its own close view or the page dismisses it.
 */
public class NewPeoplePopup extends EasyPopup {

    public NewPeoplePopup(Context context) {
        super(context);
    }

    @Override
    public NewPeoplePopup setContentView(int layoutId) {
        super.setContentView(layoutId);
        return this;
    }

    @Override
    public NewPeoplePopup setWidth(int width) {
        super.setWidth(width);
        return this;
    }

    @Override
    public NewPeoplePopup createPopup() {
        setFocusAndOutsideEnable(false);
        setBackgroundDimEnable(false);
        super.createPopup();
        return this;
    }
}
