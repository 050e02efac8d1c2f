/*
 * Shows one member's personal shop: a header with avatar, name, item count and a follow toggle,
 * above a two-column grid of coupon items that loads page by page from the server. The refresh
 * layout's refresh and load-more callbacks request a page, and parseJson routes each reply by its
 * request tag to update the list, the header, the follow state or an item's added marker. The
 * adapter binds the rows and sends add-button taps back through AddShopHelper, which opens a
 * bottom popup whose callback posts the add request. page, list, dataBean, memberShop, mInfo and
 * mView are shared between the activity and its inner classes and are mostly written by parseJson
 * and loadTopData.
 */
package com.evvotra.mobile.consumer.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.BlankViewDisplay;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.AddShopHelper;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.AddShopPopBottom;
import com.evvotra.mobile.consumer.common.widget.AttontionCancel;
import com.evvotra.mobile.consumer.model.CircleDetails;
import com.evvotra.mobile.consumer.model.CirclesNearbyBack;
import com.evvotra.mobile.consumer.model.MyShopBack;
import com.evvotra.mobile.consumer.model.Seller;
import com.evvotra.mobile.consumer.model.TicketCenterBack;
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

/**
 * Implements AddShopHelper so the adapter can report add taps. Of the four callbacks, only the
 * personal-shop one does anything here.
 */
@EActivity(R.layout.activity_person_shop)
public class PersonShopActicity extends BaseActivity implements AddShopHelper {

    @ViewById
    SmartRefreshLayout refresh_layout;
    @ViewById
    RecyclerView recyclerview;
    @ViewById
    LinearLayout ll_back;
    @ViewById
    TextView tv_name;
    @ViewById
    TextView tv_count;
    @ViewById
    CircleImageView iv_head;
    @ViewById
    RelativeLayout main_window;
    @ViewById
    View blankLayout;
    @ViewById
    TextView tv_attention;
    @ViewById
    LinearLayout ll_top_buju;
    /**
     * One-based index of the page last requested. onLoadMore raises it before the request, and a
     * failed later page lowers it again.
     */
    int page = 1;
    /**
     * Sent as the num query parameter. Any reply with a different item count turns load-more off.
     */
    int pageSize = 15;
    /**
     * Supplied by the launching intent and placed in the path of every list request.
     */
    @Extra
    long personId=0;
    /**
     * The adapter holds this same instance, so changing it and then notifying the adapter redraws
     * the grid. Only a successful page 1 clears it.
     */
    private List<MyShopBack.DataBean.ListBean> list=new ArrayList<>();
    /**
     * Built lazily by the adapter on first use and then shared by every greyed item image.
     */
    ColorMatrixColorFilter mGrayColorFilter;
    private  AddShopPopBottom mAddShop;
    private  AttontionCancel mAttontionCancel;
    Adapter mAdapter;
    /**
     * Together with mView, remembers the item and add-button image from the last add tap so a
     * successful add reply can mark them. A second tap made before the reply arrives replaces
     * both.
     */
    MyShopBack.DataBean.ListBean mInfo;
    private ImageView mView;
    /**
     * Set by loadTopData. Its member id goes out as the sharerId extra, and 0 is sent while it is
     * still null.
     */
    private MyShopBack.DataBean.MemberShopBean  memberShop;
    /**
     * Page-1 data whose isFollow value drives the follow button. It stays null until a header has
     * loaded.
     */
    MyShopBack.DataBean dataBean;

    @Click
    void ll_back(){
        finish();
    }

    @Click
    void tv_attention(){

      // Ignores taps until a header has loaded and the follow state and shop id are known.
      if (dataBean==null){
          return;
      }

      if (dataBean.getIsFollow()==null){
          return;
      }

      if (dataBean.getMemberShop().getId()<=0){
          return;
      }

        // isFollow 0 sends a follow request. Any other value opens the confirmation popup, and its
        // callback sends the unfollow request.
        if (dataBean.getIsFollow() == 0) {
            putNetwork("https://api.shop.example/api/portal/na/member/shop/follow/" + dataBean.getMemberShop().getId(), null, "https://api.shop.example/api/portal/na/member/shop/follow/");

        } else {
            mAttontionCancel.show(main_window);

         }
    }


