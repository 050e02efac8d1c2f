/*
 * Shows a list of share coupons in a bottom popup, each row with seller, coupon name, price, sold
 * count, validity dates and commission labels. Callers construct it with a Context, may chain
 * addListener, and then call create(), which builds the popup and the adapter. Until create runs,
 * easyPopup and adapter are null, so the methods that touch them need create to come first.
 * injectData1 replaces the contents of data, a list the adapter holds by reference, and then
 * notifies the adapter. show then opens the popup at the bottom of the anchor's window.
 */
package com.evvotra.mobile.consumer.newsite;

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
import com.evvotra.mobile.consumer.model.ShoppingCartListBean;
import com.evvotra.mobile.consumer.newsite.delegate.SitActivityBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SitShareTicket {

    /**
     * Used to build the popup, to inflate rows and to create the layout manager.
     */
    private Context mContext;
    /**
     * The adapter shares this list, so every update clears and refills this same object instead of
     * assigning a new list.
     */
    private List<SitActivityBean.DataBean.ListBean> data = new ArrayList<>();
    private EasyPopup easyPopup;
    private TextView tvClose;
    private RecyclerView shareZoneRv;
    private ShoppingCartOptionCallBack cartOptionCallBack;
    private ShareTicketAdapter adapter;

    //初始化需要的context
    public SitShareTicket(Context context) {
        this.mContext = context;
    }

    //添加业务需要的监听
    public SitShareTicket addListener(ShoppingCartOptionCallBack callBack) {
        cartOptionCallBack = callBack;
        return this;
    }

    //创建弹窗并设置默认关闭方式
    public SitShareTicket create() {
        easyPopup = new EasyPopup(mContext);
        easyPopup.setContentView(R.layout.share_zone_item)
                .setFocusAndOutsideEnable(true)
                .setWidth(MyApp.sWidthPix)
                .setAnimationStyle(R.style.popWindow_anim_style)
                .setBackgroundDimEnable(true)
                .createPopup();
        // initView reads views from the popup's content view, and addComponentListener uses the
        // tvClose it finds. Both must therefore follow createPopup, in this order.
        initView(easyPopup.getContentView());
        addComponentListener();
        return this;
    }

    //匹配视图
    private void initView(View view) {
        tvClose = view.findViewById(R.id.tv_close);
        shareZoneRv = view.findViewById(R.id.share_zone_Rv);
        // Rows stack vertically. The adapter is created over data, so later refills show up
        // without setting a new adapter.
        shareZoneRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ShareTicketAdapter(mContext, data);
        shareZoneRv.setAdapter(adapter);
    }

    //给视图添加监听
    private void addComponentListener() {
        tvClose.setOnClickListener(view -> easyPopup.dismiss());
    }

    /**
     * The list and adapter are touched only when the goods count is non-zero; a zero count leaves
     * the rows as they were.
     */
    public void injectData(ShoppingCartListBean.DataBean dataBean) {
        showContent(dataBean.getGoodsCount(), dataBean.getAmount());
        if (dataBean.getGoodsCount() != 0) {
            data.clear();
            data.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * ArrayList.addAll copies the element references, so later changes to shareCommission itself
     * reach the popup only when this is called again.
     */
    public void injectData1(ArrayList<SitActivityBean.DataBean.ListBean> shareCommission) {
        data.clear();
        data.addAll(shareCommission);
        adapter.notifyDataSetChanged();
    }

    /**
     * Empties the rows but leaves the popup open or closed as it was.
     */
    public void clearAll() {
        showContent(0, 0);
        data.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * The anchor only supplies the window to attach to. The popup is placed at the bottom with no
     * x or y offset.
     */
    public void show(View anchor) {
        easyPopup.showAtLocation(anchor, Gravity.BOTTOM,0,0);
    }

    @SuppressLint("DefaultLocale")
    private void showContent(int goodsCount, double amount) {

    }

    /**
     * Renders each coupon row from the shared list. Several views are set in both branches of a
     * check so that a recycled holder does not keep the previous coupon's state.
     */
    private class ShareTicketAdapter extends RecyclerView.Adapter<ShoppingCartHolder> {

        private Context context;
        private List<SitActivityBean.DataBean.ListBean> arrayList;

        public ShareTicketAdapter(Context context, List<SitActivityBean.DataBean.ListBean> arrayList) {
            this.context = context;
            this.arrayList = arrayList;
        }

        @NonNull
        @Override
        public ShoppingCartHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ShoppingCartHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_new_zone_data, parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ShoppingCartHolder holder, final int position) {
            holder.zoneName.setText(arrayList.get(position).getSellerName());
            // type is compared with equals called on the literal, so a null type matches no branch
            // instead of throwing.
            String type = arrayList.get(position).getType();
            String limitAmount = arrayList.get(position).getLimitAmount();
            arrayList.get(position).getMutiCount();
            arrayList.get(position).getMutiUnit();
            Double marketPrice = arrayList.get(position).getMarketPrice();
            // setFlags replaces the paint's flags with strike-through alone, so the market price
            // always appears struck out.
            holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.zone_text.setVisibility(View.GONE);

            // The description line appears only when UtilsToolApproach.isEmpty reports the text as
            // non-empty; otherwise it is set to GONE and takes no space.
            if (!UtilsToolApproach.isEmpty(arrayList.get(position).getDescribe())) {
                holder.zone_describe.setVisibility(View.VISIBLE);
                holder.zone_describe.setText(arrayList.get(position).getDescribe());
            } else {
                holder.zone_describe.setVisibility(View.GONE);
            }

            // Types other than cash load getPicture into zoneImage through Glide and hide the
            // face-value text.
            if ("cash".equals(type)) {
                holder.tv_cash_price.setVisibility(View.VISIBLE);
                // 现金券显示面值
                holder.tv_cash_price.setText(Html.fromHtml("<font color='#FF2A2A'><big><big>" + UtilsToolApproach.getEffectivePrice(String.valueOf(arrayList.get(position).getFaceValue())) + "</big></big></font><font color='#FF2A2A'>元</font> <font color='#FF2A2A'><br>现金券</br></font>"));
            } else {
                Glide.with(context).load(arrayList.get(position).getPicture()).into(holder.zoneImage);
                holder.tv_cash_price.setVisibility(View.GONE);
            }

            // Formats the price to two decimals before getPriceTwoPo, so 12.5 becomes "12.50" and
            // 3 becomes "3.00".
            DecimalFormat decimalFormat = new DecimalFormat("0.00");

            // The sold line differs by type, and only cash adds the spend threshold. An unknown
            // type leaves zoneSell's previous text. A null perCapital is treated like one whose
            // integer part is zero.
            try {
                if ("cash".equals(type)) {
                    // Only intValue is tested, so a per-capita value of 0.5 is left out while 25.8
                    // is shown.
                    if (arrayList.get(position).getPerCapital() != null && arrayList.get(position).getPerCapital().intValue() != 0) {
                        holder.zoneSell.setText("已售 " + arrayList.get(position).getSaleCount() + " | 满" + limitAmount + "可用 | 人均：¥" + arrayList.get(position).getPerCapital());
                    } else {
                        holder.zoneSell.setText("已售 " + arrayList.get(position).getSaleCount() + " | 满" + limitAmount + "可用");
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

            // Only product rows show a market price, and only when it is non-zero. Other types
            // clear the text but keep whatever visibility the recycled holder had.
            if ("product".equals(type)) {
                if (marketPrice != 0) {
                    holder.marketPrice.setVisibility(View.VISIBLE);
                    holder.marketPrice.setText("￥" + UtilsToolApproach.getPriceTwoPo(String.valueOf(marketPrice)));
                } else {
                    holder.marketPrice.setVisibility(View.GONE);
                }
            } else {
                holder.marketPrice.setText("");
            }

            holder.zoneMoney.setText("￥" + UtilsToolApproach.getPriceTwoPo(decimalFormat.format(arrayList.get(position).getPrice())));
            // 设置有效期
            holder.zoneData.setText("有效期:" + UtilsToolApproach.stampToDate4(String.valueOf(arrayList.get(position).getStartTime()))
                    + "~" + UtilsToolApproach.stampToDate4(String.valueOf(arrayList.get(position).getEndTime())));

            holder.zoneTicket.setText(arrayList.get(position).getCouponName());


            // A failure in the commission lines is logged, and the rest of the row stays bound.
            try {

                // The share commission is shown as an amount only when it is above zero. The
                // future commission below follows the same rule but is shown with a percent sign.
                if (arrayList.get(position).getShareCommission() > 0) {
                    holder.shareCommission.setVisibility(View.VISIBLE);
                    holder.shareCommission.setText("  " + "分享赚" + UtilsToolApproach.getEffectivePrice(arrayList.get(position).getShareCommission()+"") + "元");
                } else {
                    holder.shareCommission.setVisibility(View.GONE);
                }

                if (arrayList.get(position).getFutureCommission() > 0) {
                    holder.futureCommission.setVisibility(View.VISIBLE);
                    holder.futureCommission.setText("  " + "关联订单约赚" + UtilsToolApproach.getEffectivePrice((arrayList.get(position).getFutureCommission())+"") + "%");
                } else {
                    holder.futureCommission.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }
    }

    /**
     * Caches the row's views by id from activity_new_zone_data. zone_text is looked up here, but
     * every bind hides it.
     */
    private class ShoppingCartHolder extends RecyclerView.ViewHolder {

        private RoundImageView zoneImage;
        private TextView zoneName, zoneTicket, zoneSell, zoneMoney, zoneData,marketPrice;
        private TextView tv_cash_price;
        private CheckBox zone_text;
        private TextView zone_describe;
        private TextView shareCommission;
        private TextView futureCommission;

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
            shareCommission = itemView.findViewById(R.id.shareCommission);
            futureCommission = itemView.findViewById(R.id.futureCommission);
            zone_text = itemView.findViewById(R.id.zone_text);
            zone_describe = itemView.findViewById(R.id.zone_describe);
        }
    }

    /**
     * The callback contract accepted by addListener: changeNum receives a goods standard id and
     * its new quantity, while settle and deleteAll take no arguments.
     */
    public interface ShoppingCartOptionCallBack {

        void changeNum(String goods_standard_id, int newNum);

        void settle();

        void deleteAll();

    }

}
