/*
 * Shows a pull-to-refresh, paged list of coupons for the current user's seller boss, fetched ten
 * at a time and bound into two row layouts by coupon type. initView sets up the list and starts
 * the first refresh. Refresh and load-more adjust page and call loadData. parseJson, matched by
 * the api name given to getNetwork, stops the spinner, clears or extends the shared list and
 * updates the blank view. The adapter styles each row by stock, grays sold-out images with one
 * shared filter, and opens a type-specific coupon screen on tap while stock remains.
 */
package com.evvotra.mobile.consumer.newsite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.BlankViewDisplay;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.model.Seller;
import com.evvotra.mobile.consumer.model.TicketCenterBack;
import com.evvotra.mobile.consumer.seller.CashCouponActivity_;
import com.evvotra.mobile.consumer.seller.ProductCouponActivity_;
import com.evvotra.mobile.consumer.seller.RepeatPurchaseActivity_;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_hot_sit)
public class SitHotActivity extends BaseActivity {
    @ViewById
    protected View blankLayout;//空白页面

    /**
     * Shared with the Adapter by reference: parseJson clears and appends to this same list and
     * then calls notifyDataSetChanged, so the adapter always sees its current contents.
     */
    private List<TicketCenterBack.DataBean.ListBean> list = new ArrayList<>();
    /**
     * 1-based page index sent with each request. onRefresh resets it to 1 and onLoadMore raises it
     * before the request goes out. parseJson tests page == 1 to tell a refresh reply from a
     * load-more reply.
     */
    int page = 1;
    /**
     * Also the size of a full page: a reply with any other item count is treated as the last page
     * and turns load-more off.
     */
    int pageSize = 10;
    @ViewById
    RecyclerView rcv;
    //下拉刷新
    @ViewById
    SmartRefreshLayout refresh_layout;
    /**
     * Retrying from the blank view reruns a pull-to-refresh, which resets page to 1.
     */
    View.OnClickListener onClickRetry = v -> refresh_layout.autoRefresh();
    @Click
    void ll_back() {
        finish();
    }

