/*
 * Shows promotion earnings for one month at a time, as a paged, pull-to-refresh list with a header
 * for choosing the month. initView builds timeList, the start of each month from March 2019 to the
 * current month in epoch seconds, and selects the last entry. The picker, the left/right buttons
 * and retry all set startTimeMile (and posNow) and then call autoRefresh. The refresh listener
 * resets or advances page and calls loadData, which posts the request. parseJson then clears or
 * extends moneyList, which backs MyAdapter, fills the header totals and switches load-more and the
 * blank view.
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
import com.evvotra.mobile.consumer.common.Global;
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
public class ShouyiTgFragment extends BaseFragment {
    /**
     * Created in initListView and read by the item decoration for the row count, so it must exist
     * before rows are laid out.
     */
    MyAdapter goodsRecyclerAdapter;
    /**
     * One column, so the grid is a single-column list and only position 0 counts as the first row.
     */
    private static final int goodsCol = 1;
    private static final int goodsSpacing = 0;
    /**
     * Rows requested per page. A reply shorter than this turns load-more off.
     */
    private static final int pageSize = 20;
    @ViewById
    SmartRefreshLayout refresh_layout;
    @ViewById
    protected View blankLayout;
    @ViewById
    LinearLayout time;
    @ViewById
    protected UltimateRecyclerView listView;

    /**
     * One-based page number sent with each request. Refresh resets it to 1, load-more increments
     * it, and a failed later page steps it back.
     */
    private int page = 1;

    private MySmallItem item_1, item_2;
    TextView tvDate;
    ImageButton left, right;
    /**
     * Start of the selected month in epoch seconds, sent as "start" in the request body.
     */
    private Long startTimeMile = 0L;
    /**
     * The same list instance is handed to MyAdapter, so adding to or clearing it and then
     * notifying is how rows change.
     */
    private List<ShouYiBean.DataBean.PageInfoBean.ListBean> moneyList = new ArrayList<>();
    /**
     * Set only by the picker callback; month is one-based there.
     */
    int year = 0;
    int month = 0;

    /**
     * Month starts in ascending order, used by the left/right buttons and matched against the
     * picker's choice.
     */
    private List<Long> timeList = new ArrayList<Long>();
    private TimePickerView pvTime;
    /**
     * Index into timeList of the month being shown.
     */
    private int posNow;

    @SuppressLint("DefaultLocale")
    @AfterViews
    void initView() {
        // initmoneyListView assigns tvDate, so it must run before the setText below, or tvDate
        // would still be null.
        initTimePicker();
        initmoneyListView();
        Calendar cal = Calendar.getInstance();//获取当前日期
        tvDate.setText(String.format("%d年%d月", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1));
        // Months are zero-based, so e.g. May passes 4. addTimeList then adds entries up to and
        // including May, making the last entry the current month.
        addTimeList(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH));
        posNow = timeList.size() - 1;
        // Both are set before autoRefresh so the first request asks for the current month.
        startTimeMile = timeList.get(posNow);
        refresh_layout.autoRefresh();
    }

    private void addTimeList(int cal_year, int cal_month) {
        Calendar calendar = Calendar.getInstance();
        // Moving to the first of the next month makes ym an exclusive upper bound that still
        // covers the current month. For December 2019, month 12 rolls over to January 2020, so y
        // is 2020 and ym is 0. The loop then adds March to December 2019 and nothing for 2020.
        calendar.set(cal_year, cal_month + 1, 1, 0, 0, 0);//Calendar西洋历每个月从0开始,
        int y = calendar.get(Calendar.YEAR);
        int ym = calendar.get(Calendar.MONTH);
        // tj counts the years 2019..y inclusive, and cy walks from 2019 up to y.
        int tj = y + 1 - 2019;
        // When y is past 2019, 2019 runs through December. When y is 2019, that year stops at the
        // current month instead.
        boolean bnow = y > 2019;
        while (tj > 0) {
            int cy = y + 1 - tj;
            int cm = 2;
            int mm = 12;
            if (cy == 2019)//启动年从3月开始算
            {
                // This read happens before any inner-loop set, so calendar still holds the shifted
                // month. It equals ym, e.g. June when today is in May, which lists March to May.
                if (!bnow)
                    mm = calendar.get(Calendar.MONTH);
            } else if (cy == y) {
                // Taken from ym, which was read before any inner loop reset calendar.
                mm = ym;
                cm = 0;
            } else {
                cm = 0;
            }
            while (cm < mm) {
                calendar.set(cy, cm, 1, 0, 0, 0);
                // Dividing by 1000 drops the milliseconds that set() leaves untouched. This yields
                // whole seconds that match the picker's values exactly.
                timeList.add(calendar.getTimeInMillis() / 1000);
                cm++;
            }
            tj--;
        }
    }

    private String transformDate(Long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月");
        // Appending "000" turns the stored seconds into milliseconds. For example 1556640000
        // becomes 1556640000000.
        long l = Long.parseLong(time + "000");
        return sdf.format(new Date(l));
    }

    public static ShouyiTgFragment_ newInstance() {

        Bundle args = new Bundle();
        ShouyiTgFragment_ fragment = new ShouyiTgFragment_();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * autoRefresh goes through the refresh listener, so retrying reloads page 1 of the selected
     * month.
     */
    View.OnClickListener onClickRetry = view -> refresh_layout.autoRefresh();

    private void initTimePicker() {
        Calendar startDate = Calendar.getInstance();
        // Month 2 is March, the same first month that addTimeList uses. The end of the range is
        // today.
        startDate.set(2019, 2, 1);
        Calendar endDate = Calendar.getInstance();
        //时间选择器
        pvTime = new TimePickerBuilder(getContext(), (date, v) -> {//选中事件回调
            //获得时间
            Calendar calendar = Calendar.getInstance();
            // Date.getYear counts from 1900, so adding 1900 gives the calendar year. The day and
            // time are pinned to the first at midnight to match the timeList entries.
            calendar.set(date.getYear() + 1900, date.getMonth(), 1, 0, 0, 0);//Calendar西洋历每个月从0开始,
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;

            tvDate.setText(year + "年" + month + "月");
            startTimeMile = calendar.getTimeInMillis() / 1000;
            // If the chosen month is not in timeList, posNow keeps its old value, while
            // startTimeMile still takes the chosen month.
            for (int i = 0; i < timeList.size(); i++) {
                if (startTimeMile.equals(timeList.get(i)))
                    posNow = i;
            }
            refresh_layout.autoRefresh();
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setRangDate(startDate, endDate)
                .isDialog(true)
                .build();

        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            // Full width, bottom-aligned content for the picker shown as a dialog.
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
        // listView is passed only so the header gets layout params; the header is added to the
        // time container, not to the list.
        View headView = mInflater.inflate(R.layout.shouyi_tg_header, listView, false);
        time.addView(headView);

        item_1 = headView.findViewById(R.id.item_1);
        item_2 = headView.findViewById(R.id.item_2);
        tvDate = headView.findViewById(R.id.tvDate);
        left = (ImageButton) headView.findViewById(R.id.left);
        right = (ImageButton) headView.findViewById(R.id.right);

        tvDate.setOnClickListener(view -> {
            pvTime.show();
        });
        // At index 0 the position stays put, and the same month is shown and reloaded.
        left.setOnClickListener(view -> {
            if (posNow >= 1)
                posNow--;
            tvDate.setText(transformDate(timeList.get(posNow)));
            startTimeMile = timeList.get(posNow);
            refresh_layout.autoRefresh();
        });
        // At the last index (the current month) the position stays put and the month reloads.
        right.setOnClickListener(view -> {
            if (posNow < timeList.size() - 1)
                posNow++;
            tvDate.setText(transformDate(timeList.get(posNow)));
            startTimeMile = timeList.get(posNow);
            refresh_layout.autoRefresh();
        });
        listView.setLayoutManager(new GridLayoutManager(_mActivity, goodsCol));
        //列表间距
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // With goodsSpacing at 0 every offset is 0. For a spacing of 8 dp, the top row and
                // the last row would get the full spacing and the rows between would get half.
                int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, goodsSpacing, view.getResources().getDisplayMetrics());
                int half = (int) (spacing / 2f);
                boolean firstRow = position < goodsCol;
                // True for the last adapter position, which gets the full bottom spacing.
                boolean endRaw = position + 1 >= (goodsRecyclerAdapter.getItemCount());
                outRect.top = firstRow ? spacing : half;
                outRect.bottom = endRaw ? spacing : half;
                outRect.left = spacing;
                outRect.right = spacing;
            }
        });
        listView.setHasFixedSize(true);
        ViewCompat.setNestedScrollingEnabled(listView, true);
        goodsRecyclerAdapter = new MyAdapter();
        listView.setAdapter(goodsRecyclerAdapter);

        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. parseJson steps it back if the request
                // fails.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Load-more is switched back on because a previous short page or empty reply may
                // have turned it off.
                refresh_layout.setEnableLoadMore(true);
                loadData();
            }
        });
    }

    public void loadData() {
        try {
            JSONObject jsonObject2 = new JSONObject();
            // The body asks for one page of earnings starting at startTimeMile. The URL also
            // serves as the tag that parseJson matches.
            jsonObject2.put("type", 0);
            jsonObject2.put("page", page);
            jsonObject2.put("num", pageSize);
            jsonObject2.put("start", startTimeMile);
            StringEntity entity = new StringEntity(jsonObject2.toString(), "UTF-8");
            postNetwork("https://api.shop.example/api/user/na/member/profit", entity, "https://api.shop.example/api/user/na/member/profit");
        } catch (Exception e) {

        }
    }

    /**
     * Holds the row's text views, looked up once per holder.
     */
    static class ViewHolder {
        TextView tvName;
        TextView tvStatus;
        TextView tvAmount;
    }

        /**
         * Backed directly by moneyList, so its item count follows that list.
         */
        protected class MyAdapter extends easyRegularAdapter<ShouYiBean.DataBean.PageInfoBean.ListBean, MyHolder> {

            MyAdapter() {
                super(moneyList);
            }

            @Override
            protected MyHolder newViewHolder(View view) {
                return new MyHolder(view);
            }

            @Override
            public MyHolder newHeaderHolder(View view) {
                // Header and footer holders use the constructor that skips the text-view lookups.
                return new MyHolder(view, true);
            }

            @Override
            public MyHolder newFooterHolder(View view) {
                return new MyHolder(view, true);
            }


            @SuppressLint("SetTextI18n")
            @Override
            protected void withBindHolder(MyHolder holder, ShouYiBean.DataBean.PageInfoBean.ListBean data, int position) {
                ViewHolder holder1 = holder.holder;
                // The row is read from moneyList by position rather than from the data argument.
                ShouYiBean.DataBean.PageInfoBean.ListBean dataBean = moneyList.get(position);

                holder1.tvName.setText(dataBean.getConsumer() + "消费获得" + dataBean.getRemark());
                SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // timeAt is taken as seconds; appending "000" gives milliseconds for the date-time
                // text.
                long l = Long.parseLong(dataBean.getTimeAt() + "000");
                Date date = new Date(l);
                holder1.tvStatus.setText(sdf3.format(date));

                // Zero and gains show "+ " in money_color. Losses show "- " with the absolute
                // value in money2_color, so the minus sign is never printed twice.
                if (dataBean.getResult() >= 0) {
                    holder1.tvAmount.setText("+ " + UtilsToolApproach.getPriceTwoPo(String.valueOf(dataBean.getResult())));
                    holder1.tvAmount.setTextColor(getResources().getColor(R.color.money_color));
                } else {
                    holder1.tvAmount.setText("- " + UtilsToolApproach.getPriceTwoPo(String.valueOf(Math.abs(dataBean.getResult()))));
                    holder1.tvAmount.setTextColor(getResources().getColor(R.color.money2_color));
                }
            }

            @Override
            protected int getNormalLayoutResId() {
                return R.layout.item_money_tg;
            }

        }

        class MyHolder extends UltimateRecyclerviewViewHolder {
            ViewHolder holder = new ViewHolder();

            MyHolder(View itemView) {
                super(itemView);

                holder.tvName = itemView.findViewById(R.id.tvName);
                holder.tvAmount = itemView.findViewById(R.id.tvAmount);
                holder.tvStatus = itemView.findViewById(R.id.tvStatus);
            }

            /**
             * The view lookups are left out here, so holder's fields stay null for header and
             * footer views.
             */
            MyHolder(View itemView, boolean isHeader) {
                super(itemView);

            }
        }

        @Override
        public void parseJson(int code, JSONObject json, String url, int requestCode, Object extraContext) throws JSONException {
            super.parseJson(code, json, url, requestCode, extraContext);
            hideLoading();
            if (url.equals("https://api.shop.example/api/user/na/member/profit")) {
                // Page 1 replaces the list and ends the refresh animation. Later pages append and
                // end the load-more animation.
                if (page == 1) {
                    moneyList.clear();
                    if (refresh_layout != null)
                        refresh_layout.finishRefresh();
                } else {
                    if (refresh_layout != null)
                        refresh_layout.finishLoadMore();
                }
                // A positive code means no usable body. 666 selects the no-network image and text,
                // and any other positive code selects the empty image. A failed later page keeps the
                // loaded rows and steps the page back; the list is hidden only when empty.
                if (code > 0) {
                    if (page > 1) {
                        page = page - 1;
                    }
                    goodsRecyclerAdapter.notifyDataSetChanged();
                    refresh_layout.setVisibility(moneyList.isEmpty() ? View.GONE : View.VISIBLE);
                    BlankViewDisplay.setBlank(moneyList.size(), code != NetworkImpl.CODE_NO_NETWORK ? true : false, blankLayout, onClickRetry, code == NetworkImpl.CODE_NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_blank, code == NetworkImpl.CODE_NO_NETWORK ? "咦？咋木有网了呢~" : "推广收益为空");
                    return;
                }
                // The total is written to the host activity. If reading it throws, for example
                // because getData() returns null, the header shows a formatted zero instead.
                ShouYiBean dataBean = new Gson().fromJson(json.toString(), ShouYiBean.class);
                try {
                    if (getContext() != null)
                        ((ShouyiActivity) getContext()).setShouYi("￥" + UtilsToolApproach.getPriceTwoPo(String.valueOf(dataBean.getData().getTotal())));
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getContext() != null)
                        ((ShouyiActivity) getContext()).setShouYi(Global.priceFormat(0d));
                }
                // An empty data part stops further paging. Rows loaded earlier stay, and the list
                // is hidden only when none exist.
                if (dataBean.getData() == null) {
                    goodsRecyclerAdapter.notifyDataSetChanged();
                    refresh_layout.setEnableLoadMore(false);
                    BlankViewDisplay.setBlank(moneyList.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_blank, "推广收益为空");
                    refresh_layout.setVisibility(moneyList.isEmpty() ? View.GONE : View.VISIBLE);
                    return;
                }
                item_1.setSubject("￥" + UtilsToolApproach.getPriceTwoPo(String.valueOf(dataBean.getData().getAmount())));
                item_2.setSubject(dataBean.getData().getCount() + "");
                // Rows are appended, so page 1 relies on the clear above to avoid duplicates.
                moneyList.addAll(dataBean.getData().getPageInfo().getList());
                goodsRecyclerAdapter.notifyDataSetChanged();
                // A page of a size other than 20, e.g. 13 rows, is taken as the last one, so
                // load-more is turned off.
                if (dataBean.getData().getPageInfo().getList().size() != pageSize)
                    refresh_layout.setEnableLoadMore(false);
                // The row count goes to BlankViewDisplay along with the retry listener and the
                // empty-state image and text.
                BlankViewDisplay.setBlank(moneyList.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_blank, "推广收益为空");
                refresh_layout.setVisibility(moneyList.isEmpty() ? View.GONE : View.VISIBLE);
            }
        }

}
