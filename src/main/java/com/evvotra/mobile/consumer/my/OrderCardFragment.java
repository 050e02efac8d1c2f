/*
 * Shows the user's member-card orders as a list inside a pull-to-refresh layout, with a
 * blank-state view configured alongside it. A caller creates it through newInstance, which stores
 * a tab index that onCreate reads back into position. Once the generated subclass has bound the
 * three view fields, initView sets up the refresh listener, the RecyclerView with its adapter and
 * the blank view. Server replies come in through parseJson, which hides the loading indicator
 * before looking at the request url.
 */
package com.evvotra.mobile.consumer.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.BlankViewDisplay;
import com.evvotra.mobile.consumer.common.ui.BaseFragment;
import com.evvotra.mobile.consumer.model.OrderBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_order)
public class OrderCardFragment extends BaseFragment {

    /**
     * 我的订单
     */
    @ViewById
    protected RecyclerView listView;
    @ViewById
    SmartRefreshLayout refresh_layout;
    @ViewById
    protected View blankLayout;
    /**
     * Tab index taken from the "position" argument in onCreate; stays 0 when no such argument was
     * supplied.
     */
    int position = 0;
    private static final int pageSize = 20;
    private static final int goodsCol = 1;// 每一列
    private static final int goodsSpacing = 0;// 每一列的间距

    /**
     * Returns the generated subclass rather than this class, because only the subclass binds the
     * views and calls initView; the index goes under the same "position" key that onCreate reads.
     */
    public static OrderCardFragment_ newInstance(int index) {
        OrderCardFragment_ fragment = new OrderCardFragment_();
        Bundle bundle = new Bundle();
        bundle.putInt("position", index);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A fragment built without arguments, or with a bundle lacking the key, keeps the default
        // of 0.
        if (bundle != null && bundle.containsKey("position")) {
            position = bundle.getInt("position");
        }
    }

    /**
     * Called from the subclass's onViewChanged only after listView, refresh_layout and blankLayout
     * are assigned, so they can be used here without null checks.
     */
    @AfterViews
    void initView() {
        initGoodsListView();
    }

    private void initGoodsListView() {
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh spinner is closed on a fixed 1000 ms timer rather than when data
                // arrives. The null check matters because the subclass's onDestroyView sets
                // refresh_layout to null, and the delayed task can still run after the view is
                // gone.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (refresh_layout != null) {
                                refresh_layout.finishRefresh();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000);
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(new OrderItemAdapter(getContext()));
        BlankViewDisplay.setBlank(0, true, blankLayout, onClickRetry, R.mipmap.ic_exception_order_my, "你还没有相关的订单~");
    }

    /**
     * Only an initial load (init true) does anything; it then hands off to initSetting from the
     * base class, and a false argument is ignored.
     */
    public void loadData(boolean init) {
        if (init) {
            initSetting();
        }
    }

    @Override
    public void parseJson(int refreshType, JSONObject response, String url, int code, Object obj) throws JSONException {
        // The base class handles the reply first, and the loading indicator is hidden for every
        // url before the switch runs.
        super.parseJson(refreshType, response, url, code, obj);
        hideLoading();
        switch (url) {
            case "https://api.example/api/mock/card_order":
                break;

        }
    }

    /*
     * 重试按钮的点击事件
     * */
    View.OnClickListener onClickRetry = v -> {
    };

    /**
     * Looks up each row's subviews once when the row is inflated, so later binds of the same row
     * can reuse these references.
     */
    class OrderItemHolder extends RecyclerView.ViewHolder {
        ImageView imageView1;// 图片
        TextView textSeller;//商家名称
        TextView textStatus;//状态
        TextView tvDate;//时间
        TextView tvAmount;//总金额
        Button toPay;//确定，支付，删除
        TextView tv_last_money;//尾款
        TextView tv_goods_mess;//描述
        ConstraintLayout cl_last;//尾款

        OrderItemHolder(View itemView) {
            super(itemView);
            imageView1 = itemView.findViewById(R.id.imageView1);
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

    /**
     * Row list shown under listView; the fragment builds it with the one-argument constructor,
     * which leaves listBeans null.
     */
    public class OrderItemAdapter extends RecyclerView.Adapter<OrderItemHolder> {
        @SuppressLint("SimpleDateFormat")
        private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        private NumberFormat currency = NumberFormat.getCurrencyInstance();

        private Context mContext;
        private List<OrderBean.DataBean.ListBean> listBeans;

        public OrderItemAdapter(Context mContext) {
            this.mContext = mContext;
        }

        public OrderItemAdapter(Context mContext, List<OrderBean.DataBean.ListBean> listBeans) {
            this.mContext = mContext;
            this.listBeans = listBeans;
        }

        @NonNull
        @Override
        public OrderItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; parent is still
            // passed so the row's layout params are resolved against it.
            return new OrderItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_member_card, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull OrderItemHolder holder, int position) {
            // The click listener is replaced on every bind and does not use position, so each row
            // opens the detail activity with no extras.
            holder.itemView.setOnClickListener(v -> {
                MemberCardOrderDetailActivity_.intent(getContext()).start();
            });
        }

        @Override
        public int getItemCount() {
            return 0;
        }
    }
}
