/*
 * Binds one coupon record to a list row: it loads the picture, shows a tag for sign values 1 and
 * 4, picks a state icon and refund note from the status, shows the validity range, and either
 * greys the row out or keeps normal colors. setDatas must run on every bind, and it sets each view
 * both ways so a reused holder does not keep the previous row's look. The gray filter is built
 * once per holder and reused. The row and its action button each start a detail or order screen,
 * depending on the coupon's flags.
 */
package com.evvotra.mobile.consumer.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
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

class MyCouponProuctViewHolder extends RecyclerView.ViewHolder {
    Context mContexta;
    public TextView tv_desr;
    public TextView tv_name;
    public TextView tv_time;
    public TextView tv_botton;
    public ImageView img_state;
    public RoundImageView iv_pic;
    public TextView tv_picnew;
    public TextView tv_back_price;

    /**
     * Zero-saturation filter, created on first use and shared by later clickImageBlackWhite calls
     * on this holder.
     */
    ColorMatrixColorFilter mGrayColorFilter;

    MyCouponProuctViewHolder(View view, Context context) {
        super(view);
        mContexta = context;
        tv_desr = (TextView) view.findViewById(R.id.tv_desr);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_botton = (TextView) view.findViewById(R.id.tv_botton);
        img_state = (ImageView) view.findViewById(R.id.img_state);
        iv_pic = (RoundImageView) view.findViewById(R.id.iv_pic);
        tv_picnew = (TextView) view.findViewById(R.id.tv_picnew);
        tv_back_price = (TextView) view.findViewById(R.id.tv_back_price);
    }

