/*
 * Shows a cross-industry coupon activity and lets the user buy, claim or view it. init binds the
 * RecyclerView to an Adapter that shares the list field, then loadData requests the activity by
 * id. parseJson fills mBack and list and sets the bottom button's label. Clicking tv_go branches
 * on that label to the buy screen, the free-claim request in receiveCoupond, or the coupon pack. A
 * successful claim answer opens SpecialActivityDialog, and rows open a detail screen chosen by
 * coupon type.
 */
package com.evvotra.mobile.consumer.seller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.BlankViewDisplay;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.SpecialActivityDialog;
import com.evvotra.mobile.consumer.home.RepeatCashActivity_;
import com.evvotra.mobile.consumer.home.RepeatCouponActivity_;
import com.evvotra.mobile.consumer.home.RepeatPrudoctActivity_;
import com.evvotra.mobile.consumer.model.ActicityTicketBack;
import com.evvotra.mobile.consumer.my.MyCouponActivity_;
import com.evvotra.mobile.consumer.newsite.MyCouponSitActivity_;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跨行业联盟列表
 */

@EActivity(R.layout.activity_alliancediff_activity)
public class AllianceDifferentTradesActivity extends BaseActivity {


    /**
     * Activity id appended to the request URL; it is filled from the "id" intent extra and stays 0
     * when that extra is absent.
     */
    @Extra
    long id;

    @ViewById
    protected View blankLayout;

    @ViewById
    TextView tv_title;

    @ViewById
    TextView tv_go;

    @ViewById
    RecyclerView rcv;

    /**
     * Last parsed response, null until the first successful load; tv_go and receiveCoupond read
     * it.
     */
    ActicityTicketBack mBack;


    /**
     * The Adapter keeps this same list reference, so clearing and refilling it here and then
     * calling notifyDataSetChanged refreshes the rows.
     */
    private List<ActicityTicketBack.DataBean.ReceiveCouponResponsesBean> list = new ArrayList<>();

    @Click
    void tv_go() {
        // Branches on the visible button text, so the labels parseJson sets must match these
        // strings exactly; any other text, including the already-joined label, goes to the coupon
        // pack.
        if (tv_go.getText().toString().trim().equals("一键购买")) {
            //跳转购买界面
            if (mBack == null || mBack.getData().getReceiveCouponResponses() == null) {
                // Nothing is loaded yet, or the activity has no coupons, so there is nothing to
                // buy.
                return;
            }
            // Passes the whole response to the buy screen and closes this one so it is not left on
            // the back stack.
            BuyActivityAllianceDiffActivity_.intent(context).extra("ticketCenterBack", mBack).start();
            finish();
        } else if (tv_go.getText().toString().trim().equals("免费领取")) {
            receiveCoupond(mBack);
        } else {

            // The MyApp flag chooses which of the two coupon pack screens opens.
            if(MyApp.getIsFlagOldApp()){
                MyCouponActivity_.intent(context).start();
            }else{
                MyCouponSitActivity_.intent(context).start();
            }
          finish();
        }
    }

    @Click
    void ll_back() {
        finish();
    }


    @AfterViews
    void init() {
        // Setup stops here when isForceOut reports true, so no adapter is set and nothing loads.
        if (isForceOut()) {
            return;
        }
        rcv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must be set before loadData, because parseJson calls
        // rcv.getAdapter().notifyDataSetChanged().
        rcv.setAdapter(new Adapter(this, list));
        loadData();
    }

    private void loadData() {
        // The first argument is the full request, such as "...activityId=42" for id 42; the second
        // drops the id and is the string parseJson compares url against, so both must be edited
        // together.
        getNetwork(
                "https://api.shop.example/api/portal/na/coupon/activity/industryunion?activityId=" + id,
                "https://api.shop.example/api/portal/na/coupon/activity/industryunion?activityId=");
    }


