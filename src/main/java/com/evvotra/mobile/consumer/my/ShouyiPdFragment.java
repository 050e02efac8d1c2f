/*
 * Shows one month's profit rows in a paged list, with a header where the user steps through months
 * or picks one. initView reads the current year and month, builds the picker and the header, fills
 * timeList with each month's start in epoch seconds from March 2019 to the current month, selects
 * the last entry and triggers a refresh. Refresh and load-more set page and call loadData, which
 * posts the page and the selected month's start. parseJson then fills moneyList, which MyAdapter
 * draws, and toggles the blank view and load-more. posNow and startTimeMile hold the selected
 * month and are set by the arrows, the picker and initView.
 */
package com.evvotra.mobile.consumer.my;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.BlankViewDisplay;
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.ui.BaseFragment;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.MySmallItem;
import com.evvotra.mobile.consumer.model.ShouYiBean;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.quickAdapter.easyRegularAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_shouyi_tg)
public class ShouyiPdFragment extends BaseFragment {

    /**
     * goodsSpacing is in dp and goodsCol is the grid's column count; 0 and 1 give a single column
     * with no gaps.
     */
    private static final int goodsSpacing = 0, goodsCol = 1;
    @ViewById
    protected View blankLayout;

    /**
     * Start of the selected month in epoch seconds, sent as "start"; initView replaces the 0
     * before the first refresh.
     */
    private Long startTimeMile = 0L;
    /**
     * Written only by the picker callback, where month is 1-based for display.
     */
    int year = 0, month = 0;
    @ViewById
    LinearLayout time;
    /**
     * Month starts in epoch seconds, oldest first, filled once by addTimeList; posNow indexes it.
     */
    private List<Long> timeList = new ArrayList<>();
    TextView tvDate;
    ImageButton left, right;

    int nowYear, nowMonth;
    private TimePickerView pvTime;
    private int posNow;

    public static ShouyiPdFragment_ newInstance() {
        Bundle args = new Bundle();
        ShouyiPdFragment_ fragment = new ShouyiPdFragment_();
        fragment.setArguments(args);
        return fragment;
    }


    MyAdapter goodsRecyclerAdapter;
    @ViewById
    protected UltimateRecyclerView listView;
    @ViewById
    SmartRefreshLayout refresh_layout;

    private MySmallItem item_1, item_2;

    @SuppressLint("DefaultLocale")
    @AfterViews
    void initView() {
        // nowYear and nowMonth keep the current year and 0-based month.
        Calendar tmpCalendar = Calendar.getInstance();
        nowYear = tmpCalendar.get(Calendar.YEAR);
        int month = tmpCalendar.get(Calendar.MONTH);
        nowMonth = month;

        initTimePicker();
        initmoneyListView();
        // tvDate is assigned only inside initmoneyListView, so that call must come first; nowMonth
        // is 0-based, hence the + 1.
        tvDate.setText(String.format("%d年%d月", nowYear, nowMonth + 1));
        addTimeList(nowYear, nowMonth);
        // The last entry is the current month, so the selection starts at the right end and the
        // right arrow only reloads it until left is pressed.
        posNow = timeList.size() - 1;
        startTimeMile = timeList.get(posNow);
        // autoRefresh ends in onRefresh, which resets page to 1 and calls loadData.
        refresh_layout.autoRefresh();
    }

