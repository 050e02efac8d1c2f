/*
 * Runs the signed-in user's balance screen: the current balance, the amount being withdrawn, and a
 * paged list of balance-change records filtered by record type and by month, plus entry points to
 * bank-card and withdrawal screens. A month is picked either by stepping through timeList with the
 * left/right arrows or through the year-month picker; both set startTimeMile (seconds) and posNow,
 * then start a refresh on refresh_layout, whose listener resets or advances page and calls
 * loadData. Every response comes back through parseJson, which dispatches on the request URL:
 * balance pages fill moneyList, which the adapter reads directly; bank info picks the next screen
 * from getBankMessReason; portal data updates the stored user and the balance text.
 */
package com.evvotra.mobile.consumer.my;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.BlankViewDisplay;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.DateFormatUtils;
import com.evvotra.mobile.consumer.common.util.StringUtils;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.popup.EasyPopup;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.MoneyLog;
import com.evvotra.mobile.consumer.model.MoneyLogCategory;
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
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_money)
public class MoneyActivity extends BaseActivity {
    @ViewById
    protected UltimateRecyclerView listView;

     @ViewById
     protected View blankLayout;

     /**
      * Built in initMoneyListView over the same moneyList instance, so parseJson only has to
      * change moneyList and call notifyDataSetChanged.
      */
     MyAdapter messageRecyclerAdapter;

     //时间选择器
     private TimePickerView pvTime;
     /**
      * Full-screen-width popup holding the five type options; each option sets filterType and
      * closes it through resetTvState.
      */
     private EasyPopup mTypeSelect;
     //开始时期
     static public Long startTimeMile = 0L;

     /**
      * Option views inside mTypeSelect's content; they are only valid after initData has created
      * the popup.
      */
     private TextView tv_all, tv_tg, tv_pf, tv_share, tv_tx;

     @ViewById
     SmartRefreshLayout refresh_layout;

     @ViewById
     TextView moneyText, tv_tixian_money, tvCatName, tvDate;

     @ViewById
     LinearLayout tvCatSelect;


     //暂存时期
     private List<Long> timeList = new ArrayList<>();
     /**
      * Rows of the selected month and type across all loaded pages; cleared when a page-1 balance
      * response arrives and appended to for later pages.
      */
     private List<MoneyLog> moneyList = new ArrayList<>();
     /**
      * initView stores the 0-based Calendar month here, while the picker callback stores the
      * 1-based month.
      */
     int year = 0, month = 0;


     @Click
     void tvCatSelect() {
          mTypeSelect.showAtAnchorView(tvCatSelect, 2, 3, 0, 0);
     }

     @Click
     void tvDate() {
          pvTime.show();
     }

     /**
      * Index into timeList of the month shown; the arrows keep it within 0..size-1, and the picker
      * moves it only when its month is found in the list.
      */
     private int posNow;

     @Click
     void left() {
          if (posNow >= 1) {
               posNow--;
          }
          // The month text and startTimeMile are reapplied even when posNow is already at the end,
          // so a tap at the edge still reloads the same month.
          tvDate.setText(transformDate(timeList.get(posNow)));
          startTimeMile = timeList.get(posNow);
          refresh_layout.autoRefresh();

     }

     @Click
     void right() {
          if (posNow < timeList.size() - 1) {
               posNow++;
          }
          tvDate.setText(transformDate(timeList.get(posNow)));
          startTimeMile = timeList.get(posNow);
          refresh_layout.autoRefresh();
     }

     /**
      * Turns a timeList entry (seconds) into text such as "2024年1月".
      */
     private String transformDate(Long t) {
          SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年M月");
          // Appending "000" to the decimal text multiplies the seconds by 1000, giving the
          // milliseconds that Date expects.
          String ds = t + "000";
          long sl = Long.parseLong(ds);
          return simpleDateFormat.format(new Date(sl));
     }

     @Click
     void btn_tixian() {
          // 1 marks the request as coming from the withdraw button, so the bank response in
          // parseJson opens TixianActivity_ rather than a bank screen.
          getBankMessReason = 1;
          getBankMess();
     }

