/*
 * Footprint screen for logged-in users. initView builds a pager adapter on the support fragment
 * manager, links the tab strip to the pager and opens the first tab. The adapter's titles array
 * sets both the tab count and the labels, and getItem creates a new fragment for each position.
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
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 足迹: the sellers and the goods the user has viewed, one tab each.
 */
@EActivity(R.layout.activity_history)
public class HistoryActivity extends BaseActivity {
    @ViewById
    PagerSlidingTabStrip tabs;
    @ViewById
    ViewPager pager;

    @Override
    protected boolean needLogin() {
        return true;
    }

    @Click
    void ll_back() {
        finish();
    }

    @AfterViews
    void initView() {
        // Returning here leaves the pager without an adapter, so no tabs appear.
        if (isForceOut()) return;
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tabs.setViewPager(pager);
        // Page 0 is the seller tab.
        pager.setCurrentItem(0);
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * TITLES length drives getCount; each title needs its branch in getItem.
         */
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
            // Only position 0 gives the seller fragment, and every other position falls through to
            // the product fragment, so adding a third title without a new branch would show
            // products again.
            if (position == 0) {
                return HistorySellerFragment.newInstance();
            }
            return HistoryProductFragment.newInstance();
        }
    }
}