    private void addTimeList(int nowYear, int nowMonth) {
        Calendar tmpCalendar = Calendar.getInstance();
        // Month nowMonth + 1 points one month past the current one, and Calendar rolls it over. In
        // December (nowMonth 11) this gives January of next year; that year's pass then has month
        // 0, j starts at -1, nothing is added, and the list still ends at December.
        tmpCalendar.set(nowYear, nowMonth + 1, 1, 0, 0, 0);
        int preStartYear = 2019;
        int startMonth = 2;
        // yearNum counts the years from 2019 to the calendar's year inclusive, e.g. 2024 gives 6
        // passes. yearFag records whether that year is past 2019, so that the 2019 pass then runs
        // to December.
        int yearNum = tmpCalendar.get(Calendar.YEAR) + 1 - preStartYear;
        boolean yearFag = tmpCalendar.get(Calendar.YEAR) > preStartYear;
        int month = tmpCalendar.get(Calendar.MONTH);
        // Years and months run from the latest down and each entry is inserted at the front, so
        // timeList is in chronological order.
        for (int i = yearNum; i > 0; i--) {
            int year = preStartYear + i - 1;
            // 2019 starts at month index 2, matching the picker's start date, and other years
            // start at index 0. Only the calendar's own year stops before its month index.
            if (year == 2019) {
                if (!yearFag) {
                    startMonth = 2;
                    month = tmpCalendar.get(Calendar.MONTH);
                } else {
                    startMonth = 2;
                    month = 12;
                }
            } else {
                // Later passes compare with the year left in tmpCalendar by the previous pass,
                // which is one higher, so only the first pass takes the else branch.
                if (year != tmpCalendar.get(Calendar.YEAR)) {
                    startMonth = 0;
                    month = 12;
                } else {
                    startMonth = 0;
                    month = tmpCalendar.get(Calendar.MONTH);
                }
            }
            for (int j = month - 1; j >= startMonth; j--) {
                tmpCalendar.set(year, j, 1, 0, 0, 0);
                // set leaves the milliseconds that Calendar.getInstance carried in, and dividing
                // by 1000 drops them, so a month always yields the same value; the picker depends
                // on this to find its month with equals.
                timeList.add(0, tmpCalendar.getTimeInMillis() / 1000);
                Log.e("vat", tmpCalendar.getTimeInMillis() / 1000 + "ss");
            }
        }

    }

