/*
 * Lists withdrawal records in a RecyclerView filled by paged requests of 50 rows each. init wires
 * a refresh/load-more listener that sets page and calls getNetwork. The response comes back
 * through parseJson, which closes the matching spinner, merges rows into the shared list, and
 * switches load-more and the blank view on or off. The list field is handed to Adapter by
 * reference, so parseJson changes it in place and then calls notifyDataSetChanged. page is the
 * only paging state, and both the listener and parseJson read and write it.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.BlankViewDisplay;
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.DateFormatUtils;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.Toolbar1;
import com.evvotra.mobile.consumer.model.WithdrawBack;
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

@EActivity(R.layout.activity_withdraw_detail)
public class WithdrawDetailActivity extends BaseActivity {

    @ViewById
    protected View blankLayout;
    /**
     * Backing rows for the adapter. This same instance is passed to Adapter, so it must be changed
     * in place and not replaced, or the adapter would keep showing the old list.
     */
    private List<WithdrawBack.DataBean.ListBean> list = new ArrayList<>();
    @ViewById
    RecyclerView rcv;
    @ViewById
    SmartRefreshLayout refresh_layout;

    @ViewById
    Toolbar1 toolbar_layout;
    /**
     * One-based index of the page last requested. It is reset to 1 on refresh, incremented before
     * a load-more request, and stepped back by parseJson when that request fails.
     */
    int page = 1;


    @AfterViews
    void init() {
        // When isForceOut returns true, setup stops here: no layout manager, adapter or listener
        // is attached and no request is sent.
        if (isForceOut()) return;
        rcv.setLayoutManager(new LinearLayoutManager(this));
        Adapter adapter = new Adapter(this, list);
        rcv.setAdapter(adapter);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request so that parseJson, which reads page, treats the
                // response as a load-more.
                page++;
                getNetwork("https://bd.example/api/user/na/member/withdraw/cash/get?page=" + page + "&num=50", "https://bd.example/api/user/na/member/withdraw/cash/get");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Turns load-more back on, because parseJson turns it off when a page returns
                // fewer than 50 rows.
                refresh_layout.setEnableLoadMore(true);
                getNetwork("https://bd.example/api/user/na/member/withdraw/cash/get?page=" + page + "&num=50", "https://bd.example/api/user/na/member/withdraw/cash/get");
            }

        });
        refresh_layout.autoRefresh();//自动刷新
    }


    @Override
    public void parseJson(int statusCode, JSONObject resultJson, String pUrl, int pId, Object exObj) throws JSONException {
        super.parseJson(statusCode, resultJson, pUrl, pId, exObj);
        // page still holds the index of the request just answered, so 1 means a refresh finished
        // and any higher value means a load-more finished.
        if (page == 1) {
            if (refresh_layout != null) {
                refresh_layout.finishRefresh();
            }
        } else {
            if (refresh_layout != null) {
                refresh_layout.finishLoadMore();
            }
        }
        // On page 1, a positive statusCode empties the list and shows the blank view. 666 picks the
        // no-network image and text; any other value picks the empty-history ones. On a later
        // page the loaded rows stay and the page index steps back so the page is asked for again.
        if (statusCode > 0) {
            if (page > 1) {
                page--;
                return;
            }
            list.clear();
            rcv.getAdapter().notifyDataSetChanged();
            BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry, statusCode == NetworkImpl.CODE_NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_tixian_history, statusCode == NetworkImpl.CODE_NO_NETWORK ? "咦？咋木有网了呢~" : "你目前还没有提现记录哦~");
        } else {
            // Compared against the address without its query, which is the value both calls pass
            // as the second argument of getNetwork.
            if (pUrl.equals("https://bd.example/api/user/na/member/withdraw/cash/get")) {
                WithdrawBack withdrawBack = new Gson().fromJson(resultJson.toString(), WithdrawBack.class);
                // A refresh replaces the rows, while a later page is appended to them.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(withdrawBack.getData().getList());
                rcv.getAdapter().notifyDataSetChanged();
                // A page with fewer than 50 rows ends paging. For example, with 50, 50 and then 12
                // rows, the third response disables load-more until the next refresh. If the last
                // page holds exactly 50 rows, load-more stays on, and the next request returns 0
                // rows, which disables it then.
                if (withdrawBack.getData().getList().size() != 50) {
                    refresh_layout.setEnableLoadMore(false);
                }
                // Passes the merged row count rather than this page's count, so the blank-view
                // decision reflects every row loaded so far.
                BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_tixian_history, "你目前还没有提现记录哦~");
            }
        }
    }

    /**
     * Retrying from the blank view goes through autoRefresh, which restarts from page 1 by the
     * same path as a pull to refresh.
     */
    View.OnClickListener onClickRetry = v -> {
        refresh_layout.autoRefresh();
    };


    /**
     * Reads the activity's list by reference and keeps no copy, so the item count and rows match
     * whatever parseJson last stored.
     */
    class Adapter extends RecyclerView.Adapter<Holder> {
        private Context context;
        private List<WithdrawBack.DataBean.ListBean> list;

        public Adapter(Context context, List<WithdrawBack.DataBean.ListBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_withdraw, parent, false);
            return new Holder(itemView);
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onBindViewHolder(@NonNull Holder holder, int i) {


            //提现状态：0、1 提现中，2 成功，3 失败
            int color = Color.parseColor("#13C123");
            // A status outside 0–3 matches no case: the icon and state text are not set, and the
            // amount keeps the green default color.
            switch (list.get(i).getStatus()) {
                case 0:
                case 1:
                    holder.img_state.setImageResource(R.mipmap.icon_cash_zh);
                    holder.state.setText("提现中");
                    color = Color.parseColor("#666666");
                    break;
                case 2:
                    holder.img_state.setImageResource(R.mipmap.icon_cash_suss);
                    holder.state.setText("成功");
                    color = Color.parseColor("#FF3838");

                    break;
                case 3:
                    holder.img_state.setImageResource(R.mipmap.icon_cash_sb);
                    holder.state.setText("失败");
                    color = Color.parseColor("#666666");

                    break;
            }
            // The amount is turned into a string and passed through getEffectivePrice, then the
            // yuan sign is added in front. The color chosen above applies only to this amount
            // view.
            holder.money.setText(String.format("¥%s", UtilsToolApproach.getEffectivePrice(String.valueOf(list.get(i).getAmount()))));
            holder.money.setTextColor(color);
            holder.no.setText(String.format("提现单号：%s", list.get(i).getCode()));
            holder.time.setText(String.format("提现时间：%s", DateFormatUtils.formatLong4(list.get(i).getProposAt())));

        }
    }

    /**
     * Looks up the five row views once for each inflated item, so binding does no view searches.
     */
    class Holder extends RecyclerView.ViewHolder {
        ImageView img_state;
        TextView state, money, no, time;

        Holder(@NonNull View itemView) {
            super(itemView);
            img_state = itemView.findViewById(R.id.img_state);
            state = itemView.findViewById(R.id.state);
            money = itemView.findViewById(R.id.money);
            no = itemView.findViewById(R.id.no);
            time = itemView.findViewById(R.id.time);
        }
    }
}