    @Override
    public void parseJson(int flag, JSONObject jsonObject, String url, int what, Object oResult) throws JSONException {
        super.parseJson(flag, jsonObject, url, what, oResult);
        if (url.equals("https://api.shop.example/api/portal/na/coupon/activity/industryunion?activityId=")) {
            // A positive flag means failure; the no-network code picks the network image and text,
            // and every other failure shows the sold-out coupon blank.
            if (flag > 0) {
                //失败
                rcv.setVisibility(View.GONE);
                tv_go.setVisibility(View.GONE);
                BlankViewDisplay.setBlank(list.size(), false, blankLayout, onClickRetry, flag == NetworkImpl.CODE_NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.blank_coupon_bac, flag == NetworkImpl.CODE_NO_NETWORK ? "咦？咋木有网了呢~" : "来晚啦，活动已经被领完了~");
            } else {

                // The whole body is mapped onto ActicityTicketBack, and the list is cleared before
                // refilling so a retry does not duplicate rows.
                mBack = new Gson().fromJson(jsonObject.toString(), ActicityTicketBack.class);
                list.clear();
                if (!UtilsToolApproach.isEmpty(mBack.getData().getActivityName()))
                    tv_title.setText(mBack.getData().getActivityName());
                // A sign of 0 hides the list and button and shows the sold-out blank; a null sign
                // falls through to the normal display.
                if (mBack.getData().getSign() != null && mBack.getData().getSign() == 0) {
                    rcv.setVisibility(View.GONE);
                    tv_go.setVisibility(View.GONE);
                    BlankViewDisplay.setBlank(0, true, blankLayout, onClickRetry, R.mipmap.blank_coupon_bac, "来晚啦，活动已经被领完了~");
                } else {
                    rcv.setVisibility(View.VISIBLE);
                    tv_go.setVisibility(View.VISIBLE);
                    // Null coupon responses leave the list empty, which hides the button below.
                    if (mBack.getData().getReceiveCouponResponses() != null) {
                        list.addAll(mBack.getData().getReceiveCouponResponses());
                    }
                    rcv.getAdapter().notifyDataSetChanged();
                    // 按钮文字由 paySign 和价格决定
                    if (list.size() > 0) {
                        tv_go.setVisibility(View.VISIBLE);
                        if (mBack.getData().getPaySign() != null && mBack.getData().getPaySign() == 1) {
                            tv_go.setText("您已参加活动，进入优惠券包查看");
                        } else {
                            //未参加活动
                            if (mBack.getData().getPrice() != null && mBack.getData().getPrice() > 0) {
                                tv_go.setText("一键购买");
                            } else {
                                tv_go.setText("免费领取");
                            }
                        }
                    } else tv_go.setVisibility(View.GONE);
                    // The blank view is given the new row count after the list is refilled.
                    BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry, R.mipmap.blank_coupon_bac, "来晚啦，活动已经被领完了~");
                }
            }
        } else if (url.equals("https://api.shop.example/api/portal/na/order/coupon/add")) {
            // On a failed claim the server message is shown and the screen closes; on success the
            // dialog opens instead.
            if (flag > 0) {
                showMiddleToast(jsonObject.getString("message"));
                finish();
            } else
                ShowDialog();
        }


    }

    private SpecialActivityDialog specialDialog;

    private void ShowDialog() {
        // The dialog is made once and reused on later successful claims.
        if (specialDialog == null) {
            specialDialog = new SpecialActivityDialog(AllianceDifferentTradesActivity.this, this);
        }
        specialDialog.show();
    }

    /**
     * Retry from the blank view reruns the same load; the list is cleared again on success.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadData();
        }
    };


    class Adapter extends RecyclerView.Adapter<Holder> {
        private List<ActicityTicketBack.DataBean.ReceiveCouponResponsesBean> list;
        private Context context;

        public Adapter(Context context, List<ActicityTicketBack.DataBean.ReceiveCouponResponsesBean> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // View type 1 inflates the cash coupon row; every other type uses the product row.
            if (i == 1) {
                return new Holder(LayoutInflater.from(context).inflate(R.layout.item_activitycash, viewGroup, false));
            }
            return new Holder(LayoutInflater.from(context).inflate(R.layout.item_activityprouctmu, viewGroup, false));
        }

        @Override
        public int getItemViewType(int position) {
            // Only "cash" maps to 1, so "product", "multiple", null or any unknown type all get
            // view type 2.
            if ("cash".equals(list.get(position).getType())) {
                return 1;
            }
            return 2;
        }

        @Override
        @SuppressLint("DefaultLocale")
        public void onBindViewHolder(@NonNull Holder holder, int i) {
            ActicityTicketBack.DataBean.ReceiveCouponResponsesBean item = list.get(i);
            if (!UtilsToolApproach.isEmpty(item.getAddress())){
                // A non-empty address is added in parentheses after the seller name, for example
                // "A" and "B" give "A(B)".
                holder.tv_name.setText(item.getSellerName()+"("+item.getAddress()+")");
            }else {
                holder.tv_name.setText(item.getSellerName());
            }
            holder.tv_desr.setText(item.getCouponName());
            //有效时间
            if (item.getStartTime()>0 && item.getEndTime()>0){
                holder.tv_time.setText("有效期：" + UtilsToolApproach.stampToDate(String.valueOf(item.getStartTime())) + "~" +UtilsToolApproach.stampToDate(String.valueOf(item.getEndTime())));
            } else {
                holder.tv_time.setText("");
            }
            if ("cash".equals(item.getType())) {
                holder.tv_oldprice.setVisibility(View.GONE);
                holder.tv_count.setText("已售 " + item.getSaleCount() + "份"+"|满"+item.getLimitAmount()+"元使用");
                // The null check covers a row layout without a tv_cash_price view, since
                // findViewById returns null for a missing id.
                if (holder.tv_cash_price !=null){
                    // The face value is drawn in large red text followed by the unit and a red
                    // cash-coupon line.
                    holder.tv_cash_price.setText(Html.fromHtml("<font color='#FF2A2A'><big><big>"+UtilsToolApproach.getEffectivePrice(String.valueOf(item.getFaceValue()))+"</big></big></font>"+"元 "+"<font color='#FF2A2A'><br>现金券</br></font>"));
                }
            } else {
                if (!UtilsToolApproach.isEmpty(item.getPicture())) {
                    Global.displayImage(context, holder.iv_pic, item.getPicture());
                } else {
                    // The image is cleared when there is no picture so a recycled row does not
                    // show the previous item's image.
                    holder.iv_pic.setImageDrawable(null);
                }
                if ("product".equals(item.getType())){
                    holder.tv_count.setText("已售 " + item.getSaleCount() + "份");
                    if (UtilsToolApproach.isEmpty(String.valueOf(item.getMarketPrice()))){
                        holder.tv_oldprice.setVisibility(View.GONE);
                    }else {
                        holder.tv_oldprice.setVisibility(View.VISIBLE);
                        // setFlags replaces the paint's flags with strike-through so the market
                        // price is drawn crossed out.
                        holder.tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.tv_oldprice.setText("¥"+UtilsToolApproach.getEffectivePrice(String.valueOf(item.getMarketPrice())));
                    }
                }else {
                    holder.tv_oldprice.setVisibility(View.GONE);
                    // Any type other than "cash" or "product" shows sold count and quantity, each
                    // followed by the item's unit.
                    holder.tv_count.setText("已售: " + item.getSaleCount() + item.getMutiUnit()+"  数量 "+item.getMutiCount()+item.getMutiUnit());
                }
            }

            // The selling price is set for every type.
            holder.tv_buy.setText("¥"+UtilsToolApproach.getEffectivePrice(String.valueOf(item.getPrice())));
            holder.itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                          // The position is read at click time rather than captured from i, so
                          // moved rows open the right item; NO_POSITION means the row is no longer
                          // bound to data.
                          if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                              return;
                          }
                          // Each known type opens its detail screen with the coupon id and the
                          // type string; unknown types do nothing on click.
                          if ("cash".equals(list.get(holder.getAdapterPosition()).getType())){
                              //点击到优惠券
                              RepeatCashActivity_.intent(context).extra("id",list.get(holder.getAdapterPosition()).getCouponId()).extra("type","cash").start();
                          }else if ("multiple".equals(list.get(holder.getAdapterPosition()).getType())){
                              RepeatPrudoctActivity_.intent(context).extra("id",list.get(holder.getAdapterPosition()).getCouponId()).extra("type","multiple").start();

                          }else if ("product".equals(list.get(holder.getAdapterPosition()).getType())) {
                              //点击到商品
                              RepeatCouponActivity_.intent(context).extra("id",list.get(holder.getAdapterPosition()).getCouponId()).extra("type","product").start();
                          }
                        }
                    }
            );
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * One holder serves both row layouts; views a layout lacks are left null, so binding must
     * touch only the views that layout has.
     */
    class Holder extends RecyclerView.ViewHolder {
        //通用
        ImageView iv_pic;
        TextView tv_name,tv_desr,tv_count,tv_time;
        TextView tv_buy,tv_oldprice,tv_cash_price;
        Holder(@NonNull View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_desr = itemView.findViewById(R.id.tv_desr);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_buy=itemView.findViewById(R.id.tv_buy);
            tv_oldprice=itemView.findViewById(R.id.tv_oldprice);
            tv_cash_price=itemView.findViewById(R.id.tv_cash_price);
        }
    }


    /**
     * 领取优惠卷
     *
     * @param mBack
     */
    void receiveCoupond(ActicityTicketBack mBack) {
        // Builds a free claim for one coupon with zero payment, using the seller id as the sharer,
        // and posts it as UTF-8 JSON under the URL that parseJson matches. Any exception while
        // building it, including a null mBack, is caught and no request is sent.
        try {
            JSONObject object = new JSONObject();
            object.put("sellerId", mBack.getData().getSellerId());
            object.put("activityId", mBack.getData().getActivityId());
            object.put("count", 1);
            object.put("payTool", 0);
            object.put("payMoney", 0);
            object.put("sharerId", mBack.getData().getSellerId());
            object.put("sharerType", 1);
            postNetwork(
                    "https://api.shop.example/api/portal/na/order/coupon/add",
                    new StringEntity(object.toString(), "UTF-8"),
                    "https://api.shop.example/api/portal/na/order/coupon/add");
        } catch (Exception e) {
        }

    }


}