     private List<MoneyLogCategory> searchOrder = new ArrayList<>();

     /**
      * Passed to BlankViewDisplay as the retry action; it starts the same refresh (page 1) that
      * the pull gesture does.
      */
     View.OnClickListener onClickRetry = view -> refresh_layout.autoRefresh();


    @AfterViews
     @SuppressLint("DefaultLocale")
     void initView() {
          // When isForceOut is true the method stops here, so the picker, popup, list and timeList
          // are never set up.
          if (isForceOut()) {
               return;
          }
          initTimePicker();
          Calendar cal = Calendar.getInstance();
          year = cal.get(Calendar.YEAR);
          month = cal.get(Calendar.MONTH);
          // Uses the 0-based month; the text is replaced a few lines below with the 1-based one.
          tvDate.setText(String.format("%d年%d月", year, month));
          initData();
          Calendar cl = Calendar.getInstance(Locale.CHINA);
          // Calendar months are 0-based, so in March cl.get(Calendar.MONTH) is 2 and the label
          // reads "…年3月".
          tvDate.setText(String.format("%d年%d月", cl.get(Calendar.YEAR), cl.get(Calendar.MONTH) + 1));
          addTimeList(cl.get(Calendar.YEAR), cl.get(Calendar.MONTH));
          // timeList is oldest first, so the last index is the current month; onResume runs after
          // this, so its refresh already queries that month.
          posNow = timeList.size() - 1;
          startTimeMile = timeList.get(posNow);
     }

     /**
      * Builds the month list the left/right arrows step through. Each entry is the first day of a
      * month at 00:00 local time, in seconds, from March 2019 up to the given month, oldest first:
      * years are walked from 2019 up to the newest, and months run upward within each year.
      */
     private void addTimeList(int year, int month) {
          // Month + 1 gives the month after the last entry; a value of 12 rolls over to January of
          // the next year because Calendar is lenient.
          Calendar cl1 = Calendar.getInstance();
          cl1.set(year,month + 1, 1, 0, 0, 0);
          // Number of years to walk, counting from 2019 up to the rolled year; for January 2024
          // the rolled date is February 2024, giving 6 (2019 to 2024).
          int yearAll = cl1.get(Calendar.YEAR)  + 1 - 2019;
          int lastYear = cl1.get(Calendar.YEAR);
          int lastMonth = cl1.get(Calendar.MONTH);
         boolean isThisYear = false;
          // When the newest year is 2019 itself, isThisYear stays false and 2019 is cut off at
          // lastMonth rather than running to December.
          if (cl1.get(Calendar.YEAR) > 2019) {
              isThisYear = true;
          }
          while(0 < yearAll) {
               yearAll --;
               // yearAll counts down, so thisyear counts up from 2019 and entries come out in date
               // order.
               int thisyear = lastYear - yearAll;
               int monthNumThisYear = 12;
              int month1 = 0;
               if (thisyear == 2019 ) {
                 month1 = 2;
                if (!isThisYear) {
                    monthNumThisYear = lastMonth;
                }
               } else if (thisyear == lastYear) {
                  // The final year stops before lastMonth; for a current month of January 2024,
                  // lastMonth is 1, so only January 2024 is added. For December, the rolled year
                  // gets lastMonth 0 and adds nothing.
                  monthNumThisYear = lastMonth;
              }
              while (month1 < monthNumThisYear) {
                    cl1.set(thisyear,month1, 1, 0, 0, 0);
                    // set() leaves the millisecond field from getInstance untouched; integer
                    // division by 1000 drops it, so entries equal the picker's values for the same
                    // month.
                    timeList.add(cl1.getTimeInMillis() / 1000);
                    month1 ++;
               }
          }
     }


     @Override
     protected void setStatusBar() {
          this.setStatusBar(ToolbarType.PRIMARY);
     }

     @Override
     public boolean onCreateOptionsMenu(Menu menu) {
          // Inflate the menu; this adds items to the action bar if it is present.
          getMenuInflater().inflate(R.menu.menu_money, menu);
          return true;
     }

