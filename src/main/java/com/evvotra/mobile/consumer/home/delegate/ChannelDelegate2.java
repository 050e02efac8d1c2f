/*
 * Binds list items tagged home_channe2 to a four-column grid whose cells come from a
 * ChannelAdapter built on each bind.
 */
package com.evvotra.mobile.consumer.home.delegate;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.util.MyGridView;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.Channel;
import com.evvotra.mobile.consumer.model.ItemView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ChannelDelegate2 implements ItemViewDelegate<ItemView<List<Channel>>> {

    @Override
    public boolean isForViewType(ItemView<List<Channel>> item, int position) {
        return item.itemView_delegate.equals(ItemView_delegate.home_channe2);
    }

    @Override
    public void convert(ViewHolder holder, ItemView<List<Channel>> bean, final int position) {
        MyGridView gridView = holder.getView(R.id.gridView);
        gridView.setNumColumns(4);
        // GridView takes these spacings in pixels, so they do not scale with screen density.
        gridView.setHorizontalSpacing(17);
        gridView.setVerticalSpacing(36);
        // Only strictly more than eight channels turns on the overflow cell. Nine channels show
        // seven plus "more"; exactly eight show all eight as channels.
        boolean isBigEight = bean.data.size() > 8;
        ChannelAdapter channelAdapter = new ChannelAdapter(holder.getContext(), bean.data, isBigEight);
        gridView.setAdapter(channelAdapter);

    }



    @Override
    public int getItemViewLayoutId() {
        return R.layout.home_channe2;
    }

}
