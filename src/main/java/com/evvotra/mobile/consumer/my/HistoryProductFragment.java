/*
 * Shows the user's history of viewed goods as a paged, pull-to-refresh list, and lets a long press
 * delete one entry. initView sets up the refresh/load-more listener and builds the list, then
 * starts a refresh that loads page 1. Responses come back through parseJson, which tells page
 * loads from removals by URL and fills the shared goodsList that MyAdapter reads. page and
 * removePosition carry state from the request that was sent to the response that arrives. The
 * goods-history broadcast triggers a fresh reload, but only between onResume and onPause.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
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
import com.evvotra.mobile.consumer.model.Product;
import com.evvotra.mobile.consumer.product.ProductDetailActivity_;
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

@EFragment(R.layout.fragment_history_seller)
public class HistoryProductFragment extends BaseFragment {

    @ViewById
    protected RecyclerView listView;

    @ViewById
    SmartRefreshLayout refresh_layout;

    @ViewById
    protected View blankLayout;

    MyAdapter goodsRecyclerAdapter;

    /**
     * Adapter position of the row waiting to be removed, with -1 meaning none. The long-press
     * dialog sets it and parseJson reads it when the remove response arrives.
     */
    private int removePosition = -1;

    /**
     * 1-based number of the last page requested. onRefresh resets it to 1 and onLoadMore raises
     * it. parseJson lowers it again when a later page fails, so the next load-more asks for the
     * same page.
     */
    private int page = 1;

    /**
     * Used as the blank view's retry action; it runs the full refresh path through onRefresh.
     */
    View.OnClickListener onClickRetry = v -> refresh_layout.autoRefresh();

    /**
     * Also marks the end of the data: a response with fewer than 20 items turns load-more off.
     */
    private static final int pageSize = 20;

    /**
     * With one column and 0 dp spacing, every offset computed by the item decoration is 0.
     */
    private static final int goodsCol = 1;
    private static final int goodsSpacing = 0;

    /**
     * Returns the subclass with an empty argument Bundle.
     */
    public static HistoryProductFragment_ newInstance() {
        Bundle args = new Bundle();
        HistoryProductFragment_ fragment = new HistoryProductFragment_();
        fragment.setArguments(args);
        return fragment;
    }

    @AfterViews
    void initView() {

        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Raised before the request is sent; parseJson undoes this if the page fails while
                // rows are already shown.
                page++;
                getNetwork("https://api.shop.example/api/portal/na/goods/history/page?page=" + page + "&num=" + pageSize,
                        "https://api.shop.example/api/portal/na/goods/history/page");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Load-more is turned back on because an earlier short or empty page may have
                // turned it off.
                refresh_layout.setEnableLoadMore(true);
                getNetwork("https://api.shop.example/api/portal/na/goods/history/page?page=" + page + "&num=" + pageSize,
                        "https://api.shop.example/api/portal/na/goods/history/page");
            }
        });
        initGoodsListView();
    }

    /**
     * Passed to MyAdapter's superclass, and withBindHolder reads rows from it by position, so
     * every change here must be followed by an adapter notify call.
     */
    private List<Product.HistoryObject> goodsList = new ArrayList<>();

    /**
     * Any matching broadcast reloads the list from page 1.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            refresh_layout.autoRefresh();
        }
    };

    /**
     * 足迹商品列表
     */
    private void initGoodsListView() {
        listView.setLayoutManager(new GridLayoutManager(_mActivity, goodsCol));
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildAdapterPosition(view);

                // Edges get the full gap and inner sides get half, so two neighbours add up to one
                // full gap. For example, 8 dp at density 2 gives offLg 16 px and offSm 8 px; the
                // current spacing of 0 gives 0 everywhere.
                int offLg = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, goodsSpacing,
                        view.getResources().getDisplayMetrics());// 间距
                int offSm = offLg / 2;

                boolean isHead = (pos < goodsCol);// 小于列数，则为第一行
                // True only for the final adapter position.
                boolean isFoot = (pos + 1 >= goodsRecyclerAdapter.getItemCount());// 最后一行加上间距

                int modCol = (pos % goodsCol);// 取余列数
                boolean isFirstCol = (modCol == 0);// 等于0，则为最左边
                boolean isLastCol = (modCol == goodsCol - 1);// 等于列数-1，则为最右边

                outRect.top = isHead ? offLg : offSm;
                outRect.bottom = isFoot ? offLg : offSm;
                outRect.left = isFirstCol ? offLg : offSm;
                outRect.right = isLastCol ? offLg : offSm;
            }
        });

        goodsRecyclerAdapter = new MyAdapter();
        listView.setAdapter(goodsRecyclerAdapter);

        // 开启RecyclerView的嵌套滑动
        ViewCompat.setNestedScrollingEnabled(listView, true);

        // Shows the refresh header and calls onRefresh, which makes the first request for page 1.
        refresh_layout.autoRefresh();
    }

    @Override
    public void parseJson(int code, JSONObject respanse, String url, int whichRequest, Object action)
            throws JSONException {
        super.parseJson(code, respanse, url, whichRequest, action);
        // Closes the loading indicator that the remove confirmation opens with showLoading.
        hideLoading();
        // Compared against the base string given as the second argument when the request was sent,
        // so the query parameters play no part.
        if (url.equals("https://api.shop.example/api/portal/na/goods/history/page")) {
            // Page 1 means the request came from a refresh, so that animation is ended; any other
            // page ends the load-more animation.
            if (page == 1) {
                if (refresh_layout != null)
                    refresh_layout.finishRefresh();
            } else {
                if (refresh_layout != null)
                    refresh_layout.finishLoadMore();
            }

            // A non-zero code is a failure. For example, if page 3 fails while rows are shown,
            // page goes back to 2 and the list stays as it is. If page 1 fails, or nothing has
            // been loaded yet, the list is hidden and the blank view appears, showing either the
            // no-network image and text or the empty-history ones.
            if (code > 0) {
                if (page > 1 && !goodsList.isEmpty()) {
                    page--;
                    return;
                }
                refresh_layout.setVisibility(View.GONE);
                BlankViewDisplay.setBlank(goodsList.size(), false, blankLayout, onClickRetry,
                        (code == NetworkImpl.CODE_NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_history_my),
                        (code == NetworkImpl.CODE_NO_NETWORK ? "咦？咋木有网了呢~" : "暂时还没有足迹哦~"));
                blankLayout.setVisibility(View.VISIBLE);
                return;
            } else {
                // Only a refresh clears the list; later pages are added to the end.
                if (page == 1)
                    goodsList.clear();
                JSONArray array = respanse.optJSONArray("data");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        Product.HistoryObject product = new Product.HistoryObject(array.optJSONObject(i));
                        goodsList.add(product);
                    }
                    // A full page of 20 leaves load-more on, while 7 items means this was the last
                    // page.
                    if (array.length() != pageSize) {
                        refresh_layout.setEnableLoadMore(false);
                    }
                } else {
                    refresh_layout.setEnableLoadMore(false);
                }

                goodsRecyclerAdapter.notifyDataSetChanged();
                // The blank view is set up from the current count, and the list is hidden when it
                // is empty.
                BlankViewDisplay.setBlank(goodsList.size(), true, blankLayout, onClickRetry,
                        R.mipmap.ic_exception_history_my, "暂时还没有足迹哦~");
                refresh_layout.setVisibility(goodsList.isEmpty() ? View.GONE : View.VISIBLE);
            }
        } else if (url.equals("https://api.shop.example/api/portal/na/goods/history/remove")) {
            // A removal counts only when the code is 0 and the saved position is still inside the
            // list; otherwise the server's message is shown. getString throws JSONException if
            // "message" is missing.
            if (code == 0 && removePosition >= 0 && removePosition < goodsList.size()) {
                goodsList.remove(removePosition);
                // Animates only that row rather than rebinding the whole list.
                goodsRecyclerAdapter.notifyItemRemoved(removePosition);
                refresh_layout.setVisibility(goodsList.isEmpty() ? View.GONE : View.VISIBLE);
                blankLayout.setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
                BlankViewDisplay.setBlank(goodsList.size(), true, blankLayout, onClickRetry,
                        R.mipmap.ic_exception_history_my, "暂时还没有足迹哦~");
            } else
                showButtomToast(respanse.getString("message"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 注册广播
        IntentFilter intentFilter = new IntentFilter("com.evvotra.mobile.consumer.receiver.goods_history");
        // Registered each time the fragment resumes, so broadcasts reload the list only while it
        // is in the foreground.
        _mActivity.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // and onDestroy repeats the call after onPause. The empty catch blocks absorb that second
        // call.
        try {
            _mActivity.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            _mActivity.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Plain holder for one row's views. Only MyHolder(View) fills it; header and footer holders
     * leave every field null.
     */
    static class ViewHolder {
        TextView textView1;
        TextView tvBrief;
        TextView textView3;
        TextView textView4;
        TextView tvSales;
        ImageView imageView1;
        RelativeLayout linearLayout1;
    }

    /**
     * 足迹商品列表适配器
     */
    protected class MyAdapter extends easyRegularAdapter<Product.HistoryObject, MyHolder> {

        MyAdapter() {
            super(goodsList);
        }

        @Override
        public MyHolder newFooterHolder(View view) {
            // Header and footer holders skip the view lookups, so they must never reach
            // withBindHolder.
            return new MyHolder(view, true);
        }

        @Override
        public MyHolder newHeaderHolder(View view) {
            return new MyHolder(view, true);
        }

        @Override
        protected MyHolder newViewHolder(View view) {
            return new MyHolder(view);
        }

        @Override
        protected void withBindHolder(MyHolder holder, final Product.HistoryObject data, final int position) {
            ViewHolder holder1 = holder.holder;
            final Product.HistoryObject product = goodsList.get(position);
            iconfromNetwork(holder1.imageView1, product.picture);
            String price = Global.priceFormat(product.discountPrice);
            String marketPrice = Global.priceFormat(product.market_price);
            // Marks where the numeric price ends, before any "/unit" is added. For example, a
            // 6-character price with unit "kg" becomes 9 characters, and the second span covers 6
            // to 9.
            int priceEnd = price.length();
            if (!product.unit_name.isEmpty()) {
                price += "/" + product.unit_name;
                marketPrice += "/" + product.unit_name;
            }
            SpannableString sp = new SpannableString(price);
            // 设置不同字体大小和样式：（字符串，开始位置，结束位置，标记）
            sp.setSpan(new TextAppearanceSpan(_mActivity, R.style.tv_product_unit), 0, 1,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            if (!product.unit_name.isEmpty())
                sp.setSpan(new TextAppearanceSpan(_mActivity, R.style.tv_product_unit), priceEnd,
                        priceEnd + 1 + product.unit_name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            if (!UtilsToolApproach.isEmpty(product.name))
                holder1.textView1.setText(product.name);
            if (!UtilsToolApproach.isEmpty(product.brief))
                holder1.tvBrief.setText(product.brief);
            else
                holder1.tvBrief.setText("");
            holder1.textView3.setText(sp, TextView.BufferType.SPANNABLE);
            holder1.textView4.setText(marketPrice);
            holder1.tvSales.setText("已销" + product.sale_count);
            holder1.linearLayout1.setOnClickListener(v -> {
                // Only sign == 1 opens the product detail; null or any other value shows the
                // off-shelf toast.
                if (product.sign == null || product.sign != 1) {
                    showMiddleToast("该商品已下架");
                } else {
                    ProductDetailActivity_.intent(_mActivity).productId(product.goods_id).start();
                }

            });
            holder1.linearLayout1.setOnLongClickListener(v -> {
                new AlertDialog.Builder(_mActivity).setMessage("删除足迹?")
                        .setPositiveButton("是", (d, which) -> {
                            // Read when the user confirms rather than when the row was bound, so
                            // the position accounts for rows removed earlier.
                            removePosition = holder.getAdapterPosition();
                            showLoading(_mActivity);
                            // The response is matched in parseJson by the remove base string.
                            postNetwork("https://api.shop.example/api/portal/na/goods/history/remove?historyId=" + product.id, null,
                                    "https://api.shop.example/api/portal/na/goods/history/remove");
                        }).setNegativeButton("否", null).show();
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            });
        }

        @Override
        protected int getNormalLayoutResId() {
            return R.layout.item_history_goods;
        }
    }

    class MyHolder extends UltimateRecyclerviewViewHolder {

        ViewHolder holder = new ViewHolder();

        MyHolder(View itemView, boolean isFooterOrHeader) {
            super(itemView);
        }

        MyHolder(View itemView) {
            super(itemView);
            holder.textView1 = (TextView) itemView.findViewById(R.id.textView1);
            holder.tvBrief = (TextView) itemView.findViewById(R.id.tvBrief);
            holder.textView3 = (TextView) itemView.findViewById(R.id.textView3);
            holder.textView4 = (TextView) itemView.findViewById(R.id.textView4);
            holder.tvSales = (TextView) itemView.findViewById(R.id.tvSales);
            holder.imageView1 = (ImageView) itemView.findViewById(R.id.imageView1);
            holder.linearLayout1 = (RelativeLayout) itemView.findViewById(R.id.linearLayout1);
        }
    }
}
