/*
 * Shows industry categories as cells of picture and name, loading each picture through
 * GlideLoader. Tapping a cell opens List2Activity_, filtered by that category's ids. The list is
 * held by reference, so changes to it need a matching notify call.
 */
package com.evvotra.mobile.consumer.seller.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.util.glideSetup.GlideLoader;
import com.evvotra.mobile.consumer.model.ChannelFilterBack;
import com.evvotra.mobile.consumer.seller.List2Activity_;
import com.evvotra.mobile.consumer.seller.viewHolder.ChannelTypeHolder;

import java.util.List;

public class ChannelTypeAdapter extends RecyclerView.Adapter<ChannelTypeHolder> {
    private Context context;
    private List<ChannelFilterBack.DataBean.CategoryBean> list;

    public ChannelTypeAdapter(Context context, List<ChannelFilterBack.DataBean.CategoryBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ChannelTypeHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ChannelTypeHolder(LayoutInflater.from(context).inflate(R.layout.industry_cat_item,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelTypeHolder holder, int i) {
        GlideLoader.loadImage(context, list.get(i).getPicture(), holder.ic_home_image);
        holder.ic_home_text.setText(list.get(i).getName());
        // The click reads the item at getAdapterPosition() when tapped rather than at the bound
        // index, so it stays correct after items move. It passes extId as industryId and filterId
        // as industryCatId.
        holder.ic_container.setOnClickListener(view -> {
            List2Activity_.intent(context)
                    .extra("industryId", list.get(holder.getAdapterPosition()).getExtId())
                    .extra("industryCatId", list.get(holder.getAdapterPosition()).getFilterId())
                    .start();
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
