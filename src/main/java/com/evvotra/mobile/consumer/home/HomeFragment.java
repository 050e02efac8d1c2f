/*
 * Drives the home screen. It renders a multi-type RecyclerView feed from a JSON payload, first
 * from the cached copy and then from the network, pages extra recommended sellers in as the user
 * scrolls, and rotates announcements every few seconds through a Timer that posts to a main-thread
 * Handler. The same parseJson callback routes every response by its base address: the feed, the
 * seller tip settings, the unread-message count and the mark-as-read call. Broadcasts, the city
 * picker and a one-shot location check all end by updating MyApp.cityId and triggering the
 * pull-to-refresh that reloads the feed. The invite and new-site checks run in initView and
 * onResume.
 */
package com.evvotra.mobile.consumer.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.Gson;
import com.evvotra.mobile.consumer.MainActivity;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.SearchActivity_;
import com.evvotra.mobile.consumer.WebActivity_;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.dialog.AnimDialogUtils;
import com.evvotra.mobile.consumer.common.location.HiLocation;
import com.evvotra.mobile.consumer.common.location.LocationListener;
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.ui.BaseFragment;
import com.evvotra.mobile.consumer.common.util.HomeSellerItemClickCallBack;
import com.evvotra.mobile.consumer.common.util.ShowDetailDialogHelper;
import com.evvotra.mobile.consumer.common.util.ShowProgressDetailHelper;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.AutoVerticalScrollTextView;
import com.evvotra.mobile.consumer.common.widget.HomeSellerTips;
import com.evvotra.mobile.consumer.common.widget.MoneyRefreshHeaderForHome;
import com.evvotra.mobile.consumer.common.widget.NewProgressDialog;
import com.evvotra.mobile.consumer.common.widget.SpecialDialog;
import com.evvotra.mobile.consumer.common.widget.SpecialDialogLocation;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableRecyclerView;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableScrollViewCallbacks;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ScrollState;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ScrollUtils;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.home.bean.CityBean;
import com.evvotra.mobile.consumer.home.delegate.Ad2Delegate;
import com.evvotra.mobile.consumer.home.delegate.Ad3Delegate;
import com.evvotra.mobile.consumer.home.delegate.AdDelegate;
import com.evvotra.mobile.consumer.home.delegate.BottomDelegate;
import com.evvotra.mobile.consumer.home.delegate.ChannelDelegate;
import com.evvotra.mobile.consumer.home.delegate.ChannelDelegate2;
import com.evvotra.mobile.consumer.home.delegate.SliderDelegate;
import com.evvotra.mobile.consumer.message.MessageActivity_;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.AdItem;
import com.evvotra.mobile.consumer.model.AddressCity;
import com.evvotra.mobile.consumer.model.AllTipsBack;
import com.evvotra.mobile.consumer.model.Channel;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.Seller;
import com.evvotra.mobile.consumer.my.ModifyInviteActivity_;
import com.evvotra.mobile.consumer.newsite.SplashNewSiteActivity_;
import com.evvotra.mobile.consumer.product.ProductDetailActivity_;
import com.evvotra.mobile.consumer.seller.CouponActivityDetailActivity_;
import com.evvotra.mobile.consumer.seller.List2Activity_;
import com.evvotra.mobile.consumer.seller.SellerDetailActivity_;
import com.evvotra.mobile.consumer.seller.delegate.SellerDelegate;
import com.evvotra.mobile.consumer.seller.delegate.SellerTitle2Delegate;
import com.evvotra.mobile.consumer.seller.delegate.SellerTitle3Delegate;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 首页
 */
@EFragment(R.layout.fragment_home)
public class HomeFragment extends BaseFragment implements ObservableScrollViewCallbacks, ShowDetailDialogHelper, AdDelegate.ADClickHelper, Ad3Delegate.AD3ClickHelper, SpecialDialogLocation.CityClickHelper {
    /**
     * Initial delay in milliseconds for the announcement ticker. It is never assigned in this
     * class, so it keeps Java's default of 0 and the first tick fires as soon as the timer is
     * scheduled.
     */
    private static int delay;
    /**
     * Interval in milliseconds between announcement ticks, so each notice stays on screen for 3
     * seconds.
     */
    private static int period = 3000;

    @ViewById
    LinearLayout ll_title_bar;
    @ViewById
    LinearLayout no_net_view;
    @ViewById
    TextView home_status_bar;

    @ViewById
    RelativeLayout toolbar_main;
    @ViewById
    TextView toolbar_city_title;
    @ViewById
    ImageView btn_expand;
    @ViewById
    ImageView toolbar_kefu;
    @ViewById
    ObservableRecyclerView lv_content;
    @ViewById
    SmartRefreshLayout refresh_header;
    @ViewById
    LinearLayout ll_message;
    @ViewById
    View line;
    @ViewById
    RelativeLayout root;

    /**
     * Application context captured in onResume. The broadcast receiver is registered on it there
     * and unregistered from it in onDestroy.
     */
    protected Context mContext;
    private int baseColor;
    private GridLayoutManager layoutManager;
    private NewProgressDialog progressDialog;
    private SpecialDialog specialDialog;
    private SpecialDialogLocation specialDialogLocation;
    int statusHeight = 0;
    private HomeSellerTips homeTips;
    private boolean hasShowCard = false;
    /**
     * Adapter backed directly by viewList. Any change to viewList must be followed by
     * notifyDataSetChanged, because the span lookup and the item decoration also index into
     * viewList by adapter position.
     */
    MultiItemTypeAdapter homeAdapter;
    public ArrayList<AdItem> notice_list = new ArrayList<>();
    /**
     * Ordered feed rows. Each ItemView pairs a delegate type with its data, and the first delegate
     * registered in initView whose isForViewType matches decides how the row is drawn.
     */
    public ArrayList<ItemView> viewList = new ArrayList<>();
    /**
     * Announcement view grabbed by NoticeDelegate.convert when the notice row is bound. It stays
     * null until then, so the ticker skips updates while no notice row has been shown.
     */
    public AutoVerticalScrollTextView lanyan_news = null;
    /**
     * Running count of announcement ticks. Taken modulo notice_list.size() to pick the next
     * notice, so it keeps growing and wraps naturally.
     */
    private int toutiao_offset = 0;
    /**
     * Offset of the notice currently displayed, saved before toutiao_offset advances, so that a
     * tap opens the notice the user is actually looking at.
     */
    private int toutiao_last_offset = 0;
    /**
     * Feed page number, 1-based. onRefresh resets it to 1 and onLoadMore increments it. parseJson
     * uses it to decide between replacing the feed and appending to it.
     */
    private int page = 1;
    /**
     * Number of recommended sellers requested per page. A response with any other count is treated
     * as the last page.
     */
    private int pageSize = 5;  //每页记录条数

