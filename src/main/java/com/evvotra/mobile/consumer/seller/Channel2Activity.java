/*
 * Shows one channel's sellers in a refreshable list, with a banner slider and category strip above
 * an area, sort, filter and layout-toggle bar. A refresh resets page to 1 and, while isAllRefresh
 * is set, requests banner and filter data along with sellers; load-more only advances page and
 * requests sellers. The area and sort popups and the filter drawer store query fragments in
 * fields, clear isAllRefresh and trigger autoRefresh, and getSellerData appends those fragments to
 * the seller URL. parseJson routes each response by the tag URL passed to getNetwork and fills the
 * lists that the adapters read. The linear and grid adapters share sellerList, so switching layout
 * only swaps the manager and adapter.
 */
package com.evvotra.mobile.consumer.seller;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.gson.Gson;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.SearchActivity_;
import com.evvotra.mobile.consumer.WebActivity_;
import com.evvotra.mobile.consumer.common.BlankViewDisplay;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.ShowDetailDialogHelper;
import com.evvotra.mobile.consumer.common.util.ShowProgressDetailHelper;
import com.evvotra.mobile.consumer.common.util.StringUtils;
import com.evvotra.mobile.consumer.common.widget.ChannelAreaPop;
import com.evvotra.mobile.consumer.common.widget.ChannelSortPop;
import com.evvotra.mobile.consumer.common.widget.CommonFooter;
import com.evvotra.mobile.consumer.common.widget.NewProgressDialog;
import com.evvotra.mobile.consumer.headfootview.HeaderRecyclerView;
import com.evvotra.mobile.consumer.model.ChannelBannerBack;
import com.evvotra.mobile.consumer.model.ChannelFilterBack;
import com.evvotra.mobile.consumer.model.ChannelSellerBack;
import com.evvotra.mobile.consumer.product.ProductDetailActivity_;
import com.evvotra.mobile.consumer.seller.adapter.ChannelFilterAdapter;
import com.evvotra.mobile.consumer.seller.adapter.ChannelSellerGridAdapter;
import com.evvotra.mobile.consumer.seller.adapter.ChannelSellerLinearAdapter;
import com.evvotra.mobile.consumer.seller.adapter.ChannelTypeAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_channel_2_new)
public class Channel2Activity extends BaseActivity implements ShowDetailDialogHelper {
    @ViewById
    Toolbar toolbar;
    @ViewById
    ImageView toolbar_kefu;
    @ViewById
    SmartRefreshLayout refresh_layout;
    @ViewById
    HeaderRecyclerView rcv_seller;
    @ViewById
    LinearLayout blankLayout;
    @ViewById
    DrawerLayout drawer;
    @ViewById
    LinearLayout llFilter;
    @ViewById
    RecyclerView lvFilter;
    /**
     * Sent as channelId in all three requests; stays 0 when the extra is not supplied.
     */
    @Extra
    long baseIndustryId = 0;
    /**
     * Holds the "&sellerTypeIds=..&tagIds=..&brandIds=.." part of the seller query. filterOk
     * rebuilds it, filterCancel empties it, and getSellerData appends it unchanged.
     */
    private StringBuilder filterUrl = new StringBuilder();
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    ConstraintLayout ll_collapse;
    RecyclerView rcv_type;
    LinearLayout tvArea;
    View pop_divider;
    @ViewById
    TextView bg;
    TextView iv_order_text_1;
    LinearLayout tvOrder;
    TextView iv_order_text_2;
    LinearLayout tvFilter;
    LinearLayout tvChange_buju;
    SliderLayout slider;
    TextView divider;
    private ChannelTypeAdapter typeAdapter;
    /**
     * One-based page of the seller list. It is reset to 1 on refresh, raised before each
     * load-more, and lowered again when a load-more request fails.
     */
    private int page = 1;
    private List<ChannelFilterBack.DataBean.CategoryBean> typeList = new ArrayList<>();
    private List<ChannelSellerBack.DataBean> sellerList = new ArrayList<>();
    private ChannelSellerLinearAdapter sellerLinearAdapter;
    private ChannelSellerGridAdapter sellerGridAdapter;
    /**
     * Tracks which adapter is attached, so injectSellerData notifies the one on screen.
     */
    private boolean isLayoutTypeLinear = true;
    private List<ChannelFilterBack.DataBean.FilterDataBean> filterList = new ArrayList<>();
    private ChannelFilterAdapter filterAdapter;
    /**
     * Selected ids for each filter group, kept by injectFilterList from the drawer's callback.
     * They only reach the query when filterOk runs.
     */
    private List<Long> sellerTypeIds = new ArrayList<>();
    private List<Long> brandIds = new ArrayList<>();
    private List<Long> tagIds = new ArrayList<>();
    private ChannelSortPop sortPop;

