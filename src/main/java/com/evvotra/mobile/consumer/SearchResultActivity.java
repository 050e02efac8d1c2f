/*
 * Runs a paged keyword search against a remote endpoint and lists the results with SRAdapter.
 * Every fetch goes through SmartRefreshLayout: autoRefresh triggers onRefresh, which resets page
 * to 1, and load-more triggers onLoadMore, which advances page. Both call getResultData, which
 * posts the field's text, location, sort type and page. parseJson replaces or extends
 * resultDummies depending on page, tags entries with the current searchType, and turns off
 * load-more on the last page. The three sort tabs and btn_search only change state and call
 * autoRefresh, so a new search restarts at the first page.
 */
package com.evvotra.mobile.consumer;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.db.SearchDBHelper;
import com.evvotra.mobile.consumer.common.searchResultAdapter.SRAdapter;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.StringUtils;
import com.evvotra.mobile.consumer.model.SearchResultBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_search_result)
public class SearchResultActivity extends BaseActivity {

    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView btn_search;
    @ViewById
    EditText toolbar_search_edit;
    @ViewById
    RecyclerView rcv;
    @ViewById
    ConstraintLayout cl_type, cl_empty;
    @ViewById
    SmartRefreshLayout refresh_layout;

    /**
     * page is 1-based and moves before a request is sent; parseJson steps it back when a load-more
     * fails.
     */
    private int page = 1;
    private int pageSize = 15;
    /**
     * Keywords from the database plus those searched here, used only to avoid inserting a
     * duplicate history row.
     */
    private List<String> searchWordHistory = new ArrayList<>();
    /**
     * SRAdapter is given this list; parseJson mutates it in place and then notifies the adapter.
     */
    List<SearchResultDummy> resultDummies = new ArrayList<>();

    /**
     * 0-ll_mile 1-ll_sell 2-ll_popular
     */
    private int searchType = 0;

    @ViewById
    TextView indicator_mile, indicator_popular, indicator_sell;
    @Extra
    String searchStr;

    @Click
    void ll_mile() {
        // The indicator and searchType change before autoRefresh, so the new request carries the
        // new type.
        showIndicator(0);
        searchType = 0;
        refresh_layout.autoRefresh();
    }

    @Click
    void ll_sell() {
        showIndicator(1);
        searchType = 1;
        refresh_layout.autoRefresh();
    }

    @Click
    void ll_popular() {
        showIndicator(2);
        searchType = 2;
        refresh_layout.autoRefresh();
    }

    @Click
    void btn_search() {
        searchStr = toolbar_search_edit.getText().toString().trim();
        if (!StringUtils.checkStringIsWordOrNum(searchStr) ){
            showButtomToast("请输入合法字字符（汉字/数字/英文字母）");
            return;
        }
        // A keyword already in searchWordHistory is not inserted again; adding it to the list
        // afterwards covers repeat searches on this screen.
        int count = 0;
        if (!searchWordHistory.isEmpty()) {
            for (int i = 0; i < searchWordHistory.size(); i++) {
                if (searchWordHistory.get(i).equals(searchStr)) {
                    count++;
                }
            }
        }
        if (count == 0) {
            SearchDBHelper.getInstance(this).insertHistory(searchStr);
        }
        Global.hideSoftKeyboard(this);
        searchWordHistory.add(searchStr);
        ((SRAdapter) rcv.getAdapter()).setKeyWord(searchStr);
        // The refresh restarts from page 1 using the field's current text.
        refresh_layout.autoRefresh();
    }