    /**
     * autoRefresh goes through onRefresh, so every return to this screen reloads from page 1. This
     * also covers the first load, because initView only sets up listeners and never requests
     * anything.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (refresh_layout!=null){
            refresh_layout.autoRefresh();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it. The refresh in the
        // following onResume then reloads the list.
        setIntent(intent);
    }

    @AfterViews
    void  initView(){
        intData();
    }

    private void  intData(){
        // When isForceOut is true, no adapter, refresh listener or popup is set up.
        if (isForceOut())return;
        recyclerview.addItemDecoration(new GridSpacingItemDecoration());
        // Two spans, which matches the odd/even column rule in GridSpacingItemDecoration.
        GridLayoutManager manager=new GridLayoutManager(this,2);
        recyclerview.setLayoutManager(manager);
        mAdapter=new Adapter(this,list,this);
        recyclerview.setAdapter(mAdapter);

        // Refresh and load-more send the same request. parseJson tells them apart only by whether
        // page is 1.
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Raised before the request. If the reply fails, parseJson steps it back so the
                // same page is asked for next time.
                page++;
                getNetwork("https://api.shop.example/api/portal/na/member/shop/h5/" + personId + "?page=" + page + "&num=" + pageSize, "https://api.shop.example/api/portal/na/member/shop/h5/");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                // Load-more is turned back on here because a short page turns it off.
                refresh_layout.setEnableLoadMore(true);
                getNetwork("https://api.shop.example/api/portal/na/member/shop/h5/" + personId + "?page=" + page + "&num=" + pageSize, "https://api.shop.example/api/portal/na/member/shop/h5/");
            }
        });
        mAddShop = new AddShopPopBottom(this).addListener(new AddShopPopBottom.AddShopOptionCallBack() {
            @Override
            public void addShop(Long couponId,String title) {
                // A guest is sent to login instead, and nothing is posted for them.
                if (hasLogin()){
                    addShopPost(couponId,title);
                } else {
                    toLogin();
                }

            }
        }).create();

        mAttontionCancel = new AttontionCancel(this).addListener(new AttontionCancel.AttontionCancelOptionCallBack() {
            @Override
            public void cancelAttontion() {
                // Runs after the user confirms in the cancel popup, with the same guards as
                // tv_attention.
                if (dataBean==null){
                    return;
                }

                if (dataBean.getMemberShop().getId()<=0){
                    return;
                }

                putNetwork("https://api.shop.example/api/portal/na/member/shop/unfollow/" + dataBean.getMemberShop().getId(), null, "https://api.shop.example/api/portal/na/member/shop/unfollow/");

            }
        }).create();
    }

    /**
     * Posts a UTF-8 JSON body holding the logged-in member id, the coupon id and its title. If
     * building the body throws, no request is sent and no message is shown.
     */
    public void addShopPost(Long couponId,String title) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("memberId", MyApp.sUserObject.id);
            obj.put("couponId", couponId);
            obj.put("title",title);
            postNetwork("https://api.shop.example/api/portal/noa/coupon/add/coupon", new StringEntity(obj.toString(), "UTF-8"), "https://api.shop.example/api/portal/noa/coupon/add/coupon");
        } catch (Exception e) {
        }
    }

    /**
     * No action on this screen. This adapter only calls addShopPersonShopBotton.
     */
    @Override
    public void addShopBotton(CirclesNearbyBack.DataBean.ListBean info, ImageView view) {

    }

    @Override
    public void addShopPersonShopBotton(MyShopBack.DataBean.ListBean info, ImageView view) {
        // Stores the tapped item and its button image for the add reply, then passes the item as
        // the popup's fourth argument and shows the popup over the root layout.
        if (mAddShop!=null && main_window!=null && view!=null){
            mInfo=info;
            mView=view;
            mAddShop.injectData(null,null,null,info);
            mAddShop.show(main_window);
        }
    }

    @Override
    public void addShopTictetBotton(TicketCenterBack.DataBean.ListBean info, ImageView view) {

    }

    @Override
    public void addShopCircleBotton(CircleDetails.DataBean.sellerCircleDynamicResponsesBean.listBean.couponListBean info, ImageView view) {

    }

    @Override
    public void parseJson(int type, JSONObject response, String url, int what, Object requestObj) throws JSONException {
        super.parseJson(type, response, url, what, requestObj);
        if (url.equals("https://api.shop.example/api/portal/na/member/shop/h5/")) {
            // Ends whichever animation is running. page is 1 only for a refresh.
            if (page==1){
                if (refresh_layout!=null){
                    refresh_layout.finishRefresh();
                }
            } else {
                if (refresh_layout!=null){
                    refresh_layout.finishLoadMore();
                }
            }
            // A failed first page closes the screen after showing the server message. A failed
            // later page keeps the loaded rows and steps the page back so the next load asks for
            // it again; the blank view shows only for an empty list, with the no-network picture
            // only when type is 666.
            if (type > 0) {
                if (page==1){
                    showButtomToast(response.getString("message"));
                    finish();
                } else {
                    page--;
                    recyclerview.getAdapter().notifyDataSetChanged();
                    BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry, type == NetworkImpl.CODE_NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.my_shop_nodata, type == NetworkImpl.CODE_NO_NETWORK ? "咦？咋木有网了呢~" : "小店还木有商品哦~");
                }

            } else {
                // The follow button becomes visible only after a list reply has succeeded.
                if (tv_attention!=null){
                    tv_attention.setVisibility(View.VISIBLE);
                }
                MyShopBack shopBack = new Gson().fromJson(response.toString(), MyShopBack.class);
                // Only page 1 updates the header and clears the old rows, so a refresh replaces
                // the list while load-more appends to it.
                if (page==1){
                    loadTopData(shopBack);
                    list.clear();
                    recyclerview.getAdapter().notifyDataSetChanged();
                }
                // A reply without data shows the empty-shop view and appends nothing.
                if (shopBack.getData() == null) {
                    BlankViewDisplay.setBlank(0, true, blankLayout, onClickRetry, R.mipmap.my_shop_nodata, "小店还木有商品哦~");
                    return;
                }

                // With pageSize 15, a page of 15 keeps load-more on. A page of 12, or of 0, means
                // no more pages, so load-more is turned off.
                if (shopBack.getData().getList().size() != pageSize) {
                    refresh_layout.setEnableLoadMore(false);
                }
                list.addAll(shopBack.getData().getList());
                recyclerview.getAdapter().notifyDataSetChanged();

                // Passes the number of loaded rows, so the blank view depends on the whole list
                // and not only on this page.
                BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry, R.mipmap.my_shop_nodata, "小店还木有商品哦~");

            }
        } else if (url.equals("https://api.shop.example/api/portal/noa/coupon/add/coupon")) {
            if (type > 0) {
                showButtomToast(response.getString("message"));
            } else {

                // Sets sgin to 1 on the remembered item, because the adapter reads sgin when
                // binding and the added icon would otherwise be lost on rebind.
                if (mView!=null && mInfo!=null){
                    mInfo.setSgin(1);
                    mView.setImageResource(R.mipmap.shop_added);
                }
                showMiddleToast(response.getString("message"));
            }
        } else if (url.equals("https://api.shop.example/api/portal/na/member/shop/follow/")) {

            if (type > 0) {
                showButtomToast(response.getString("message"));
            } else {
                    if (tv_attention != null && dataBean != null) {
                        // Updates the local follow flag so the next tap opens the cancel popup
                        // instead of following again.
                        dataBean.setIsFollow(1);
                        tv_attention.setText("已关注");
                    }
                showMiddleToast("关注成功!");
            }
        } else if (url.equals("https://api.shop.example/api/portal/na/member/shop/unfollow/")) {
            if (type > 0) {
                showButtomToast(response.getString("message"));
            } else {
                    if (tv_attention != null && dataBean != null) {
                        // A successful unfollow shows no toast and only resets the flag and the
                        // label.
                        dataBean.setIsFollow(0);
                        tv_attention.setText("+ 关注");
                    }
            }
        }
    }

    /**
     * Retry action for the blank view. It reloads from page 1 through onRefresh.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (refresh_layout != null) {
                refresh_layout.autoRefresh();
            }
        }
    };

    /**
     * Fills the header from a page-1 reply and hides it when there is no data or no member shop.
     * dataBean and memberShop are assigned only while the header view exists.
     */
    private void loadTopData(MyShopBack shopBack) {
        if (shopBack==null && ll_top_buju!=null){
            ll_top_buju.setVisibility(View.GONE);
        }
        if (shopBack.getData()==null || shopBack.getData().getMemberShop()==null){
            if (ll_top_buju!=null){
                ll_top_buju.setVisibility(View.GONE);
            }
            return;
        }
        if (ll_top_buju!=null){
            ll_top_buju.setVisibility(View.VISIBLE);
            memberShop=shopBack.getData().getMemberShop();
        // Loads the avatar only when the URL is non-empty.
        if (!UtilsToolApproach.isEmpty(shopBack.getData().getMemberShop().getAvatar())) {
            iconfromNetwork(iv_head,shopBack.getData().getMemberShop().getAvatar());
        }
        tv_name.setText(shopBack.getData().getMemberShop().getName());
        tv_count.setText("全部在售商品 "+shopBack.getData().getCouponCount()+"件");
        dataBean=shopBack.getData();
        // A null isFollow is shown as not followed, matching the 0 case.
        if (shopBack.getData().getIsFollow()==null || shopBack.getData().getIsFollow()==0){
            tv_attention.setText("+ 关注");
        } else {
            tv_attention.setText("已关注");
        }

    }
    }

    /**
     * Works on the activity's own list instance, so the positions it reads always match what
     * parseJson last appended.
     */
    class Adapter extends RecyclerView.Adapter<Holder> {

        private Context context;
        private List<MyShopBack.DataBean.ListBean> list;
        private AddShopHelper mhelper;
        public Adapter(Context context, List<MyShopBack.DataBean.ListBean> list, AddShopHelper helper) {
            this.context = context;
            this.list = list;
            mhelper=helper;
        }

        @Override
        public int getItemViewType(int position) {
            // View type 1 is for cash items. Every other type, product or anything else, uses type
            // 2 and the product layout.
            if ("cash".equals(list.get(position).getType())) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            if (viewType == 1) {
                view = LayoutInflater.from(context).inflate(R.layout.item_personshop_cash, parent, false);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_personshop_prouct, parent, false);
            }
            return new Holder(view);
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onBindViewHolder(@NonNull final Holder holder, int position) {
            // Every branch sets both visibility and text or colour on every view, because a
            // recycled holder keeps whatever the previous item left on it.
            final  MyShopBack.DataBean.ListBean mNode = list.get(position);
            holder.tv_name.setText(mNode.getCouponName());
            if ("product".equals(mNode.getType())) {
                // A product with enableSku 1 shows the range commission string as it stands. Every
                // other item shows its numeric commission formatted to two decimals when it is
                // above 0.
                if (mNode.getEnableSku() != null && mNode.getEnableSku() == 1) {
                    if (UtilsToolApproach.isEmpty(mNode.getRangeShareCommission())) {
                        holder.share_price.setVisibility(View.GONE);
                    } else {
                        holder.share_price.setVisibility(View.VISIBLE);
                        holder.share_price.setText("分享赚" + mNode.getRangeShareCommission() + "元");
                    }
                } else {
                    if (mNode.getShareCommission() > 0) {
                        holder.share_price.setVisibility(View.VISIBLE);
                        holder.share_price.setText("分享赚" + UtilsToolApproach.getPriceTwoPo(String.valueOf(mNode.getShareCommission())) + "元");
                    } else {
                        holder.share_price.setVisibility(View.GONE);
                    }

                }

            } else {
                if (mNode.getShareCommission() > 0) {
                    holder.share_price.setVisibility(View.VISIBLE);
                    holder.share_price.setText("分享赚" + UtilsToolApproach.getPriceTwoPo(String.valueOf(mNode.getShareCommission())) + "元");
                } else {
                    holder.share_price.setVisibility(View.GONE);
                }
            }

            // The future commission arrives as a string and is parsed before it is compared with
            // 0. The label appears only when the parsed value is above 0.
            if (!UtilsToolApproach.isEmpty(mNode.getFutureCommission()) && Double.parseDouble(mNode.getFutureCommission()) > 0) {
                holder.guanl_price.setVisibility(View.VISIBLE);
                holder.guanl_price.setText("关联订单约赚"+UtilsToolApproach.getEffectivePrice(mNode.getFutureCommission())+"%");
            } else {
                holder.guanl_price.setVisibility(View.GONE);
            }

            // The date range needs both timestamps. Otherwise the text is cleared so a recycled
            // row never shows another item's dates.
            if (!UtilsToolApproach.isEmpty(mNode.getStartTime()) && !UtilsToolApproach.isEmpty(mNode.getEndTime())) {
                holder.tv_time.setText("有效期：" + UtilsToolApproach.stampToDate(mNode.getStartTime()) + "~" + UtilsToolApproach.stampToDate(mNode.getEndTime()));
            } else {
                holder.tv_time.setText("");
            }
            // A price of 0 or below falls back to the fixed zero-price label instead of being
            // formatted.
            if (mNode.getPrice() > 0) {
                holder.tv_buy.setText(UtilsToolApproach.getEffectivePrice(String.valueOf(mNode.getPrice())) + "元抢购");
            } else {
                holder.tv_buy.setText("0元抢购");
            }
            if ("cash".equals(mNode.getType())) {//现金券
                // The add icon is shown only when sgin is exactly 0. A null or any other value
                // shows the added icon.
                if (mNode.getSgin() != null && mNode.getSgin()== 0) {
                    holder.iv_shop.setImageResource(R.mipmap.shop_cash);
                } else {
                    holder.iv_shop.setImageResource(R.mipmap.shop_added);
                }
                // Status 2 and storage of 0 or below get the same grey styling and grey image
                // filter. The same two conditions block taps below.
                if (mNode.getStatus() == 2) {
                    holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    holder.tv_price.setText(UtilsToolApproach.getEffectivePrice(String.valueOf(mNode.getFaceValue())) + "元现金券");
                    holder.share_price.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    holder.guanl_price.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    holder.tv_buy.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    holder.tv_buy.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_go_user_white_bac));
                    if(holder.v_cash_bac!=null) {
                        holder.v_cash_bac.setBackgroundResource(R.mipmap.person_shop_cashbac3);
                    }
                    clickImageBlackWhite(holder.iv_pic);
                } else {
                    if (mNode.getStorage() <= 0) {
                        holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                        holder.tv_price.setText(UtilsToolApproach.getEffectivePrice(String.valueOf(mNode.getFaceValue())) + "元现金券");
                        holder.share_price.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                        holder.guanl_price.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                        holder.tv_buy.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                        holder.tv_buy.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_go_user_white_bac));
                        if(holder.v_cash_bac!=null) {
                            holder.v_cash_bac.setBackgroundResource(R.mipmap.person_shop_cashbac3);
                        }
                        clickImageBlackWhite(holder.iv_pic);
                    } else {
                        holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.color_654906));
                        holder.tv_price.setText(UtilsToolApproach.getEffectivePrice(String.valueOf(mNode.getFaceValue())) + "元现金券");
                        holder.share_price.setTextColor(ContextCompat.getColor(context, R.color.color_654906));
                        holder.guanl_price.setTextColor(ContextCompat.getColor(context, R.color.color_654906));
                        holder.tv_buy.setTextColor(ContextCompat.getColor(context, R.color.color_654906));
                        if(holder.v_cash_bac!=null) {
                            holder.v_cash_bac.setBackgroundResource(R.mipmap.person_shop_cashbac2);
                        }
                        holder.tv_buy.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_go_user_white_bac));
                        clickImageBlackWhiteNo(holder.iv_pic);
                    }
                }

            } else {
                // Only non-cash items load a picture here, and an empty URL clears the image so a
                // recycled picture does not remain.
                if (!UtilsToolApproach.isEmpty(mNode.getPics())) {
                    Global.displayImage(context, holder.iv_pic, mNode.getPics());
                } else {
                    holder.iv_pic.setImageDrawable(null);
                }
                if (mNode.getSgin() != null && mNode.getSgin()== 0) {
                    holder.iv_shop.setImageResource(R.mipmap.shop_prouct);
                } else {
                    holder.iv_shop.setImageResource(R.mipmap.shop_added);
                }
                if (mNode.getStatus() == 2) {
                    holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    holder.share_price.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    holder.guanl_price.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    holder.tv_buy.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.tv_buy.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_go_user_bac1));
                    clickImageBlackWhite(holder.iv_pic);
                } else {
                    if (mNode.getStorage() <= 0) {
                        holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                        holder.share_price.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                        holder.guanl_price.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                        holder.tv_buy.setTextColor(ContextCompat.getColor(context, R.color.white));
                        holder.tv_buy.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_go_user_bac1));
                        clickImageBlackWhite(holder.iv_pic);
                    } else {
                        holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                        holder.share_price.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                        holder.guanl_price.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                        holder.tv_buy.setTextColor(ContextCompat.getColor(context, R.color.white));
                        clickImageBlackWhiteNo(holder.iv_pic);
                        holder.tv_buy.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_go_user_bac2));
                    }
                }

            }

            // Reads the item at the holder's current adapter position when the tap happens, not
            // the one captured at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(holder.getAdapterPosition()).getStatus() == 2) {
                        return;
                    }
                    if (list.get(holder.getAdapterPosition()).getStorage() <= 0) {
                        return;
                    }
                    Seller.CouponShareObject shareInfo = new Seller.CouponShareObject(list.get(holder.getAdapterPosition()).getShareInfo());
                    // A cash item opens the cash-coupon screen and a product opens the
                    // product-coupon screen. Any other type opens the repeat-purchase screen,
                    // which gets no seller or share-info extras.
                    boolean isCashCoupon = list.get(holder.getAdapterPosition()).getType().equals("cash");
                    if (isCashCoupon) {
                        CashCouponActivity_.intent(context)
                                .extra("id", list.get(holder.getAdapterPosition()).getCouponId())
                                .extra("sellerId", list.get(holder.getAdapterPosition()).getSellerId())
                                .extra("sellerName", list.get(holder.getAdapterPosition()).getSellerName())
                                .extra("shareInfo", shareInfo).extra("sharerId", memberShop!=null ? memberShop.getMemberId() : 0L).extra("sharerType", 0)
                                .extra("fromSharerType", "personshop")
                                .start();
                    }  else if (list.get(holder.getAdapterPosition()).getType().equals("product")) {
                        ProductCouponActivity_.intent(context)
                                .extra("id", list.get(holder.getAdapterPosition()).getCouponId())
                                .extra("sellerId", list.get(holder.getAdapterPosition()).getSellerId())
                                .extra("sellerName", list.get(holder.getAdapterPosition()).getSellerName())
                                .extra("shareInfo", shareInfo).extra("sharerId", memberShop!=null ? memberShop.getMemberId() : 0L).extra("sharerType", 0)
                                .extra("fromSharerType", "personshop")
                                .start();
                    } else {
                        RepeatPurchaseActivity_.intent(context)
                                .extra("id", list.get(holder.getAdapterPosition()).getCouponId())
                                .extra("sharerId", memberShop!=null ? memberShop.getMemberId() : 0L).extra("sharerType", 0)
                                .extra("fromSharerType", "personshop")
                                .start();
                    }
                }
            });
            // Applies the same status and storage checks as a row tap, and forwards only while the
            // item's sgin is 0, so an item already added ignores the button.
            holder.ll_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mhelper!=null){
                        if (list.get(holder.getAdapterPosition()).getStatus()==2){
                            return;
                        }
                        if (list.get(holder.getAdapterPosition()).getStorage()<=0){
                            return;
                        }
                        if (mNode.getSgin() != null && mNode.getSgin()== 0) {
                            mhelper.addShopPersonShopBotton(list.get(holder.getAdapterPosition()), holder.iv_shop);
                        }
                    }
                }
            });
        }


        /**
         * Setting saturation to 0 makes the image greyscale. The filter lives on the activity, so
         * it is built once and reused by every greyed row.
         */
        public void clickImageBlackWhite(ImageView bitmap) {
            if (mGrayColorFilter == null) {
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0f);
                mGrayColorFilter = new ColorMatrixColorFilter(cm);
            }
            bitmap.setColorFilter(mGrayColorFilter);
            return;
        }

        /**
         * Removing the filter is required because a recycled ImageView may still carry grey from
         * an earlier item.
         */
        public void clickImageBlackWhiteNo(ImageView bitmap) {
            bitmap.setColorFilter(null);
            return;
        }

    }

    /**
     * Views are looked up once per holder. v_cash_bac may be null, and callers check it before
     * use.
     */
    class Holder extends RecyclerView.ViewHolder {
        ImageView iv_shop;
        ImageView iv_pic;
        TextView tv_name;
        TextView tv_price;
        TextView share_price;
        TextView guanl_price;
        TextView tv_time;
        TextView tv_buy;
        FrameLayout ll_shop;
        View v_cash_bac;

        Holder(@NonNull View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            tv_name = itemView.findViewById(R.id.tv_name);
            ll_shop = itemView.findViewById(R.id.ll_shop);
            share_price = itemView.findViewById(R.id.share_price);
            guanl_price = itemView.findViewById(R.id.guanl_price);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_buy = itemView.findViewById(R.id.tv_buy);
            iv_shop = itemView.findViewById(R.id.iv_shop);
            v_cash_bac = itemView.findViewById(R.id.v_cash_bac);
            tv_price = itemView.findViewById(R.id.tv_price);
        }
    }

    /**
     * Adds equal spacing to a two-column grid. The outer edges get the full side gap and each
     * inner edge gets half of it, so the gap between the columns equals the outer margin.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // An even position is the left column and an odd position is the right column, which
            // holds only while the grid has two spans.
            int position = parent.getChildAdapterPosition(view);
            // 1 dp ------>  px
            int topSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, view.getResources().getDisplayMetrics());
            // At a density of 2.0, the 8 dp side gap is 16 px and center is 8 px, so the left and
            // right half-gaps add up to 16 px between the columns. The integer division rounds
            // down: at 2.625, 21 px gives 10.
            int leftAndRightSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, view.getResources().getDisplayMetrics());
            int center = leftAndRightSpace / 2;
            //右侧的item
            if (position % 2 == 1) {
                //设置右侧的item的右边间距
                outRect.right = leftAndRightSpace;
                //设置右侧的item的左边间距
                outRect.left = center;
            } else {
                //设置左侧的item的左边间距
                outRect.left = leftAndRightSpace;
                //设置左侧的item的右边间距
                outRect.right = center;
            }
            // Both top and bottom get 5 dp, so adjacent rows are 10 dp apart while the first and
            // last rows have 5 dp.
            outRect.top = topSpace;
            outRect.bottom = topSpace;
        }
    }

}
