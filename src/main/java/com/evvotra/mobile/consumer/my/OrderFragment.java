/*
 * Paged order list that pulls order pages for one tab from the server and shows them in a
 * RecyclerView with pull-to-refresh and load-more. The tab position and industryId arrive as
 * arguments, and each resume triggers an automatic refresh. A refresh resets page to 1, while
 * load-more increments it; loadData then posts a JSON query whose status is position minus 1, 20
 * items per page. parseJson completes the refresh or load-more and either shows a blank state or
 * appends the parsed orders to orderList, which the adapter shares by reference. Tapping a row or
 * its pay button opens OrderDetailActivity_ with that order's mainId and payType.
 */
package com.evvotra.mobile.consumer.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.BlankViewDisplay;
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.ui.BaseFragment;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.model.OrderBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are bound by OrderFragment_ before initView runs, and they are null again after
 * onDestroyView, which is why several calls check refresh_layout for null.
 */
@EFragment(R.layout.fragment_order)
public class OrderFragment extends BaseFragment {

    @ViewById
    SmartRefreshLayout refresh_layout;
    @ViewById
    protected RecyclerView listView;
    @ViewById
    protected View blankLayout;

    /**
     * Tab index; the request sends position - 1 as status, so position 0 sends -1 and position 2
     * sends 1.
     */
    int position = 0;
    long industryId = 0;
    /**
     * Retry goes through autoRefresh, which reaches onRefresh, so the retry always reloads from
     * page 1.
     */
    View.OnClickListener onClickRetry = view -> refresh_layout.autoRefresh();
    /**
     * The same list instance is handed to the adapter; parseJson clears and appends to it in
     * place, so reassigning it would detach the adapter from the data.
     */
    private List<OrderBean.DataBean.ListBean> orderList = new ArrayList<>();
    /**
     * One-based page number, shared between the refresh listener (which sets it) and parseJson
     * (which reads it and may roll it back).
     */
    private int page = 1;

