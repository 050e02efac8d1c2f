/*
 * Builds the new-site home screen: a pull-to-refresh list whose rows are rebuilt from a single
 * home-page request. A refresh calls getData, which sends the request through getNetwork.
 * parseJson receives the reply, clears viewList and hands the data object to loadUI, which appends
 * tagged ItemView rows in a fixed section order and notifies homeAdapter. viewList is shared by
 * the adapter, whose delegates claim rows by their ItemView_delegate tag, and by
 * GridSpacingItemDecoration, which reads the same tags to add spacing. Separately, onResume shows
 * any pending invite or repurchase-voucher dialog, and scrolling slides the back button out and
 * back in.
 */
package com.evvotra.mobile.consumer.newsite.frament;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evvotra.mobile.consumer.MainActivity;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.ui.BaseFragment;
import com.evvotra.mobile.consumer.common.widget.MoneyRefreshHeaderForHome;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableRecyclerView;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableScrollViewCallbacks;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ScrollState;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.home.delegate.BottomDelegate;
import com.evvotra.mobile.consumer.model.AdItem;
import com.evvotra.mobile.consumer.model.Channel;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.Seller;
import com.evvotra.mobile.consumer.newsite.SitChainShopActivity_;
import com.evvotra.mobile.consumer.newsite.delegate.Ad3SitDelegate;
import com.evvotra.mobile.consumer.newsite.delegate.AdSitDelegate;
import com.evvotra.mobile.consumer.newsite.delegate.ChannelNewSitDelegate;
import com.evvotra.mobile.consumer.newsite.delegate.SellerCircleSitDelegate;
import com.evvotra.mobile.consumer.newsite.delegate.SellerNewSitDelegate;
import com.evvotra.mobile.consumer.newsite.delegate.SellerTitle2SitDelegate;
import com.evvotra.mobile.consumer.newsite.delegate.SliderNewSiteDelegate;
import com.evvotra.mobile.consumer.newsite.frament.bean.SellerCircleSit;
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

/**
 * 首页
 */
@EFragment(R.layout.fragment_home_site)
public class HomeNewSiteFragment extends BaseFragment implements ObservableScrollViewCallbacks{

    @ViewById
    SmartRefreshLayout refresh_header;//下拉刷新组件
    @ViewById
    View line;
    @ViewById
    RelativeLayout root;
    @ViewById
    ObservableRecyclerView lv_content;//列表组件
    protected Context mContext;
    MultiItemTypeAdapter homeAdapter;
    /**
     * Rows for the list. The same instance is passed to homeAdapter and read by the item
     * decoration, so it is cleared and refilled in place rather than replaced.
     */
    public ArrayList<ItemView> viewList = new ArrayList<>();
    @ViewById
    LinearLayout no_net_view;//无网络时的View

    /**
     * 新建一个Fragment
     *
     * @return
     */
    public static HomeNewSiteFragment_ newInstance() {
        Bundle bundle = new Bundle();
        HomeNewSiteFragment_ f = new HomeNewSiteFragment_();
        f.setArguments(bundle);
        return f;
    }

    private GridLayoutManager layoutManager;

    @Click
    void iv_back_oldsit() {
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each pending dialog is shown once, because its state in MyApp is cleared right after it
        // is shown. A pending invite takes priority; the repurchase-voucher dialog is only checked
        // when no invite is pending.
        if (MyApp.getIsFlagInviteNewGuide()) {
            if (MyApp.getInviteNewGuide() != null) {
                MyApp.ShowInviteDialog(MyApp.getInviteNewGuide(), true, getActivity());
                MyApp.setInviteNewGuide(null);
            } else {
                //邀请礼弹窗
                MyApp.ShowInviteDialog(null, false, getActivity());
            }
            MyApp.setIsFlagInviteNewGuide(false);

        } else {
            if (MyApp.getRepurchaseVouchersMode() != null) {
                MyApp.ShowDialog(MyApp.getRepurchaseVouchersMode(), getActivity());
                MyApp.setRepurchaseVouchersMode(null);
            }
        }
    }

