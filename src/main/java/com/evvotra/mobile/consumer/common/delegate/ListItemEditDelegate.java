/*
 * Binds list rows tagged list_item_edit to a ListEditText1 editing row inside a multi-type
 * RecyclerView adapter. Because view holders are recycled, the TextWatcher attached for the last
 * bound item is kept as a view tag and detached before the new item's data is written. The current
 * item's watcher is attached only after label, text, hint and input type are set, so filling the
 * row does not fire it.
 */
package com.evvotra.mobile.consumer.common.delegate;

import android.text.TextUtils;
import android.text.TextWatcher;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.ListEditText1;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.ListEdit;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ListItemEditDelegate implements ItemViewDelegate<ItemView<ListEdit>> {

    @Override
    public boolean isForViewType(ItemView item, int position) {
        return item.itemView_delegate.equals(ItemView_delegate.list_item_edit);
    }

    @Override
    public void convert(ViewHolder holder, ItemView<ListEdit> item, int position) {
        ListEditText1 ll_line = (ListEditText1) holder.getView(R.id.ll_line);
        // Holds the watcher saved by the previous bind of this view; it is null on the first bind
        // or when that item had no watcher.
        Object oldWatcher = ll_line.getTag(R.id.ll_line);
        if (oldWatcher instanceof TextWatcher) {
            ll_line.getValue().getValue().removeTextChangedListener((TextWatcher) oldWatcher);
        }
        ll_line.setLabel(item.data.label);
        ll_line.setText("");
        ll_line.setText(item.data.text);
        ll_line.setLineType(item.data.lineType);
        ll_line.getValue().setHint(item.data.hint);
        ll_line.getValue().setRight();
        ll_line.getValue().setInputType(item.data.inputType);
        // Puts the cursor at the end of non-empty text, using the length of item.data.text as the
        // end position.
        if (!TextUtils.isEmpty(ll_line.getValue().getEditText().getText())) {
            ll_line.getValue().getEditText().setSelection(item.data.text.length());
        }
        // Focus is requested only for items that ask for it; other rows are left as they are.
        if (item.data.needFoucs) {
            ll_line.getValue().getEditText().setFocusable(true);
            ll_line.getValue().getEditText().setFocusableInTouchMode(true);
            ll_line.getValue().getEditText().requestFocus();
        }
        if (item.data.textWatcher != null) {
            // Adds this item's listener; the previous item's listener was removed above.
            ll_line.getValue().getValue().addTextChangedListener(item.data.textWatcher);
        }
        // The watcher is stored even when null, so the next bind knows there is nothing to detach.
        ll_line.setTag(R.id.ll_line, item.data.textWatcher);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.list_item_edit;
    }


}
