/*
 * Shows a paged, searchable list of coupons for the industry ids passed in the fragment arguments,
 * and lets a signed-in user add an in-stock coupon through a bottom popup. Pull-to-refresh resets
 * page to 1 and load-more advances it; both call loadData, whose network reply comes back through
 * parseJson, keyed by the request URL. parseJson fills the list field that the inner Adapter holds
 * by reference, then notifies the adapter. The adapter styles each row by coupon type and stock,
 * and sends add-icon taps back to this fragment through AddShopHelper. The popup's callback posts
 * the add request, and a successful add triggers a fresh refresh.
 */
package com.evvotra.mobile.consumer.find;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.evvotra.mobile.consumer.common.ui.BaseFragment;
import com.evvotra.mobile.consumer.common.util.AddShopHelper;
import com.evvotra.mobile.consumer.common.util.StringUtils;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.AddShopPopBottom;
import com.evvotra.mobile.consumer.home.MyAttentionShopActivity_;
import com.evvotra.mobile.consumer.model.AccountInfo;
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

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own AddShopHelper: the adapter receives this fragment and calls addShopTictetBotton
 * on it, so the popup and its anchor view stay owned here.
 */
@EFragment(R.layout.fragment_ticket_center)
public class TicketCenterFragment extends BaseFragment implements AddShopHelper {

    /**
     * Blank or error view that BlankViewDisplay sets from the list size after every list response.
     */
    @ViewById
    protected View blankLayout;
    /**
     * Drives all loading: autoRefresh from onResume, the search key and the retry listener all end
     * in onRefresh, which resets paging.
     */
    @ViewById
    SmartRefreshLayout refresh_layout;
    /**
     * Grayscale filter that the adapter builds on the first sold-out row and reuses for every
     * later one.
     */
    ColorMatrixColorFilter mGrayColorFilter;
    /**
     * Anchor view the add-coupon popup is shown on; if it is not injected, addShopTictetBotton
     * does nothing.
     */
    @ViewById
    ConstraintLayout main_window;
    //筛选出的id
    String industryIds = "";

