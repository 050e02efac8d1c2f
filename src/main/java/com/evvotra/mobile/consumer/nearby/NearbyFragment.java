/*
 * Shows the nearby page: a banner slider, a sticky row of industry tabs and a list of sellers for
 * the chosen industry around the device's position. A pull-to-refresh, also fired whenever the
 * page becomes visible, requests the page data; parseJson rebuilds viewList from the reply and
 * then either asks for a location fix or requests sellers for the stored coordinates. A successful
 * fix writes MyApp.myLat and MyApp.myLng and fires another refresh, which then goes straight to
 * the seller request, and seller rows are appended to the same viewList that the adapter and the
 * sticky-header check read. Tapping a seller fetches settings text and shows it as a tip popup,
 * while showIt opens a progress dialog built from rate lists.
 */
package com.evvotra.mobile.consumer.nearby;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.Gson;
import com.evvotra.mobile.consumer.MainActivity;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.SearchActivity_;
import com.evvotra.mobile.consumer.common.BlankViewDisplay;
import com.evvotra.mobile.consumer.common.location.HiLocation;
import com.evvotra.mobile.consumer.common.location.LocationListener;
import com.evvotra.mobile.consumer.common.ui.BaseFragment;
import com.evvotra.mobile.consumer.common.util.HomeSellerItemClickCallBack;
import com.evvotra.mobile.consumer.common.util.ShowDetailDialogHelper;
import com.evvotra.mobile.consumer.common.util.ShowProgressDetailHelper;
import com.evvotra.mobile.consumer.common.widget.HomeSellerTips;
import com.evvotra.mobile.consumer.common.widget.NewProgressDialog;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableRecyclerView;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableScrollViewCallbacks;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ScrollState;
import com.evvotra.mobile.consumer.common.widget.sticky.StickyHeaders;
import com.evvotra.mobile.consumer.common.widget.sticky.StickyHeadersLinearLayoutManager;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.home.delegate.BottomDelegate;
import com.evvotra.mobile.consumer.home.delegate.SliderDelegate;
import com.evvotra.mobile.consumer.model.AdItem;
import com.evvotra.mobile.consumer.model.AllTipsBack;
import com.evvotra.mobile.consumer.model.Industry;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.Seller;
import com.evvotra.mobile.consumer.seller.delegate.SellerDelegate;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_nearby)
public class NearbyFragment extends BaseFragment implements ObservableScrollViewCallbacks, LocationListener, ShowDetailDialogHelper {

    @ViewById
    RelativeLayout root;
    @ViewById
    SmartRefreshLayout refresh_header;
    @ViewById
    LinearLayout empty_view;
    @ViewById
    ImageView img;
    @ViewById
    TextView tips;
    @ViewById
    ObservableRecyclerView lv_content;
    /**
     * Built in initView over viewList itself, so changes to viewList reach the screen only after
     * notifyDataSetChanged.
     */
    MyAdapter homeAdapter;

    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView near_status_bar;

    private HomeSellerTips homeTips;
    private NewProgressDialog progressDialog;

    @Click
    void toolbar_search() {
        SearchActivity_.intent(this).start();
    }

    @Click
    public void load_again() {
        // Forces a fresh location fix on the next loadSellerData, even when coordinates are
        // already stored.
        needLocate = true;
        loadData();
    }

    //页面的所有item
    public ArrayList<ItemView> viewList = new ArrayList<>();

    /**
     * Selected industry; 0 means none yet, and the first parse of the industry list then picks its
     * first entry. It keeps its value across refreshes, so a chosen tab survives reloads.
     */
    private long industryId = 0;

    public ArrayList<Industry> industryList = new ArrayList<>();

    /**
     * Set by a seller tap just before the settings request and read when its reply arrives, to
     * choose the card tip and link (shopType 1) over the plain seller ones.
     */
    private boolean isCardTips = false;

    /**
     * Returns the subclass that does the view binding, with an empty Bundle as arguments.
     */
    public static NearbyFragment_ newInstance() {
        Bundle args = new Bundle();
        NearbyFragment_ fragment = new NearbyFragment_();
        fragment.setArguments(args);
        return fragment;
    }

