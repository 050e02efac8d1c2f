/*
 * Shows the user's collected sellers and goods in two tabs by giving a ViewPager a fragment
 * adapter and linking the tab strip to it. Setup runs once the views are bound, and the screen
 * requires a logged-in user.
 */
package com.evvotra.mobile.consumer.my;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 商品、店铺收藏
 */
@EActivity(R.layout.activity_collect)
public class CollectActivity extends BaseActivity {
    @ViewById
    PagerSlidingTabStrip tabs;
    @ViewById
    ViewPager pager;

    private MyPagerAdapter adapter;

    @AfterViews
    void initView() {
        if (isForceOut()) return;
        loadFragments();
    }

    private void loadFragments() {
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        // The adapter is set before tabs.setViewPager because the strip reads its page titles from
        // the pager's adapter.
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
        // A limit of 2 keeps both pages alive, so switching tabs does not rebuild either fragment.
        pager.setOffscreenPageLimit(2);
        pager.setCurrentItem(0);
    }

    @Override
    protected boolean needLogin() {
        return true;
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = {"商家", "商品"};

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
            // Positions match TITLES, so 0 is the seller list and 1 is the goods list; a getCount
            // of 2 means no other position is requested.
            if (position == 0) {
                return CollectSellerFragment.newInstance();
            } else if (position == 1) {
                return CollectGoodsFragment.newInstance();
            }
            return null;
        }

    }

}