    private ChannelAreaPop areaPop;

    private NewProgressDialog progressDialog;

    /**
     * Each fragment is either empty or starts with '&'. After an area choice, at most one of
     * cityUrl and distanceUrl is non-empty.
     */
    private String sortUrl = "";
    private String cityUrl = "";
    private String distanceUrl = "";
    /**
     * Starts true and is set from each banner response; read when a seller response arrives.
     */
    private boolean bannerEmpty = true;//是否没banner
    /**
     * When true, onRefresh also reloads banner and filter data. Filter, sort and area choices
     * clear it so that only sellers reload, and parseJson sets it again on every response.
     */
    private boolean isAllRefresh = true;

    @Click
    void toolbar_kefu() {
        Global.callTel(Channel2Activity.this, getString(R.string.call_number));
    }

    @Click
    void toSearch() {
        SearchActivity_.intent(this).start();
    }

    @Click
    void filterCancel() {
        //清空filter全部数据
        for (int i = 0; i < filterList.size(); i++) {
            for (int j = 0; j < filterList.get(i).getChildren().size(); j++) {
                filterList.get(i).getChildren().get(j).setSelect(false);
            }
        }
        filterAdapter.notifyDataSetChanged();
        filterUrl.setLength(0);
        tagIds.clear();
        brandIds.clear();
        sellerTypeIds.clear();
    }