    @AfterViews
    void initView() {

        progressDialog = new NewProgressDialog(getContext());
        // The spacer takes the status bar's height so the toolbar sits below it.
        near_status_bar.setHeight(MainActivity.statusBarHeight);
        homeTips = HomeSellerTips.build().init(getContext()).create();

        toolbar.setNavigationIcon(R.mipmap.ic_re_loc);

        // The navigation icon acts as a relocate button: needLocate makes the reload end in a new
        // fix.
        toolbar.setNavigationOnClickListener(v -> {
            needLocate = true;
            loadData();
        });

        refresh_header.setEnableLoadMore(false);
        refresh_header.setOnRefreshListener(refreshlayout -> {
            // Relocates only when both stored coordinates are 0; e.g. lat 31.2, lng 121.5 gives
            // false, so the reload goes straight to the seller request. This is also what stops
            // the refresh fired by onSuccess from asking for another fix.
            needLocate = MyApp.myLat == 0 && MyApp.myLng == 0;
            loadData();
        });

        lv_content.setScrollViewCallbacks(this);
        // This layout manager needs a StickyHeaders adapter; MyAdapter marks the industry row as
        // the sticky one.
        StickyHeadersLinearLayoutManager layoutManager = new StickyHeadersLinearLayoutManager(_mActivity);
        lv_content.setLayoutManager(layoutManager);
        homeAdapter = new MyAdapter(_mActivity, viewList);
        // Each row in viewList is drawn by whichever delegate accepts it; IndustryDelegate takes
        // the nearby_industry row, and SellerDelegate is given this fragment.
        homeAdapter.addItemViewDelegate(new SliderDelegate()).addItemViewDelegate(new IndustryDelegate())
                .addItemViewDelegate(new SellerDelegate(this)).addItemViewDelegate(new BottomDelegate());
        lv_content.setAdapter(homeAdapter);
    }

    /**
     * Attached to each Seller parsed from the seller reply.
     */
    private HomeSellerItemClickCallBack clickListener = new HomeSellerItemClickCallBack() {
        @Override
        public void clickItem(Seller vip) {
            isCardTips = vip.shopType == 1;
            // The reply is handled in the settings branch of parseJson, which shows the tip popup.
            getNetwork("https://api.example/api/portal/noa/settings/all", "https://api.example/api/portal/noa/settings/all");
        }

        @Override
        public void justShow(int type) {

        }
    };

    /**
     * Turns the tiered amount and rate lists into dialog rows with
     * ShowProgressDetailHelper.dealData, then fills and shows the one dialog created in initView,
     * so it must not be called before initView.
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
        //整理数据
        List<NewProgressDialog.Dummy> left = ShowProgressDetailHelper.dealData(minMoneyList, maxMoneyList, sRateList, pRateList, lastPRate, saleAmount);
        progressDialog.injectData(left, discount, lastPRate, shopType, false);
        progressDialog.show();
    }

    /**
     * The sticky check ignores the type parameter and reads the fragment's viewList directly,
     * which matches the adapter's positions because the adapter was built over that same list.
     */
    class MyAdapter<T> extends MultiItemTypeAdapter<T> implements StickyHeaders, StickyHeaders.ViewSetup {

        public MyAdapter(Context context, List<T> data) {
            super(context, data);
        }

        @Override
        public boolean isStickyHeader(int position) {
            // Only the industry row sticks, wherever it sits in the list.
            return viewList.get(position).itemView_delegate.equals(ItemView_delegate.nearby_industry);
        }

        @Override
        public void setupStickyHeaderView(View stickyHeader) {

        }

        @Override
        public void teardownStickyHeaderView(View stickyHeader) {

        }
    }

    /**
     * Requests only the banner and industry data; the seller list is requested afterwards from
     * parseJson, so every refresh reloads both.
     */
    private void loadData() {
        getNetwork("https://api.example/api/portal/noa/nearby", "https://api.example/api/portal/noa/nearby");
    }