    @ViewById
    View iv_back_oldsit;

    @AfterViews
    void initView() {
        MoneyRefreshHeaderForHome headerLayout = new MoneyRefreshHeaderForHome(getContext());
        headerLayout.setStatusMargin(MainActivity.statusBarHeight);
        refresh_header.setRefreshHeader(headerLayout);
        // Load-more is off because one request returns the whole page. Only pull-to-refresh,
        // through the listener below that calls getData, reloads it.
        refresh_header.setEnableLoadMore(false);
        refresh_header.autoRefresh();
        refresh_header.setOnRefreshListener((layout) -> {
            getData();
        });
        // The grid has six spans, but getSpanSize returns 6 for every position, so each row takes
        // the full width and the grid lays out as a single column.
        layoutManager = new GridLayoutManager(getActivity(), 6);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 6;
            }
        });
        lv_content.setScrollViewCallbacks(this);
        lv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE. When scrolling stops, the back button
                // is made visible and slides in from the right by its own measured width over 600
                // ms.
                if(newState == 0){
                    iv_back_oldsit.setVisibility(View.VISIBLE);
                    TranslateAnimation translateAnimation = new TranslateAnimation(iv_back_oldsit.getMeasuredWidth(), 0,0,0);
                    translateAnimation.setDuration(600);
                    iv_back_oldsit.startAnimation(translateAnimation);
                }else{
                    // Visibility 0 is View.VISIBLE. While the list is dragging or settling, a
                    // visible button slides out to the right over 200 ms and is set to GONE only
                    // when the animation ends. Once it is gone, further state changes in the same
                    // scroll do not animate it again.
                    if(iv_back_oldsit.getVisibility() == 0){
                        TranslateAnimation translateAnimation = new TranslateAnimation(0, iv_back_oldsit.getMeasuredWidth(),0,0);
                        translateAnimation.setDuration(200);
                        iv_back_oldsit.startAnimation(translateAnimation);
                        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                iv_back_oldsit.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                }
            }
        });
        // Spacing is decided per row from viewList, so the decoration reads the same list the
        // adapter renders.
        lv_content.addItemDecoration(new GridSpacingItemDecoration());
        lv_content.setLayoutManager(layoutManager);
        homeAdapter = new MultiItemTypeAdapter(_mActivity, viewList);
        // The adapter asks each delegate's isForViewType to find the one that claims a row. Every
        // ItemView_delegate tag that loadUI produces needs a matching delegate registered here;
        // SellerTitleDelegate covers home_seller_title.
        homeAdapter
                .addItemViewDelegate(new SliderNewSiteDelegate())
                .addItemViewDelegate(new ChannelNewSitDelegate())
                .addItemViewDelegate(new AdSitDelegate())
                .addItemViewDelegate(new Ad3SitDelegate())
                .addItemViewDelegate(new SellerTitle2SitDelegate())
                .addItemViewDelegate(new SellerTitleDelegate())
                .addItemViewDelegate(new SellerNewSitDelegate())
                .addItemViewDelegate(new SellerCircleSitDelegate())
                .addItemViewDelegate(new BottomDelegate());
        lv_content.setAdapter(homeAdapter);
    }

    /**
     * Adds a 6 dp bottom gap below home_ad1 and home_ad2 rows. All other rows keep the default
     * offsets.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        public GridSpacingItemDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            // A view being removed reports position -1 (RecyclerView.NO_POSITION), so out-of-range
            // positions leave the offsets at their defaults.
            if (position < 0 || position >= viewList.size()) {
                return;
            }
            ItemView_delegate itemView_delegate = viewList.get(position).itemView_delegate;
            if (itemView_delegate.equals(ItemView_delegate.home_ad1) || itemView_delegate.equals(ItemView_delegate.home_ad2)) {
                // Converts 6 dp to pixels using the screen density, and the int cast truncates the
                // result. For example, a density of 2.75 gives 16.5, which becomes 16 px.
                outRect.bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, view.getResources().getDisplayMetrics());
            } else if (itemView_delegate.equals(ItemView_delegate.home_seller_title)) {
            }
        }
    }


    /**
     * Binds the title row that loadUI adds above the recommended sellers. Its text comes from the
     * row's data, and its more button opens SitChainShopActivity_.
     */
    class SellerTitleDelegate implements ItemViewDelegate<ItemView<String>> {

        @Override
        public boolean isForViewType(ItemView item, int position) {
            return item.itemView_delegate.equals(ItemView_delegate.home_seller_title);
        }

        @Override
        public void convert(ViewHolder holder, ItemView item, int position) {
            // For these rows loadUI stores a String as data, so toString yields the title itself.
            holder.setText(R.id.name, item.data.toString());
            holder.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SitChainShopActivity_.intent(getActivity()).start();
                }
            });
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.home_seller_title_more;
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    /**
     * Entry point used by the pull-to-refresh listener; it delegates to loadData.
     */
    private void getData() {
        loadData();
    }

    private void loadData() {
        // Sends the city and location from MyApp plus one seller boss id: sellerBossIdCircle when
        // it is positive, otherwise sellerBossId. For example, a circle id of 0 and a boss id of
        // 12 sends 12.
        String url = "https://api.portal.example/api/portal/noa/boss/all?cityId=" + MyApp.cityId + "&lat=" + MyApp.myLat + "&lng=" + MyApp.myLng + "&sellerBossId=" + (MyApp.sUserObject.sellerBossIdCircle > 0 ? MyApp.sUserObject.sellerBossIdCircle : MyApp.sUserObject.sellerBossId);
        // The second argument is the endpoint without its query string. parseJson compares the url
        // it receives against that same string to recognise this reply.
        getNetwork(url, "https://api.portal.example/api/portal/noa/boss/all");
    }

    @Override
    public void parseJson(int status, JSONObject msg, String url, int tag, Object data) throws JSONException {
        super.parseJson(status, msg, url, tag, data);
        // The refresh is finished for any reply, success or failure. The null check covers replies
        // that arrive after onDestroyView has cleared the view fields.
        if (refresh_header != null) {
            refresh_header.finishRefresh();
        }
        if (url.equals("https://api.portal.example/api/portal/noa/boss/all")) {
            //没网的时候出现
            if (no_net_view != null) {
                // The no-network view appears only when the request failed for lack of network and
                // nothing has been shown yet. When rows are already on screen, a failed refresh
                // leaves them in place.
                no_net_view.setVisibility(status == NetworkImpl.CODE_NO_NETWORK && viewList.isEmpty() ? View.VISIBLE : View.GONE);
            }
            // A positive status leaves the current rows untouched. Zero or below is taken as
            // success, and the list is rebuilt from scratch.
            if (status > 0) {

            } else {
                // Clearing first means rows never accumulate across refreshes. A missing data
                // object makes getJSONObject throw, and the catch still notifies the adapter, so
                // the cleared list is displayed.
                viewList.clear();
                try {
                    JSONObject data1 = msg.getJSONObject("data");
                    loadUI(data1);
                } catch (Exception e) {
                    e.printStackTrace();
                    homeAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Appends sections in a fixed order: slider, channel grid, first-level ads under a title,
     * three third-level ads under a title, recommended sellers under a title, and the seller
     * circle under a title. A section is skipped when its key is missing or its array is empty,
     * and each title row is added only together with its content.
     */
    private void loadUI(JSONObject data) throws Exception {
        JSONArray topbanner = data.optJSONArray("topbanner");
        if (topbanner != null && topbanner.length() > 0) {
            List<AdItem> banners = new ArrayList<>();
            for (int i = 0; i < topbanner.length(); i++) {
                JSONObject banne = topbanner.optJSONObject(i);
                banners.add(new AdItem(banne.optString("name", ""), banne.optString("picture", ""), banne.optString("picture2", ""), banne.optString("targetType", ""),
                        banne.optString("targetValue", "")));
            }
            if (banners.size() > 0) {
                viewList.add(new ItemView().data(ItemView_delegate.slider_new_site, 0, banners));
            }
        }

        //顶部分类导航
        JSONObject category = data.optJSONObject("category");
        if (category != null) {
            JSONArray classes = category.optJSONArray("classes");
            if (classes != null && classes.length() > 0) {
                List<Channel> channels = new ArrayList<>();
                for (int i = 0; i < classes.length(); i++) {
                    JSONObject channel = classes.optJSONObject(i);
                    channels.add(new Channel(channel));
                }
                if (channels.size() > 0) {
                    viewList.add(new ItemView().data(ItemView_delegate.home_channel, 0, channels));
                }
            }
        }
        //广告位
        JSONObject advertisement = data.optJSONObject("advertisement");
        if (advertisement != null) {
            JSONArray advertisement1 = advertisement.optJSONArray("firstLevel");
            if (advertisement1 != null && advertisement1.length() > 0) {
                viewList.add(new ItemView().data(ItemView_delegate.home_seller_title2_sit, 0, "品牌故事"));
                for (int i = 0; i < advertisement1.length(); i++) {
                    JSONObject channel = advertisement1.optJSONObject(i);
                    // Each first-level ad becomes its own row, with its array index as the
                    // position. These are the home_ad1 rows that get extra bottom spacing.
                    viewList.add(new ItemView().data(ItemView_delegate.home_ad1, i, new AdItem(channel.optString("name", ""), channel.optString("picture", ""), "",
                            channel.optString("targetType", ""), channel.optString("targetValue", ""))));
                }
            }
            JSONArray advertisement3 = advertisement.optJSONArray("thirdLevel");
            if (advertisement3 != null && advertisement3.length() > 0) {
                List<AdItem> ad3 = new ArrayList<>();
                // The third-level section needs at least three entries and uses only the first
                // three. For example, two entries add nothing, while five add a single row holding
                // entries 0 to 2.
                if (advertisement3.length() >= 3) {
                    for (int i = 0; i < 3; i++) {
                        JSONObject channel = advertisement3.optJSONObject(i);
                        ad3.add(i, new AdItem(channel.optString("name", ""), channel.optString("picture", ""), "",
                                channel.optString("targetType", ""), channel.optString("targetValue", "")));
                    }
                    viewList.add(new ItemView().data(ItemView_delegate.home_seller_title2_sit, 0, "热门活动"));
                    viewList.add(new ItemView().data(ItemView_delegate.home_ad3, 0, ad3));
                }
            }
        }

        //连锁店推荐
        JSONArray recommend = data.optJSONArray("recommend");
        if (recommend != null && recommend.length() > 0) {
            viewList.add(new ItemView().data(ItemView_delegate.home_seller_title, 0, "连锁店"));
            for (int i = 0; i < recommend.length(); i++) {
                // Unlike the optJSONObject calls above, getJSONObject throws JSONException on a
                // missing or non-object entry, which ends the build at this point.
                Seller dataBean = new Seller(recommend.getJSONObject(i));
                viewList.add(new ItemView().data(ItemView_delegate.seller_sit, i, dataBean));
            }
        }

        // 商圈子
        JSONObject sellerCircle = data.optJSONObject("sellerCircle");
        if (sellerCircle != null) {
            viewList.add(new ItemView().data(ItemView_delegate.home_seller_title2_sit, 0, "商家圈子"));
            // The whole sellerCircle object is parsed into one SellerCircleSit and shown as a
            // single row.
            SellerCircleSit s = new SellerCircleSit(sellerCircle);
            viewList.add(new ItemView().data(ItemView_delegate.seller_circle_sit, 0, s));
        }

        // The bottom row is added even when every section was skipped. This keeps viewList
        // non-empty after any successful parse, so the no-network check in parseJson stays hidden
        // on later failures.
        viewList.add(new ItemView().data(ItemView_delegate.home_bottom, 0, null));

        // Runs once the whole list is built. If building fails partway, parseJson refreshes the
        // adapter with the rows added so far.
        homeAdapter.notifyDataSetChanged();

    }
}