    /**
     * Main-thread handler that receives the timer's what=2 ticks and advances the announcement
     * text. TimerTask.run executes on the Timer's own thread, so view updates have to be posted
     * here.
     */
    @SuppressLint("HandlerLeak")
    Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 2:
                    if (lanyan_news != null) {
                        if (notice_list.size() > 0) {
                            toutiao_last_offset = toutiao_offset;
                            // Example with three notices: when toutiao_offset is 4, index 4 % 3 =
                            // 1 is shown, toutiao_last_offset becomes 4 and the next tick shows
                            // index 2.
                            AdItem item = notice_list.get(toutiao_offset % notice_list.size());
                            lanyan_news.setText(Html.fromHtml(item.getName()));
                            toutiao_offset = toutiao_offset + 1;
                        } else {
                            lanyan_news.setText("");
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Timer and task are recreated after every stopTimer. A cancelled Timer or TimerTask cannot be
     * scheduled again, and Timer.schedule throws IllegalStateException for a task that is already
     * scheduled, so every startTimer must follow a stopTimer or begin from null fields.
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;

    private Badge bd;
    /**
     * True only while the fragment is the visible page. The scroll listener consults it so that a
     * hidden home page does not change the bottom tab icon.
     */
    private boolean isNeedGo = false;

    //刷新首页或切换城市的广播
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Handles the refresh action registered in onResume. The "refresh" extra selects the
        // branch: "home" returns to the top and reloads, and "city" first applies the CityBean
        // passed in "citybean".
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("home".equals(intent.getStringExtra("refresh"))) {
                lv_content.scrollToPosition(0);
                if (MyApp.getHomeBottomView() != null) {
                    MyApp.getHomeBottomView().setIcon(R.mipmap.home_nov_icon_1_nomal);
                    MyApp.getHomeBottomView().setTitle("首页");
                    MyApp.getHomeBottomView().setChecked(true);
                }
                // Skipped until the delayed first refresh in initView has cleared isFristLoad, so
                // a broadcast arriving during startup does not start a second refresh alongside
                // it.
                if (!isFristLoad && refresh_header != null) {
                    refresh_header.autoRefresh();
                }
            } else if ("city".equals(intent.getStringExtra("refresh"))) {
                lv_content.scrollToPosition(0);
                // A city broadcast without a CityBean extra only scrolls to the top; the title,
                // the city id and the reload are left alone.
                CityBean.DataBean cityBean = (CityBean.DataBean) intent.getSerializableExtra("citybean");
                if (cityBean != null) {
                    toolbar_city_title.setText(cityBean.getName());
                    MyApp.cityId = cityBean.getId();
                    if (!isFristLoad && refresh_header != null) {
                        refresh_header.autoRefresh();
                    }
                }
            }
        }
    };

    /**
     * Records visibility for the scroll listener. The value set here is read only by onScrolled.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isNeedGo = true;
        } else {
            isNeedGo = false;
        }
    }

    /****************************************************************/

    @Override
    public void onResume() {
        super.onResume();
        // Pending one-time dialogs are shown once, then their flags are cleared. The invite guide
        // dialog takes priority, and the repurchase voucher dialog is shown only when no invite
        // guide is pending.
        if (MyApp.getIsFlagInviteNewGuide()) {
            if (MyApp.getInviteNewGuide() != null) {
                MyApp.ShowInviteDialog(MyApp.getInviteNewGuide(), true, getActivity());
                MyApp.setInviteNewGuide(null);
            } else {
                MyApp.ShowInviteDialog(null, false, getActivity());
            }
            MyApp.setIsFlagInviteNewGuide(false);
        } else {
            if (MyApp.getRepurchaseVouchersMode() != null) {
                MyApp.ShowDialog(MyApp.getRepurchaseVouchersMode(), getActivity());
                MyApp.setRepurchaseVouchersMode(null);
            }
        }
        //广播接收器
        mContext = getActivity().getApplicationContext();
        //动态注册广播接收器
        IntentFilter intFilter = new IntentFilter("android.intent.action.refresh");
        // The receiver is unregistered before it is registered, so repeated onResume calls never
        // leave it registered twice. On the first pass unregisterReceiver throws
        // IllegalArgumentException because nothing is registered yet, which is why that exception
        // is swallowed.
        if (mContext != null && broadcastReceiver != null) {
            try {
                mContext.unregisterReceiver(broadcastReceiver);
            } catch (IllegalArgumentException e) {
                ;
            }
            mContext.registerReceiver(broadcastReceiver, intFilter);
        }
        // Marks the old app as active on every resume. The new-site branch below switches this
        // back to false when it hands off to the new-site splash screen.
        MyApp.setIsFlagOldApp(true);
        if (MyApp.getIsFlagNewSite()) {
            // Only a logged-in user with a positive sellerBossId is redirected. The id is reset to
            // 0 and saved first, so the redirect does not repeat on the next resume. The flags are
            // cleared after the splash is started.
            if (MyApp.sUserObject != null && MyApp.sUserObject.id > 0 && MyApp.sUserObject.sellerBossId > 0) {
                MyApp.sUserObject.updateUserSellBossId(0);
                AccountInfo.saveAccount(getActivity(), MyApp.sUserObject);
                SplashNewSiteActivity_.intent(HomeFragment.this).start();
                MyApp.setIsFlagNewSite(false);
                MyApp.setIsFlagOldApp(false);
            }
        }
    }
    /****************************************************************/

    /**
     * 城市选择
     */
    @Click
    void toolbar_city_title() {
        CityActivity_.intent(this).start();
    }

    /**
     * 搜索
     */
    @Click
    void toolbar_search() {
        SearchActivity_.intent(this).start();
    }

