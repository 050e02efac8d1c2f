/*
 * Shows an earnings screen with two tabbed pages and a bank-account menu action, for logged-in
 * users only. After the views are bound, initView creates both fragments before loadFragments
 * builds the adapter, because the adapter's getItem hands out those stored instances. The bank
 * menu item sends a request whose tag is the request URL, and parseJson matches that tag to open
 * either the add-bank screen or the bank-details screen. Scroll callbacks move the header layout
 * rr, with mBaseTranslationY holding the scroll offset where the current drag began.
 */
package com.evvotra.mobile.consumer.my;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.StringUtils;
import com.evvotra.mobile.consumer.common.widget.Toolbar1;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableScrollViewCallbacks;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ScrollState;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ScrollUtils;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_shouyi)
public class ShouyiActivity extends BaseActivity implements ObservableScrollViewCallbacks {
    @ViewById
    PagerSlidingTabStrip tabs;
    @ViewById
    ViewPager pager;
    @ViewById
    Toolbar1 toolbar_layout;
    @ViewById
    RelativeLayout rr;
    @ViewById
    TextView moneyText;
    /**
     * Scroll position at the start of the current drag; reset to 0 when the finger lifts or the
     * gesture is cancelled.
     */
    private int mBaseTranslationY;
    private MyPagerAdapter adapter;
    private ShouyiTgFragment tgFragment;
    private ShouyiPdFragment pdFragment;


    @SuppressLint("DefaultLocale")
    @AfterViews
    void initView() {

        // Returning here leaves both fragments and the adapter unset, so the pager stays empty.
        if (isForceOut()) {
            return;
        }
        // These must exist before loadFragments, since MyPagerAdapter.getItem returns these fields
        // rather than building new pages.
        tgFragment = ShouyiTgFragment.newInstance();
        pdFragment = ShouyiPdFragment.newInstance();
        loadFragments();
    }

    @Override
    protected void setStatusBar() {
        setStatusBar(ToolbarType.PRIMARY);
    }

    @Override
    protected boolean needLogin() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_money, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_bank) {
            getBankMess();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void setShouYi(String text) {
        moneyText.setText(text);

    }

    private void getBankMess() {
        String url = "https://bd.app-host.example/api/user/na/member/bank/get";
        // The URL doubles as the request tag, which parseJson compares against to recognise this
        // response.
        getNetwork(url, url);
    }

    @Override
    public void parseJson(int code, JSONObject json, String tag, int requestCode, Object extraContext) throws JSONException {
        super.parseJson(code, json, tag, requestCode, extraContext);
        // The string must match the tag passed in getBankMess exactly, or the response is ignored
        // here.
        if (tag.equals("https://bd.app-host.example/api/user/na/member/bank/get")) {
            // A positive code opens the add-bank screen without reading data.
            if(code > 0){
                BankAddActivity_.intent(this).extra("isChange", false).start();
            }else{
                JSONObject jsonObject = json.getJSONObject("data");
                String bankUser = jsonObject.getString("name");
                String bankName = jsonObject.getString("bank");
                String bankAccount = jsonObject.getString("account");
                // When CheckStringIllegal flags the account, the add screen opens with isChange
                // false; otherwise name, bank and account go to the details screen.
                if(StringUtils.CheckStringIllegal(bankAccount))
                    BankAddActivity_.intent(this).extra("isChange", false).start();
                else
                    BankActivity_.intent(this).extra("bankUser", bankUser).extra("bankAccount", bankAccount).extra("bankName", bankName).start();
            }
        }
    }

    private void loadFragments() {


        adapter = new MyPagerAdapter(getSupportFragmentManager());

        pager.setAdapter(adapter);

        tabs.setViewPager(pager);
        // A limit of 2 with only two pages keeps both fragments alive while switching tabs.
        pager.setOffscreenPageLimit(2);
        pager.setCurrentItem(0);


    }

    /**
     * Its page count comes from TITLES, so positions 0 and 1 are the only ones requested, and each
     * maps to one of the stored fragments.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        private final String[] TITLES = {"推广收益", "拼返利收益"};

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
            if (position == 0) {
                return tgFragment;
            } else if (position == 1) {
                return pdFragment;
            }
            return null;
        }

    }

    // Slides the header up with the scroll, at most by the toolbar's height.
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

        // Only finger-driven scrolls move the header; fling settling is ignored.
        if (dragging) {
            int toolbarHeight = toolbar_layout.getHeight();
            float currentHeaderTranslationY = ViewHelper.getTranslationY(rr);
            if (firstScroll) {
                // The base is recorded only if the header is not already fully hidden.
                if (-toolbarHeight < currentHeaderTranslationY) {
                    mBaseTranslationY = scrollY;
                }
            }
            // Example with toolbar height 100 and base 50: scrollY 120 gives -70; scrollY 200
            // gives -150, held at -100.
            float headerTranslationY = ScrollUtils.getFloat(-(scrollY - mBaseTranslationY), -toolbarHeight, 0);
            // Cancelling any running animation on rr stops it from overriding the translation set
            // next.
            ViewPropertyAnimator.animate(rr).cancel();
            ViewHelper.setTranslationY(rr, headerTranslationY);
        }
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        mBaseTranslationY = 0;
    }

}
