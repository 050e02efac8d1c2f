/*
 * Shows a bottom popup that lists coupon and activity entries in a vertical RecyclerView. create
 * builds the popup, finds its views and attaches an adapter that holds the same list object as the
 * data field. The inject and clear methods refill or empty that list in place and notify the
 * adapter. Each row is bound from an ActivityBean.DataBean.ListBean, and its type ("cash",
 * "multiple" or "product") decides which price, sales and image views are shown.
 */
package com.evvotra.mobile.consumer.home.delegate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.RoundImageView;
import com.evvotra.mobile.consumer.common.widget.popup.EasyPopup;
import com.evvotra.mobile.consumer.home.bean.ActivityBean;
import com.evvotra.mobile.consumer.model.ShoppingCartListBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ShareTicket {
    private RecyclerView shareZoneRv;
    private TextView tvClose;
    private EasyPopup easyPopup;
    private ShareTicketAdapter adapter;
    private ShoppingCartOptionCallBack cartOptionCallBack;
    private Context mContext;
    /**
     * The adapter keeps this exact list instance, so every update clears and refills it in place
     * and then calls notifyDataSetChanged instead of handing the adapter a new reference.
     */
    private List<ActivityBean.DataBean.ListBean> data = new ArrayList<>();

    public ShareTicket(Context mContext) {
        this.mContext = mContext;
    }

    public ShareTicket addListener(ShoppingCartOptionCallBack cartOptionCallBack) {
        this.cartOptionCallBack = cartOptionCallBack;
        return this;
    }

    /**
     * Must run before show, injectData, injectData1 or clearAll, because it creates easyPopup and
     * adapter, which those methods use. It returns this so it can be chained after addListener.
     */
    public ShareTicket create() {
        easyPopup = new EasyPopup(mContext);
        easyPopup.setContentView(R.layout.share_zone_item)
                .setFocusAndOutsideEnable(true)
                .setWidth(MyApp.sWidthPix)
                .setAnimationStyle(R.style.popWindow_anim_style)
                .setBackgroundDimEnable(true)
                .createPopup();
        // The content view only exists once createPopup has run, so the view lookups and the close
        // listener have to come after the builder chain.
        initView(easyPopup.getContentView());
        addComponentListener();
        return this;
    }

    private void initView(View view) {
        tvClose = view.findViewById(R.id.tv_close);
        shareZoneRv = view.findViewById(R.id.share_zone_Rv);
        shareZoneRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Passing the shared data list here is what lets the inject methods update the rows
        // without touching the adapter.
        adapter = new ShareTicketAdapter(mContext, data);
        shareZoneRv.setAdapter(adapter);
    }

    private void addComponentListener() {
        tvClose.setOnClickListener(v -> easyPopup.dismiss());
    }

    public void injectData(ShoppingCartListBean.DataBean bean) {
        showContent(bean.getGoodsCount(), bean.getAmount());
        // A goods count of zero returns here and leaves the list and adapter as they were.
        if (bean.getGoodsCount() == 0) return;
        data.clear();
        data.addAll(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies the given entries into the shared list rather than keeping the caller's list, so
     * later changes to data1 don't reach the popup. For example, three entries give getItemCount
     * 3.
     */
    public void injectData1(ArrayList<ActivityBean.DataBean.ListBean> data1) {
        data.clear();
        data.addAll(data1);
        adapter.notifyDataSetChanged();
    }

    //清空所有数据
    public void clearAll() {
        // Resets the summary to zero items and a zero total, then empties the list so the popup
        // shows no rows.
        showContent(0, 0D);
        data.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Anchors the popup at the bottom of parent's window with no offset. easyPopup is only set by
     * create, so create must have run first.
     */
    public void show(View parent) {
        easyPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }


    @SuppressLint("DefaultLocale")
    private void showContent(int num, double totalPrice) {
    }


    /**
     * Caches the row's view lookups once per inflated row, so binding does no findViewById calls.
     */
    private class ShoppingCartHolder extends RecyclerView.ViewHolder {

        private RoundImageView zoneImage;
        private TextView zoneName;
        private TextView zoneTicket;
        private TextView zoneSell;
        private TextView zoneMoney;
        private TextView zoneData;
        private TextView marketPrice;
        private TextView tv_cash_price;
        private TextView shareCommission;//分享赚
        private TextView futureCommission;//关联订单约赚
        private CheckBox zone_text;
        private TextView zone_describe;


        ShoppingCartHolder(View itemView) {
            super(itemView);
            zoneImage = itemView.findViewById(R.id.zone_image);
            zoneName = itemView.findViewById(R.id.zone_Name);
            zoneTicket = itemView.findViewById(R.id.zone_ticket);
            zoneSell = itemView.findViewById(R.id.zone_sell);
            zoneMoney = itemView.findViewById(R.id.zone_money);
            zoneData = itemView.findViewById(R.id.zone_data);
            marketPrice = itemView.findViewById(R.id.marketPrice);
            tv_cash_price = itemView.findViewById(R.id.tv_cash_price);
            shareCommission = itemView.findViewById(R.id.shareCommission);//分享赚
            futureCommission = itemView.findViewById(R.id.futureCommission);//关联订单约赚
            zone_text = itemView.findViewById(R.id.zone_text);
            zone_describe = itemView.findViewById(R.id.zone_describe);
        }
    }


    private class ShareTicketAdapter extends RecyclerView.Adapter<ShoppingCartHolder> {

        private List<ActivityBean.DataBean.ListBean> arrayList;
        private Context context;

        public ShareTicketAdapter(Context context, List<ActivityBean.DataBean.ListBean> arrayList) {
            this.context = context;
            this.arrayList = arrayList;
        }

        @Override
        @NonNull
        public ShoppingCartHolder onCreateViewHolder(@NonNull ViewGroup paret, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself. Inflating with
            // the parent still applies the row layout's parameters.
            return new ShoppingCartHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_new_zone_data, paret, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ShoppingCartHolder holder, int position) {

            holder.zoneName.setText(arrayList.get(position).getSellerName());

            String type = arrayList.get(position).getType();

            String condition = arrayList.get(position).getLimitAmount();

            arrayList.get(position).getMutiCount();

            arrayList.get(position).getMutiUnit();

            Double marketAmount = arrayList.get(position).getMarketPrice();

            //添加中划线
            holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // The checkbox is hidden for every row in this popup.
            holder.zone_text.setVisibility(View.GONE);

            // Both branches set visibility, so a reused holder never keeps the description state
            // of an earlier row.
            if (UtilsToolApproach.isEmpty(arrayList.get(position).getDescribe())) {
                holder.zone_describe.setVisibility(View.GONE);
            } else {
                holder.zone_describe.setVisibility(View.VISIBLE);
                holder.zone_describe.setText(arrayList.get(position).getDescribe());
            }

            // Cash coupons show their face value as styled HTML text with a cash-coupon label
            // instead of loading a picture. Other types load the picture with Glide and hide the
            // cash label.
            if ("cash".equals(type)) {
                holder.tv_cash_price.setVisibility(View.VISIBLE);
                holder.tv_cash_price.setText(Html.fromHtml("<font color='#FF2A2A'><big><big>" + UtilsToolApproach.getEffectivePrice(String.valueOf(arrayList.get(position).getFaceValue())) + "</big></big></font>" +
                        "<font color='#FF2A2A'>元</font> <font color='#FF2A2A'><br>现金券</br></font>"));
            } else {
                Glide.with(context).load(arrayList.get(position).getPicture()).into(holder.zoneImage);
                holder.tv_cash_price.setVisibility(View.GONE);
            }

            DecimalFormat df = new DecimalFormat("0.00");
            try {
                if ("cash".equals(type)) {
                    // intValue truncates, so a fractional per-capita value below one counts as
                    // zero and is left out. For example, type "cash", 30 sold, limit "100" and
                    // per-capita 50 gives "已售 30 | 满100可用 | 人均：¥50".
                    if (arrayList.get(position).getPerCapital() != null && arrayList.get(position).getPerCapital().intValue() != 0) {
                        holder.zoneSell.setText("已售 " + arrayList.get(position).getSaleCount() + " | 满" + condition + "可用 | 人均：¥" + arrayList.get(position).getPerCapital());
                    } else {
                        holder.zoneSell.setText("已售 " + arrayList.get(position).getSaleCount() + " | 满" + condition + "可用");
                    }
                } else if ("multiple".equals(type)) {
                    if (arrayList.get(position).getPerCapital() != null && arrayList.get(position).getPerCapital().intValue() != 0) {
                        holder.zoneSell.setText("已售 " + arrayList.get(position).getSaleCount() + " | 人均：¥" + arrayList.get(position).getPerCapital());
                    } else {
                        holder.zoneSell.setText("已售 " + arrayList.get(position).getSaleCount());
                    }
                } else if ("product".equals(type)) {
                    if (arrayList.get(position).getPerCapital() != null && arrayList.get(position).getPerCapital().intValue() != 0) {
                        holder.zoneSell.setText("已售 " + arrayList.get(position).getSaleCount() + " | 人均：¥" + arrayList.get(position).getPerCapital());
                    } else {
                        holder.zoneSell.setText("已售 " + arrayList.get(position).getSaleCount());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only products show a struck-through market price, and only when it is non-zero.
            if ("product".equals(type)) {
                if (marketAmount != 0) {
                    holder.marketPrice.setVisibility(View.VISIBLE);
                    holder.marketPrice.setText("￥" + UtilsToolApproach.getPriceTwoPo(String.valueOf(marketAmount)));
                } else {
                    holder.marketPrice.setVisibility(View.GONE);
                }
            } else {
                holder.marketPrice.setText("");
            }
            // df formats the price to two decimals before getPriceTwoPo is applied. For example,
            // 12.5 becomes "12.50".
            holder.zoneMoney.setText("￥" + UtilsToolApproach.getPriceTwoPo(df.format(arrayList.get(position).getPrice())));

            // The validity range is two timestamps formatted by stampToDate4 and joined with "~".
            holder.zoneData.setText("有效期:" + UtilsToolApproach.stampToDate4(String.valueOf(arrayList.get(position).getStartTime()))
                    + "~" + UtilsToolApproach.stampToDate4(String.valueOf(arrayList.get(position).getEndTime())));

            holder.zoneTicket.setText(arrayList.get(position).getCouponName());

            try {
                // Each commission label is shown only for a positive value. The share commission
                // gets a 元 suffix, and the linked-order commission gets a % suffix.
                if (arrayList.get(position).getShareCommission() > 0) {
                    holder.shareCommission.setVisibility(View.VISIBLE);
                    holder.shareCommission.setText("  分享赚" + UtilsToolApproach.getEffectivePrice((arrayList.get(position).getShareCommission() + "")) + "元");
                } else {
                    holder.shareCommission.setVisibility(View.GONE);
                }
                if (arrayList.get(position).getFutureCommission() > 0) {
                    holder.futureCommission.setVisibility(View.VISIBLE);
                    holder.futureCommission.setText("  关联订单约赚" + UtilsToolApproach.getEffectivePrice((arrayList.get(position).getFutureCommission() + "")) + "%");
                } else {
                    holder.futureCommission.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // This reads the shared list directly, so it is 0 after clearAll and follows every
            // in-place refill.
            return arrayList.size();
        }
    }

    public interface ShoppingCartOptionCallBack {
        void changeNum(String id, int c);

        void deleteAll();

        void settle();
    }

}
