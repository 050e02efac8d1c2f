/*
 * Shows a mixed list of coupons, with each type bound by its own holder class. getItemViewType
 * maps an entry's type string to a view type. onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder hands the entry to that holder's setDatas.
 */
package com.evvotra.mobile.consumer.my.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.model.MyCouponBack;

import java.util.List;

public class MyCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context mContext;
    private List<MyCouponBack.DataBean.ListBean> listBeans;



    public MyCouponAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public MyCouponAdapter(Context mContext, List<MyCouponBack.DataBean.ListBean> listBeans) {
        this.mContext = mContext;
        this.listBeans = listBeans;

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        // The three cases match the only values getItemViewType returns; any other view type would
        // leave holder null.
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_my_cash_coupon, parent, false);
                holder = new MyCouponCashViewHolder(view, mContext);
                break;
            case 2:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_my_prouct_coupon, parent, false);
                holder = new MyCouponProuctViewHolder(view, mContext);
                break;
            case 3:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_my_multiple_coupon, parent, false);
                holder = new MyCouponMultiplehViewHolder(view, mContext);
                break;
        }


        return holder;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyCouponBack.DataBean.ListBean bean = listBeans.get(position);
        // Dispatches on the holder's class rather than on viewType; each branch matches one holder
        // built in onCreateViewHolder.
        if (holder instanceof MyCouponCashViewHolder) {
            ((MyCouponCashViewHolder) holder).setDatas(bean);
        } else if (holder instanceof MyCouponProuctViewHolder) {
            ((MyCouponProuctViewHolder) holder).setDatas(bean);

        } else if (holder instanceof MyCouponMultiplehViewHolder) {
            ((MyCouponMultiplehViewHolder) holder).setDatas(bean);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // "cash" maps to 1 and "multiple" to 3. Every other value, including null or an unknown
        // type, maps to 2 and gets the product layout.
        if("cash".equals(listBeans.get(position).getType())){
            return 1;
        }else  if("multiple".equals(listBeans.get(position).getType())){
            return 3;
        }
        return 2;
    }


    @Override
    public int getItemCount() {
        return listBeans.size();
    }


}
