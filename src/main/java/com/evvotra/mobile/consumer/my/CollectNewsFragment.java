/*
 * Shows collected SellerCollect entries in an UltimateRecyclerView, using its own swipe refresh
 * and load-more. Each row shows a picture, title, distance and a bar whose width follows the
 * entry's percent. loadData(true) runs initSetting before requesting, and loadData(false) requests
 * without it; both go through getNextPageNetwork, keyed by the endpoint string. parseJson uses
 * isLoadingFirstPage to decide whether to clear goodsList. It records through setPageData whether
 * more pages exist, based on pageSize, and switches load-more on or off to match.
 */
package com.evvotra.mobile.consumer.my;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.BlankViewDisplay;
import com.evvotra.mobile.consumer.common.ui.BaseFragment;
import com.evvotra.mobile.consumer.model.SellerCollect;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.quickAdapter.easyRegularAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_collect_seller)
public class CollectNewsFragment extends BaseFragment {
    /**
     * Span count for the grid and the column tests in the item decoration.
     */
    private static final int goodsCol = 1;//列数
    private static final int goodsSpacing = 0;//列表项间隙dp
    /**
     * A page returning exactly this many items is taken to mean more may follow.
     */
    private static final int pageSize = 20;//分页数量

    @ViewById
    protected UltimateRecyclerView listView;
    @ViewById
    protected View blankLayout;
    MyAdapter goodsRecyclerAdapter;

    /**
     * Retry from the blank view reloads from the first page.
     */
    View.OnClickListener onClickRetry = v -> loadData(true);

    private List<SellerCollect> goodsList = new ArrayList<>();