    @Click
    void filterOk() {
        // Rebuilt from scratch each time, so groups that are no longer selected drop out of the
        // query.
        filterUrl.setLength(0);
        StringBuilder sellerTypeIdsString = new StringBuilder();
        if (!sellerTypeIds.isEmpty()) {
            // Each group is joined in reverse order with a trailing comma, e.g. sellerTypeIds [3,
            // 7] gives "7,3,".
            for (int i = sellerTypeIds.size() - 1; i >= 0; i--) {
                sellerTypeIdsString.append(sellerTypeIds.get(i)).append(",");
            }
        }

        StringBuilder tagIdsString = new StringBuilder();
        if (!tagIds.isEmpty()) {
            for (int i = tagIds.size() - 1; i >= 0; i--) {
                tagIdsString.append(tagIds.get(i)).append(",");
            }
        }

        StringBuilder brandIdsString = new StringBuilder();
        if (!brandIds.isEmpty()) {
            for (int i = brandIds.size() - 1; i >= 0; i--) {
                brandIdsString.append(brandIds.get(i)).append(",");
            }
        }

        // append(CharSequence, start, end) copies all but the last character, so "7,3," becomes
        // "&sellerTypeIds=7,3". Empty groups add nothing.
        if (!TextUtils.isEmpty(sellerTypeIdsString)) {
            filterUrl.append("&sellerTypeIds=").append(sellerTypeIdsString.toString(), 0, sellerTypeIdsString.toString().length() - 1);
        }

        if (!TextUtils.isEmpty(tagIdsString)) {
            filterUrl.append("&tagIds=").append(tagIdsString.toString(), 0, tagIdsString.toString().length() - 1);
        }

        if (!TextUtils.isEmpty(brandIdsString)) {
            filterUrl.append("&brandIds=").append(brandIdsString.toString(), 0, brandIdsString.toString().length() - 1);
        }
        drawer.closeDrawer(llFilter);
        // Only sellers reload; the refresh is posted 350 ms after closeDrawer is called.
        isAllRefresh = false;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                refresh_layout.autoRefresh();
            }
        }, 350L);
    }

    @AfterViews
    void initView() {
        // A forced-out activity returns before any setup, so no refresh starts and fields such as
        // areaPop stay null.
        if (isForceOut()) return;
        progressDialog = new NewProgressDialog(this);
        toolbar.setNavigationIcon(R.mipmap.icon_back_grey);
        toolbar.setNavigationOnClickListener((view) -> this.onBackPressed());
        setSupportActionBar(toolbar);
        linearLayoutManager = new LinearLayoutManager(this);
        rcv_seller.setLayoutManager(linearLayoutManager);
        sellerLinearAdapter = new ChannelSellerLinearAdapter(this, sellerList, this);
        rcv_seller.setAdapter(sellerLinearAdapter);
        // The grid manager and adapter are built now but attached only when the layout is toggled.
        // Both adapters are given the same sellerList.
        gridLayoutManager = new GridLayoutManager(this, 2);
        sellerGridAdapter = new ChannelSellerGridAdapter(this, sellerList);

        // Inflated with rcv_seller as parent for layout params but not attached (false); both
        // headers are added to the recycler further down.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_header_channel, rcv_seller, false);
        ll_collapse = headerView.findViewById(R.id.ll_collapse);
        slider = headerView.findViewById(R.id.slider);
        rcv_type = headerView.findViewById(R.id.rcv_type);
        divider = headerView.findViewById(R.id.divider);

        View headview2 = LayoutInflater.from(this).inflate(R.layout.layout_header_channel_2, rcv_seller, false);
        tvArea = headview2.findViewById(R.id.ll_buju);
        tvArea = headview2.findViewById(R.id.tvArea);
        iv_order_text_1 = headview2.findViewById(R.id.iv_order_text_1);
        tvOrder = headview2.findViewById(R.id.tvOrder);
        iv_order_text_2 = headview2.findViewById(R.id.iv_order_text_2);
        tvFilter = headview2.findViewById(R.id.tvFilter);
        tvChange_buju = headview2.findViewById(R.id.tvChange_buju);
        pop_divider = headview2.findViewById(R.id.pop_divider);

        //区域选择弹窗
        tvArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap shows the popup 350 ms later. areaPop is assigned further down in this
                // method, before any tap can run.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        areaPop.show(pop_divider);
                    }
                }, 350);

            }
        });


        //排序选择
        tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sortPop.show(pop_divider);
                    }
                }, 350);

            }
        });


        tvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The filter button opens the drawer if it is closed and closes it if it is open.
                if (drawer.isDrawerOpen(llFilter)) {
                    drawer.closeDrawer(llFilter);
                } else {
                    drawer.openDrawer(llFilter);
                }

            }
        });


        tvChange_buju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both adapters read sellerList, so swapping the manager and adapter shows the
                // current items in the new layout without a reload.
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
        });


        slider.setPresetTransformer(SliderLayout.Transformer.Default);
        slider.setDuration(5000);
        //行业分类
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rcv_type.setLayoutManager(manager);
        typeAdapter = new ChannelTypeAdapter(this, typeList);
        rcv_type.setAdapter(typeAdapter);


        refresh_layout.setRefreshFooter(new CommonFooter(Channel2Activity.this));

        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // page advances before the request. If that request fails, parseJson steps it back
                // so the next load-more asks for the same page.
                page++;
                getSellerData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Every refresh restarts from page 1 and re-enables load-more, which
                // injectSellerData may turn off again.
                page = 1;
                refreshlayout.setEnableLoadMore(true);
                if (isAllRefresh) {
                    getBannerData();
                    getFilterData();
                }
                getSellerData();
            }
        });


        lvFilter.setLayoutManager(new LinearLayoutManager(Channel2Activity.this));
        // The callback key picks which id list changes; keys other than these three are ignored.
        filterAdapter = new ChannelFilterAdapter(Channel2Activity.this, filterList, (key, id, selected) -> {
            switch (key) {
                case "tag":
                    injectFilterList(selected, tagIds, id);
                    break;
                case "brand":
                    injectFilterList(selected, brandIds, id);
                    break;
                case "sellerTypeIds":
                    injectFilterList(selected, sellerTypeIds, id);
                    break;
            }
        });
        lvFilter.setAdapter(filterAdapter);


        //排序弹窗
        sortPop = new ChannelSortPop().Builder(this)
                .setUpBg(bg);
        sortPop.setChannelSortCallBack((sort) -> {

            // An empty sort sends no order parameter; otherwise, e.g., "sale_count" gives
            // "&order=sale_count". The label is set only for the four known values.
            sortUrl = TextUtils.isEmpty(sort) ? "" : "&order=" + sort;

            switch (sort) {
                case "":
                    iv_order_text_2.setText("智能排序");
                    break;
                case "sale_count":
                    iv_order_text_2.setText("销量最高");
                    break;
                case "renjun":
                    iv_order_text_2.setText("人均从低到高");
                    break;
                case "view_count":
                    iv_order_text_2.setText("人气优先");
                    break;
            }
            isAllRefresh = false;
            refresh_layout.autoRefresh();

        });

        //区域弹窗
        areaPop = new ChannelAreaPop().builder(this)
                .setUpBg(bg);
        areaPop.setChannelAreaFilterCallBack((type, id, name) -> {
            // Type 0 sends the id as countyId and clears distance. Any other type sends the id as
            // distance and clears the county, so only one of them reaches the seller URL.
            if (type == 0) {
                distanceUrl = "";
                cityUrl = "&countyId=" + id;
                iv_order_text_1.setText(name);
            } else {
                cityUrl = "";
                distanceUrl = "&distance=" + id;
                iv_order_text_1.setText(name);
            }
            isAllRefresh = false;
            refresh_layout.autoRefresh();
        });

        // Header order: the banner and category block first, then the area/sort/filter bar.
        rcv_seller.addHeaderView(headerView);
        rcv_seller.addHeaderView(headview2);

        // First load. isAllRefresh starts true, so banner, filter and seller requests all go out.
        refresh_layout.autoRefresh();
    }

    private void getBannerData() {
        String url = "https://shop-api.example/api/portal/noa/channel?cityId=" + MyApp.cityId;
        // The second argument is the tag that parseJson compares against to route the response.
        getNetwork(url + "&channelId=" + baseIndustryId, "https://shop-api.example/api/portal/noa/channel");
    }

    private void getFilterData() {
        String url = "https://shop-api.example/api/portal/noa/channel/filter_data/v2?cityId=" + MyApp.cityId;
        getNetwork(url + "&channelId=" + baseIndustryId, "https://shop-api.example/api/portal/noa/channel/filter_data/v2");
    }

    private void getSellerData() {
        // Query order is base, filter, sort, county, then distance when set. lat and lng are
        // always appended, e.g. a second page ends with "&lat=..&lng=..&page=2&num=5".
        String url = "https://shop-api.example/api/portal/noa/seller?cityId=" + MyApp.cityId;
        url += "&channelId=" + baseIndustryId;

        if (!TextUtils.isEmpty(filterUrl)) {
            url += filterUrl;
        }
        if (!TextUtils.isEmpty(sortUrl)) {
            url += sortUrl;
        }
        if (!TextUtils.isEmpty(cityUrl)) {
            url += cityUrl;
        }

        if (!TextUtils.isEmpty(distanceUrl)) {
            url += distanceUrl + "&lat=" + MyApp.myLat + "&lng=" + MyApp.myLng;
        } else {
            url += "&lat=" + MyApp.myLat + "&lng=" + MyApp.myLng;
        }
        // num is fixed at 5, the same page size that injectSellerData compares against to stop
        // paging.
        url += "&page=" + page + "&num=" + 5;
        getNetwork(url, "https://shop-api.example/api/portal/noa/seller");
    }


    @Override
    public void parseJson(int requestCode, JSONObject object, String url, int what, Object dataBack) throws JSONException {
        // A positive requestCode is handled as a failure and anything else is parsed. isAllRefresh
        // becomes true after a failure, so the next refresh reloads everything, and false after a
        // success.
        super.parseJson(requestCode, object, url, what, dataBack);
        isAllRefresh = requestCode > 0;
        if (requestCode > 0) {
            // Only a failed seller request ends the refresh or load-more indicator. A failed
            // load-more also steps page back.
            if (url.equals("https://shop-api.example/api/portal/noa/seller")) {
                if (page == 1) {
                    refresh_layout.finishRefresh();
                } else {
                    refresh_layout.finishLoadMore();
                    page--;
                }
            }
            // With no network, the headers and list are hidden, the blank view is shown and
            // load-more is disabled.
            if (requestCode == NetworkImpl.CODE_NO_NETWORK) {
                resetBannerHeight(false);
                rcv_type.setVisibility(View.GONE);
                ll_collapse.setVisibility(View.GONE);
                blankLayout.setVisibility(View.VISIBLE);
                rcv_seller.setVisibility(View.GONE);
                BlankViewDisplay.setNoNetBlank(requestCode, blankLayout);
                refresh_layout.setEnableLoadMore(false);
            }
        } else {
            if (url.equals("https://shop-api.example/api/portal/noa/channel")) {
                ll_collapse.setVisibility(View.VISIBLE);
                ChannelBannerBack channelBannerBack = new Gson().fromJson(object.toString(), ChannelBannerBack.class);
                // True when the banner list is null or empty.
                bannerEmpty = !(channelBannerBack.getData().getBanner() != null && !channelBannerBack.getData().getBanner().isEmpty());
                injectBanner(channelBannerBack.getData().getBanner());
                injectArea(channelBannerBack.getData().getCounty());
            }
            if (url.equals("https://shop-api.example/api/portal/noa/channel/filter_data/v2")) {
                ChannelFilterBack filterBack = new Gson().fromJson(object.toString(), ChannelFilterBack.class);
                injectTypeData(filterBack.getData().getCategory());
                injectTypeFilterData(filterBack.getData().getFilterData());
            }
            if (url.equals("https://shop-api.example/api/portal/noa/seller")) {
                // The collapsing header is hidden only when there are no banners and no
                // categories. It uses the values held at the moment the seller response is parsed.
                if (bannerEmpty && typeList.isEmpty() && ll_collapse.getVisibility() == View.VISIBLE) {
                    ll_collapse.setVisibility(View.GONE);
                }
                injectSellerData(new Gson().fromJson(object.toString(), ChannelSellerBack.class).getData());
            }
        }
    }

    private void resetBannerHeight(boolean h) {
    }

    private void injectBanner(List<ChannelBannerBack.DataBean.BannerBean> list) {
        // Slides are replaced only when the new list is non-empty. A null or empty list leaves the
        // previous slides in place.
        resetBannerHeight(list != null && list.size() != 0);
        if (list != null && list.size() != 0) {
            slider.removeAllSliders();
            for (int i = 0; i < list.size(); i++) {
                DefaultSliderView textSliderView = new DefaultSliderView(this);
                ChannelBannerBack.DataBean.BannerBean themeDataBean = list.get(i);
                textSliderView
                        .description(list.get(i).getName())
                        .image(list.get(i).getPicture())
                        .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                        .setOnSliderClickListener(sliderView -> {
                            // Reads back the bean stored in this slide's bundle when it was built.
                            ChannelBannerBack.DataBean.BannerBean bean = (ChannelBannerBack.DataBean.BannerBean) sliderView.getBundle().getSerializable("data");
                            // When the target type or value fails the check, the click does
                            // nothing.
                            if (StringUtils.CheckStringIllegal(bean.getTargetType()) || StringUtils.CheckStringIllegal(bean.getTargetValue())) {
                                return;
                            }
                            try {
                                // Numeric targets go through Long.valueOf, so a non-numeric value
                                // throws and is caught below. Unknown target types do nothing.
                                switch (bean.getTargetType()) {
                                    case "goods":
                                        ProductDetailActivity_.intent(this).productId(Long.valueOf(bean.getTargetValue())).start();
                                        break;
                                    case "seller":
                                        SellerDetailActivity_.intent(this).sellerId(Long.valueOf(bean.getTargetValue())).start();
                                        break;
                                    case "industry":
                                        List2Activity_.intent(this).industryId(Long.valueOf(bean.getTargetValue())).industryCatId(0L).start();
                                        break;
                                    case "category":
                                        List2Activity_.intent(this).industryId(0L).industryCatId(Long.valueOf(bean.getTargetValue())).start();
                                        break;
                                    case "link"://链接
                                        WebActivity_.intent(this).url(bean.getTargetValue()).title(bean.getName()).start();
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });

                //add your extra information
                textSliderView.bundle(new Bundle());
                textSliderView.getBundle().putSerializable("data", themeDataBean);
                slider.addSlider(textSliderView);
            }


        }

    }

    private void injectArea(List<ChannelBannerBack.DataBean.CountyBean> countyBeanList) {
        areaPop.injectData(countyBeanList);
    }


    /**
     * Replaces the category list, and hides the strip and its divider when the list is empty.
     */
    private void injectTypeData(List<ChannelFilterBack.DataBean.CategoryBean> typeList) {
        this.typeList.clear();
        this.typeList.addAll(typeList);
        typeAdapter.notifyDataSetChanged();
        rcv_type.setVisibility(this.typeList.isEmpty() ? View.GONE : View.VISIBLE);
        divider.setVisibility(this.typeList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Replaces the filter groups; the selected ids in tagIds, brandIds and sellerTypeIds are not
     * cleared here.
     */
    private void injectTypeFilterData(List<ChannelFilterBack.DataBean.FilterDataBean> filterList) {
        this.filterList.clear();
        this.filterList.addAll(filterList);
        filterAdapter.notifyDataSetChanged();
    }

    private void injectSellerData(List<ChannelSellerBack.DataBean> sellerList) {
        // Page 1 replaces the held sellers; later pages append to them.
        if (page == 1) {
            if (refresh_layout != null)
                refresh_layout.finishRefresh();
            this.sellerList.clear();
        } else {
            if (refresh_layout != null)
                refresh_layout.finishLoadMore();
        }
        // A null list, an empty list or fewer than 5 items ends paging, e.g. a page of 3 is
        // appended and then load-more is disabled.
        if (sellerList != null) {
            if (sellerList.isEmpty()) {
                refresh_layout.setEnableLoadMore(false);
            } else {
                this.sellerList.addAll(sellerList);
                if (sellerList.size() < 5)
                    refresh_layout.setEnableLoadMore(false);
            }
        } else {
            refresh_layout.setEnableLoadMore(false);
        }
        if (isLayoutTypeLinear) {
            sellerLinearAdapter.notifyDataSetChanged();
        } else {
            sellerGridAdapter.notifyDataSetChanged();
        }
        // The blank view and the list visibility follow whether any sellers are held after the
        // merge.
        blankLayout.setVisibility(this.sellerList.isEmpty() ? View.VISIBLE : View.GONE);
        BlankViewDisplay.setBlank(this.sellerList.size(), true, blankLayout, v -> refresh_layout.autoRefresh(), R.mipmap.ic_exception_blank, "暂无商户数据..");
        this.rcv_seller.setVisibility(this.sellerList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * A selected id is added once; a deselected one is removed. The id is a primitive long, so the
     * call boxes it and resolves to remove(Object), which removes by value rather than by index.
     */
    private void injectFilterList(boolean select, List<Long> ids, long id) {
        if (select) {
            if (!ids.contains(id)) {
                ids.add(id);
            }
        } else {
            ids.remove(id);
        }
    }


    /**
     * Implements ShowDetailDialogHelper; the linear adapter receives this activity as its helper.
     * The four lists and rates go through ShowProgressDetailHelper.dealData before being passed to
     * the shared progress dialog, which is then shown.
     */
    @Override
    public void showIt(List<Double> minMoneyList,
                       List<Double> maxMoneyList,
                       List<Double> sRateList,
                       List<Double> pRateList,
                       double lastPRate,
                       double saleAmount,
                       double discount,
                       Integer shopType) {
        this.progressDialog.injectData(ShowProgressDetailHelper.dealData(minMoneyList, maxMoneyList, sRateList, pRateList, lastPRate, saleAmount), discount, lastPRate, shopType, false);
        this.progressDialog.show();
    }

}
