/*
 * Binds one cash-coupon row of a RecyclerView list. setDatas reads a MyCouponBack list entry and
 * sets every view that the constructor looked up. It has to run on each bind, because a recycled
 * holder keeps whatever the previous coupon left in its views. Status picks the stamp image and
 * the refund note. A combined expired/used/refunded test then chooses between a greyed look, made
 * with a lazily built grayscale filter, and the normal look with an active button. Click listeners
 * capture the bound entry and open either the order screen or the coupon detail screen.
 */
package com.evvotra.mobile.consumer.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.model.MyCouponBack;
import com.evvotra.mobile.consumer.my.MyCouponDetailActivity_;
import com.evvotra.mobile.consumer.seller.SellerOrder2Activity_;

class MyCouponCashViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_desr;
    public TextView tv_name;
    public TextView tv_time;
    public TextView tv_botton;
    public ImageView img_state;
    public LinearLayout ll_cash_bac;
    public TextView tv_cash_price;
    public ImageView iv_pic;
    public TextView tv_picnew;
    public TextView tv_back_price;
    /**
     * Used for colour and drawable lookups and to start activities from the click listeners.
     */
    Context mContext;
    /**
     * Grayscale filter shared by every greyed bind of this holder; it stays null until
     * clickImageBlackWhite first needs it.
     */
    ColorMatrixColorFilter mGrayColorFilter;


    /**
     * Looks up the child views once so setDatas can reuse them on every bind; a view id absent
     * from the inflated layout leaves its field null, and tv_cash_price and ll_cash_bac are
     * null-checked before use.
     */
    MyCouponCashViewHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        tv_desr = itemView.findViewById(R.id.tv_desr);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_time = itemView.findViewById(R.id.tv_time);
        tv_botton = itemView.findViewById(R.id.tv_botton);
        img_state = itemView.findViewById(R.id.img_state);
        ll_cash_bac = itemView.findViewById(R.id.ll_cash_bac);
        tv_cash_price = itemView.findViewById(R.id.tv_cash_price);
        iv_pic = itemView.findViewById(R.id.iv_pic);
        tv_picnew = itemView.findViewById(R.id.tv_picnew);
        tv_back_price = itemView.findViewById(R.id.tv_back_price);


    }

    /**
     * Each branch sets text, colour, visibility and filter on both sides, so values from a
     * previously bound coupon do not linger in a recycled holder.
     */
    public void setDatas(MyCouponBack.DataBean.ListBean info) {
        // Only status 1 gets the active ticket background here; the greying branch further down
        // sets the background again and decides what is finally shown.
        if (info.getStatus() == 1) {
            ll_cash_bac.setBackgroundResource(R.mipmap.ticket_cash_bac);
        } else {
            ll_cash_bac.setBackgroundResource(R.mipmap.ticket_cash_bac_nor);
        }
        // Sgin is nullable, so each comparison is null-guarded; null or any value other than 1 or
        // 4 hides the tag.
        if (info.getSgin()!=null&&info.getSgin() == 1) {//1：新人专享优惠券
            tv_picnew.setVisibility(View.VISIBLE);
            tv_picnew.setText("新人专享");
            tv_picnew.setBackgroundResource(R.drawable.new_people_bac);
        } else if (info.getSgin()!=null&&info.getSgin() == 4) {//4：会员充值优惠券
            tv_picnew.setVisibility(View.VISIBLE);
            tv_picnew.setText("会员充值礼包");
            tv_picnew.setBackgroundResource(R.drawable.vip_people_bac);
        } else {
            tv_picnew.setVisibility(View.GONE);
        }

        // The stamp shows for every status except 1, and the refund note only for status 4.
        img_state.setVisibility(info.getStatus() != 1 ? View.VISIBLE : View.GONE);
        tv_back_price.setVisibility(info.getStatus() != 4 ? View.GONE : View.VISIBLE);
        //状态：1.未使用，2.己消费，3.己失效，4.已退款
        switch (info.getStatus()) {
            // Nothing to set, because the visibility line above already hides the stamp for status
            // 1.
            case  1:
                break;
            case  2:
                img_state.setImageResource(R.mipmap.icon_coupon_hx);
                break;
            case  3:
                // Status 3 leaves the stamp view visible but empty, clearing any image left from a
                // recycled row.
                img_state.setImageDrawable(null);
                break;
            case  4:
                img_state.setImageResource(R.mipmap.icon_coupon_back);
                // Two lines of text: the refund amount formatted by getEffectivePrice, then a note
                // that the money went back to the original payment account.
                tv_back_price.setText("退款金额：¥"+ UtilsToolApproach.getEffectivePrice(String.valueOf(info.getRefundMoney()))+"\n"+"款项已原路退回至您的支付账号");
                break;
        }
        // A null seller name becomes an empty string so the previous row's name is cleared.
        tv_name.setText(info.getSellerName() == null ? "" : info.getSellerName());
        tv_desr.setText(info.getName());
        // Both timestamps must be positive; otherwise the validity line is blanked rather than
        // showing a partial range.
        if (info.getStartTime() > 0 && info.getEndTime() > 0) {
            tv_time.setText("有效期：" + UtilsToolApproach.stampToDate(String.valueOf(info.getStartTime())) + "~" + UtilsToolApproach.stampToDate(String.valueOf(info.getEndTime())));
        } else {
            tv_time.setText("");
        }

        //时间过期
        if (info.getTimeType()!=null&&info.getTimeType() == 2 || info.getStatus()!=null&&info.getStatus() == 2 || info.getStatus() == 4) {
            // Reached when timeType is 2, or status is 2, or status is 4, since && binds tighter
            // than ||; status 3 with any other timeType goes to the normal branch below.
            if (tv_cash_price != null) {
                // The face value is enlarged twice with big tags, followed by the unit and, after
                // a line break, the coupon label, all in the grey font colour.
                tv_cash_price.setText(Html.fromHtml("<font color='#999999'><big><big>" + UtilsToolApproach.getEffectivePrice(String.valueOf(info.getFaceValue())) + "</big></big></font><font color='#999999'>元</font> <font color='#999999'><br>现金券</br></font>"));
            }

            //变灰
            tv_botton.setVisibility(View.GONE);
            // The normal branch sets these colours back, so both branches must keep setting them.
            tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            tv_desr.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            if (ll_cash_bac != null) {
                ll_cash_bac.setBackgroundResource(R.mipmap.ticket_cash_bac_nor);
            }

            // Turns the picture grayscale; clickImageBlackWhiteNo undoes this in the other branch.
            clickImageBlackWhite(iv_pic);
            // Inside this branch, status 1 only occurs when timeType is 2, and the button stays
            // hidden.
            if (info.getStatus() == 1) {
                tv_botton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ticket_bac1));
            }
        } else {
            if (tv_cash_price != null) {
                // Same markup as the greyed price but coloured; here the unit keeps the TextView's
                // own colour.
                tv_cash_price.setText(Html.fromHtml("<font color='#FF2A2A'><big><big>" + UtilsToolApproach.getEffectivePrice(String.valueOf(info.getFaceValue())) + "</big></big></font>元 <font color='#FF2A2A'><br>现金券</br></font>"));
            }

            //还原
            tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.color_654906));
            tv_desr.setTextColor(ContextCompat.getColor(mContext, R.color.color_654906));
            if (ll_cash_bac != null) {
                ll_cash_bac.setBackgroundResource(R.mipmap.ticket_cash_bac);
            }
            // Removes any grayscale filter that a recycled holder may carry from a greyed row.
            clickImageBlackWhiteNo(iv_pic);
            // The button is shown and wired only for status 1; every other status hides it at the
            // else below.
            if (info.getStatus() == 1) {
                tv_botton.setVisibility(View.VISIBLE);
                tv_botton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ticket_bac1));
                tv_botton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This branch already excludes timeType 2, so a null timeType is what
                        // makes the button do nothing.
                        if (info.getTimeType() == null || info.getTimeType() == 2) {
                            return;
                        }

                        if (info.getStatus() == 1) {
                            // Opens the order screen for this coupon, passing the seller, coupon
                            // and coupon-order ids and marking the cash type.
                            Intent intent = new Intent(mContext, SellerOrder2Activity_.class);
                            intent.putExtra("sellerId", info.getSellerId());
                            intent.putExtra("couponId", info.getCouponId());
                            intent.putExtra("couponOrderId", info.getId());
                            intent.putExtra("couponName", info.getName());
                            intent.putExtra("payFrom", 1);
                            intent.putExtra("mycouponpay", true);
                            intent.putExtra("coupontype", "cash");
                            mContext.startActivity(intent);
                        } else {
                            MyCouponDetailActivity_.intent(mContext)
                                    .extra("idcoupon", info.getCode())
                                    .extra("time", info.getPeriodOfValidity())
                                    .extra("coupontype", info.getType())
                                    .start();
                        }

                    }
                });
            } else {
                // A hidden button may keep an old listener, but a GONE view receives no clicks.
                tv_botton.setVisibility(View.GONE);
            }



        }

        // The listener is replaced on every bind, so the row always opens the detail of the coupon
        // bound last.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null timeType or a timeType of 2 makes the whole row ignore taps.
                if (info.getTimeType() == null || info.getTimeType() == 2) {//过期
                    return;
                }
                MyCouponDetailActivity_.intent(mContext)
                        .extra("idcoupon", info.getCode())
                        .extra("time", info.getPeriodOfValidity())
                        .extra("coupontype", info.getType())
                        .start();
            }
        });
    }

    /**
     * Builds a zero-saturation colour matrix filter once, then applies the cached filter, so later
     * greyed binds allocate nothing new.
     */
    public void clickImageBlackWhite(ImageView img) {
        if (mGrayColorFilter == null) {
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);
            mGrayColorFilter = new ColorMatrixColorFilter(colorMatrix);
        }

        img.setColorFilter(mGrayColorFilter);
    }

    /**
     * Passing null clears the colour filter and restores the image's own colours.
     */
    public void clickImageBlackWhiteNo(ImageView img) {
        img.setColorFilter(null);
    }

}
