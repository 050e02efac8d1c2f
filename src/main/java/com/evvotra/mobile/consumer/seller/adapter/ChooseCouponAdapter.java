/*
 * Lists coupons to choose from, disabling unusable ones and showing the reason they are unusable.
 * Taps are forwarded to a CouponClickHelper by adapter position. Selection comes from each
 * DataBean's checked flag, which the adapter only reads when it sets img_state, so a change
 * appears after the caller rebinds the row.
 */
package com.evvotra.mobile.consumer.seller.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.model.ChooseCouponBack;
import com.evvotra.mobile.consumer.seller.viewHolder.ChooseCouponViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChooseCouponAdapter extends RecyclerView.Adapter<ChooseCouponViewHolder> {
    private Context mContext;
    private List<ChooseCouponBack.DataBean> list;
    /**
     * Shared pattern for the start and end dates; SimpleDateFormat uses the device's default time
     * zone, so the shown day depends on that setting.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private CouponClickHelper couponClickHelper;


    public ChooseCouponAdapter(Context context) {
        this.mContext = context;
    }

    public ChooseCouponAdapter(Context context, List<ChooseCouponBack.DataBean> list) {
        this.mContext = context;
        this.list = list;
    }

    public ChooseCouponAdapter(Context context, List<ChooseCouponBack.DataBean> list, CouponClickHelper couponClickHelper) {
        this.mContext = context;
        this.list = list;
        this.couponClickHelper = couponClickHelper;
    }

    @NonNull
    @Override
    public ChooseCouponViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ChooseCouponViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_choose_coupon, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseCouponViewHolder holder, int i) {
        ConstraintLayout cl_all = holder.cl_all;
        // An enableUse of 1 enables the container and all five text views, and any other value
        // disables them.
        cl_all.setEnabled(list.get(i).getEnableUse() == 1);
        holder.money.setEnabled(list.get(i).getEnableUse() == 1);
        holder.name.setEnabled(list.get(i).getEnableUse() == 1);
        holder.tv_ruler.setEnabled(list.get(i).getEnableUse() == 1);
        holder.time.setEnabled(list.get(i).getEnableUse() == 1);
        holder.money_tips.setEnabled(list.get(i).getEnableUse() == 1);

        holder.money.setText(Global.priceFormat(list.get(i).getFaceValue(),false,false));
        holder.tv_ruler.setText(String.format("满%s元使用", Global.priceFormat(list.get(i).getLimitAmount(), false, false)));
        holder.name.setText(list.get(i).getName());
        // 时间为秒级时间戳，补 "000" 转为毫秒
        holder.time.setText(String.format("限%s至%s使用", format.format(new Date(Long.parseLong(list.get(i).getStartTime() + "000"))), format.format(new Date(Long.parseLong(list.get(i).getEndTime() + "000")))));


        // The reason line shows only for enableUse 0, and the check image shows only for 1; any
        // other value hides the reason and leaves the image invisible but still taking space.
        holder.tv_tips.setVisibility(list.get(i).getEnableUse() == 0 ? View.VISIBLE : View.GONE);
        holder.tv_tips.setText(Html.fromHtml(String.format("不可使用原因：<font color='#bababa'>%s</font>", list.get(i).getUnusableCause())));
        holder.img_state.setVisibility(list.get(i).getEnableUse() == 1 ? View.VISIBLE : View.INVISIBLE);
        holder.img_state.setSelected(list.get(i).isChecked());
        // The position is read at tap time, so it follows items that have moved since the bind.
        holder.cl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                couponClickHelper.clickCoupon(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Row tap callback; the position comes from getAdapterPosition(), which returns
     * RecyclerView.NO_POSITION while a layout change is pending.
     */
    public interface CouponClickHelper {
        void clickCoupon(int position);
    }
}
