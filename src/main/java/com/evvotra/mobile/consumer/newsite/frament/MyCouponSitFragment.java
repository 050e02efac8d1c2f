/*
 * Shows a paged list of the member's coupons: product coupons when the type argument is 0 and cash
 * coupons otherwise. Each resume triggers a refresh. The refresh listener resets page to 1 and
 * load-more increments it, and both call getCoupon, whose reply arrives in parseJson. parseJson
 * replaces or extends listBeans, which MyCouponAdapter shares, and turns load-more off once a
 * short page arrives. resetPage then switches between the list and the blank view.
 */
package com.evvotra.mobile.consumer.newsite.frament;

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
import com.evvotra.mobile.consumer.newsite.MyCouponSitActivity;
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
 * 我的优惠券列表
 */
@EFragment(R.layout.fragment_my_coupon)
public class MyCouponSitFragment extends BaseFragment{
    private static final int pageSize = 10;
    @ViewById
    SmartRefreshLayout refresh_layout;
    @ViewById
    RecyclerView rcv;
    @ViewById
    View blankLayout;

    /**
     * Backing list handed to MyCouponAdapter in init. It is only modified in place, so the adapter
     * keeps reading the same instance.
     */
    private List<MyCouponBack.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Tab label in MyCouponSitActivity for this type: tv_f for type 0 and tv_s otherwise. Its text
     * is set each time a page loads.
     */
    private TextView tv;
    private int type;
    /**
     * 1-based page number sent in the request. It is reset to 1 on refresh and incremented before
     * each load-more request.
     */
    private int page = 1;

    public static MyCouponSitFragment_ getInstance(int status){
        MyCouponSitFragment_ myCouponFragment = new MyCouponSitFragment_();
        Bundle bundle = new Bundle();
        bundle.putInt("type", status);
        myCouponFragment.setArguments(bundle);//向fragment传递参数
        return myCouponFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            // Missing arguments leave type at 0, which selects the product-coupon list.
            type = bundle.getInt("type", 0);
        }
    }

    @AfterViews
    void init(){
        if (getActivity() != null){
            tv = type == 0? ((MyCouponSitActivity)getActivity()).tv_f : ((MyCouponSitActivity)getActivity()).tv_s;
        }
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page ++;
                getCoupon();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                // Load-more is re-enabled here because a previous short page may have turned it
                // off.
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
        if (refresh_layout != null){
            // Refreshes on every resume, reloading from page 1.
            refresh_layout.autoRefresh();
        }
    }

    /**
     * 获取我的优惠券
     */
    private void getCoupon(){
        // Type 0 requests product coupons and anything else requests cash coupons. The seller boss
        // id is sellerBossIdCircle when it is positive, otherwise sellerBossId.
        String url = "https://api.portal.example/api/portal/na/boss/coupon/search/coupon/manager?memberId="+MyApp.sUserObject.id + "&type=" + (type == 0? "product" : "cash") + "&page=" + page + "&num=" + pageSize
                + "&sellerBossId=" + (MyApp.sUserObject.sellerBossIdCircle > 0 ?  MyApp.sUserObject.sellerBossIdCircle : MyApp.sUserObject.sellerBossId);

        getNetwork(url,"https://api.portal.example/api/portal/na/boss/coupon/search/coupon/manager?");

    }

    @Override
    public void parseJson(int status, JSONObject msg, String url, int tag, Object data) throws JSONException {
        super.parseJson(status, msg, url, tag, data);

        // A positive status is a failure: its message is shown, both refresh states are ended and
        // the whole refresh layout is hidden. resetPage then chooses the blank view or the list
        // based on the rows already held.
        if(status>0){
            showButtomToast(msg.getString("message"));
            if (refresh_layout != null){
                refresh_layout.setVisibility(View.GONE);
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
            }
            resetPage();
        }else{
            if (url.equals("https://api.portal.example/api/portal/na/boss/coupon/search/coupon/manager?")){
                // Page 1 came from a refresh and any later page from load-more, so only the
                // matching indicator is finished.
                if (page == 1){
                    if (refresh_layout != null){
                        refresh_layout.setVisibility(View.VISIBLE);
                        refresh_layout.finishRefresh();
                    }
                }else{
                    if (refresh_layout != null){
                        refresh_layout.finishLoadMore();
                    }
                }

                Gson gson = new Gson();
                MyCouponBack myCouponBack = gson.fromJson(msg.toString(),MyCouponBack.class);
                tv.setText(type == 0 ? "实物券" : "现金券");
                // A first page replaces the list; later pages append to it.
                if (page == 1){
                    listBeans.clear();
                }

                if (myCouponBack.getData().getList() != null && myCouponBack.getData().getList().size() > 0){
                    // A page shorter than pageSize is treated as the last one. For example, 7
                    // coupons turn load-more off, while exactly 10 leave it on until the next page
                    // comes back empty.
                    if (myCouponBack.getData().getList().size() != pageSize){
                        refresh_layout.setEnableLoadMore(false);
                    }
                    listBeans.addAll(myCouponBack.getData().getList());
                    rcv.getAdapter().notifyDataSetChanged();

                }else{
                    refresh_layout.setEnableLoadMore(false);
                }
                resetPage();
            }
        }
    }


    private void resetPage(){
        // The list is hidden whenever listBeans is empty, and the blank view is given the same
        // count to decide what it shows.
        if (rcv != null){
            rcv.setVisibility(listBeans.isEmpty()?View.GONE:View.VISIBLE);
        }

        if (blankLayout != null){
            BlankViewDisplay.setBlank(listBeans.size(), true , blankLayout, null, R.mipmap.blank_coupon_bac,"暂无数据..");
        }
    }
}