    public static HomeFragment_ newInstance() {
        Bundle args = new Bundle();
        HomeFragment_ fragment = new HomeFragment_();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 显示进度详情弹框
     */
    @Override
    public void showIt(List<Double> minMoneyList, List<Double> maxMoneyList, List<Double> sRateList, List<Double> pRateList, double lastPRate, double saleAmount, double discount, Integer shopType) {
        // The four tier lists, lastPRate and saleAmount are combined by ShowProgressDetailHelper.
        // discount and shopType go to the dialog unchanged.
        progressDialog.injectData(ShowProgressDetailHelper.dealData(minMoneyList, maxMoneyList, sRateList, pRateList, lastPRate, saleAmount), discount, lastPRate, shopType, false);
        progressDialog.show();
    }

    @Override
    public void clickIt(String title, String content) {
        ShowDialog(title, content);
    }

    @Override
    public void clickIt3(String title, String content) {
        ShowDialog(title, content);
    }

    /**
     * Runs once the views are bound. It checks the clipboard for an invite, restores the saved
     * city, builds the dialogs, the title bar, the refresh header, the grid and the adapter, and
     * then shows the cached feed. The adapter has to be attached before loadLastUI, because loadUI
     * calls notifyDataSetChanged on it.
     */
    @AfterViews
    void initView() {
        //判定邀请处理
        try {
            if (hasLogin()) {
                // The invite check applies only to a logged-in user with a mobile number whose
                // parentId is null, 0 or 999999999L.
                if (!UtilsToolApproach.isEmpty(MyApp.sUserObject.mobile) && (MyApp.sUserObject.parentId == null || MyApp.sUserObject.parentId == 0 || MyApp.sUserObject.parentId == 999999999L)) {
                    String str = "";
                    try {
                        // Any failure reading the clipboard, such as an empty clip, leaves str
                        // empty, so the length check below rejects it.
                        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData cData = clipboardManager.getPrimaryClip();
                        ClipData.Item item = cData.getItemAt(0);
                        str = item.getText().toString();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Given Java's operator precedence, this accepts a non-empty string of at
                    // least 11 characters, or any string of exactly 10 characters.
                    if (!UtilsToolApproach.isEmpty(str) && str.length() >= 11 || str.length() == 10) {
                        // Accepts comma-separated text of four or three fields whose first field
                        // is "4" and whose second field parses to a positive long. For example,
                        // "4,123,x" gives pareVal 123 and opens the invite screen.
                        String[] strings = (str.split(","));
                        long pareVal = -1;
                        if (strings != null && strings.length == 4 && strings[0].equals("4")) {
                            try {
                                pareVal = Long.parseLong(strings[1]);
                            } catch (NumberFormatException e) {
                                pareVal = -1;
                            }
                            if (pareVal > 0) {
                                // Narrower than the outer check: a parentId of 0 passes the outer
                                // condition but does not open the invite-modification screen here.
                                if (MyApp.sUserObject.parentId == null || MyApp.sUserObject.parentId == 999999999L)
                                    ModifyInviteActivity_.intent(getContext()).extra("isFromLoginMoile", true).start();
                            }
                        } else if (strings != null && strings.length == 3 && strings[0].equals("4")) {
                            try {
                                pareVal = Long.parseLong(strings[1]);
                            } catch (NumberFormatException e) {
                                pareVal = -1;
                            }
                            if (pareVal > 0) {
                                if (MyApp.sUserObject.parentId == null || MyApp.sUserObject.parentId == 999999999L)
                                    ModifyInviteActivity_.intent(getContext()).extra("isFromLoginMoile", true).start();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        //城市id和名字的取值
        String loadCityStr = "";
        // City name and id come from shared preferences, where clickIt(CityBean) stores them. If a
        // read throws, or the stored id is not positive, the code falls back to city id 1 and the
        // hard-coded default name.
        try {
            loadCityStr = SPUtils.getString(getContext(), "cityName");
        } catch (Exception e) {
            loadCityStr = "南京";
        }
        try {
            MyApp.cityId = SPUtils.getLong(getContext(), "cityId");
        } catch (Exception e) {
            MyApp.cityId = 1L;
        }
        if (MyApp.cityId <= 0) {
            MyApp.cityId = 1L;
        }
        if (UtilsToolApproach.isEmpty(loadCityStr)) {
            toolbar_city_title.setText("南京");
        } else {
            toolbar_city_title.setText(loadCityStr);
        }
        // All three dialogs are created here. ShowDialog and ShowLocationDialog still recreate
        // them lazily if they are null.
        progressDialog = new NewProgressDialog(getContext());
        specialDialog = new SpecialDialog(getContext());
        //切换城市的弹出框
        specialDialogLocation = new SpecialDialogLocation(getContext(), this);
        // Pads the top of the layout by the status bar height measured in MainActivity, so the
        // title bar sits below the status bar.
        home_status_bar.setHeight(MainActivity.statusBarHeight);

        // Sets the opaque white title bar with black text and icons; see getTextColorByAlpha.
        resetTitleBar();
        hasShowCard = AccountInfo.getShowCard(_mActivity);

        //标题栏初始化
        baseColor = getResources().getColor(R.color.white);
        Global.getActionBarSize(_mActivity);

        //刷新头
        MoneyRefreshHeaderForHome header = new MoneyRefreshHeaderForHome(getContext());
        // The refresh header uses the same status bar offset as the title bar padding, so the pull
        // animation is not hidden under the status bar.
        header.setStatusMargin(MainActivity.statusBarHeight);
        refresh_header.setRefreshHeader(header);
        // Both callbacks go through getData. A refresh restarts at page 1 and re-enables
        // load-more, because reaching the footer disables it, and without this a pull-to-refresh
        // would leave paging switched off.
        refresh_header.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                refreshLayout.setEnableLoadMore(true);
                getData();
            }
        });

        // 使用GridLayoutManager管理 RecyclerView
        layoutManager = new GridLayoutManager(getActivity(), 6);
        // The grid has 6 spans. home_ad2 rows take 3 spans, so two second-level ads sit side by
        // side; every other row type takes all 6 spans and fills the width.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (viewList.get(position).itemView_delegate.equals(ItemView_delegate.home_ad2)) {
                    return 3;
                } else {
                    return 6;
                }
            }
        });


        lv_content.setScrollViewCallbacks(this);
        // Swaps the bottom home tab between a refresh label and icon while scrolling down the list
        // (dy > 0) and the normal home label and icon while scrolling back up. A dy of 0 changes
        // nothing.
        lv_content.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isNeedGo && MyApp.getHomeBottomView() != null) {
                    if (dy > 0) {//上
                        MyApp.getHomeBottomView().setIcon(R.mipmap.home_resh);
                        MyApp.getHomeBottomView().setTitle("刷新");
                        MyApp.getHomeBottomView().setChecked(true);
                    } else if (dy < 0) {//下
                        MyApp.getHomeBottomView().setIcon(R.mipmap.home_nov_icon_1_nomal);
                        MyApp.getHomeBottomView().setTitle("首页");
                        MyApp.getHomeBottomView().setChecked(true);
                    }
                }
            }
        });
        // Adds bottom spacing under ad rows; see GridSpacingItemDecoration.
        lv_content.addItemDecoration(new GridSpacingItemDecoration());
        lv_content.setLayoutManager(layoutManager);

        // 业务代码
        homeAdapter = new MultiItemTypeAdapter<>(_mActivity, viewList);
        // MultiItemTypeAdapter picks the delegate whose isForViewType matches each ItemView's
        // delegate type, so every type that loadUI or parseJson adds to viewList needs a delegate
        // here.
        homeAdapter.addItemViewDelegate(new SliderDelegate())
                .addItemViewDelegate(new ChannelDelegate())
                .addItemViewDelegate(new ChannelDelegate2())
                .addItemViewDelegate(new NoticeDelegate())
                .addItemViewDelegate(new AdDelegate(this))
                .addItemViewDelegate(new Ad2Delegate(this))
                .addItemViewDelegate(new Ad3Delegate(this))
                .addItemViewDelegate(new SellerTitleDelegate())
                .addItemViewDelegate(new SellerTitle2Delegate())
                .addItemViewDelegate(new SellerTitle3Delegate())
                .addItemViewDelegate(new SellerDelegate(this))
                .addItemViewDelegate(new BottomDelegate());
        lv_content.setAdapter(homeAdapter);

        // Opening the message screen also marks messages as read on the server; the badge is
        // cleared when that call succeeds in parseJson.
        ll_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readMessage();
                Intent intent = new Intent(getActivity(), MessageActivity_.class);
                getActivity().startActivity(intent);
            }
        });
        // Seller tip popup, filled and shown by parseJson when the settings response arrives after
        // a seller tap.
        homeTips = HomeSellerTips.build().init(getContext()).create();
        // On the first load the cached feed is drawn at once. After one second an automatic
        // refresh fetches fresh data and clears isFristLoad, which lets later broadcasts trigger
        // their own refreshes.
        if (isFristLoad) {
            loadLastUI();

            new Handler().postDelayed(() -> {
                if (refresh_header != null) {
                    refresh_header.autoRefresh();
                    isFristLoad = false;
                }
            }, 1000);
        }
        // The message count is requested only for a logged-in user; the badge is set in parseJson.
        getMessageCount();
        autoLoadLbs();
    }

    /**
     * Requests the fine location, external storage and phone state permissions together. Location
     * starts only when all of them are granted; a denial is only logged.
     */
    private void autoLoadLbs() {
        Acp.getInstance(_mActivity).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        Log.e("vta", "near权限成功");
                        startAutoLocation();
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        Log.e("vta", "near权限失败");
                    }
                });
    }
