/*
 * Shows a paged list of sellers the user has visited, loaded by pull-to-refresh and load-more,
 * with rows that can be deleted by long press. initView sets up the refresh listeners and builds
 * the list, and its final autoRefresh starts the first request. Each getNetwork or postNetwork
 * response comes back through parseJson, which routes it by tag. The page counter and goodsList
 * are shared by the listeners, parseJson and MyAdapter, which reads goodsList directly, so every
 * change to the list is followed by a notify call. removePosition carries the row picked in the
 * delete dialog over to the remove response, and a broadcast received while resumed forces a fresh
 * refresh.
 */
package com.evvotra.mobile.consumer.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.BlankViewDisplay;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.ui.BaseFragment;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.model.SellerHistory;
import com.evvotra.mobile.consumer.seller.SellerDetailActivity_;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.quickAdapter.easyRegularAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields below are looked up by id from fragment_history_seller by the
 * HistorySellerFragment_ subclass, which then calls initView.
 */
@EFragment(R.layout.fragment_history_seller)
public class HistorySellerFragment extends BaseFragment {
    @ViewById
    protected RecyclerView listView;
    @ViewById
    SmartRefreshLayout refresh_layout;
    @ViewById
    protected View blankLayout;
    /**
     * Created in initGoodsListView before the list is attached to it; the item decoration reads
     * its item count.
     */
    MyAdapter goodsRecyclerAdapter;
    /**
     * One column, so the grid behaves as a plain vertical list.
     */
    private static final int goodsCol = 1;
    /**
     * Spacing in dp between cells; at 0 every decoration offset works out to 0 pixels.
     */
    private static final int goodsSpacing = 0;
    /**
     * Row index waiting for a remove response; -1 means none, and parseJson checks it against the
     * list bounds before using it.
     */
    private int removePosition = -1;
    private static final int pageSize = 20;
    /**
     * 1-based page number sent to the server; parseJson also reads it to choose between finishing
     * a refresh and finishing a load-more, and to decide whether to clear the list.
     */
    private int page = 1;

    /**
     * Retry from the blank view goes through onRefresh, so it always restarts at page 1.
     */
    View.OnClickListener onClickRetry = view -> refresh_layout.autoRefresh();

    /**
     * Returns the subclass, since only it binds the views and calls initView; the arguments Bundle
     * is empty.
     */
    public static HistorySellerFragment_ newInstance() {
        Bundle args = new Bundle();
        HistorySellerFragment_ fragment = new HistorySellerFragment_();
        fragment.setArguments(args);
        return fragment;
    }

