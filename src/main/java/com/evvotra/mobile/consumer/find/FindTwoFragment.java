/*
 * Shows two fixed tabs, titled from TITLES, each page a FindTwoSonFragment created with its
 * position. The pager and strip are wired only in setUserVisibleHint, and only when the view
 * exists and MyApp's request flag is set. The flag is cleared afterwards, so later visibility
 * changes reuse the same pages until something sets it again.
 */
package com.evvotra.mobile.consumer.find;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.evvotra.mobile.consumer.MainActivity;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_find_two)
public class FindTwoFragment extends BaseFragment {


    @ViewById
    PagerSlidingTabStrip tabs;
    @ViewById
    ViewPager pagerhome;
    @ViewById
    TextView near_status_bar;

    private FragmentAdapter adapter;

    /**
     * Fixes both the page count and the tab titles; getItem passes each index 0 and 1 to
     * FindTwoSonFragment.newInstance.
     */
    private final String[] TITLES = {"商家", "小店"};

    public static FindTwoFragment_ newInstance() {
        Bundle bundle = new Bundle();
        FindTwoFragment_ customFragment = new FindTwoFragment_();
        customFragment.setArguments(bundle);
        return customFragment;
    }

    @AfterViews
    void initView() {
        // When forced out, the status bar height and tab background are not set.
        if (isForceOut())
            return;
        near_status_bar.setHeight(MainActivity.statusBarHeight);
        tabs.setTabBackground(R.color.white);
        loadFragments();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // All three conditions are needed. The flag asks for a rebuild, and the views are null
            // before binding and after onDestroyView.
            if(MyApp.getIsRequestFing() && pagerhome != null && tabs != null){
                // Set before the new adapter is installed, so the pages it creates see the flag.
                FindTwoSonFragment.isNeedResume = true;
                adapter = new FragmentAdapter(getChildFragmentManager());
                pagerhome.setAdapter(adapter);
                tabs.setViewPager(pagerhome);
                // A limit of 2 keeps both pages alive while swiping between them.
                pagerhome.setOffscreenPageLimit(TITLES.length);
                pagerhome.setCurrentItem(0);
                MyApp.setIsRequestFing(false);
            }
        }
    }

    public class FragmentAdapter extends FragmentPagerAdapter {
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            return FindTwoSonFragment.newInstance(position);
        }

        /**
         * POSITION_NONE makes ViewPager treat every existing page as removed whenever the adapter
         * data changes, so pages are recreated rather than reused.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }


    }

    private void loadFragments() {

    }

}
