/*
 * Shows one tab of a paged order list fetched from a remote endpoint, drawing each order in one of
 * three row layouts. The tab position given to newInstance becomes a status filter in onCreate.
 * onResume starts a refresh, whose listener resets the page and calls loadData; parseJson handles
 * that endpoint's reply, fills the shared orderList and notifies OrderItemAdapter. Each row holder
 * binds status labels, amounts and a coupon line. The row's action button either opens
 * SellerOrder2Activity_ to pay or shows a dialog built from the seller id and a closer number.
 */
package com.evvotra.mobile.consumer.newsite.frament;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.TwoDCode.zxing.encode.EncodingHandler;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.BlankViewDisplay;
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.ui.BaseFragment;
import com.evvotra.mobile.consumer.common.util.DensityUtil;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.SpecialDialogThree;
import com.evvotra.mobile.consumer.model.OrderBean;
import com.evvotra.mobile.consumer.my.adapter.OrderItemSonAdapter;
import com.evvotra.mobile.consumer.seller.SellerOrder2Activity_;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import cz.msebera.android.httpclient.entity.StringEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_order)
public class SitOrderNewFragment extends BaseFragment {
    /**
     * Tab index read from the arguments; it stays 0 when no arguments are set.
     */
    int position = 0;

    /**
     * Stores the tab index in the arguments Bundle rather than a field, so onCreate can read it
     * again when the fragment is re-created.
     */
    public static SitOrderNewFragment_ newInstance(int position) {
        SitOrderNewFragment_ fragment = new SitOrderNewFragment_();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Status value sent as "status" in each request. It keeps -1 unless onCreate maps a known tab
     * to another value.
     */
    int httpPostion = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments, or no "position" key, both position and httpPostion keep their
        // defaults of 0 and -1.
        if (bundle != null && bundle.containsKey("position")) {
            position = bundle.getInt("position");
            // Maps the tab to a request status. For example, tab 1 sends 4, which the row holders
            // label as awaiting payment. Tab 0 and any unlisted index send -1.
            switch (position) {
                case 0:
                    httpPostion = -1;
                    break;
                case 1:
                    httpPostion = 4;
                    break;
                case 2:
                    httpPostion = 5;
                    break;
                case 3:
                    httpPostion = 1;
                    break;
                default:
                    httpPostion = -1;
                    break;
            }
        }
    }

    @ViewById
    SmartRefreshLayout refresh_layout;

    /**
     * Reloads from page 1 on every resume. autoRefresh fires the onRefresh listener set in
     * initGoodsListView. The null check covers a resume before the views are injected.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (refresh_layout != null) {
            refresh_layout.autoRefresh();
        }
    }

    @ViewById
    protected RecyclerView listView;
    @ViewById
    protected View blankLayout;

    /**
     * Runs only after injection, so listView and refresh_layout are non-null by the time
     * initGoodsListView uses them.
     */
    @AfterViews
    void initView() {
        initGoodsListView();
    }