     @Override
     public boolean onOptionsItemSelected(MenuItem item) {
          int id = item.getItemId();

          // The bank menu item uses reason 0, which leads to the bank-card screens rather than
          // withdrawal.
          if (id == R.id.action_bank) {
               getBankMessReason = 0;
               getBankMess();
               return true;
          }
          return super.onOptionsItemSelected(item);
     }

     /**
      * Set just before getBankMess and read when the bank response arrives: 0 for the menu item, 1
      * for the withdraw button.
      */
     private int getBankMessReason = 0;

     private void getBankMess() {
          // The URL is also passed as the second argument; parseJson identifies this response by
          // comparing functionPath to it.
          getNetwork("https://api.shop.example/api/user/na/member/bank/get", "https://api.shop.example/api/user/na/member/bank/get");
     }

     /**
      * Sent as "type" in loadData; -1 goes with "全部", and the other options set 0, 1, 4 and 3.
      */
     private int filterType = -1;

     /**
      * 初始化类型筛选弹窗和余额列表
      */
     private void initData() {

          mTypeSelect = new EasyPopup(this)
                  .setContentView(R.layout.view_money_pop)
                  .setFocusAndOutsideEnable(true)
                  .setWidth(MyApp.sWidthPix)
                  .createPopup();

          mTypeSelect.setOnDismissListener(() -> {

          });

          // Taps on the cover area around the options close the popup without changing the filter.
          mTypeSelect.getView(R.id.popupCover).setOnClickListener(view -> {
               mTypeSelect.dismiss();
          });

          tv_all = (TextView) mTypeSelect.getView(R.id.tv_all);
          tv_tg = (TextView) mTypeSelect.getView(R.id.tv_tg);
          tv_pf = (TextView) mTypeSelect.getView(R.id.tv_pf);
          tv_share = (TextView) mTypeSelect.getView(R.id.tv_share);
          tv_tx = (TextView) mTypeSelect.getView(R.id.tv_tx);

          tv_all.setOnClickListener(view -> {
               tvCatName.setText("全部");
               filterType = -1;
               resetTvState(0);
          });
          tv_tg.setOnClickListener(view -> {
               tvCatName.setText("推广收益");
               filterType = 0;
               resetTvState(1);
          });
          tv_pf.setOnClickListener(view -> {
               tvCatName.setText("返利收益");
               filterType = 1;
               resetTvState(2);
          });
          tv_share.setOnClickListener(view -> {
               tvCatName.setText("分享收益");
               filterType = 4;
               resetTvState(3);
          });
          tv_tx.setOnClickListener(view -> {
               tvCatName.setText("提现");
               filterType = 3;
               resetTvState(4);
          });
          initMoneyListView();
     }

     /**
      * Marks only the option at pos as selected, closes the popup and reloads page 1 with the new
      * filterType.
      */
     private void resetTvState(int pos) {
          tv_all.setSelected(pos == 0);
          tv_tg.setSelected(pos == 1);
          tv_pf.setSelected(pos == 2);
          tv_share.setSelected(pos == 3);
          tv_tx.setSelected(pos == 4);
          mTypeSelect.dismiss();

          refresh_layout.autoRefresh();
     }

     /**
      * Caches the row views that MyHolder looks up once per row.
      */
     static class ViewHolder {
          TextView tvName;
          TextView tvAmount;
          TextView tvDate;
          TextView tvStatus;

     }

      @SuppressLint("SetTextI18n")
     private void loadUI() {
          // Shows the cached user's money as "￥" plus the value from getPriceTwoPo; it is called
          // after the portal response updates MyApp.sUserObject.
          moneyText.setText("￥" + UtilsToolApproach.getPriceTwoPo(String.valueOf(MyApp.sUserObject.money)));
     }

    /**
     * 1-based page number; onRefresh resets it to 1 and onLoadMore increments it before each
     * request.
     */
    private int page = 1;