    /**
     * Builds the OrderFragment_ subclass so that view binding happens; the argument keys must
     * match those read in onCreate.
     */
    public static OrderFragment_ newInstance(int position, long industryId) {
        OrderFragment_ fragment = new OrderFragment_();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putLong("industryId", industryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Missing keys leave the defaults of 0, so a fragment created without arguments
            // queries industryId 0 and status -1.
            if (args.containsKey("position"))
                position = args.getInt("position");
            if (args.containsKey("industryId"))
                industryId = args.getLong("industryId");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume; refresh_layout is null until views are bound, which the
        // check covers.
        if (refresh_layout != null)
            refresh_layout.autoRefresh();
    }

    @AfterViews
    void initView() {
        initGoodsListView();
    }

    private void initGoodsListView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        listView.setLayoutManager(layoutManager);
        OrderItemAdapter orderItemAdapter = new OrderItemAdapter(getContext(), orderList);
        listView.setAdapter(orderItemAdapter);
        // Registers the listener once per view binding; the adapter is recreated here too but
        // still wraps the same orderList.
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; parseJson rolls it back if this load
                // fails while orders are already listed.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Load-more has to be re-enabled because parseJson turns it off after a short
                // page.
                refresh_layout.setEnableLoadMore(true);
                loadData();
            }
        });
    }

    public void loadData() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("industryId", industryId);
            // Status filter derived from the tab position, e.g. tab 1 sends status 0.
            obj.put("status", position - 1);
            obj.put("page", page);
            // Page size; parseJson's size != 20 check treats any other count as the last page, so
            // both numbers must change together.
            obj.put("num", 20);
            StringEntity entity = null;
            entity = new StringEntity(obj.toString(), "UTF-8");
            // parseJson recognises the response by comparing its url with this exact string, so
            // the strings must stay identical.
            postNetwork("https://shop.example/api/user/na/member/order/V2", entity,
                    "https://shop.example/api/user/na/member/order/V2");
        } catch (Exception e) {
        }
    }

    @Override
    public void parseJson(int flag, JSONObject response, String url, int errorCode, Object object)
            throws JSONException {
        super.parseJson(flag, response, url, errorCode, object);
        if (url.equals("https://shop.example/api/user/na/member/order/V2")) {
            // A page-1 response (refresh) clears the list before anything else, even when the
            // request failed; any later page only ends the load-more animation.
            if (page == 1) {
                if (refresh_layout != null)
                    refresh_layout.finishRefresh();
                orderList.clear();
            } else {
                if (refresh_layout != null)
                    refresh_layout.finishLoadMore();
            }
            // A positive flag takes the error path.
            if (flag > 0) {
                // A failed load-more with orders on screen keeps the list and undoes the page
                // increment, e.g. page 3 fails and becomes 2, so the next load-more asks for 3
                // again.
                if (page > 1 && !orderList.isEmpty()) {
                    page--;
                    return;
                }
                // A flag equal to CODE_NO_NETWORK picks the no-network image and text; every other
                // positive flag shows the empty-orders image and text.
                BlankViewDisplay.setBlank(orderList.size(), false, blankLayout, onClickRetry,
                        (flag == NetworkImpl.CODE_NO_NETWORK) ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_order_my,
                        (flag == NetworkImpl.CODE_NO_NETWORK) ? "咦？咋木有网了呢~" : "你还没有相关的订单~");
                refresh_layout.setVisibility(View.GONE);
                return;
            } else
                refresh_layout.setVisibility(View.VISIBLE);
            Gson gson = new Gson();
            // Parses the whole response body into OrderBean, and orders are read from data.list.
            OrderBean news = gson.fromJson(response.toString(), OrderBean.class);
            orderList.addAll(news.getData().getList());
            listView.getAdapter().notifyDataSetChanged();

            // Fewer (or more) than 20 items counts as the last page, e.g. 13 items on page 2
            // disables load-more until the next refresh.
            if (news.getData().getList().size() != 20)
                refresh_layout.setEnableLoadMore(false);
            // Given the accumulated total, not this page's count, so an empty later page still
            // counts the earlier pages' orders.
            BlankViewDisplay.setBlank(orderList.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_order_my,
                    "你还没有相关的订单~");
        }
    }

    /**
     * Inner class so it can call the fragment's iconfromNetwork and reach _mActivity when starting
     * the detail screen.
     */
    public class OrderItemAdapter extends RecyclerView.Adapter<OrderItemHolder> {

        private Context mContext;
        private List<OrderBean.DataBean.ListBean> listBeans;
        /**
         * Date only, formatted in the device's default time zone.
         */
        @SuppressLint("SimpleDateFormat")
        private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        private NumberFormat currency = NumberFormat.getCurrencyInstance();

        public OrderItemAdapter(Context context, List<OrderBean.DataBean.ListBean> listBeans) {
            this.mContext = context;
            this.listBeans = listBeans;
        }

        @NonNull
        @Override
        public OrderItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View item = LayoutInflater.from(mContext).inflate(R.layout.item_order_common, viewGroup, false);
            return new OrderItemHolder(item);
        }

        @Override
        public void onBindViewHolder(@NonNull OrderItemHolder itemHolder, int i) {
            iconfromNetwork(itemHolder.imageView1, listBeans.get(i).getSellerPic());
            itemHolder.textSeller.setText(listBeans.get(i).getSellerName());
            // createdAt is treated as seconds and "000" is appended to make milliseconds, e.g.
            // 86400 becomes 86400000, shown as 1970-01-02 in UTC; any non-digit value makes
            // parseLong throw.
            itemHolder.tvDate
                    .setText(
                            simpleDateFormat.format(
                                    new Date(
                                            Long.parseLong(listBeans.get(i).getCreatedAt() + "000")
                                    )));
            String text = "";
            // Only statuses 1, 3, 4 and 5 are handled; any other leaves the status text empty and
            // keeps tvAmount's visibility from the holder's previous bind.
            switch (listBeans.get(i).getStatus()) {
                case 3:
                    text = "待估价";
                    itemHolder.tvAmount.setVisibility(View.GONE);
                    break;
                case 4:
                    text = "待结清";
                    itemHolder.tvAmount.setVisibility(View.GONE);
                    // Remaining balance is goodsPrice minus payMoney, done in BigDecimal from
                    // their string forms, e.g. 100.00 - 30.00 gives 70.00, shown as ￥ plus
                    // getPriceTwoPo("70.00").
                    BigDecimal data11 = new BigDecimal("" + listBeans.get(i).getGoodsPrice());
                    BigDecimal data22 = new BigDecimal("" + listBeans.get(i).getPayMoney());
                    data22 = data11.subtract(data22);
                    itemHolder.tv_last_money.setText("￥" + UtilsToolApproach.getPriceTwoPo(String.valueOf(data22)));
                    break;
                case 1:
                    text = "已完成";
                    itemHolder.tvAmount.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    text = "待核销";
                    itemHolder.tvAmount.setVisibility(View.GONE);
                    break;
            }
            itemHolder.textStatus.setText(text);
            // Set for every status, even when tvAmount is hidden, so a recycled holder never keeps
            // another order's amount.
            String price = "￥" + UtilsToolApproach.getPriceTwoPo(String.valueOf(listBeans.get(i).getPayMoney()));
            itemHolder.tvAmount.setText(price);

            // The balance row is shown only for status 4, which is the only case that fills
            // tv_last_money.
            itemHolder.cl_last.setVisibility(listBeans.get(i).getStatus() == 4 ? View.VISIBLE : View.GONE);

            // Copied into finals so each click handler opens the order of this row, not of
            // whatever row the holder is later rebound to.
            final long orderId = listBeans.get(i).getMainId();
            final int orderPayType = listBeans.get(i).getPayType();

            // The row tap and the toPay button open the same screen with the same extras; the
            // literal "payType" key equals OrderDetailActivity_.PAY_TYPE_EXTRA.
            itemHolder.itemView.setOnClickListener(view -> OrderDetailActivity_.intent(OrderFragment.this._mActivity).id(orderId).extra("payType", orderPayType).start());
            itemHolder.toPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderDetailActivity_.intent(OrderFragment.this._mActivity).id(orderId).extra("payType", orderPayType).start();
                }
            });
        }

        @Override
        public int getItemCount() {
            return listBeans.size();
        }
    }

    class OrderItemHolder extends RecyclerView.ViewHolder {

        ImageView imageView1;
        TextView textSeller, textStatus, tvDate, tvAmount, tv_last_money, tv_goods_mess;
        Button toPay;
        ConstraintLayout cl_last;

        OrderItemHolder(View itemView) {
            super(itemView);
            imageView1 = itemView.findViewById(R.id.imageView1);
            // The seller name view uses the layout id textView1.
            textSeller = itemView.findViewById(R.id.textView1);
            textStatus = itemView.findViewById(R.id.textStatus);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            toPay = itemView.findViewById(R.id.toPay);
            tv_last_money = itemView.findViewById(R.id.tv_last_money);
            tv_goods_mess = itemView.findViewById(R.id.tv_goods_mess);
            cl_last = itemView.findViewById(R.id.cl_last);
        }
    }
}