    private void initGoodsListView() {
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds the same orderList instance that parseJson clears and fills, so a
        // notifyDataSetChanged call is enough to show new data.
        listView.setAdapter(new OrderItemAdapter(getContext(), orderList));
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next page. parseJson treats any page other than 1 as a load-more
                // and appends without clearing.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and turns load-more back on, because parseJson
                // turns it off after a short page.
                page = 1;
                refresh_layout.setEnableLoadMore(true);
                loadData();
            }
        });
    }

    /**
     * Created on the first ShowDialog call and reused after that, so a later call replaces the
     * earlier code and text on the same dialog.
     */
    private SpecialDialogThree specialDialog;


    /**
     * Uses the fragment's orderList by reference and never copies it. Row type comes from
     * getItemViewType, and each type has its own holder class.
     */
    public class OrderItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private List<OrderBean.DataBean.ListBean> listBeans;

        public OrderItemAdapter(Context context, List<OrderBean.DataBean.ListBean> list) {
            mContext = context;
            listBeans = list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            View view;
            // getItemViewType only returns 1, 2 or 3, so every call reaches one of these cases and
            // gets a holder.
            switch (viewType) {
                case 1:
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_order_commonfa, parent, false);
                    holder = new OrderItemHolder(view);
                    break;
                case 2:
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_order_common_coupon, parent, false);
                    holder = new OrderItemCouponHolder(view);
                    break;
                case 3:
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_order_common_multiple_coupon, parent, false);
                    holder = new OrderItemMultipleCouponHolder(view);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            OrderBean.DataBean.ListBean info = listBeans.get(position);
            // Dispatches on the holder's class rather than the view type. Both come from the same
            // position, so they agree.
            if (holder instanceof OrderItemHolder) {
                OrderItemHolder orderItemHolder = (OrderItemHolder) holder;
                orderItemHolder.setDatas(info);
            } else if (holder instanceof OrderItemCouponHolder) {
                OrderItemCouponHolder orderItemCouponHolder = (OrderItemCouponHolder) holder;
                orderItemCouponHolder.setDatas(info);
            } else if (holder instanceof OrderItemMultipleCouponHolder) {
                OrderItemMultipleCouponHolder orderItemMultipleCouponHolder = (OrderItemMultipleCouponHolder) holder;
                orderItemMultipleCouponHolder.setDatas(info);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The goods list check comes first. An order that has goods details and also type
            // "multiple" still gets the goods layout (1).
            if (listBeans.get(position).getGoodsDetailList() != null && listBeans.get(position).getGoodsDetailList().size() > 0) {
                return 1;
            } else if ("multiple".equals(listBeans.get(position).getType())) {
                return 3;
            } else {
                return 2;
            }
        }

        @Override
        public int getItemCount() {
            return listBeans.size();
        }

    }

    /**
     * Page number sent with each request. It starts at 1, onRefresh resets it to 1, and onLoadMore
     * adds one to it.
     */
    private int page = 1;
    /**
     * Retry action passed to the blank view; it restarts loading from page 1 through the refresh
     * listener.
     */
    View.OnClickListener onClickRetry = view -> {
        refresh_layout.autoRefresh();
    };

    /**
     * Builds a JSON body with the status filter, page, page size and boss id, then posts it as
     * UTF-8. The URL is also passed as the key that parseJson compares against. Any exception
     * during the build is swallowed, so no request is sent.
     */
    public void loadData() {
        try {
            //创建订单RequestBody
            JSONObject jsonRoot = new JSONObject();
            jsonRoot.put("status", httpPostion);
            jsonRoot.put("page", page);
            // Page size. parseJson compares the size of each reply with the same 20 to decide
            // whether more pages exist, so both places must change together.
            jsonRoot.put("num", 20);
            // Prefers sellerBossIdCircle when it is positive. For example, circle id 0 with
            // sellerBossId 37 sends 37.
            jsonRoot.put("sellerBossId", MyApp.sUserObject.sellerBossIdCircle > 0 ? MyApp.sUserObject.sellerBossIdCircle : MyApp.sUserObject.sellerBossId);
            postNetwork("https://api.example/api/user/na/boss/member/order/V2", new StringEntity(jsonRoot.toString(), "UTF-8"), "https://api.example/api/user/na/boss/member/order/V2");
        } catch (Exception e) {
        }
    }


    /**
     * Single list behind the adapter. It is cleared only when a page-1 reply arrives and is
     * appended to for later pages.
     */
    private List<OrderBean.DataBean.ListBean> orderList = new ArrayList<>();

    @Override
    public void parseJson(int code, JSONObject allJson, String api, int requestCode, Object extraContext)
            throws JSONException {
        super.parseJson(code, allJson, api, requestCode, extraContext);
        // Replies to other endpoints pass through to the base class only.
        if (api.equals("https://api.example/api/user/na/boss/member/order/V2")) {
            // page still holds the page that was requested, so a value of 1 identifies a refresh
            // reply: the refresh spinner stops and the old rows are dropped before the new ones
            // are added.
            if (page == 1) {
                if (refresh_layout != null)
                    refresh_layout.finishRefresh();
                orderList.clear();
            } else {
                if (refresh_layout != null)
                    refresh_layout.finishLoadMore();
            }
            // A positive code means the request failed; 666 picks the no-network image and
            // text. The list is hidden and the blank view decides what to show from the current
            // list size.
            if (code > 0) { //请求失败
                BlankViewDisplay.setBlank(orderList.size(), false, blankLayout, onClickRetry, code == NetworkImpl.CODE_NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_order_my,
                        code == NetworkImpl.CODE_NO_NETWORK ? "咦？咋木有网了呢~" : "你还没有相关的订单~");
                refresh_layout.setVisibility(View.GONE);
            } else {
                // Shows the list again in case an earlier failure hid it.
                refresh_layout.setVisibility(View.VISIBLE);
                // Parses the whole reply into OrderBean. The rows come from data.list.
                OrderBean body = new Gson().fromJson(allJson.toString(), OrderBean.class);
                orderList.addAll(body.getData().getList());
                listView.getAdapter().notifyDataSetChanged();
                // Any page with fewer or more than 20 rows ends paging. For example, with 45
                // orders the pages hold 20, 20 and 5, and the third page turns load-more off. With
                // exactly 40 orders, a third page of 0 rows does the same.
                if(body.getData().getList().size()!=20){
                    refresh_layout.setEnableLoadMore(false);
                }
                // Passes the list size after appending, so an empty first page shows the no-orders
                // image and text, and a non-empty list shows the rows.
                BlankViewDisplay.setBlank(orderList.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_order_my,
                        "你还没有相关的订单~");
            }
        }
    }

    /**
     * Shows the dialog for an order waiting to be used. The content passed to create2Code is the
     * seller id, an underscore and the text, so seller 12 with text "A1" encodes "12_A1". The
     * image size is 180 dp converted to pixels.
     */
    private void ShowDialog(long sellerId, String text) {

        if (specialDialog == null) {
            specialDialog = new SpecialDialogThree(getActivity());
        }
        try {
            // If encoding throws, setCode is skipped and the dialog still shows with the new text
            // and whatever code it held before.
            specialDialog.setCode(EncodingHandler.create2Code(sellerId + "_" + text,
                    DensityUtil.dip2px(getActivity(), 180)));
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        specialDialog.injectData(text);
        specialDialog.show();
    }

    /**
     * Row for orders that have goods details. It lists those goods in a nested RecyclerView under
     * the seller header.
     */
    class OrderItemHolder extends RecyclerView.ViewHolder {
        @SuppressLint("SimpleDateFormat")
        private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        TextView tv_name, tv_Status, tvDate;
        TextView tv_coupon, tv_discount, tv_price, tv_gouser, tv_textview;
        RecyclerView listView;
        CircleImageView iv_headpic;

        OrderItemHolder(View view) {
            super(view);
            this.tv_name = (TextView) view.findViewById(R.id.tv_name);
            this.tv_Status = (TextView) view.findViewById(R.id.tv_Status);
            this.tvDate = (TextView) view.findViewById(R.id.tvDate);
            this.tv_coupon = (TextView) view.findViewById(R.id.tv_coupon);
            this.tv_discount = (TextView) view.findViewById(R.id.tv_discount);
            this.tv_price = (TextView) view.findViewById(R.id.tv_price);
            this.tv_gouser = (TextView) view.findViewById(R.id.tv_gouser);
            this.listView = (RecyclerView) view.findViewById(R.id.listView);
            this.iv_headpic = (CircleImageView) view.findViewById(R.id.iv_headpic);
            this.tv_textview = (TextView) view.findViewById(R.id.tv_textview);
        }

        /**
         * Every branch sets visibility both ways, because recycled holders keep the state of the
         * row they showed before.
         */
        public void setDatas(final OrderBean.DataBean.ListBean info) {
            iconfromNetwork(iv_headpic, info.getSellerPic());
            tv_name.setText(info.getSellerName());
            // Prefixes the creation time, formatted by stampToDate2, with a label meaning order
            // time.
            tvDate.setText("下单时间：" + UtilsToolApproach.stampToDate2(String.valueOf(info.getCreatedAt())));
            String tv_statuStr = "";
            // Status 1 means completed, 4 awaiting payment and 5 awaiting use. Only 4 and 5 show
            // the action button. Status 4 labels the amount as payable, and every other status
            // labels it as paid.
            switch (info.getStatus()) {
                case 1:
                    tv_statuStr = "已完成";
                    tv_gouser.setVisibility(View.GONE);
                    tv_textview.setText("实付金额  ");
                    break;
                case 4:
                    tv_statuStr = "待支付";
                    tv_gouser.setVisibility(View.VISIBLE);
                    tv_gouser.setText("去支付");
                    tv_textview.setText("应付金额  ");
                    break;
                case 5:
                    tv_statuStr = "待消费";
                    tv_gouser.setVisibility(View.VISIBLE);
                    tv_gouser.setText("去消费");
                    tv_textview.setText("实付金额  ");
                    break;
                // Unknown statuses leave the status text empty and hide the action button.
                default:
                    tv_gouser.setVisibility(View.GONE);
                    tv_textview.setText("实付金额  ");
                    break;
            }
            tv_Status.setText(tv_statuStr);
            // The shown amount is always payMoney, whatever the status.
            tv_price.setText("￥" + UtilsToolApproach.getPriceTwoPo(String.valueOf(info.getPayMoney())));
            // The discount line appears only for a positive amount. Zero or negative hides it.
            if (info.getDiscountMoney() > 0) {
                tv_discount.setVisibility(View.VISIBLE);
                tv_discount.setText("折扣金额：-￥" + UtilsToolApproach.getEffectivePrice(String.valueOf(info.getDiscountMoney())));
            } else {
                tv_discount.setVisibility(View.GONE);
            }
            // Any positive face value shows the coupon name with the deducted amount, for example
            // "name：-￥" followed by the formatted value.
            if (info.getFaceValue() > 0) {
                tv_coupon.setVisibility(View.VISIBLE);
                tv_coupon.setText(info.getCouponName() + "：-￥" + UtilsToolApproach.getEffectivePrice(String.valueOf(info.getFaceValue())));
            } else {
                tv_coupon.setVisibility(View.GONE);
            }

            String userId = String.valueOf(info.getMainId());
            int payType = info.getPayType();
            // The listener captures this row's info and reads its status at click time. A hidden
            // button receives no clicks, so only statuses 4 and 5 act.
            tv_gouser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (info.getStatus()) {
                        // Opens the payment screen. This holder passes getMainId under the
                        // "sellerId" extra, together with the seller name and the formatted
                        // payMoney as the price.
                        case 4:
                            Intent intent = new Intent(_mActivity, SellerOrder2Activity_.class);
                            intent.putExtra("sellerId", info.getMainId());
                            intent.putExtra("fromOrderList", "true");
                            intent.putExtra("sellerName", info.getSellerName());
                            intent.putExtra("fromOrderPrice", UtilsToolApproach.getPriceTwoPo(String.valueOf(info.getPayMoney())));
                            startActivity(intent);
                            break;
                        // The dialog needs a non-empty closer number and a positive seller id.
                        // Otherwise a toast meaning information missing appears.
                        case 5:
                            if (!UtilsToolApproach.isEmpty(info.getCloserNumber()) && info.getSellerId() > 0) {
                                ShowDialog(info.getSellerId(), info.getCloserNumber());
                            } else {
                                showMiddleToast("信息缺失");
                            }
                            break;
                        default:
                            break;
                    }
                }
            });

            // Sets a new layout manager and a new OrderItemSonAdapter on each bind, so the nested
            // list always shows the goods of the order now bound.
            listView.setLayoutManager(new LinearLayoutManager(getContext()));
            listView.setAdapter(new OrderItemSonAdapter(getContext(), info.getGoodsDetailList()));
            listView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Row for a single-coupon or cash order with no goods details. It shows the seller picture in
     * both the header and the item image, under a fixed label meaning in-store payment.
     */
    class OrderItemCouponHolder extends RecyclerView.ViewHolder {


        TextView tv_name, tv_Status, tvDate;
        TextView tv_coupon, tv_discount, tv_price, tv_gouser, tv_number, tv_name_son, tvAmount;
        CircleImageView iv_headpic;
        TextView tv_textview;
        ImageView iv_pic;

        OrderItemCouponHolder(View view) {
            super(view);
            this.tv_name = (TextView) view.findViewById(R.id.tv_name);
            this.tv_Status = (TextView) view.findViewById(R.id.tv_Status);
            this.tvDate = (TextView) view.findViewById(R.id.tvDate);
            this.tv_coupon = (TextView) view.findViewById(R.id.tv_coupon);
            this.tv_discount = (TextView) view.findViewById(R.id.tv_discount);
            this.tv_price = (TextView) view.findViewById(R.id.tv_price);
            this.tv_gouser = (TextView) view.findViewById(R.id.tv_gouser);
            this.tv_number = (TextView) view.findViewById(R.id.tv_number);
            // The count field is hidden once here, and setDatas never shows it again.
            tv_number.setVisibility(View.GONE);
            this.tv_name_son = (TextView) view.findViewById(R.id.tv_name_son);
            this.tvAmount = (TextView) view.findViewById(R.id.tvAmount);
            this.iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            this.iv_headpic = (CircleImageView) view.findViewById(R.id.iv_headpic);
            this.tv_textview = (TextView) view.findViewById(R.id.tv_textview);
        }

        public void setDatas(final OrderBean.DataBean.ListBean info) {
            iconfromNetwork(iv_headpic, info.getSellerPic());
            iconfromNetwork(iv_pic, info.getSellerPic());
            tv_name.setText(info.getSellerName());
            tv_name_son.setText("店内买单");
            tvDate.setText("下单时间：" + UtilsToolApproach.stampToDate2(String.valueOf(info.getCreatedAt())));
            String tv_statuStr = "";
            switch (info.getStatus()) {
                case 1:
                    tv_statuStr = "已完成";
                    tv_gouser.setVisibility(View.GONE);
                    tv_textview.setText("实付金额  ");
                    break;
                case 4:
                    tv_statuStr = "待支付";
                    tv_gouser.setVisibility(View.VISIBLE);
                    tv_gouser.setText("去支付");
                    tv_textview.setText("应付金额  ");
                    break;
                case 5:
                    tv_statuStr = "待消费";
                    tv_gouser.setVisibility(View.VISIBLE);
                    tv_gouser.setText("去消费");
                    tv_textview.setText("实付金额  ");
                    break;
                default:
                    tv_gouser.setVisibility(View.GONE);
                    tv_textview.setText("实付金额  ");
                    break;
            }
            tv_Status.setText(tv_statuStr);
            // tvAmount shows the goods price and tv_price the amount paid, so the two can differ
            // by the discount and coupon.
            tvAmount.setText("￥" + UtilsToolApproach.getPriceTwoPo(String.valueOf(info.getGoodsPrice())));
            tv_price.setText("￥" + UtilsToolApproach.getPriceTwoPo(String.valueOf(info.getPayMoney())));
            if (info.getDiscountMoney() > 0) {
                tv_discount.setVisibility(View.VISIBLE);
                tv_discount.setText("折扣金额：-￥" + UtilsToolApproach.getEffectivePrice(String.valueOf(info.getDiscountMoney())));
            } else {
                tv_discount.setVisibility(View.GONE);
            }

            // Cash-type orders show the deducted face value. Other types show only the coupon
            // name, after a prefix meaning discount used.
            if ("cash".equals(info.getType())) {
                //CASH现金券
                if (info.getFaceValue() > 0) {
                    tv_coupon.setVisibility(View.VISIBLE);
                    tv_coupon.setText(info.getCouponName() + "：-￥" + UtilsToolApproach.getEffectivePrice(String.valueOf(info.getFaceValue())));
                } else {
                    tv_coupon.setVisibility(View.GONE);
                }

            } else {
                // An empty coupon name hides the line even when a face value is present.
                if (!UtilsToolApproach.isEmpty(info.getCouponName())) {
                    tv_coupon.setVisibility(View.VISIBLE);
                    tv_coupon.setText("已使用优惠：" + info.getCouponName());
                } else {
                    tv_coupon.setVisibility(View.GONE);
                }

            }


            String userId = String.valueOf(info.getMainId());
            int payType = info.getPayType();
            tv_gouser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (info.getStatus()) {
                        case 4:
                            // Ignores the click unless both payMoney and orderId are positive, so
                            // nothing opens for a zero amount or a missing order id.
                            if (info.getPayMoney() <= 0 || info.getOrderId() <= 0) {
                                return;
                            }
                            Intent intent = new Intent(_mActivity, SellerOrder2Activity_.class);
                            // This layout puts getOrderId under the "sellerId" extra, whereas the
                            // goods layout puts getMainId there.
                            intent.putExtra("sellerId", info.getOrderId());
                            intent.putExtra("fromOrderList", "true");
                            intent.putExtra("sellerName", info.getSellerName());
                            intent.putExtra("fromOrderPrice", UtilsToolApproach.getPriceTwoPo(String.valueOf(info.getPayMoney())));
                            startActivity(intent);
                            break;
                        case 5:
                            if (!UtilsToolApproach.isEmpty(info.getCloserNumber()) && info.getSellerId() > 0) {
                                ShowDialog(info.getSellerId(), info.getCloserNumber());
                            } else {
                                showMiddleToast("信息缺失");
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Row for orders of type "multiple". It matches the single-coupon row except that the coupon
     * line carries the coupon count.
     */
    class OrderItemMultipleCouponHolder extends RecyclerView.ViewHolder {

        TextView tv_name, tv_Status, tvDate;
        TextView tv_coupon, tv_discount, tv_price, tv_gouser, tv_number, tv_name_son, tvAmount;
        CircleImageView iv_headpic;
        TextView tv_textview;
        ImageView iv_pic;

        OrderItemMultipleCouponHolder(View view) {
            super(view);
            this.tv_name = (TextView) view.findViewById(R.id.tv_name);
            this.tv_Status = (TextView) view.findViewById(R.id.tv_Status);
            this.tvDate = (TextView) view.findViewById(R.id.tvDate);
            this.tv_coupon = (TextView) view.findViewById(R.id.tv_coupon);
            this.tv_discount = (TextView) view.findViewById(R.id.tv_discount);
            this.tv_price = (TextView) view.findViewById(R.id.tv_price);
            this.tv_gouser = (TextView) view.findViewById(R.id.tv_gouser);
            this.tv_number = (TextView) view.findViewById(R.id.tv_number);
            tv_number.setVisibility(View.GONE);
            this.tv_name_son = (TextView) view.findViewById(R.id.tv_name_son);
            this.tvAmount = (TextView) view.findViewById(R.id.tvAmount);
            this.iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            this.iv_headpic = (CircleImageView) view.findViewById(R.id.iv_headpic);
            this.tv_textview = (TextView) view.findViewById(R.id.tv_textview);
        }

        /**
         * Binding matches OrderItemCouponHolder, including the status switch, amounts, discount
         * line and click rules, apart from the coupon line.
         */
        public void setDatas(final OrderBean.DataBean.ListBean info) {
            iconfromNetwork(iv_headpic, info.getSellerPic());
            iconfromNetwork(iv_pic, info.getSellerPic());
            tv_name.setText(info.getSellerName());
            tv_name_son.setText("店内买单");
            tvDate.setText("下单时间：" + UtilsToolApproach.stampToDate2(String.valueOf(info.getCreatedAt())));
            String tv_statuStr = "";
            switch (info.getStatus()) {
                case 1:
                    tv_statuStr = "已完成";
                    tv_gouser.setVisibility(View.GONE);
                    tv_textview.setText("实付金额  ");
                    break;
                case 4:
                    tv_statuStr = "待支付";
                    tv_gouser.setVisibility(View.VISIBLE);
                    tv_gouser.setText("去支付");
                    tv_textview.setText("应付金额  ");
                    break;
                case 5:
                    tv_statuStr = "待消费";
                    tv_gouser.setVisibility(View.VISIBLE);
                    tv_gouser.setText("去消费");
                    tv_textview.setText("实付金额  ");
                    break;
                default:
                    tv_gouser.setVisibility(View.GONE);
                    tv_textview.setText("实付金额  ");
                    break;
            }
            tv_Status.setText(tv_statuStr);
            tvAmount.setText("￥" + UtilsToolApproach.getPriceTwoPo(String.valueOf(info.getGoodsPrice())));
            tv_price.setText("￥" + UtilsToolApproach.getPriceTwoPo(String.valueOf(info.getPayMoney())));
            if (info.getDiscountMoney() > 0) {
                tv_discount.setVisibility(View.VISIBLE);
                tv_discount.setText("折扣金额：-￥" + UtilsToolApproach.getEffectivePrice(String.valueOf(info.getDiscountMoney())));
            } else {
                tv_discount.setVisibility(View.GONE);
            }

            if (!UtilsToolApproach.isEmpty(info.getCouponName())) {
                tv_coupon.setVisibility(View.VISIBLE);
                // Appends the count after a multiplication sign. For example, coupon name "X" with
                // count 3 reads "已使用优惠：X×3".
                tv_coupon.setText("已使用优惠：" + info.getCouponName() + "×" + info.getCouponMutiCount());
            } else {
                tv_coupon.setVisibility(View.GONE);
            }

            String userId = String.valueOf(info.getMainId());
            int payType = info.getPayType();
            // Same click rules as the single-coupon row: status 4 needs positive payMoney and
            // orderId, and status 5 needs a closer number and a positive seller id.
            tv_gouser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (info.getStatus()) {
                        case 4:
                            if (info.getPayMoney() <= 0 || info.getOrderId() <= 0) {
                                return;
                            }
                            Intent intent = new Intent(_mActivity, SellerOrder2Activity_.class);
                            intent.putExtra("sellerId", info.getOrderId());
                            intent.putExtra("fromOrderList", "true");
                            intent.putExtra("sellerName", info.getSellerName());
                            intent.putExtra("fromOrderPrice", UtilsToolApproach.getPriceTwoPo(String.valueOf(info.getPayMoney())));
                            startActivity(intent);
                            break;
                        case 5:
                            if (!UtilsToolApproach.isEmpty(info.getCloserNumber()) && info.getSellerId() > 0) {
                                ShowDialog(info.getSellerId(), info.getCloserNumber());
                            } else {
                                showMiddleToast("信息缺失");
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }
}
