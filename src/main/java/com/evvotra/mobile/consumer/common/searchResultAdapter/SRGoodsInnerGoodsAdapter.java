/*
 * Shows the goods nested under one search-result card, choosing between two row layouts by each
 * item's getInnerType() (0 or any other value). The search keyword is passed to every row for
 * highlighting. Tapping a row opens product detail with that item's goods id. The list is the same
 * instance the parent card's expand control changes, so rows follow its insertions and removals
 * once the adapter is notified. No more than three rows are ever shown.
 */
package com.evvotra.mobile.consumer.common.searchResultAdapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.SearchResultActivity;
import com.evvotra.mobile.consumer.common.searchResultViewHolder.SRViewHolderInnerGoodsHolder;
import com.evvotra.mobile.consumer.common.searchResultViewHolder.SRViewHolderInnerGoodsHolder2;
import com.evvotra.mobile.consumer.product.ProductDetailActivity_;

import java.util.List;

public class SRGoodsInnerGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<SearchResultActivity.SearchResultInnerGoodsDummy> list;
    private String keyWord;
    private long sellerId;

    public SRGoodsInnerGoodsAdapter(Context mContext, List<SearchResultActivity.SearchResultInnerGoodsDummy> list, String keyWord, long sellerId) {
        this.mContext = mContext;
        this.list = list;
        this.keyWord = keyWord;
        this.sellerId = sellerId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new SRViewHolderInnerGoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_result_goods_rcv_item, parent, false));
        } else {
            return new SRViewHolderInnerGoodsHolder2(LayoutInflater.from(mContext).inflate(R.layout.item_search_result_seller_rcv_item, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Inner type 0 picks the goods-style row with a sold count; any other value picks the
        // seller-style row without one.
        return list.get(position).getInnerType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            ((SRViewHolderInnerGoodsHolder) holder).injectData(mContext, list.get(position), keyWord);
        } else {
            ((SRViewHolderInnerGoodsHolder2) holder).injectData(mContext, list.get(position), keyWord);
        }
        holder.itemView.setOnClickListener(v -> ProductDetailActivity_
                .intent(mContext)
                .productId(list.get(position).goodsId())
                .start());
    }

    @Override
    public int getItemCount() {
        // Caps the row count at three whatever the list holds: a list of 5 gives 3 rows, a list of
        // 2 gives 2.
        return list.size() < 3 ? list.size() : 3;
    }
}
