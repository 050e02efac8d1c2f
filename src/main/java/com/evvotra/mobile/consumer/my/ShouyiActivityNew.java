/*
 * Shows the user's earnings screen: a list header with balance, pending amount, withdraw and
 * bank-card buttons, a month picker and an earnings-type popup, above a paged list of earning
 * records. Pull-to-refresh and load-more call loadData, which posts the current filterType, page
 * and month start (in seconds) to the profit endpoint. The reply arrives in parseJson, which
 * branches on the request URL and fills moneyList, the same list the adapter reads. Picking a type
 * in the popup or a month in the picker only updates shared fields and calls autoRefresh, so each
 * new query starts again at page 1. The bank buttons set getBankMessType before a bank lookup, and
 * parseJson reads it to choose which screen to open.
 */
package com.evvotra.mobile.consumer.my;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.BlankViewDisplay;
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.StringUtils;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.SpecialDialogTwo;
import com.evvotra.mobile.consumer.common.widget.popup.EasyPopup;
import com.evvotra.mobile.consumer.headfootview.HeaderRecyclerView;
import com.evvotra.mobile.consumer.model.ShouYiBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_shouyinew)
public class ShouyiActivityNew extends BaseActivity {
    @ViewById
    protected HeaderRecyclerView listView;
    @ViewById
    SmartRefreshLayout refresh_layout;
    /**
     * These views are not injected. They live in the list header inflated in intData and are
     * looked up there, so they are null until intData has run.
     */
    ImageView iv_back;
    TextView tv_price,tv_add_bankcard,tv_cash_withdrawal,tv_settlement_price,tv_choosetype,tv_explain,tv_time,tv_cash_record;
    ImageView iv_jiantou,iv_choosetype,iv_explain;
    LinearLayout  ll_time;
    RelativeLayout rl_buju;
    View v_linebellow;
    @ViewById
    protected View blankLayout;
    /**
     * intShouYiData replaces this popup with a fresh instance each time the chooser opens, and
     * re-binds the row view fields below to that instance.
     */
    private EasyPopup mTypeSelect;
    //收益类型选择弹框
    private TextView tv_all;
    private TextView tv_commission;
    private TextView tv_fanli;
    private TextView tv_tuig;
    private TextView tv_guanl;
    private TextView tv_share;

    private ImageView iv_all;
    private ImageView iv_commission;
    private ImageView iv_fanli;
    private ImageView iv_tuig;
    private ImageView iv_guanl;
    private ImageView iv_share;

    private RelativeLayout rl_all;
    private RelativeLayout rl_commission;
    private RelativeLayout rl_fanli;
    private RelativeLayout rl_tuig;
    private RelativeLayout rl_guanl;
    private RelativeLayout rl_share;
    /**
     * Index in timeList of the selected month. intData sets it to the last entry, the current
     * month, and the picker changes it only when the picked month is in the list.
     */
    private int posNow;
    /**
     * Decides what parseJson does with the bank reply: 1 opens the withdrawal screen and 2 opens
     * the bank-card screens. It is set just before each getBankMess call.
     */
    int getBankMessType=1;

    /**
     * The picker callback sets these to the picked year and the 1-based month; intData uses locals
     * of the same names instead.
     */
    int year=0,month=0;
    private TimePickerView pvTime;
    /**
     * Start of the selected month in seconds since the epoch, sent as start by loadData.
     */
    private Long startTimeMile=0l;
    /**
     * Month starts in seconds, oldest first, filled once by addTimeList.
     */
    private List<Long> timeList=new ArrayList<>();
    /**
     * Reset to 1 on refresh, raised on load more, and lowered again when a later page fails.
     */
    private int page=1;//默认加载页数
    