    public void loadData() {
        try {
            JSONObject postInfo = new JSONObject();
               postInfo.put("type", filterType);
               postInfo.put("page", page);
               // 50 rows per page; parseJson turns off load-more when a page returns any other
               // count.
               postInfo.put("num", "50");
               // Month start in seconds, from timeList or the picker; the body carries only the
               // start of the month.
               postInfo.put("start", startTimeMile);

            // The response returns through parseJson, matched by this URL.
            postNetwork("https://api.shop.example/api/user/na/member/balance", new StringEntity(postInfo.toString(), "UTF-8"), "https://api.shop.example/api/user/na/member/balance");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

     private void initMoneyListView() {
          // A one-column grid, so rows stack like a plain vertical list.
          listView.setLayoutManager(new GridLayoutManager(this, 1));
          listView.setHasFixedSize(true);
          listView.mSwipeRefreshLayout.setColorSchemeResources(R.color.google_green);
          ViewCompat.setNestedScrollingEnabled(listView, true);
          messageRecyclerAdapter = new MyAdapter();
          listView.setAdapter(messageRecyclerAdapter);
          refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
               @Override
               public void onLoadMore(@NonNull RefreshLayout layout) {
                    page = page + 1;
                    loadData();
               }

               @Override
               public void onRefresh(@NonNull RefreshLayout layout) {
                    // Load-more is turned back on here because parseJson turns it off after a
                    // short page, and a new month or filter may have more rows.
                    page = 1;
                    refresh_layout.setEnableLoadMore(true);
                    loadData();
               }
          });
     }

    protected class MyAdapter extends easyRegularAdapter<MoneyLog, MyHolder> {
        MyAdapter() {
               // Hands the adapter moneyList itself, which is why parseJson mutates the list
               // instead of replacing it.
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

          @Override
          protected int getNormalLayoutResId() {
               return R.layout.item_money;
          }

          @Override
          protected void withBindHolder(MyHolder holder, MoneyLog data, int position) {
               ViewHolder viewHolder = holder.holder;
               // Reads the row from moneyList by position; it is the list given to the
               // constructor.
               MoneyLog moneyLog = moneyList.get(position);

               String nameL = "";
               // Chooses the label from status_name: "9" and "0" give promotion income, "1" group
               // rebate, "2" withdrawal, "12" share-coupon income, "13" linked-order income; any
               // other code leaves the name empty.
               switch (moneyLog.status_name) {
                    case "9":
                    case "0":
                         // A null name or the literal text "null" counts as missing, so only the
                         // suffix is shown.
                         nameL = ((moneyLog.name == null || moneyLog.name.equals("null")) ? "" : moneyLog.name) + "推广收入";
                         break;
                    case "1":
                         nameL = ((moneyLog.name == null || moneyLog.name.equals("null")) ? "" : moneyLog.name) + "拼单返利收益";
                         break;
                    case "2":
                         nameL = "提现";
                         break;
                    case "12":
                         nameL = "" + ((moneyLog.name == null || moneyLog.name.equals("null")) ? "" : moneyLog.name) + "分享券收益";
                         break;
                    case "13":
                         nameL = "" + ((moneyLog.name == null || moneyLog.name.equals("null")) ? "" : moneyLog.name) + "关联订单收益";
                         break;
               }
               viewHolder.tvName.setText(nameL);
               // INVISIBLE hides the date view but keeps its space in the row; the time is shown
               // in tvStatus instead.
               viewHolder.tvDate.setVisibility(View.INVISIBLE);
                viewHolder.tvStatus.setText(DateFormatUtils.formatLong2(Long.valueOf(moneyLog.created_at)));

               // Zero counts as income. A negative amount such as -12.5 is formatted from its
               // absolute value, so the minus sign appears once, in "- ".
               if (moneyLog.amount >= 0) {
                    viewHolder.tvAmount.setText(String.format("+ %s", "￥" + UtilsToolApproach.getPriceTwoPo(String.valueOf(moneyLog.amount))));
                    viewHolder.tvAmount.setTextColor(getResources().getColor(R.color.money_color));
               } else {
                    viewHolder.tvAmount.setText(String.format("- %s", "￥" + UtilsToolApproach.getPriceTwoPo(String.valueOf(Math.abs(moneyLog.amount)))));
                    viewHolder.tvAmount.setTextColor(getResources().getColor(R.color.money2_color));
               }
          }
     }