    @AfterViews
    void initView() {
        if (isForceOut()) return;
        // Seeded from SearchDBHelper so the duplicate check in btn_search also sees keywords saved
        // earlier.
        searchWordHistory.clear();
        searchWordHistory.addAll(SearchDBHelper.getInstance(this).query());
        toolbar.setNavigationIcon(R.mipmap.icon_back_grey);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        setSupportActionBar(toolbar);

        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setAdapter(new SRAdapter(this, resultDummies));
        ((SRAdapter) rcv.getAdapter()).setKeyWord(searchStr);
        toolbar_search_edit.setText(searchStr);
        // Puts the cursor after the prefilled keyword.
        toolbar_search_edit.setSelection(searchStr.length());

        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request; if the request fails, parseJson steps it back, for
                // example from 3 to 2.
                page++;
                getResultData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Re-enables load-more, which parseJson may have turned off on the last page of an
                // earlier search.
                refresh_layout.setEnableLoadMore(true);
                getResultData();
            }
        });

        // Starts the first fetch as soon as the screen is set up.
        refresh_layout.autoRefresh();
    }

    /**
     * 展示区分indicator的位置
     *
     * @param position 0-ll_mile 1-ll_sell 2-ll_popular
     */
    private void showIndicator(int position) {
        indicator_mile.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        indicator_sell.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        indicator_popular.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
    }

    private void getResultData() {
        // With an empty field no request is sent, and both spinners are ended so the layout does
        // not stay in a loading state.
        if (!TextUtils.isEmpty(toolbar_search_edit.getText())) {
            try {
                String path = "https://api.consumer.example/api/portal/noa/search/words/sql";
                JSONObject o = new JSONObject();
                o.put("lat",MyApp.myLat);
                o.put("lng",MyApp.myLng);
                o.put("words", toolbar_search_edit.getText().toString());
                // type is searchType: 0, 1 or 2, as set by the tabs.
                o.put("type", searchType);
                o.put("page", page);
                o.put("num", pageSize);
                // The body is the JSON object's text encoded as UTF-8.
                StringEntity entity = new StringEntity(o.toString(), "UTF-8");
                // parseJson handles the response whose path equals this same URL.
                postNetwork(path, entity, path);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            refresh_layout.finishRefresh();
            refresh_layout.finishLoadMore();
        }
    }

    @Override
    public void parseJson(int what, JSONObject j, String path, int code, Object backObject) throws JSONException {
        super.parseJson(what, j, path, code, backObject);
        // A non-zero what is taken as a failed request: the empty view is shown and the current
        // list is kept.
        if (what!=0){
            // A failed page 1 only ends the refresh; a failed page 2 goes back to 1, so the next
            // load-more asks for page 2 again.
            if (page == 1) {
                refresh_layout.finishRefresh();
            } else {
                page--;
                refresh_layout.finishLoadMore();
            }
            cl_empty.setVisibility(View.VISIBLE);
            return;
        }
        // Responses for any other path skip parsing and only update the empty view.
        if (path.equals("https://api.consumer.example/api/portal/noa/search/words/sql")) {
            SearchResultBean bean = new Gson().fromJson(j.toString(), SearchResultBean.class);
            // Page 1 replaces the list; later pages append to it.
            if (page == 1) {
                if (refresh_layout!=null){
                    refresh_layout.finishRefresh();
                }
                resultDummies.clear();
            }else{
                if (refresh_layout!=null)
                refresh_layout.finishLoadMore();
            }
            for (int i = 0; i < bean.getData().getList().size(); i++) {
                // Each entry is tagged with the sort type that produced it, and each of its goods
                // receives the entry's from value.
                bean.getData().getList().get(i).setGoodsType(searchType);
                for (int j1 = 0; j1 < bean.getData().getList().get(i).getGoods().size(); j1++) {
                    bean.getData().getList().get(i).getGoods().get(j1).setMfrom(bean.getData().getList().get(i).getFrom());
                }
            }
            // The entries are SearchResultDummy implementations, since addAll on this list accepts
            // only those.
            resultDummies.addAll(bean.getData().getList());
            rcv.getAdapter().notifyDataSetChanged();
            // Load-more stops once page equals the server's page count; for example, pages 3 and
            // page 3 disables it.
            if (bean.getData().getPages() == page) {
                refresh_layout.setEnableLoadMore(false);
            }
        }
        // After a successful response the empty view is shown exactly when the list has no
        // entries.
        cl_empty.setVisibility(resultDummies.isEmpty() ? View.VISIBLE : View.GONE);
    }


    /**
     * Element type of resultDummies, the list handed to SRAdapter and filled from the bean's
     * entries.
     */
    public interface SearchResultDummy {

        long sellerId();
        String getSellerPic();
        String getSellerName();
        String getMile();
        String getVipDes();
        String getPopular();
        /**
         * 销量
         */
        String getSoldCount();
        String getProgress();
        Spanned getProgressGift();
        String getProgressCommission();
        int getOrderType();
        Integer getType();
        Integer getProgresEnableCommission();

        boolean isExpand();
        void doExpand();
        void doCollapse();
        int getStepState();
        int isGoods();
        double getBasicDiscount();
        double getSaleAmount();
        int getGoodsCount();

        List<SearchResultInnerGoodsDummy> getInnerGoods();

    }


    /**
     * Element type of the goods nested in a result entry, as returned by getInnerGoods.
     */
    public interface SearchResultInnerGoodsDummy {

        long goodsId();
        int getInnerType();
        String getGoodsPic();
        String getGoodsName();
        String getGoodsUnit();
        String getPrice();
        String getSoldCount();
        int isHot();

    }

}
