/*
 * Shows the user's saved sellers as a paged list inside a SmartRefreshLayout. A refresh resets
 * page to 1 and a load-more raises it, and both request the collect/page endpoint; parseJson then
 * fills goodsList, which the adapter reads directly. The shared page field tells parseJson whether
 * to stop the refresh or the load-more indicator and whether to clear the list first. A long press
 * asks for confirmation, records removePosition and posts to the collect endpoint, and a
 * successful reply removes that row. initView needs the view fields to be bound first, which
 * CollectSellerFragment_ does before calling it.
 */
package com.evvotra.mobile.consumer.my;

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
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.ui.BaseFragment;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.model.SellerCollect;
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
 * 我的收藏 - 商家
 */
@EFragment(R.layout.fragment_collect_seller)
public class CollectSellerFragment extends BaseFragment {
    /**
     * 商品每行列数
     */
    private static final int goodsCol = 1;
    /**
     * Converted from dp in the item decoration; at 0 every item offset is 0.
     */
    private static final int goodsSpacing = 0;

    /**
     * Created in initGoodsListView and used by parseJson for change notifications.
     */
    MyAdapter goodsRecyclerAdapter;
    /**
     * 删除记录
     */
    private int removePosition = -1;
    /**
     * 1-based page number: onRefresh resets it to 1, onLoadMore raises it before requesting, and
     * parseJson treats 1 as a fresh list.
     */
    private int page = 1;
    /**
     * Any page whose row count differs from this turns load-more off. With 40 saved sellers, page
     * 2 returns 20 and load-more stays on, then page 3 returns 0 and turns it off.
     */
    private static final int pageSize = 20;
    @ViewById
    SmartRefreshLayout refresh_layout;
    @ViewById
    protected RecyclerView listView;
    @ViewById
    protected View blankLayout;

    /**
     * Retrying from the blank view starts a refresh, which goes back to page 1.
     */
    View.OnClickListener onClickRetry = view -> refresh_layout.autoRefresh();
    /**
     * 商品列表
     */
    private List<SellerCollect> goodsList = new ArrayList<>();

    /**
     * Creates the subclass, with an empty argument bundle, so the view binding and initView run.
     */
    public static CollectSellerFragment_ newInstance() {
        Bundle args = new Bundle();
        CollectSellerFragment_ aiFragment = new CollectSellerFragment_();
        aiFragment.setArguments(args);
        return aiFragment;
    }