     class MyHolder extends UltimateRecyclerviewViewHolder {
          /**
           * Only the normal-row constructor fills these views; holders from the header or footer
           * constructor keep them null.
           */
          ViewHolder holder = new ViewHolder();
          MyHolder(View children) {
               super(children);
               holder.tvName = (TextView) children.findViewById(R.id.tvName);
               holder.tvAmount = (TextView) children.findViewById(R.id.tvAmount);
               holder.tvDate = (TextView) children.findViewById(R.id.tvDate);
               holder.tvStatus = (TextView) children.findViewById(R.id.tvStatus);
          }

         MyHolder(View children, boolean header) {
               super(children);
          }
     }

     @Override
     protected void onResume() {
          super.onResume();
          // Reloads page 1 whenever the screen returns to the foreground, for example after a
          // withdrawal screen closes.
          refresh_layout.autoRefresh();
          // Refreshes the user record so the balance text is current.
          getNetwork("https://api.shop.example/api/user/na/member/portal", "https://api.shop.example/api/user/na/member/portal");
     }


     @Override
     public void parseJson(int stateCode, JSONObject respanse, String functionPath, int id, Object header) throws JSONException {
          super.parseJson(stateCode, respanse, functionPath, id, header);
          hideLoading();
          if (functionPath.equals("https://api.shop.example/api/user/na/member/balance")) {
               // Page 1 replaces the list, so old rows are cleared before anything is added; later
               // pages only finish the load-more animation.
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

               // A positive stateCode is treated as failure; only a page-1 failure switches to the
               // blank view, with the no-network icon and message when the code is
               // CODE_NO_NETWORK.
               if (stateCode > 0) {
                //网络异常
                if (page == 1) {
                refresh_layout.setVisibility(View.GONE);
                BlankViewDisplay.setBlank(0, stateCode != NetworkImpl.CODE_NO_NETWORK, blankLayout,onClickRetry,
                    stateCode == NetworkImpl.CODE_NO_NETWORK? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_blank,
                    stateCode == NetworkImpl.CODE_NO_NETWORK? "咦？咋木有网了呢~":"还没有余额变动记录");
                }
               
               } else {

                    JSONObject jsonObject = respanse.getJSONObject("data");

                    try {
                         // Any problem reading "cashing" falls back to the text for 0.0 from
                         // Global.priceFormat.
                         tv_tixian_money.setText(String.format("提现中：%s", "￥" + UtilsToolApproach.getPriceTwoPo(String.valueOf(jsonObject.getDouble("cashing")))));
                    } catch (Exception e) {
                         e.printStackTrace();
                         tv_tixian_money.setText(String.format("提现中：%s", Global.priceFormat(0.0)));
                    }
                    JSONArray jsonarray = jsonObject.getJSONObject("pageInfo").getJSONArray("list");

                    if (jsonarray != null && jsonarray.length() > 0) {
                         for (int i = 0; i < (jsonarray).length(); i++) {
                              moneyList.add(new MoneyLog(jsonarray.optJSONObject(i)));
                         }
                         // A page shorter than 50 means no more rows, so load-more is turned off
                         // until the next refresh.
                         if (jsonarray.length() != 50) {
                              refresh_layout.setEnableLoadMore(false);
                         }
                    } else {
                         // An empty page also turns off the list's own load-more.
                         setPageData(functionPath, false);
                         listView.disableLoadmore();
                    }
                    messageRecyclerAdapter.notifyDataSetChanged();
                    // Shows the blank view when no rows remain; the refresh layout is hidden in
                    // that case so the two never show together.
                    BlankViewDisplay.setBlank(moneyList.size(), true, blankLayout,onClickRetry, R.mipmap.ic_exception_blank,"还没有余额变动记录");
                    refresh_layout.setVisibility(!moneyList.isEmpty() ? View.VISIBLE : View.GONE);
               }
          }
          if (functionPath.equals("https://api.shop.example/api/user/na/member/bank/get")) {
               // A failed request or an account that StringUtils.CheckStringIllegal rejects counts
               // as no bound card: reason 0 opens BankAddActivity_, reason 1 opens TixianActivity_
               // with noBindBank true.
               if (stateCode > 0) {
                    if (getBankMessReason == 0) {
                         BankAddActivity_.intent(this).extra("isChange", false).start();
                    } else {
                         TixianActivity_.intent(this).extra("noBindBank", true).start();
                    }
               } else {
                    JSONObject jsonObject = respanse.getJSONObject("data");
                    String name = jsonObject.getString("name");
                    String bankName = jsonObject.getString("bank");
                    String account = jsonObject.getString("account");
                    if (StringUtils.CheckStringIllegal(account)) {
                         if (getBankMessReason == 0) {
                              BankAddActivity_.intent(this).extra("isChange", false).start();
                         } else {
                              TixianActivity_.intent(this).extra("noBindBank", true).start();
                         }
                    } else {
                         // With a usable account, reason 0 shows the bound card in BankActivity_,
                         // and reason 1 passes the account and bank name to TixianActivity_.
                         if (getBankMessReason == 0) {
                              BankActivity_.intent(this).extra("bankUser", name).extra("bankAccount", account).extra("bankName", bankName).start();
                         } else {
                              TixianActivity_.intent(this).extra("noBindBank", false).extra("bankAccount", account).extra("bankName", bankName).start();
                         }

                    }

               }
          }
          if (functionPath.equals("https://api.shop.example/api/user/na/member/portal")) {
               JSONObject jsonObject = respanse.getJSONObject("data");
               if (jsonObject != null) {
                    // Merges the portal data into the shared user object, saves it, then redraws
                    // the balance text.
                    MyApp.sUserObject.updateUserObject(jsonObject);
                    AccountInfo.saveAccount(this, MyApp.sUserObject);
                    loadUI();
               }
          }

     }

