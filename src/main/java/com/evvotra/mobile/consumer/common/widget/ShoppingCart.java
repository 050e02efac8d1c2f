/*
 * Shows a bottom popup that lists the goods in the shopping cart, with the item count and the
 * total, and passes user actions back to a caller. The caller sets the listener, then calls
 * create, which builds the EasyPopup, finds the views and wires the clicks. injectData, clearAll
 * and show all use views that create sets, so they must run after it. The inner adapter shows the
 * same List object that injectData and clearAll change, so changes appear on notifyDataSetChanged.
 * Quantity changes, clear and checkout only call back to ShoppingCartOptionCallBack; the popup
 * never edits the cart data itself.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.popup.EasyPopup;
import com.evvotra.mobile.consumer.model.ShoppingCartListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车弹窗
 */
public class ShoppingCart {
    private Context mContext;
    private EasyPopup easyPopup;
    private TextView tv_all_count, tv_clear, tv_all_money, tv_settle;
    private RecyclerView rcv;
    private ConstraintLayout empty;
    private ShoppingCartOptionCallBack cartOptionCallBack;
    private ShoppingCartAdapter adapter;
    /**
     * The adapter holds this same object; it is only cleared and refilled, never reassigned, so
     * the adapter always sees the current contents.
     */
    private List<ShoppingCartListBean.DataBean.GoodsBean> data = new ArrayList<>();

    public ShoppingCart(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Returns this so it can be chained before create(). The listener must be set before the user
     * taps clear, settle or a quantity button, because those handlers call it directly.
     */
    public ShoppingCart addListener(ShoppingCartOptionCallBack cartOptionCallBack) {
        this.cartOptionCallBack = cartOptionCallBack;
        return this;
    }

    public ShoppingCart create() {
        easyPopup = new EasyPopup(mContext);
        easyPopup.setContentView(R.layout.popou_shopping_cart)
                .setFocusAndOutsideEnable(true)
                .setWidth(MyApp.sWidthPix)
                .setAnimationStyle(R.style.popWindow_anim_style)
                .setBackgroundDimEnable(true)
                .createPopup();
        initView(easyPopup.getContentView());
        addComponentListener();
        return this;
    }

    private void initView(View view) {
        tv_all_count = view.findViewById(R.id.tv_all_count);
        tv_clear = view.findViewById(R.id.tv_clear);
        rcv = view.findViewById(R.id.rcv);
        empty = view.findViewById(R.id.empty);

        tv_all_money = view.findViewById(R.id.tv_all_money);
        tv_settle = view.findViewById(R.id.tv_settle);

        rcv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ShoppingCartAdapter(mContext, data);
        rcv.setAdapter(adapter);
    }

    private void addComponentListener() {
        // Clear only asks the caller to delete the goods; the list on screen changes when the
        // caller later calls clearAll or injectData.
        tv_clear.setOnClickListener(view -> cartOptionCallBack.deleteAll());
        tv_settle.setOnClickListener(view -> {
            // The popup is dismissed before the settle callback runs, so it is already closed when
            // the caller moves on to checkout.
            easyPopup.dismiss();
            cartOptionCallBack.settle();
        });
    }

    @SuppressLint("DefaultLocale")
    private void showContent(int count, double money) {
        tv_all_count.setText(String.format("(共%d件)", count));
        // money is joined to the string as a double, so 10 shows as ¥10.0.
        tv_all_money.setText(Html.fromHtml("合计：<font color='#F45F04'>" + "¥" + money + "</font>"));
        empty.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        rcv.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        tv_clear.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        tv_settle.setSelected(count != 0);
        tv_settle.setEnabled(count != 0);
    }

    public void injectData(ShoppingCartListBean.DataBean bean) {
        showContent(bean.getGoodsCount(), bean.getAmount());
        // With zero goods the old list is left in place but hidden by showContent, so the adapter
        // is not refreshed.
        if (bean.getGoodsCount() != 0) {
            data.clear();
            data.addAll(bean.getGoods());
            adapter.notifyDataSetChanged();
        }
    }

    public void clearAll() {
        // Zeroes the labels and empties the shared list, giving the same empty state that
        // injectData gives for a zero count.
        showContent(0, 0);
        data.clear();
        adapter.notifyDataSetChanged();
    }

    public void show(View view) {
        // Anchored at the bottom of the window that holds view; create must have run first.
        easyPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public interface ShoppingCartOptionCallBack {

        /**
         * id is the item's cart id as a string; a count of 0 comes from pressing minus at quantity
         * 1.
         */
        void changeNum(String id, int count);

        void settle();

        void deleteAll();
    }

    private class ShoppingCartAdapter extends RecyclerView.Adapter<ShoppingCartHolder> {

        private Context mContext;
        private List<ShoppingCartListBean.DataBean.GoodsBean> list;

        public ShoppingCartAdapter(Context mContext, List<ShoppingCartListBean.DataBean.GoodsBean> list) {
            this.mContext = mContext;
            this.list = list;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ShoppingCartHolder holder, int position) {
            holder.goods_name.setText(list.get(position).getName());
            holder.goods_type.setText(list.get(position).getSkuDisplay());
            holder.goods_price.setText("¥" + list.get(position).getPrice());
            holder.numControl.setNum(list.get(position).getProductNum());
            // The maximum is set after the quantity so that resetButtonState compares it with the
            // quantity of the item now being bound.
            holder.numControl.setMaxNum(list.get(position).getStock());
            // The cart id is captured on each bind and the callback is replaced each time, so a
            // recycled row reports changes for the item it shows now.
            String s = list.get(position).getCartId() + "";
            holder.numControl.setCountChangeCallBack(count -> {
                cartOptionCallBack.changeNum(s, count);
            });
        }

        @NonNull
        @Override
        public ShoppingCartHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ShoppingCartHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shopping_cart_rcv, parent, false));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    private class ShoppingCartHolder extends RecyclerView.ViewHolder {

        TextView goods_name, goods_type, goods_price;
        ShoppingCartGoodsCountControl numControl;

        ShoppingCartHolder(View view) {
            super(view);
            goods_name = view.findViewById(R.id.goods_name);
            goods_type = view.findViewById(R.id.goods_type);
            goods_price = view.findViewById(R.id.goods_price);
            numControl = view.findViewById(R.id.control);
        }
    }
}
