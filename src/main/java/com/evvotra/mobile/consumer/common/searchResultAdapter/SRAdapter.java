/*
 * Binds search results to a RecyclerView, one row per result, using either a goods layout or a
 * seller layout. The choice comes from each item's isGoods() value: 0 selects the goods holder and
 * any other value selects the seller holder. onCreateViewHolder and onBindViewHolder branch on the
 * same value, so each cast in binding matches the holder that was created. The keyword from
 * setKeyWord is handed to holders only at bind time, so it affects rows bound after it is set.
 */
package com.evvotra.mobile.consumer.common.searchResultAdapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.SearchResultActivity;
import com.evvotra.mobile.consumer.common.searchResultViewHolder.SRViewHolderGoods;
import com.evvotra.mobile.consumer.common.searchResultViewHolder.SRViewHolderSeller;
import com.evvotra.mobile.consumer.seller.SellerDetailActivity_;

import java.util.List;

public class SRAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Stored by reference from the constructor, so changes to the caller's list show up here once
     * the adapter is notified.
     */
    private List<SearchResultActivity.SearchResultDummy> list;
    private String keyWord;

    public SRAdapter(Context mContext, List<SearchResultActivity.SearchResultDummy> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public int getItemViewType(int position) {
        // The int from isGoods() is returned unchanged as the view type, so only the value 0 means
        // goods.
        return list.get(position).isGoods();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new SRViewHolderGoods(LayoutInflater.from(mContext).inflate(R.layout.item_search_result_goods, parent, false));
        } else {
            return new SRViewHolderSeller(LayoutInflater.from(mContext).inflate(R.layout.item_search_result_seller, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            ((SRViewHolderGoods) holder).injectBaseData(mContext, list.get(position), keyWord);
        } else {
            ((SRViewHolderSeller) holder).injectBaseData(mContext, list.get(position), keyWord);
        }
        // Both row types open the seller detail screen with the row's sellerId, not a product
        // screen.
        holder.itemView.setOnClickListener(v -> SellerDetailActivity_
                .intent(mContext)
                .sellerId(list.get(position).sellerId())
                .start());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
