/*
 * Shows one tab of a paged, pull-to-refresh feed of coupon posts and lets a logged-in user add a
 * coupon from it. The "position" argument picks the tab: 0 or 1 changes the type sent to the
 * server, the stored timestamp used, and where item taps lead. Refresh or load-more calls
 * loadData, which issues a GET, and parseJson fills mList; the Adapter reads that same list. A tap
 * on an item's cart area calls back into addShopBotton, which remembers the item and icon and
 * opens the AddShopPopBottom popup. The popup's callback posts through addShopPost, and the reply
 * marks the remembered item as added.
 */
package com.evvotra.mobile.consumer.find;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.BlankViewDisplay;
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.ui.BaseFragment;
import com.evvotra.mobile.consumer.common.util.AddShopHelper;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.AddShopPopBottom;
import com.evvotra.mobile.consumer.login.LoginActivity_;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.CircleDetails;
import com.evvotra.mobile.consumer.model.CirclesNearbyBack;
import com.evvotra.mobile.consumer.model.MyShopBack;
import com.evvotra.mobile.consumer.model.Seller;
import com.evvotra.mobile.consumer.model.TicketCenterBack;
import com.evvotra.mobile.consumer.my.PersonShopActicity_;
import com.evvotra.mobile.consumer.seller.CashCouponActivity_;
import com.evvotra.mobile.consumer.seller.ProductCouponActivity_;
import com.evvotra.mobile.consumer.seller.RepeatPurchaseActivity_;
import com.evvotra.mobile.consumer.seller.SellerDetailActivity_;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import cz.msebera.android.httpclient.entity.StringEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AddShopHelper so that the row holders send cart taps back to this fragment, which
 * owns the popup and the network calls.
 */
@EFragment(R.layout.fragment_find_two_left)
public class FindTwoSonFragment extends BaseFragment implements AddShopHelper {
   /**
    * These are static, so every instance shares them. The shown code sets both only in btnlogin,
    * and onResume clears isNeedResume only while isNeedLoginBack is false.
    */
   public  static boolean isNeedResume = false;
    public  static boolean isNeedLoginBack = false;
    /**
     * Tab index from the arguments, 0 when none is given. It selects the stored-time key in
     * loadData and the tap targets in the holders.
     */
    int position = 0;
    /**
     * Value sent as the "type" query parameter. It stays -1 if the arguments carry no "position",
     * and loadData then sends type=-1.
     */
    int httpPostion = -1;
    /**
     * Placeholder for empty or failed results, filled by BlankViewDisplay.setBlank in parseJson.
     */
    @ViewById
    protected View blankLayout;
    /**
     * Panel shown instead of the list when the user is not logged in; it holds the login button.
     */
    @ViewById
    protected View blankLayout2;

    /**
     * Sets both flags before opening login so that onResume, on the way back, re-checks the login
     * state and refreshes the list.
     */
    @Click
    void btnlogin() {
        isNeedResume = true;
        isNeedLoginBack = true;
        LoginActivity_.intent(getContext()).start();
    }

    @ViewById
    TextView btnlogin;
    @ViewById
    FrameLayout main_window;
    @ViewById
    SmartRefreshLayout refresh_layout;
    @ViewById
    protected RecyclerView listView;
    /**
     * One-based page number. onLoadMore increments it before the request, and parseJson decrements
     * it when a later page fails, so a retry asks for the same page.
     */
    private int page = 1;
    /**
     * The Adapter holds this same instance, so clearing or adding here and then calling
     * notifyDataSetChanged is how rows change. Reassigning the field would cut the adapter off
     * from it.
     */
    private List<CirclesNearbyBack.DataBean.ListBean> mList = new ArrayList<>();
    /**
     * Built in initListView. It stays null if that method returns early, and addShopBotton then
     * does nothing.
     */
    private AddShopPopBottom mAddShop;
    /**
     * Sent as "num". A reply whose list size differs from it turns load-more off.
     */
    private static final int pageSize = 5;