    @AfterViews
    void initView() {
        // When isForceOut() is true, all setup is skipped: the list gets no adapter and no request
        // is made.
        if (isForceOut()) {
            return;
        }
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setAdapter(new Adapter(this, list));
        // onRefresh turns load-more back on, because an earlier short page may have switched it
        // off.
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                refresh_layout.setEnableLoadMore(true);
                loadData();
            }
        });
        // Triggers onRefresh, so the first request is sent with page 1.
        refresh_layout.autoRefresh();
    }

    private void loadData() {
        // Uses sellerBossIdCircle when it is above zero and sellerBossId otherwise. For example, a
        // circle id of 0 and a boss id of 42 sends sellerBossId=42. num carries pageSize.
        String url = "https://api.shop-portal.example/api/portal/noa/boss/coupon/list?sellerBossId=" + (MyApp.sUserObject.sellerBossIdCircle > 0 ? MyApp.sUserObject.sellerBossIdCircle : MyApp.sUserObject.sellerBossId) + "&memberId=" + MyApp.sUserObject.id + "&page=" + page + "&num=" + pageSize;
        // The second argument is the api name that parseJson compares against, so the two strings
        // must stay equal.
        getNetwork(url, "https://api.shop-portal.example/api/portal/noa/boss/coupon/list");

    }

    //解析接口返回结果
    @Override
    public void parseJson(int code, JSONObject map, String apiName, int statusCode, Object datar) throws JSONException {
        super.parseJson(code, map, apiName, statusCode, datar);
        if (apiName.equals("https://api.shop-portal.example/api/portal/noa/boss/coupon/list")) {
            // Which spinner to stop depends on page: a refresh set it to 1, a load-more to 2 or
            // more.
            if (page == 1) {
                if (refresh_layout != null)
                    refresh_layout.finishRefresh(); //传入false表示刷新失败
            } else {
                if (refresh_layout != null)
                    refresh_layout.finishLoadMore(); //传入false表示加载失败
            }
            // Any positive code is handled as a failure. A refresh clears the list, while a failed
            // load-more keeps it and steps page back. Code 666 picks the no-network image and text; every other positive
            // code shows the empty-data state.
            if (code > 0) {
                // Example: load-more from page 2 raises page to 3. If that reply fails, page drops
                // back to 2, so the next load-more asks for page 3 again.
                if (page == 1)
                    list.clear();
                else
                    page--;
                if (rcv != null && rcv.getAdapter() != null)
                    rcv.getAdapter().notifyDataSetChanged();
                BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry,code==NetworkImpl.CODE_NO_NETWORK?R.mipmap.ic_exception_no_network:R.mipmap. blank_coupon_bac, code==NetworkImpl.CODE_NO_NETWORK?"咦？咋木有网了呢~":"暂无数据~");
            } else {
                // Only a zero or negative code reaches here, and the whole reply is parsed with
                // Gson into TicketCenterBack.
                TicketCenterBack ticketCenterBack = new Gson().fromJson(map.toString(), TicketCenterBack.class);
                // A refresh replaces the list and a load-more appends to it.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(ticketCenterBack.getData().getList());
                rcv.getAdapter().notifyDataSetChanged();
                // With pageSize 10, replies of 10 and 10 keep load-more on. A reply of 4 turns it
                // off until the next refresh turns it back on.
                if (ticketCenterBack.getData().getList().size() != pageSize) {
                    refresh_layout.setEnableLoadMore(false);
                }
                BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry, R.mipmap. blank_coupon_bac, "暂无数据~");


            }
        }

    }
    /**
     * Grayscale filter that the adapter creates on first use and then reuses for every sold-out
     * row image.
     */
    ColorMatrixColorFilter mGrayColorFilter;

    /**
     * Binds TicketCenterBack list items. The list it holds is the activity's own list, passed in
     * from initView.
     */
    class Adapter extends RecyclerView.Adapter<Holder> {
        private Context context;
        private List<TicketCenterBack.DataBean.ListBean> list;

        public Adapter(Context context, List<TicketCenterBack.DataBean.ListBean> list) {
            this.context = context;
            this.list = list;

        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
            // viewType 1, which getItemViewType gives to cash coupons, gets the cash row layout;
            // every other type gets the general ticket layout.
            if (viewType == 1) {
                return new Holder(LayoutInflater.from(context).inflate(R.layout.item_ticketcentercash, parent, false));
            } else {
                return new Holder(LayoutInflater.from(context).inflate(R.layout.item_ticketcenter, parent, false));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // 现金券返回类型1，其他返回类型2
            return (("cash").equals(list.get(position).getType())) ? 1 : 2;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Each styled view is given an explicit value on both the in-stock and the sold-out
            // path, because a recycled holder would otherwise keep the previous row's look.
            final TicketCenterBack.DataBean.ListBean listBean = list.get(position);
            //店铺名称
            if (!UtilsToolApproach.isEmpty(listBean.getAddress())) {
                holder.tv_name.setText(listBean.getSellerName() + "(" + listBean.getAddress() + ")");
            } else {
                holder.tv_name.setText(listBean.getSellerName());
            }


            holder.tv_desr.setText(listBean.couponName);

            // A product coupon with enableSku equal to 1 shows the preformatted range string and
            // hides the tag when that string is empty. Every other coupon shows the numeric
            // shareCommission through getPriceTwoPo, and only when it is above zero. A null
            // enableSku counts as not 1.
            if (("product").equals(listBean.getType())) {
                if (listBean.getEnableSku() != null && listBean.getEnableSku() == 1) {
                    if (UtilsToolApproach.isEmpty(listBean.getRangeShareCommission())) {
                        holder.share_price.setVisibility(View.GONE);
                    } else {
                        holder.share_price.setVisibility(View.VISIBLE);
                        holder.share_price.setText("分享赚" + listBean.getRangeShareCommission() + "元");
                    }
                } else {
                    if (listBean.getShareCommission() > 0) {
                        holder.share_price.setVisibility(View.VISIBLE);
                        holder.share_price.setText("分享赚" + UtilsToolApproach.getPriceTwoPo(String.valueOf(listBean.getShareCommission())) + "元");
                    } else {
                        holder.share_price.setVisibility(View.GONE);
                    }
                }

            } else {
                if (listBean.getShareCommission() > 0) {
                    holder.share_price.setVisibility(View.VISIBLE);
                    holder.share_price.setText("分享赚" + UtilsToolApproach.getPriceTwoPo(String.valueOf(listBean.getShareCommission())) + "元");
                } else {
                    holder.share_price.setVisibility(View.GONE);
                }
            }


            // futureCommission is a string. When empty it hides the tag; otherwise it is parsed as
            // a double and shown with a percent sign only when above zero. So "0" hides the tag
            // and "2.5" shows it.
            if (UtilsToolApproach.isEmpty(listBean.getFutureCommission())) {
                holder.guanl_price.setVisibility(View.GONE);
            } else {
                if (Double.parseDouble(listBean.getFutureCommission()) > 0) {
                    holder.guanl_price.setVisibility(View.VISIBLE);
                    holder.guanl_price.setText("关联订单约赚" + UtilsToolApproach.getEffectivePrice(listBean.getFutureCommission()) + "%");
                } else {
                    holder.guanl_price.setVisibility(View.GONE);
                }
            }

            // The validity range appears only when both timestamps are positive. Otherwise the
            // text is cleared, so a recycled row does not keep a stale range.
            if (listBean.getStartTime() > 0 && listBean.getEndTime() > 0)
                holder.tv_time.setText("有效期：" + UtilsToolApproach.stampToDate(String.valueOf(listBean.getStartTime())) + "~" + UtilsToolApproach.stampToDate(String.valueOf(listBean.getEndTime())));
            else
                holder.tv_time.setText("");
            // Cash rows add the minimum-spend amount to the sold count. Storage above zero picks
            // the in-stock colors and clears the image filter; zero or less grays the text and the
            // image.
            if (("cash").equals(listBean.getType())) {
                holder.tv_count.setText("已售 " + listBean.getSaleCount() + "份|满" + listBean.getLimitAmount() + "元使用");
                if (listBean.getStorage() > 0) {


                    // tv_cash_price and ll_cash_buju are checked for null because they were looked
                    // up by id in whichever layout this holder inflated.
                    if (holder.tv_cash_price != null)
                        holder.tv_cash_price.setText(Html.fromHtml("<font color='#FF2A2A'><big><big>" + UtilsToolApproach.getEffectivePrice(String.valueOf(listBean.getFaceValue())) + "</big></big></font>元" + " <font color='#FF2A2A'><br>现金券</br></font>"));
                    holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.color_654906));
                    holder.tv_desr.setTextColor(ContextCompat.getColor(context, R.color.color_654906));
                    holder.tv_count.setTextColor(ContextCompat.getColor(context, R.color.color_654906));
                    holder.share_price.setTextColor(ContextCompat.getColor(context, R.color.color_785C17));
                    holder.guanl_price.setTextColor(ContextCompat.getColor(context, R.color.color_785C17));
                    holder.share_price.setBackground(ContextCompat.getDrawable(context, R.drawable.ticket_center_bac1));
                    holder.guanl_price.setBackground(ContextCompat.getDrawable(context, R.drawable.ticket_center_bac1));
                    holder.tv_time.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                    holder.tv_buy.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_go_user_bac2));
                    if (holder.ll_cash_buju != null)
                        holder.ll_cash_buju.setBackgroundResource(R.mipmap.ticket_cash_bac);
                    // The cash branch never loads a picture into iv_pic; it only sets or clears
                    // the gray filter.
                    clickImageBlackWhiteNo(holder.iv_pic);

                } else {

                    if (holder.tv_cash_price != null)
                        holder.tv_cash_price.setText(Html.fromHtml("<font color='#999999'><big><big>" + UtilsToolApproach.getEffectivePrice(String.valueOf(listBean.getFaceValue())) + "</big></big></font>" + "<font color='#999999'>元</font>" + " <font color='#999999'><br>现金券</br></font>"));
                    holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    holder.tv_desr.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    holder.tv_count.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    holder.share_price.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    holder.guanl_price.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    holder.share_price.setBackground(ContextCompat.getDrawable(context, R.drawable.ticket_center_bac2));
                    holder.guanl_price.setBackground(ContextCompat.getDrawable(context, R.drawable.ticket_center_bac2));
                    holder.tv_time.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                    holder.tv_buy.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_go_user_bac1));
                    if (holder.ll_cash_buju != null)
                        holder.ll_cash_buju.setBackgroundResource(R.mipmap.ticket_cash_bac_nor);
                    clickImageBlackWhite(holder.iv_pic);

                }
            } else {
                // Clears the drawable when there is no picture, so a recycled row does not show
                // the previous coupon's image.
                if (!UtilsToolApproach.isEmpty(listBean.getPicture()))
                    Global.displayImage(context, holder.iv_pic, listBean.getPicture());
                else
                    holder.iv_pic.setImageDrawable(null);
                holder.tv_count.setText("已售 " + listBean.getSaleCount() + "份");
                if (listBean.getStorage() > 0) {
                    holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                    holder.tv_desr.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                    holder.tv_count.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                    holder.share_price.setTextColor(ContextCompat.getColor(context, R.color.color_654906));
                    holder.guanl_price.setTextColor(ContextCompat.getColor(context, R.color.color_654906));
                    holder.share_price.setBackground(ContextCompat.getDrawable(context, R.drawable.ticket_center_bac3));
                    holder.guanl_price.setBackground(ContextCompat.getDrawable(context, R.drawable.ticket_center_bac3));
                    holder.tv_time.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                    holder.tv_buy.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_go_user_bac2));
                    clickImageBlackWhiteNo(holder.iv_pic);

                } else {
                    holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    holder.tv_desr.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    holder.tv_count.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    holder.share_price.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    holder.guanl_price.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    holder.share_price.setBackground(ContextCompat.getDrawable(context, R.drawable.ticket_center_bac2));
                    holder.guanl_price.setBackground(ContextCompat.getDrawable(context, R.drawable.ticket_center_bac2));
                    holder.tv_time.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                    holder.tv_buy.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_go_user_bac1));
                    clickImageBlackWhite(holder.iv_pic);
                }
            }


            // A price of zero or less shows a fixed 0 instead of going through getEffectivePrice.
            if (listBean.getPrice() > 0)
                holder.tv_buy.setText(UtilsToolApproach.getEffectivePrice(String.valueOf(listBean.getPrice())) + "元抢购");
            else
                holder.tv_buy.setText("0元抢购");

            // The item is looked up with getAdapterPosition at click time rather than the bound
            // position, so a tap follows the row after the list changes. Sold-out coupons do
            // nothing. Cash and product coupons open their own screens with id, seller and share
            // info; any other type opens RepeatPurchaseActivity_ with only the id.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 有库存时按券类型进入对应购买页
                    if (list.get(holder.getAdapterPosition()).getStorage() > 0) {
                        Seller.CouponShareObject object = new Seller.CouponShareObject(list.get(holder.getAdapterPosition()).getShareInfo());

                        if (list.get(holder.getAdapterPosition()).getType().equals("cash")) {
                            CashCouponActivity_.intent(context).extra("id", list.get(holder.getAdapterPosition()).getCouponId()).extra("sellerId", list.get(holder.getAdapterPosition()).getSellerId()).extra("sellerName", list.get(holder.getAdapterPosition()).getSellerName()).extra("shareInfo", object).start();
                        } else if (list.get(holder.getAdapterPosition()).getType().equals("product")) {
                            ProductCouponActivity_.intent(context).extra("id", list.get(holder.getAdapterPosition()).getCouponId()).extra("sellerId", list.get(holder.getAdapterPosition()).getSellerId()).extra("sellerName", list.get(holder.getAdapterPosition()).getSellerName()).extra("shareInfo", object).start();
                        } else {
                            RepeatPurchaseActivity_.intent(context).extra("id", list.get(holder.getAdapterPosition()).getCouponId()).start();
                        }
                    }
                }
            });
        }

        /**
         * Builds the zero-saturation filter once into the activity's mGrayColorFilter and applies
         * it, so every grayed image shares that single filter instance.
         */
        public void clickImageBlackWhite(final ImageView imageView) {
            // 初始化一个矩阵对象
            if (mGrayColorFilter == null) {
                ColorMatrix cm = new ColorMatrix();
                // 饱和度为0即灰色
                cm.setSaturation(0);
                mGrayColorFilter = new ColorMatrixColorFilter(cm);
            }
            imageView.setColorFilter(mGrayColorFilter);
        }

        /**
         * In-stock rows need the filter removed, since a recycled image view may still carry the
         * gray filter.
         */
        public void clickImageBlackWhiteNo(final ImageView imageView) {
            imageView.setColorFilter(null);
        }
    }

    /**
     * Holds the views of both row layouts. An id missing from the inflated layout leaves its field
     * null, because findViewById returns null for it.
     */
    class Holder extends RecyclerView.ViewHolder {

        ImageView iv_pic;
        TextView tv_name;
        TextView tv_desr;
        TextView tv_count;
        TextView share_price;
        TextView guanl_price;
        TextView tv_time;
        TextView tv_buy;
        LinearLayout ll_cash_buju;
        FrameLayout ll_shop;
        TextView tv_cash_price;

        Holder(View view) {
            super(view);
            iv_pic = view.findViewById(R.id.iv_pic);
            tv_name = view.findViewById(R.id.tv_name);
            tv_desr = view.findViewById(R.id.tv_desr);
            tv_count = view.findViewById(R.id.tv_count);
            share_price = view.findViewById(R.id.share_price);
            guanl_price = view.findViewById(R.id.guanl_price);
            tv_time = view.findViewById(R.id.tv_time);
            tv_buy = view.findViewById(R.id.tv_buy);
            ll_cash_buju = view.findViewById(R.id.ll_cash_buju);
            ll_shop = view.findViewById(R.id.ll_shop);
            // ll_shop is hidden on every row as soon as the holder is built, so binding never has
            // to touch it.
            ll_shop.setVisibility(View.GONE);
            tv_cash_price = view.findViewById(R.id.tv_cash_price);
        }
    }
}
