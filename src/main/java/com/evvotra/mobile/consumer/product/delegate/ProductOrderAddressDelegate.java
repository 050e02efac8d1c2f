/*
 * 订单确认收货地址行：将标记为 product_order_address 的条目绑定到 list_item_text 布局中的 ListItem1
 * 控件，设置分割线类型、标题文本和描述文本，并且每次绑定都显示右侧指示箭头。
 */
package com.evvotra.mobile.consumer.product.delegate;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.ListItem1;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.ListItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 订单确认-收货地址
 */
public class ProductOrderAddressDelegate implements ItemViewDelegate<ItemView<ListItem>> {

    @Override
    public boolean isForViewType(ItemView item, int position) {
        return item.itemView_delegate.equals(ItemView_delegate.product_order_address);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.list_item_text;
    }

    @Override
    public void convert(ViewHolder holder, ItemView<ListItem> bean, int position) {

        // 布局中 ll_line 视图必须是 ListItem1，否则强制转换失败。
        ListItem1 linearLayout = (ListItem1) holder.getView(R.id.ll_line);
        linearLayout.setLineType(bean.data.lineType, true);
        linearLayout.setText(bean.data.text);
        linearLayout.setDescText(bean.data.desc);
        linearLayout.showIndicator(true);
    }
}
