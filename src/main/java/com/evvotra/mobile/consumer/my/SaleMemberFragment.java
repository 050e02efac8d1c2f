/*
 * Shows one tab of team members as a paged, pull-to-refresh list and updates that tab's title in
 * the hosting TeamActivity. The tab index comes from the "position" argument and is sent as the
 * request "type". A refresh resets the page to 1 and a load-more advances it; both call loadData,
 * which posts a JSON body. The response arrives in parseJson, which either replaces or appends
 * rows in goodsList depending on page. goodsList is the same list the adapter reads, so the
 * adapter is notified after each change, and the blank view and the refresh layout's visibility
 * follow the list size.
 */
package com.evvotra.mobile.consumer.my;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.BlankViewDisplay;
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.ui.BaseFragment;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.model.SaleMember;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.quickAdapter.easyRegularAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_sale_member)
public class SaleMemberFragment extends BaseFragment {
    /**
     * The tab index is read from the arguments in onCreate and sent as "type". It also picks the
     * title label: 0 gets the first label and any other value gets the second.
     */
    private int position = 0;
    /**
     * With one column the grid behaves as a plain list. With spacing 0, every offset the
     * decoration computes is 0 pixels.
     */
    private static final int goodsCol = 1;
    private static final int goodsSpacing = 0;
    /**
     * Sent as "num". A returned page whose length differs from this turns load-more off.
     */
    private static final int pageSize = 15;
    /**
     * Assigned in initGoodsListView and read by the item decoration to find the last row.
     */
    MyAdapter goodsRecyclerAdapter;
    @ViewById
    protected View blankLayout;
    @ViewById
    protected RecyclerView listView;
    @ViewById
    SmartRefreshLayout refresh_layout;

    /**
     * The retry action on the blank view reruns the refresh path, which resets page to 1.
     */
    View.OnClickListener onClickRetry = v -> {
        refresh_layout.autoRefresh();
    };

    private List<SaleMember> goodsList = new ArrayList<>();
    /**
     * Page numbers start at 1. parseJson reads the current page to decide whether to clear the
     * list and whether to roll back after a failure.
     */
    private int page = 1;

