/*
 * Shows the goods of one mall category in a two-column grid. Once the views are bound, it sends a
 * network request for the category in the selectType extra and sets up the grid over an empty
 * list. parseJson then either shows the no-network view on a positive status, or parses the
 * response with Gson, appends its data to that same list and refreshes the grid. The activity and
 * its inner adapter share the list by reference, so items added here are what the adapter draws.
 * The toolbar title comes from the typeName extra.
 */
package com.evvotra.mobile.consumer.newsite.frament.selectmall;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.Toolbar1;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableRecyclerView;
import com.evvotra.mobile.consumer.newsite.frament.selectmall.bean.ShopBean;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_sell_hot_shop)
public class SellHotShopActivity extends BaseActivity {

    @ViewById
    ObservableRecyclerView sellHotShopRv;
    @ViewById
    LinearLayout no_net_view;
    @ViewById
    Toolbar1 toolbar_layout;
    @Extra
    String selectType;
    @Extra
    String typeName;
    @ViewById
    TextView sell_add_shop;
    private ArrayList<ShopBean.DataBean> arrayList = new ArrayList<>();
    private ShopBean shopBean;

    /**
     * Runs after the annotated views are bound. loadDate only issues the request. The result comes
     * back through parseJson, which reaches the adapter through the RecyclerView, so that callback
     * relies on the adapter that initView2 attaches.
     */
    @AfterViews
    void initview() {
        loadDate();
        initView2();
    }

    /**
     * The URL is the goods endpoint with selectType appended, and the second argument passes the
     * endpoint without it. If no selectType extra was given, Java string concatenation appends the
     * text "null".
     */
    private void loadDate() {

        getNetwork("https://shop.example/api/portal/noa/boss/mall/goods/" + selectType,
                "https://shop.example/api/portal/noa/boss/mall/goods/");

    }

    /**
     * Bound to the sell_add_shop view by the Click annotation. It only shows a toast from a string
     * resource.
     */
    @Click
    void sell_add_shop() {
        showButtomToast(R.string.new_sit_no_open);;
    }

    /**
     * 初始化View2
     */
    private void initView2() {
        toolbar_layout.setText(typeName);
        // Two columns, so cells fill left to right, row by row.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        sellHotShopRv.setLayoutManager(manager);
        // The adapter is handed the same arrayList instance. parseJson can therefore add to
        // arrayList and only needs to notify.
        sellHotShopAdapter = new SellHotShopAdapter(this, arrayList);
        sellHotShopRv.setAdapter(sellHotShopAdapter);
    }

    private SellHotShopAdapter sellHotShopAdapter;

    @Override
    public void parseJson(int status, JSONObject response, String jsonString, int id, Object extras) throws JSONException {
        super.parseJson(status, response, jsonString, id, extras);
        // A positive status counts as failure and only reveals the no-network view. Zero or a
        // negative status parses the body.
        if (status > 0) {
            no_net_view.setVisibility(View.VISIBLE);
        } else {
            no_net_view.setVisibility(View.GONE);
            shopBean = new Gson().fromJson(response.toString(), ShopBean.class);
            // Each successful response is appended after whatever the list already holds. If
            // getData() returns null, addAll throws a NullPointerException.
            arrayList.addAll(shopBean.getData());
            sellHotShopRv.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Binds each ShopBean.DataBean to a grid cell: the picture loaded by Glide, the name, and the
     * price passed through UtilsToolApproach.getEffectivePrice behind a yuan sign.
     */
    class SellHotShopAdapter extends RecyclerView.Adapter<SellHotShopAdapter.ViewHolder> {
        private Context context;
        private ArrayList<ShopBean.DataBean> list;

        public SellHotShopAdapter(Context context, ArrayList<ShopBean.DataBean> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.sellhotshopadapter, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
            Glide.with(context).load(list.get(i).getPicture()).into(holder.selectImg);
            holder.selectName.setText(list.get(i).getName());
            // The cell is reset to show the add icon and hide the seller label on every bind,
            // because holders are reused for other positions. A tap swaps the two only in that
            // holder's views, and nothing records it in the data.
            holder.selectAdd.setVisibility(View.VISIBLE);
            holder.selectSeller.setVisibility(View.GONE);
            // Concatenating with an empty string turns the price into a String before formatting;
            // a price of 12.5 is passed as "12.5".
            holder.selectPrice.setText("￥ " + UtilsToolApproach.getEffectivePrice("" + list.get(i).getPrice()));
            holder.selectAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.selectAdd.setVisibility(View.GONE);
                    holder.selectSeller.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Finds the five child views once per inflated cell so that binding does not repeat the
         * lookups.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView selectPrice;
            private TextView selectSeller;
            private TextView selectName;
            private ImageView selectImg;
            private ImageView selectAdd;

            public ViewHolder(View itemView) {
                super(itemView);
                selectImg = (ImageView) itemView.findViewById(R.id.select_img);
                selectPrice = (TextView) itemView.findViewById(R.id.select_price);
                selectSeller = (TextView) itemView.findViewById(R.id.select_seller);
                selectAdd = (ImageView) itemView.findViewById(R.id.select_add);
                selectName = (TextView) itemView.findViewById(R.id.select_name);
            }
        }
    }
}
