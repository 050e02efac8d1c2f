/*
 * Lists circles fetched in pages of ten, with pull-to-refresh and load-more. A refresh resets page
 * to 1 and load-more increments it; both call the same endpoint. parseJson then stops the matching
 * spinner, replaces or appends items in list, and updates the blank view. The adapter holds the
 * same list object, so changes made in parseJson appear after notifyDataSetChanged. Follow and
 * unfollow replies are also handled in parseJson, and each success reloads from page 1.
 */
package com.evvotra.mobile.consumer.find;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.evvotra.mobile.consumer.model.CirclesNearbyBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_circles_nearby)
public class CirclesNearbyActivity extends BaseActivity {
    @ViewById
    RecyclerView rcv;
    @ViewById
    SmartRefreshLayout refresh_layout;
    @ViewById
    ImageView iv_back;
    @ViewById
    protected View blankLayout;
    /**
     * Shared by reference with the Adapter. clear and addAll must act on this same object, because
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<CirclesNearbyBack.DataBean.ListBean> list = new ArrayList<>();
    /**
     * One-based number of the last requested page. parseJson reads it to tell a refresh from a
     * load-more.
     */
    int page = 1;
    int pageSize = 10;

    @Click
    void iv_back() {
        finish();
    }

    /**
     * Retry from the blank view starts the same refresh as a pull, which reloads from page 1.
     */
    View.OnClickListener onClickRetry =  v-> refresh_layout.autoRefresh();

    @AfterViews
    void init() {
        // When isForceOut is true, setup stops here, leaving the list without a layout manager,
        // adapter or refresh listener.
        if (isForceOut()) {
            return;
        }

        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setAdapter(new Adapter(this, list));
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page advances before the request is sent, and a failed response steps it back in
                // parseJson.
                page++;
                final String url = "https://backend.example/api/user/na/member/circle?page=" + page + "&num=" + pageSize;
                getNetwork(url, "https://backend.example/api/user/na/member/circle");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // An earlier short page may have turned load-more off, so a refresh turns it back
                // on.
                refresh_layout.setEnableLoadMore(true);
                final String url = "https://backend.example/api/user/na/member/circle?page=" + page + "&num=" + pageSize;
                getNetwork(url, "https://backend.example/api/user/na/member/circle");
            }
        });

        // autoRefresh shows the refresh spinner and calls onRefresh, which loads page 1.
        refresh_layout.autoRefresh();
    }


    @Override
    public void parseJson(int requestType, JSONObject object, String url, int status, Object object1) throws JSONException {
        super.parseJson(requestType, object, url, status, object1);

        if (url.equals("https://backend.example/api/user/na/member/circle")) {
            // page still holds the requested page at this point. Page 1 stops the refresh spinner,
            // and any other page stops the load-more spinner.
            if (page == 1) {
                if (refresh_layout != null) {
                    refresh_layout.finishRefresh();
                }

            } else {
                if (refresh_layout != null) {
                    refresh_layout.finishLoadMore();
                }
            }

            // A failure on page 1 clears the list, and a failure on a later page steps the page
            // number back and keeps the loaded items. requestType 666 selects the no-network image
            // and text, and anything else shows the empty state.
            if (requestType > 0) {
                if (page > 1) {
                    page--;
                } else {
                    list.clear();
                }
                rcv.getAdapter().notifyDataSetChanged();
                BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry, requestType == NetworkImpl.CODE_NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_blank, requestType == NetworkImpl.CODE_NO_NETWORK ? "咦？咋木有网了呢~" : "暂无数据..");
            } else {
                CirclesNearbyBack back = new Gson().fromJson(object.toString(), CirclesNearbyBack.class);
                if (page == 1) {
                    list.clear();
                }
                list.addAll(back.getData().getList());
                rcv.getAdapter().notifyDataSetChanged();
                // A page whose size differs from pageSize ends paging. With pageSize 10, a page of
                // 7 turns load-more off, while a last page of exactly 10 leaves it on until the
                // next request returns fewer.
                if (back.getData().getList().size() != pageSize) {
                    refresh_layout.setEnableLoadMore(false);
                }
                // The new item count goes to setBlank, the same call used on failure, but here
                // always with the empty-state image and text.
                BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_blank, "暂无数据..");
            }
        } else if (url.equals("https://backend.example/api/portal/na/circle/member/follow/")) {
            if (requestType > 0) {
                showButtomToast(object.getString("message"));
            } else {
                showMiddleToast("关注成功!");
                // A successful follow reloads from page 1 so that the rows reflect the change;
                // unfollow does the same below.
                refresh_layout.autoRefresh();
            }
        } else if (url.equals("https://backend.example/api/portal/na/circle/member/unfollow/")) {
            if (requestType > 0) {
                showButtomToast(object.getString("message"));
            } else {
                showMiddleToast("取消关注成功!");
                refresh_layout.autoRefresh();
            }
        }

    }


     /**
      * Serves rows from the list it is given, and the item count reads that list directly.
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
            // With attachToRoot false, the RecyclerView adds the row itself while parent still
            // supplies the layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.item_circlenearby, parent, false);
            return new Holder(view);
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Looks up each row's child views once at inflation, so binding needs no further lookups.
     */
    class Holder extends RecyclerView.ViewHolder {
        ImageView iv_head;
        TextView tv_name;
        TextView tv_info;
        TextView tv_number;
        TextView tv_attention;

        Holder(View view) {
            super(view);
            iv_head = view.findViewById(R.id.iv_head);
            tv_attention = view.findViewById(R.id.tv_attention);
            tv_name =view. findViewById(R.id.tv_name);
            tv_info =view. findViewById(R.id.tv_info);
            tv_number = view.findViewById(R.id.tv_number);

        }
    }

    /*关注*/
    private void loadAttentionData(Long id) {
        // Follow is a POST with no body, and its base string routes the reply in parseJson.
        final String url = "https://backend.example/api/portal/na/circle/member/follow/" + id;
        postNetwork(url, null, "https://backend.example/api/portal/na/circle/member/follow/");

    }

    /*取消关注*/
    private void loadCancelAttentionData(Long id) {
        // Unfollow is sent as a PUT instead, and its reply is matched by its own base string.
        final String url = "https://backend.example/api/portal/na/circle/member/unfollow/" + id;
        putNetwork(url,null, "https://backend.example/api/portal/na/circle/member/unfollow/");
    }

}
