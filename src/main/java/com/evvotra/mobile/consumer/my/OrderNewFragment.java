/*
 * Shows one tab of the member's order list as a paged, pull-to-refresh list. The tab position
 * given to newInstance is mapped in onCreate to a status value, and loadData posts that value with
 * the current page. parseJson then fills orderList, which the adapter reads directly. Refresh
 * resets to page 1 and clears the list; load-more appends. The adapter picks one of three holders
 * per order. Each holder's action button either opens the payment screen or shows a QR-code
 * dialog, depending on the order status.
 */
package com.evvotra.mobile.consumer.my;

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
public class OrderNewFragment extends BaseFragment {

    /**
     * The tab index read from the arguments. It is used only to choose httpPostion.
     */
    int position = 0;
    /**
     * The status value sent as "status" in every request. It stays -1 when there are no arguments
     * or no "position" key.
     */
    int httpPostion = -1;
    @ViewById
    SmartRefreshLayout refresh_layout;
    @ViewById
    protected RecyclerView listView;
    @ViewById
    protected View blankLayout;

    private SpecialDialogThree specialDialog;
    /**
     * The 1-based page number shared by the refresh listener and parseJson. parseJson reads it to
     * decide between replacing and appending rows, so it must not change while a request is in
     * flight.
     */
    private int page = 1;
    /**
     * Retry goes through autoRefresh, which fires onRefresh and so restarts from page 1.
     */
    View.OnClickListener onClickRetry = view -> refresh_layout.autoRefresh();

    /**
     * This same list instance is handed to OrderItemAdapter. parseJson mutates it in place and
     * then notifies the adapter, so it must never be reassigned.
     */
    private List<OrderBean.DataBean.ListBean> orderList = new ArrayList<>();
    /**
     * Stores the tab index in the arguments bundle, so it survives fragment re-creation and is
     * read back in onCreate.
     */
    public static OrderNewFragment_ newInstance(int position) {
        OrderNewFragment_ fragment = new OrderNewFragment_();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("position")) {
                position = bundle.getInt("position");
                // Maps tab to request status: 0 gives -1, 1 gives 4, 2 gives 5 and 3 gives 1. Any
                // other index falls back to -1. The values 1, 4 and 5 are the same statuses the
                // holders switch on.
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
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1 through onRefresh, so returning from the payment screen
        // shows fresh statuses. The null check covers the case where the views have not been
        // injected yet.
        if (refresh_layout != null) {
            refresh_layout.autoRefresh();
        }
    }

    @AfterViews
    void initView() {
        initGoodsListView();
    }

