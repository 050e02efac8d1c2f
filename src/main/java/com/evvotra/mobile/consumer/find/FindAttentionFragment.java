/*
 * Shows a paged, pull-to-refresh list of followed entries for one industry, whose id arrives in
 * the fragment arguments and is read back in onCreate. After the views are bound, initView
 * attaches an adapter over mList and a refresh listener. onResume calls autoRefresh, and the
 * listener then resets or advances page before calling loadData. parseJson closes the refresh or
 * load-more animation, then either shows the blank view on failure or replaces or appends rows.
 * The adapter holds the same mList instance, so the list is changed in place and the adapter is
 * told to redraw.
 */
package com.evvotra.mobile.consumer.find;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.evvotra.mobile.consumer.common.ui.BaseFragment;
import com.evvotra.mobile.consumer.model.CirclesNearbyBack;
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

//关于关注Fragment
@EFragment(R.layout.fragment_findattention)
public class FindAttentionFragment extends BaseFragment {

    @ViewById
    protected RecyclerView listView;
    @ViewById
    SmartRefreshLayout refresh_layout;
    @ViewById
    protected View blankLayout;
    /**
     * Stays 0 when the arguments carry no "industryId"; it is sent unchanged as a query parameter.
     */
    long industryId = 0;
    /**
     * This exact instance is handed to the Adapter, so it must be cleared and filled in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<CirclesNearbyBack.DataBean.ListBean> mList = new ArrayList<>();
    /**
     * Sent as num, and also used to spot the last page: a page of 20 keeps load-more enabled,
     * while a page of 7 disables it.
     */
    private static final int pageSize = 20;

