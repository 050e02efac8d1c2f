/*
 * Binds list rows tagged list_item_text to a ListItem1 view using the list_item_text layout. It
 * copies the item's line type, touch flag, main text and description text into the view.
 */
package com.evvotra.mobile.consumer.common.delegate;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.ListItem1;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.ListItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ListItemTextDelegate implements ItemViewDelegate<ItemView<ListItem>> {

    @Override
    public boolean isForViewType(ItemView item, int position) {
        return item.itemView_delegate.equals(ItemView_delegate.list_item_text);
    }

    @Override
    public void convert(ViewHolder holder, ItemView<ListItem> item, int position) {
        ListItem1 ll_line = (ListItem1) holder.getView(R.id.ll_line);
        // The line type and the noTouch flag are passed in one call and applied together.
        ll_line.setLineType(item.data.lineType, item.data.noTouch);
        ll_line.setText(item.data.text);
        ll_line.setDescText(item.data.desc);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.list_item_text;
    }


}