    /**
     * Each time the page becomes visible it starts a pull-to-refresh, which reloads data through
     * the refresh listener set in initView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refresh_header.autoRefresh();
        }
    }

    @Override
    public void parseJson(int error_code, JSONObject json_data, String url, int id, Object data) throws JSONException {
        super.parseJson(error_code, json_data, url, id, data);

        // Ends the pull animation on every reply, marking it as succeeded only for code 0.
        if (refresh_header != null) {
            refresh_header.finishRefresh(error_code == 0);
        }
        // Only positive codes count as failure and swap in the no-network view, whose tap reloads
        // the page; 0 and negative codes go on to be parsed by url.
        if (error_code > 0) {
            BlankViewDisplay.setNoNetBlankForNearBy(error_code, empty_view, noNetClick);
        } else {
            if (url.equals("https://api.example/api/portal/noa/nearby")) {
                JSONObject jsonObject = json_data.getJSONObject("data");
                // Both lists are rebuilt from scratch, so seller rows from the previous load are
                // dropped here and come back only with the next seller reply.
                industryList.clear();
                viewList.clear();
                List<AdItem> slides;
                //轮播
                JSONArray banner = jsonObject.optJSONArray("banner");
                if (banner != null) {
                    slides = new ArrayList<>();
                    for (int i = 0; i < banner.length(); i++) {
                        JSONObject at = banner.optJSONObject(i);
                        // Missing fields become empty strings, so a banner entry never yields null
                        // text.
                        slides.add(new AdItem(at.optString("name", ""), at.optString("picture", ""), at.optString("picture2", ""), at.optString("targetType", ""), at.optString("targetValue", "")));
                    }
                    // The slider row is added only when at least one slide was parsed.
                    if (slides.size() > 0) {
                        viewList.add(new ItemView().data(ItemView_delegate.slider, 0, slides));
                    }
                }
                JSONArray industryArr = jsonObject.optJSONArray("industryList");
                if (industryArr != null) {
                    for (int i = 0; i < industryArr.length(); i++) {
                        Industry industry = new Industry(industryArr.getJSONObject(i));
                        industryList.add(industry);
                        // 默认选中第一个行业
                        if (industryId == 0) {
                            industryId = industry.id;
                        }
                    }
                    if (industryList.size() > 0) {
                        viewList.add(new ItemView().data(ItemView_delegate.nearby_industry, 0, industryList));
                    }
                }
                // The shared list has just been rebuilt, so the adapter is told right away, even
                // while a new fix is pending.
                homeAdapter.notifyDataSetChanged();
                //加载商家数据
                loadSellerData();

            } else if (url.equals("https://api.example/api/portal/noa/nearby/sellers")) {
                // getJSONArray throws JSONException when data is absent, and parseJson passes that
                // on to its caller.
                JSONArray jsonArray = json_data.getJSONArray("data");
                if (jsonArray != null && jsonArray.length() > 0) {
                    // Sellers are appended after the slider and industry rows; i is the seller's
                    // index within this reply.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Seller seller = new Seller(jsonArray.getJSONObject(i));
                        seller.addListener(clickListener);
                        viewList.add(new ItemView().data(ItemView_delegate.seller, i, seller));
                    }
                } else {
                    // An empty reply adds one home_bottom row in place of sellers.
                    viewList.add(new ItemView().data(ItemView_delegate.home_bottom, 0, null));
                }
                homeAdapter.notifyDataSetChanged();
                // A seller reply means data arrived, so the empty view is hidden even if
                // showContent had shown it.
                empty_view.setVisibility(View.GONE);
                lv_content.setVisibility(View.VISIBLE);
            } else if (url.equals("https://api.example/api/portal/noa/settings/all")) {
                AllTipsBack back = new Gson().fromJson(json_data.toString(), AllTipsBack.class);
                // The tip title is shared; the body and link come from the card or the plain
                // seller fields depending on isCardTips.
                homeTips.setTipsMess(back.getData().getTipTitle(),
                        isCardTips ? back.getData().getSellerCardTip() : back.getData().getSellerTip(),
                        isCardTips ? back.getData().getSellerCardLink() : back.getData().getSellerLink());
                homeTips.show(root);
            }
        }
    }

    /**
     * Chooses between a location fix and a direct seller request. A zero in either coordinate
     * forces a fix whatever needLocate says: lat 0, lng 121.5 relocates, while lat 31.2, lng 121.5
     * relocates only when needLocate is true.
     */
    private void loadSellerData() {
        if (MyApp.myLat == 0 || MyApp.myLng == 0) {
            loadLbs();
        } else {
            if (needLocate) {
                loadLbs();//重新定位
            } else {
                //直接加载数据
                loadSeller();
            }
        }
    }

    /**
     * Retry action of the no-network view; it reloads without changing needLocate.
     */
    private View.OnClickListener noNetClick = v -> {
        loadData();
    };

