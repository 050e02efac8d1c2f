/*
 * Binds one multi-use coupon row of a RecyclerView list. setDatas loads the picture, tag, status
 * stamp, validity and usage counts into the views resolved by the constructor. It must run on each
 * bind, because a recycled holder keeps the previous coupon's view state. A combined
 * expired/used/refunded test chooses between a greyed look, using a lazily created grayscale
 * filter, and a normal look with an active button. Both the button and the row click read jumpSgin
 * to decide how the order or detail screen is opened.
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
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.util.glideSetup.GlideLoader;
import com.evvotra.mobile.consumer.common.widget.RoundImageView;
import com.evvotra.mobile.consumer.model.MyCouponBack;
import com.evvotra.mobile.consumer.my.MyCouponDetailActivity_;
import com.evvotra.mobile.consumer.seller.SellerOrder2Activity_;

class MyCouponMultiplehViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_desr;
    public TextView tv_name;
    public TextView tv_time;
    public TextView tv_botton;
    public ImageView img_state;
    public RoundImageView iv_pic;
    public TextView tv_number1;
    public TextView tv_number2;

    public TextView tv_number3;

    public TextView tv_picnew;
    public TextView tv_back_price;
    Context mContext;
    /**
     * Cached grayscale filter, created on first need by clickImageBlackWhite and reused for later
     * greyed binds.
     */
    ColorMatrixColorFilter mGrayColorFilter;

    /**
     * Resolves each child view once; setDatas reuses these references on every bind.
     */
    MyCouponMultiplehViewHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        tv_desr = itemView.findViewById(R.id.tv_desr);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_time = itemView.findViewById(R.id.tv_time);
        tv_botton = itemView.findViewById(R.id.tv_botton);
        img_state = itemView.findViewById(R.id.img_state);
        iv_pic = itemView.findViewById(R.id.iv_pic);

        tv_number1 = itemView.findViewById(R.id.tv_number1);
        tv_number2 = itemView.findViewById(R.id.tv_number2);
        tv_number3 = itemView.findViewById(R.id.tv_number3);

        tv_picnew = itemView.findViewById(R.id.tv_picnew);
        tv_back_price = itemView.findViewById(R.id.tv_back_price);
    }

    public void setDatas(MyCouponBack.DataBean.ListBean info) {
        // An empty picture url clears the image, so a recycled row does not show the previous
        // coupon's picture.
        if (!UtilsToolApproach.isEmpty(info.getPic())) {
            GlideLoader.loadImage(mContext, info.getPic(), iv_pic);
        } else {
            iv_pic.setImageDrawable(null);
        }

        // Sgin may be null, so both checks are guarded; null or any other value hides the tag.
        if (info.getSgin()!=null && info.getSgin() == 1) {//1：新人专享优惠券
            tv_picnew.setVisibility(View.VISIBLE);
            tv_picnew.setText("新人专享");
            tv_picnew.setBackgroundResource(R.drawable.new_people_bac);
        } else if (info.getSgin()!=null && info.getSgin() == 4) {//4：会员充值优惠券
            tv_picnew.setVisibility(View.VISIBLE);
            tv_picnew.setText("会员充值礼包");
            tv_picnew.setBackgroundResource(R.drawable.vip_people_bac);
        } else {
            tv_picnew.setVisibility(View.GONE);
        }

        // The stamp is hidden only for status 1, and the refund note is visible only for status 4.
        img_state.setVisibility(info.getStatus() != 1 ? View.VISIBLE : View.GONE);
        tv_back_price.setVisibility(info.getStatus() != 4 ? View.GONE : View.VISIBLE);
        //状态：1.未使用，2.己消费，3.己失效，4.已退款
        switch (info.getStatus()) {
            case  1:
                break;
            case  2:
                img_state.setImageResource(R.mipmap.icon_coupon_hx);
                break;
            case  3:
                // Status 3 keeps the stamp view visible but empty, dropping any image from a
                // previous bind.
                img_state.setImageDrawable(null);
                break;
            case  4:
                img_state.setImageResource(R.mipmap.icon_coupon_back);
                tv_back_price.setText("退款金额：¥"+ UtilsToolApproach.getEffectivePrice(String.valueOf(info.getRefundMoney()))+"\n"+"款项已原路退回至您的支付账号");
                break;
        }

        // A null seller name is shown as empty text rather than keeping the old one.
        tv_name.setText(info.getSellerName() == null ? "" : info.getSellerName());
        tv_desr.setText(info.getName());
        // Both timestamps must be positive, or the validity line is cleared.
        if (info.getStartTime() > 0 && info.getEndTime() > 0) {
            tv_time.setText("有效期：" + UtilsToolApproach.stampToDate(String.valueOf(info.getStartTime())) + "~" + UtilsToolApproach.stampToDate(String.valueOf(info.getEndTime())));
        } else {
            tv_time.setText("");
        }
        // Usage is split over two views: the used count, then a slash and the total, so 2 used of
        // 5 shows 2 and /5.
        tv_number1.setText(info.getMutiUsedCount() + "");
        tv_number2.setText("/" + info.getMutiCount());
        // The remaining count sits between two small grey labels; with 3 left it reads the label,
        // 3, then the unit.
        tv_number3.setText(Html.fromHtml("<font color='#666666'><small>剩余次数</small></font>" + info.getRemnantCount() + "<font color='#666666'><small>次</small></font>"));

        // Greyed when timeType is 2, status is 2 or status is 4, since && binds before ||; status
        // 3 with another timeType stays normal.
        if (info.getTimeType()!=null&&info.getTimeType() == 2 || info.getStatus()!=null&&info.getStatus() == 2 || info.getStatus() == 4) {
            //变灰
            tv_botton.setVisibility(View.GONE);
            tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            tv_desr.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            // RoundImageView is passed as an ImageView, so the same grayscale filter applies to
            // the rounded picture.
            clickImageBlackWhite(iv_pic);
            // Inside this branch, status 1 only occurs with timeType 2; the background is set
            // while the button stays hidden.
            if (info.getStatus() == 1) {
                tv_botton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ticket_bac2));
            }

        } else {
            // The button is shown and wired only for status 1; other statuses hide it below.
            if (info.getStatus() == 1) {
                tv_botton.setVisibility(View.VISIBLE);

                tv_botton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // timeType 2 cannot reach this branch, so a null timeType is what leaves
                        // the button inert.
                        if (info.getTimeType() == null || info.getTimeType() == 2) {
                            return;
                        }

                        // jumpSgin 1 goes to the order screen; any other value, including null,
                        // opens the detail screen instead.
                        if (info.getJumpSgin()!=null&&info.getJumpSgin() == 1 && info.getStatus() == 1) {
                            // Unlike the cash holder, no coupontype extra is sent to the order
                            // screen.
                            Intent intent = new Intent(mContext, SellerOrder2Activity_.class);
                            intent.putExtra("sellerId", info.getSellerId());
                            intent.putExtra("couponId", info.getCouponId());
                            intent.putExtra("couponOrderId", info.getId());
                            intent.putExtra("couponName", info.getName());
                            intent.putExtra("payFrom", 1);
                            intent.putExtra("mycouponpay", true);
                            mContext.startActivity(intent);

                        } else {
                            // The detail screen gets only the code and type, with no validity
                            // extra.
                            MyCouponDetailActivity_
                                    .intent(mContext)
                                    .extra("idcoupon", info.getCode())
                                    .extra("coupontype", info.getType())
                                    .start();
                        }

                    }
                });
            } else {
                tv_botton.setVisibility(View.GONE);
            }
            // Normal colours are set after the button logic, undoing the grey of a recycled row.
            tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.color_654906));
            tv_desr.setTextColor(ContextCompat.getColor(mContext, R.color.color_654906));
            // Clears any grayscale filter carried over from a greyed bind.
            clickImageBlackWhiteNo(iv_pic);
            if (info.getStatus() == 1) {
                tv_botton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ticket_bac2));
            }
        }

        // The listener is re-attached on each bind, so the row opens the detail of the coupon
        // bound most recently.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.getTimeType() == null || info.getTimeType() == 2) {//过期
                    return;
                }
                // For jumpSgin 1 with status 1, a plain Intent starts the detail screen with
                // isHideCode true; otherwise the generated builder starts it without that flag.
                if (info.getJumpSgin()!=null&&info.getJumpSgin() == 1 && info.getStatus() == 1) {
                    Intent intent = new Intent(mContext, MyCouponDetailActivity_.class);
                    intent.putExtra("idcoupon", info.getCode());
                    intent.putExtra("coupontype", info.getType());
                    intent.putExtra("isHideCode", true);
                    mContext.startActivity(intent);
                } else {
                    MyCouponDetailActivity_.intent(mContext)
                            .extra("idcoupon", info.getCode())
                            .extra("coupontype", info.getType())
                            .start();
                }
            }
        });
    }

    /**
     * Creates a zero-saturation ColorMatrix filter on first use and applies the cached instance
     * afterwards.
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
     * A null filter restores the picture's own colours.
     */
    public void clickImageBlackWhiteNo(ImageView img) {
        img.setColorFilter(null);
    }
}
