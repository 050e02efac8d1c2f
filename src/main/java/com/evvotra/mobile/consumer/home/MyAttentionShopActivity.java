/*
 * Shows a paged, pull-to-refresh list of coupons published by the sellers the signed-in member
 * follows, filtered by the `time` extra, and lets the member add a coupon to their own shop. A
 * refresh or load-more changes `page` and calls loadData. The response arrives in parseJson, which
 * fills the shared mList that the inner Adapter renders through two holder types. Tapping a
 * holder's add-shop area calls addShopBotton, which remembers the item and its icon and opens a
 * bottom popup. The popup's callback posts the add request, and the add response updates the
 * remembered item and icon.
 */
package com.evvotra.mobile.consumer.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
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
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.AddShopHelper;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.AddShopPopBottom;
import com.evvotra.mobile.consumer.model.CircleDetails;
import com.evvotra.mobile.consumer.model.CirclesNearbyBack;
import com.evvotra.mobile.consumer.model.MyShopBack;
import com.evvotra.mobile.consumer.model.Seller;
import com.evvotra.mobile.consumer.model.TicketCenterBack;
import com.evvotra.mobile.consumer.my.PersonShopActicity_;
import com.evvotra.mobile.consumer.seller.CashCouponActivity_;
import com.evvotra.mobile.consumer.seller.ProductCouponActivity_;
import com.evvotra.mobile.consumer.seller.RepeatPurchaseActivity_;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import cz.msebera.android.httpclient.entity.StringEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 关注的商家发布
 * */
@EActivity(R.layout.fragment_ticket_my_shop)
public class MyAttentionShopActivity extends BaseActivity implements AddShopHelper {
    /**
     * Number of items requested per page; it is sent as `num`, and a page that returns any other
     * count is taken as the last page.
     */
    private static final int pageSize = 5;
    @ViewById
    protected RecyclerView listView;
    @ViewById
    protected View blankLayout;
    @ViewById
    LinearLayout ll_back;
    /**
     * Bottom popup for adding a coupon to the member's shop; it is built once in intData, so
     * addShopBotton returns early if intData exited before building it.
     */
    private AddShopPopBottom mAddShop;
    /**
     * Icon of the row whose add-shop area was tapped last; the add-coupon response switches it to
     * the added image.
     */
    private ImageView mView;
    /**
     * Item that goes with mView; it is set in addShopBotton and marked as added only when the add
     * request succeeds.
     */
    CirclesNearbyBack.DataBean.ListBean mInfo;
    @Click
    void ll_back() {
        finish();
    }

    /**
     * Runs after the annotation-generated code has bound the views and extras, so the list and
     * refresh layout are non-null when intData uses them.
     */
    @AfterViews
    void initView() {
        intData();
    }

    @ViewById
    LinearLayout main_window;
    /**
     * Filter passed as the `time` query parameter; when it is empty, loadData sends nothing.
     */
    @Extra
    String time;
    /**
     * Page currently requested, starting at 1; parseJson reads it to decide between finishing a
     * refresh and finishing a load-more, and between replacing and appending.
     */
    private int page = 1;
    @ViewById
    SmartRefreshLayout refresh_layout;
    /**
     * The same list instance is handed to the Adapter, so clearing or appending here followed by
     * notifyDataSetChanged is how rows change.
     */
    private List<CirclesNearbyBack.DataBean.ListBean> mList = new ArrayList<>();

