/*
 * Binds the outer list of channel filter groups: each row shows a title, an expand indicator and a
 * flow-wrapped nested list of that group's options. Each bind builds a new
 * ChannelFilterInsideAdapter over the options to show, and relays its click callback through
 * ChannelFilterCallBack with the group's type, so the host learns which option of which group was
 * toggled. The nested list holds the same ChildrenBean objects as the group, so selection flags
 * set by the inner adapter persist across rebinds.
 */
package com.evvotra.mobile.consumer.seller.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.model.ChannelFilterBack;
import com.evvotra.mobile.consumer.seller.viewHolder.ChannelFilterHolder;
import com.library.flowlayout.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ChannelFilterAdapter extends RecyclerView.Adapter<ChannelFilterHolder> {
    private Context mContext;
    private List<ChannelFilterBack.DataBean.FilterDataBean> list;
    private ChannelFilterCallBack channelFilterCallBack;

    public ChannelFilterAdapter(Context mContext, List<ChannelFilterBack.DataBean.FilterDataBean> list, ChannelFilterCallBack channelFilterCallBack) {
        this.mContext = mContext;
        this.list = list;
        this.channelFilterCallBack = channelFilterCallBack;

    }

    @NonNull
    @Override
    public ChannelFilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChannelFilterHolder(LayoutInflater.from(mContext).inflate(R.layout.item_channel_filter_rcv, parent, false));
    }

    /**
     * Rebuilds the whole row on each bind. A group with more than six options that has isShow
     * false shows only the first six; otherwise all are shown. With nine options that is 6
     * collapsed and 9 expanded, and a null or empty child list gives an empty nested list.
     */
    @Override
    public void onBindViewHolder(@NonNull ChannelFilterHolder holder, int position) {
        //交易条件标题
        holder.title.setText(list.get(position).getName());
        //交易条件+号显示判定,大于6才显示
        holder.cl_all.setVisibility(list.get(position).getChildren() != null && list.get(position).getChildren().size() > 6 ? View.VISIBLE : View.GONE);
        //交易条件指导箭头默认展开向上箭头，否则向下折叠箭头 图片
        holder.img_indicator.setImageResource(list.get(position).isShow() ? R.mipmap.ic_arrow_up : R.mipmap.ic_arrow_down);
        //交易条件的子条件数据   list数据类型 ChannelFilterBack.DataBean.FilterDataBean
        List<ChannelFilterBack.DataBean.FilterDataBean.ChildrenBean> childrenBeans = new ArrayList<>();
        //判定子条件集合数不为空
        if (list.get(position).getChildren() != null && !list.get(position).getChildren().isEmpty()) {
            //取子条件数显示当没有展开,默认取6显示
            int show = list.get(position).getChildren().size() > 6 && !(list.get(position).isShow()) ? 6 : list.get(position).getChildren().size();
            for (int i = 0; i < show; i++) {
                childrenBeans.add(list.get(position).getChildren().get(i));
            }
        }
        // A new layout manager and inner adapter on each bind mean a recycled holder never keeps
        // the previous group's options.
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        holder.rcv.setLayoutManager(flowLayoutManager);
        // The row position goes in as the inner adapter's first argument, and row 0 switches that
        // adapter to its fixed merchant-type labels.
        holder.rcv.setAdapter(new ChannelFilterInsideAdapter(position, mContext, childrenBeans, new ChannelFilterInsideAdapter.ChannelFilterInsideCallBack() {
            @Override
            public void clickIt(ChannelFilterBack.DataBean.FilterDataBean.ChildrenBean childrenBean, boolean isSelect) {
                // The group is looked up by getAdapterPosition at click time, not the bind-time
                // position, so it follows the row's current place.
                channelFilterCallBack.filterClick(list.get(holder.getAdapterPosition()).getType(), childrenBean.getFilterId(), isSelect);
            }
        }));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The host gets each option toggle as the group type, the option's filter id and its new
     * selected state.
     */
    public interface ChannelFilterCallBack {
        public void filterClick(String type, long filterId, boolean isSelect);
    }
}
