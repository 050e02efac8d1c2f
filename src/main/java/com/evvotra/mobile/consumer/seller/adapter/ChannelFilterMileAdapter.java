/*
 * Lists the distance choices of a county as a single-choice list. Selection is kept on the
 * ChildrenBean objects. A tap on an enabled, unselected entry makes it the only selected one,
 * redraws the list and hands the entry to the host through ChannelMileClickCallBack.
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
import com.evvotra.mobile.consumer.seller.viewHolder.ChannelFilterMileHolder;

import java.util.List;

public class ChannelFilterMileAdapter extends RecyclerView.Adapter<ChannelFilterMileHolder> {
    private Context mContext;
    private List<ChannelBannerBack.DataBean.CountyBean.ChildrenBean> list;
    private ChannelMileClickCallBack channelMileClickCallBack;

    public ChannelFilterMileAdapter(Context mContext, List<ChannelBannerBack.DataBean.CountyBean.ChildrenBean> list, ChannelMileClickCallBack channelMileClickCallBack) {
        this.mContext = mContext;
        this.list = list;
        this.channelMileClickCallBack = channelMileClickCallBack;
    }

    @NonNull
    @Override
    public ChannelFilterMileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChannelFilterMileHolder(LayoutInflater.from(mContext).inflate(R.layout.item_channel_area_mile, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelFilterMileHolder holder, final int position) {
        holder.mile.setText(list.get(position).getName());
        final boolean isEnable = list.get(position).isEnable();
        final boolean isSelect = list.get(position).isSelect();
        // A disabled entry is never drawn as selected, even if its flag is set, so isEnable false
        // with isSelect true draws it unselected and disabled.
        holder.mile.setSelected(isEnable && isSelect);
        holder.mile.setEnabled(isEnable);

        holder.mile.setOnClickListener(view -> {
            // Taps on disabled or already selected entries do nothing and send no callback.
            // resetData runs first, so the flags are already updated when chooseIt fires.
            if (isEnable && !isSelect) {
                resetData(position);
                channelMileClickCallBack.chooseIt(list.get(position));
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Sets the select flag only at position and clears all others, then rebinds every row so the
     * values captured by the click handlers are refreshed.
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

    public interface ChannelMileClickCallBack {
        void chooseIt(ChannelBannerBack.DataBean.CountyBean.ChildrenBean childrenResult);
    }
}
