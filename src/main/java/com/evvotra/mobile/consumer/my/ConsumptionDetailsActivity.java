/*
 * Lists consumption and top-up records for the card whose cardId arrives as an extra, a page at a
 * time. initView sets up the recycler view and the refresh listeners and calls autoRefresh. A
 * refresh requests page 1 and a load-more the next page, both from the memberCard order endpoint.
 * parseJson maps each reply with Gson and adds its rows to list, which the Adapter shares. The
 * page field decides which indicator to finish and whether to clear the list first.
 */
package com.evvotra.mobile.consumer.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.BlankViewDisplay;
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.model.CardPackageDetailMode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费明细
 */
@EActivity(R.layout.activity_consumptiondetail)
public class ConsumptionDetailsActivity extends BaseActivity {

    @ViewById
    protected View blankLayout;

    @ViewById
    protected RecyclerView recyclerview;
    Adapter mAdapter;
    @ViewById
    SmartRefreshLayout refresh_layout;

    /**
     * 1-based: onRefresh sets it to 1 and onLoadMore raises it before each request.
     */
    int page = 1;
    /**
     * A reply with exactly 10 rows leaves load-more on; any other count turns it off.
     */
    int pageSize = 10;

    private List<CardPackageDetailMode.DataBean.ListBean> list = new ArrayList<>();

    /**
     * Filled from the launching intent and placed in the request path.
     */
    @Extra
    Long cardId = 0L;

    @AfterViews
    void initView() {
        intData();
    }

    View.OnClickListener onClickRetry = view -> refresh_layout.autoRefresh();

    private void intData() {
        // When isForceOut is true nothing is set up: no adapter, no listeners and no request.
        if (isForceOut()) return;

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds the same list instance, so changes made in parseJson appear after
        // notifyDataSetChanged.
        mAdapter = new Adapter(this, list);
        recyclerview.setAdapter(mAdapter);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                // The second argument, the bare endpoint, is the value parseJson matches; the full
                // URL carries the card id and query.
                getNetwork("https://api.portal.example/api/portal/na/memberCard/order/page/" + cardId + "?page=" + page + "&num=" + pageSize,
                        "https://api.portal.example/api/portal/na/memberCard/order/page/");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Load-more is re-enabled here because a short page turns it off.
                refresh_layout.setEnableLoadMore(true);
                getNetwork("https://api.portal.example/api/portal/na/memberCard/order/page/" + cardId + "?page=" + page + "&num=" + pageSize,
                        "https://api.portal.example/api/portal/na/memberCard/order/page/");
            }
        });
        refresh_layout.autoRefresh();
    }


    @Override
    public void parseJson(int code, JSONObject json, String url, int msgWhat, Object arg) throws JSONException {
        super.parseJson(code, json, url, msgWhat, arg);
        if (url.equals("https://api.portal.example/api/portal/na/memberCard/order/page/")) {
            // With no refresh layout the reply is dropped entirely.
            if (refresh_layout == null) return;
            if (page == 1) {
                if (refresh_layout != null) {
                    refresh_layout.finishRefresh();
                }
            } else {
                if (refresh_layout != null) {
                    refresh_layout.finishLoadMore();
                }
            }
            // A positive code is a failure. Only the blank view changes and a failed load-more page
            // is stepped back; the list stays as it was. Code 666 gets its own icon and message.
            if (code > 0) {
                if (page > 1) {
                    page--;
                }
                BlankViewDisplay.setBlank(list.size(), false, blankLayout, onClickRetry,
                        code == NetworkImpl.CODE_NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_blank,
                        code == NetworkImpl.CODE_NO_NETWORK ? "咦？咋木有网了呢~" : "暂无数据..");
                return;
            }
            // Gson maps the whole reply onto CardPackageDetailMode.
            CardPackageDetailMode myGoldCoinMode = new Gson().fromJson(json.toString(), CardPackageDetailMode.class);
            // The list is cleared before the null check, so a page 1 reply with null data empties
            // it.
            if (page == 1) {
                list.clear();
            }
            // Null data shows the empty view when no rows remain and returns without changing load-more.
            if (myGoldCoinMode.getData() == null) {
                recyclerview.getAdapter().notifyDataSetChanged();
                BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry,
                        R.mipmap.ic_exception_blank, "暂无数据..");
                return;
            }
            // A page of 10 keeps load-more on; a page of 4 turns it off.
            if (myGoldCoinMode.getData().getList().size() != pageSize) {
                refresh_layout.setEnableLoadMore(false);
            }
            list.addAll(myGoldCoinMode.getData().getList());
            recyclerview.getAdapter().notifyDataSetChanged();
            BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry,
                    R.mipmap.ic_exception_blank, "暂无数据..");
        }
    }

    class Adapter extends RecyclerView.Adapter<Holder> {
        private Context context;
        private List<CardPackageDetailMode.DataBean.ListBean> list;

        public Adapter(Context context, List<CardPackageDetailMode.DataBean.ListBean> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row uses item_card_package_details.
            return new Holder(LayoutInflater.from(context).inflate(R.layout.item_card_package_details, parent, false));
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            CardPackageDetailMode.DataBean.ListBean bean = list.get(position);
            // Type 1 shows as in-store spending with a minus sign in red; any other type,
            // including null, shows as a top-up with a plus sign in green.
            if (bean.getType() != null && bean.getType() == 1) {
                holder.tv_type.setText("店内消费");
                holder.tv_price.setText("-" + "¥" + UtilsToolApproach.getEffectivePrice(String.valueOf(bean.getMoney())));
                holder.tv_price.setTextColor(Color.parseColor("#FF3232"));
            } else {
                holder.tv_type.setText("会员充值");
                holder.tv_price.setText("+" + "¥" + UtilsToolApproach.getEffectivePrice(String.valueOf(bean.getMoney())));
                holder.tv_price.setTextColor(Color.parseColor("#13AE12"));
            }
            holder.tv_shopname.setText(bean.getSellerName());
            // The time value is turned into a string and formatted by stampToDate5.
            holder.tv_time.setText(UtilsToolApproach.stampToDate5(String.valueOf(bean.getTime())));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }


    /**
     * Keeps the four text views of a row, looked up once when the holder is created.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView tv_type;
        TextView tv_shopname;
        TextView tv_price;
        TextView tv_time;

        Holder(View view) {
            super(view);
            tv_type = view.findViewById(R.id.tv_type);
            tv_shopname = view.findViewById(R.id.tv_shopname);
            tv_price = view.findViewById(R.id.tv_price);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }
}
