/*
 * Binds the circle notice row. The adapter picks this delegate for items tagged
 * home_page_circle_notice, and convert copies the notice text from the circle's nested data into
 * the item_circle_notice layout.
 */
package com.evvotra.mobile.consumer.find.delegate;

import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.CircleDetails;
import com.evvotra.mobile.consumer.model.ItemView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CircleNoticeDelegate implements ItemViewDelegate<ItemView<CircleDetails>> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_circle_notice;
    }

    @Override
    public boolean isForViewType(ItemView<CircleDetails> item, int position) {
        return item.itemView_delegate.equals(ItemView_delegate.home_page_circle_notice);
    }

    @Override
    public void convert(ViewHolder holder, ItemView<CircleDetails> circleDetailsItemView, int position) {
        TextView tv_notice = holder.getView(R.id.tv_notice);
        // The notice is set as given, so a null value leaves the text view blank.
        tv_notice.setText(circleDetailsItemView.data.getData().getNotice());
    }

}
