/*
 * Shows the user's collected goods as a paged, pull-to-refresh list, and lets a long press remove
 * one from the collection. initView wires the SmartRefreshLayout: refresh resets page to 1,
 * load-more increments it, and each sends a GET with page and num. parseJson handles both the page
 * response and the removal response, telling them apart by the endpoint string passed as the
 * request key. goodsList is shared state: parseJson clears or appends to it, withBindHolder reads
 * rows from it by position, and the removal branch deletes the entry at removePosition, which the
 * long-press dialog sets. initView runs only after the subclass has bound the views.
 */
package com.evvotra.mobile.consumer.my;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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

@EFragment(R.layout.fragment_collect_seller)
public class CollectGoodsFragment extends BaseFragment {
    /**
     * Used as the GridLayoutManager span count and in the decoration's row and column tests; with
     * 1, every item is both first and last column.
     */
    private static final int goodsCol = 1;//列数
    private static final int goodsSpacing = 0;//列表项间隙dp
    /**
     * Sent as num on each page request; a response with exactly this many items keeps load-more
     * on, while a shorter or empty one turns it off.
     */
    private static final int pageSize = 20;//分页数量

    @ViewById
    protected RecyclerView listView;
    @ViewById
    protected View blankLayout;
    @ViewById
    SmartRefreshLayout refresh_layout;
    MyAdapter goodsRecyclerAdapter;

    /**
     * Set to the confirmed row's adapter position just before the removal request, and read when
     * its response arrives; the starting -1 fails the removal branch's >= 0 check.
     */
    private int removePosition = -1;//需要删除的商品

    /**
     * 1-based page index; parseJson uses page == 1 to choose finishRefresh over finishLoadMore and
     * to clear the list before appending.
     */
    private int page = 1;

    /**
     * autoRefresh calls the onRefresh listener, so a retry reloads from page 1.
     */
    View.OnClickListener onClickRetry = v -> refresh_layout.autoRefresh();

    private List<Product.CollectObject> goodsList = new ArrayList<>();//商品集合

    /**
     * Returns the subclass because that is the class that finds the views and calls initView; it
     * carries an empty argument Bundle.
     */
    public static CollectGoodsFragment_ newInstance() {
        Bundle args = new Bundle();
        CollectGoodsFragment_ fragment = new CollectGoodsFragment_();
        fragment.setArguments(args);
        return fragment;
    }

