/*
 * Shows a paged list of pending-settlement commission entries loaded from the network, with
 * pull-to-refresh and load-more. init connects a RecyclerView adapter to the shared list and a
 * SmartRefreshLayout listener. Each refresh or load-more sets page and calls getNetwork, and the
 * response arrives in parseJson. parseJson ends the refresh or load animation, replaces or appends
 * list contents, and shows a blank view when the list is empty or the request failed. The page
 * field is the shared state: onRefresh resets it to 1, onLoadMore increments it, and parseJson
 * reads it to choose between replacing and appending.
 */
package com.evvotra.mobile.consumer.my;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.evvotra.mobile.consumer.common.widget.Toolbar1;
import com.evvotra.mobile.consumer.model.StaySettlementBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_stay_settlement)
public class StaySettlementActivity extends BaseActivity {
    @ViewById
    protected View blankLayout;
    @ViewById
    RecyclerView rcv;
    @ViewById
    SmartRefreshLayout refresh_layout;
    @ViewById
    Toolbar1 toolbar_layout;
    /**
     * Single backing store: the Adapter keeps this same reference, so parseJson changes it in
     * place and then only needs notifyDataSetChanged.
     */
    private List<StaySettlementBack.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Looks up the three TextViews of item_staysettlement once per row, so binding does no view
     * lookups.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView money,name,time;
        Holder(View itemView) {
            super(itemView);
            money = (TextView) itemView.findViewById(R.id.money);
            name = (TextView) itemView.findViewById(R.id.name);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }

    class Adapter extends RecyclerView.Adapter<Holder> {
        private Context context;
        private List<StaySettlementBack.DataBean.ListBean> list;

        public Adapter(Context context, List<StaySettlementBack.DataBean.ListBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public @NonNull
        Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.item_staysettlement, parent,false));
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // result is turned into a string, formatted by getPriceTwoPo and prefixed with the
            // yuan sign.
            holder.money.setText(String.format("¥%s",UtilsToolApproach.getPriceTwoPo(String.valueOf(list.get(position).getResult()))));
            // Appends a fixed caption to the consumer name.
            holder.name.setText(list.get(position).getConsumer()+"消费获得佣金");
            // timeAt is stringified and then converted to display text by stampToDate.
            holder.time.setText(UtilsToolApproach.stampToDate(String.valueOf(list.get(position).getTimeAt())));

        }

        @Override
        public int getItemCount() {
            return list.size();
        }


    }
    /**
     *提供的点击事件。回调重试方法。
     */
    View.OnClickListener onClickRetry= view -> refresh_layout.autoRefresh();
    @AfterViews
    void init() {
        // When isForceOut reports true, no views are wired and no request is made.
        if (isForceOut()) return;
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setAdapter(new Adapter(this,list));
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // page is raised before the request so parseJson sees the page being loaded; for
                // example, after the first page this requests page=2 with num=20.
                page++;
                // The second argument is the base path without the query string, the same string
                // parseJson compares urlPath against.
                getNetwork("https://api.shop.example/api/user/na/member/profit/waitfinishmoney?page=" + page+"&num=20", "https://api.shop.example/api/user/na/member/profit/waitfinishmoney");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page=1;
                // Load-more has to be switched back on here because a previous short page may have
                // switched it off.
                refresh_layout.setEnableLoadMore(true);
                getNetwork("https://api.shop.example/api/user/na/member/profit/waitfinishmoney?page=" + page + "&num=20","https://api.shop.example/api/user/na/member/profit/waitfinishmoney");
            }
        });
        // The first load also runs through onRefresh.
        refresh_layout.autoRefresh();
    }

    /**
     * 1-based page counter shared by the refresh listener and parseJson.
     */
    int page = 1;

    @Override
    public void parseJson(int statusCode, JSONObject object, String urlPath, int method, Object tag) throws JSONException {
        super.parseJson(statusCode, object, urlPath, method, tag);
        // The current page tells which animation is running: page 1 means a refresh, a higher page
        // means a load-more. The null checks guard against the view being gone.
        if (page == 1) {
            if (refresh_layout != null) {
                refresh_layout.finishRefresh();
            }
        } else {
            if (refresh_layout != null)
                refresh_layout.finishLoadMore();
        }

        // A positive statusCode is treated as a failed request.
        if (statusCode > 0) {
            if (page > 1) {
                // A failed later page undoes the increment, so the next load-more asks for the
                // same page again and the rows already shown stay.
                page--;
                return;
            }
            // A failed first page empties the list. The blank view then shows the no-network image
            // and text for CODE_NO_NETWORK, and the no-earnings ones otherwise, each with retry.
            list.clear();
            rcv.getAdapter().notifyDataSetChanged();
            BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry, statusCode == NetworkImpl.CODE_NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_shouyi, statusCode == NetworkImpl.CODE_NO_NETWORK ? "咦？咋木有网了呢~" : "你目前还没有收益哦~");

        } else if (urlPath.equals("https://api.shop.example/api/user/na/member/profit/waitfinishmoney")){
            StaySettlementBack back = new Gson().fromJson(object.toString(), StaySettlementBack.class);
            // Page 1 replaces the rows, later pages append.
            if (page==1)
                list.clear();
            list.addAll(back.getData().getList());
            rcv.getAdapter().notifyDataSetChanged();
            // a page shorter than the requested size means there is nothing more to load
            if (back.getData().getList().size()!=20)
                refresh_layout.setEnableLoadMore(false);
            // Passes the total row count, not this page's count, so BlankViewDisplay sees whether
            // anything at all is listed.
            BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_shouyi, "你目前还没有收益哦~");
        }

    }
}
