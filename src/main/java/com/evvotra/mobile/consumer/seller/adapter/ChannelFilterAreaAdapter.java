/*
 * Shows county areas as a single-choice list. Tapping an unselected area makes it the only
 * selected one. Every tap passes the tapped CountyBean to the host, with a flag that is true for
 * the nearby entry, the one whose areaId is 0. Selection is stored on the beans themselves, so the
 * host's list holds the choice.
 */
package com.evvotra.mobile.consumer.seller.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.model.ChannelBannerBack;
import com.evvotra.mobile.consumer.seller.viewHolder.ChannelFilterAreaHolder;

import java.util.List;

public class ChannelFilterAreaAdapter extends RecyclerView.Adapter<ChannelFilterAreaHolder> {
    private Context mContext;
    private List<ChannelBannerBack.DataBean.CountyBean> list;
    private ChannelFilterAreaClickCallBack channelFilterAreaClickCallBack;

    public ChannelFilterAreaAdapter(Context mContext, List<ChannelBannerBack.DataBean.CountyBean> list, ChannelFilterAreaClickCallBack channelFilterAreaClickCallBack) {
        this.mContext = mContext;
        this.list = list;
        this.channelFilterAreaClickCallBack = channelFilterAreaClickCallBack;
    }

    @NonNull
    @Override
    public ChannelFilterAreaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChannelFilterAreaHolder(LayoutInflater.from(mContext).inflate(R.layout.item_channel_area_city, parent, false));
    }

    /**
     * isSelect and areaId are captured at bind time. Each click calls notifyDataSetChanged, which
     * rebinds every row and refreshes those values before the next tap.
     */
    @Override
    public void onBindViewHolder(@NonNull ChannelFilterAreaHolder holder, final int position) {
        holder.area.setText(list.get(position).getName());
        final boolean isSelect = list.get(position).isSelect();
        final int areaId = list.get(position).getAreaId();
        holder.area.setEnabled(list.get(position).isEnable());
        holder.area.setSelected(isSelect);
        // A disabled area view does not perform clicks, so a bean with isEnable false cannot be
        // chosen. Tapping the area that is already selected skips the reset but still fires the
        // callback.
        holder.area.setOnClickListener(view -> {
            if (!isSelect) {
                resetData(position);
            }
            notifyDataSetChanged();
            channelFilterAreaClickCallBack.isChooseNearBy(areaId == 0, list.get(position));
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Marks only the bean at position as selected and clears the rest; tapping index 2 of 4 leaves
     * the flags false, false, true, false.
     */
    private void resetData(int position) {
        for (int i = 0; i < list.size(); i++) {
            if (position == i) {
                list.get(i).setSelect(true);
            } else {
                list.get(i).setSelect(false);
            }
        }
        notifyDataSetChanged();
    }


    public interface ChannelFilterAreaClickCallBack {
        void isChooseNearBy(boolean isNearBy, ChannelBannerBack.DataBean.CountyBean countyBean);
    }
}