    /**
     * MyAdapter holds this same list, so clearing or appending here and then calling
     * notifyDataSetChanged updates the screen.
     */
    private  List<ShouYiBean.DataBean.PageInfoBean.ListBean> moneyList=new ArrayList<>();
    /**
     * Popup row index of the current filter (0 to 5), used to mark that row when the chooser is
     * reopened; it is separate from filterType, which holds the API code.
     */
    private int mIpostion=0;
    /**
     * Retry action for the blank view; it reloads from page 1 through the refresh listener.
     */
    View.OnClickListener onClickRetry=v -> refresh_layout.autoRefresh();
    /**
     * ShowDialog creates this on first use and reuses it afterwards.
     */
    private SpecialDialogTwo specialDialog;
    //选择收益类型
    private void  resetTvState2(int position){
            // Marks only the text of the given row as selected. It does not change the header
            // label, dismiss the popup or reload, so it fits a rebuild that only shows the current
            // choice.
            tv_all.setSelected(0==position);
            tv_commission.setSelected(1==position);
            tv_fanli.setSelected(2==position);
            tv_tuig.setSelected(3==position);
            tv_guanl.setSelected(4==position);
            tv_share.setSelected(5==position);
    }
    //选择收益类型
    private void  resetTvState(int position){
        // Marks the row text the same way as resetTvState2, then sets the header label to match
        // that row.
        tv_all.setSelected(0==position);
        tv_commission.setSelected(1==position);
        tv_fanli.setSelected(2==position);
        tv_tuig.setSelected(3==position);
        tv_guanl.setSelected(4==position);
        tv_share.setSelected(5==position);
        switch (position){
            case 0:
                tv_choosetype.setText("已结算收益");
                break;
            case 1:
                tv_choosetype.setText("佣金收益");
                break;
            case 2:
                tv_choosetype.setText("返利收益");
                break;
            case 3:
                tv_choosetype.setText("推广收益");
                break;
            case 4:
                tv_choosetype.setText("关联收益");
                break;
            case 5:
                tv_choosetype.setText("分享收益");
                break;
            default:
                tv_choosetype.setText("已结算收益");
                break;
        }
        // Dismissing and then calling autoRefresh makes the refresh listener reset page to 1 and
        // reload with filterType, so callers must assign filterType before calling this.
        mTypeSelect.dismiss();
        refresh_layout.autoRefresh();
    }
    /**
     * Shows the check icon of the given row (0 to 5) and hides the other five.
     */
    private void  resetIvState(int position){
        iv_all.setVisibility(0==position?View.VISIBLE:View.GONE);
        iv_commission.setVisibility(1==position?View.VISIBLE:View.GONE);
        iv_fanli.setVisibility(2==position?View.VISIBLE:View.GONE);
        iv_tuig.setVisibility(3==position?View.VISIBLE:View.GONE);
        iv_guanl.setVisibility(4==position?View.VISIBLE:View.GONE);
        iv_share.setVisibility(5==position?View.VISIBLE:View.GONE);
    }
    //分类 -1全部 0佣金 1返利 9推广 12分享 13关联
    private int filterType = -1;
    /**
     * Runs after view injection, so listView, refresh_layout and blankLayout can be used here.
     */
    @AfterViews
    void initView() {
        intData();
    }

    /**
     * Builds a new type popup, binds its rows and marks the row at postion. With isFirst true it
     * goes through resetTvState, which also sets the header label and starts a refresh; with false
     * it only marks the row, so reopening the chooser does not reload.
     */
    private void intShouYiData(int postion, final boolean isFirst) {

        // 收益类型选择弹框
        mTypeSelect = new EasyPopup(this)
                .setContentView(R.layout.shouyi_chose_type)
                .setFocusAndOutsideEnable(true)
                .setWidth(MyApp.sWidthPix)
                .createPopup();
        mTypeSelect.setOnDismissListener(() -> {

        });
        // Tapping the cover area closes the popup without changing the filter.
        mTypeSelect.getView(R.id.popupCover).setOnClickListener(view -> mTypeSelect.dismiss());
        tv_all= (TextView) mTypeSelect.getView(R.id.tv_all);
        tv_commission= (TextView) mTypeSelect.getView(R.id.tv_commission);
        tv_fanli= (TextView) mTypeSelect.getView(R.id.tv_fanli);
        tv_tuig= (TextView) mTypeSelect.getView(R.id.tv_tuig);
        tv_guanl= (TextView) mTypeSelect.getView(R.id.tv_guanl);
        tv_share= (TextView) mTypeSelect.getView(R.id.tv_share);

        iv_all= (ImageView) mTypeSelect.getView(R.id.iv_all);
        iv_commission= (ImageView) mTypeSelect.getView(R.id.iv_commission);
        iv_fanli= (ImageView) mTypeSelect.getView(R.id.iv_fanli);
        iv_tuig= (ImageView) mTypeSelect.getView(R.id.iv_tuig);
        iv_guanl= (ImageView) mTypeSelect.getView(R.id.iv_guanl);
        iv_share= (ImageView) mTypeSelect.getView(R.id.iv_share);

        rl_all= (RelativeLayout) mTypeSelect.getView(R.id.rl_all);
        rl_commission= (RelativeLayout) mTypeSelect.getView(R.id.rl_commission);
        rl_fanli= (RelativeLayout) mTypeSelect.getView(R.id.rl_fanli);
        rl_tuig= (RelativeLayout) mTypeSelect.getView(R.id.rl_tuig);
        rl_guanl= (RelativeLayout) mTypeSelect.getView(R.id.rl_guanl);
        rl_share= (RelativeLayout) mTypeSelect.getView(R.id.rl_share);
        // Each row stores its API type code in filterType and its own index in mIpostion, then
        // reloads. The codes differ from the indices: for example, row 4 sends 13 and row 5 sends
        // 12.
        rl_all.setOnClickListener(v -> {
            filterType=-1;
            mIpostion=0;
            resetIvState(0);
            resetTvState(0);
        });
        rl_commission.setOnClickListener(v -> {
            filterType=0;
            mIpostion=1;
            resetIvState(1);
            resetTvState(1);
        });
        rl_fanli.setOnClickListener(v -> {
            filterType=1;
            mIpostion=2;
            resetIvState(2);
            resetTvState(2);
        });
        rl_tuig.setOnClickListener(v -> {
            filterType=9;
            mIpostion=3;
            resetIvState(3);
            resetTvState(3);
        });
        rl_guanl.setOnClickListener(v -> {
            filterType=13;
            mIpostion=4;
            resetIvState(4);
            resetTvState(4);
        });
        rl_share.setOnClickListener(v -> {
            filterType=12;
            mIpostion=5;
            resetIvState(5);
            resetTvState(5);
        });
        // Restores the check icon for the current choice on the freshly built popup.
        resetIvState(postion);
        if (isFirst)
        resetTvState(postion);
        else
        resetTvState2(postion);

    }


