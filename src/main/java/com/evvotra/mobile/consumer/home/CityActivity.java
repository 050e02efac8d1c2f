/*
 * Lets the user pick a city from a server-supplied list shown in a grid where each cell's width
 * follows the length of its name. initView stops early when isForceOut is true; otherwise it
 * starts the request and builds the list. parseJson later appends the results to cityList, which
 * both the adapter and the span lookup read. Tapping a city saves its name, id and code prefix to
 * preferences, updates both labels, broadcasts a refresh intent carrying the city and closes the
 * screen.
 */
package com.evvotra.mobile.consumer.home;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.home.bean.CityBean;
import com.evvotra.mobile.consumer.home.delegate.HomeCityAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_city)
public class CityActivity extends BaseActivity {
    @ViewById
    RecyclerView home_city_Rv;
    @ViewById
    TextView atCity;
    @ViewById
    TextView nowCity;
    /**
     * Only parseJson adds to this list. The span lookup and the click handler both index into it
     * by adapter position.
     */
    private List<CityBean.DataBean> cityList = new ArrayList<>();
    private HomeCityAdapter adapter;
    /**
     * This paint is used only to measure city names at text size 40, so span sizes can be worked
     * out.
     */
    private Paint mSearchHistoryPaint;
    private int mPaddingSize;

    @AfterViews
    void initView() {
        // Returning here skips both the city request and the list setup.
        if (isForceOut()) return;
        loadData();
        initView2();
    }

    /**
     * The atCity label also serves as the cancel control. It closes the screen without saving
     * anything.
     */
    @Click
    void atCity() {//取消
        finish();
    }

    private void initView2() {

        home_city_Rv.setHasFixedSize(true);

        mSearchHistoryPaint = new Paint();
        mSearchHistoryPaint.setTextSize(40);
        mPaddingSize = 110;

        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // The grid has one span for each pixel of usable width, so a span size in the lookup is a
        // width in pixels.
        final int width = screenWidth - 55;

        GridLayoutManager gridlayoutManager = new GridLayoutManager(this, width);
        gridlayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The span size is the measured name width plus 110 of padding. For example, a
                // name measuring 80 gets 190. It is capped at the span count, because
                // GridLayoutManager rejects larger sizes; a very long name therefore takes a whole
                // row.
                int spanSize = (int) mSearchHistoryPaint.measureText(cityList.get(position).getName()) + mPaddingSize;
                if (spanSize > width) {
                    return width;
                }
                return spanSize;

            }
        });
        gridlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        home_city_Rv.setLayoutManager(gridlayoutManager);

        adapter = new HomeCityAdapter(cityList, this);
        home_city_Rv.setAdapter(adapter);
        adapter.setOnClick(new HomeCityAdapter.OnClick() {
            @Override
            public void item1(int position) {
                // Each preference write has its own try block, so a failure in one does not stop
                // the later writes.
                try {
                    SPUtils.put(context, "cityName", cityList.get(position).getName());
                }catch (Exception e){
                }
                try {
                    SPUtils.put(context, "cityId", cityList.get(position).getId());
                }catch (Exception e){
                }
               // cityCode is written only when the code has at least four characters, and only the
               // first four are kept; for example, "ABCDEF" is stored as "ABCD". An empty or
               // shorter code leaves any earlier cityCode in place.
               if (UtilsToolApproach.isEmpty(cityList.get(position).getCode())){

               }else {
                   if (cityList.get(position).getCode().length()>=4) {
                       SPUtils.put(context, "cityCode", cityList.get(position).getCode().substring(0, 4));
                   }
               }

                atCity.setText(cityList.get(position).getName());
                nowCity.setText(cityList.get(position).getName());

                //发送广播，通知城市已切换
                Intent intent2 = new Intent("android.intent.action.refresh");
                intent2.putExtra("refresh","city");
                // The cast assumes DataBean is Serializable. Receivers can tell this broadcast
                // apart by the "refresh" extra, which is set to "city".
                intent2.putExtra("citybean",(Serializable) cityList.get(position));
                sendBroadcast(intent2);

                // The screen closes only after the choice is saved and broadcast.
                finish();
            }
        });

        //初始化当前城市
        String cityName = "";
        try {
            cityName = SPUtils.getString(context, "cityName");
        }catch (Exception e){
        }
        if (UtilsToolApproach.isEmpty(cityName)){
            atCity.setText("南京");
            nowCity.setText("南京");

            SPUtils.put(context, "cityName1","南京");
        }else{
            atCity.setText(cityName);
            nowCity.setText(cityName);

            SPUtils.put(context, "cityName1","haveData");
        }

    }

    //加载数据
    private void loadData() {
        getNetwork("https://api.shop.example/api/portal/noa/all/city",
                "https://api.shop.example/api/portal/noa/all/city");
    }

    @Override
    public void parseJson(int code, JSONObject resultJson, String tag, int requestCode, Object extraContext) throws JSONException {
        super.parseJson(code, resultJson, tag, requestCode, extraContext);

        // Only results with a code of zero or less are handled here.
        if (code <= 0) {
            // The tag is the URL that loadData passed to getNetwork, so only the city request's
            // response reaches this branch.
            if (tag.equals("https://api.shop.example/api/portal/noa/all/city")) {
                CityBean cityBean = new Gson().fromJson(resultJson.toString(), CityBean.class);
                // Gson maps the whole response onto CityBean, and its data list is appended to the
                // list the grid shows.
                cityList.addAll(cityBean.getData());

                // The complete list is also saved under "cityData" for use outside this screen.
                SPUtils.saveList(this, "cityData", cityList);//保存所有城市信息

                // The notify call redraws the grid through the RecyclerView's current adapter once
                // the new items are in place.
                home_city_Rv.getAdapter().notifyDataSetChanged();

            }
        }
    }

}