    /**
     * Returns the generated subclass, which injects the views and handles the click bindings. The
     * position travels in the arguments and is read back in onCreate.
     */
    public static FindTwoSonFragment_ newInstance(int position) {
        FindTwoSonFragment_ fragment = new FindTwoSonFragment_();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Acts only while isNeedResume is set. When logged in, it shows the list and calls
     * autoRefresh, which triggers onRefresh and so a page-1 load. When not logged in, it shows
     * only the login panel. The null checks cover views that are not yet injected.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isNeedResume) {
            if (hasLogin()) {
                if (blankLayout2 != null) {
                    blankLayout2.setVisibility(View.GONE);
                }

                if (listView != null) {
                    listView.setVisibility(View.VISIBLE);
                }

                if (refresh_layout != null) {
                    refresh_layout.setVisibility(View.VISIBLE);
                    refresh_layout.autoRefresh();
                }
            } else {
                if (blankLayout2 != null) {
                    blankLayout2.setVisibility(View.VISIBLE);
                }

                if (blankLayout != null) {
                    blankLayout.setVisibility(View.GONE);
                }

                if (listView != null) {
                    listView.setVisibility(View.GONE);
                }

                if (refresh_layout != null) {
                    refresh_layout.setVisibility(View.GONE);
                }
            }
            // While isNeedLoginBack stays true, isNeedResume is kept, so every later resume
            // repeats the login check and the refresh.
            if(!isNeedLoginBack){
              isNeedResume = false;
            }
        }
    }




    /**
     * Runs each time the tab becomes visible, possibly before the views exist, hence the null
     * checks. When logged in, each such call restarts the list from page 1 through autoRefresh.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (hasLogin()) {
                if (blankLayout2 != null) {
                    blankLayout2.setVisibility(View.GONE);
                }

                if (listView != null) {
                    listView.setVisibility(View.VISIBLE);
                }

                if (refresh_layout != null) {
                    refresh_layout.setVisibility(View.VISIBLE);
                    refresh_layout.autoRefresh();
                }
            } else {
                if (blankLayout2 != null) {
                    blankLayout2.setVisibility(View.VISIBLE);
                }

                if (blankLayout != null) {
                    blankLayout.setVisibility(View.GONE);
                }

                if (listView != null) {
                    listView.setVisibility(View.GONE);
                }

                if (refresh_layout != null) {
                    refresh_layout.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * Maps position to httpPostion. Any other value falls back to 0. Example: position 5 gives
     * httpPostion 0, and loadData also takes its default seller-time branch, because position
     * itself stays 5.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args && args.containsKey("position")) {
            position = args.getInt("position");
            switch (position) {
                case 0://店铺
                    httpPostion = 0;
                    break;
                case 1://个人
                    httpPostion = 1;
                    break;
                default:
                    httpPostion = 0;
                    break;
            }
        }
    }

    /**
     * Runs once the annotated views are injected, so listView and refresh_layout are non-null from
     * here on.
     */
    @AfterViews
    void initView() {
        initListView();
    }

    /**
     * If isForceOut() is true it returns before anything is wired. The list then has no adapter,
     * the refresh layout has no listener, and mAddShop stays null.
     */
    private void initListView() {
        if(isForceOut()){
            return;
        }

        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets this fragment as its AddShopHelper and the tab position, which decides
        // what item and avatar taps open.
        listView.setAdapter(new Adapter(getActivity(), mList, this, position));
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (blankLayout2 != null) {
                    blankLayout2.setVisibility(View.GONE);
                }
                // Advanced before the request. parseJson reads page to decide whether to finish
                // the refresh or the load-more animation.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (blankLayout2 != null) {
                    blankLayout2.setVisibility(View.GONE);
                }
                // Resets to the first page and re-enables load-more, which parseJson turns off
                // after a short page.
                page = 1;
                refresh_layout.setEnableLoadMore(true);
                loadData();
            }
        });
        // The popup's add action posts the coupon only when logged in; otherwise it sends the user
        // to login, and nothing is remembered for a retry.
        mAddShop = new AddShopPopBottom(getActivity()).addListener(new AddShopPopBottom.AddShopOptionCallBack() {
            @Override
            public void addShop(Long couponId, String title) {
                if (hasLogin()) {
                    addShopPost(couponId, title);
                } else {
                    toLogin();
                }
            }
        }).create();
    }

    /**
     * Sends memberId, couponId and title as a UTF-8 JSON body. The last argument is the tag that
     * parseJson matches to handle the reply. Any exception, including one from reading
     * MyApp.sUserObject.id, is swallowed, so no request goes out and the user sees nothing.
     */
    public void addShopPost(Long couponId, String title) {
        try {
            JSONObject json = new JSONObject();
            json.put("memberId", MyApp.sUserObject.id);
            json.put("couponId", couponId);
            json.put("title", title);
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            postNetwork("https://api.shop.example/api/portal/noa/coupon/add/coupon", entity,
                    "https://api.shop.example/api/portal/noa/coupon/add/coupon");
        } catch (Exception e) {
        }
    }

    /**
     * Picks the stored time for this tab and sends it with type, page and num. The shorter
     * constant string passed as the second argument is the tag parseJson compares, because the
     * full URL changes with each page.
     */
    public void loadData() {
        String servertime = "";
        switch (position) {
            case 0://店铺
                servertime = AccountInfo.getSerrlerTime(getActivity());
                break;
            case 1://个人
                servertime = AccountInfo.getShopTime(getActivity());
                break;
            default:
                servertime = AccountInfo.getSerrlerTime(getActivity());
                break;
        }
        getNetwork("https://api.shop.example/api/user/na/member/find?type=" + httpPostion + "&page=" + page
                + "&num=" + pageSize + "&time=" + servertime, "https://api.shop.example/api/user/na/member/find?type=");
        // The new time is saved only after the request string is built, so the request carries the
        // previous refresh's time. Example: a refresh at T1 sends T0 and stores T1, and the next
        // refresh sends T1. Load-more pages never change it.
        if (page == 1) {
            switch (position) {
                case 0://店铺
                    AccountInfo.setSerrlerTim(getActivity(), MyApp.getSystemTime());
                    break;
                case 1://个人
                    AccountInfo.setShopTime(getActivity(), MyApp.getSystemTime());
                    break;
                default:
                    AccountInfo.setSerrlerTim(getActivity(), MyApp.getSystemTime());
                    break;
            }

        }


    }

    /**
     * Receives the replies to both requests and tells them apart by the tag passed at send time.
     * In both branches, a statusCode above 0 is treated as failure.
     */
    @Override
    public void parseJson(int statusCode, JSONObject response, String URL, int outtime, Object usertag) throws JSONException {
        super.parseJson(statusCode, response, URL, outtime, usertag);
        if (blankLayout2 != null) {
            blankLayout2.setVisibility(View.GONE);
        }
        if (URL.equals("https://api.shop.example/api/user/na/member/find?type=")) {
            // Stops if the views are gone, such as after the view is destroyed, before touching
            // any widgets.
            if (refresh_layout == null) {
                return;
            }
            // Ends whichever indicator is running: page 1 came from a refresh, and any later page
            // from load-more.
            if (page == 1) {
                if (refresh_layout != null) {
                    refresh_layout.finishRefresh();
                }
            } else {
                if (refresh_layout != null) {
                    refresh_layout.finishLoadMore();
                }
            }
            // A failed later page rolls page back and keeps the rows already shown. A failed first
            // page clears the list and shows the placeholder, with the no-network image and text
            // only for CODE_NO_NETWORK.
            if (statusCode > 0) {
                if (page > 1) {
                    page--;
                    return;
                }
                if (mList != null) {
                    mList.clear();
                }
                refresh_layout.setVisibility(View.GONE);
                BlankViewDisplay.setBlank(mList.size(), false, blankLayout, onClickRetry, statusCode == NetworkImpl.CODE_NO_NETWORK ? R.mipmap.ic_exception_no_network
                                : R.mipmap.ic_circle_blank,
                        statusCode == NetworkImpl.CODE_NO_NETWORK ? "咦？咋木有网了呢~" : "您目前还没有关注哦~");
                blankLayout.setVisibility(View.VISIBLE);
                return;
            }
            // The whole response body is mapped onto CirclesNearbyBack with Gson.
            CirclesNearbyBack mBackNearby = new Gson().fromJson(response.toString(), CirclesNearbyBack.class);
            if (page == 1) {
                // The new-item count is shown only on page 1 and only when the server sends a
                // positive count.
                if (mBackNearby.getData() != null && mBackNearby.getData().getNewCouponCount() != null && mBackNearby.getData().getNewCouponCount() > 0) {
                    showTopToast(mBackNearby.getData().getNewCouponCount() + "条新内容");
                }
                if (mList != null) {
                    mList.clear();
                }
            }
            // Page 1 replaced the list above, and later pages append here. The adapter sees both
            // because it shares mList.
            mList.addAll(mBackNearby.getData().getList());
            listView.getAdapter().notifyDataSetChanged();
            // Any size other than 5 ends paging. Example: a reply of 3 items turns load-more off,
            // while a reply of 5 keeps it on, and the next call may then return 0 and turn it off.
            if (mBackNearby.getData().getList().size() != pageSize) {
                refresh_layout.setEnableLoadMore(false);
            }
            BlankViewDisplay.setBlank(mList.size(), true, blankLayout, onClickRetry, R.mipmap.ic_circle_blank,
                    "您目前还没有关注哦~");
            // With no rows the refresh layout is hidden so the placeholder set just above is
            // visible.
            refresh_layout.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);
        } else if (URL.equals("https://api.shop.example/api/portal/noa/coupon/add/coupon")) {
            if (statusCode > 0) {
                showButtomToast(response.getString("message"));
            } else {
                if (mView != null && mInfo != null) {
                    mInfo.setSgin(1);
                    mView.setImageResource(R.mipmap.shop_added);
                }
                showMiddleToast(response.getString("message"));
            }
        }
    }

    /**
     * Retry action for the placeholder. It goes through autoRefresh, so it follows the same
     * onRefresh path, with page reset to 1.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            refresh_layout.autoRefresh();
        }
    };
    /**
     * Item and icon from the most recent addShopBotton call, updated when the add reply succeeds.
     * Only one is kept, so a second tap before the reply arrives replaces the first.
     */
    CirclesNearbyBack.DataBean.ListBean mInfo;
    private ImageView mView;

    /**
     * Ignored unless the popup, its container and the icon all exist. Otherwise it stores the
     * target for parseJson and shows the popup over main_window.
     */
    @Override
    public void addShopBotton(final CirclesNearbyBack.DataBean.ListBean info, ImageView view) {
        if (mAddShop != null && main_window != null && view != null) {
            mInfo = info;
            mView = view;
            mAddShop.injectData(info, null, null,null);
            mAddShop.show(main_window);
        }
    }

    /**
     * The other AddShopHelper callbacks take other list models, and this fragment leaves them
     * empty.
     */
    @Override
    public void addShopCircleBotton(CircleDetails.DataBean.sellerCircleDynamicResponsesBean.listBean.couponListBean info, ImageView view) {
    }

    @Override
    public void addShopPersonShopBotton(MyShopBack.DataBean.ListBean mInfo, ImageView view) {

    }

    @Override
    public void addShopTictetBotton(TicketCenterBack.DataBean.ListBean mInfo, ImageView view) {

    }


    /**
     * Draws mList with one of two row layouts chosen per item type, and gives each holder the
     * helper and tab position.
     */
    class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<CirclesNearbyBack.DataBean.ListBean> list;
        private AddShopHelper mhelper;
        private Context mContext;
        int postionType;

        public Adapter(Context context, List<CirclesNearbyBack.DataBean.ListBean> list, AddShopHelper addShopHelper, int type) {
            this.mContext = context;
            this.list = list;
            this.mhelper = addShopHelper;
            this.postionType = type;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Stays null for view types other than 1 or 2. getItemViewType returns only those two
            // values.
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {
                case 1://现金券
                    View cash_view = LayoutInflater.from(mContext).inflate(R.layout.item_attention_cash, parent, false);
                    viewHolder = new ItemCashHolder(cash_view, mContext, mhelper, postionType);
                    break;

                case 2://商品券
                    View prouct_view = LayoutInflater.from(mContext).inflate(R.layout.item_attention_prouct, parent, false);
                    viewHolder = new ItemProuctCouponHolder(prouct_view, mContext, mhelper, postionType);
                    break;


            }
            return viewHolder;
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CirclesNearbyBack.DataBean.ListBean data = list.get(position);
            if (holder instanceof ItemCashHolder) {
                ((ItemCashHolder) holder).setDatas(data);
            } else if (holder instanceof ItemProuctCouponHolder) {
                ((ItemProuctCouponHolder) holder).setDatas(data);

            }

        }

        /**
         * Only the exact type "cash" gets the cash layout. Every other value, including null, uses
         * the product layout.
         */
        @Override
        public int getItemViewType(int position) {
            if ("cash".equals(list.get(position).getType())) {
                return 1;
            }

            return 2;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Row for cash coupons. It binds the data and routes taps on the row, cart area and avatar.
     */
    class ItemCashHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        FrameLayout ll_shop;
        CircleImageView iv_head;
        TextView tvtitle, tvname, tvtime, tv_name, tv_count, share_price, guanl_price, tv_time, tv_buy, tv_cash_price;
        ImageView iv_shop;
        private AddShopHelper mhelper;
        int postionType;


        /**
         * Looks up the child views once per holder. setDatas then only fills them.
         */
        ItemCashHolder(View v, Context context, AddShopHelper addShopHelper, int position) {
            super(v);
            this.mContext = context;
            this.mhelper = addShopHelper;
            this.postionType = position;
            iv_head = (CircleImageView) v.findViewById(R.id.iv_head);//头像
            tvtitle = (TextView) v.findViewById(R.id.tvtitle);//推荐语
            tvname = (TextView) v.findViewById(R.id.tvname);//店铺名称
            tvtime = (TextView) v.findViewById(R.id.tvtime);//时间
            tv_name = (TextView) v.findViewById(R.id.tv_name);//现金券名称
            tv_count = (TextView) v.findViewById(R.id.tv_count);//剩余多少张
            share_price = (TextView) v.findViewById(R.id.share_price);//分享赚
            guanl_price = (TextView) v.findViewById(R.id.guanl_price);//关联赚
            tv_time = (TextView) v.findViewById(R.id.tv_time);//有效期
            tv_buy = (TextView) v.findViewById(R.id.tv_buy);//抢购价格
            tv_cash_price = (TextView) v.findViewById(R.id.tv_cash_price);//现金券面值
            ll_shop = (FrameLayout) v.findViewById(R.id.ll_shop);//添加购物车
            iv_shop = (ImageView) v.findViewById(R.id.iv_shop);//添加购物车

        }

        /**
         * Holders are recycled, so each optional field sets both its visible and its hidden state
         * rather than relying on the inflated default.
         */
        public void setDatas(final CirclesNearbyBack.DataBean.ListBean info) {
            if (!UtilsToolApproach.isEmpty(info.getAvatar())) {
                iconfromNetwork(iv_head, info.getAvatar());
            }
            tvname.setText(info.getSellerName());
            tv_name.setText(info.getCouponName());
            if (!UtilsToolApproach.isEmpty(info.getTitle())) {
                tvtitle.setVisibility(View.VISIBLE);
                tvtitle.setText(info.getTitle());
            } else {
                tvtitle.setVisibility(View.GONE);
            }
            // The face value is formatted, coloured and enlarged in HTML, with a second coloured
            // line under it.
            tv_cash_price.setText(Html.fromHtml("<font color='#FF2A2A'><big><big>" + UtilsToolApproach.getEffectivePrice(
                    String.valueOf(info.getFaceValue())) + "</big></big></font>元 <font color='#FF2A2A'><br>现金券</br></font>"));
            if (info.getTime() > 0) {
                tvtime.setText(UtilsToolApproach.stampToDate3(String.valueOf(info.getTime())));
            }
            if (info.getShareCommission() > 0) {
                share_price.setVisibility(View.VISIBLE);
                share_price.setText("分享赚" + UtilsToolApproach.getPriceTwoPo(String.valueOf(info.getShareCommission())) + "元");
            } else {
                share_price.setVisibility(View.GONE);
            }

            // The commission arrives as a string. It is parsed as a double and shown as a
            // percentage only when it is non-empty and above 0.
            if (!UtilsToolApproach.isEmpty(info.getFutureCommission()) && Double.parseDouble(info.getFutureCommission()) > 0) {
                guanl_price.setVisibility(View.VISIBLE);
                guanl_price.setText("关联订单约赚" + UtilsToolApproach.getEffectivePrice(info.getFutureCommission()) + "%");
            } else {
                guanl_price.setVisibility(View.GONE);
            }
            if (info.getStartTime() > 0 && info.getEndTime() > 0) {
                tv_time.setText("有效期：" + UtilsToolApproach.stampToDate(String.valueOf(info.getStartTime())) + "~" + UtilsToolApproach.stampToDate(String.valueOf(info.getEndTime())));
            } else {
                tv_time.setText("");
            }
            if (info.getPrice() > 0) {
                tv_buy.setText(UtilsToolApproach.getEffectivePrice(String.valueOf(info.getPrice())) + "元抢购");
            } else {
                tv_buy.setText("0元抢购");
            }
            // sgin 0 shows the add icon. Null or any other value shows the added icon.
            if (info.getSgin() != null && info.getSgin() == 0) {
                iv_shop.setImageResource(R.mipmap.shop_cash);
            } else {
                iv_shop.setImageResource(R.mipmap.shop_added);
            }
            // Opens the cash coupon screen. On tab 1 it also passes the sharer member id with
            // sharerType 0 and the "personshop" source.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Seller.CouponShareObject shareObject = new Seller.CouponShareObject(info.getShareInfo());
                    if (postionType == 1) {
                        CashCouponActivity_.intent(mContext).extra("id", info.getCouponId())
                                .extra("sellerId", info.getSellerId())
                                .extra("sellerName", info.getSellerName())
                                .extra("shareInfo", shareObject).extra("sharerId",
                                info.getMemberId()).extra("sharerType", 0).extra("fromSharerType", "personshop").start();
                    } else {
                        CashCouponActivity_.intent(mContext).extra("id", info.getCouponId())
                                .extra("sellerId", info.getSellerId())
                                .extra("sellerName", info.getSellerName())
                                .extra("shareInfo", shareObject).start();
                    }

                }
            });
            // Only a not-yet-added item, with sgin 0, reaches the fragment. iv_shop is passed
            // along so the reply can swap its icon.
            ll_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mhelper != null && info.getSgin() != null && info.getSgin() == 0) {
                        mhelper.addShopBotton(info, iv_shop);
                    }
                }
            });
            // Tab 1 opens the person shop with getId(), tab 0 opens the seller with getSellerId(),
            // and any other tab does nothing. It starts the activity from the outer fragment.
            iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (postionType == 1) {
                        Intent mintent = new Intent(getActivity(), PersonShopActicity_.class);
                        mintent.putExtra("personId", info.getId());
                        startActivity(mintent);
                    } else if (postionType == 0) {
                        Intent mIntent = new Intent(getActivity(), SellerDetailActivity_.class);
                        mIntent.putExtra("sellerId", info.getSellerId());
                        startActivity(mIntent);
                    }
                }
            });
        }


    }

    /**
     * Row used for every type other than "cash". It adds a picture and routes "product" and other
     * types to different screens.
     */
    class ItemProuctCouponHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        FrameLayout ll_shop;
        CircleImageView iv_head;
        TextView tvtitle, tvname, tvtime, tv_name, tv_count, share_price, guanl_price, tv_time, tv_buy;
        ImageView iv_pic, iv_shop;
        private AddShopHelper mhelper;
        int postionType;

        ItemProuctCouponHolder(View v, Context context, AddShopHelper addShopHelper, int position) {
            super(v);
            this.mContext = context;
            this.mhelper = addShopHelper;
            this.postionType = position;
            iv_head = (CircleImageView) v.findViewById(R.id.iv_head);//头像
            tvname = (TextView) v.findViewById(R.id.tvname);//店铺名称
            tvtime = (TextView) v.findViewById(R.id.tvtime);//时间
            iv_pic = (ImageView) v.findViewById(R.id.iv_pic);//图片
            tv_name = (TextView) v.findViewById(R.id.tv_name);//商品券名称
            tv_count = (TextView) v.findViewById(R.id.tv_count);//多少人购买
            share_price = (TextView) v.findViewById(R.id.share_price);//分享赚
            guanl_price = (TextView) v.findViewById(R.id.guanl_price);//关联赚
            tv_time = (TextView) v.findViewById(R.id.tv_time);//有效期
            tv_buy = (TextView) v.findViewById(R.id.tv_buy);//抢购价格
            ll_shop = (FrameLayout) v.findViewById(R.id.ll_shop);//购物车
            iv_shop = (ImageView) v.findViewById(R.id.iv_shop);//购物车
            tvtitle = (TextView) v.findViewById(R.id.tvtitle);//推荐语

        }


        public void setDatas(final CirclesNearbyBack.DataBean.ListBean info) {
            if (!UtilsToolApproach.isEmpty(info.getAvatar())) {
                iconfromNetwork(iv_head, info.getAvatar());
            }
            // The picture is cleared when there is none, so a recycled row does not keep the
            // previous item's image.
            if (!UtilsToolApproach.isEmpty(info.getPics())) {
                iconfromNetwork(iv_pic, info.getPics());
            } else {
                iv_pic.setImageDrawable(null);
            }

            tvname.setText(info.getSellerName());
            tv_name.setText(info.getCouponName());

            if (!UtilsToolApproach.isEmpty(info.getTitle())) {
                tvtitle.setVisibility(View.VISIBLE);
                tvtitle.setText(info.getTitle());
            } else {
                tvtitle.setVisibility(View.GONE);
            }
            if (info.getTime() > 0) {
                tvtime.setText(UtilsToolApproach.stampToDate3(String.valueOf(info.getTime())));
            }

            // A "product" with enableSku 1 shows the range string exactly as received. All other
            // cases format the numeric commission to two decimals and hide it when it is 0 or
            // less.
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
                        share_price.setVisibility(View.VISIBLE);
                        share_price.setText("分享赚" + UtilsToolApproach.getPriceTwoPo(String.valueOf(info.getShareCommission())) + "元");
                    } else {
                        share_price.setVisibility(View.GONE);
                    }
                }
            } else {
                if (info.getShareCommission() > 0) {
                    share_price.setVisibility(View.VISIBLE);
                    share_price.setText("分享赚" + UtilsToolApproach.getPriceTwoPo(String.valueOf(info.getShareCommission())) + "元");
                } else {
                    share_price.setVisibility(View.GONE);
                }
            }

            if (!UtilsToolApproach.isEmpty(info.getFutureCommission()) && Double.parseDouble(info.getFutureCommission()) > 0) {
                guanl_price.setVisibility(View.VISIBLE);
                guanl_price.setText("关联订单约赚" + UtilsToolApproach.getEffectivePrice(info.getFutureCommission()) + "%");
            } else {
                guanl_price.setVisibility(View.GONE);
            }
            if (info.getStartTime() > 0 && info.getEndTime() > 0) {
                tv_time.setText("有效期：" + UtilsToolApproach.stampToDate(String.valueOf(info.getStartTime())) + "~" + UtilsToolApproach.stampToDate(String.valueOf(info.getEndTime())));
            } else {
                tv_time.setText("");
            }
            if (info.getPrice() > 0) {
                tv_buy.setText(UtilsToolApproach.getEffectivePrice(String.valueOf(info.getPrice())) + "元抢购");
            } else {
                tv_buy.setText("0元抢购");
            }
            if (info.getSgin() != null && info.getSgin() == 0) {
                iv_shop.setImageResource(R.mipmap.shop_prouct);
            } else {
                iv_shop.setImageResource(R.mipmap.shop_added);
            }

            // "product" opens the product coupon screen. Any other type opens the repeat-purchase
            // screen with only the id, and on tab 1 the sharer extras are added as well.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Seller.CouponShareObject shareObject = new Seller.CouponShareObject(info.getShareInfo());
                    if (postionType == 1) {
                        if ("product".equals(info.getType())) {
                            ProductCouponActivity_.intent(mContext).extra("id", info.getCouponId())
                                    .extra("sellerId", info.getSellerId())
                                    .extra("sellerName", info.getSellerName())
                                    .extra("shareInfo", shareObject).extra("sharerId",
                                    info.getMemberId()).extra("sharerType", 0).extra("fromSharerType", "personshop").
                                    start();
                        } else {
                            RepeatPurchaseActivity_.intent(mContext).extra("id", info.getCouponId())
                                    .extra("sharerId",
                                            info.getMemberId()).extra("sharerType", 0).extra("fromSharerType", "personshop").start();

                        }
                    } else {
                        if ("product".equals(info.getType())) {
                            ProductCouponActivity_.intent(mContext).extra("id", info.getCouponId())
                                    .extra("sellerId", info.getSellerId())
                                    .extra("sellerName", info.getSellerName())
                                    .extra("shareInfo", shareObject).start();
                        } else {
                            RepeatPurchaseActivity_.intent(mContext).extra("id", info.getCouponId()).start();
                        }
                    }
                }
            });
            // Same rule as the cash row: only sgin 0 goes on to the popup.
            ll_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mhelper != null && info.getSgin() != null && info.getSgin() == 0) {
                        mhelper.addShopBotton(info, iv_shop);
                    }
                }
            });
            // Unlike the cash row, this checks that the id is positive and passes isRefresh true
            // to the opened screen.
            iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (postionType == 1) {
                        if (info.getId() > 0) {
                            Intent mintent = new Intent(getActivity(), PersonShopActicity_.class);
                            mintent.putExtra("personId", info.getId());
                            mintent.putExtra("isRefresh", true);
                            startActivity(mintent);
                        }
                    } else if (postionType == 0) {
                        if (info.getSellerId() > 0) {
                            Intent mIntent = new Intent(getActivity(), SellerDetailActivity_.class);
                            mIntent.putExtra("sellerId", info.getSellerId());
                            mIntent.putExtra("isRefresh", true);
                            startActivity(mIntent);
                        }
                    }
                }
            });
        }
    }


}
