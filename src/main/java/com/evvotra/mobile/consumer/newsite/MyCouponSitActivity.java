package com.evvotra.mobile.consumer.newsite;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.newsite.frament.MyCouponSitFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 我的优惠券 of the new site: two pages of MyCouponSitFragment, product coupons (0) and cash
 * coupons (1), for the current boss.
 * tv_f and tv_s are the two tab titles; each page writes its own title once its list loads.
 */
@EActivity(R.layout.activity_my_coupon_sit)
public class MyCouponSitActivity extends BaseActivity {

    @ViewById
    public TextView tv_f;
    @ViewById
    public TextView tv_s;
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

    @Click
    void tv_f() {
        pager.setCurrentItem(0);
    }

    @Click
    void tv_s() {
        pager.setCurrentItem(1);
    }

    @AfterViews
    void initView() {
        if (isForceOut()) return;
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        pager.setCurrentItem(0);
        selectTab(0);
    }

    /**
     * The current page's title is marked selected and drawn in the primary colour.
     */
    private void selectTab(int position) {
        tv_f.setSelected(position == 0);
        tv_s.setSelected(position == 1);
        tv_f.setTextColor(ContextCompat.getColor(this, position == 0 ? R.color.primary_color : R.color.color_333333));
        tv_s.setTextColor(ContextCompat.getColor(this, position == 1 ? R.color.primary_color : R.color.color_333333));
    }

    class MyPagerAdapter extends FragmentPagerAdapter {

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position is the fragment's type: 0 product, 1 cash.
            return MyCouponSitFragment.getInstance(position);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