    @AfterViews
    void initView() {
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request, so parseJson sees the page that was
                // requested.
                page++;
                // The full URL carries the query; the bare endpoint given second is the value
                // parseJson compares the url against.
                getNetwork("https://api.portal.example/api/portal/na/seller/collect/page" + "?page=" + page + "&num=" + pageSize,
                        "https://api.portal.example/api/portal/na/seller/collect/page");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Turned back on because parseJson turns it off after a short or empty page.
                refresh_layout.setEnableLoadMore(true);
                getNetwork("https://api.portal.example/api/portal/na/seller/collect/page" + "?page=" + page + "&num=" + pageSize,
                        "https://api.portal.example/api/portal/na/seller/collect/page");
            }
        });
        initGoodsListView();
    }

    /**
     * 初始化产品列表
     */
    private void initGoodsListView() {
        // With goodsCol at 1 the grid is a single column.
        listView.setLayoutManager(new GridLayoutManager(_mActivity, goodsCol));
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int postion = parent.getChildAdapterPosition(view);

                int pSizeOriginal = goodsSpacing;
                // The spacing is converted from dp to pixels; half goes to inner edges. With
                // goodsSpacing 0 both values are 0.
                int pSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pSizeOriginal, view.getResources().getDisplayMetrics());
                int pSizeHalf = pSize / 2;
                //是否是顶部
                boolean isTop = (postion < goodsCol);
                //是否是底部
                boolean isBottom = (postion + 1 >= goodsRecyclerAdapter.getItemCount());
                //是否最左边
                boolean isLeft = (postion) % goodsCol == 0;
                //是否最右边
                boolean isRight = (postion) % goodsCol == goodsCol - 1;

                // Outer edges get the full spacing and inner edges half, so two neighbouring items
                // together leave one full gap; with one column every item counts as both left and
                // right.
                outRect.top = isTop ? pSize : pSizeHalf;
                outRect.bottom = isBottom ? pSize : pSizeHalf;
                outRect.left = isLeft ? pSize : pSizeHalf;
                outRect.right = isRight ? pSize : pSizeHalf;
            }
        });
        ViewCompat.setNestedScrollingEnabled(listView, true);
        goodsRecyclerAdapter = new MyAdapter();
        listView.setAdapter(goodsRecyclerAdapter);
        // autoRefresh fires onRefresh, which loads page 1.
        refresh_layout.autoRefresh();
    }

    @Override
    public void parseJson(int code, JSONObject json, String url, int msgWhat, Object arg) throws JSONException {
        super.parseJson(code, json, url, msgWhat, arg);
        // Hides the loading dialog that a removal request shows before posting.
        hideLoading();
        if (url.equals("https://api.portal.example/api/portal/na/seller/collect/page")) {
            // page tells which request this reply answers: 1 ends a refresh, anything higher ends
            // a load-more.
            if (page == 1) {
                if (refresh_layout != null) {
                    refresh_layout.finishRefresh();
                }
            } else {
                if (refresh_layout != null) {
                    refresh_layout.finishLoadMore();
                }
            }
            // A positive code is a failure: the list is hidden and the blank view shows a
            // no-network or empty-collection picture and message, while goodsList stays as it was.
            if (code > 0) {
                refresh_layout.setVisibility(View.GONE);
                BlankViewDisplay.setBlank(goodsList.size(), false, blankLayout, onClickRetry,
                        code == NetworkImpl.CODE_NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_collect_my,
                        code == NetworkImpl.CODE_NO_NETWORK ? "咦？咋木有网了呢~" : "暂时还没有收藏哦~");
                blankLayout.setVisibility(View.VISIBLE);
                return;
            }
            // Page 1 replaces the list; later pages append to it.
            if (page == 1) goodsList.clear();
            JSONArray array = json.optJSONArray("data");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    goodsList.add(new SellerCollect(array.optJSONObject(i)));
                }
                // A full page of 20 keeps load-more on; a page of 7 turns it off.
                if (array.length() != pageSize) {
                    refresh_layout.setEnableLoadMore(false);
                }
            } else {
                refresh_layout.setEnableLoadMore(false);
            }
            goodsRecyclerAdapter.notifyDataSetChanged();
            BlankViewDisplay.setBlank(goodsList.size(), true, blankLayout, onClickRetry,
                    R.mipmap.ic_exception_collect_my, "暂时还没有收藏哦~");
            // The list area is hidden whenever there are no rows, leaving space for the blank
            // view.
            refresh_layout.setVisibility(goodsList.isEmpty() ? View.GONE : View.VISIBLE);
        } else if (url.equals("https://api.portal.example/api/portal/na/seller/collect")) {
            // The row is removed only when the code is 0 and removePosition still indexes the
            // list; any other case shows the server's message.
            if (code == 0 && removePosition >= 0 && removePosition < goodsList.size()) {
                goodsList.remove(removePosition);
                // Notifying only the removed position leaves the other rows in place.
                goodsRecyclerAdapter.notifyItemRemoved(removePosition);
                refresh_layout.setVisibility(goodsList.isEmpty() ? View.GONE : View.VISIBLE);
                blankLayout.setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
                BlankViewDisplay.setBlank(goodsList.size(), true, blankLayout, onClickRetry,
                        R.mipmap.ic_exception_collect_my, "暂时还没有收藏哦~");
            } else {
                // getString throws JSONException when message is absent, and parseJson passes that
                // on to its caller.
                showButtomToast(json.getString("message"));
            }
        }

    }


    /**
     * Built on the same goodsList instance, so changes made in parseJson show after a notify call.
     */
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
            // Header and footer holders use the constructor that binds no child views.
            return new MyHolder(view, true);
        }

        @Override
        public MyHolder newFooterHolder(View view) {
            return new MyHolder(view, true);
        }

        @Override
        protected int getNormalLayoutResId() {
            return R.layout.item_collect_seller;
        }

        @Override
        protected void withBindHolder(MyHolder holder, SellerCollect bean, int position) {
            final ViewHolder viewHolder = holder.holder;
            // The row is read from goodsList by position rather than from bean.
            final SellerCollect item = goodsList.get(position);
            //加载图片
            iconfromNetwork(viewHolder.imageView1, item.pic);
            if (!UtilsToolApproach.isEmpty(item.title))
                viewHolder.textView1.setText(item.title);
            // Area name and description are cleared when empty so a reused row does not keep the
            // previous seller's text.
            if (!UtilsToolApproach.isEmpty(item.area_name))
                viewHolder.tvAreaName.setText(item.area_name);
            else
                viewHolder.tvAreaName.setText("");
            if (!UtilsToolApproach.isEmpty(item.descr)) {
                viewHolder.tv_tips.setText(item.descr);
            } else {
                viewHolder.tv_tips.setText("");
            }
            viewHolder.textDistance.setText(item.distance);
            viewHolder.tvRenjun.setText("￥" + UtilsToolApproach.getPriceTwoPo(String.valueOf(item.renjun)) + "/人");
            viewHolder.linearLayout1.setOnClickListener(view -> {
                // Only sign equal to 1 opens the seller detail screen; null or any other value
                // shows a toast instead.
                if (item == null || item.sign == null || item.sign != 1) {
                    showMiddleToast("该商家已下架");
                } else {
                    SellerDetailActivity_.intent(_mActivity).sellerId(item.seller_id).start();
                }
            });
            viewHolder.linearLayout1.setOnLongClickListener(view -> {
                new AlertDialog.Builder(_mActivity)
                        .setMessage("是否取消收藏?")
                        .setPositiveButton("是", (dialog, which) -> {
                            // The position is read when the user confirms, not when the row was
                            // bound, so it reflects any rows removed since.
                            removePosition = holder.getAdapterPosition();
                            showLoading(_mActivity);
                            // The reply arrives in parseJson under the bare collect endpoint,
                            // where removePosition selects the row to drop.
                            postNetwork("https://api.portal.example/api/portal/na/seller/collect" + "?sellerId=" + item.seller_id, null,
                                    "https://api.portal.example/api/portal/na/seller/collect");
                        }).setNegativeButton("否", null).show();
                // Returning true consumes the long press so the click listener does not also fire.
                return true;
            });
        }
    }

    class MyHolder extends UltimateRecyclerviewViewHolder {

        ViewHolder holder = new ViewHolder();

        /**
         * Looks up each child view once so binding only sets values.
         */
        MyHolder(View convertView) {
            super(convertView);
            holder.textView1 = (TextView) convertView.findViewById(R.id.textView1);
            holder.textDistance = (TextView) convertView.findViewById(R.id.textDistance);

            holder.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
            holder.linearLayout1 = (RelativeLayout) convertView.findViewById(R.id.linearLayout1);
            holder.tvRenjun = (TextView) convertView.findViewById(R.id.tvRenjun);
            holder.tvAreaName = (TextView) convertView.findViewById(R.id.tvAreaName);
            holder.tv_tips = (TextView) convertView.findViewById(R.id.tv_tips);
        }

        /**
         * isItem is not used; the holder's ViewHolder fields stay null.
         */
        MyHolder(View convertView, boolean isItem) {
            super(convertView);
        }
    }

    /**
     * Holds the row's child views as found by MyHolder.
     */
    static class ViewHolder {
        TextView textView1;
        TextView textDistance;
        ImageView imageView1;
        public RelativeLayout linearLayout1;
        TextView tvRenjun;
        TextView tvAreaName;
        TextView tv_tips;
    }
}
