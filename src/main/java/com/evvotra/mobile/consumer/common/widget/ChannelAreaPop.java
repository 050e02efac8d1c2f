/*
 * Shows a full-width drop-down popup with two lists, area entries on one side and distance options
 * on the other, and reports the user's pick through ChannelAreaFilterCallBack before dismissing.
 * Callers run builder, then setUpBg (which binds the lists), then injectData, then show. Both
 * adapters read areaList and distanceList, which injectData refills in place. Area clicks enable
 * or disable the distance options, and a distance pick is remembered so a later pick of the area
 * with id 0 can report it again. The background view is shown with the popup and hidden when it
 * closes.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.popup.EasyPopup;
import com.evvotra.mobile.consumer.model.ChannelBannerBack;
import com.evvotra.mobile.consumer.seller.adapter.ChannelFilterAreaAdapter;
import com.evvotra.mobile.consumer.seller.adapter.ChannelFilterMileAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChannelAreaPop {
    private EasyPopup popup;
    private Context mContext;
    private TextView background;

    /**
     * Backing list shared with areaAdapter; injectData clears and refills this same instance so
     * the adapter keeps seeing it.
     */
    private List<ChannelBannerBack.DataBean.CountyBean> areaList = new ArrayList<>();
    private List<ChannelBannerBack.DataBean.CountyBean.ChildrenBean> distanceList = new ArrayList<>();

    private ChannelFilterAreaAdapter areaAdapter;
    private RecyclerView rcv_area;
    private ChannelFilterMileAdapter distanceAdapter;
    private RecyclerView rcv_distance;

    /**
     * Set once a specific area has disabled every distance option, so further area picks skip the
     * loop; cleared when the "all" entry re-enables them.
     */
    private boolean hasSetDistanceEnable = false;

    /**
     * Must run first: setUpBg, initView and show all use the popup and context created here.
     */
    public ChannelAreaPop builder(Context context) {
        mContext = context;
        popup = new EasyPopup(context)
                .setContentView(R.layout.view_channel_area_sort)
                .setFocusAndOutsideEnable(true)
                .setWidth(MyApp.sWidthPix)
                .createPopup();
        return this;
    }

    public ChannelAreaPop setUpBg(TextView tv) {
        background = tv;
        initView();
        // Hides the overlay that show made visible, however the popup is closed.
        popup.setOnDismissListener(() -> background.setVisibility(View.GONE));
        return this;
    }

    private void initView() {
        rcv_area = popup.getContentView().findViewById(R.id.rcv_area);
        rcv_area.setLayoutManager(new LinearLayoutManager(mContext));
        // The callback receives whether the "all" entry was clicked and the clicked bean; the
        // filter callback must be set before any click.
        areaAdapter = new ChannelFilterAreaAdapter(mContext, areaList, (isAll, bean) -> {
            if (isAll) {
                hasSetDistanceEnable = false;
                for (int i = 0; i < distanceList.size(); i++) {
                    distanceList.get(i).setEnable(true);
                }
                distanceAdapter.notifyDataSetChanged();
            } else {
                if (!hasSetDistanceEnable) {
                    for (int i = 0; i < distanceList.size(); i++) {
                        distanceList.get(i).setEnable(false);
                    }
                    hasSetDistanceEnable = true;
                    distanceAdapter.notifyDataSetChanged();
                }
            }
            // Area id 0 reports type 1 with the last distance id and name, falling back to a fixed
            // label when none was chosen; any other area reports type 0 with its own id and name.
            // Example: distance id 5 named "3km" was picked earlier, then the area with id 0 gives
            // filterArea(1, 5, "3km").
            channelAreaFilterCallBack.filterArea(bean.getAreaId() == 0 ? 1 : 0,
                    bean.getAreaId() == 0 ? lastChoiceDistanceId : bean.getAreaId(),
                    bean.getAreaId() == 0 ? (lastChoiceDistanceName != null && !lastChoiceDistanceName.isEmpty() ? lastChoiceDistanceName : "附近") : bean.getName());
            popup.dismiss();
        });
        rcv_area.setAdapter(areaAdapter);

        rcv_distance = popup.getContentView().findViewById(R.id.rcv_distance);
        rcv_distance.setLayoutManager(new LinearLayoutManager(mContext));
        distanceAdapter = new ChannelFilterMileAdapter(mContext, distanceList, new ChannelFilterMileAdapter.ChannelMileClickCallBack() {
            @Override
            public void chooseIt(ChannelBannerBack.DataBean.CountyBean.ChildrenBean bean) {
                // Remembered for the id-0 area branch above; until a distance is picked the id
                // stays 0.
                lastChoiceDistanceId = bean.getAreaId();
                lastChoiceDistanceName = bean.getName();
                channelAreaFilterCallBack.filterArea(1, bean.getAreaId(), bean.getName());
                popup.dismiss();
            }
        });
        rcv_distance.setAdapter(distanceAdapter);
    }

    /**
     * Coordinates of exactly 0,0 are taken as no location: the first area is disabled and the
     * second preselected; otherwise the first area is enabled and preselected.
     */
    public void injectData(List<ChannelBannerBack.DataBean.CountyBean> list) {
        areaList.clear();
        distanceList.clear();
        areaList.addAll(list);
        if (MyApp.myLat == 0 && MyApp.myLng == 0 && !areaList.isEmpty()) {
            areaList.get(0).setEnable(false);
            areaList.get(1).setSelect(true);
        } else if (!areaList.isEmpty()) {
            areaList.get(0).setEnable(true);
            areaList.get(0).setSelect(true);
        }
        ChannelBannerBack.DataBean.CountyBean bean;
        // Distances come only from the first entry whose type is "distance"; an exception while
        // copying is printed and leaves whatever was already added.
        try {
            for (int i = 0; i < list.size(); i++) {
                bean = list.get(i);
                if (bean.getType() != null && bean.getType().equals("distance")) {
                    distanceList.addAll(bean.getChildren());
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a location every distance option is cleared and disabled.
        if (MyApp.myLat == 0 && MyApp.myLng == 0) {
            if (!distanceList.isEmpty()) {
                for (int i = 0; i < distanceList.size(); i++) {
                    distanceList.get(i).setSelect(false);
                    distanceList.get(i).setEnable(false);
                }
            }
        }
        areaAdapter.notifyDataSetChanged();
        distanceAdapter.notifyDataSetChanged();
    }

    /**
     * setUpBg must have run so the overlay exists.
     */
    public void show(View parent) {
        background.setVisibility(View.VISIBLE);
        popup.showAsDropDown(parent);
    }

    private ChannelAreaFilterCallBack channelAreaFilterCallBack;

    public void setChannelAreaFilterCallBack(ChannelAreaFilterCallBack channelAreaFilterCallBack) {
        this.channelAreaFilterCallBack = channelAreaFilterCallBack;
    }

    public interface ChannelAreaFilterCallBack {
        /**
         * type is 0 for an area pick and 1 for a distance pick, as the two click handlers send it.
         */
        void filterArea(int type, int id, String name);
    }

    private int lastChoiceDistanceId;
    private String lastChoiceDistanceName;
}
