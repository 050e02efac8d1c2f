/*
 * Lists a seller's repurchase coupons from a RepurchaseVouchersMode passed in the intent. After
 * views are bound, initView stops silently on a forced-out state or a missing model or data, then
 * titles the page with the seller name. It shows a no-activity message when the coupon list is
 * null or empty, and otherwise fills the RecyclerView through Adapter. Each row shows name, price,
 * quantity, validity, picture and sold count, and a tap opens RepeatPurchaseActivity_ with that
 * row's coupon id.
 */
package com.evvotra.mobile.consumer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.RoundImageView;
import com.evvotra.mobile.consumer.model.RepurchaseVouchersMode;
import com.evvotra.mobile.consumer.seller.RepeatPurchaseActivity_;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 复购活动页面
 */
@EActivity(R.layout.activity_duplicatepurchase)
public class DuplicatePurchaseVoucherActivity extends BaseActivity {
    @ViewById TextView tv_title,tv_nodata;
    @ViewById RecyclerView rcv;
    /**
     * Read from the intent as a Serializable by the subclass before views are bound, so it is
     * already set when initView runs.
     */
    @Extra RepurchaseVouchersMode mRepurchaseMode;

    @AfterViews void initView() {
        // Each early return leaves the views as the layout defines them, with no title or list
        // set.
        if (isForceOut()) {
            return;
        }
        if (mRepurchaseMode == null) {
            return;
        }
        if (mRepurchaseMode.getData() == null) {
            return;
        }

        tv_title.setText(mRepurchaseMode.getData().getSellerName());
        // A null list and an empty one end the same way: list hidden, message shown.
        if (mRepurchaseMode.getData().getCouponMultiples() == null) {
            rcv.setVisibility(View.GONE);
            tv_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setText(Html.fromHtml("抱歉，商家暂时没有活动哦<br>去看看商家的其他活动吧~"));
            return;
        }
        if (mRepurchaseMode.getData().getCouponMultiples().size() <= 0) {
            rcv.setVisibility(View.GONE);
            tv_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setText(Html.fromHtml("抱歉，商家暂时没有活动哦<br>去看看商家的其他活动吧~"));
            return;
        } else {
            tv_nodata.setVisibility(View.GONE);
            rcv.setVisibility(View.VISIBLE);
        }
        rcv.setLayoutManager(new LinearLayoutManager(DuplicatePurchaseVoucherActivity.this));
        rcv.setAdapter(new Adapter(DuplicatePurchaseVoucherActivity.this, mRepurchaseMode.getData().getCouponMultiples()));
        // Only the branch with at least one coupon reaches here, so the adapter never wraps a null
        // list.
        rcv.getAdapter().notifyDataSetChanged();
    }

    /**
     * Closes the page; the subclass binds it to the ll_back view.
     */
    @Click void ll_back() {
        DuplicatePurchaseVoucherActivity.this.finish();
    }

    class Adapter extends RecyclerView.Adapter<Holder> {
        /**
         * Keeps the list object it was given, so rows reflect that list rather than a copy.
         */
        private Context context;
        private List<RepurchaseVouchersMode.DataBean.CouponMultipleList> list;

        public Adapter(Context context, List<RepurchaseVouchersMode.DataBean.CouponMultipleList> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout
                    .item_duplicate_ticket, parent, false));
        }

        @SuppressLint("DefaultLocale") @Override
        public void onBindViewHolder(@NonNull final Holder holder, int position) {
            RepurchaseVouchersMode.DataBean.CouponMultipleList bean = list.get
                    (position);

            holder.tv_name.setText(bean.getCouponName());

            holder.tv_pric.setText("¥" + UtilsToolApproach.getEffectivePrice(String.valueOf(bean
            .getPrice())));

            // Count and unit are joined with no space, so a count of 3 and a unit U show as 数量3U.
            holder.tv_desr.setText("数量" + bean.getMutiCount() + bean.getMutiUnit());
            // The validity line is set only when both timestamps are positive. Otherwise tv_time
            // is cleared.
            if (bean.getStartTime() > 0 && bean.getEndTime() > 0) {
                holder.tv_time.setText("有效期：" + UtilsToolApproach.stampToDate
                        (String.valueOf(bean.getStartTime())) +
                        "~" + UtilsToolApproach.stampToDate(String.valueOf(bean
                                .getEndTime())));
            } else {
                // Holders are recycled, so without this clear a row lacking times would keep
                // another coupon's validity text.
                holder.tv_time.setText("");
            }
            // Empty picture text skips the image load and clears iv_pic.
            if (!UtilsToolApproach.isEmpty(bean.getPictures())) {
                Global.displayImage(context, holder.iv_pic, bean.getPictures());
            } else {
                // Clearing the drawable stops a recycled row from showing the previous coupon's
                // picture.
                holder.iv_pic.setImageDrawable(null);
            }
            holder.tv_count.setText("已售 "+bean.getSaleCount()+bean.getMutiUnit());
            //立即购买
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the holder at click time, not taken from the
                    // bind-time position, so the coupon id matches where the row currently sits.
                    RepeatPurchaseActivity_.intent(context).extra("id", list.get(holder
                            .getAdapterPosition()).getCouponId()).start();
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Looks up each row's views once when the holder is created, so binding only sets their
     * contents.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView tv_pric, tv_name, tv_desr, tv_time, tv_count,tv_buy;
        RoundImageView iv_pic;

        Holder(View view) {
            super(view);
            tv_pric = view.findViewById(R.id.tv_pric);
            iv_pic = view.findViewById(R.id.iv_pic);
            tv_name = view.findViewById(R.id.tv_name);
            tv_desr = view.findViewById(R.id.tv_desr);
            tv_count = view.findViewById(R.id.tv_count);
            tv_time = view.findViewById(R.id.tv_time);
            tv_buy = view.findViewById(R.id.tv_buy);
        }
    }
}
