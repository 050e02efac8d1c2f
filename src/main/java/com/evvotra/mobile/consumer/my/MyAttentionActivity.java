/*
 * Shows the signed-in user's follows in two swipeable tabs. initView attaches MyPagerAdapter to
 * the pager and links the tab strip to it. The adapter builds a MineFindAttentionFragment for each
 * position, passing that position to the fragment.
 */
package com.evvotra.mobile.consumer.my;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.find.MineFindAttentionFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 我的关注: followed circles and followed shops, one MineFindAttentionFragment each.
 */
@EActivity(R.layout.activity_my_attention)
public class MyAttentionActivity extends BaseActivity {
    @ViewById
    PagerSlidingTabStrip tabs;
    @ViewById
    ViewPager pager;

    @Override
    protected boolean needLogin() {
        // The base activity requires login here; initView checks isForceOut before building the
        // pages.
        return true;
    }

    @Click
    void ll_back() {
        finish();
    }

    @AfterViews
    void initView() {
        // On a forced sign-out the pager keeps no adapter and the tab strip stays unlinked.
        if (isForceOut()) return;
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tabs.setViewPager(pager);
        pager.setCurrentItem(0);
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * The page position is the fragment's follow type: 0 circles, 1 shops.
         */
        private final String[] TITLES = {"圈子", "小店"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // getCount limits position to 0 or 1, so this index stays inside TITLES.
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            return MineFindAttentionFragment.newInstance(position);
        }
    }
}