    public static CollectNewsFragment_ newInstance() {
        Bundle args = new Bundle();
        CollectNewsFragment_ fragment = new CollectNewsFragment_();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initView() {
        initGoodsListView();
    }

    private void initGoodsListView() {
        listView.setLayoutManager(new GridLayoutManager(_mActivity, goodsCol));
        // Same spacing scheme as the goods list; goodsSpacing is 0, so every offset is 0.
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, goodsSpacing, view.getResources().getDisplayMetrics());
                boolean firstRaw = position < goodsCol;
                boolean lastRaw = position + 1 >= goodsRecyclerAdapter.getItemCount();
                boolean first = (position % goodsCol) == 0, last = (position % goodsCol) == (goodsCol - 1);
                int half = spacing / 2;
                outRect.top = firstRaw ? spacing : half;
                outRect.bottom = lastRaw ? spacing : half;
                outRect.left = first ? spacing : half;
                outRect.right = last ? spacing : half;
            }
        });
        listView.setHasFixedSize(true);
        // Pull-to-refresh reloads from the start, and load-more continues without initSetting.
        listView.setDefaultOnRefreshListener(() -> loadData(true));
        listView.mSwipeRefreshLayout.setColorSchemeResources(R.color.google_green);
        listView.setOnLoadMoreListener((itemsCount, maxLastVisiblePosition) -> loadData(false));
        ViewCompat.setNestedScrollingEnabled(listView, true);
        goodsRecyclerAdapter = new MyAdapter();
        listView.setAdapter(goodsRecyclerAdapter);
        // Initial load when the views are ready.
        loadData(true);
    }

    /**
     * firstLoad is true for pull refresh, retry and the initial load; only then does initSetting
     * run before the request.
     */
    public void loadData(boolean firstLoad) {
        if (firstLoad)
            initSetting();
        getNextPageNetwork("https://api.shop.example/api/mock/news_collect", "https://api.shop.example/api/mock/news_collect");
    }

    @Override
    public void parseJson(int responseCode, JSONObject jobj, String requestUrl, int what, Object object) throws JSONException {
        super.parseJson(responseCode, jobj, requestUrl, what, object);
        hideLoading();
        if (requestUrl.equals("https://api.shop.example/api/mock/news_collect")) {
            // Stops the refresh spinner for both refresh and load-more responses.
            listView.setRefreshing(false);
            // Clears only when this response is for the first page, so later pages append.
            if (isLoadingFirstPage(requestUrl)) {
                goodsList.clear();
            }
            // Entries sit under data.list; getJSONObject throws JSONException if data is missing.
            JSONObject data = jobj.getJSONObject("data");
            JSONArray jarr = data.optJSONArray("list");
            if (jarr != null && jarr.length() > 0) {
                for (int i = 0; i < jarr.length(); i++) {
                    goodsList.add(new SellerCollect(jarr.optJSONObject(i)));
                }
                // A full page records that more exist, turns load-more back on and shows the
                // footer's loading state. A short or empty page records the end and turns
                // load-more off.
                if (jarr.length() == pageSize) {
                    setPageData(requestUrl, true);
                    listView.reenableLoadmore();
                    mFootUpdate.showLoading();
                } else {
                    setPageData(requestUrl, false);
                    listView.disableLoadmore();
                }
            } else {
                setPageData(requestUrl, false);
                listView.disableLoadmore();
            }
            // Shows the empty-collection view when the list is empty and hides it otherwise, then
            // redraws the rows.
            BlankViewDisplay.setBlank(goodsList.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_collect_my, "暂时还没有收藏哦~");
            goodsRecyclerAdapter.notifyDataSetChanged();
        }
    }

    class MyHolder extends UltimateRecyclerviewViewHolder {
        ViewHolder holder = new ViewHolder();

        MyHolder(View v) {
            super(v);
            holder.textView1 = (TextView) v.findViewById(R.id.textView1);
            holder.textDistance = (TextView) v.findViewById(R.id.textDistance);
            holder.percentText = (TextView) v.findViewById(R.id.percentText);
            holder.cardText = (TextView) v.findViewById(R.id.cardText);
            holder.p1 = (LinearLayout) v.findViewById(R.id.p1);
            holder.p2 = (LinearLayout) v.findViewById(R.id.p2);
            holder.imageView1 = (ImageView) v.findViewById(R.id.imageView1);
            holder.hasVv = v.findViewById(R.id.hasVv);
        }

        // header/footer holder, no item views
        MyHolder(View v, boolean isHeaderOrFooter) {
            super(v);
        }
    }

    static class ViewHolder {
        TextView textView1;
        TextView textDistance;
        TextView percentText;
        TextView cardText;
        LinearLayout p1;
        LinearLayout p2;
        ImageView imageView1;
        public View hasVv;
    }

    protected class MyAdapter extends easyRegularAdapter<SellerCollect, MyHolder> {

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
        protected void withBindHolder(MyHolder holder, SellerCollect data, int position) {
            final ViewHolder vh = holder.holder;
            // Reads the entry from goodsList by the binding position.
            final SellerCollect seller = goodsList.get(position);
            iconfromNetwork(vh.imageView1, seller.pic);
            vh.textView1.setText(seller.title);
            vh.textDistance.setText(seller.distance);
            // p1 is always shown and p2 always hidden for these rows.
            vh.p1.setVisibility(View.VISIBLE);
            vh.p2.setVisibility(View.GONE);
            vh.percentText.setText(seller.percent + "%");
            // The parent's width is read after the row has been laid out.
            final View parentView = (View) vh.hasVv.getParent();
            parentView.post(() -> {
                final int parentWidth = parentView.getWidth();
                // Dividing by 100.0 keeps the fraction until the cast. A 300 px parent at 40 gives
                // 120 px, and 250 px at 33 gives 82.5, truncated to 82.
                int w = (int) (parentWidth * seller.percent / 100.0);
                // Changes the existing layout params in place, so requestLayout is needed to apply
                // the new width.
                vh.hasVv.getLayoutParams().width = w;
                vh.hasVv.requestLayout();
            });
        }

        @Override
        protected int getNormalLayoutResId() {
            // Layout inflated for each normal row.
            return R.layout.item_collect_seller;
        }

    }
}
