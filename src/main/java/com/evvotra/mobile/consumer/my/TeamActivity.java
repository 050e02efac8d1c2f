/*
 * Shows the user's team as two tabbed pages of SaleMemberFragment, with an optional header naming
 * the user's superior. The intent extras headPic, nameSuperior and parentId decide whether the
 * header is shown and what it contains. TITLES drives both the tab titles and the page count of
 * MyPagerAdapter, and it is filled in initView before loadFragments creates the adapter.
 */
package com.evvotra.mobile.consumer.my;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_team)
public class TeamActivity extends BaseActivity {
    @ViewById
    PagerSlidingTabStrip tabs;
    @ViewById
    CircleImageView iv_head;
    /**
     * The extras default to empty strings and 0, and with those values the header stays hidden.
     */
    @Extra
    protected String headPic="";
    @Extra
    protected String nameSuperior="";
    @Extra
    protected long parentId= 0;
    public MyPagerAdapter adapter;
    @ViewById
    LinearLayout ll_myupteam;
    @ViewById
    ViewPager pager;
    @ViewById
    TextView tv_superiorname;
    /**
     * getItem returns a fragment only for positions 0 and 1, so the number of entries here has to
     * stay at two.
     */
    public List<String> TITLES = new ArrayList<>();

    @Override
    protected boolean needLogin() {
        return true;
    }
    @AfterViews
    void initView(){
        if (isForceOut()) return;
        // Titles are added before loadFragments so the adapter reports two pages from the start.
        TITLES.add("一级团队");
        TITLES.add("二级团队");
        loadFragments();
        // A parentId of 0 or 999999999 hides the header whatever the other extras hold.
        if (parentId == 0||parentId ==999999999){
            ll_myupteam.setVisibility(View.GONE);
        }else {
            // The header is also hidden when both picture and name are empty. Otherwise it shows
            // whichever is present, and a placeholder name is used when nameSuperior is empty.
            if (UtilsToolApproach.isEmpty(headPic)&&UtilsToolApproach.isEmpty(nameSuperior)){
                ll_myupteam.setVisibility(View.GONE);
            }else {
                ll_myupteam.setVisibility(View.VISIBLE);
                if (!UtilsToolApproach.isEmpty(headPic)){
                    iconfromNetwork(iv_head,headPic);
                }
                if (!UtilsToolApproach.isEmpty(nameSuperior)){
                    tv_superiorname.setText("我的上级： "+nameSuperior);
                }else {
                    tv_superiorname.setText("我的上级： "+"暂无");
                }
            }
        }
    }
    private  void loadFragments() {
        // 1. 初始化 ViewPager

        adapter = new MyPagerAdapter(getSupportFragmentManager());
        // The adapter must be set before setViewPager, because the tab strip reads its titles from
        // the pager's adapter.
        pager.setAdapter(adapter);

        // 2. Bind the tabs to the ViewPager
        tabs.setViewPager(pager);
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate either
        // fragment.
        pager.setOffscreenPageLimit(2);
        pager.setCurrentItem(0);
    }
    public  class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES.get(position);
        }

        @Override
        public int getCount() {
            return TITLES.size();
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // The position is passed as the index to newInstance, so each tab gets its own
                // team level.
                return SaleMemberFragment_.newInstance(0);
            }else if (position == 1){
                return SaleMemberFragment_.newInstance(1);
            }

            return null;
        }
    }
}
