/*
 * Lists the chain stores of the current boss, one SellerNewSitDelegate row each, in a
 * pull-to-refresh list. initView builds a MultiItemTypeAdapter over viewList and makes every pull
 * call loadData; autoRefresh starts the first load. loadData sends a GET with the city, location
 * and boss id. parseJson always stops the refresh spinner and toggles the no-network view. Only a
 * successful reply rebuilds viewList from data.recommend.
 */
package com.evvotra.mobile.consumer.newsite;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableRecyclerView;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.Seller;
import com.evvotra.mobile.consumer.newsite.delegate.SellerNewSitDelegate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 连锁店: every chain store of the current boss (the "更多" of the chain-store section of the
 * new-site home), from the same boss/all answer, one SellerNewSitDelegate row per store.
 */
@EActivity(R.layout.activity_chain_shop)
public class SitChainShopActivity extends BaseActivity {

    /**
     * This string is both the endpoint and the request tag; parseJson matches replies by comparing
     * url with it.
     */
    private static final String URL_BOSS_ALL = "https://api.portal.example/api/portal/noa/boss/all";

    @ViewById
    SmartRefreshLayout refresh_header;
    @ViewById
    ObservableRecyclerView lv_content;
    @ViewById
    LinearLayout no_net_view;

    /**
     * The adapter holds this same list, so clearing and refilling it followed by
     * notifyDataSetChanged updates the screen.
     */
    private ArrayList<ItemView> viewList = new ArrayList<>();
    private MultiItemTypeAdapter adapter;

    @Click
    void ll_back() {
        finish();
    }

    @AfterViews
    void initView() {
        if (isForceOut()) return;
        lv_content.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiItemTypeAdapter(this, viewList);
        adapter.addItemViewDelegate(new SellerNewSitDelegate());
        lv_content.setAdapter(adapter);
        // Each pull-down calls loadData, which rebuilds the query from the current city and
        // location.
        refresh_header.setOnRefreshListener(refreshLayout -> loadData());
        // autoRefresh triggers the refresh listener, which performs the first load.
        refresh_header.autoRefresh();
    }

    private void loadData() {
        // Same boss as the home page: sellerBossIdCircle when positive, otherwise sellerBossId.
        String url = URL_BOSS_ALL + "?cityId=" + MyApp.cityId + "&lat=" + MyApp.myLat + "&lng=" + MyApp.myLng + "&sellerBossId="
                + (MyApp.sUserObject.sellerBossIdCircle > 0 ? MyApp.sUserObject.sellerBossIdCircle : MyApp.sUserObject.sellerBossId);
        // This is a GET with everything in the query string. For example, sellerBossIdCircle 0 and
        // sellerBossId 12 gives sellerBossId=12.
        getNetwork(url, URL_BOSS_ALL);
    }

    @Override
    public void parseJson(int status, JSONObject msg, String url, int tag, Object data) throws JSONException {
        super.parseJson(status, msg, url, tag, data);
        // The spinner stops for every reply, whatever its URL or status.
        if (refresh_header != null) {
            refresh_header.finishRefresh();
        }
        if (url.equals(URL_BOSS_ALL)) {
            // The no-network view shows only while nothing is loaded yet.
            no_net_view.setVisibility(status == NetworkImpl.CODE_NO_NETWORK && viewList.isEmpty() ? View.VISIBLE : View.GONE);
            // Positive statuses return before viewList is touched, so a failed refresh keeps the
            // previously loaded stores.
            if (status > 0) {
                if (status != NetworkImpl.CODE_NO_NETWORK) {
                    showErrorMsg(status, msg);
                }
                return;
            }
            viewList.clear();
            // A missing data object throws JSONException; a missing recommend array just leaves
            // the list empty.
            JSONArray recommend = msg.getJSONObject("data").optJSONArray("recommend");
            if (recommend != null) {
                for (int i = 0; i < recommend.length(); i++) {
                    // Each store becomes an ItemView of kind seller_sit, with its index and a
                    // Seller built from the entry; a non-object entry throws.
                    viewList.add(new ItemView().data(ItemView_delegate.seller_sit, i, new Seller(recommend.getJSONObject(i))));
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