    @AfterViews
    void initView() {
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request, so the first load-more asks for page 2.
                page++;
                // The bare endpoint is passed separately and is the string parseJson compares
                // requestUrl against.
                getNetwork("https://api.shop.example/api/portal/na/goods/collect/page" + "?page=" + page + "&num=" + pageSize, "https://api.shop.example/api/portal/na/goods/collect/page");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //加载数据
                page = 1;
                // A short page may have turned load-more off earlier, so a refresh turns it back
                // on before requesting page 1.
                refresh_layout.setEnableLoadMore(true);
                getNetwork("https://api.shop.example/api/portal/na/goods/collect/page" + "?page=" + page + "&num=" + pageSize, "https://api.shop.example/api/portal/na/goods/collect/page");
            }
        });

        initGoodsListView();
    }

    private void initGoodsListView() {
        // A one-span grid lays the items out as a single vertical column.
        listView.setLayoutManager(new GridLayoutManager(_mActivity, goodsCol));
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // goodsSpacing is 0, so every offset below is 0. With 8 dp, outer edges would get
                // 8 and inner sides 4 each, giving 8 between neighbours.
                int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, goodsSpacing, view.getResources().getDisplayMetrics());
                boolean firstRaw = position < goodsCol;
                // Only the final adapter item counts as the last row here.
                boolean lastRaw = position + 1 >= goodsRecyclerAdapter.getItemCount();
                boolean firstColumn = (position % goodsCol) == 0;
                boolean lastColumn = (position % goodsCol) == (goodsCol - 1);
                int half = spacing / 2;
                outRect.top = firstRaw ? spacing : half;
                outRect.bottom = lastRaw ? spacing : half;
                outRect.left = firstColumn ? spacing : half;
                outRect.right = lastColumn ? spacing : half;
            }
        });
        ViewCompat.setNestedScrollingEnabled(listView, true);

        goodsRecyclerAdapter = new MyAdapter();
        listView.setAdapter(goodsRecyclerAdapter);
        // Starts the first load through onRefresh.
        refresh_layout.autoRefresh();
    }

    @Override
    public void parseJson(int responseCode, JSONObject jobj, String requestUrl, int what, Object object) throws JSONException {
        super.parseJson(responseCode, jobj, requestUrl, what, object);
        // Runs for every response, including the removal request, which showed a loading
        // indicator.
        hideLoading();
        if (requestUrl.equals("https://api.shop.example/api/portal/na/goods/collect/page")) {
            // onDestroyView clears the view fields, so a response that arrives after the view is
            // gone is dropped here.
            if (refresh_layout == null)
                return;
            if (page == 1) {
                if (refresh_layout != null) {
                    refresh_layout.finishRefresh();
                }
            } else {
                if (refresh_layout != null) {
                    refresh_layout.finishLoadMore();
                }
            }
            // A positive responseCode counts as failure. The list is hidden and the blank view
            // shows a no-network image and text for CODE_NO_NETWORK, or the empty-collection ones
            // otherwise. goodsList keeps whatever was loaded before.
            if (responseCode > 0) {
                refresh_layout.setVisibility(View.GONE);
                BlankViewDisplay.setBlank(goodsList.size(), false, blankLayout, onClickRetry, responseCode == NetworkImpl.CODE_NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_collect_my, responseCode == NetworkImpl.CODE_NO_NETWORK ? "咦？咋木有网了呢~" : "暂时还没有收藏哦~");
                blankLayout.setVisibility(View.VISIBLE);
            } else {
                // Clearing only for page 1 makes a refresh replace the list, while later pages
                // append to it.
                if (page == 1) {
                    goodsList.clear();
                }
                JSONArray jarr = jobj.optJSONArray("data");
                if (jarr != null && jarr.length() > 0) {
                    for (int i = 0; i < jarr.length(); i++) {
                        goodsList.add(new Product.CollectObject(jarr.optJSONObject(i)));
                    }
                    // For example, 20 items leave load-more on, but 7 mean this was the last page.
                    if (jarr.length() != pageSize) {
                        refresh_layout.setEnableLoadMore(false);
                    }
                } else {
                    refresh_layout.setEnableLoadMore(false);
                }
                // The blank view is given the list size, and the list is hidden when nothing is
                // left.
                BlankViewDisplay.setBlank(goodsList.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_collect_my, "暂时还没有收藏哦~");
                goodsRecyclerAdapter.notifyDataSetChanged();
                refresh_layout.setVisibility(goodsList.isEmpty() ? View.GONE : View.VISIBLE);
            }
        } else if (requestUrl.equals("https://api.shop.example/api/portal/na/goods/collect")) {
            // The row is removed only on success with an index still inside the list;
            // notifyItemRemoved updates just that row instead of rebinding everything.
            if (responseCode == 0 && removePosition >= 0 && removePosition < goodsList.size()) {
                goodsList.remove(removePosition);
                goodsRecyclerAdapter.notifyItemRemoved(removePosition);
                refresh_layout.setVisibility(goodsList.isEmpty() ? View.GONE : View.VISIBLE);
                blankLayout.setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
                BlankViewDisplay.setBlank(goodsList.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_collect_my, "暂时还没有收藏哦~");
            } else {
                // Shows the server message on failure, and also on success when removePosition is
                // out of range; getString throws JSONException if there is no message.
                showButtomToast(jobj.getString("message"));
            }
        }
    }

    /**
     * Looks up the row's views once when the holder is created, so binding does not search the
     * view tree again.
     */
    class MyHolder extends UltimateRecyclerviewViewHolder {
        ViewHolder holder = new ViewHolder();

        MyHolder(View v) {
            super(v);
            holder.textView1 = (TextView) v.findViewById(R.id.textView1);
            holder.tvBrief = (TextView) v.findViewById(R.id.tvBrief);
            holder.textView3 = (TextView) v.findViewById(R.id.textView3);
            holder.textView4 = (TextView) v.findViewById(R.id.textView4);
            holder.tvSales = (TextView) v.findViewById(R.id.tvSales);
            holder.imageView1 = (ImageView) v.findViewById(R.id.imageView1);
            holder.linearLayout1 = (RelativeLayout) v.findViewById(R.id.linearLayout1);
        }

        // header/footer holder, no item views
        MyHolder(View v, boolean isHeaderOrFooter) {
            super(v);
        }
    }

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
     * goodsList is passed to the superclass constructor, and binding reads items straight from it.
     */
    protected class MyAdapter extends easyRegularAdapter<Product.CollectObject, MyHolder> {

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
        protected void withBindHolder(MyHolder holder, Product.CollectObject data, int position) {
            final ViewHolder vh = holder.holder;
            // Uses the binding position to index goodsList.
            final Product.CollectObject good = goodsList.get(position);
            iconfromNetwork(vh.imageView1, good.picture);
            String v1 = Global.priceFormat(good.discountPrice);
            String v2 = Global.priceFormat(good.market_price);
            // split marks where the unit suffix starts. For a 5-character price and unit "kg",
            // "/kg" is appended and the second span covers indices 5 to 8.
            int split = v1.length();
            if (!good.unit_name.isEmpty()) {
                v1 += "/" + good.unit_name;
                v2 += "/" + good.unit_name;
            }
            SpannableString ssv1 = new SpannableString(v1);
            // The first character of the price gets the unit style, and a second span below styles
            // the "/unit" suffix the same way.
            ssv1.setSpan(new TextAppearanceSpan(_mActivity, R.style.tv_product_unit), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            if (!good.unit_name.isEmpty()) {
                ssv1.setSpan(new TextAppearanceSpan(_mActivity, R.style.tv_product_unit), split, split + 1 + good.unit_name.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (!UtilsToolApproach.isEmpty(good.name)) {
                vh.textView1.setText(good.name);
            }
            if (!UtilsToolApproach.isEmpty(good.brief)) {
                vh.tvBrief.setText(good.brief);
            } else {
                // The brief is cleared when empty so a reused row does not keep another item's
                // text.
                vh.tvBrief.setText("");
            }
            vh.textView3.setText(ssv1, TextView.BufferType.SPANNABLE);
            vh.textView4.setText(v2);
            // Prefixes the sold count with a "sold" label.
            vh.tvSales.setText("已销" + good.sale_count);
            // Opens the product detail only when sign is 1; otherwise a toast says the item is off
            // the shelves.
            vh.linearLayout1.setOnClickListener(v -> {
                if (good.sign != null && good.sign.intValue() == 1)
                    ProductDetailActivity_.intent(_mActivity).productId(good.id).start();
                else
                    showMiddleToast("该商品已下架");
            });
            // A long press asks for confirmation; returning true consumes the event so no click
            // follows.
            vh.linearLayout1.setOnLongClickListener(v -> {
                new AlertDialog.Builder(_mActivity).setMessage("是否取消收藏?").setPositiveButton("是", (dialog, which) -> {
                    // The position is read when the user confirms, not at bind time, so it
                    // accounts for rows removed since then.
                    removePosition = holder.getAdapterPosition();
                    showLoading(_mActivity);
                    // The goods id goes in the query, and the bare endpoint is the key that sends
                    // the reply to the removal branch of parseJson.
                    postNetwork("https://api.shop.example/api/portal/na/goods/collect" + "?goodsId=" + good.id,
                            null, "https://api.shop.example/api/portal/na/goods/collect");
                }).setNegativeButton("否", null).show();
                return true;
            });
        }

        @Override
        protected int getNormalLayoutResId() {
            // Layout inflated for each normal row.
            return R.layout.item_collect_goods;
        }

    }
}