    private String transformDate(Long l) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月");
        // Appending "000" to the decimal string multiplies the seconds by 1000, e.g. 1500 becomes
        // 1500000 ms. The pattern gives the same text as the header's initial format.
        long lt = Long.parseLong(l + "000");
        Date d = new Date(lt);
        return sdf.format(d);
    }

    //选择日期时间
    private void initTimePicker() {//Dialog 模式下，在底部弹出
        Calendar startDate = Calendar.getInstance();
        // The three-field set keeps the current time of day, but the picker shows only year and
        // month, so the range is March 2019 to the current month.
        startDate.set(2019, 2, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(nowYear, nowMonth, 1);
        pvTime = new TimePickerBuilder(getContext(), (date, v) -> {
            Calendar tmpCalendar = Calendar.getInstance();
            // Date.getYear counts from 1900, so 1900 is added back. Day and time are reset to the
            // month's start so that the seconds value equals a timeList entry.
            tmpCalendar.set(1900 + date.getYear(), date.getMonth(), 1, 0, 0, 0);
            year = tmpCalendar.get(Calendar.YEAR);
            month = tmpCalendar.get(Calendar.MONTH) + 1;
            tvDate.setText(year + "年" + month + "月");
            startTimeMile = tmpCalendar.getTimeInMillis() / 1000;
            // posNow moves only on an exact match. If none matches, posNow keeps the old position
            // while startTimeMile holds the picked month, and the arrows step from the old
            // position.
            for (int i = 0; i < timeList.size(); i++) {
                if (startTimeMile.equals(timeList.get(i))) {
                    posNow = i;
                }
            }
            refresh_layout.autoRefresh();
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .isDialog(true) //默认设置false ，内部实现将DecorView 作为它的父控件。
                .build();

        // With isDialog(true) the picker owns a Dialog. Its container is stretched to full width
        // at the bottom, and the window slides in with a light dim.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
    }


    private void initmoneyListView() {
        // Passing listView as parent with attachToRoot false only supplies layout params; the
        // header is added to time, not to the list.
        View headView = mInflater.inflate(R.layout.shouyi_pd_header, listView, false);

        time.addView(headView);
        item_1 = (MySmallItem) headView.findViewById(R.id.item_1);
        item_2 = (MySmallItem) headView.findViewById(R.id.item_2);
        tvDate = (TextView) headView.findViewById(R.id.tvDate);
        left = (ImageButton) headView.findViewById(R.id.left);
        right = (ImageButton) headView.findViewById(R.id.right);

        // pvTime is read at click time, so it only has to exist before the first tap; initView
        // builds it first.
        tvDate.setOnClickListener(v -> pvTime.show());

        left.setOnClickListener(v -> {
            // At index 0 the position stays put but the same month is still reloaded; the right
            // arrow does the same at the last index.
            if (posNow >= 1) {
                posNow--;
            }
            tvDate.setText(transformDate(timeList.get(posNow)));
            startTimeMile = timeList.get(posNow);
            refresh_layout.autoRefresh();
        });
        right.setOnClickListener(v -> {
            if (posNow < timeList.size() - 1) {
                posNow++;
            }
            tvDate.setText(transformDate(timeList.get(posNow)));
            startTimeMile = timeList.get(posNow);
            refresh_layout.autoRefresh();
        });
        GridLayoutManager glm = new GridLayoutManager(_mActivity, goodsCol);
        listView.setLayoutManager(glm);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildAdapterPosition(view);
                // A goodsSpacing of 0 dp makes spacing and halfSpacing both 0, so every offset is
                // 0. With one column, every item counts as both left and right.
                int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, goodsSpacing, view.getResources().getDisplayMetrics());
                int halfSpacing = spacing / 2;
                boolean isTop = (pos < goodsCol);
                boolean isBottom = (pos + goodsCol) >= goodsRecyclerAdapter.getItemCount();
                boolean isLeft = (pos % (goodsCol)) == 0;
                boolean isRight = pos % goodsCol == (goodsCol - 1);
                outRect.top = isTop ? spacing : halfSpacing;
                outRect.bottom = isBottom ? spacing : halfSpacing;
                outRect.left = isLeft ? spacing : halfSpacing;
                outRect.right = isRight ? spacing : halfSpacing;
            }
        };
        listView.addItemDecoration(itemDecoration);
        listView.setHasFixedSize(true);
        listView.mSwipeRefreshLayout.setColorSchemeResources(R.color.google_green);
        ViewCompat.setNestedScrollingEnabled(listView, true);
        goodsRecyclerAdapter = new MyAdapter();

        listView.setAdapter(goodsRecyclerAdapter);
        // onRefresh re-enables load-more because parseJson turns it off after a short page.
        // onLoadMore advances page before the request is sent.
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page = page + 1;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                refresh_layout.setEnableLoadMore(true);
                loadData();
            }
        });
    }

    /**
     * Retry handler for the blank view; it restarts from page 1 through onRefresh.
     */
    View.OnClickListener onClickRetry = v -> refresh_layout.autoRefresh();
    private List<ShouYiBean.DataBean.PageInfoBean.ListBean> moneyList = new ArrayList<>();


    /**
     * 1-based page sent with each request; it changes only in the refresh callbacks and in
     * parseJson after a failure.
     */
    private int page = 1;

    public void loadData() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", 1);
            jsonObject.put("page", page);
            // num 20 must match the row count checked in parseJson to decide whether more pages
            // follow.
            jsonObject.put("num", 20);
            // start is the only field that depends on the selected month.
            jsonObject.put("start", startTimeMile);
            // parseJson recognizes the reply by comparing its url with this address.
            postNetwork("https://api.shop.example/api/user/na/member/profit", new StringEntity(jsonObject.toString(), "UTF-8"), "https://api.shop.example/api/user/na/member/profit");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parseJson(int code, JSONObject jobj, String url, int requestCode, Object object) throws JSONException {
        super.parseJson(code, jobj, url, requestCode, object);
        hideLoading();
        if (url.equals("https://api.shop.example/api/user/na/member/profit")) {
            // Page 1 clears moneyList before the code is checked, so a failed refresh shows the
            // blank view with no rows. Later pages keep their rows.
            if (page == 1) {
                if (refresh_layout != null) {
                    refresh_layout.finishRefresh();
                }
                moneyList.clear();
            } else {
                if (refresh_layout != null) {

                    refresh_layout.finishLoadMore();

                }

            }

            // A positive code stops before any parsing; a failed later page keeps the loaded rows
            // and steps the page back, and the list is hidden only when empty. Code 666 picks the
            // network icon and text.
            if (code > 0) {
                //连接异常或服务器正在维护，显示 空白布局
                if (page > 1) {
                    page = page - 1;
                }
                goodsRecyclerAdapter.notifyDataSetChanged();
                refresh_layout.setVisibility(moneyList.isEmpty() ? View.GONE : View.VISIBLE);
                BlankViewDisplay.setBlank(moneyList.size(), code != NetworkImpl.CODE_NO_NETWORK, blankLayout, onClickRetry, code == NetworkImpl.CODE_NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_blank,
                        code == NetworkImpl.CODE_NO_NETWORK ? "咦？咋木有网了呢~" : "拼返收益为空");
                return;
            }
            Gson gson = new Gson();
            ShouYiBean bean = gson.fromJson(jobj.toString(), ShouYiBean.class);
            // A reply without data stops paging but keeps the rows already loaded, and the header
            // totals are left unchanged.
            if (bean.getData() == null) {
                goodsRecyclerAdapter.notifyDataSetChanged();
                refresh_layout.setEnableLoadMore(false);
                BlankViewDisplay.setBlank(moneyList.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_blank, "拼返收益为空");
                refresh_layout.setVisibility(moneyList.isEmpty() ? View.GONE : View.VISIBLE);
                return;
            }

            // getPageInfo is read without a null check, so a response lacking it throws here.
            item_1.setSubject("￥" + UtilsToolApproach.getPriceTwoPo(String.valueOf(bean.getData().getAmount())));
            // The header totals come from each reply, so every loaded page overwrites them with
            // that reply's values.
            item_2.setSubject(bean.getData().getCount() + "");
            moneyList.addAll(bean.getData().getPageInfo().getList());
            goodsRecyclerAdapter.notifyDataSetChanged();
            // Fewer than 20 rows marks the last page. A final page of exactly 20 rows keeps
            // load-more on for one more request.
            if (bean.getData().getPageInfo().getList().size() != 20) {
                refresh_layout.setEnableLoadMore(false);
            }
            BlankViewDisplay.setBlank(moneyList.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_blank,
                    "拼返收益为空");
            refresh_layout.setVisibility(moneyList.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    class MyHolder extends UltimateRecyclerviewViewHolder {
        /**
         * Filled only by the normal-row constructor; the other constructor leaves its fields null.
         */
        ViewHolder holder = new ViewHolder();

        public MyHolder(View itemView) {
            super(itemView);
            holder.tvName = (TextView) itemView.findViewById(R.id.tvName);
            holder.tvAmount = (TextView) itemView.findViewById(R.id.tvAmount);
            holder.tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
        }

        /**
         * Header and footer holders skip the lookups, so their ViewHolder fields stay null and
         * only normal rows can be bound.
         */
        public MyHolder(View itemView, boolean ishead) {
            super(itemView);
        }
    }

    static class ViewHolder {

        TextView tvName;
        TextView tvAmount;
        TextView tvStatus;
    }

    protected class MyAdapter extends easyRegularAdapter<ShouYiBean.DataBean.PageInfoBean.ListBean, MyHolder> {

        MyAdapter() {
            // The adapter is given moneyList, the same list parseJson clears and appends to before
            // calling notifyDataSetChanged.
            super(moneyList);
        }

        @Override
        protected MyHolder newViewHolder(View view) {
            return new MyHolder(view);
        }

        @Override
        public MyHolder newHeaderHolder(View view) {
            return new MyHolder(view, true);
        }

        @Override
        public MyHolder newFooterHolder(View view) {
            return new MyHolder(view, true);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void withBindHolder(MyHolder holder, ShouYiBean.DataBean.PageInfoBean.ListBean data, int position) {
            ViewHolder view = holder.holder;
            // The row is read from moneyList by position, not from the data argument.
            ShouYiBean.DataBean.PageInfoBean.ListBean bean = moneyList.get(position);
            view.tvName.setText(bean.getConsumer());
            view.tvStatus.setText("消费金额：" + UtilsToolApproach.getPriceTwoPo(String.valueOf(bean.getAmount())));
            // Zero or positive results show "+ " in money_color. Negative results show "- " with
            // the absolute value in money2_color, e.g. -2 is shown as "- " followed by the
            // formatted 2.
            if (bean.getResult() >= 0) {
                view.tvAmount.setText("+ " + UtilsToolApproach.getPriceTwoPo(String.valueOf(bean.getResult())));
                view.tvAmount.setTextColor(getResources().getColor(R.color.money_color));
            } else {
                view.tvAmount.setText("- " + UtilsToolApproach.getPriceTwoPo(String.valueOf(Math.abs(bean.getResult()))));
                view.tvAmount.setTextColor(getResources().getColor(R.color.money2_color));
            }
        }

        @Override
        protected int getNormalLayoutResId() {
            return R.layout.item_money_pd;
        }


    }

}