    @AfterViews
    void initView() {
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Advanced before the URL is built, so after page 1 the request asks for
                // page=2&num=20.
                page++;
                getNetwork("https://api.shop.example/api/portal/na/seller/history/page?page=" + page + "&num=" + pageSize, "https://api.shop.example/api/portal/na/seller/history/page");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Turned back on because parseJson switches load-more off once a short or empty
                // page arrives.
                refresh_layout.setEnableLoadMore(true);
                getNetwork("https://api.shop.example/api/portal/na/seller/history/page?page=" + page + "&num=" + pageSize, "https://api.shop.example/api/portal/na/seller/history/page");
            }
        });

        initGoodsListView();
    }

    private void initGoodsListView() {
        listView.setLayoutManager(new GridLayoutManager(_mActivity, goodsCol));
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                final int position = parent.getChildAdapterPosition(view);
                // Converts goodsSpacing from dp to pixels; with 0 dp, space and halfSpace are both
                // 0.
                int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, goodsSpacing, view.getResources().getDisplayMetrics());
                int halfSpace = space / 2;
                // With goodsCol = 1 only position 0 is in the first row, and position % 1 is
                // always 0, so every row counts as both left and right edge.
                boolean isFirstRow = position < goodsCol;
                boolean isLastRow = position + 1 >= goodsRecyclerAdapter.getItemCount();
                boolean isLeftEdge = position % goodsCol == 0;
                boolean isRightEdge = position % goodsCol == goodsCol - 1;
                outRect.top = isFirstRow ? space : halfSpace;
                outRect.bottom = isLastRow ? space : halfSpace;
                outRect.left = isLeftEdge ? space : halfSpace;
                outRect.right = isRightEdge ? space : halfSpace;
            }
        });
        goodsRecyclerAdapter = new MyAdapter();
        listView.setAdapter(goodsRecyclerAdapter);
        ViewCompat.setNestedScrollingEnabled(listView, true);
        // Fires onRefresh, which requests page 1.
        refresh_layout.autoRefresh();
    }

    private List<SellerHistory> goodsList = new ArrayList<>();

    @Override
    public void parseJson(int rc, JSONObject o, String tag, int requestCode, Object extraContext) throws JSONException {
        super.parseJson(rc, o, tag, requestCode, extraContext);
        hideLoading();

        // tag is the one passed as the last argument to getNetwork/postNetwork, not the full
        // query URL, so it matches every page number.
        if (tag.equals("https://api.shop.example/api/portal/na/seller/history/page")) {
            // refresh_layout is null once the view has been destroyed, so a response arriving
            // after that is dropped here.
            if (refresh_layout == null)
                return;

            if (page == 1) {
                if (refresh_layout != null)
                    refresh_layout.finishRefresh();
            } else {
                if (refresh_layout != null)
                    refresh_layout.finishLoadMore();
            }

            // A positive rc is a failed request. The blank view shows the no-network icon and text
            // when rc equals CODE_NO_NETWORK, and the empty-history ones otherwise. Returning here
            // leaves goodsList as it was.
            if (rc > 0) {
                refresh_layout.setVisibility(View.GONE);
                BlankViewDisplay.setBlank(goodsList.size(), false, blankLayout, onClickRetry, rc == NetworkImpl.CODE_NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_history_my, rc == NetworkImpl.CODE_NO_NETWORK ? "咦？咋木有网了呢~" : "暂时还没有足迹哦~");
                blankLayout.setVisibility(View.VISIBLE);
                return;
            }

            // Only a first-page load replaces the list; later pages append to it.
            if (page == 1)
                goodsList.clear();

            JSONArray array = o.optJSONArray("data");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    final JSONObject item = array.optJSONObject(i);

                    SellerHistory shop = new SellerHistory(item);
                    goodsList.add(shop);
                }

                // A page shorter than pageSize, for example 7 items when 20 were asked for, is
                // treated as the last page.
                if (array.length() != pageSize)
                    refresh_layout.setEnableLoadMore(false);
            } else {
                refresh_layout.setEnableLoadMore(false);
            }

            // Whole-list notify, because page 1 may have cleared the list and rebuilt it.
            goodsRecyclerAdapter.notifyDataSetChanged();

            BlankViewDisplay.setBlank(goodsList.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_history_my, "暂时还没有足迹哦~");

            // The list is shown only when it has rows; the blank view covers the empty case.
            refresh_layout.setVisibility(goodsList.isEmpty() ? View.GONE : View.VISIBLE);

        } else if (tag.equals("https://api.shop.example/api/portal/na/seller/history/remove")) {
            // Removes the row only on success with an index still inside the list;
            // getAdapterPosition can return -1 if the row was no longer bound.
            if (rc == 0 && removePosition >= 0 && removePosition < goodsList.size()) {
                goodsList.remove(removePosition);
                goodsRecyclerAdapter.notifyItemRemoved(removePosition);
                refresh_layout.setVisibility(goodsList.isEmpty() ? View.GONE : View.VISIBLE);
                blankLayout.setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
                BlankViewDisplay.setBlank(goodsList.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_history_my, "暂时还没有足迹哦~");
            } else {
                // On any other outcome the server's message is shown; getString throws
                // JSONException if the key is absent.
                showButtomToast(o.getString("message"));
            }
        }
    }

    /**
     * Adapter over goodsList. Header and footer holders use the MyHolder constructor that looks up
     * no child views.
     */
    protected class MyAdapter
            extends easyRegularAdapter<SellerHistory, MyHolder> {
        MyAdapter() {
            super(goodsList);
        }

        @Override
        protected MyHolder newViewHolder(View view) {
            return new MyHolder(view);
        }

        @Override
        public MyHolder newHeaderHolder(View view) {
            return new MyHolder(view, true);
        }

        @Override
        public MyHolder newFooterHolder(View view) {
            return new MyHolder(view, true);
        }

        @Override
        protected int getNormalLayoutResId() {
            return R.layout.item_history_seller;
        }

        @Override
        protected void withBindHolder(MyHolder holder, final SellerHistory item, final int position) {
            ViewHolder viewHolder = holder.holder;

            // The row data is read from goodsList by position rather than from the item argument.
            final SellerHistory shop = goodsList.get(position);

            iconfromNetwork(viewHolder.imageView1, shop.pic);

            viewHolder.textView1.setText(shop.title);

            viewHolder.textDistance.setText(shop.distance);

            viewHolder.tvRenjun.setText(String.format("%s/人", Global.priceFormat(shop.renjun, true, false)));

            // Empty values are set to "" explicitly so a recycled row does not keep the previous
            // seller's text.
            if (!UtilsToolApproach.isEmpty(shop.area_name))
                viewHolder.tvAreaName.setText(shop.area_name);
            else
                viewHolder.tvAreaName.setText("");

            if (!UtilsToolApproach.isEmpty(shop.resume))
                viewHolder.tvBrief.setText(shop.resume);
            else
                viewHolder.tvBrief.setText("");

            viewHolder.linearLayout1.setOnClickListener(view -> {
                // sign is checked for null before it is compared; only a value of 1 opens the
                // seller detail screen, and anything else shows a toast.
                if (shop.sign != null && shop.sign == 1) {
                    SellerDetailActivity_.intent(_mActivity).sellerId(shop.seller_id).start();
                } else showMiddleToast("该商家已下架");
            });

            viewHolder.linearLayout1.setOnLongClickListener(view -> {
                new AlertDialog.Builder(_mActivity)
                        .setMessage("删除足迹?")
                        .setPositiveButton("是", (dialog, which) -> {
                            // The position is read when the user confirms, not when the row was
                            // bound, so earlier inserts or removals do not point it at the wrong
                            // row.
                            removePosition = holder.getAdapterPosition();
                            showLoading(_mActivity);
                            // The tag is the URL without its query string, which is the value
                            // parseJson compares against.
                            postNetwork("https://api.shop.example/api/portal/na/seller/history/remove?historyId=" + shop.id, null, "https://api.shop.example/api/portal/na/seller/history/remove");
                        })
                        .setNegativeButton("否", null)
                        .show();
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            });
        }
    }

    /**
     * Plain holder for the views of one row, filled in by the one-argument MyHolder constructor.
     */
    static class ViewHolder {
        TextView textView1;
        TextView tvRenjun;
        TextView tvAreaName;
        TextView tvCollectCount;
        TextView textDistance;
        RelativeLayout linearLayout1;
        ImageView imageView1;
        TextView tvBrief;
    }

    class MyHolder extends UltimateRecyclerviewViewHolder {
        ViewHolder holder = new ViewHolder();

        MyHolder(View view) {
            super(view);
            holder.textView1 = view.findViewById(R.id.textView1);
            holder.textDistance = view.findViewById(R.id.textDistance);
            holder.imageView1 = view.findViewById(R.id.imageView1);
            holder.tvRenjun = view.findViewById(R.id.tvRenjun);
            holder.tvAreaName = view.findViewById(R.id.tvAreaName);
            holder.tvCollectCount = view.findViewById(R.id.tvCollectCount);
            holder.linearLayout1 = view.findViewById(R.id.linearLayout1);
            holder.tvBrief = view.findViewById(R.id.tvBrief);
        }

        /**
         * Used for header and footer views; every field of holder stays null.
         */
        MyHolder(View view, boolean isHeader) {
            super(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //注册广播
        _mActivity.registerReceiver(broadcastReceiver, new IntentFilter("com.evvotra.mobile.consumer.receiver.seller_history"));
    }

    @Override
    public void onPause() {
        super.onPause();
        //解除注册
        try {
            // Wrapped in try because onDestroy unregisters again after onPause, and unregistering
            // a receiver that is not registered throws IllegalArgumentException.
            _mActivity.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解除注册
        try {
            // Usually the receiver was already removed in onPause, so the exception from this
            // second call is ignored.
            _mActivity.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Any broadcast with the seller-history action reloads the list from page 1.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh_layout.autoRefresh();
        }
    };
}
