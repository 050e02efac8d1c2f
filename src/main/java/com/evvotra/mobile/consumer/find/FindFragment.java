/*
 * Hosts the discovery screen: a tab strip over a ViewPager with one FindAttentionFragment per
 * industry, preceded by a "全部" tab with id -1. Each time the tab becomes visible,
 * setUserVisibleHint shows a popup and requests the industry list. parseJson rebuilds industryList
 * from the response, inserts the leading entry and installs a new MyPagerAdapter. The add button
 * dismisses the popup and opens CirclesNearbyActivity.
 */
package com.evvotra.mobile.consumer.find;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.evvotra.mobile.consumer.MainActivity;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseFragment;
import com.evvotra.mobile.consumer.common.widget.popup.NewPeoplePopup;
import com.evvotra.mobile.consumer.model.Industry;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_find)
public class FindFragment extends BaseFragment {

    /**
     * Rebuilt on every visibility change; the previous instance is dismissed first, so at most one
     * popup is showing.
     */
    private NewPeoplePopup mTypeSelect;
    /**
     * Shared with the pager adapter, which keeps this same reference. Clearing it in parseJson
     * therefore also empties the adapter's data.
     */
    public ArrayList<Industry> industryList = new ArrayList<>();
    private MyPagerAdapter adapter;
    @ViewById
    TextView message_status_bar;
    @ViewById
    ImageView iv_add;
    @ViewById
    RelativeLayout rl_buju;

    /**
     * Dismisses the popup first so it does not stay over the screen that opens next.
     */
    @Click
    void iv_add(){
        if (mTypeSelect != null) {
            mTypeSelect.dismiss();
        }
        CirclesNearbyActivity_.intent( this).start();
    }

    public static FindFragment_ newInstance() {
        Bundle bundle = new Bundle();//可以用来传参数
        FindFragment_ userFragment = new FindFragment_();
        userFragment.setArguments(bundle);
        return userFragment;
    }



    @AfterViews
    void initView() {
        // Sizes the spacer view to the status bar height kept by MainActivity.
        message_status_bar.setHeight(MainActivity.statusBarHeight);
        if (isForceOut())
            return;
    }

    @ViewById
    PagerSlidingTabStrip tabs;
    @ViewById
    ViewPager pager;


    /**
     * The url doubles as the tag that parseJson matches, so both literals must stay identical.
     */
    private void loadIndustryData() {
        String url = "https://api.example/api/portal/noa/nearby";
        getNetwork(url, "https://api.example/api/portal/noa/nearby");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible, the popup is shown below rl_buju again (once the
        // view exists) and the industries are reloaded.
        if (isVisibleToUser) {
            if (mTypeSelect != null) {
                mTypeSelect.dismiss();
            }
            if (rl_buju != null) {
                mTypeSelect = new NewPeoplePopup(getActivity())
                        .setContentView(R.layout.find_new_people)
                        .setWidth(MyApp.sWidthPix)
                        .createPopup();
                mTypeSelect.showAsDropDown(rl_buju);
                mTypeSelect.getView(R.id.v_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mTypeSelect != null) {
                            mTypeSelect.dismiss();
                        }
                    }
                });
            }
            loadIndustryData();
        }
    }

    private void loadFragments(ArrayList<Industry> mindustryList) {
        // Pages are added through the child fragment manager.
        adapter = new MyPagerAdapter(getChildFragmentManager(), mindustryList);
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
        // The limit follows the list size including the leading entry, so 4 industries give 5
        // pages, and every page is kept alive.
        pager.setOffscreenPageLimit(industryList.size());
        pager.setCurrentItem(0);
    }

    @Override
    public void parseJson(int what, JSONObject jsonObject, String url,
                          int status, Object obj) throws JSONException {
        super.parseJson(what, jsonObject, url, status, obj);
        // On failure only the tabs are hidden; any pager and adapter from an earlier load stay in
        // place.
        if (what > 0) {
            tabs.setVisibility(View.GONE);
        } else {
            if (url.equals("https://api.example/api/portal/noa/nearby")) {
                JSONObject obj_data = jsonObject.getJSONObject("data");
                // Cleared before refilling so repeated visibility changes do not stack duplicate
                // industries.
                industryList.clear();
                JSONArray industryList_json = obj_data.optJSONArray("industryList");
                if (industryList_json != null) {
                    for (int i = 0; i < industryList_json.length(); i++) {
                        JSONObject s = industryList_json.getJSONObject(i);
                        Industry mIndustry = new Industry(s);
                        industryList.add(mIndustry);
                    }
                }
                if (industryList != null && industryList.size() > 0) {
                    tabs.setVisibility(View.VISIBLE);
                    // Inserted at index 0 only when the server returned at least one industry, so
                    // the first tab passes id -1 to FindAttentionFragment.
                    industryList.add(0, new Industry("全部", -1L));
                    loadFragments(industryList);
                } else {
                    // With an empty list the existing adapter, which holds the cleared list, is
                    // told to redraw with zero pages.
                    tabs.setVisibility(View.GONE);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Reads titles, counts and ids from the list it was given. One FindAttentionFragment is
     * created per position with that industry's id.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public ArrayList<Industry> mindustryList;

        public MyPagerAdapter(FragmentManager fm, ArrayList<Industry> industryList) {
            super(fm);
            mindustryList = industryList;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mindustryList.get(position).name;
        }

        @Override
        public int getCount() {
            return mindustryList.size();
        }

        /**
         * Uses the industry id as the item id, so each page is keyed by its industry rather than
         * by its position.
         */
        @Override
        public long getItemId(int position) {
            return mindustryList.get(position).id;
        }

        @Override
        public Fragment getItem(int position) {
            return FindAttentionFragment.newInstance(mindustryList.get(position).id);
        }
    }
}