    /**
     * Returns the subclass that binds the views. The id is stored in the arguments Bundle rather
     * than a field, so it is still there when Android recreates the fragment.
     */
    public static FindAttentionFragment_ newInstance(long id) {
        FindAttentionFragment_ fragment = new FindAttentionFragment_();
        Bundle bundle = new Bundle();
        bundle.putLong("industryId", id);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If either check fails, industryId keeps its default of 0.
        if (getArguments() != null) {
            if (getArguments().containsKey("industryId")) {
                industryId = getArguments().getLong("industryId");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // refresh_layout is null until the views are bound and again after onDestroyView. When it
        // exists, autoRefresh runs onRefresh, so every resume reloads from page 1.
        if (refresh_layout != null) {
            refresh_layout.autoRefresh();
        }
    }

    /**
     * 1-based page index. onRefresh sets it to 1 and onLoadMore increments it before loading.
     * parseJson reads it to choose between finishing a refresh or a load-more, and between
     * replacing and appending rows.
     */
    private int page = 1;

    @AfterViews
    void initView() {
        initListView();
    }


    /**
     * Given to the blank view as its retry action; it restarts a full page-1 load through the
     * refresh listener.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            refresh_layout.autoRefresh();
        }
    };

    private void initListView() {
        // When forced out, neither the adapter nor the refresh listener is attached, so no load is
        // ever started from this list.
        if (isForceOut())
            return;
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        Adapter adapter = new Adapter(getActivity(), mList);
        listView.setAdapter(adapter);
        // The two callbacks below are the only callers of loadData in this class.
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Load-more is enabled again here because a short page from an earlier load may
                // have switched it off.
                refresh_layout.setEnableLoadMore(true);
                loadData();
            }
        });
    }

    public void loadData() {
        String url = "https://api.example/api/user/na/member/my/follow?type=";
        // For example, industryId 5 and page 2 give "...follow?type=&industryId=5&page=2&num=20".
        url = url + "&industryId=" + industryId + "&page=" + page
                + "&num=" + pageSize;
        // The bare base string is the tag that parseJson compares its url argument against, so the
        // two literals must stay identical.
        getNetwork(url, "https://api.example/api/user/na/member/my/follow?type=");
    }

    @Override
    public void parseJson(int what, JSONObject jsonObject, String url,
                          int status, Object obj) throws JSONException {
        super.parseJson(what, jsonObject, url, status, obj);
        if (url.equals("https://api.example/api/user/na/member/my/follow?type=")) {
            // If the view was already destroyed when the response arrives, nothing is touched.
            if (refresh_layout == null) return;
            if (page == 1) {
                if (refresh_layout != null)
                    refresh_layout.finishRefresh();
            } else {
                if (refresh_layout != null)
                    refresh_layout.finishLoadMore();
            }
            // A positive what means failure. The list is emptied even during a load-more, so pages
            // already shown are dropped. The no-network icon and text are chosen only when what
            // equals NetworkImpl.CODE_NO_NETWORK; any other failure gets the empty-follow text.
            if (what > 0) {
                if (mList != null)
                    mList.clear();
                refresh_layout.setVisibility(View.GONE);
                BlankViewDisplay.setBlank(mList.size(), false, blankLayout,
                        onClickRetry, what == NetworkImpl.CODE_NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_blank,
                        what == NetworkImpl.CODE_NO_NETWORK ? "咦？咋木有网了呢~" : "您目前还没有关注哦~");
                blankLayout.setVisibility(View.VISIBLE);
                return;
            }
            CirclesNearbyBack customBack = new Gson().fromJson(jsonObject.toString(),
                    CirclesNearbyBack.class);
            // Page 1 replaces the rows and later pages append, so a refresh never duplicates
            // entries.
            if (page == 1 && mList != null)
                mList.clear();
            mList.addAll(customBack.getData().getList());
            listView.getAdapter().notifyDataSetChanged();
            if (customBack.getData().getList().size() != pageSize) {
                refresh_layout.setEnableLoadMore(false);
            }
            // After a successful load the list is hidden and the blank view is left to cover the
            // screen only when no rows remain.
            BlankViewDisplay.setBlank(mList.size(), true, blankLayout,
                    onClickRetry, R.mipmap.ic_exception_blank, "您目前还没有关注哦~");
            refresh_layout.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);
        } else if (url.equals("https://api.example/api/portal/na/circle/member/unfollow/")) {
            if (what > 0) {
                showButtomToast(jsonObject.getString("message"));
            } else {
                refresh_layout.autoRefresh();
            }

        }
    }

    //加载取消关注的数据
    private void loadCancelAttentionData(Long circleId) {
        // The circle id is appended to the path, so 42 gives ".../unfollow/42". The base without
        // the id is the tag matched in parseJson.
        String url = "https://api.example/api/portal/na/circle/member/unfollow/" + circleId;
        putNetwork(url, null, "https://api.example/api/portal/na/circle/member/unfollow/");
    }

    /**
     * Reports the row count straight from the shared mList and inflates item_findattention for
     * each row.
     */
    class Adapter extends RecyclerView.Adapter<Holder> {


        private Context context;
        private List<CirclesNearbyBack.DataBean.ListBean> list;

        public Adapter(Context context, List<CirclesNearbyBack.DataBean.ListBean> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_findattention, parent,
                    false);
            return new Holder(v);
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onBindViewHolder(@NonNull final Holder holder, final int position) {

        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Looks up every child view of a row once when the holder is created, so the views can be
     * reused as rows scroll.
     */
    class Holder extends RecyclerView.ViewHolder {
        ImageView iv_head;//头像
        ImageView iv_cancelattention;//取消关注
        TextView tv_name;//名字
        TextView tv_info;//人员信息
        ImageView iv_code;//性别
        TextView tv_type1;//行业
        TextView tv_type2;//分类
        TextView tv_circle;//关注圈子
        View v_bac;//背景
        public Holder(View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            iv_cancelattention = itemView.findViewById(R.id.iv_cancelattention);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_info = itemView.findViewById(R.id.tv_info);
            iv_code = itemView.findViewById(R.id.iv_code);
            tv_type1 = itemView.findViewById(R.id.tv_type1);
            tv_type2 = itemView.findViewById(R.id.tv_type2);
            tv_circle = itemView.findViewById(R.id.tv_circle);
            v_bac = itemView.findViewById(R.id.v_bac);
        }
    }
}
