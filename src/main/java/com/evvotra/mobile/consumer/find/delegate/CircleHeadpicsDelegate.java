/*
 * Binds the circle header row that shows member avatars and a follow count. The adapter picks this
 * delegate for items tagged circle_headpics, and convert fills the count sentence and rebuilds the
 * avatar strip from the circle's member list.
 */
package com.evvotra.mobile.consumer.find.delegate;

import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.util.DiscussionAvatarView2;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.CircleDetails;
import com.evvotra.mobile.consumer.model.ItemView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CircleHeadpicsDelegate implements ItemViewDelegate<ItemView<CircleDetails>> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_circle_headpics;
    }

    @Override
    public boolean isForViewType(ItemView<CircleDetails> item, int position) {
        return item.itemView_delegate.equals(ItemView_delegate.circle_headpics);
    }

    @Override
    public void convert(ViewHolder holder, ItemView<CircleDetails> circleDetailsItemView, int position) {
        DiscussionAvatarView2 headpic_layout = holder.getView(R.id.ll_headpic);
        TextView tv_number = holder.getView(R.id.tv_number);
        // The count is the follow count from the circle's nested data, placed inside a fixed
        // sentence.
        tv_number.setText("与" + circleDetailsItemView.data.getData().getFollowCount() + "人一起讨论互动");

        if (headpic_layout != null) {
            // Rows are recycled, so avatar views from a previous bind are cleared before initDatas
            // adds the current members.
            headpic_layout.removeAllViews();
        }
        headpic_layout.initDatas(null, circleDetailsItemView.data.getData().getSellerCircleMembers());

    }


}
