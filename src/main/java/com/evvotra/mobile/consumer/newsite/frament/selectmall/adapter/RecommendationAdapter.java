/*
 * Shows recommended mall goods taken from SelectMallBean's nested ListBean items. Each row is
 * inflated from selec_boutique and shows a Glide-loaded picture, the name and a formatted price,
 * plus an add icon that a tap swaps for the seller label. The list is kept by reference, so the
 * owner changes it and then notifies this adapter.
 */
package com.evvotra.mobile.consumer.newsite.frament.selectmall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.newsite.frament.selectmall.bean.SelectMallBean;

import java.util.List;

public class RecommendationAdapter extends RecyclerView.Adapter<RecommendationAdapter.ViewHolder> {
    private Context context;
    private List<SelectMallBean.DataBean.DataListBean.ListBean> list;

    public RecommendationAdapter(Context context, List<SelectMallBean.DataBean.DataListBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.selec_boutique, viewGroup, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int i) {
        // Reset on every bind because holders are recycled. The tapped state lives only in the
        // views, so a rebound cell shows the add icon again.
        holder.selectAdd.setVisibility(View.VISIBLE);
        holder.selectSeller.setVisibility(View.GONE);
        holder.selectAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.selectAdd.setVisibility(View.GONE);
                holder.selectSeller.setVisibility(View.VISIBLE);
            }
        });
        Glide.with(context).load(list.get(i).getPicture()).into(holder.selectImg);
        holder.selectName.setText(list.get(i).getName());
        // The price becomes a String through concatenation before formatting; a price of 8 is
        // passed as "8" and displayed after "¥ ".
        holder.selectPrice.setText("¥ " + UtilsToolApproach.getEffectivePrice("" + list.get(i).getPrice()));
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor makes this throw a NullPointerException.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView selectPrice,selectCount;
        private TextView selectSeller;
        private TextView selectName;
        private ImageView selectImg;
        private ImageView selectAdd;

        /**
         * Looks up the six child views once per inflated row.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            selectImg = (ImageView) itemView.findViewById(R.id.select_img);
            selectPrice = (TextView) itemView.findViewById(R.id.select_price);
            selectSeller = (TextView) itemView.findViewById(R.id.select_seller);
            selectAdd = (ImageView) itemView.findViewById(R.id.select_add);
            selectName = (TextView) itemView.findViewById(R.id.select_name);
            selectCount = (TextView) itemView.findViewById(R.id.select_count);
        }
    }
}
