/*
 * Binds list rows tagged list_item_text2 the same way as the plain text delegate and uses the same
 * list_item_text layout. It then also sets one fixed colour on the description text.
 */
package com.evvotra.mobile.consumer.common.delegate;

import android.graphics.Color;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.ListItem1;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.ListItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ListItemTextDelegate2 implements ItemViewDelegate<ItemView<ListItem>> {

    @Override
    public boolean isForViewType(ItemView item, int position) {
        return item.itemView_delegate.equals(ItemView_delegate.list_item_text2);
    }

    @Override
    public void convert(ViewHolder holder, ItemView<ListItem> item, int position) {
        ListItem1 ll_line = (ListItem1) holder.getView(R.id.ll_line);
        ll_line.setLineType(item.data.lineType, item.data.noTouch);
        ll_line.setText(item.data.text);
        ll_line.setDescText(item.data.desc);
        // Color.parseColor throws IllegalArgumentException for a malformed string. The catch lets
        // binding finish anyway, leaving the description colour unchanged.
        try {
            ll_line.setDescTextColor(Color.parseColor("#ffF45F04"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.list_item_text;
    }


}