/**
 * Takes a single location fix. It stores the coordinates used by the feed request, and offers a
 * city switch when the located city exists in the cached city list but differs from the saved
 * city.
 */
private void startAutoLocation(){
    HiLocation.with(_mActivity).callBack(new LocationListener() {
        @Override
        public void onSuccess(AMapLocation aMapLocation) {
            // Latitude and longitude go into every later feed request through loadData.
            MyApp.myLat = aMapLocation.getLatitude();
            MyApp.myLng = aMapLocation.getLongitude();

            CityBean.DataBean findDt = null;
            boolean hasFind = false;

            AddressCity locCity = null;

            // Cities are matched on the first four characters of the administrative code. For
            // example, an adCode of 123456 gives the prefix 1234, which is compared with the same
            // prefix of each cached city code.
            if (aMapLocation != null && !UtilsToolApproach.isEmpty(aMapLocation.getCity()) && !UtilsToolApproach.isEmpty(aMapLocation.getAdCode()) && aMapLocation.getAdCode().length() >= 4) {
                locCity = new AddressCity(aMapLocation.getCity(), aMapLocation.getAdCode().substring(0, 4));
            }

            //判定当前定位所在的城市code在全城市code中是否存在
            if (locCity != null) {
                try {
                    List<CityBean.DataBean> list = SPUtils.getLists(getContext(), "cityData");
                    String loadCityCode = SPUtils.getString(getContext(), "cityCode");
                    // Nothing is offered when the cached city list is missing or empty.
                    if (list == null || list.size() <= 0) {
                        return;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        // The first city whose code prefix matches wins, and the search stops
                        // there.
                        if (locCity.adCode.equals(list.get(i).getCode().substring(0, 4))) {
                            hasFind = true;
                            findDt = list.get(i);
                            break;
                        }
                    }
                    if (!hasFind) {
                        return;
                    }
                    // No prompt when the located city is already the saved one. The saved cityCode
                    // holds the same four-character prefix written by clickIt(CityBean).
                    if (locCity.adCode.equals(loadCityCode)) {
                        return;
                    }
                    // No prompt when no city code has been saved yet, so a user who never picked a
                    // city is not asked to switch.
                    if (UtilsToolApproach.isEmpty(loadCityCode)) {
                        return;
                    }
                    if (findDt == null) {
                        return;
                    }
                    // The dialog calls back into clickIt(CityBean) when the user accepts the
                    // located city.
                    ShowLocationDialog(findDt);
                } catch (Exception e) {

                }
            }

        }

        @Override
        public void onError(AMapLocationClient aMapLocationClient, AMapLocation aMapLocation) {

        }
    }).onceLocation().start();
}
    /**
     * Unregisters the receiver from the same application context it was registered on in onResume.
     * Any exception, for example when it is not registered, is ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (broadcastReceiver != null) {
                // If onResume never ran, mContext is still null and is filled in here before
                // unregistering.
                if (mContext == null) {
                    mContext = getActivity().getApplicationContext();
                }
                if (mContext != null) {
                    mContext.unregisterReceiver(broadcastReceiver);
                }
            }
        } catch (Exception e) {
            ;
        }
    }

    /**
     * The unread count drives the message badge in parseJson; guests make no request.
     */
    private void getMessageCount() {
        if (hasLogin()) {
            getNetwork("https://api.shop.example/api/portal/na/member/message/count", "https://api.shop.example/api/portal/na/member/message/count");
        }
    }

    /**
     * Marks all messages as read. The success response sets the badge to 0 in parseJson.
     */
    private void readMessage() {
        if (hasLogin()) {
            postNetwork("https://api.shop.example/api/portal/na/member/message/read", null, "https://api.shop.example/api/portal/na/member/message/read");
        }
    }


    private void getData() {
        loadData();
    }

    /**
     * Stops the announcement ticker before the request; parseJson restarts it on every path.
     */
    private void loadData() {
        stopTimer();

        // The query carries the current city id, the last known coordinates, the page and the page
        // size. parseJson recognises this response by the base address without the query string,
        // the same value passed as the second argument.
        getNetwork("https://api.shop.example/api/portal/noa/all" + "?cityId=" + MyApp.cityId + "&lat=" + MyApp.myLat + "&lng=" + MyApp.myLng + "&page=" + page + "&num=" + pageSize, "https://api.shop.example/api/portal/noa/all");
    }

    //没网情况下使用的json数据
    private JSONObject finalObj = null;

    @Override
    public void parseJson(int resultCode, JSONObject jsonObj, String requestUrl, int requestMethod, Object userData)
            throws JSONException {
        super.parseJson(resultCode, jsonObj, requestUrl, requestMethod, userData);
        // Ends whichever indicator is running: the refresh spinner on page 1 and the load-more
        // footer on later pages. This happens before any result checks, so the spinner also stops
        // on failure.
        if (requestUrl.equals("https://api.shop.example/api/portal/noa/all")) {
            if (page == 1) {
                if (refresh_header != null)
                    refresh_header.finishRefresh();
            } else {
                if (refresh_header != null)
                    refresh_header.finishLoadMore();
            }
            // The no-network view is shown only when the request failed for lack of network and
            // there is nothing cached on screen. Any other result hides it.
            if (no_net_view != null)
                no_net_view.setVisibility(resultCode == NetworkImpl.CODE_NO_NETWORK && viewList.isEmpty() ? View.VISIBLE : View.GONE);
            // A positive resultCode is treated as a failure. The current feed is kept and the
            // ticker, stopped in loadData, is restarted.
            if (resultCode > 0) {
                stopTimer();
                startTimer();
                return;
            }
            //首页的情况
            if (page == 1) {
                // Page 1 replaces the whole feed. Both lists are cleared before loadUI rebuilds
                // them, and the data object is kept in finalObj so onDestroyView can cache it for
                // the next cold start.
                notice_list.clear();
                viewList.clear();
                //认为是首页情况
                finalObj = jsonObj.getJSONObject("data");
                // A malformed payload is only logged. In that case the lists may stay cleared or
                // partly filled, since loadUI only calls notifyDataSetChanged at its end.
                try {
                    loadUI(finalObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {  //加载更多情况
                // Later pages only append sellers from "recommend". A missing data object or a
                // missing array is treated as the end of the list and adds the footer row.
                JSONObject obj = null;
                try {
                    obj = jsonObj.getJSONObject("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                    obj = null;
                }
                if (obj != null) {
                    // Example with pageSize 5: four sellers come back, so four seller rows and
                    // then a footer are appended, and load-more is disabled. Exactly five sellers
                    // leave load-more enabled for the next page.
                    JSONArray array = obj.optJSONArray("recommend");
                    if (array != null) {

                        for (int i = 0; i < array.length(); i++) {
                            Seller item = new Seller(array.getJSONObject(i));
                            // Each seller carries the shared click listener, which requests the
                            // tip settings when the seller is tapped.
                            item.addListener(clickListener);
                            ItemView temp = new ItemView();
                            temp = temp.data(ItemView_delegate.seller, i, item);
                            viewList.add(temp);
                        }
                        //如果不够5，需要添加底部
                        if (array.length() != pageSize) {
                            refresh_header.setEnableLoadMore(false);
                            ItemView temp = new ItemView();
                            temp = temp.data(ItemView_delegate.home_bottom, 0, null);
                            viewList.add(temp);
                        }
                    } else {  //没数据就添加底部
                        refresh_header.setEnableLoadMore(false);
                        ItemView temp = new ItemView();
                        temp = temp.data(ItemView_delegate.home_bottom, 0, null);
                        viewList.add(temp);
                    }
                } else {  //没数据就添加底部
                    refresh_header.setEnableLoadMore(false);
                    ItemView temp = new ItemView();
                    temp = temp.data(ItemView_delegate.home_bottom, 0, null);
                    viewList.add(temp);
                }

                // Notifies the adapter, then restarts the ticker that loadData stopped.
                homeAdapter.notifyDataSetChanged();
                stopTimer();
                startTimer();
            }

        }
        // Settings response triggered by a seller tap. isCardTips, set just before the request in
        // clickListener, chooses between the card tip and link and the normal seller tip and link.
        if (requestUrl.equals("https://api.shop.example/api/portal/noa/settings/all")) {
            AllTipsBack backBean = new Gson().fromJson(jsonObj.toString(), AllTipsBack.class);
            homeTips.setTipsMess(
                    backBean.getData().getTipTitle(),
                    isCardTips ? backBean.getData().getSellerCardTip() : backBean.getData().getSellerTip(),
                    isCardTips ? backBean.getData().getSellerCardLink() : backBean.getData().getSellerLink());
            homeTips.show(root);
        }
        // The message responses are handled only when resultCode is 0.
        if (resultCode == 0) {
            if (requestUrl.equals("https://api.shop.example/api/portal/na/member/message/count")) {
                JSONObject object = new JSONObject(jsonObj.toString());
                int count = object.getInt("data");
                // The badge shows 1 for any positive unread count rather than the count itself,
                // and 0 otherwise.
                if (count > 0) {
                    bd = addBadgeAt(1);
                } else {
                    bd = addBadgeAt(0);
                }
            } else if (requestUrl.equals("https://api.shop.example/api/portal/na/member/message/read")) {
                if (bd != null) {
                    bd.setBadgeNumber(0);
                }
            }
        }
    }

    /**
     * Builds a new badge view bound to the message button each time it is called. Dragging the
     * badge away successfully marks the messages as read.
     */
    private Badge addBadgeAt(int number) {
        // add badge
        return new QBadgeView(getActivity())
                .setBadgeNumber(number)
                .setBadgePadding(6, true)
                .setBadgeTextSize(0, true)
                .setGravityOffset(-3, -3, true)
                .bindTarget(this.ll_message)
                .setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                    @Override
                    public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                        if (STATE_SUCCEED == dragState) {
                            readMessage();
                        }
                    }
                });
    }

    /**
     * Renders the feed saved by onDestroyView so the screen is filled before the network answers.
     * A failure while parsing it, including having no cached object, is only logged.
     */
    private void loadLastUI() {
        //认为是首页情况
        JSONObject object = AccountInfo.getGetRequestCache(getContext(), "https://api.shop.example/api/portal/noa/all");
        notice_list.clear();
        viewList.clear();
        try {
            loadUI(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends rows in a fixed order: top banner slider, channel grid, announcement row,
     * second-level ads, first-level ads, the hot-activity title with three third-level ads, then
     * recommended sellers and a footer. Missing or empty sections are skipped, but the seller part
     * always ends with either sellers or a footer. It finishes by notifying the adapter and
     * starting the ticker, so the caller must stop the ticker beforehand.
     */
    private void loadUI(JSONObject object) throws Exception {
        /************************************** 广告 **************************************/
        JSONArray topArray = object.optJSONArray("topbanner");
        // All banners go into a single slider row. Missing fields default to empty strings.
        if (topArray != null && topArray.length() > 0) {
            List list = new ArrayList();
            for (int i = 0; i < topArray.length(); i++) {
                JSONObject theObj = topArray.optJSONObject(i);

                AdItem item = new AdItem(
                        theObj.optString("name", ""),
                        theObj.optString("picture", ""),
                        theObj.optString("picture2", ""),
                        theObj.optString("targetType", ""),
                        theObj.optString("targetValue", ""));
                list.add(item);
            }

            if (list.size() > 0) {
                ItemView temp = new ItemView();
                temp = temp.data(ItemView_delegate.slider, 0, list);
                viewList.add(temp);
            }
        }

        /************************************** 频道 **************************************/
        JSONObject category = object.optJSONObject("category");
        // Eight or more categories use the home_channe2 layout, and fewer use home_channel; the
        // whole list goes into one row.
        if (category != null) {
            JSONArray classesArray = category.optJSONArray("classes");
            if (classesArray != null && classesArray.length() > 0) {
                List list = new ArrayList();

                for (int i = 0; i < classesArray.length(); i++) {
                    JSONObject theObj = classesArray.optJSONObject(i);
                    Channel item = new Channel(theObj);
                    list.add(item);
                }
                if (list.size() > 0) {
                    if (list.size() >= 8) {
                        ItemView temp = new ItemView();
                        temp = temp.data(ItemView_delegate.home_channe2, 0, list);
                        viewList.add(temp);
                    } else {
                        ItemView temp = new ItemView();
                        temp = temp.data(ItemView_delegate.home_channel, 0, list);
                        viewList.add(temp);
                    }
                }
            }
        }

        /************************************** 首页轮训 **************************************/
        JSONArray noticeArray = object.optJSONArray("announcementList");
        // Announcements feed notice_list for the ticker, and the notice row itself carries no
        // data. The "display" field is used as the name, which the ticker renders as HTML.
        if (noticeArray != null && noticeArray.length() > 0) {
            for (int i = 0; i < noticeArray.length(); i++) {
                JSONObject theObj = noticeArray.optJSONObject(i);

                AdItem item = new AdItem(
                        theObj.optString("display", ""),
                        "",
                        "",
                        theObj.optString("targetType", ""),
                        theObj.optString("targetValue", ""));

                notice_list.add(item);
            }

            if (notice_list.size() > 0) {
                ItemView temp = new ItemView();
                temp = temp.data(ItemView_delegate.home_notice, 0, null);
                viewList.add(temp);
            }
        }
        /************************************** 2级 **************************************/
        JSONObject advertisementArray = object.optJSONObject("advertisement");
        // Each second-level ad is its own half-width row; the span lookup gives home_ad2 3 of the
        // 6 spans. The row's index is stored with it.
        JSONArray secondLevelArray = advertisementArray != null ? advertisementArray.optJSONArray("secondLevel") : null;
        if (secondLevelArray != null && secondLevelArray.length() > 0) {
            for (int i = 0; i < secondLevelArray.length(); i++) {
                JSONObject theObj = secondLevelArray.optJSONObject(i);

                AdItem item = new AdItem(
                        theObj.optString("name", ""),
                        theObj.optString("picture", ""),
                        "",
                        theObj.optString("targetType", ""),
                        theObj.optString("targetValue", ""));

                ItemView temp = new ItemView();
                temp = temp.data(ItemView_delegate.home_ad2, i, item);
                viewList.add(temp);
            }

        }
        if (advertisementArray != null) {
            /************************************** 1级 **************************************/
            JSONArray firstLevelArray = advertisementArray.optJSONArray("firstLevel");
            // Each first-level ad becomes its own full-width row.
            if (firstLevelArray != null && firstLevelArray.length() > 0) {
                for (int i = 0; i < firstLevelArray.length(); i++) {
                    JSONObject theObj = firstLevelArray.optJSONObject(i);

                    AdItem item = new AdItem(
                            theObj.optString("name", ""),
                            theObj.optString("picture", ""),
                            "",
                            theObj.optString("targetType", ""),
                            theObj.optString("targetValue", ""));

                    ItemView temp = new ItemView();
                    temp = temp.data(ItemView_delegate.home_ad1, i, item);
                    viewList.add(temp);
                }

            }
            /************************************** 3级 **************************************/
            JSONArray thirdLevelArray = advertisementArray.optJSONArray("thirdLevel");
            if (thirdLevelArray != null && thirdLevelArray.length() > 0) {
                List <AdItem> items = new ArrayList<>();
                //只截取3个
                if (thirdLevelArray.length() >= 3) {
                    // Only the first three third-level ads are used, and only when at least three
                    // exist; with fewer than three the section and its title are left out
                    // entirely.
                    for (int i = 0; i < 3; i++) {
                        JSONObject theObj = thirdLevelArray.optJSONObject(i);

                        AdItem item = new AdItem(
                                theObj.optString("name", ""),
                                theObj.optString("picture", ""),
                                "",
                                theObj.optString("targetType", ""),
                                theObj.optString("targetValue", ""));
                        // A heading row is added first, then one home_ad3 row holding all three
                        // ads.
                        items.add(i, item);
                    }
                    ItemView temp = new ItemView();
                    temp = temp.data(ItemView_delegate.home_seller_title2, 0, "热门活动");
                    viewList.add(temp);
                    temp = new ItemView();
                    temp = temp.data(ItemView_delegate.home_ad3, 0, items);
                    viewList.add(temp);
                }
            }
        }

        /************************************** 附近的商家 **************************************/

        JSONArray recommendArray = object.optJSONArray("recommend");
        // A heading row is added before the seller rows. The same page-size rule as load-more
        // decides whether the footer is added and paging is disabled.
        if (recommendArray != null && recommendArray.length() > 0) {

            ItemView temp = new ItemView();
            temp = temp.data(ItemView_delegate.home_seller_title3, 0, "商家推荐");
            viewList.add(temp);
            for (int i = 0; i < recommendArray.length(); i++) {
                Seller item = new Seller(recommendArray.getJSONObject(i));

                item.addListener(clickListener);

                temp = new ItemView();
                temp = temp.data(ItemView_delegate.seller, i, item);
                viewList.add(temp);
            }

            //如果不够5，需要添加底部
            if (recommendArray.length() != pageSize) {
                refresh_header.setEnableLoadMore(false);
                temp = new ItemView();
                temp = temp.data(ItemView_delegate.home_bottom, 0, null);
                viewList.add(temp);
            }
        } else {  //没数据就添加底部
            // With no recommendations, load-more is switched off and only the footer row closes
            // the feed.
            refresh_header.setEnableLoadMore(false);
            ItemView temp = new ItemView();
            temp = temp.data(ItemView_delegate.home_bottom, 0, null);
            viewList.add(temp);
        }
        homeAdapter.notifyDataSetChanged();

        startTimer();
    }

    /**
     * Schedules the announcement tick at a fixed delay and period. Fields left null by stopTimer
     * are recreated, so stopTimer followed by startTimer always schedules a fresh task.
     */
    private void startTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    android.os.Message message = new android.os.Message();
                    message.what = 2;
                    //在主线程中刷新
                    myHandler.sendMessage(message);
                }
            };
        }
        if (mTimer != null && mTimerTask != null) {
            mTimer.schedule(mTimerTask, delay, period);
        }
    }

    /**
     * Cancels and forgets both the Timer and the TimerTask, so the next startTimer builds new
     * ones. Messages already posted to myHandler are not removed here; onDestroyView does that.
     */
    private void stopTimer() {

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * 带数据的对象
     */
    class NoticeDelegate implements ItemViewDelegate<ItemView> {
        /**
         * Matches only home_notice rows, which loadUI adds when at least one announcement exists.
         */
        @Override
        public boolean isForViewType(ItemView item, int position) {
            return item.itemView_delegate.equals(ItemView_delegate.home_notice);
        }

        /**
         * Binding the row hands its view to the ticker through lanyan_news. The click handler
         * reads notice_list and toutiao_last_offset at tap time, so it always follows the current
         * notice.
         */
        @Override
        public void convert(ViewHolder holder, ItemView itemView, int position) {
            lanyan_news = (AutoVerticalScrollTextView)holder.getView(R.id.lanyan_news);
            lanyan_news.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (notice_list.size() > 0) {
                        // Uses the last shown offset, not toutiao_offset, which has already moved
                        // past the visible notice.
                        AdItem tempItem = notice_list.get(toutiao_last_offset % notice_list.size());
                        // Every branch except "link", "dialog" and the default parses target_value
                        // as a Long id. "goods" and "hot" both open the product detail screen, and
                        // any unknown type is treated as a web link.
                        switch (tempItem.getTarget_type()) {
                            case "goods":
                                ProductDetailActivity_.intent(holder.getContext()).productId(Long.valueOf(tempItem.getTarget_value())).start();
                                break;
                            case "seller":
                                SellerDetailActivity_.intent(holder.getContext()).sellerId(Long.valueOf(tempItem.getTarget_value())).start();
                                break;
                            case "industry":
                                List2Activity_.intent(holder.getContext()).industryId(Long.valueOf(tempItem.getTarget_value())).industryCatId(0L).start();
                                break;
                            case "category":
                                List2Activity_.intent(holder.getContext()).industryId(0L).industryCatId(Long.valueOf(tempItem.getTarget_value())).start();
                                break;
                            case "link":
                                WebActivity_.intent(holder.getContext()).url(tempItem.getTarget_value()).title(tempItem.getName()).start();
                                break;
                            case "activity":
                                CouponActivityDetailActivity_.intent(holder.getContext()).activityId(Long.valueOf(tempItem.getTarget_value())).start();
                                break;
                            // Shows the notice text as the dialog title and the target value as
                            // its body.
                            case "dialog":
                                ShowDialog(tempItem.getName(), tempItem.getTarget_value());
                                break;
                            case "hot":
                                ProductDetailActivity_.intent(holder.getContext()).productId(Long.valueOf(tempItem.getTarget_value())).start();
                                break;
                            default:
                                WebActivity_.intent(holder.getContext()).url(tempItem.getTarget_value()).title(tempItem.getName()).start();
                                break;
                        }
                    }
                }
            });
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.home_notice;
        }
    }


    /**
     * 商家类型标题栏
     */
    class SellerTitleDelegate implements ItemViewDelegate<ItemView<String>> {
        /**
         * Draws home_seller_title rows with the title string as the row name.
         */
        @Override
        public boolean isForViewType(ItemView<String> item, int position) {
            return item.itemView_delegate.equals(ItemView_delegate.home_seller_title);
        }

        @Override
        public void convert(ViewHolder holder, ItemView<String> title, int position) {
            holder.setText(R.id.name, title.data.toString());
            // The tips and divider views are shown only for one specific title string and hidden
            // for any other.
            holder.setVisible(R.id.tips, title.data.toString().equals("为您推荐"));
            holder.setVisible(R.id.divider, title.data.toString().equals("为您推荐"));
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.home_seller_title;
        }
    }

    /**
     * Called by the city switch dialog. It saves the city name, the id and the four-character code
     * prefix, which startAutoLocation compares against, then applies the city and reloads the
     * feed. Any exception is ignored, leaving whatever was already written.
     */
    @Override
    public void clickIt(CityBean.DataBean dataDt) {
        try {
            SPUtils.put(getContext(), "cityName", dataDt.getName());
            SPUtils.put(getContext(), "cityId", dataDt.getId());
            // The code prefix is saved only when the code has at least four characters; otherwise
            // the previously saved prefix stays.
            if (!UtilsToolApproach.isEmpty(dataDt.getCode()) && dataDt.getCode().length() >= 4) {
                SPUtils.put(getContext(), "cityCode", dataDt.getCode().substring(0, 4));
            }
            lv_content.scrollToPosition(0);
            toolbar_city_title.setText(dataDt.getName());
            MyApp.cityId = dataDt.getId();
            if (refresh_header != null) {
                refresh_header.autoRefresh();
            }
        } catch (Exception ex) {
            ;
        }
    }

    @Override
    public void onScrollChanged(int i, boolean b, boolean b1) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }


    /**
     * Adds a bottom offset under first- and second-level ad rows by looking up each child's row
     * type in viewList.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The adapter position indexes viewList directly, which holds as long as viewList and
            // the adapter stay in step.
            int i = parent.getChildAdapterPosition(view);
            //取出当前item的类型
            ItemView_delegate item_itemView_delegate = viewList.get(i).itemView_delegate;
            //广告项底部留出间距

            if (item_itemView_delegate.equals(ItemView_delegate.home_ad1) || item_itemView_delegate.equals(ItemView_delegate.home_ad2)) {
                // 6dp converted to pixels for the current screen density; at a density of 3.0 this
                // gives 18 pixels of bottom space.
                int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, view.getResources().getDisplayMetrics());
                int spaceHalf = space / 2;
                Log.e("vat", "spacing = " + space);
                outRect.bottom = space;
            } else if (item_itemView_delegate.equals(ItemView_delegate.home_seller_title)) {
                int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, view.getResources().getDisplayMetrics());
            }

        }
    }

    /**
     * Handles seller taps. Shop type 1 selects the card tip, any other type the normal seller tip,
     * and then the settings are requested; parseJson shows the popup when they arrive.
     */
    private HomeSellerItemClickCallBack clickListener = new HomeSellerItemClickCallBack() {
        @Override
        public void clickItem(Seller item) {
            // Unboxes shopType, so the seller must carry a non-null shop type.
            if (item.shopType.intValue() == 1) {
                isCardTips = true;
            } else {
                isCardTips = false;
            }
            getNetwork("https://api.shop.example/api/portal/noa/settings/all", "https://api.shop.example/api/portal/noa/settings/all");
        }

        @Override
        public void justShow(int position) {
        }
    };

    /**
     * Read by parseJson when the settings response arrives, and written only by clickListener just
     * before that request.
     */
    private boolean isCardTips = false;

    private AnimDialogUtils cardDialog = null;
    //卡券展示
    public void loadCard() {
        // The image click reads cardDialog when it is tapped, and cardDialog is assigned just
        // below, before the dialog can be shown and tapped.
        View view = LayoutInflater.from(_mActivity).inflate(R.layout.ad_dialog_content_layout, null);
        ImageView iv=view.findViewById(R.id.imageView2);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardDialog.dismiss(AnimDialogUtils.ANIM_SCALE_OUT);
                loadCardSuccessDialog();
            }
        });
        // Full-screen animated dialog over a translucent black backdrop. The close button's
        // listener does nothing beyond the library's own closing.
        cardDialog = AnimDialogUtils.getInstance(_mActivity)
                .setAnimBackViewTransparent(false)
                .setDialogCloseable(true)
                .setDialogBackViewColor(Color.parseColor("#bf000000"))
                .setOnCloseClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setOverScreen(true)
                .initView(view);
        cardDialog.show(
                AnimDialogUtils.ANIM_SCALE_IN,
                8.0f,
                2.0f);
        // Records that the card dialog has been shown, both in saved account data and in memory.
        AccountInfo.setShowCard(_mActivity, true);
        hasShowCard = true;
    }

    private AnimDialogUtils cardSuccessDialog = null;
    //领取卡券成功的提醒dailog
    public void loadCardSuccessDialog() {
        // Second dialog in the card flow, opened from the first dialog's image. Tapping its image
        // dismisses it and opens the card benefits web page.
        View view = LayoutInflater.from(_mActivity).inflate(R.layout.ad_card_success_get_layout, null);
        ImageView iv=view.findViewById(R.id.imageView2);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardSuccessDialog.dismiss(AnimDialogUtils.ANIM_SCALE_OUT);
                WebActivity_.intent(_mActivity).url("http://card.example/custom").title("会员卡权益").start();
            }
        });
        cardSuccessDialog = AnimDialogUtils.getInstance(_mActivity)
                .setAnimBackViewTransparent(false)
                .setDialogCloseable(true)
                .setDialogBackViewColor(Color.parseColor("#bf000000"))
                .setOnCloseClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setOverScreen(true)
                .initView(view);
        cardSuccessDialog.show(
                AnimDialogUtils.ANIM_SCALE_IN,
                8.0f,
                2.0f);
    }

    /**
     * Saves the last page-1 feed as the cache that loadLastUI reads on the next start. The ticker
     * is then stopped and queued what=2 messages are dropped, so no tick touches the announcement
     * view after the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        //设定缓存
        AccountInfo.saveGetRequestCache(getContext(), "https://api.shop.example/api/portal/noa/all", finalObj);
        stopTimer();
        myHandler.removeMessages(2);
        super.onDestroyView();
    }

    /**
     * Shared text dialog used by the ad click callbacks and by "dialog" announcements. It is
     * recreated only if it was never built.
     */
    private void ShowDialog(String title, String content) {
        if (specialDialog == null) {
            specialDialog = new SpecialDialog(getContext());
        }
        specialDialog.injectData(title, content);
        specialDialog.show();
    }

    /**
     * Fills the city switch dialog with the located city; accepting it calls clickIt(CityBean).
     */
    private void ShowLocationDialog(CityBean.DataBean dt) {
        if (specialDialogLocation == null) {
            specialDialogLocation = new SpecialDialogLocation(getContext(), this);
        }
        specialDialogLocation.injectData(dt);
        specialDialogLocation.show();
    }

    /**
     * Sets a fixed white title bar. Text and icons are tinted with getTextColorByAlpha(1), which
     * is black.
     */
    private void resetTitleBar() {
        float alpha = Math.min(1, (float) 0.0);
        ScrollUtils.getColorWithAlpha(alpha, baseColor);
        toolbar_main.setBackgroundColor(Color.parseColor("#ffffff"));
        home_status_bar.setAlpha(1);
        int color = getTextColorByAlpha(1);
        toolbar_city_title.setTextColor(color);
        btn_expand.setColorFilter(color);
        toolbar_kefu.setColorFilter(color);
    }

    /**
     * Maps an alpha from 0 to 1 onto a grey, dark for high alpha and light for low alpha.
     */
    private int getTextColorByAlpha(float alpha) {
        int baseValue = 255;
        // Examples: alpha 1 gives (1 - 1) * 255 = 0, which is black; alpha 0 gives 255, which is
        // white; alpha 0.5 gives 127, which is mid-grey.
        int intValue = (int) ((1 - alpha) * baseValue);
        return Color.rgb(intValue, intValue, intValue);
    }

}
