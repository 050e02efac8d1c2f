/*
 * Shows one tab per industry category, each page a SellerFragment list. After the views are bound,
 * initView sets up the toolbar and requests the category list. parseJson receives the response and
 * refills catList, and loadFragments then attaches the pager adapter and selects the tab matching
 * industryCatId. catList is the shared state: the adapter reads it live for titles, count and
 * pages, so it is filled before the adapter is attached.
 */
package com.evvotra.mobile.consumer.seller;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.astuetz.PagerSlidingTabStrip;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.SearchActivity_;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.model.IndustryCat;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_list)
public class ListActivity
        extends BaseActivity {
    @ViewById
    Toolbar toolbar;
    @ViewById
    PagerSlidingTabStrip tabs;
    @ViewById
    ViewPager pager;
    private MyPagerAdapter adapter;
    /**
     * Cleared and refilled on each category response; its indexes are the pager's page positions.
     */
    private List<IndustryCat> catList = new ArrayList<>();

    /**
     * 0 when the extra is absent, in which case getCategory adds isCategory=1 to the request.
     */
    @Extra
    long industryId = 0;
    /**
     * Category to preselect; 0 or an id not in catList leaves the first tab selected.
     */
    @Extra
    long industryCatId = 0;

    @Click
    void toolbar_search() {
        SearchActivity_.intent(this).start();
    }

    @AfterViews
    void initView() {
        // Skips all toolbar and network setup when isForceOut reports true.
        if (isForceOut()) return;
        toolbar.setNavigationIcon(R.mipmap.icon_back_grey);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        setSupportActionBar(toolbar);
        getCategory();
    }

    private void getCategory() {
        String url;
        // The query carries industryId: for example, 7 gives industryId=7, while 0 gives
        // industryId=0 followed by isCategory=1.
        url = "https://api.shop.example/api/portal/noa/industry/categories"
                + "?industryId="
                + industryId;
        if (industryId == 0) url += "&isCategory=1";
        // The second argument is the bare endpoint without the query, the same string parseJson
        // compares url against.
        getNetwork(url, "https://api.shop.example/api/portal/noa/industry/categories");
        // The loading indicator is hidden at the start of parseJson.
        showLoading(this);
    }

    private void loadFragments() {
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
        // Keeps every category page alive instead of recreating fragments when the user swipes
        // far.
        pager.setOffscreenPageLimit(catList.size());
        // Linear search for industryCatId that stops at the first match; for example, ids 5, 8 and
        // 12 with industryCatId 8 select index 1.
        for (int index = 0; index < catList.size(); index++) {
            if (catList.get(index).id == industryCatId) {
                pager.setCurrentItem(index);
                break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_kefu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // This menu item dials a fixed phone number through Global.callTel and consumes the event.
        if (id == R.id.action_kefu) {
            Global.callTel(this, "02500000000");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void parseJson(int code, JSONObject json, String url, int type, Object obj)
            throws JSONException {
        // Parent handling runs first, and the loading indicator is hidden for every response,
        // including those from other endpoints.
        super.parseJson(code, json, url, type, obj);
        hideLoading();
        if (url.equals("https://api.shop.example/api/portal/noa/industry/categories")) {
            JSONArray array = json.optJSONArray("data");
            // Clearing first avoids duplicated tabs if the response arrives more than once. A
            // missing or empty data array leaves zero tabs, but loadFragments still runs.
            catList.clear();
            if (array != null && array.length() > 0) {

                int len = array.length();
                for (int i = 0; i < len; i++) {
                    IndustryCat item = new IndustryCat(array.optJSONObject(i), false);
                    catList.add(item);
                }
            }
            loadFragments();
        }
    }

    /**
     * Inner class, so it reads the activity's catList and industryId directly.
     */
    public class MyPagerAdapter
            extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return catList.get(position).name;
        }

        @Override
        public int getCount() {
            return catList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a list-type SellerFragment scoped to industryId and to the category id
            // at that position.
            return SellerFragment.newInstance(SellerFragment.Type.list, industryId, catList.get(position).id);
        }
    }
}