     @Override
     protected boolean needLogin() {
          // Marks the screen as requiring a signed-in user.
          return true;
     }


     /**
      * 初始化时间
      */
     private void initTimePicker() {
          //可选范围从2019年3月到现在,Calendar的月份是从0-11
          Calendar startDate = Calendar.getInstance(Locale.CHINA);
          // Calendar month 2 is March, so the picker cannot go below March 2019; endDate is the
          // current time.
          startDate.set(2019, 2, 1);
          Calendar endDate = Calendar.getInstance(Locale.CHINA);
          //时间选择器
          pvTime = new TimePickerBuilder(this, (date, v) -> {

               Calendar cl1 = Calendar.getInstance();
               // Date.getYear counts from 1900, so 1900 is added back; the day is forced to 1 at
               // 00:00:00 to match timeList entries.
               cl1.set(date.getYear() + 1900,date.getMonth() , 1, 0, 0, 0);
               year = cl1.get(Calendar.YEAR);
               month = cl1.get(Calendar.MONTH) + 1;
               tvDate.setText(year + "年" + month + "月");
               // Seconds, to match timeList and the "start" field sent by loadData.
               startTimeMile = cl1.getTimeInMillis() / 1000;
               // Moves the arrow position to the picked month so left/right continue from it; if
               // no entry matches, posNow keeps its old value.
               for (int i = 0; i < timeList.size(); i ++) {
                    if (startTimeMile.equals(timeList.get(i))) {
                         posNow = i;
                    }
               }
               refresh_layout.autoRefresh();
          })
                  //只显示年和月
                  .setType(new boolean[]{true, true, false, false, false, false})
                  .setRangDate(startDate, endDate)
                  .isDialog(true)
                  .build();

          // The picker is built in dialog mode; this pins its content to the bottom at full width,
          // with a slide animation and a light dim.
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
                    //修改动画样式
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                    //改成Bottom,底部显示
                    dialogWindow.setGravity(Gravity.BOTTOM);
                    //设置背景灰色深浅
                    dialogWindow.setDimAmount(0.1f);
               }
          }
     }
}
