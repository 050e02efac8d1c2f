/*
 * Order list screen with four tabs over a ViewPager; after views are bound, initView either stops
 * when isForceOut() is true or builds the adapter, links the tab strip and opens the tab at index
 * initTab. Each page is a SitOrderNewFragment made for its tab index and titled from TITLES.
 */
package com.evvotra.mobile.consumer.newsite;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.newsite.frament.SitOrderNewFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_ordernew)
public class SitOrderActivityNew extends BaseActivity {
    @ViewById
    ViewPager pager;
    @ViewById
    PagerSlidingTabStrip tabs;
    private MyPagerAdapter adapter;
    /**
     * Tab count and order come from this array: getCount, getPageTitle and the offscreen limit all
     * read it.
     */
    private final String[] TITLES = {"全部", "待支付", "待消费", "已完成"};
    /**
     * Defaults to 0, the first tab; a caller can pass 2 to open TITLES[2].
     */
    @Extra
    int initTab = 0;

    @AfterViews
    void initView() {
        if (isForceOut()) {
            return;
        }
        loadFragments();
    }

    /**
     * 加载Fragment
     */
    private void loadFragments() {
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
        // A limit of 4 covers the three pages beside the current one, so no page is torn down
        // while switching tabs.
        pager.setOffscreenPageLimit(TITLES.length);
        pager.setCurrentItem(initTab);
    }

    /**
     * 订单列表适配器
     */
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
            return SitOrderNewFragment.newInstance(position);
        }

        @Override
        public int getItemPosition(Object object) {//返回该对象的位置
            return POSITION_NONE;//刷新所有Fragment
        }
    }
}
