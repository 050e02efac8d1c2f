/*
 * Shows orders in four tabs backed by OrderNewFragment and opens on the tab given by the initTab
 * extra; setup is skipped when isForceOut() is true.
 */
package com.evvotra.mobile.consumer.my;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_ordernew)
public class OrderActivityNew extends BaseActivity {
    @ViewById
    ViewPager pager;
    @ViewById
    PagerSlidingTabStrip tabs;
    private MyPagerAdapter adapter;
    @Extra
    int initTab = 0;//默认全部
    private final String[] TITLES = {"全部", "待支付", "待消费", "已完成"};

    @AfterViews
    void initView() {
        if (isForceOut()) {
            return;
        }
        loadFragments();
    }

    private void loadFragments() {
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
        // The limit equals the tab count, so all four pages stay loaded once created.
        pager.setOffscreenPageLimit(TITLES.length);
        // Unlike OrderActivity, initTab here picks the pager page directly.
        pager.setCurrentItem(initTab);
    }

    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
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
            // Each position becomes the fragment's tab index, and the order of TITLES defines what
            // each index means.
            return OrderNewFragment.newInstance(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is treated as changed whenever the adapter is notified, so pages are
            // recreated rather than reused.
            return POSITION_NONE;
        }
    }
}