    /**
     * The argument is stored under the "industryId" key, which onCreate reads back into
     * industryIds, so whatever is passed here is sent as the industryIds query value. Returns the
     * generated subclass, which is what performs the view injection.
     */
    public static TicketCenterFragment_ newInstance(String title) {
        TicketCenterFragment_ ticketCenterFragment = new TicketCenterFragment_();
        Bundle bundle = new Bundle();
        bundle.putString("industryId", title);
        ticketCenterFragment.setArguments(bundle);
        return ticketCenterFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments or the key, industryIds keeps its empty default and the request sends
        // an empty filter.
        if (arguments != null && arguments.containsKey("industryId")) {
            industryIds = arguments.getString("industryId");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume; the null check covers a resume before view
        // injection has set the field.
        if (refresh_layout != null)
            refresh_layout.autoRefresh();
    }

    @AfterViews
    void initView() {
        // When this returns early, no adapter, listeners or popup are set up, so mAddShop stays
        // null and addShopTictetBotton ignores taps.
        if (isForceOut())
            return;
        rcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the same list instance that parseJson clears and fills, so only
        // notifyDataSetChanged is needed after a load.
        rcv.setAdapter(new Adapter(getActivity(), list, this));
        earch_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query; other actions return false and
                // leave the default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideInput();
                    // The trimmed text becomes the words parameter of every later request,
                    // including load-more pages, until the next search.
                    strWord = earch_edit.getText().toString().trim();
                    // Input that fails the letters-and-digits check shows a toast and starts no
                    // refresh.
                    if (!StringUtils.checkStringIsWordOrNum(strWord)) {
                        showButtomToast("请输入合法字字符（汉字/数字/英文字母）");
                        return false;
                    }
                    if (refresh_layout != null)
                        refresh_layout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances before the request; if that page fails, parseJson steps page back, so a
                // failed page 3 leaves page at 2 and the next load-more asks for 3 again.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Re-enables load-more that parseJson switched off after a short page, since a new
                // search or reload may have more pages.
                refresh_layout.setEnableLoadMore(true);
                loadData();
            }
        });
        // The callback receives a coupon id and a string that addShopPost sends as the title; a
        // guest is sent to login instead of posting.
        mAddShop = new AddShopPopBottom(getActivity()).addListener(new AddShopPopBottom.AddShopOptionCallBack() {
            @Override
            public void addShop(Long ID, String botton) {
                if (hasLogin())
                    addShopPost(ID, botton);
                else
                    toLogin();
            }
        }).create();
    }

    @Click
    void tv_tips() {
        if (hasLogin()) {
            // Nothing happens until a ticket time is stored; loadData stores one after the first
            // list request.
            if (UtilsToolApproach.isEmpty(AccountInfo.getTicketTime(getActivity())))
                return;
            Intent intent = new Intent(getActivity(), MyAttentionShopActivity_.class);
            // Passes the stored time before overwriting it with the current system time, so the
            // next visit counts from now.
            intent.putExtra("time", AccountInfo.getTicketTime(getActivity()));
            startActivity(intent);
            AccountInfo.setTicketTime(getActivity(), MyApp.getSystemTime());
        } else
            toLogin();
    }

    /**
     * Serves both row layouts; any id absent from the inflated layout leaves its field null, which
     * is why some views are null-checked when binding.
     */
    class Holder extends RecyclerView.ViewHolder {
        ImageView iv_pic;
        ImageView iv_shop;
        TextView tv_name, tv_desr, tv_count, share_price, guanl_price, tv_time, tv_buy;
        LinearLayout ll_cash_buju;
        FrameLayout ll_shop;
        TextView tv_cash_price;

        Holder(View view) {
            super(view);
            iv_pic = view.findViewById(R.id.iv_pic);
            iv_shop = view.findViewById(R.id.iv_shop);
            tv_name = view.findViewById(R.id.tv_name);
            tv_desr = view.findViewById(R.id.tv_desr);
            tv_count = view.findViewById(R.id.tv_count);
            share_price = view.findViewById(R.id.share_price);
            guanl_price = view.findViewById(R.id.guanl_price);
            tv_time = view.findViewById(R.id.tv_time);
            tv_buy = view.findViewById(R.id.tv_buy);
            ll_cash_buju = view.findViewById(R.id.ll_cash_buju);
            ll_shop = view.findViewById(R.id.ll_shop);
            tv_cash_price = view.findViewById(R.id.tv_cash_price);
        }
    }

    /**
     * Binds coupon rows from the fragment's list. The type string picks the layout, icon and click
     * target, and storage above zero picks the in-stock colours over the greyed sold-out style.
     */
    class Adapter extends RecyclerView.Adapter<Holder> {
        private Context context;
        private List<TicketCenterBack.DataBean.ListBean> list;
        private AddShopHelper mhelper;

        public Adapter(Context context, List<TicketCenterBack.DataBean.ListBean> list, AddShopHelper mhelper) {
            this.context = context;
            this.list = list;
            this.mhelper = mhelper;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Type 1 comes from getItemViewType for "cash" rows; every other type, including null,
            // gets the general coupon layout.
            if (viewType == 1)
                return new Holder(LayoutInflater.from(context).inflate(R.layout.item_ticketcentercash, parent, false));
            else
                return new Holder(LayoutInflater.from(context).inflate(R.layout.item_ticketcenter, parent, false));
        }

        @Override
        public int getItemViewType(int i) {
            if ("cash".equals(list.get(i).getType()))
                return 1;
            else
                return 2;
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            TicketCenterBack.DataBean.ListBean mNode = list.get(position);
            // Appends the address in parentheses only when it is non-empty, e.g. seller "A" and
            // address "B" give "A(B)".
            if (!UtilsToolApproach.isEmpty(mNode.getAddress()))
                holder.tv_name.setText(mNode.getSellerName() + "(" + mNode.getAddress() + ")");
            else
                holder.tv_name.setText(mNode.getSellerName());
            holder.tv_desr.setText(mNode.couponName);
            // Product coupons with SKUs show the range string exactly as the server sent it. Every
            // other case formats the single numeric commission with getPriceTwoPo and hides the
            // label at zero or below.
            if ("product".equals(mNode.getType())) {
                // The null check comes first because the == 1 comparison unboxes getEnableSku,
                // which would throw on null.
                if (mNode.getEnableSku() != null && mNode.getEnableSku() == 1) {
                    if (UtilsToolApproach.isEmpty(mNode.getRangeShareCommission()))
                        holder.share_price.setVisibility(View.GONE);
                    else {
                        holder.share_price.setVisibility(View.VISIBLE);
                        holder.share_price.setText("分享赚" + mNode.getRangeShareCommission() + "元");
                    }
                } else {
                    if (mNode.getShareCommission() > 0.00) {
                        holder.share_price.setVisibility(View.VISIBLE);
                        holder.share_price.setText("分享赚" + UtilsToolApproach.getPriceTwoPo(String.valueOf(mNode.getShareCommission())) + "元");
                    } else
                        holder.share_price.setVisibility(View.GONE);
                }
            } else {
                if (mNode.getShareCommission() > 0.00) {
                    holder.share_price.setVisibility(View.VISIBLE);
                    holder.share_price.setText("分享赚" + UtilsToolApproach.getPriceTwoPo(String.valueOf(mNode.getShareCommission())) + "元");
                } else
                    holder.share_price.setVisibility(View.GONE);
            }
            // Shown only for a non-empty value that parses above zero, and rendered with a percent
            // sign.
            if (!UtilsToolApproach.isEmpty(mNode.getFutureCommission()) && Double.parseDouble(mNode.getFutureCommission()) > 0.00) {
                holder.guanl_price.setVisibility(View.VISIBLE);
                holder.guanl_price.setText("关联订单约赚" + UtilsToolApproach.getEffectivePrice(mNode.getFutureCommission()) + "%");
            } else
                holder.guanl_price.setVisibility(View.GONE);
            // Both timestamps must be positive; otherwise the text is cleared so a recycled holder
            // does not keep another row's validity period.
            if (mNode.getStartTime() > 0 && mNode.getEndTime() > 0)
                holder.tv_time.setText("有效期：" + UtilsToolApproach.stampToDate(String.valueOf(mNode.getStartTime())) + "~" + UtilsToolApproach.stampToDate(String.valueOf(mNode.getEndTime())));
            else
                holder.tv_time.setText("");
            if ("cash".equals(mNode.getType())) {
                // A non-null sgin of 0 shows the add icon; null or any other value shows the added
                // icon. The ll_shop listener uses the same test to decide whether a tap opens the
                // popup.
                if (mNode.getSgin() != null && mNode.getSgin() == 0)
                    holder.iv_shop.setImageResource(R.mipmap.shop_cash);
                else
                    holder.iv_shop.setImageResource(R.mipmap.shop_added);
                // Cash rows show both the sold count and the minimum spend, e.g. 5 sold and a
                // limit of 100 give "已售 5份|满100元使用".
                holder.tv_count.setText("已售 " + mNode.getSaleCount() + "份|满" + mNode.getLimitAmount() + "元使用");
                if (mNode.getStorage() > 0) {
                    // Null-checked because the view may be missing from the inflated layout; the
                    // face value is enlarged with two big tags and coloured through Html.fromHtml.
                    if (holder.tv_cash_price != null) {
                        holder.tv_cash_price.setText(Html.fromHtml("<font color='#FF2A2A'><big><big>" +
                                UtilsToolApproach.getEffectivePrice(String.valueOf(mNode.getFaceValue())) + "</big></big></font>元" +
                                " <font color='#FF2A2A'><br>现金券</br></font>"));
                    }
                    holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.color_654906));
                    holder.tv_desr.setTextColor(ContextCompat.getColor(context, R.color.color_654906));
                    holder.tv_count.setTextColor(ContextCompat.getColor(context, R.color.color_654906));
                    holder.share_price.setTextColor(ContextCompat.getColor(context, R.color.color_785C17));
                    holder.guanl_price.setTextColor(ContextCompat.getColor(context, R.color.color_785C17));
                    holder.share_price.setBackground(ContextCompat.getDrawable(context, R.drawable.ticket_center_bac1));
                    holder.guanl_price.setBackground(ContextCompat.getDrawable(context, R.drawable.ticket_center_bac1));
                    holder.tv_time.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                    holder.tv_buy.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_go_user_bac2));
                    if (holder.ll_cash_buju != null) holder.ll_cash_buju.setBackgroundResource(R.mipmap.ticket_cash_bac);
                    // Clears any grey filter left by an earlier sold-out row, since holders are
                    // recycled. Cash rows never load a picture into iv_pic; only its filter
                    // changes.
                    clickImageBlackWhiteNo(holder.iv_pic);
                } else {
                    if (holder.tv_cash_price != null) {
                        holder.tv_cash_price.setText(Html.fromHtml("<font color='#999999'><big><big>" +
                                UtilsToolApproach.getEffectivePrice(String.valueOf(mNode.getFaceValue())) + "</big></big></font><font color='#999999'>元</font>" +
                                " <font color='#999999'><br>现金券</br></font>"));
                    }
                    holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    holder.tv_desr.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    holder.tv_count.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    holder.share_price.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    holder.guanl_price.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    holder.share_price.setBackground(ContextCompat.getDrawable(context, R.drawable.ticket_center_bac2));
                    holder.guanl_price.setBackground(ContextCompat.getDrawable(context, R.drawable.ticket_center_bac2));
                    holder.tv_time.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                    holder.tv_buy.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_go_user_bac1));
                    if (holder.ll_cash_buju != null) holder.ll_cash_buju.setBackgroundResource(R.mipmap.ticket_cash_bac_nor);
                    // Greys out the image of a sold-out cash row with the shared zero-saturation
                    // filter.
                    clickImageBlackWhite(holder.iv_pic);
                }
            } else {
                if (mNode.getSgin() != null && mNode.getSgin() == 0)
                    holder.iv_shop.setImageResource(R.mipmap.shop_prouct);
                else
                    holder.iv_shop.setImageResource(R.mipmap.shop_added);
                // Clears the drawable when there is no picture, so a recycled holder does not show
                // an earlier row's image.
                if (!UtilsToolApproach.isEmpty(mNode.getPicture()))
                    Global.displayImage(context, holder.iv_pic, mNode.getPicture());
                else
                    holder.iv_pic.setImageDrawable(null);
                holder.tv_count.setText("已售 " + mNode.getSaleCount() + "份");
                // In-stock product rows use darker text and bac3 label backgrounds; sold-out rows
                // fall through to the same grey scheme as sold-out cash rows.
                if (mNode.getStorage() > 0) {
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
            // Zero and negative prices both show the fixed "0元抢购" text; positive prices are
            // formatted by getEffectivePrice.
            if (mNode.getPrice() > 0.00)
                holder.tv_buy.setText(UtilsToolApproach.getEffectivePrice(String.valueOf(mNode.getPrice())) + "元抢购");
            else
                holder.tv_buy.setText("0元抢购");
            // Reads the item through getAdapterPosition at click time rather than the bound
            // position, so the tap goes to the row's current item after list changes.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sold-out rows ignore taps. Cash and product coupons open their detail
                    // screens with seller data and share info; any other type opens the
                    // repeat-purchase screen with only the coupon id.
                    if (list.get(holder.getAdapterPosition()).getStorage() > 0) {
                        Seller.CouponShareObject shareObject = new Seller.CouponShareObject(list.get(holder.getAdapterPosition()).getShareInfo());
                        if (list.get(holder.getAdapterPosition()).getType().equals("cash"))
                            CashCouponActivity_.intent(context).extra("id", list.get(holder.getAdapterPosition()).getCouponId())
                                    .extra("sellerId", list.get(holder.getAdapterPosition()).getSellerId())
                                    .extra("sellerName", list.get(holder.getAdapterPosition()).getSellerName())
                                    .extra("shareInfo", shareObject).start();
                        else if (list.get(holder.getAdapterPosition()).getType().equals("product"))
                            ProductCouponActivity_.intent(context).extra("id", list.get(holder.getAdapterPosition()).getCouponId())
                                    .extra("sellerId", list.get(holder.getAdapterPosition()).getSellerId())
                                    .extra("sellerName", list.get(holder.getAdapterPosition()).getSellerName())
                                    .extra("shareInfo", shareObject).start();
                        else
                            RepeatPurchaseActivity_.intent(context).extra("id", list.get(holder.getAdapterPosition()).getCouponId()).start();
                    }
                }
            });
            // The shop icon opens the add popup only for in-stock rows whose sgin is 0, calling
            // back into the fragment through AddShopHelper.
            holder.ll_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mhelper != null)
                        if (list.get(holder.getAdapterPosition()).getStorage() > 0) {
                            if (mNode.getSgin() != null && mNode.getSgin() == 0)
                                mhelper.addShopTictetBotton(list.get(holder.getAdapterPosition()), holder.iv_shop);
                        }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        //黑白图
        public void clickImageBlackWhite(ImageView iv) {
            // The filter is stored on the fragment, so it is created once and then shared by all
            // rows.
            if (mGrayColorFilter == null) {
                //创建一个颜色矩阵
                ColorMatrix grayColorMatrix = new ColorMatrix();
                //饱和度
                grayColorMatrix.setSaturation(0f);//设置成黑白
                //创建一个颜色过滤器， 并设置该过滤器的颜色矩阵
                mGrayColorFilter = new ColorMatrixColorFilter(grayColorMatrix);
            }
            iv.setColorFilter(mGrayColorFilter);
        }

        //不是黑白图
        public void clickImageBlackWhiteNo(ImageView iv) {
            // A null filter restores the image's normal colours.
            iv.setColorFilter(null);
        }
    }

    /**
     * Retry from the blank view reloads through autoRefresh, so paging restarts at page 1.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            refresh_layout.autoRefresh();
        }
    };

    /**
     * Backing data for the adapter. In the shown code only parseJson changes it, clearing it for
     * page 1 and appending for later pages.
     */
    private List<TicketCenterBack.DataBean.ListBean> list = new ArrayList<>();
    /**
     * One-based page index sent as the page query value; pageSize is both the requested count and
     * the test for whether more pages exist.
     */
    int page = 1;
    int pageSize = 10;
    @ViewById
    RecyclerView rcv;
    @ViewById
    LinearLayout ll_tips;
    @ViewById
    TextView tv_tips;
    @ViewById
    EditText earch_edit;
    /**
     * Last search word, sent as words on every list request; empty means no word filter.
     */
    private String strWord = "";
    TicketCenterBack.DataBean.ListBean mInfo;
    private ImageView mView;
    /*添加到购物车选框*/
    private AddShopPopBottom mAddShop;

    /**
     * Builds the list request from the member id, page, page size, stored ticket time, industry
     * ids and search word. The base URL is passed as the second argument so parseJson can tell
     * this reply apart from the add-coupon reply.
     */
    private void loadData() {
        String ticketTime = AccountInfo.getTicketTime(getActivity());
        getNetwork("https://api.shop.example/api/portal/noa/coupon/list/V2" + "?memberId=" + MyApp.sUserObject.id + "&page=" + page + "&num=" + pageSize
                + "&time=" + ticketTime +
                "&industryIds=" + industryIds + "&words=" + strWord, "https://api.shop.example/api/portal/noa/coupon/list/V2");
        // The first request sends an empty time, and the current time is stored only after that
        // request is sent; later requests and the tips screen use the stored value.
        if (UtilsToolApproach.isEmpty(ticketTime))
            AccountInfo.setTicketTime(getActivity(), MyApp.getSystemTime());
    }

    @Override
    public void parseJson(int code, JSONObject response, String url, int iPage, Object obj) throws JSONException {
        // The base class handles the response first; this override acts only on the two URLs this
        // fragment sends.
        super.parseJson(code, response, url, iPage, obj);
        if (url.equals("https://api.shop.example/api/portal/noa/coupon/list/V2")) {
            // Closes whichever indicator is running: refresh for page 1, load-more for later
            // pages.
            if (page == 1) {
                if (refresh_layout != null) refresh_layout.finishRefresh();
            } else if (refresh_layout != null) refresh_layout.finishLoadMore();
            // A failure on page 1 clears the list and shows the blank view; a failed load-more steps
            // the page back and keeps the loaded items. The retry goes through autoRefresh and so
            // starts again at page 1.
            if (code > 0) {
                if (page > 1) page--;
                else list.clear();
                // Notifies even after a failed load-more, so the view matches the list, which a
                // page-1 failure has just emptied.
                if (rcv != null && rcv.getAdapter() != null) rcv.getAdapter().notifyDataSetChanged();
                // 666 marks a network failure
                BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry,
                        code == NetworkImpl.CODE_NO_NETWORK ? R.mipmap.ic_exception_no_network :
                                R.mipmap.blank_coupon_bac, code == NetworkImpl.CODE_NO_NETWORK ? "咦？咋木有网了呢~" : "暂无数据~");
            } else {
                // Gson maps the whole response body onto TicketCenterBack; the tips bar is updated
                // only from page-1 replies that carry data.
                TicketCenterBack mNode = new Gson().fromJson(response.toString(), TicketCenterBack.class);
                if (page == 1) {
                    if (mNode.getData() != null) {
                        if (!UtilsToolApproach.isEmpty(mNode.getData().getTips())) {
                            ll_tips.setVisibility(View.VISIBLE);
                            tv_tips.setText(mNode.getData().getTips());
                        } else ll_tips.setVisibility(View.GONE);
                    }
                    // Clearing here, after a successful page-1 parse, replaces the old rows in one
                    // step.
                    list.clear();
                }
                if (mNode.getData() != null) list.addAll(mNode.getData().getList());
                rcv.getAdapter().notifyDataSetChanged();
                // A page shorter than pageSize ends paging, e.g. 10 items then 4 stop after page
                // 2. If the last page holds exactly 10 items, load-more stays on, and the next
                // empty page switches it off.
                if (mNode.getData() == null || mNode.getData().getList().size() != pageSize) refresh_layout.setEnableLoadMore(false);
                // Uses the full list size, so an empty later page does not show the blank view
                // over rows already loaded.
                BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry,
                        R.mipmap.blank_coupon_bac, "暂无数据~");
            }
        }else if(url.equals("https://api.shop.example/api/portal/noa/coupon/add/coupon")){
            // Positive codes show the server message at the bottom. Otherwise the list reloads
            // from page 1 so the rows are fetched again from the server, and the message shows
            // mid-screen.
            if (code > 0) {
                showButtomToast(response.getString("message"));
            } else {
                refresh_layout.autoRefresh();
                showMiddleToast(response.getString("message"));
            }
        }
    }

    @Override
    public void addShopTictetBotton(TicketCenterBack.DataBean.ListBean node, ImageView view) {
        // Returns without effect if initView has not built the popup or if the anchor or icon view
        // is missing.
        if (mAddShop == null || main_window == null || view == null)
            return;
        mInfo = node;
        mView = view;
        // The coupon goes in the second slot of injectData, and the other kinds of node are passed
        // as null.
        mAddShop.injectData(null, node, null, null);
        mAddShop.show(main_window);
    }

    /**
     * Left empty: the adapter here only calls addShopTictetBotton.
     */
    @Override
    public void addShopBotton(CirclesNearbyBack.DataBean.ListBean node, ImageView view) {
    }

    @Override
    public void addShopCircleBotton(CircleDetails.DataBean.sellerCircleDynamicResponsesBean.listBean.couponListBean node, ImageView view) {
    }

    @Override
    public void addShopPersonShopBotton(MyShopBack.DataBean.ListBean node, ImageView view) {
    }

    /**
     * Posts the member id, coupon id and popup title as a UTF-8 JSON body; the reply reaches
     * parseJson under the add-coupon URL.
     */
    public void addShopPost(Long ID, String title) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", MyApp.sUserObject.id);
            jsonObject.put("couponId", ID);
            jsonObject.put("title", title);
            postNetwork("https://api.shop.example/api/portal/noa/coupon/add/coupon", new StringEntity(jsonObject.toString(), "UTF-8"), "https://api.shop.example/api/portal/noa/coupon/add/coupon");
        } catch (Exception e) {
        }
    }

    /**
     * Hides the soft keyboard using the decor view's window token; if the decor view does not
     * exist yet, nothing is done.
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getActivity().getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