    /**
     * Wires the list, the paging listener and the add-shop popup, then starts the first load
     * through autoRefresh.
     */
    private void intData() {
        // When the user is forced out, nothing is wired, so no list, refresh listener or popup
        // exists for this screen.
        if (isForceOut()) {
            return;
        }
        listView.setLayoutManager(new LinearLayoutManager(this));
        // The activity passes itself as the AddShopHelper, so a holder's add-shop tap comes back
        // to addShopBotton here.
        listView.setAdapter(new Adapter(this, mList,this));
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Goes up before the request; if the request fails, parseJson steps it back down
                // so the next load-more asks for the same page again.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Load-more may have been turned off when a short last page arrived, so a refresh
                // turns it back on before starting again from page 1.
                refresh_layout.setEnableLoadMore(true);
                loadData();
            }
        });
        if(refresh_layout!=null){
            // Triggers onRefresh above, which resets the page to 1 and calls loadData; the retry
            // listener reuses this same path.
            refresh_layout.autoRefresh();
        }
        // The callback runs when the member confirms in the popup; a member who is not logged in
        // is sent to login and no request is made.
        mAddShop = new AddShopPopBottom(this)
                .addListener(new AddShopPopBottom.AddShopOptionCallBack() {
                    @Override
                    public void addShop(Long couponId, String channelPrefix) {
                        if (hasLogin()) {
                            addShopPost(couponId, channelPrefix);
                        } else {
                            toLogin();
                        }
                    }
                }).create();
    }
    /**
     * Sends the member id, coupon id and the popup's channel prefix as a JSON body to the
     * add-coupon endpoint; the response is handled in the add branch of parseJson.
     */
    public void addShopPost(Long couponId, String channelPrefix) {
        try {
            JSONObject object = new JSONObject();
            object.put("memberId", MyApp.sUserObject.id);
            object.put("couponId", couponId);
            object.put("title", channelPrefix);
            // The third argument is the tag that parseJson compares against to route the response;
            // here it equals the request URL.
            postNetwork("https://api.coupons.example/api/portal/noa/coupon/add/coupon",
                    new StringEntity(object.toString(), "UTF-8"),
                    "https://api.coupons.example/api/portal/noa/coupon/add/coupon");
        } catch (Exception e) {
            //noop
        }
    }
    /**
     * Requests the current `page` with `pageSize` items for the signed-in member and the `time`
     * filter.
     */
    public void loadData() {
        if (!UtilsToolApproach.isEmpty(time)) {
            // The tag is the URL cut off before the member id, so one equality check in parseJson
            // matches every page whatever the query values are.
            getNetwork("https://api.coupons.example/api/portal/noa/coupon/new/publish?memberId=" + MyApp.sUserObject.id + "&page=" + page + "&num=" + pageSize + "&time=" + time,
                    "https://api.coupons.example/api/portal/noa/coupon/new/publish?memberId=");

        }
    }

    @Override
    public void parseJson(int code, JSONObject jsonObject, String url, int reqCode, Object obj) throws JSONException {
        super.parseJson(code, jsonObject, url, reqCode, obj);
        // Returns before any list handling if the refresh layout is gone, so the spinner-stopping
        // code below never touches a null view.
        if (url.equals("https://api.coupons.example/api/portal/noa/coupon/new/publish?memberId=")) {
            if (refresh_layout == null) {
                return;
            }
            // Stops the spinner that started the request: on page 1 it was a refresh, on any other
            // page a load-more.
            if (page == 1) {
                if (refresh_layout != null) {
                    refresh_layout.finishRefresh();
                }
            } else {
                if (refresh_layout != null) {
                    refresh_layout.finishLoadMore();
                }
            }
            // A positive code is handled as a failure.
            if (code > 0) {
                // On a failed load-more, the rows already shown stay in place and the page number
                // goes back; for example, failing on page 3 leaves page at 2.
                if (page > 1) {
                    page--;
                    return;
                }
                // On a failed first page, the list is emptied and the refresh layout is hidden,
                // and the blank view is shown with the no-network image and text when the code is
                // NetworkImpl.CODE_NO_NETWORK, or the empty-data image and text otherwise; tapping
                // it runs onClickRetry.
                if(mList!=null){
                    mList.clear();
                }
                refresh_layout.setVisibility(View.GONE);
                BlankViewDisplay.setBlank(mList.size(), false, blankLayout, onClickRetry,
                        code == NetworkImpl.CODE_NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_blank,
                        code == NetworkImpl.CODE_NO_NETWORK ? "咦？咋木有网了呢~" : "暂无数据..");
                blankLayout.setVisibility(View.VISIBLE);
                return;
            }
            // Parses the whole response with Gson; the rows are read from data.list.
            CirclesNearbyBack mItem = new Gson().fromJson(jsonObject.toString(), CirclesNearbyBack.class);
            // Page 1 replaces the list and later pages append to it, so a refresh never leaves
            // rows from an earlier filter or session.
            if (page == 1) {
                if(mList!=null){
                    mList.clear();
                }
            }
            mList.addAll(mItem.getData().getList());
            listView.getAdapter().notifyDataSetChanged();
            // A short page marks the end of the data; for example, 3 rows on page 2 turn load-more
            // off. If the last page holds exactly 5 rows, load-more stays on, and the next request
            // returns 0 rows and turns it off then.
            if (mItem.getData().getList().size() != pageSize) {
                refresh_layout.setEnableLoadMore(false);
            }
            // The blank view is driven by the list size, and the refresh layout is hidden when the
            // list is empty, so exactly one of them shows the result.
            BlankViewDisplay.setBlank(mList.size(), true, blankLayout, onClickRetry,
                    R.mipmap.ic_exception_blank,
                    "暂无数据..");
            refresh_layout.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);
        } else if(url.equals("https://api.coupons.example/api/portal/noa/coupon/add/coupon")){
            // Add-coupon response: on failure the server message is shown as a bottom toast; on
            // success the remembered item is marked as added and its icon is swapped, so a rebind
            // shows the added image and blocks further taps.
            if (code > 0) {
                String msg = jsonObject.getString("message");
                showButtomToast(msg);
            } else {
                if(mView!=null&&mInfo!=null){
                    mInfo.setSgin(1);
                    mView.setImageResource(R.mipmap.shop_added);
                }
                String msg = jsonObject.getString("message");
                showMiddleToast(msg);
            }
        }
    }
    /*
     * 重试刷新
     * */
    View.OnClickListener onClickRetry = view -> refresh_layout.autoRefresh();

    /**
     * Reads the activity's list by reference and picks one of two row layouts from each item's
     * type.
     */
    class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private List<CirclesNearbyBack.DataBean.ListBean> list;
        private AddShopHelper mhelper;
        public Adapter(Context context, List<CirclesNearbyBack.DataBean.ListBean> list, AddShopHelper mhelper) {
            this.mContext = context;
            this.list = list;
            this.mhelper = mhelper;
        }

        //设置布局
        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // getItemViewType only returns 1 or 2, so one of the two cases always assigns the
            // holder.
            RecyclerView.ViewHolder holder = null;
            View view;
            switch (viewType) {
                case 1://现金券
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_attention_cash, viewGroup, false);
                    holder = new ItemCashHolder(view, mContext, mhelper);
                    break;
                case 2://商品券
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_attention_prouct, viewGroup, false);
                    holder = new ItemProuctCouponHolder(view, mContext, mhelper);
                    break;
            }
            return holder;
        }

        // 对每个Item进行赋值
        @Override
        @SuppressLint("DefaultLocale")
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            // Both holders take the same item type; the instanceof checks just choose which
            // setDatas fills the row.
            final CirclesNearbyBack.DataBean.ListBean info = list.get(position);
            if (holder instanceof ItemCashHolder) {//现金券
                ((ItemCashHolder) holder).setDatas(info);
            } else if (holder instanceof ItemProuctCouponHolder) {//商品券
                ((ItemProuctCouponHolder) holder).setDatas(info);
            }
        }

        //判断布局类型
        @Override
        public int getItemViewType(int position) {
            // Only the type "cash" uses the cash layout; every other value, null included, uses
            // the second layout.
            if ("cash".equals(list.get(position).getType())) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public int getItemCount() {
            // Size of the shared mList, so the count matches what parseJson last put there.
            return list.size();
        }
    }

    /**
     * Called by a holder's add-shop tap; it stores the item and its icon for the add-coupon
     * response and then shows the popup anchored on main_window.
     */
    @Override
    public void addShopBotton(CirclesNearbyBack.DataBean.ListBean info, ImageView mView) {
        // Without the popup, the anchor window or the icon there is nothing to show or update, so
        // the tap is ignored.
        if(mAddShop==null||main_window==null||mView==null){
            return;
        }
        mInfo = info;
        this.mView = mView;
        // Only the first argument carries data from this screen; the other three slots are left
        // null.
        mAddShop.injectData(info, null, null,null);
        mAddShop.show(main_window);
    }

    /**
     * This screen's rows only use addShopBotton, so this helper callback does nothing here.
     */
    @Override
    public void addShopCircleBotton(CircleDetails.DataBean.sellerCircleDynamicResponsesBean.listBean.couponListBean info, ImageView mView) {

    }

    /**
     * Not used by this screen's rows; it does nothing here.
     */
    @Override
    public void addShopTictetBotton(TicketCenterBack.DataBean.ListBean info, ImageView mView) {

    }

    /**
     * Not used by this screen's rows; it does nothing here.
     */
    @Override
    public void addShopPersonShopBotton(MyShopBack.DataBean.ListBean info, ImageView mView) {

    }
    //现金券
    class ItemCashHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        // 定义控件
        CircleImageView iv_head;
        TextView tvtitle;// 标题
        TextView tvname;// 商家名
        TextView tvtime;//时间
        TextView tv_name;// 卡券名称
        TextView tv_count;// 剩余/领取
        TextView share_price;// 分享价格
        TextView guanl_price;//  关联价格
        TextView tv_time;// 有效期
        TextView tv_buy;//  抢购
        TextView tv_cash_price;//  现金券面值
        FrameLayout ll_shop;// 添加到我的店铺
        ImageView iv_shop;// 添加到我的店铺
        private AddShopHelper mhelper;

        /**
         * Looks up each child view once, so that setDatas can reuse them when the holder is
         * recycled.
         */
        ItemCashHolder(View view, Context context, AddShopHelper helper) {
            super(view);
            mContext = context;
            this.mhelper = helper;
            // 获取对象
            iv_head = view.findViewById(R.id.iv_head);
            tvtitle = view.findViewById(R.id.tvtitle);
            tvname = view.findViewById(R.id.tvname);
            tvtime = view.findViewById(R.id.tvtime);
            tv_count = view.findViewById(R.id.tv_count);
            tv_name = view.findViewById(R.id.tv_name);
            share_price = view.findViewById(R.id.share_price);
            guanl_price = view.findViewById(R.id.guanl_price);
            tv_time = view.findViewById(R.id.tv_time);
            tv_buy = view.findViewById(R.id.tv_buy);
            tv_cash_price = view.findViewById(R.id.tv_cash_price);
            ll_shop = view.findViewById(R.id.ll_shop);
            iv_shop = view.findViewById(R.id.iv_shop);
        }

        /**
         * Fills a cash-coupon row and attaches its three click handlers; optional labels are
         * hidden when their value is missing or not positive.
         */
        public void setDatas(final CirclesNearbyBack.DataBean.ListBean info) {
            //头像
            if (!UtilsToolApproach.isEmpty(info.getAvatar())) {
                iconfromNetwork(iv_head, info.getAvatar());
            }
            tvname.setText(info.getSellerName());//商家名
            tv_name.setText(info.getCouponName());//卡券名称
            if (!UtilsToolApproach.isEmpty(info.getTitle())) {//标题
                tvtitle.setVisibility(View.VISIBLE);
                tvtitle.setText(info.getTitle());
            } else {
                tvtitle.setVisibility(View.GONE);
            }
            // Builds styled text: the face value in red at a larger size, followed by the currency
            // unit and a red label on its own line.
            tv_cash_price.setText(Html.fromHtml("<font color='#FF2A2A'><big><big>" + UtilsToolApproach.getEffectivePrice(String.valueOf(info.getFaceValue())) + "</big></big></font>" + "元 " + "<font color='#FF2A2A'><br>现金券</br></font>"));
            if (info.getTime() > 0) {//发布时间
                tvtime.setText(UtilsToolApproach.stampToDate3(String.valueOf(info.getTime())));
            }
            // The share-commission label shows only for a positive amount, formatted through
            // getPriceTwoPo.
            if (info.getShareCommission() > 0) {
                share_price.setVisibility(View.VISIBLE);
                share_price.setText("分享赚" + UtilsToolApproach.getPriceTwoPo(String.valueOf(info.getShareCommission())) + "元");
            } else {
                share_price.setVisibility(View.GONE);
            }
            // The future commission arrives as a string; it is checked for emptiness before
            // Double.parseDouble, and the label shows only when the parsed value is above zero.
            if (!UtilsToolApproach.isEmpty(info.getFutureCommission())) {
                if (Double.parseDouble(info.getFutureCommission()) > 0) {
                    guanl_price.setVisibility(View.VISIBLE);
                    guanl_price.setText("关联订单约赚" + UtilsToolApproach.getEffectivePrice(info.getFutureCommission()) + "%");
                } else {
                    guanl_price.setVisibility(View.GONE);
                }
            } else {
                guanl_price.setVisibility(View.GONE);
            }
            // The validity range shows only when both timestamps are positive; otherwise the text
            // is cleared, so a recycled row does not keep another item's range.
            if (info.getStartTime() > 0 && info.getEndTime() > 0) {
                tv_time.setText("有效期：" + UtilsToolApproach.stampToDate(String.valueOf(info.getStartTime())) + "~" + UtilsToolApproach.stampToDate(String.valueOf(info.getEndTime())));
            } else {
                tv_time.setText("");
            }
            // A price of zero or less shows the zero-price text instead of a formatted price.
            if (info.getPrice() > 0) {//抢购
                tv_buy.setText(UtilsToolApproach.getEffectivePrice(String.valueOf(info.getPrice())) + "元抢购");
            } else {
                tv_buy.setText("0元抢购");
            }
            // Only a sgin of exactly 0 shows the not-added image; null or any other value shows
            // the added image.
            if(info.getSgin()!=null&&info.getSgin()==0){
                iv_shop.setImageResource(R.mipmap.shop_cash);//没添加
            }else{
                iv_shop.setImageResource(R.mipmap.shop_added);//已添加
            }
            // 注册点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the cash-coupon detail with the coupon, the seller, the share info and
                    // the publishing member as sharer.
                    Seller.CouponShareObject object = new Seller.CouponShareObject(info.getShareInfo());
                    CashCouponActivity_.intent(mContext)
                            .extra("id", info.getCouponId())
                            .extra("sellerId", info.getSellerId())
                            .extra("sellerName", info.getSellerName())
                            .extra("shareInfo", object)
                            .extra("sharerId",info.getMemberId())
                            .extra("sharerType",0)
                            .extra("fromSharerType", "personshop")
                            .start();
                }
            });
            ll_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the popup only for items that are not yet added (sgin 0); after a
                    // successful add, sgin becomes 1 and further taps do nothing.
                    if(mhelper!=null&&info.getSgin()!=null&&info.getSgin()==0){
                        mhelper.addShopBotton(info,iv_shop);
                    }
                }
            });
            iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the person shop page keyed by the item's id.
                    Intent intent = new Intent(mContext, PersonShopActicity_.class);
                    intent.putExtra("personId",info.getId());
                    startActivity(intent);
                }
            });
        }
    }
    //商品券
    class ItemProuctCouponHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        // 定义控件
        CircleImageView iv_head;
        TextView tvtitle;// 标题
        TextView tvname;// 商家名
        TextView tvtime;//时间
        ImageView iv_pic;//  商品图片
        TextView tv_name;// 卡券名称
        TextView tv_count;// 剩余/领取
        TextView share_price;// 分享价格
        TextView guanl_price;//  关联价格
        TextView tv_time;// 有效期
        TextView tv_buy;//  抢购
        FrameLayout ll_shop;// 添加到我的店铺
        ImageView iv_shop;// 添加到我的店铺
        private AddShopHelper mhelper;

        /**
         * Same lookups as the cash holder, plus the product picture.
         */
        ItemProuctCouponHolder(View view, Context context, AddShopHelper helper) {
            super(view);
            mContext = context;
            this.mhelper = helper;
            // 获取对象
            iv_head = view.findViewById(R.id.iv_head);
            tvtitle = view.findViewById(R.id.tvtitle);
            tvname = view.findViewById(R.id.tvname);
            tvtime = view.findViewById(R.id.tvtime);
            iv_pic = view.findViewById(R.id.iv_pic);
            tv_count = view.findViewById(R.id.tv_count);
            tv_name = view.findViewById(R.id.tv_name);
            share_price = view.findViewById(R.id.share_price);
            guanl_price = view.findViewById(R.id.guanl_price);
            tv_time = view.findViewById(R.id.tv_time);
            tv_buy = view.findViewById(R.id.tv_buy);
            ll_shop = view.findViewById(R.id.ll_shop);
            iv_shop = view.findViewById(R.id.iv_shop);
        }

        /**
         * Fills a product or other non-cash coupon row; the share-commission text and the tap
         * target depend on the item type.
         */
        public void setDatas(final CirclesNearbyBack.DataBean.ListBean info) {
            //头像
            if (!UtilsToolApproach.isEmpty(info.getAvatar())) {
                iconfromNetwork(iv_head, info.getAvatar());
            }
            //商品图片
            if (!UtilsToolApproach.isEmpty(info.getPics())) {
                iconfromNetwork(iv_pic, info.getPics());
            } else {
                iv_pic.setImageDrawable(null);
            }
            if (!UtilsToolApproach.isEmpty(info.getTitle())) {//标题
                tvtitle.setVisibility(View.VISIBLE);
                tvtitle.setText(info.getTitle());
            } else {
                tvtitle.setVisibility(View.GONE);
            }
            tvname.setText(info.getSellerName());//商家名
            tv_name.setText(info.getCouponName());//卡券名称
            if (info.getTime() > 0) {//发布时间
                tvtime.setText(UtilsToolApproach.stampToDate3(String.valueOf(info.getTime())));
            }
            // A "product" item with enableSku equal to 1 shows the server's commission range
            // string as it is; every other case formats a positive shareCommission the same way
            // the cash row does.
            if ("product".equals(info.getType())) {
                if (info.getEnableSku() != null && info.getEnableSku() == 1) {
                    if (UtilsToolApproach.isEmpty(info.getRangeShareCommission())) {
                        share_price.setVisibility(View.GONE);
                    } else {
                        share_price.setVisibility(View.VISIBLE);
                        share_price.setText("分享赚" + info.getRangeShareCommission() + "元");
                    }
                } else {
                    if (info.getShareCommission() > 0) {
                        share_price.setVisibility(View.VISIBLE);//分享赚
                        share_price.setText("分享赚" + UtilsToolApproach.getPriceTwoPo(String.valueOf(info.getShareCommission())) + "元");
                    } else {
                        share_price.setVisibility(View.GONE);
                    }
                }
            } else {
                if (info.getShareCommission() > 0) {
                    share_price.setVisibility(View.VISIBLE);//分享赚
                    share_price.setText("分享赚" + UtilsToolApproach.getPriceTwoPo(String.valueOf(info.getShareCommission())) + "元");
                } else {
                    share_price.setVisibility(View.GONE);
                }
            }
            if (!UtilsToolApproach.isEmpty(info.getFutureCommission())) {
                if (Double.parseDouble(info.getFutureCommission()) > 0) {
                    guanl_price.setVisibility(View.VISIBLE);
                    guanl_price.setText("关联订单约赚" + UtilsToolApproach.getEffectivePrice(info.getFutureCommission()) + "%");
                } else {
                    guanl_price.setVisibility(View.GONE);
                }
            } else {
                guanl_price.setVisibility(View.GONE);
            }
            if (info.getStartTime() > 0 && info.getEndTime() > 0) {
                tv_time.setText("有效期：" + UtilsToolApproach.stampToDate(String.valueOf(info.getStartTime())) + "~" + UtilsToolApproach.stampToDate(String.valueOf(info.getEndTime())));
            } else {
                tv_time.setText("");
            }
            if (info.getPrice() > 0) {//抢购
                tv_buy.setText(UtilsToolApproach.getEffectivePrice(String.valueOf(info.getPrice())) + "元抢购");
            } else {
                tv_buy.setText("0元抢购");
            }
            // Same added/not-added rule as the cash row, with the product variant of the not-added
            // image.
            if(info.getSgin()!=null&&info.getSgin()==0){
                iv_shop.setImageResource(R.mipmap.shop_prouct);//没添加
            }else{
                iv_shop.setImageResource(R.mipmap.shop_added);//已添加
            }
            // 注册点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // "product" items open the product-coupon detail with the seller and share
                    // info.
                    if("product".equals(info.getType())) {
                        Seller.CouponShareObject object = new Seller.CouponShareObject(info.getShareInfo());
                        ProductCouponActivity_.intent(mContext)
                                .extra("id", info.getCouponId())
                                .extra("sellerId", info.getSellerId())
                                .extra("sellerName", info.getSellerName())
                                .extra("shareInfo", object)
                                .extra("sharerId", info.getMemberId())
                                .extra("sharerType", 0)
                                .extra("fromSharerType", "personshop").start();
                    } else {
                        // Any other non-cash type opens the repeat-purchase screen, which gets
                        // only the coupon id and the sharer extras.
                        RepeatPurchaseActivity_.intent(mContext)
                                .extra("id", info.getCouponId())
                                .extra("sharerId", info.getMemberId())
                                .extra("sharerType", 0)
                                .extra("fromSharerType", "personshop")
                                .start();
                    }
                }
            });
            ll_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same guard as the cash row: only items with sgin 0 reach addShopBotton.
                    if(mhelper!=null&&info.getSgin()!=null&&info.getSgin()==0){
                        mhelper.addShopBotton(info,iv_shop);
                    }
                }
            });
            iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the person shop page for this item's id, as the cash row does.
                    Intent intent = new Intent(mContext, PersonShopActicity_.class);
                    intent.putExtra("personId",info.getId());
                    startActivity(intent);
                }
            });
        }
    }
}
