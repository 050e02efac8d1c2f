/*
 * Shows a full-width drop-down popup with four sort choices and passes the chosen sort key to
 * ChannelSortCallBack. Callers run Builder, then setUpBg to bind the views and listeners, then
 * show. A click sends the key, marks only that choice selected and dismisses. Tapping the
 * background overlay also dismisses, and every dismissal hides the overlay.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.popup.EasyPopup;

public class ChannelSortPop {
    private EasyPopup popup;
    private TextView background;
    private TextView tv_intelligent_sorting, tv_popular_sorting, tv_sell_count_sorting, tv_average_sorting;

    public ChannelSortPop Builder(Context context) {
        popup = new EasyPopup(context)
                .setContentView(R.layout.view_channel_sort)
                .setFocusAndOutsideEnable(true)
                .setWidth(MyApp.sWidthPix)
                .createPopup();
        return this;
    }

    public ChannelSortPop setUpBg(TextView tv) {
        background = tv;
        initView();
        addListener();
        return this;
    }

    private void initView() {
        tv_intelligent_sorting = popup.getContentView().findViewById(R.id.tv_intelligent_sorting);
        // The first choice starts selected and sends an empty key.
        tv_intelligent_sorting.setSelected(true);
        tv_popular_sorting = popup.getContentView().findViewById(R.id.tv_popular_sorting);
        tv_sell_count_sorting = popup.getContentView().findViewById(R.id.tv_sell_count_sorting);
        tv_average_sorting = popup.getContentView().findViewById(R.id.tv_average_sorting);
    }

    private void addListener() {
        // With no callback set, a click does nothing: the selection stays and the popup stays
        // open.
        tv_intelligent_sorting.setOnClickListener(v -> {
            if (channelSortCallBack != null) {
                channelSortCallBack.sortType("");
                resetState(0);
            }
        });
        tv_popular_sorting.setOnClickListener(v -> {
            if (channelSortCallBack != null) {
                channelSortCallBack.sortType("view_count");
                resetState(1);
            }
        });
        tv_sell_count_sorting.setOnClickListener(v -> {
            if (channelSortCallBack != null) {
                channelSortCallBack.sortType("sale_count");
                resetState(2);
            }
        });
        tv_average_sorting.setOnClickListener(v -> {
            if (channelSortCallBack != null) {
                channelSortCallBack.sortType("renjun");
                resetState(3);
            }
        });
        // The overlay sits behind the popup, so tapping it closes the popup.
        background.setOnClickListener(v -> popup.dismiss());
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                background.setVisibility(View.GONE);
            }
        });
    }

    /**
     * type follows the listener order 0 to 3, so exactly one choice ends up selected before the
     * popup closes.
     */
    private void resetState(int type) {
        tv_intelligent_sorting.setSelected(type == 0);
        tv_popular_sorting.setSelected(type == 1);
        tv_sell_count_sorting.setSelected(type == 2);
        tv_average_sorting.setSelected(type == 3);
        popup.dismiss();
    }

    public void show(View parent) {
        background.setVisibility(View.VISIBLE);
        popup.showAsDropDown(parent);
    }

    private ChannelSortCallBack channelSortCallBack;

    public void setChannelSortCallBack(ChannelSortCallBack channelSortCallBack) {
        this.channelSortCallBack = channelSortCallBack;
    }

    public interface ChannelSortCallBack {
        void sortType(String type);
    }
}