    /**
     * The empty view shows only when both coordinates are 0.
     */
    private void showContent() {
        empty_view.setVisibility(MyApp.myLat == 0 && MyApp.myLng == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Requests sellers for industryId at the stored position; when both coordinates are 0 it shows
     * the empty view and requests nothing.
     */
    private void loadSeller() {
        showContent();
        if (MyApp.myLat == 0 && MyApp.myLng == 0) {
            return;
        }
        initSetting();
        // Strips seller and bottom rows left from an earlier seller reply so a new reply does not
        // stack on top of them.
        for (int i = 0; i < viewList.size(); i++) {
            ItemView itemView = viewList.get(i);
            if (itemView.itemView_delegate.equals(ItemView_delegate.seller) || itemView.itemView_delegate.equals(ItemView_delegate.home_bottom)) {
                viewList.remove(i);
            }
        }
        //请求数据
        String url = "https://api.example/api/portal/noa/nearby/sellers" + "?industryId=" + industryId;
        // Coordinates are added only when both are non-zero; e.g. industryId 3, lat 31.2, lng
        // 121.5 gives ?industryId=3&lat=31.2&lng=121.5, while a zero in one coordinate sends
        // industryId alone.
        if (MyApp.myLat != 0 && MyApp.myLng != 0) {
            url += "&lat=" + MyApp.myLat + "&lng=" + MyApp.myLng;
        }
        getNextPageNetwork(url, "https://api.example/api/portal/noa/nearby/sellers");
    }

    /**
     * Draws the industry tab strip: the tabs are rebuilt from data.data on every bind, and the
     * underline marks the tab whose id equals industryId.
     */
    public class IndustryDelegate implements ItemViewDelegate<ItemView<List<Industry>>> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_industry;
        }

        @Override
        public boolean isForViewType(ItemView<List<Industry>> item, int position) {
            return item.itemView_delegate.equals(ItemView_delegate.nearby_industry);
        }

        @Override
        public void convert(ViewHolder holder, ItemView<List<Industry>> data, int position) {
            LinearLayout ll = holder.getView(R.id.ll);
            // Removing old tabs first keeps a rebound holder from showing duplicates.
            ll.removeAllViews();
            for (int i = 0; i < data.data.size(); i++) {
                Industry ic = data.data.get(i);
                RelativeLayout viewGroup = (RelativeLayout) LayoutInflater.from(_mActivity).inflate(R.layout.industry_item, null);
                TextView tv = viewGroup.findViewById(R.id.ic_home_text);
                tv.setText(ic.name);
                View line = viewGroup.findViewById(R.id.i_line);
                if (ic.id == industryId) {
                    line.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the underline's space, so a tab has the
                    // same height whether selected or not.
                    line.setVisibility(View.INVISIBLE);
                }
                RelativeLayout ic_container = viewGroup.findViewById(R.id.ic_container);
                ic_container.setTag(i);
                // A tap selects the industry and reloads the whole page, not only the sellers;
                // loadSeller uses the new id, and the underline moves once the industry row is
                // bound again.
                ic_container.setOnClickListener(v -> {
                    industryId = ic.id;
                    needLocate = MyApp.myLat == 0 && MyApp.myLng == 0;
                    loadData();
                });
                ll.addView(viewGroup);
            }
        }
    }

    /**
     * True makes the next loadSellerData get a fresh fix instead of reusing the stored
     * coordinates; it starts true so the first load locates.
     */
    private boolean needLocate = true;

    /**
     * Asks for the fine-location permission. On grant it calls showLoading and starts a single
     * fix; on denial it hides loading and shows the empty view if both coordinates are 0.
     */
    private void loadLbs() {
        Acp.getInstance(_mActivity).request(new AcpOptions.Builder()
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).build(), new AcpListener() {
            @Override
            public void onGranted() {
                showLoading(_mActivity, "正在定位...");
                Log.e("vta", "near权限成功");
                startLocation();
            }

            @Override
            public void onDenied(List<String> permissions) {
                Log.e("vta", "near权限失败");
                hideLoading();
                showContent();
            }
        });
    }

    private void startLocation() {
        // One fix only; the result comes back through onSuccess or onError because this fragment
        // is the callback.
        HiLocation.with(_mActivity)
                .callBack(this)
                .onceLocation()
                .start();
    }


    /**
     * Limits a run of location errors to one toast and one showContent until a fix succeeds.
     */
    private boolean hadOnErrorLoad = false;

    @Override
    public void onSuccess(AMapLocation aMapLocation) {
        hadOnErrorLoad = false;
        hideLoading();
        Toast.makeText(getContext(), "重新定位成功", Toast.LENGTH_SHORT).show();
        // Coordinates go into MyApp's static fields, shared beyond this page; the refresh that
        // follows computes needLocate as false and loads sellers for them.
        MyApp.myLat = aMapLocation.getLatitude();
        MyApp.myLng = aMapLocation.getLongitude();
        refresh_header.autoRefresh();
    }

    @Override
    public void onError(AMapLocationClient aMapLocationClient, AMapLocation aMapLocation) {
        hideLoading();
        if (!hadOnErrorLoad) {
            Toast.makeText(getContext(), "定位失败", Toast.LENGTH_SHORT).show();
            Log.e("vat", "定位失败:" + aMapLocation.getErrorInfo());
            Log.e("vat", "定位失败:" + aMapLocation.getErrorCode());
            showContent();
            hadOnErrorLoad = true;
        }
    }

    /**
     * Registered as scroll callbacks in initView, but none of the three react to scrolling.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

}