    private void initGoodsListView() {
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Passing orderList itself, not a copy, is what lets parseJson update the display with a
        // single notifyDataSetChanged.
        listView.setAdapter(new OrderItemAdapter(getContext(), orderList));

        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. On failure parseJson steps it back.
                page += 1;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // A short page disables load-more in parseJson, so a refresh must turn it back on
                // before asking for page 1 again.
                refresh_layout.setEnableLoadMore(true);
                loadData();
            }
        });

    }

    public void loadData() {
        try {
            JSONObject jsonObject = new JSONObject();

            // The body always carries status, page and a page size of 20. That 20 must match the
            // size check in parseJson, or the end of the list is misdetected.
            jsonObject.put("status", httpPostion);
            jsonObject.put("page", page);
            jsonObject.put("num", 20);

            String url = "https://shop.example/api/user/na/member/order/V2";
            String url2 = "https://shop.example/api/user/na/member/order/V2";
            // The same address is passed twice. parseJson only handles responses whose url equals
            // that exact string, so all three strings must stay in step.
            postNetwork(url, new StringEntity(jsonObject.toString(), "UTF-8"), url2);
        } catch (Exception e) {
        }
    }

    @Override
    public void parseJson(int code, JSONObject response, String url, int tag, Object object) throws JSONException {
        super.parseJson(code, response, url, tag, object);
        // Responses for any other request handled by the base class are ignored here.
        if (url.equals("https://shop.example/api/user/na/member/order/V2")) {

            // Page 1 clears the rows before the code is examined, so a failed refresh leaves an
            // empty list and the blank view.
            if (page == 1) {
                if (refresh_layout != null) {
                    refresh_layout.finishRefresh();
                }
                orderList.clear();
            } else {
                if (refresh_layout != null) {
                    refresh_layout.finishLoadMore();
                }
            }
            // A positive code is treated as failure, and 666 selects the no-network image and
            // text. A failed later page keeps the loaded rows and steps the page back so the next
            // load-more asks for it again. A failed first page hides the refresh layout, so a
            // retry goes through onClickRetry.
            if (code > 0 && page > 1) {
                page -= 1;
            } else if (code > 0) {
                BlankViewDisplay.setBlank(orderList.size(), false, blankLayout, onClickRetry, code == NetworkImpl.CODE_NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_order_my, code == NetworkImpl.CODE_NO_NETWORK ? "咦？咋木有网了呢~" : "你还没有相关的订单~");
                refresh_layout.setVisibility(View.GONE);
            } else {
                refresh_layout.setVisibility(View.VISIBLE);
                // Only a non-positive code reaches this parse. The whole response is mapped onto
                // OrderBean and its rows are appended after any rows already loaded.
                OrderBean orderBean = new Gson().fromJson(response.toString(), OrderBean.class);
                orderList.addAll(orderBean.getData().getList());
                listView.getAdapter().notifyDataSetChanged();
                // A page holding fewer or more than 20 rows ends paging. For example, 20 rows keep
                // load-more on, while 7 rows switch it off. An exact final page of 20 needs one
                // more request, which returns 0 rows, before load-more is disabled.
                if (orderBean.getData().getList().size() != 20) {
                    refresh_layout.setEnableLoadMore(false);
                }
                // Passing true with the current row count lets BlankViewDisplay decide whether the
                // empty-list image is needed. After a page with rows it is not.
                BlankViewDisplay.setBlank(orderList.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_order_my, "你还没有相关的订单~");
            }
        }
    }

    /**
     * Binds each order to one of three layouts. It reads the live listBeans list, so getItemCount
     * and the bind positions follow orderList after every notify.
     */
    public class OrderItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;

        private List<OrderBean.DataBean.ListBean> listBeans;

        public OrderItemAdapter(Context context, List<OrderBean.DataBean.ListBean> listBeans) {
            this.mContext = context;
            this.listBeans = listBeans;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Only types 1 to 3 are handled. They are the only values getItemViewType returns, so
            // the null return is never reached with this adapter's own types.
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {
                case 1:
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_commonfa, parent, false);
                    viewHolder = new OrderItemHolder(view);
                    break;
                case 2:
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_order_common_coupon, parent, false);
                    viewHolder = new OrderItemCouponHolder(view);
                    break;
                case 3:
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_order_common_multiple_coupon, parent, false);
                    viewHolder = new OrderItemMultipleCouponHolder(view);
                    break;
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final OrderBean.DataBean.ListBean info = listBeans.get(position);
            if (holder instanceof OrderItemHolder) {
                ((OrderItemHolder) holder).setDatas(info);
            } else if (holder instanceof OrderItemCouponHolder) {
                ((OrderItemCouponHolder) holder).setDatas(info);
            } else if (holder instanceof OrderItemMultipleCouponHolder) {
                ((OrderItemMultipleCouponHolder) holder).setDatas(info);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // An order with at least one goods-detail row is type 1, even if its type is
            // "multiple". Otherwise "multiple" gives 3, and anything else gives 2, including a
            // null type. For example, empty goods and type "cash" yields 2.
            if (listBeans.get(position).getGoodsDetailList() != null && listBeans.get(position).getGoodsDetailList().size() > 0) {
                return 1;
            } else if ("multiple".equals(listBeans.get(position).getType())) {
                return 3;
            }
            return 2;
        }

        @Override
        public int getItemCount() {
            return listBeans.size();
        }
    }

    /**
     * Holder for type 3 orders, which have no goods rows and type "multiple". Its coupon line
     * shows the coupon name together with a count.
     */
    class OrderItemMultipleCouponHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        TextView tv_Status;
        TextView tvDate;
        TextView tv_coupon;
        TextView tv_discount;
        TextView tv_price;
        TextView tv_gouser;
        TextView tv_number;
        TextView tv_name_son;
        TextView tvAmount;
        ImageView iv_pic;
        CircleImageView iv_headpic;
        TextView tv_textview;

        OrderItemMultipleCouponHolder(View view) {
            super(view);

            tv_name = view.findViewById(R.id.tv_name);
            tv_Status = view.findViewById(R.id.tv_Status);
            tvDate = view.findViewById(R.id.tvDate);
            tv_coupon = view.findViewById(R.id.tv_coupon);
            tv_discount = view.findViewById(R.id.tv_discount);
            tv_price = view.findViewById(R.id.tv_price);
            tv_gouser = view.findViewById(R.id.tv_gouser);
            tv_number = view.findViewById(R.id.tv_number);
            // The quantity field is hidden once, when the holder is created. No bind ever shows it
            // again.
            tv_number.setVisibility(View.GONE);
            tv_name_son = view.findViewById(R.id.tv_name_son);
            tvAmount = view.findViewById(R.id.tvAmount);
            iv_pic = view.findViewById(R.id.iv_pic);
            iv_headpic = view.findViewById(R.id.iv_headpic);
            tv_textview = view.findViewById(R.id.tv_textview);
        }

        /**
         * Every branch below sets both visibility and text on the recycled views, so nothing from
         * a previously bound order remains. The seller picture fills both the avatar and the main
         * image.
         */
        public void setDatas(final OrderBean.DataBean.ListBean info) {
            iconfromNetwork(iv_headpic, info.getSellerPic());
            iconfromNetwork(iv_pic, info.getSellerPic());
            tv_name.setText(info.getSellerName());
            tv_name_son.setText("店内买单");

            tvDate.setText("下单时间：" + UtilsToolApproach.stampToDate2(String.valueOf(info.getCreatedAt())));

            String status = "";
            // Status 1, 4 and 5 each get a label and a button state. Any other status shows an
            // empty label, hides the button and uses the paid-amount caption. Status 4 alone
            // switches the caption text and makes the button a pay action.
            switch (info.getStatus()) {
                case 1:
                    status = "已完成";
                    tv_gouser.setVisibility(View.GONE);
                    tv_textview.setText("实付金额  ");
                    break;
                case 4:
                    status = "待支付";
                    tv_gouser.setVisibility(View.VISIBLE);
                    tv_gouser.setText("去支付");
                    tv_textview.setText("应付金额  ");
                    break;
                case 5:
                    status = "待消费";
                    tv_gouser.setVisibility(View.VISIBLE);
                    tv_gouser.setText("去消费");
                    tv_textview.setText("实付金额  ");
                    break;
                default:
                    tv_textview.setText("实付金额  ");
                    tv_gouser.setVisibility(View.GONE);
                    break;
            }
            tv_Status.setText(status);
            tvAmount.setText("￥" + UtilsToolApproach.getPriceTwoPo(String.valueOf(info.getGoodsPrice())));

            tv_price.setText("￥" + UtilsToolApproach.getPriceTwoPo(String.valueOf(info.getPayMoney())));

            // A zero or negative discount hides the discount line entirely.
            if (info.getDiscountMoney() > 0) {
                tv_discount.setVisibility(View.VISIBLE);
                tv_discount.setText("折扣金额：-￥" + UtilsToolApproach.getEffectivePrice(String.valueOf(info.getDiscountMoney())));
            } else {
                tv_discount.setVisibility(View.GONE);
            }

            if (!UtilsToolApproach.isEmpty(info.getCouponName())) {
                tv_coupon.setVisibility(View.VISIBLE);
                // The coupon line is built from the name, a multiplication sign and
                // getCouponMutiCount. For example, name X with count 3 reads X×3.
                tv_coupon.setText("已使用优惠：" + info.getCouponName() + "×" + info.getCouponMutiCount());
            } else {
                tv_coupon.setVisibility(View.GONE);
            }

            // A new listener is set on every bind and captures this order's info, so a recycled
            // button always acts on the currently shown order.
            tv_gouser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (info.getStatus()) {
                        case 4:
                            // Payment is skipped silently when the amount or order id is not
                            // positive. Otherwise the order id is sent under the "sellerId" extra,
                            // together with the two-decimal price.
                            if (info.getPayMoney() <= 0 || info.getOrderId() <= 0) {
                                return;
                            }
                            Intent intent1 = new Intent(_mActivity, SellerOrder2Activity_.class);
                            intent1.putExtra("sellerId", info.getOrderId());
                            intent1.putExtra("fromOrderList", "true");
                            intent1.putExtra("sellerName", info.getSellerName());
                            intent1.putExtra("fromOrderPrice", UtilsToolApproach.getPriceTwoPo(String.valueOf(info.getPayMoney())));
                            startActivity(intent1);
                            break;
                        case 5:
                            // The QR dialog needs both a non-empty closer number and a positive
                            // seller id. If either is missing, a toast is shown and no dialog
                            // appears.
                            if (!UtilsToolApproach.isEmpty(info.getCloserNumber()) && info.getSellerId() > 0) {
                                ShowDialog(info.getSellerId(), info.getCloserNumber());
                            } else {
                                showMiddleToast("信息缺失");
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * Holder for type 2 orders: no goods rows and a type other than "multiple". It matches the
     * multiple-coupon holder except for how the coupon line is filled.
     */
    class OrderItemCouponHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        TextView tv_Status;
        TextView tvDate;
        TextView tv_coupon;
        TextView tv_discount;
        TextView tv_price;
        TextView tv_gouser;
        TextView tv_number;
        TextView tv_name_son;
        TextView tvAmount;
        ImageView iv_pic;
        CircleImageView iv_headpic;
        TextView tv_textview;

        OrderItemCouponHolder(View view) {
            super(view);

            tv_name = view.findViewById(R.id.tv_name);
            tv_Status = view.findViewById(R.id.tv_Status);
            tvDate = view.findViewById(R.id.tvDate);
            tv_coupon = view.findViewById(R.id.tv_coupon);
            tv_discount = view.findViewById(R.id.tv_discount);
            tv_price = view.findViewById(R.id.tv_price);
            tv_gouser = view.findViewById(R.id.tv_gouser);
            tv_number = view.findViewById(R.id.tv_number);
            tv_number.setVisibility(View.GONE);
            tv_name_son = view.findViewById(R.id.tv_name_son);
            tvAmount = view.findViewById(R.id.tvAmount);
            iv_pic = view.findViewById(R.id.iv_pic);
            iv_headpic = view.findViewById(R.id.iv_headpic);
            tv_textview = view.findViewById(R.id.tv_textview);
        }

        public void setDatas(final OrderBean.DataBean.ListBean info) {
            iconfromNetwork(iv_headpic, info.getSellerPic());
            iconfromNetwork(iv_pic, info.getSellerPic());
            tv_name.setText(info.getSellerName());
            tv_name_son.setText("店内买单");

            tvDate.setText("下单时间：" + UtilsToolApproach.stampToDate2(String.valueOf(info.getCreatedAt())));

            String status = "";
            switch (info.getStatus()) {
                case 1:
                    status = "已完成";
                    tv_gouser.setVisibility(View.GONE);
                    tv_textview.setText("实付金额  ");
                    break;
                case 4:
                    status = "待支付";
                    tv_gouser.setVisibility(View.VISIBLE);
                    tv_gouser.setText("去支付");
                    tv_textview.setText("应付金额  ");
                    break;
                case 5:
                    status = "待消费";
                    tv_gouser.setVisibility(View.VISIBLE);
                    tv_gouser.setText("去消费");
                    tv_textview.setText("实付金额  ");
                    break;
                default:
                    tv_gouser.setVisibility(View.GONE);
                    tv_textview.setText("实付金额  ");
                    break;
            }
            tv_Status.setText(status);
            tvAmount.setText("￥" + UtilsToolApproach.getPriceTwoPo(String.valueOf(info.getGoodsPrice())));

            tv_price.setText("￥" + UtilsToolApproach.getPriceTwoPo(String.valueOf(info.getPayMoney())));

            if (info.getDiscountMoney() > 0) {
                tv_discount.setVisibility(View.VISIBLE);
                tv_discount.setText("折扣金额：-￥" + UtilsToolApproach.getEffectivePrice(String.valueOf(info.getDiscountMoney())));
            } else {
                tv_discount.setVisibility(View.GONE);
            }

            // Cash coupons show a deduction built from the face value and hide the line when it is
            // not positive. Every other type shows only the coupon name, and only when that name
            // is non-empty.
            if ("cash".equals(info.getType())) {
                if (info.getFaceValue() > 0) {
                    tv_coupon.setVisibility(View.VISIBLE);
                    tv_coupon.setText(info.getCouponName() + "：-￥" + UtilsToolApproach.getEffectivePrice(String.valueOf(info.getFaceValue())));
                } else {
                    tv_coupon.setVisibility(View.GONE);
                }
            } else {
                if (!UtilsToolApproach.isEmpty(info.getCouponName())) {
                    tv_coupon.setVisibility(View.VISIBLE);
                    tv_coupon.setText("已使用优惠：" + info.getCouponName());
                } else {
                    tv_coupon.setVisibility(View.GONE);
                }
            }

            // This click handling is the same as in the multiple-coupon holder: pay on status 4,
            // QR dialog on status 5, and nothing for any other status.
            tv_gouser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (info.getStatus()) {
                        case 4:
                            if (info.getPayMoney() <= 0 || info.getOrderId() <= 0) {
                                return;
                            }
                            Intent intent1 = new Intent(_mActivity, SellerOrder2Activity_.class);
                            intent1.putExtra("sellerId", info.getOrderId());
                            intent1.putExtra("fromOrderList", "true");
                            intent1.putExtra("sellerName", info.getSellerName());
                            intent1.putExtra("fromOrderPrice", UtilsToolApproach.getPriceTwoPo(String.valueOf(info.getPayMoney())));
                            startActivity(intent1);
                            break;
                        case 5:
                            if (!UtilsToolApproach.isEmpty(info.getCloserNumber()) && info.getSellerId() > 0) {
                                ShowDialog(info.getSellerId(), info.getCloserNumber());
                            } else {
                                showMiddleToast("信息缺失");
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * Shows a dialog with a QR code built from the seller id and the closer number.
     */
    private void ShowDialog(long sellerId, String closeNumber) {
        // A single dialog is created lazily and reused for every order. Each call overwrites its
        // code and number before showing it.
        if (specialDialog == null) {
            specialDialog = new SpecialDialogThree(getActivity());
        }

        try {
            // The encoded text is the seller id, an underscore and the closer number. For example,
            // seller 12 with number A7 encodes "12_A7". The 180 dp size is converted to pixels for
            // the current screen.
            specialDialog.setCode(EncodingHandler.create2Code(sellerId + "_" + closeNumber, DensityUtil.dip2px(getActivity(), 180)));
        } catch (WriterException e) {
            // Encoding exceptions are only printed. The dialog is still filled with the number and
            // shown below.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        specialDialog.injectData(closeNumber);
        specialDialog.show();
    }

    /**
     * Holder for type 1 orders, the ones that carry goods-detail rows. Those rows are listed in a
     * nested RecyclerView instead of a single seller image and amount.
     */
    class OrderItemHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        TextView tv_Status;
        TextView tvDate;
        TextView tv_coupon;
        TextView tv_discount;
        TextView tv_price;
        TextView tv_gouser;
        RecyclerView listView;
        CircleImageView iv_headpic;
        TextView tv_textview;

        @SuppressLint("SimpleDateFormat")
        private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        OrderItemHolder(View view) {
            super(view);

            tv_name = view.findViewById(R.id.tv_name);
            tv_Status = view.findViewById(R.id.tv_Status);
            tvDate = view.findViewById(R.id.tvDate);
            tv_coupon = view.findViewById(R.id.tv_coupon);
            tv_discount = view.findViewById(R.id.tv_discount);
            tv_price = view.findViewById(R.id.tv_price);
            tv_gouser = view.findViewById(R.id.tv_gouser);
            listView = view.findViewById(R.id.listView);
            iv_headpic = view.findViewById(R.id.iv_headpic);
            tv_textview = view.findViewById(R.id.tv_textview);
        }

        public void setDatas(final OrderBean.DataBean.ListBean info) {
            iconfromNetwork(iv_headpic, info.getSellerPic());
            tv_name.setText(info.getSellerName());

            tvDate.setText("下单时间：" + UtilsToolApproach.stampToDate2(String.valueOf(info.getCreatedAt())));

            String status = "";
            switch (info.getStatus()) {
                case 1:
                    status = "已完成";
                    tv_gouser.setVisibility(View.GONE);
                    tv_textview.setText("实付金额  ");
                    break;
                case 4:
                    status = "待支付";
                    tv_gouser.setVisibility(View.VISIBLE);
                    tv_gouser.setText("去支付");
                    tv_textview.setText("应付金额  ");
                    break;
                case 5:
                    status = "待消费";
                    tv_gouser.setVisibility(View.VISIBLE);
                    tv_gouser.setText("去消费");
                    tv_textview.setText("实付金额  ");
                    break;
                default:
                    tv_gouser.setVisibility(View.GONE);
                    tv_textview.setText("实付金额  ");
                    break;
            }
            tv_Status.setText(status);

            tv_price.setText("￥" + UtilsToolApproach.getPriceTwoPo(String.valueOf(info.getPayMoney())));

            if (info.getDiscountMoney() > 0) {
                tv_discount.setVisibility(View.VISIBLE);
                tv_discount.setText("折扣金额：-￥" + UtilsToolApproach.getEffectivePrice(String.valueOf(info.getDiscountMoney())));
            } else {
                tv_discount.setVisibility(View.GONE);
            }

            // Here the face-value line is shown whenever the value is positive, whatever the order
            // type.
            if (info.getFaceValue() > 0) {
                tv_coupon.setVisibility(View.VISIBLE);
                tv_coupon.setText(info.getCouponName() + "：-￥" + UtilsToolApproach.getEffectivePrice(String.valueOf(info.getFaceValue())));
            } else {
                tv_coupon.setVisibility(View.GONE);
            }

            info.getMainId();
            info.getPayType();

            tv_gouser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    switch (info.getStatus()) {
                        case 4:
                            // Unlike the coupon holders, this payment path has no amount or id
                            // guard. It passes getMainId under the "sellerId" extra.
                            Intent intent1 = new Intent(_mActivity, SellerOrder2Activity_.class);
                            intent1.putExtra("sellerId", info.getMainId());
                            intent1.putExtra("fromOrderList", "true");
                            intent1.putExtra("sellerName", info.getSellerName());
                            intent1.putExtra("fromOrderPrice", UtilsToolApproach.getPriceTwoPo(String.valueOf(info.getPayMoney())));
                            startActivity(intent1);
                            break;
                        case 5:
                            if (!UtilsToolApproach.isEmpty(info.getCloserNumber()) && info.getSellerId() > 0) {
                                ShowDialog(info.getSellerId(), info.getCloserNumber());
                            } else {
                                showMiddleToast("信息缺失");
                            }
                            break;
                    }
                }
            });

            // A fresh layout manager and adapter are set on each bind, so a recycled holder lists
            // only the goods of the order now bound.
            listView.setLayoutManager(new LinearLayoutManager(getContext()));
            listView.setAdapter(new OrderItemSonAdapter(getContext(), info.getGoodsDetailList()));
            listView.getAdapter().notifyDataSetChanged();
        }
    }
}