    /**
     * Builds the month list, the list header with its click handlers, and the refresh listener.
     */
    private void intData() {

        initTimePicker();
        // These local year and month values (month 0-based) shadow the fields of the same names.
        Calendar ca=Calendar.getInstance();
        int year=ca.get(Calendar.YEAR);
        int month=ca.get(Calendar.MONTH);

        // For June 2024 (month 5) this adds March 2019 through June 2024. The last entry, the
        // current month's start, becomes the start of the first query.
        addTimeList(year,month);
        posNow=timeList.size()-1;
        startTimeMile=timeList.get(posNow);
        refresh_layout.autoRefresh();

        // The adapter gets moneyList itself, not a copy, so later changes to that list appear
        // after notifyDataSetChanged.
        listView.setAdapter(new MyAdapter(this, moneyList));
        listView.setLayoutManager(new LinearLayoutManager(this));
        // 列表头部
        View header = LayoutInflater.from(this).inflate(R.layout.my_money_head, listView, false);

        iv_back= (ImageView) header.findViewById(R.id.iv_back);
        tv_cash_record= (TextView) header.findViewById(R.id.tv_cash_record);
        tv_price= (TextView) header.findViewById(R.id.tv_price);
        tv_settlement_price= (TextView) header.findViewById(R.id.tv_settlement_price);
        tv_add_bankcard= (TextView) header.findViewById(R.id.tv_add_bankcard);
        tv_cash_withdrawal= (TextView) header.findViewById(R.id.tv_cash_withdrawal);
        rl_buju = (RelativeLayout) header.findViewById(R.id.rl_buju);
        tv_choosetype= (TextView) header.findViewById(R.id.tv_choosetype);
        iv_choosetype= (ImageView) header.findViewById(R.id.iv_choosetype);
        tv_explain= (TextView) header.findViewById(R.id.tv_explain);
        iv_explain= (ImageView) header.findViewById(R.id.iv_explain);
        ll_time= (LinearLayout) header.findViewById(R.id.ll_time);
        tv_time= (TextView) header.findViewById(R.id.tv_time);
        iv_jiantou= (ImageView) header.findViewById(R.id.iv_jiantou);
        v_linebellow=header.findViewById(R.id.v_linebellow);
        // month is 0-based here, hence the +1.
        tv_time.setText(String.format("%d年%d月",year,month+1));
        // Builds the popup once so the row fields exist, marks row 0 and sets the settled-earnings
        // label; this path also calls autoRefresh.
        intShouYiData(0,true);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        tv_settlement_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StaySettlementActivity_.intent(ShouyiActivityNew.this).start();

            }
        });
        tv_cash_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WithdrawDetailActivity_.intent(ShouyiActivityNew.this).start();

            }
        });
        tv_add_bankcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before getBankMess, because parseJson reads it only when the reply
                // arrives; 2 routes the reply to the bank-card screens.
                getBankMessType = 2;
                getBankMess();

            }
        });
        tv_cash_withdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Value 1 routes the bank reply to the withdrawal screen.
                getBankMessType = 1;
                getBankMess();

            }
        });
        ll_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initTimePicker runs at the start of intData, so pvTime already exists when this
                // is tapped.
                pvTime.show();

            }
        });
        iv_explain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and the text both open the same explanation dialog.
                ShowDialog("收益说明");

            }
        });
        tv_explain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialog("收益说明");

            }
        });
        iv_choosetype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the popup with the current row marked but without reloading, then
                // anchors it to the header row rl_buju.
                intShouYiData(mIpostion,false);
                mTypeSelect.showAtAnchorView(rl_buju,2,3,0,0);
            }
        });
        tv_choosetype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intShouYiData(mIpostion,false);
                mTypeSelect.showAtAnchorView(rl_buju,2,3,0,0);

            }
        });
        listView.addHeaderView(header);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // parseJson lowers page again if this page fails, so the next attempt asks for the
                // same page.
                page=page+1;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh restarts paging and turns load more back on, because parseJson turns
                // it off after a short page.
                page=1;
                refresh_layout.setEnableLoadMore(true);
                loadData();

            }
        });

    }
            /**
             * Posts the current filter, page, page size and month start as a UTF-8 JSON body, and
             * parseJson handles the reply under the profit URL. The page size of 20 matches the
             * short-page check in parseJson.
             */
            public void loadData() {
            try {
                JSONObject json = new JSONObject();
                json.put("type", filterType);
                json.put("page", page);
                json.put("num", 20);
                json.put("start", startTimeMile);
                StringEntity entity = new StringEntity(json.toString(), "UTF-8");
                postNetwork("https://api.example/api/user/na/member/profit", entity, "https://api.example/api/user/na/member/profit");
            } catch (Exception e) {
            }

    }

    /*
      获取银行信息
    * */
    private void getBankMess(){

        // The reply reaches parseJson under this URL, where getBankMessType picks the next screen.
        getNetwork("https://api.example/api/user/na/member/bank/get","https://api.example/api/user/na/member/bank/get");

    }

    /*
    初始化年月选择器
     */

    private void initTimePicker() {
        Calendar startDate = Calendar.getInstance();
        // Calendar months are 0-based, so month 2 is March: the picker allows dates from 1 March
        // 1999 up to now.
        startDate.set(1999,2,1);
        Calendar endDate = Calendar.getInstance();
        //pickerview的时间选择器
        pvTime = new TimePickerBuilder(ShouyiActivityNew.this, (date, v) -> {
            Calendar ca=Calendar.getInstance();
            ca.set(date.getYear()+1900,date.getMonth(),1,0,0,0);
            year=ca.get(Calendar.YEAR);
            month=ca.get(Calendar.MONTH)+1;
            tv_time.setText(year+"年"+month+"月");
            // Calendar.set does not clear milliseconds, so dividing by 1000 drops them. This lets
            // the value equal the timeList entry for the same month, which was built the same way.
            startTimeMile=ca.getTimeInMillis()/1000l;
            // Looks up the picked month's index; a month outside timeList, such as one before
            // March 2019, leaves posNow unchanged.
            for (int i=0;i<timeList.size();i++){
                if (startTimeMile.equals(timeList.get(i))){
                    posNow=i;
                }
            }
            // Reloads from page 1 with the new start.
            refresh_layout.autoRefresh();
         }).setType(new boolean[]{true, true, false, false, false, false})
                .setRangDate(startDate, endDate)
                .isDialog(true)
                .setDate(Calendar.getInstance())
                .build();
        // When the picker runs as a dialog, this makes it span the width and slide up from the
        // bottom.
        Dialog pvTimeDialog = pvTime.getDialog();
        if (pvTimeDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = pvTimeDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
    }
    /*
      生成从2019年3月到当前月份的每月时间戳列表（秒），最早的在前
    * */
    private void addTimeList(int itemNow, int itemSelect) {
        Calendar ca=Calendar.getInstance();
        // Setting one month past itemSelect lets the loop below stop before monthNow and still
        // include the current month. In December the date rolls into January of the next year, so
        // the whole current year is added and the next year adds nothing.
        ca.set(itemNow,itemSelect+1,1, 0, 0, 0);
        int yearNow=ca.get(Calendar.YEAR);
        int monthNow=ca.get(Calendar.MONTH);
        for (int itemNowYear=2019;itemNowYear<=yearNow;itemNowYear++){
            //2019年从3月开始，其余年份从1月开始
            int monthStart=itemNowYear==2019?2:0;
            //当前年份只加到当前月份
            int monthAdd=itemNowYear==yearNow?monthNow:12;
            for (int k=monthStart;k<monthAdd;k++){
                Calendar ca2=Calendar.getInstance();
                ca2.set(itemNowYear,k,1, 0, 0, 0);
                // Stored in seconds; the division drops the milliseconds left over from
                // getInstance.
                timeList.add(ca2.getTimeInMillis()/1000l);
            }
        }
    }

    @Override
    public void parseJson(int returnCode, JSONObject result, String url, int upFlag, Object obj) throws JSONException {
        // The base class handles the reply first; after that, only the URL decides which branch
        // runs.
        super.parseJson(returnCode, result, url, upFlag, obj);
        hideLoading();
        if (url.equals("https://api.example/api/user/na/member/bank/get")){
            if (getBankMessType==1){

                // A positive returnCode counts as a failed lookup, so the withdrawal screen opens
                // in its no-bank mode.
                if (returnCode>0){
                    boolean needSet=true;
                    TixianActivity_.intent( ShouyiActivityNew.this).extra("noBindBank",needSet).start();
                }else {
                    JSONObject data=result.getJSONObject("data");
                    String  bank=data.getString("bank");
                    String account=data.getString("account");
                    // An account rejected by StringUtils.CheckStringIllegal counts as no bound
                    // card.
                    if (StringUtils.CheckStringIllegal(account)){
                        boolean needSet=true;
                        TixianActivity_.intent( ShouyiActivityNew.this).extra("noBindBank",needSet).start();
                    }else {
                        boolean needSet=false;
                        TixianActivity_.intent(ShouyiActivityNew.this)
                                    .extra("noBindBank",needSet)
                                    .extra("bankAccount",account)
                                    .extra("bankName",bank)
                                    .start();
                    }
                }
            }else {
                // With getBankMessType 2, a failed lookup or a rejected account opens the add-card
                // screen. A usable account opens the card details screen with name, bank and
                // account.
                if (returnCode>0){
                    boolean noBindBank=false;
                    BankAddActivity_.intent(this)
                            .extra("isChange",noBindBank)
                            .start();
                }else {
                    JSONObject data=result.getJSONObject("data");
                    String name=data.getString("name");
                    String  bank=data.getString("bank");
                    String account=data.getString("account");
                    if (StringUtils.CheckStringIllegal(account)){
                        boolean noBindBank=false;
                        BankAddActivity_.intent(this)
                                .extra("isChange",noBindBank)
                                .start();
                    }else {
                        BankActivity_.intent( ShouyiActivityNew.this)
                                .extra("bankUser",name)
                                .extra("bankAccount",account)
                                 .extra("bankName",bank)
                                .start();
                    }

                }
            }
        } else if (url.equals("https://api.example/api/user/na/member/profit")) {
            // The list is cleared for page 1 before the result is checked, so a failed refresh
            // leaves an empty list and shows the blank view.
            if (page==1) {
                moneyList.clear();
                if (refresh_layout!=null){
                    refresh_layout.finishRefresh();
                }
            }else {
                if (refresh_layout!=null){
                    refresh_layout.finishLoadMore();
                }
            }
            if (returnCode > 0) {
                // Undoes the increment from onLoadMore so the next load more asks for the same
                // page; for example, a failed page 3 leaves page at 2.
                if (page > 1) {
                    page = page - 1;
                }
                listView.getAdapter().notifyDataSetChanged();
                // The blank view uses a different image and text for a lost connection than for
                // any other failure.
                BlankViewDisplay.setBlank(moneyList.size(), returnCode != NetworkImpl.CODE_NO_NETWORK, blankLayout, onClickRetry,
                        (returnCode == NetworkImpl.CODE_NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_shouyi),
                        (returnCode == NetworkImpl.CODE_NO_NETWORK ? "咦？咋木有网了呢~" : "您目前还没有收益哦~"));
                return;
            }
            // Reached only when returnCode is 0 or below.
            ShouYiBean gysBean = new Gson().fromJson(result.toString(), ShouYiBean.class);
            if (page==1) {
                // Balance and pending amount are updated only from page 1. Any exception while
                // reading or formatting them, such as a missing data object, shows ￥0 instead.
                try {
                    tv_price.setText("￥"+ UtilsToolApproach.getPriceTwoPo(String.valueOf(gysBean.getData().getBalance())));
                }catch (Exception e){
                    tv_price.setText("￥0");
                }
                try {
                    tv_settlement_price.setText("待结算金额：￥"+ UtilsToolApproach.getPriceTwoPo(String.valueOf(gysBean.getData().getWaitFinishMoney())));
                }catch (Exception e){
                    tv_settlement_price.setText("待结算金额：￥0");
                }

            }
            moneyList.addAll(gysBean.getData().getPageInfo().getList());
            listView.getAdapter().notifyDataSetChanged();
            // A page with any count other than 20 counts as the last, so load more stays off until
            // the next refresh.
            if (gysBean.getData().getPageInfo().getList().size()!=20){
                refresh_layout.setEnableLoadMore(false);
            }
            BlankViewDisplay.setBlank(moneyList.size(), true, blankLayout, onClickRetry,
                    R.mipmap.ic_exception_shouyi,
                    "您目前还没有收益哦~");
        }
    }

    /**
     * Looks up the row views of item_money_tgnew once per holder.
     */
    class Holder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvAmount;
        TextView tv_time;
        TextView tv_type;

        Holder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvAmount = (TextView) itemView.findViewById(R.id.tvAmount);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        }
    }

    /**
     * Binds the rows of moneyList; the header view is added separately through HeaderRecyclerView.
     */
    protected class MyAdapter extends RecyclerView.Adapter<Holder> {
        private Context context;
        private List<ShouYiBean.DataBean.PageInfoBean.ListBean> mlist;

        public MyAdapter(Context context, List<ShouYiBean.DataBean.PageInfoBean.ListBean> mlist) {
            this.context = context;
            this.mlist = mlist;
        }

        @Override
        @NonNull
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.item_money_tgnew, parent, false));
        }

        @Override
        @SuppressLint("DefaultLocale")
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ShouYiBean.DataBean.PageInfoBean.ListBean bean = mlist.get(position);
            // The time comes from the row's timeAt through stampToDate, and the amount is always
            // shown with a leading plus sign.
            holder.tv_time.setText(UtilsToolApproach.stampToDate(String.valueOf(bean.getTimeAt())));//时间戳转换时间
            holder.tvAmount.setText("+ ¥"+UtilsToolApproach.getPriceTwoPo(String.valueOf(bean.getResult())));
            // Type codes match the filterType values, and each sets the badge text, badge
            // background and sentence. Codes other than 0, 1, 9, 12 and 13 set none of them.
            switch (bean.getType()){
                case 0:
                    holder.tv_type.setText("佣金");
                    holder.tvName.setText(bean.getConsumer()+"消费，您获得佣金收益");
                    holder.tv_type.setBackgroundResource(R.mipmap.my_profit_commission);
                    break;
                case 1:
                    holder.tv_type.setText("返利");
                    holder.tvName.setText(bean.getConsumer()+"店铺拼返利成功，获得返利收益");
                    holder.tv_type.setBackgroundResource(R.mipmap.my_profit_fanli);
                    break;
                case 9:
                    holder.tv_type.setText("推广");
                    holder.tvName.setText(bean.getConsumer()+"店铺拼返利成功，获得推广收益");
                    holder.tv_type.setBackgroundResource(R.mipmap.my_profit_tuig);
                    break;
                case 12:
                    holder.tv_type.setText("分享");
                    holder.tvName.setText(bean.getConsumer()+"分享券收益");
                    holder.tv_type.setBackgroundResource(R.mipmap.my_profit_share);
                    break;
                case 13:
                    holder.tv_type.setText("关联");
                    holder.tvName.setText(bean.getConsumer()+"关联订单收益");
                    holder.tv_type.setBackgroundResource(R.mipmap.my_profit_guanl);
                    break;
                default:
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return mlist.size();
        }

    }
    /**
     * Creates the explanation dialog on first use and reuses it; the passed string goes to
     * injectData before each show.
     */
    private void ShowDialog(String jsonStr){
       if (specialDialog==null){
           specialDialog=new SpecialDialogTwo(this);
       }
        specialDialog.injectData(jsonStr);
       specialDialog.show();

    }

}
