/*
 * Tabbed screen with one seller list per category of an industry. initView sets up the toolbar and
 * binds the pager adapter to list and tabs, then requests the categories. parseJson turns each
 * returned category into a tab title and a SimplifySellerFragment and selects the tab whose id
 * matches industryCatId. A failed request shows empty_view with a message that depends on the
 * error code, and btnRetry sends the same request again.
 */
package com.evvotra.mobile.consumer.seller;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.SearchActivity_;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.model.IndustryCatBack;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_list_2)
public class List2Activity extends BaseActivity {
    private List<Fragment> list = new ArrayList<>();
    private List<String> tabs = new ArrayList<>();

    @ViewById Toolbar toolbar;
    @ViewById ViewPager viewPager;
    @ViewById TabLayout tab_layout;
    /**
     * Zero means "not given": getCategory then queries by industryCatId with isCategory=1 instead.
     */
    @Extra long industryId=0;
    @Extra long industryCatId=0;
    @ViewById LinearLayout empty_view;
    @ViewById TextView message;
    @ViewById ImageView icon,toolbar_kefu;

    private MyPageAdapter adapter;

    @AfterViews
    void initView(){
        // Setup stops here when isForceOut reports true, before the toolbar, adapter or request
        // are touched.
        if (isForceOut())return;
        toolbar.setNavigationIcon(R.mipmap.icon_back_grey);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        setSupportActionBar(toolbar);

        // The adapter keeps this same list and reads the outer tabs for titles, so parseJson fills
        // both and then notifies it.
        adapter = new MyPageAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        tab_layout.setupWithViewPager(viewPager);

        getCategory();

    }

    @Click
    void toolbar_kefu(){
        Global.callTel(List2Activity.this, getString(R.string.call_number));

    }

    @Click void toSearch(){
        SearchActivity_.intent(List2Activity.this).start();

    }
    /**
     * Sends the same request again, with the same URL choice.
     */
    @Click void btnRetry(){
        getCategory();
    }

    private void getCategory(){
        showLoading(List2Activity.this);
        String url;
        // Example: industryId=0 and industryCatId=7 request
        // "...categories?industryId=7&isCategory=1"; industryId=3 requests
        // "...categories?industryId=3".
        if (industryId==0) {
            url = "https://portal.example/api/portal/noa/industry/categories" + "?industryId=" + industryCatId + "&isCategory=1";
        }else {
            url = "https://portal.example/api/portal/noa/industry/categories" + "?industryId=" + industryId ;
        }
        getNetwork(url, "https://portal.example/api/portal/noa/industry/categories");
    }

    /**
     * true selects the no-network art and text; false selects the empty-data tips.
     */
    private void resetTips(boolean isError) {
        icon.setImageResource(isError?R.mipmap.ic_exception_no_network:R.mipmap.ic_exception_blank);
        message.setText(isError?"咦？咋木有网了呢~":"暂无数据..");
    }

    @Override
    public void parseJson(int ret, JSONObject jo, String url, int statusCode, Object response) throws JSONException {
        super.parseJson(ret, jo, url, statusCode, response);
        hideLoading();
        if (ret > 0){
            // Only CODE_NO_NETWORK shows the network tips; any other positive code shows the
            // empty-data tips.
            resetTips(ret == NetworkImpl.CODE_NO_NETWORK);
            empty_view.setVisibility(View.VISIBLE);
        }else {
            // Compared with the base string passed as getNetwork's second argument, not the full
            // URL with query.
            if (url.equals("https://portal.example/api/portal/noa/industry/categories")){
                if (empty_view.getVisibility()==View.VISIBLE)
                    empty_view.setVisibility(View.GONE);
                int js = 0;
                IndustryCatBack back = new Gson().fromJson(jo.toString(),IndustryCatBack.class);

                // With no categories it returns with empty_view already hidden, leaving the
                // existing pages unchanged.
                if (back.getData()==null || back.getData().isEmpty())return;

                list.clear();
                for (int i=0;i<back.getData().size();i++){
                    tabs.add(back.getData().get(i).getName());
                    TabLayout.Tab tab = tab_layout.newTab();
                    tab.setText(back.getData().get(i).getName());
                    tab_layout.addTab(tab);

                    // Tracks the index of the category matching industryCatId; the last match
                    // wins, and it stays 0 when none match.
                    if (back.getData().get(i).getCId() == industryCatId) js = i;

                    SimplifySellerFragment fragment;

                    // When only industryId was given, the first fragment gets true as the third
                    // argument; otherwise the fragment whose id equals industryCatId does.
                    if (industryId!=0 && industryCatId == 0 ){
                        fragment =  SimplifySellerFragment_.getInstance(back.getData().get(i).getCId(),i,i==0);
                    }else {
                        fragment =  SimplifySellerFragment_.getInstance(back.getData().get(i).getCId(),i,back.getData().get(i).getCId() == industryCatId);
                    }
                    list.add(fragment);
                }

                adapter.notifyDataSetChanged();
                viewPager.setCurrentItem(js);
                // A limit equal to the page count keeps every fragment alive while the user
                // swipes.
                viewPager.setOffscreenPageLimit(list.size());
            }
        }
    }


    /**
     * Pages come from list and titles from the outer tabs, so both lists must stay index-aligned.
     */
    class MyPageAdapter extends FragmentPagerAdapter {
        private List<Fragment> list;

        public MyPageAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position);
        }
    }

}
