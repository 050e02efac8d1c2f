/*
 * Builds a bottom sheet where a shopper picks one option per spec, sets a quantity and chooses
 * add-to-cart or buy. Each tag tap runs tagClick, which narrows the other specs to options that
 * share a price entry with the tapped option. Then okSelectedPosition joins the selected option
 * ids into a key, finds the matching price entry and refreshes picture, price, stock and quantity.
 * The shared storageNum field carries the current stock into quantity clamping, the plus and minus
 * icons and the stock checks before cart or buy. Results leave only through the
 * OnItemClickListener, which must be set before the first tag or button tap.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.util.glideSetup.GlideLoader;
import com.evvotra.mobile.consumer.model.Product;
import com.evvotra.mobile.consumer.model.Sku;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("CommitPrefEdits")
public class BabyPopWindow implements PopupWindow.OnDismissListener, View.OnClickListener {
    /**
     * Step applied by the plus and minus buttons.
     */
    private final int ADDORREDUCE =1;
    private ImageButton pop_add;
    private ImageButton pop_reduce;
    private android.widget.TextView toCart;
    private TextView toBuy;
    private PopupWindow popupWindow;
    private Context context;
    private android.widget.TextView guige;
    private TextView pop_num;
    private android.widget.ImageView pop_del;
    private TextView textView1;//价格
    private TextView textView2;//库存
    private TextView textView22;//限购
    private OnItemClickListener listener;
    private ImageView iv_adapter_grid_pic;
    private LinearLayout linearLayout1;
    private Product.DetailObject goods;
    private List<Sku> specList;
    private List<Sku.PriceObject> specPriceList;
    private int colorTagNormal = 0;
    private int colorTagSelected = 0;
    private int colorTagDisabled = 0;
    /**
     * Stock of the matched price entry, or of the whole goods when no entry matches. updateNum
     * keeps it at zero or above, and it caps the quantity, picks the plus icon and gates cart and
     * buy.
     */
    private int storageNum = 0;
    private int cartType = 0; //购物车类型

    /**
     * The pop_num view must already hold a number from the layout, because updatePopNum parses it
     * here without checking. The spec objects in specs_list are changed in place: each gets its
     * tag view, and later its validList and item states.
     */
    public BabyPopWindow(Context context, Product.DetailObject goods, List<Sku> specs_list, List<Sku.PriceObject> specs_price_list, int cart_type) {
        this.context=context;
        this.goods = goods;
        specList = specs_list;
        specPriceList = specs_price_list;
        View view= LayoutInflater.from(context).inflate(R.layout.adapter_popwindow,null);
        pop_add = view.findViewById(R.id.pop_add);
        pop_reduce = view.findViewById(R.id.pop_reduce);
        toCart = view.findViewById(R.id.toCart);
        toBuy = view.findViewById(R.id.toBuy);
        guige = view.findViewById(R.id.guige);
        String text = "";
        // With specs named Color and Size the prompt reads 请选择：Color、Size; with no specs it is
        // just 请选择.
        if (specs_list.size() > 0) {
            text = "请选择：";
            String col = "";
            for (int i = 0; i < specs_list.size(); i++) {
                text += col;
                text += specs_list.get(i).name;
                col = "、";
            }
        } else {
            text = "请选择";
        }
        guige.setText(text);
        // Type 1 shows only the buy button, widened with the full background.
        if (cart_type == 1) {
            toCart.setVisibility(View.GONE);
            toBuy.setBackgroundResource(R.drawable.op_buy_full_bg);
        } else {
            toCart.setVisibility(View.VISIBLE);
            toBuy.setBackgroundResource(R.drawable.op_cart_bg);
        }
        pop_num = view.findViewById(R.id.pop_num);
        pop_del = view.findViewById(R.id.pop_del);

        colorTagNormal = context.getResources().getColor(R.color.text_secondary_color);
        colorTagSelected = context.getResources().getColor(R.color.white);
        colorTagDisabled = context.getResources().getColor(R.color.text_hint_color);

        textView1 = view.findViewById(R.id.textView1);
        updatePrice(goods.price);
        textView2 = view.findViewById(R.id.textView2);
        updateNum(goods.storage);
        // Runs after updateNum, so the starting quantity is clamped to the goods' total stock.
        updatePopNum();
        textView22 = view.findViewById(R.id.textView22);
        if (goods.max_count > 0) {
            textView22.setText("限购" + goods.max_count + "件");
            textView22.setVisibility(View.VISIBLE);
        } else {
            textView22.setVisibility(View.GONE);
        }
        iv_adapter_grid_pic = view.findViewById(R.id.iv_adapter_grid_pic);
        updatePic(goods.picture);
        linearLayout1 = view.findViewById(R.id.linearLayout1);
        // Tags are added in itemList order, so a tag's position is also its index in that spec's
        // itemList. tagClick and the redraw rely on this.
        for (int i = 0; i < specs_list.size(); i++) {
            final int mi = i;
            Sku current_spec = specs_list.get(i);
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.spec_text, null, false);
            textView.setText(current_spec.name);
            linearLayout1.addView(textView);
            TagCloudView tagCloudView = (TagCloudView) LayoutInflater.from(context).inflate(R.layout.spec_tag, null, false);
            List<String> tagList = new ArrayList<>();
            for (int j = 0; j < current_spec.itemList.size(); j++) {
                tagList.add(current_spec.itemList.get(j).name);
            }
            tagCloudView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
                @Override
                public void onTagClick(int position, TextView tv) {
                    // While the goods has no stock at all, tag taps only show a tip and the
                    // selection does not change.
                    if (goods.storage > 0) {
                        tagClick(mi, position, tv);
                    } else {
                        showTip("库存不足");
                    }
                }
            });
            tagCloudView.setTags(tagList);
            linearLayout1.addView(tagCloudView);
            // Kept on the spec so the redraw in tagClick can reach this spec's tag views.
            current_spec.tagView = tagCloudView;
            specList.set(i, current_spec);
        }

        pop_add.setOnClickListener(this);
        pop_reduce.setOnClickListener(this);
        pop_del.setOnClickListener(this);
        toBuy.setOnClickListener(this);
        toCart.setOnClickListener(this);

        popupWindow=new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.popWindow_anim_style);
        // A fully transparent background, so only the inflated layout is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Every dismissal, including the one after cart or buy, ends in onClickOKPop.
        popupWindow.setOnDismissListener(this);
        linearLayout1.invalidate();
    }

    private void updatePrice(double price) {
        String price_txt = "￥" + UtilsToolApproach.getEffectivePrice(String.valueOf(price));
        textView1.setText(price_txt);
    }

    private void updateNum(int num) {
        if (num < 0) {
            num = 0;
        }
        storageNum = num;
        String num_txt = "库存" + num;
        textView2.setText(num_txt);
    }

    private void updatePic(String pic) {
        if (!pic.isEmpty()) {
            GlideLoader.loadImage(context, pic, iv_adapter_grid_pic);
        } else {
            GlideLoader.loadImage(context, goods.picture, iv_adapter_grid_pic);
        }
    }

    /**
     * index is the spec's position in specList and i is the tapped option's position in its
     * itemList. The tapped option's id filters the price list, and the filtered keys decide which
     * options of each spec stay enabled. The tags are then restyled before the selection is
     * re-evaluated.
     */
    private void tagClick(int index, int i, TextView tv) {
        long id = 0;
        boolean flag = false;
        //当前选择
        Sku current_spec = specList.get(index);
        for (int z = 0; z < current_spec.itemList.size(); z++) {
            if (z == i) {
                Sku.ItemObject object = current_spec.itemList.get(z);
                // A tap on a disabled or already selected option returns early, so a selection
                // cannot be cleared by tapping it again.
                if (!object.disabled && !object.selected) {//没有点击过
                    id = object.id;
                    flag = true;
                    break;
                }
            }
        }

        if (!flag) {
            return;
        }

        //过滤数据
        List<Sku.PriceObject> current_price_list = new ArrayList<>();
        Sku.PriceObject object;
        for (int loop = 0; loop < specPriceList.size(); loop++) {
            object = specPriceList.get(loop);
            String key = object.item_key;
            flag = false;
            if (!key.isEmpty()) {
                String[] split = key.split("_");
                int length = split.length;
                for (int sp = 0; sp < length; sp++) {
                    if (sp == index) {
                        if (Long.parseLong(split[sp]) == id) {
                            flag = true;
                            break;
                        }
                    }
                }
            }
            if (flag) {
                current_price_list.add(object);
            }
        }

        //重新生成validList
        for (int z = 0; z < specList.size(); z++) {
            Sku spec = specList.get(z);
            ArrayList<Long> not_disabled = new ArrayList<>();
            for (int w = 0; w < current_price_list.size(); w++) {
                String key = current_price_list.get(w).item_key;
                String[] split = key.split("_");
                if (z < split.length) {
                    not_disabled.add(Long.parseLong(split[z]));
                }
            }
            spec.validList = not_disabled;
            specList.set(z, spec);
        }

        //更新选中和禁用状态
        for (int z = 0; z < specList.size(); z++) {
            Sku spec = specList.get(z);
            List<Sku.ItemObject> itemList = spec.itemList;
            List<Long> valid_id_list = spec.validList;
            Sku.ItemObject item;
            for (int w = 0; w < itemList.size(); w++) {
                item = itemList.get(w);
                boolean selected = false;
                boolean disabled = false;
                // In the other specs the local disabled flag is true when the option is in
                // validList. Options not in it are deselected, while combinable ones keep their
                // selection.
                if (z != index) {
                    selected = item.selected;
                    disabled = false;
                    for (int zz = 0; zz < valid_id_list.size(); zz++) {
                        if (valid_id_list.get(zz) == item.id) {
                            disabled = true;
                            break;
                        }
                    }
                    if (!disabled) {
                        selected = false;
                    }
                } else {
                    disabled = true;
                    selected = false;
                    if (w == i) {
                        selected = true;
                    }
                }
                item.selected = selected;
                // The flag is stored inverted: combinable options become enabled, the rest
                // disabled.
                item.disabled = !disabled;
                itemList.set(w, item);
            }
            spec.itemList = itemList;
            specList.set(z, spec);
        }

        //重绘tag
        for (int z = 0; z < specList.size(); z++) {
            Sku spec = specList.get(z);
            List<Sku.ItemObject> itemList = spec.itemList;
            TagCloudView tagCloudView = spec.tagView;
            List<TextView> tagList = tagCloudView.getTagList();
            TextView view;
            for (int m = 0; m < itemList.size(); m++) {
                view = tagList.get(m);
                Sku.ItemObject itemObject = itemList.get(m);
                if (itemObject.selected) {
                    view.setBackgroundResource(R.drawable.background_tag_selected_selector);
                    view.setTextColor(colorTagSelected);
                } else if (itemObject.disabled) {
                    view.setBackgroundResource(R.drawable.background_tag_selector);
                    view.setTextColor(colorTagDisabled);
                } else {
                    view.setBackgroundResource(R.drawable.background_tag_selector);
                    view.setTextColor(colorTagNormal);
                }
            }
        }
        // Re-reads the selection to refresh price, stock, quantity and the label.
        okSelectedPosition();
    }

    public void setOnItemClickListener(OnItemClickListener listener1){
        listener=listener1;
    }

    @Override
    public void onDismiss() {
        listener.onClickOKPop();
    }

    /**
     * It shows the popup at the bottom of the window that holds the given view. Focus and outside
     * touch are set after showing, and update applies them to the open popup.
     */
    public void showAsDropDown(View view){
        popupWindow.showAtLocation(view, Gravity.BOTTOM,0,0);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    public interface OnItemClickListener{
        void onClickOKPop();
        void onToCart(final long good_id, final long spec_id, final int num);
        void onToBuy(final long good_id,final long spec_id,final int num);
        void onUpdate(final int id, final String guige, final int num);
    }

    public void canAddToCart() {}

    public void dissmiss(){
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The sum may pass the stock. okSelectedPosition clamps it through updatePopNum, so
            // with stock 3 a tap at 3 writes 4 and then shows 3 again.
            case R.id.pop_add:
                String num_txt = pop_num.getText().toString();
                int num = 0;
                if (!num_txt.isEmpty()) {
                    num = Integer.parseInt(num_txt) + ADDORREDUCE;
                } else {
                    num = ADDORREDUCE;
                }
                pop_num.setText(String.valueOf(num));
                okSelectedPosition();
                break;
            // Floors at 1 here, and an empty field also becomes 1.
            case R.id.pop_reduce:
                String num_txt1 = pop_num.getText().toString();
                int num1 = 0;
                if (!num_txt1.isEmpty()) {
                    num1 = Integer.parseInt(num_txt1) - ADDORREDUCE;
                } else {
                    num1 = ADDORREDUCE;
                }
                if (num1 < 1) {
                    num1 = 1;
                }
                pop_num.setText(String.valueOf(num1));
                okSelectedPosition();
                break;
            case R.id.pop_del:
                dissmiss();
                break;
            // Checks the stock of the current match, not the goods' total.
            case R.id.toCart:
                if (storageNum > 0) {
                    toCart();
                } else {
                    showTip("库存不足");
                }
                break;
            case R.id.toBuy:
                if (this.storageNum > 0) {
                    toBuy();
                } else {
                    showTip("库存不足");
                }
                break;
        }
    }

    /**
     * Joins the id of the first selected option of each spec with underscores and looks the key up
     * in the price list. With Red (id 12) and L (id 34) selected, the key is 12_34 and the label
     * Red_L. The position is the index of the entry whose item_key equals 12_34, else -1. Both
     * values come back as strings in the map.
     */
    private HashMap<String,String> getSelectedPricePosition(){
        int position = 0;
        Sku spec;
        List<Sku.ItemObject> itemList;
        Sku.ItemObject itemObject;
        String item_key = "";
        String item_name = "";
        // With an empty price list the position stays 0 and the label empty, which callers treat
        // as a valid choice.
        if (specPriceList.size() > 0) {
            String col = "";
            for (int specIndex = 0; specIndex < specList.size(); ++specIndex) {
                spec = specList.get(specIndex);
                itemList = spec.itemList;
                for (int itemIndex = 0; itemIndex < itemList.size(); ++itemIndex) {
                    itemObject = itemList.get(itemIndex);
                    // A spec with nothing selected adds nothing to the key or the label.
                    if (itemObject.selected) {
                        item_key += col;
                        item_key += itemObject.id;
                        item_name += col;
                        item_name += itemObject.name;
                        col = "_";
                        break;
                    }
                }
            }
            position = -1;
            if (!item_key.isEmpty() && item_key.length() > 0) {
                for (int z = 0; z < specPriceList.size(); z++) {
                    Sku.PriceObject priceObject = specPriceList.get(z);
                    if (priceObject.item_key.equals(item_key)) {
                        position = z;
                        break;
                    }
                }
            }
        }
        HashMap<String,String> map = new HashMap<>();
        map.put("position",String.valueOf(position));
        map.put("label",item_name);
        return map;
    }

    /**
     * Refreshes the sheet after any change to selection or quantity and reports position, label
     * and clamped quantity through onUpdate.
     */
    private void okSelectedPosition() {
        HashMap<String, String> selectedPricePosition = getSelectedPricePosition();
        int position = Integer.parseInt(selectedPricePosition.get("position"));
        String guige = selectedPricePosition.get("label");

        int goods_num = goods.storage;
        String goods_pic = "";
        double goods_price = 0;
        // With no match, stock falls back to the goods' total while price and picture keep
        // whatever was last shown.
        if (specPriceList.size() > 0 && position >= 0) {
            Sku.PriceObject min1 = specPriceList.get(position);
            goods_pic = min1.picture;
            goods_num = min1.storage;
            goods_price = min1.price;

            updatePic(goods_pic);
            updatePrice(goods_price);
        }
        updateNum(goods_num);
        int num = updatePopNum();
        this.listener.onUpdate(position,guige,num);
        this.guige.setText("已选择: " + guige);
    }

    /**
     * Clamps the typed quantity to at least 1, then to the stock, then to max_count when that is
     * positive. It writes the result back and updates the icons. With stock 10, max_count 2 and
     * text 5 the result is 2; with stock 0 and text 1 it is 0.
     */
    private int updatePopNum() {
        int num = Integer.parseInt(pop_num.getText().toString());
        if (num < 1) {
            num = 1;
        } else if (num > storageNum) {
            num = storageNum;
        }
        if ((goods.max_count > 0) && (num > goods.max_count)) {
            num = goods.max_count;
        }
        if (num < 0) {
            num = 0;
        }
        pop_num.setText(String.valueOf(num));
        setBuyBtn(num);
        return num;
    }

    /**
     * Only the icons change. The buttons stay clickable, and clamping happens in updatePopNum.
     */
    private void setBuyBtn(int num) {
        if (num <= 1) {
            pop_reduce.setImageResource(R.drawable.ic_buy_jian_disabled);
        } else {
            pop_reduce.setImageResource(R.drawable.ic_buy_jian);
        }
        if (num >= storageNum) {
            pop_add.setImageResource(R.drawable.ic_buy_jia_disabled);
        } else {
            pop_add.setImageResource(R.drawable.ic_buy_jia);
        }
    }

    /**
     * Needs a matched entry and a quantity of at least 1. The spec id is the matched entry's id,
     * or 0 when the goods has no price list.
     */
    private void toCart() {
        int position = Integer.parseInt(getSelectedPricePosition().get("position"));
        if (position < 0) {
            showTip("请选择规格");
        } else {
            String num_txt = pop_num.getText().toString();
            if (num_txt.isEmpty()) {
                showTip("请选择购买数量");
            } else {
                int num = Integer.parseInt(num_txt);
                if (num < 1) {
                    showTip("请选择购买数量");
                    return;
                }
                long goods_id = goods.id;
                long spec_id = 0;
                if (specPriceList.size() > 0) {
                    Sku.PriceObject object = specPriceList.get(position);
                    spec_id = object.id;
                }
                this.listener.onToCart(goods_id, spec_id, num);
                // onToCart runs before dismissal, so the listener sees onToCart and then
                // onClickOKPop.
                dissmiss();
            }
        }
    }

    /**
     * Same checks as toCart, but ends in onToBuy.
     */
    private void toBuy() {
        int position = Integer.parseInt(getSelectedPricePosition().get("position"));
        if (position < 0) {
            showTip("请选择规格");
        } else {
            String num_txt = pop_num.getText().toString();
            if (num_txt.isEmpty()) {
                showTip("请选择购买数量");
            } else {
                int num = Integer.parseInt(num_txt);
                if (num < 1) {
                    showTip("请选择购买数量");
                    return;
                }
                long goods_id = goods.id;
                long spec_id = 0;
                if (specPriceList.size() > 0) {
                    Sku.PriceObject object = specPriceList.get(position);
                    spec_id = object.id;
                }
                this.listener.onToBuy(goods_id, spec_id, num);
                dissmiss();
            }
        }
    }

    /**
     * Shown with the application context rather than the popup's context.
     */
    public void showTip(String strTip) {
        Toast.makeText(MyApp.getContext(), strTip, Toast.LENGTH_SHORT).show();
    }

}
