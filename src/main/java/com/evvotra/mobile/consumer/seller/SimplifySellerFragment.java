/*
 * Shows a paged list of sellers for one category, with area, sort and multi-select filter
 * controls, and switches the list between a one-column and a two-column layout. initView wires up
 * the refresh layout, adapters and pop-ups. Pull-to-refresh resets page to 1 and load-more
 * increments it, and both then call getSellerData, which builds the query from the category plus
 * the current filter, sort, area and distance fragments. Responses come back through parseJson,
 * which routes each body by its request key to the area pop-up, the filter drawer or the shared
 * sellerList. The first load runs in initView when the fragment was created as chosen, or later
 * from setUserVisibleHint once the views exist and the list is still empty.
 */
package com.evvotra.mobile.consumer.seller;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.BlankViewDisplay;
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.ui.BaseFragment;
import com.evvotra.mobile.consumer.common.util.ShowDetailDialogHelper;
import com.evvotra.mobile.consumer.common.util.ShowProgressDetailHelper;
import com.evvotra.mobile.consumer.common.widget.ChannelAreaPop;
import com.evvotra.mobile.consumer.common.widget.ChannelSortPop;
import com.evvotra.mobile.consumer.common.widget.CommonFooter;
import com.evvotra.mobile.consumer.common.widget.NewProgressDialog;
import com.evvotra.mobile.consumer.model.ChannelBannerBack;
import com.evvotra.mobile.consumer.model.ChannelFilterBack;
import com.evvotra.mobile.consumer.model.ChannelSellerBack;
import com.evvotra.mobile.consumer.seller.adapter.ChannelFilterAdapter;
import com.evvotra.mobile.consumer.seller.adapter.ChannelSellerGridAdapter;
import com.evvotra.mobile.consumer.seller.adapter.ChannelSellerLinearAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the ShowDetailDialogHelper handed to the linear adapter, which can call showIt to
 * open the progress dialog for a row.
 */
@EFragment(R.layout.fragment_simplify_seller)
public class SimplifySellerFragment extends BaseFragment implements ShowDetailDialogHelper {

    private NewProgressDialog progressDialog;

    private ChannelSortPop sortPop;
    private ChannelAreaPop areaPop;

    @ViewById
    TextView iv_order_text_2, iv_order_text_1, bg;
    @ViewById
    LinearLayout blankLayout, content;

    @ViewById
    RecyclerView rcv_seller;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private ChannelSellerLinearAdapter sellerLinearAdapter;
    private ChannelSellerGridAdapter sellerGridAdapter;
    @ViewById
    SmartRefreshLayout refresh_layout;
    /**
     * 1-based page index sent to the seller endpoint. Refresh sets it to 1, load-more increments
     * it before requesting, and a no-network failure rolls it back by one.
     */
    private int page = 1;

    @ViewById
    LinearLayout tvArea, tvOrder, tvFilter, tvChange;
    @ViewById
    View pop_divider;

    @ViewById
    RecyclerView lvFilter;
    private ChannelFilterAdapter filterAdapter;

    @ViewById
    DrawerLayout drawer;
    @ViewById
    LinearLayout llFilter;


    /**
     * 当前分类
     */
    private long industryCatId;
    int pagePos = 0;
    /**
     * 当前是否被选中
     */
    boolean pageChosen = false;
    /**
     * 页面可见时是否需要加载数据
     */
    private boolean needRefrsehWhenShow = true;


    /**
     * Single list shared by both seller adapters, so switching layouts shows the same rows without
     * refetching. It is only ever mutated in place, never reassigned.
     */
    private List<ChannelSellerBack.DataBean> sellerList = new ArrayList<>();

