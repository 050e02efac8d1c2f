/*
 * Binds coupon-activity entries to rows showing the seller, name and price, plus an optional
 * picture and optional commission labels, and opens a detail screen when a row is tapped. The list
 * is held by reference. The share-info object given at construction is forwarded to the cash and
 * product screens. Each entry's type string decides which screen starts.
 */
package com.evvotra.mobile.consumer.my.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.model.CouponActivityInfo;
import com.evvotra.mobile.consumer.model.Seller;
import com.evvotra.mobile.consumer.my.viewholder.CouponActivityDetailViewHolder;
import com.evvotra.mobile.consumer.seller.CashCouponActivity_;
import com.evvotra.mobile.consumer.seller.CouponActivityDetailActivity;
import com.evvotra.mobile.consumer.seller.ProductCouponActivity_;
import com.evvotra.mobile.consumer.seller.RepeatPurchaseActivity_;

import java.util.List;

public class CouponActivityDetailAdapter extends RecyclerView.Adapter<CouponActivityDetailViewHolder> {

    private Context mContext;
    private List<CouponActivityInfo> listBeans;
    /**
     * Activity used as the launch source for the detail screens, kept apart from mContext, which
     * is used for inflation and image loading.
     */
    CouponActivityDetailActivity mactivity;
    Seller.CouponShareObject  mshareInfo ;
    public CouponActivityDetailAdapter(Context mContext,List<CouponActivityInfo> listBeans, CouponActivityDetailActivity mactivity, Seller.CouponShareObject shareInfo) {
        this.mContext = mContext;
        this.listBeans = listBeans;
        this.mactivity = mactivity;
        this.mshareInfo = shareInfo;
    }


    @NonNull
    @Override
    public CouponActivityDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_activity_detail, parent, false);
        return new CouponActivityDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CouponActivityDetailViewHolder holder, final int position) {
        holder.tv_name.setText(listBeans.get(position).sellerName);
        holder.tv_tip.setText(listBeans.get(position).name);
        holder.tv_price.setText(UtilsToolApproach.getPriceTwoPo(String.valueOf(listBeans.get(position).price)) + "元");
        // The picture is loaded only when the entry has one; otherwise the view is hidden.
        if (!UtilsToolApproach.isEmpty(listBeans.get(position).picture)) {
            holder.iv_pic.setVisibility(View.VISIBLE);
            Global.displayImage(mContext, holder.iv_pic, listBeans.get(position).picture);

        } else {
            // INVISIBLE keeps the picture's space in the row layout, unlike the GONE used for the
            // commission labels below.
            holder.iv_pic.setVisibility(View.INVISIBLE);
        }
        // Each commission label is set to VISIBLE or GONE on every bind, because recycled holders
        // would otherwise keep the previous row's visibility. A value of 0 or less hides the
        // label.
        if (listBeans.get(position).shareCommission > 0) {
            holder.price_coupon.setVisibility(View.VISIBLE);
            holder.price_coupon.setText("返" + UtilsToolApproach.getPriceTwoPo(String.valueOf(listBeans.get(position).shareCommission)) + "元");
        } else {
            holder.price_coupon.setVisibility(View.GONE);
        }

        if (listBeans.get(position).futureCommission > 0) {
            holder.price_couponmore.setVisibility(View.VISIBLE);
            holder.price_couponmore.setText("订单关联可赚" + UtilsToolApproach.getPriceTwoPo(String.valueOf(listBeans.get(position).futureCommission)) + "元");
        }else{
            holder.price_couponmore.setVisibility(View.GONE);
        }
        // "cash" opens CashCouponActivity_ and "product" opens ProductCouponActivity_, both with
        // the id, sellerName and shareInfo extras. Any other type, null included, opens
        // RepeatPurchaseActivity_ with only the id extra.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    if("cash".equals(listBeans.get(position).type))
                    CashCouponActivity_.intent(mactivity).extra("id", listBeans.get(position).id).extra("sellerName", listBeans.get(position).sellerName).extra("shareInfo", mshareInfo).start();
                else  if("product".equals(listBeans.get(position).type))
                    ProductCouponActivity_.intent(mactivity).extra("id", listBeans.get(position).id).extra("sellerName", listBeans.get(position).sellerName).extra("shareInfo", mshareInfo).start();
                else
                    RepeatPurchaseActivity_.intent(mactivity).extra("id",listBeans.get(position).id).start();

            }
        });


    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }
}
