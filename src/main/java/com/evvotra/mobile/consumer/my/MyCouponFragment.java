/*
 * Shows one tab of the user's coupons, product coupons when type is 0 and cash coupons otherwise,
 * as a paged list. The tab's type comes from the arguments bundle written by getInstance. Refresh
 * and load-more gestures set page and call getCoupon, and the server reply arrives in parseJson,
 * which finishes the gesture, replaces or extends listBeans and updates the empty state through
 * resetPage. Each resume triggers a refresh, so the first page is reloaded whenever the screen
 * returns.
 */
package com.evvotra.mobile.consumer.my;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.BlankViewDisplay;
import com.evvotra.mobile.consumer.common.ui.BaseFragment;
import com.evvotra.mobile.consumer.model.MyCouponBack;
import com.evvotra.mobile.consumer.my.adapter.MyCouponAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的优惠券
 */
@EFragment(R.layout.fragment_my_coupon)
public class MyCouponFragment extends BaseFragment {
    private int type;//0 实物  1 现金
    private TextView tv;
    /**
     * Expected items per request; a reply with any other count is taken as the last page.
     */
    private static final int pageSize = 10;
    private List<MyCouponBack.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * 1-based number of the last requested page; it is rolled back when a load-more fails.
     */
    private int page = 1;
    @ViewById
    RecyclerView rcv;
    @ViewById
    View blankLayout;
    @ViewById
    SmartRefreshLayout refresh_layout;

    public static MyCouponFragment_ getInstance(int type) {
        MyCouponFragment_ fragment = new MyCouponFragment_();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = getArguments();
        if (argument != null) {
            // Without arguments, type keeps its default of 0, the product tab.
            type = argument.getInt("type", 0);
        }
    }

    @AfterViews
    void init() {
        if (getActivity() != null) {
            // The label view is taken from the hosting MyCouponActivity, so this fragment must be
            // hosted by that activity; tv_f is used for type 0 and tv_s otherwise.
            tv = type == 0 ? ((MyCouponActivity) getActivity()).tv_f : ((MyCouponActivity) getActivity()).tv_s;
        }
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getCoupon();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and re-enables load-more, which an earlier short
                // page may have switched off.
                page = 1;
                refresh_layout.setEnableLoadMore(true);
                getCoupon();
            }
        });
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        rcv.setAdapter(new MyCouponAdapter(getContext(), listBeans));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refresh_layout != null) {
            // refresh_layout is null while no view exists, so nothing is requested then.
            refresh_layout.autoRefresh();
        }
    }


    private void getCoupon() {
        // memberId comes from the signed-in user object; type is sent as product or cash, with
        // page and pageSize as num.
        String url = "https://api.coupons.example/api/portal/na/coupon/search/coupon/manager?" +
                "memberId=" + MyApp.sUserObject.id + "&type=" + (type == 0 ? "product" : "cash") + "&page=" + page + "&num=" + pageSize;
        // The second argument is the tag that parseJson compares at "tag.equals". Both strings must
        // stay identical.
        getNetwork(url, "https://api.coupons.example/api/portal/na/coupon/search/coupon/manager?");

    }

    @Override
    public void parseJson(int code, JSONObject jsonObject, String tag, int requestCode, Object obj) throws JSONException {
        super.parseJson(code, jsonObject, tag, requestCode, obj);
        // code > 0 is a failure. The message is shown, the pending refresh or load-more is
        // finished, and the blank view reflects whatever is already loaded.
        if (code > 0) {
            // The pending gesture is finished according to page: 1 means a refresh, above 1 a
            // load-more.
            if (refresh_layout != null) {
                if (page == 1) {
                    refresh_layout.finishRefresh();
                } else {
                    refresh_layout.finishLoadMore();
                }
            }
            // Rolls back the page that failed, so the next load-more asks for it again; for
            // example, a failed request for page 3 leaves page at 2.
            if (page > 1) {
                page--;
            }
            resetPage();
            showButtomToast(jsonObject.getString("message"));
        } else {
            // Success replies carrying any other tag are ignored here.
            if (tag.equals("https://api.coupons.example/api/portal/na/coupon/search/coupon/manager?")) {
                if (page == 1) {
                    if (refresh_layout != null) {
                        refresh_layout.finishRefresh();
                    }
                } else {
                    if (refresh_layout != null) {
                        refresh_layout.finishLoadMore();
                    }
                }
                Gson gson = new Gson();
                // The whole reply is mapped onto MyCouponBack; the coupons are read from
                // data.list.
                MyCouponBack couponBack = gson.fromJson(jsonObject.toString(), MyCouponBack.class);
                tv.setText(type == 0 ? "实物券" : "现金券");
                // Page 1 replaces the list; later pages append to it.
                if (page == 1) {
                    listBeans.clear();
                }
                if (couponBack.getData().getList() != null && couponBack.getData().getList().size() > 0) {
                    // Worked example with pageSize 10: a reply of 7 items is added and load-more
                    // is turned off; a reply of exactly 10 keeps it on, and if the next page then
                    // comes back empty, the else branch turns it off.
                    if (couponBack.getData().getList().size() != pageSize && refresh_layout != null) {
                        refresh_layout.setEnableLoadMore(false);
                    }
                    listBeans.addAll(couponBack.getData().getList());
                    if (rcv != null) {
                        rcv.getAdapter().notifyDataSetChanged();
                    }
                } else if (refresh_layout != null) {
                    refresh_layout.setEnableLoadMore(false);
                }
                resetPage();
            }
        }
    }


    private void resetPage() {
        if (rcv != null) {
            // Hides the list when it has no items; the blank view is handed the same count.
            rcv.setVisibility(listBeans.isEmpty() ? View.GONE : View.VISIBLE);
        }
        if (blankLayout != null) {
            BlankViewDisplay.setBlank(listBeans.size(), true, blankLayout, null, R.mipmap.blank_coupon_bac, "暂无数据..");
        }
    }
}