    /**
     * Packs the category id, position and chosen flag into the arguments bundle that onCreate
     * reads back; the keys here must match the ones read there.
     */
    public static SimplifySellerFragment_ getInstance(long industryCatId, int pos, boolean choosen) {
        SimplifySellerFragment_ fragment = new SimplifySellerFragment_();
        Bundle bundle = new Bundle();
        bundle.putLong("industryCatId", industryCatId);
        bundle.putInt("pos", pos);
        bundle.putBoolean("choosen", choosen);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each argument is read only if present, so a fragment built without a key keeps the field
        // default: category 0, position 0, not chosen.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("industryCatId")) {
            this.industryCatId = bundle.getLong("industryCatId");
        }
        if (bundle != null && bundle.containsKey("pos")) {
            this.pagePos = bundle.getInt("pos");
        }
        if (bundle != null && bundle.containsKey("choosen")) {
            this.pageChosen = bundle.getBoolean("choosen", false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Puts the load-gating flags back to their start values, so setUserVisibleHint cannot
        // start a load before initView has run again.
        needRefrsehWhenShow = true;
        isFristLoad = true;
        pageChosen = false;
    }

    @AfterViews
    void initView() {
        progressDialog = new NewProgressDialog(getContext());
        refresh_layout.setRefreshFooter(new CommonFooter(getContext()));
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances the page before requesting, so the response is treated as a further
                // page and appended rather than replacing the list.
                page++;
                getSellerData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarts at page 1 and re-enables load-more, which injectSellerData turns off
                // when a page comes back short or empty.
                page = 1;
                refreshLayout.setEnableLoadMore(true);
                getSellerData();
            }
        });
        linearLayoutManager = new LinearLayoutManager(getContext());
        rcv_seller.setLayoutManager(linearLayoutManager);
        sellerLinearAdapter = new ChannelSellerLinearAdapter(getContext(), sellerList, this);
        rcv_seller.setAdapter(sellerLinearAdapter);


        // The grid manager and adapter are built up front but only attached by tvChange; both wrap
        // sellerList.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        sellerGridAdapter = new ChannelSellerGridAdapter(getContext(), sellerList);


        lvFilter.setLayoutManager(new LinearLayoutManager(getContext()));
        // Filter taps arrive with a group key, and each known key routes the id into that group's
        // id list; unknown keys are ignored. Nothing is requested until filterOk.
        filterAdapter = new ChannelFilterAdapter(getContext(), filterList, (filterType, id, isSelect) -> {
            switch (filterType) {
                case "sellerTypeIds":
                    injectFilterList(isSelect, sellerTypeIds, id);
                    break;
                case "brand":
                    injectFilterList(isSelect, brandIds, id);
                    break;
                case "tag":
                    injectFilterList(isSelect, tagIds, id);
                    break;
            }
        });
        lvFilter.setAdapter(filterAdapter);
        sortPop = new ChannelSortPop().Builder(getContext()).setUpBg(bg);

        Log.e("mmss", "sortPop id=" + sortPop.getClass().toString());
        sortPop.setChannelSortCallBack(data -> {
            // An empty sort key clears the sort parameter; otherwise the key becomes the order
            // parameter, e.g. "sale_count" gives "&order=sale_count". The label changes only for
            // the four keys listed.
            sortUrl = TextUtils.isEmpty(data) ? "" : "&order=" + data;
            switch (data) {
                case "":
                    iv_order_text_2.setText("智能排序");
                    break;
                case "renjun":
                    iv_order_text_2.setText("人均从低到高");
                    break;
                case "sale_count":
                    iv_order_text_2.setText("销量最高");
                    break;
                case "view_count":
                    iv_order_text_2.setText("人气优先");
                    break;
            }
            // autoRefresh goes through onRefresh, so every sort or area change reloads from page
            // 1.
            refresh_layout.autoRefresh();
        });

        areaPop = new ChannelAreaPop().builder(getContext()).setUpBg(bg);
        areaPop.setChannelAreaFilterCallBack((type, id, text) -> {
            // Area and distance exclude each other. Type 0 selects a county and clears distance,
            // and any other type selects a distance and clears the county, so at most one of the
            // two reaches the seller query.
            if (type == 0) {
                distanceUrl = "";
                cityUrl = "&countyId=" + id;
                iv_order_text_1.setText(text);
            } else {
                cityUrl = "";
                distanceUrl = "&distance=" + id;
                iv_order_text_1.setText(text);
            }
            refresh_layout.autoRefresh();
        });

        // Marks the views as ready, so from now on setUserVisibleHint may trigger the first load.
        isFristLoad = false;

        // A fragment created as chosen loads at once; the others wait until they become visible.
        if (pageChosen) {
            getBannerData();
            getFilterData();
            refresh_layout.autoRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads on becoming visible only after initView and only while the list is empty. The flag
        // is cleared afterwards and set again by a no-network failure, which also empties the
        // list, so the next time the fragment becomes visible it retries.
        if (isVisibleToUser && !isFristLoad && sellerList.isEmpty() && needRefrsehWhenShow) {
            getBannerData();
            getFilterData();
            refresh_layout.autoRefresh();
            needRefrsehWhenShow = false;
        }
    }

    @Click
    void tvArea() {
        // Shows the area pop-up 350 ms after the tap, anchored below pop_divider like the sort
        // pop-up.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                areaPop.show(pop_divider);
            }
        }, 350);
    }

    @Click
    void tvOrder() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sortPop.show(pop_divider);
            }
        }, 350);
    }

    @Click
    void tvFilter() {
        if (drawer.isDrawerOpen(llFilter)) {
            drawer.closeDrawer(llFilter);
        } else {
            drawer.openDrawer(llFilter);
        }
    }

    /**
     * Records which adapter is attached to rcv_seller, so that parseJson and injectSellerData
     * notify only the adapter being shown.
     */
    private boolean isLayoutTypeLinear = true;

    @Click
    void tvChange() {
        // Swaps both the layout manager and the adapter. Because both adapters wrap sellerList,
        // the loaded rows and the current page carry over.
        if (isLayoutTypeLinear) {
            rcv_seller.setLayoutManager(gridLayoutManager);
            rcv_seller.setAdapter(sellerGridAdapter);
            isLayoutTypeLinear = false;
        } else {
            rcv_seller.setLayoutManager(linearLayoutManager);
            rcv_seller.setAdapter(sellerLinearAdapter);
            isLayoutTypeLinear = true;
        }
    }

    @Click
    void filterCancel() {
        // Deselects every child item in the drawer and clears all collected ids and the filter
        // string, but does not reload; the next refresh then runs unfiltered.
        for (int i = 0; i < filterList.size(); i++) {
            for (int j = 0; j < filterList.get(i).getChildren().size(); j++) {
                filterList.get(i).getChildren().get(j).setSelect(false);
            }
        }
        filterAdapter.notifyDataSetChanged();

        filterUrl.setLength(0);
        sellerTypeIds.clear();
        tagIds.clear();
        brandIds.clear();
    }

    @Click
    void filterOk() {
        // Rebuilds filterUrl from scratch. Each id list is joined with commas in reverse order of
        // selection, and the trailing comma is cut off by the substring below. For example,
        // sellerTypeIds [3, 7] with empty tag and brand lists gives "&sellerTypeIds=7,3". An empty
        // list adds no parameter.
        filterUrl.setLength(0);
        StringBuilder sellerTypes = new StringBuilder();
        if (!sellerTypeIds.isEmpty()) {
            for (int i = sellerTypeIds.size() - 1; i >= 0; i--) {
                sellerTypes.append(sellerTypeIds.get(i)).append(",");
            }
        }
        StringBuilder tags = new StringBuilder();
        if (!tagIds.isEmpty()) {
            for (int i = tagIds.size() - 1; i >= 0; i--) {
                tags.append(tagIds.get(i)).append(",");
            }
        }
        StringBuilder brands = new StringBuilder();
        if (!brandIds.isEmpty()) {
            for (int i = brandIds.size() - 1; i >= 0; i--) {
                brands.append(brandIds.get(i)).append(",");
            }
        }

        if (!TextUtils.isEmpty(sellerTypes)) {
            filterUrl.append("&sellerTypeIds=").append(sellerTypes.toString(), 0, sellerTypes.toString().length() - 1);
        }
        if (!TextUtils.isEmpty(tags)) {
            filterUrl.append("&tagIds=").append(tags.toString(), 0, tags.toString().length() - 1);
        }
        if (!TextUtils.isEmpty(brands)) {
            filterUrl.append("&brandIds=").append(brands.toString(), 0, brands.toString().length() - 1);
        }
        // Closes the drawer and refreshes 350 ms later; the refresh restarts at page 1 with the
        // new filter.
        drawer.closeDrawer(llFilter);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh_layout.autoRefresh();
            }
        }, 350);
    }


    @Override
    public void showIt(List<Double> minMoneyList, List<Double> maxMoneyList, List<Double> sRateList, List<Double> pRateList, double lastPRate, double saleAmount, double discount, Integer shopType) {
        // Turns the money and rate lists into step data through ShowProgressDetailHelper, then
        // loads it into the dialog created in initView and shows it.
        progressDialog.injectData(ShowProgressDetailHelper.dealData(minMoneyList, maxMoneyList, sRateList, pRateList, lastPRate, saleAmount), discount, lastPRate, shopType, false);
        progressDialog.show();
    }

    /**
     * The second argument to getNetwork is the request key that parseJson compares against to
     * route the response, so it must equal the string tested there.
     */
    private void getBannerData() {
        String url = "https://api.example/api/portal/noa/channel?cityId=" + MyApp.cityId;
        String urlTemp = url + "&categoryId=" + industryCatId;
        getNetwork(urlTemp, "https://api.example/api/portal/noa/channel");
    }

    /**
     * Backing list of the filter drawer adapter, refilled in place by injectTypeFilterData.
     */
    private List<ChannelFilterBack.DataBean.FilterDataBean> filterList = new ArrayList<>();
    /**
     * Selected ids per filter group, kept free of duplicates by injectFilterList and joined into
     * filterUrl by filterOk.
     */
    private List<Long> sellerTypeIds = new ArrayList<>();
    private List<Long> brandIds = new ArrayList<>();
    private List<Long> tagIds = new ArrayList<>();
    /**
     * 筛选条件字符串
     */
    private StringBuilder filterUrl = new StringBuilder();
    /**
     * 排序条件字符串
     */
    private String sortUrl = "";
    /**
     * 区域条件字符串
     */
    private String cityUrl = "";
    /**
     * 距离/周边区域条件字符串
     */
    private String distanceUrl = "";

    private void getFilterData() {
        String url = "https://api.example/api/portal/noa/channel/filter_data/v2?cityId=" + MyApp.cityId;
        String urlTemp = url + "&categoryId=" + industryCatId;
        getNetwork(urlTemp, "https://api.example/api/portal/noa/channel/filter_data/v2");
    }

    /**
     * Query parts are appended in a fixed order: category, filter, sort, county, distance with
     * coordinates, then page and a page size of 5. For example, with sort "renjun" on page 2 the
     * query ends "&order=renjun&page=2&num=5". The size 5 must match the short-page check in
     * injectSellerData.
     */
    private void getSellerData() {
        String url = "https://api.example/api/portal/noa/seller?cityId=" + MyApp.cityId;
        String urlTemp = url + "&categoryId=" + industryCatId;
        if (!TextUtils.isEmpty(filterUrl)) {
            urlTemp += filterUrl;
        }
        if (!TextUtils.isEmpty(sortUrl)) {
            urlTemp += sortUrl;
        }
        if (!TextUtils.isEmpty(cityUrl)) {
            urlTemp += cityUrl;
        }
        if (!TextUtils.isEmpty(distanceUrl)) {
            // The current coordinates are sent only together with a distance filter.
            urlTemp += distanceUrl + "&lat=" + MyApp.myLat + "&lng=" + MyApp.myLng;
        }
        urlTemp += "&page=" + page + "&num=5";
        getNetwork(urlTemp, "https://api.example/api/portal/noa/seller");
    }

    @Override
    public void parseJson(int what, JSONObject jo, String ActionName, int nwtype, Object tag) throws JSONException {
        super.parseJson(what, jo, ActionName, nwtype, tag);
        // A positive code means failure. Only the no-network code is handled, by emptying the
        // list, stopping both refresh indicators and showing the no-network blank; any other
        // positive code does nothing here. The null checks cover a response arriving after the
        // views were released.
        if (what > 0) {
            switch (what) {
                case NetworkImpl.CODE_NO_NETWORK:
                    sellerList.clear();
                    if (isLayoutTypeLinear) {
                        sellerLinearAdapter.notifyDataSetChanged();
                    } else {
                        sellerGridAdapter.notifyDataSetChanged();
                    }
                    // Undoes the increment from onLoadMore so the next load-more asks for the same
                    // page again; page 1 stays 1.
                    if (page > 1) {
                        page--;
                    }
                    if (refresh_layout != null) {
                        refresh_layout.finishRefresh();
                        refresh_layout.finishLoadMore();
                    }
                    needRefrsehWhenShow = true;
                    if (blankLayout != null) {
                        blankLayout.setVisibility(View.VISIBLE);
                        BlankViewDisplay.setNoNetBlank(what, blankLayout);
                    }
                    break;
            }
        } else {
            // Success bodies are routed by the request key given to getNetwork, and each is parsed
            // with Gson into its own response model.
            if (ActionName.equals("https://api.example/api/portal/noa/channel")) {
                ChannelBannerBack mChannelBannerBack = new Gson().fromJson(jo.toString(), ChannelBannerBack.class);
                injectArea(mChannelBannerBack.getData().getCounty());
            }
            if (ActionName.equals("https://api.example/api/portal/noa/channel/filter_data/v2")) {
                ChannelFilterBack channelFilterBack = new Gson().fromJson(jo.toString(), ChannelFilterBack.class);
                injectTypeFilterData(channelFilterBack.getData().getFilterData());
            }
            if (ActionName.equals("https://api.example/api/portal/noa/seller")) {
                ChannelSellerBack channelSellerBack = new Gson().fromJson(jo.toString(), ChannelSellerBack.class);
                injectSellerData(channelSellerBack.getData());
            }
        }
    }

    private void injectArea(List<ChannelBannerBack.DataBean.CountyBean> data) {
        areaPop.injectData(data);
    }

    private void injectTypeFilterData(List<ChannelFilterBack.DataBean.FilterDataBean> data) {
        filterList.clear();
        filterList.addAll(data);
        filterAdapter.notifyDataSetChanged();
    }

    private void injectSellerData(List<ChannelSellerBack.DataBean> data) {
        // Page 1 replaces the list and ends the refresh indicator; later pages append and end the
        // load-more indicator.
        if (page == 1) {
            if (refresh_layout != null) {
                refresh_layout.finishRefresh();
            }
            sellerList.clear();
        } else {
            if (refresh_layout != null) {
                refresh_layout.finishLoadMore();
            }
        }
        // Load-more is switched off when the page is null, empty or shorter than the page size of
        // 5. For example, 3 rows means no further page is requested until onRefresh switches it
        // back on.
        if (data != null) {
            if (data.isEmpty()) {
                if (refresh_layout != null) {
                    refresh_layout.setEnableLoadMore(false);
                }
            } else {
                sellerList.addAll(data);
                if (data.size() < 5 && refresh_layout != null) {
                    refresh_layout.setEnableLoadMore(false);
                }
            }
        } else if (refresh_layout != null) {
            refresh_layout.setEnableLoadMore(false);
        }
        if (isLayoutTypeLinear) {
            sellerLinearAdapter.notifyDataSetChanged();
        } else {
            sellerGridAdapter.notifyDataSetChanged();
        }
        // The blank view shows whenever the list ends up empty, and tapping it starts a new
        // refresh.
        if (blankLayout != null) {
            blankLayout.setVisibility(sellerList.isEmpty() ? View.VISIBLE : View.GONE);
            BlankViewDisplay.setBlank(sellerList.size(), true, blankLayout, v -> refresh_layout.autoRefresh(), R.mipmap.ic_exception_blank, "暂无商户数据..");
        }


    }


    /**
     * Adds the id on select only if it is absent, and removes it on deselect. Since id is a long,
     * remove autoboxes it to Long and calls remove(Object), so the value is deleted, not the
     * element at that index.
     */
    private void injectFilterList(boolean isSelect, List<Long> ints, long id) {
        if (isSelect) {//选中
            if (!ints.contains(id))
                ints.add(id);
        } else {//取消选中
            ints.remove(id);
        }
    }
}