    /**
     * Builds the subclass SaleMemberFragment_ so that view binding happens, and stores the index
     * under "position" for onCreate to read back.
     */
    public static SaleMemberFragment_ newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("position", index);
        SaleMemberFragment_ fragment = new SaleMemberFragment_();
        fragment.setArguments(args);
        return fragment;
    }

    @AfterViews
    void initView() {
        initGoodsListView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // When no arguments or no "position" key is present, the fragment stays on tab 0.
        if (args != null && args.containsKey("position")) {
            position = args.getInt("position");
        }
    }

    private void initGoodsListView() {
        //布局管理器
        listView.setLayoutManager(new GridLayoutManager(_mActivity, goodsCol));
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Worked example with 3 columns and 4dp spacing: position 4 of 6 items gives
                // inFirstRow false (4<3), inLastRow false (5>=6), and column 4%3=1, which is
                // neither 0 nor 2. Every side therefore gets the half value, 2dp. Position 0 gets
                // the full 4dp on its top and left sides.
                final int childAdapterPosition = parent.getChildAdapterPosition(view);
                int spacInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, goodsSpacing,
                        view.getResources().getDisplayMetrics());
                int spacInPixelsMiddle = spacInPixels / 2;
                boolean inFirstRow = childAdapterPosition < goodsCol;
                // goodsRecyclerAdapter is assigned only below. Offsets are computed during layout,
                // which needs the adapter that is set afterwards.
                boolean inLastRow = (childAdapterPosition + 1) >= goodsRecyclerAdapter.getItemCount();
                boolean inFirstColumn = childAdapterPosition % goodsCol == 0;
                boolean inEndColumn = childAdapterPosition % goodsCol == goodsCol - 1;
                outRect.top = inFirstRow ? spacInPixels : spacInPixelsMiddle;
                outRect.bottom = inLastRow ? spacInPixels : spacInPixelsMiddle;
                outRect.left = inFirstColumn ? spacInPixels : spacInPixelsMiddle;
                outRect.right = inEndColumn ? spacInPixels : spacInPixelsMiddle;

            }
        });
        goodsRecyclerAdapter = new MyAdapter();
        listView.setAdapter(goodsRecyclerAdapter);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. parseJson moves it back if the request
                // fails.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Turns load-more back on after a short page turned it off.
                refresh_layout.setEnableLoadMore(true);
                loadData();
            }
        });
        // autoRefresh triggers onRefresh, so the first load takes the same page-1 path as a manual
        // pull.
        refresh_layout.autoRefresh();
    }

    /**
     * Sends {"type": position, "page": page, "num": 15}, with the URL doubling as the tag that
     * parseJson matches. If building the body throws, the trace is printed and no request is made.
     */
    public void loadData() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", position);
            jsonObject.put("page", page);
            jsonObject.put("num", pageSize);
            postNetwork("https://api.mall-app.example/api/user/na/member/children",
                    new StringEntity(jsonObject.toString(), "UTF-8"), "https://api.mall-app.example/api/user/na/member/children");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parseJson(int httpCode, JSONObject jsonValue, String requestURI, int code, Object data) throws JSONException {
        super.parseJson(httpCode, jsonValue, requestURI, code, data);
        hideLoading();
        if (requestURI.equals("https://api.mall-app.example/api/user/na/member/children")) {
            // refresh_layout is cleared in the subclass's onDestroyView, so a response that
            // arrives after the view is gone is ignored.
            if (refresh_layout == null) return;
            // The list is cleared only when page 1's response arrives, so the old rows stay on
            // screen while a refresh is in flight.
            if (page == 1) {
                if (refresh_layout != null)
                    refresh_layout.finishRefresh();
                goodsList.clear();
            } else {
                if (refresh_layout != null)
                    refresh_layout.finishLoadMore();
            }
            // Any positive httpCode is a failure, including during load-more; the list stays shown
            // if it already has rows, and a failed later page can be requested again.
            // Only 666 selects the no-network image and text and passes false as the flag.
            if (httpCode > 0) {
                BlankViewDisplay.setBlank(goodsList.size(), httpCode != NetworkImpl.CODE_NO_NETWORK, blankLayout, onClickRetry, httpCode == NetworkImpl.CODE_NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.default_team, httpCode == NetworkImpl.CODE_NO_NETWORK ? "咦？咋木有网了呢~" : "你目前还没有团队成员哦，快去发展团队吧~");
                refresh_layout.setVisibility(goodsList.isEmpty() ? View.GONE : View.VISIBLE);
                if (page > 1) page--;
                return;
            }
            // A missing "data" object throws JSONException out of this method, while a missing
            // "list" just takes the empty branch.
            JSONObject dataString = jsonValue.getJSONObject("data");
            JSONArray data1 = dataString.optJSONArray("list");
            if (data1 != null && data1.length() > 0) {
                for (int i = 0; i < data1.length(); i++) {
                    goodsList.add(new SaleMember(data1.optJSONObject(i)));
                }
                // With pageSize 15, a page of 15 rows keeps load-more on and a page of 7 rows
                // turns it off. An empty or absent list turns it off as well.
                if (data1.length() != pageSize) {
                    refresh_layout.setEnableLoadMore(false);
                }
            } else {
                refresh_layout.setEnableLoadMore(false);
            }
            // The title shows the response "total", which optInt turns into 0 when it is absent.
            // The cast requires the host activity to be a TeamActivity, whose title list, pager
            // adapter and tabs are all refreshed.
            switch (position) {
                case 0:
                    ((TeamActivity) getActivity()).TITLES.set(position, String.format("一级团队(%s)", dataString.optInt("total")));
                    break;
                default:
                    ((TeamActivity) getActivity()).TITLES.set(position, String.format("二级团队(%s)", dataString.optInt("total")));
                    break;
            }
            ((TeamActivity) getActivity()).adapter.notifyDataSetChanged();
            ((TeamActivity) getActivity()).tabs.notifyDataSetChanged();
            goodsRecyclerAdapter.notifyDataSetChanged();
            // On success the blank view always gets the empty-team image and text, however many
            // rows are present.
            BlankViewDisplay.setBlank(goodsList.size(), true, blankLayout, onClickRetry, R.mipmap.default_team, "你目前还没有团队成员哦，快去发展团队吧~");
            refresh_layout.setVisibility(goodsList.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Plain holder for the row's views, filled once by MyHolder's item constructor.
     */
    static class ViewHolder {
        ImageView iv_head;
        TextView textView1;
        TextView textView2;
        public RelativeLayout linearLayout1;

    }

    /**
     * Shares the goodsList reference with the fragment, so the clear and add calls in parseJson
     * show up after notifyDataSetChanged.
     */
    protected class MyAdapter extends easyRegularAdapter<SaleMember, SaleMemberFragment.MyHolder> {
        MyAdapter() {
            super(SaleMemberFragment.this.goodsList);
        }

        @Override
        protected SaleMemberFragment.MyHolder newViewHolder(View view) {
            return new SaleMemberFragment.MyHolder(view);
        }

        @Override
        public SaleMemberFragment.MyHolder newHeaderHolder(View view) {
            return new SaleMemberFragment.MyHolder(view, true);
        }

        @Override
        public SaleMemberFragment.MyHolder newFooterHolder(View view) {
            return new SaleMemberFragment.MyHolder(view, true);
        }

        @Override
        protected void withBindHolder(SaleMemberFragment.MyHolder holder, SaleMember data, int position) {

            ViewHolder viewHolder = holder.holder;
            // The member is read from goodsList by position rather than from the data parameter.
            SaleMember saleMember = SaleMemberFragment.this.goodsList.get(position);
            // An empty avatar leaves iv_head unchanged, and no image load is started.
            if (!UtilsToolApproach.isEmpty(saleMember.avatar)) {
                SaleMemberFragment.this.iconfromNetwork(viewHolder.iv_head, saleMember.avatar);
            }
            viewHolder.textView1.setText(saleMember.name);
            viewHolder.textView2.setVisibility(View.VISIBLE);
            // Shows the member's number followed by the "人" suffix.
            viewHolder.textView2.setText(saleMember.number + "人");
            viewHolder.linearLayout1.setOnClickListener(view -> {

            });
        }

        @Override
        protected int getNormalLayoutResId() {
            return R.layout.item_sale_member;
        }
    }

    class MyHolder extends UltimateRecyclerviewViewHolder {
        /**
         * Each holder owns its own ViewHolder. The two-argument constructor leaves every field in
         * it null.
         */
        SaleMemberFragment.ViewHolder holder = new SaleMemberFragment.ViewHolder();

        MyHolder(View itemView) {
            super(itemView);
            holder.textView1 = (TextView) itemView.findViewById(R.id.textView1);
            holder.textView2 = (TextView) itemView.findViewById(R.id.textView2);
            holder.iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            holder.linearLayout1 = (RelativeLayout) itemView.findViewById(R.id.linearLayout1);
        }

        // Header and footer holders bind no item views
        MyHolder(View itemView, boolean isItem) {
            super(itemView);
        }
    }
}