    public void setDatas(final MyCouponBack.DataBean.ListBean info) {
        if (!UtilsToolApproach.isEmpty(info.getPic())) {
            GlideLoader.loadImage(mContexta, info.getPic(), iv_pic);
        } else {
            // Clears a picture left over from a reused row when this record has none.
            iv_pic.setImageDrawable(null);
        }

        // The null check comes first because sign is a boxed value; null or any value other than 1
        // and 4 hides the tag.
        if (info.getSgin() != null && info.getSgin() == 1) {
            tv_picnew.setVisibility(View.VISIBLE);
            tv_picnew.setText("新人专享");
            tv_picnew.setBackgroundResource(R.drawable.new_people_bac);
        } else if (info.getSgin() != null && info.getSgin() == 4) {
            tv_picnew.setVisibility(View.VISIBLE);
            tv_picnew.setText("会员充值礼包");
            tv_picnew.setBackgroundResource(R.drawable.vip_people_bac);
        } else {
            tv_picnew.setVisibility(View.GONE);
        }

        // Status 1 hides the state icon and every other status shows it; only status 4 shows the
        // refund text.
        img_state.setVisibility(info.getStatus() == 1 ? View.GONE : View.VISIBLE);
        tv_back_price.setVisibility(info.getStatus() == 4 ? View.VISIBLE : View.GONE);
        // No default case is needed: status 1 has the icon hidden anyway, and status 3 clears any
        // drawable a reused row still carries.
        switch (info.getStatus()) {
            case 2:
                img_state.setImageResource(R.mipmap.icon_coupon_hx);
                break;
            case 3:
                img_state.setImageDrawable(null);
                break;
            case 4:
                img_state.setImageResource(R.mipmap.icon_coupon_back);
                tv_back_price.setText("退款金额：¥" + UtilsToolApproach.getEffectivePrice(String.valueOf(info.getRefundMoney())) + "\n款项已原路退回至您的支付账号");
                break;
        }

        tv_name.setText((info.getSellerName() == null ? "" : info.getSellerName()));
        tv_desr.setText(info.getName());

        // Both timestamps must be positive; if either is zero or negative the line is blanked
        // rather than showing half a range.
        if (info.getStartTime() > 0 && info.getEndTime() > 0) {
            tv_time.setText("有效期：" + UtilsToolApproach.stampToDate(String.valueOf(info.getStartTime())) + "~" + UtilsToolApproach.stampToDate(String.valueOf(info.getEndTime())));
        } else {
            tv_time.setText("");
        }

        // Greys the row when timeType is 2 or status is 2 or 4; for example status 4 with timeType
        // 1 is grey with no button, while status 1 with timeType 1 takes the normal branch.
        if ((info.getTimeType() != null && info.getTimeType() == 2) || (info.getStatus() != null && info.getStatus() == 2) || info.getStatus() == 4) {
            // 过期显示灰色
            tv_botton.setVisibility(View.GONE);
            tv_name.setTextColor(ContextCompat.getColor(mContexta, R.color.color_999999));
            tv_desr.setTextColor(ContextCompat.getColor(mContexta, R.color.color_999999));
            clickImageBlackWhite(iv_pic);
            if (info.getStatus() == 1) {
                tv_botton.setBackground(ContextCompat.getDrawable(mContexta, R.drawable.ticket_bac2));
            }
        } else {
            // Only status 1 gets a visible button with a handler; other statuses in this branch
            // hide it.
            if (info.getStatus() == 1) {
                tv_botton.setVisibility(View.VISIBLE);
                tv_botton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked again at click time, so a null or 2 timeType makes the button do
                        // nothing.
                        if (info.getTimeType() == null || info.getTimeType() == 2) {
                            return;
                        }
                        // jumpSgin 1 on a status 1 coupon opens the seller order screen with
                        // seller, coupon and order ids, payFrom 1 and the mycouponpay flag;
                        // anything else opens the coupon detail by code and type.
                        if (info.getJumpSgin() != null && info.getJumpSgin() == 1 && info.getStatus() == 1) {
                            Intent intent = new Intent(mContexta, SellerOrder2Activity_.class);
                            intent.putExtra("sellerId", info.getSellerId());
                            intent.putExtra("couponId", info.getCouponId());
                            intent.putExtra("couponOrderId", info.getId());
                            intent.putExtra("couponName", info.getName());
                            intent.putExtra("payFrom", 1);
                            intent.putExtra("mycouponpay", true);
                            mContexta.startActivity(intent);
                        } else {
                            MyCouponDetailActivity_.intent(mContexta).extra("idcoupon", info.getCode()).extra("coupontype", info.getType()).start();
                        }
                    }
                });
            } else {
                tv_botton.setVisibility(View.GONE);
            }
            tv_name.setTextColor(ContextCompat.getColor(mContexta, R.color.color_654906));
            tv_desr.setTextColor(ContextCompat.getColor(mContexta, R.color.color_654906));
            // Removes a gray filter that a reused holder may still carry from a greyed row.
            clickImageBlackWhiteNo(iv_pic);
            if (info.getStatus() == 1) {
                tv_botton.setBackground(ContextCompat.getDrawable(mContexta, R.drawable.ticket_bac2));
            }
        }

        // Replaced on every bind, so a row tap always acts on the current record.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.getTimeType() == null || info.getTimeType() == 2) {
                    return;
                }
                // The jumpSgin case opens the same detail screen but adds isHideCode true;
                // otherwise the generated builder starts it without that extra.
                if (info.getJumpSgin() != null && info.getJumpSgin() == 1 && info.getStatus() == 1) {
                    Intent intent = new Intent(mContexta, MyCouponDetailActivity_.class);
                    intent.putExtra("idcoupon", info.getCode());
                    intent.putExtra("coupontype", info.getType());
                    intent.putExtra("isHideCode", true);
                    mContexta.startActivity(intent);
                } else {
                    MyCouponDetailActivity_.intent(mContexta).extra("idcoupon", info.getCode()).extra("coupontype", info.getType()).start();
                }
            }
        });
    }


    /**
     * 让图片黑白
     */
    public void clickImageBlackWhite(ImageView imageView) {

        if (mGrayColorFilter == null) {
            ColorMatrix cMatrix = new ColorMatrix();
            cMatrix.setSaturation(0);
            mGrayColorFilter = new ColorMatrixColorFilter(cMatrix);
        }
        imageView.setColorFilter(mGrayColorFilter);

    }

    /**
     * 清除图片的黑白效果
     */
    public void clickImageBlackWhiteNo(ImageView imageView) {
        imageView.setColorFilter(null);
    }
}
