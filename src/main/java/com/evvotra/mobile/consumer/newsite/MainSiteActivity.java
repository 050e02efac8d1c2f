/*
 * Hosts a two-page screen under a bottom navigation bar and runs a scan flow. The floating button
 * and the middle navigation item both check camera and storage permissions and open the scanner
 * with request code 19. onActivityResult then dispatches on the scanner's result code to the
 * invite, seller, repeat-purchase or alliance screens, or to a seller's new-member coupon query.
 * That query's reply arrives in parseJson, which shows a dialog, posts a free claim through
 * receiveCoupond, or opens the repurchase voucher screen. The reply model is kept in mbackInfo so
 * the claim's own reply can show it.
 */
package com.evvotra.mobile.consumer.newsite;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.TwoDCode.CommonScanActivity;
import com.google.gson.Gson;
import com.evvotra.mobile.consumer.DuplicatePurchaseVoucherActivity_;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.widget.BottomNavigationViewEx;
import com.evvotra.mobile.consumer.model.RepurchaseVouchersMode;
import com.evvotra.mobile.consumer.my.ModifyInviteActivity_;
import com.evvotra.mobile.consumer.newsite.frament.HomeNewSiteFragment_;
import com.evvotra.mobile.consumer.newsite.frament.MyNewSiteFragment_;
import com.evvotra.mobile.consumer.seller.AllianceDifferentTradesActivity_;
import com.evvotra.mobile.consumer.seller.RepeatPurchaseActivity_;
import com.evvotra.mobile.consumer.seller.SellerOrder2Activity_;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

//进入主界面
@EActivity(R.layout.activity_mainnewsite)
public class MainSiteActivity extends BaseActivity {
    private VpAdapter adapter;
    @ViewById
    ViewPager viewpager;

    @ViewById
    BottomNavigationViewEx bottom_navigation_newsit;
    /**
     * Page order fixes the positions used by the navigation switch: index 0 is
     * HomeNewSiteFragment_ and index 1 is MyNewSiteFragment_.
     */
    private List<SupportFragment> mFragments = new ArrayList<>();
    /**
     * The same code is used when requesting the permissions and when reading their result.
     */
    private final int REQUEST_PERMISION_CODE_CAMARE = 0;

    /**
     * Public and static. It stays 0 below Android 5.0 or when the system dimension is missing.
     */
    public static int statusBarHeight;

    @Click
    void fab_newsit() {
        toCapture();
    }

    @AfterViews
    void initView() {
        // When isForceOut returns true, the window flags, navigation bar and pages are all left
        // unset.
        if (isForceOut()) {
            return;
        }
        // These flags keep the screen on and turn it on when this activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        bottom_navigation_newsit.enableAnimation(false);
        bottom_navigation_newsit.enableShiftingMode(false);
        bottom_navigation_newsit.enableItemShiftingMode(false);
        // With only two pages, a limit of 2 keeps both fragments alive while switching.
        viewpager.setOffscreenPageLimit(2);
        initData();
    }

    private void initData() {
        mFragments.add(HomeNewSiteFragment_.newInstance());
        mFragments.add(MyNewSiteFragment_.newInstance());
        adapter = new VpAdapter(getSupportFragmentManager(), mFragments);
        viewpager.setAdapter(adapter);
        bottom_navigation_newsit.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            // Starts at -1 so the first selection, even of page 0, calls setCurrentItem.
            private int previousPosition = -1;

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Unknown item ids fall back to page 0.
                int position = 0;
                switch (item.getItemId()) {
                    case R.id.navigation_home_newsite:
                        position = 0;
                        break;
                    case R.id.navigation_my_newsit:
                        position = 1;
                        break;
                    case R.id.i_empty_newsit:
                        // Returning false keeps the middle item from showing as selected, so the
                        // current page and previousPosition stay unchanged.
                        toCapture();
                        return false;
                    default:
                        break;
                }

                // Re-selecting the current page is skipped. For example, tapping the second item
                // twice moves the pager once, and previousPosition stays 1.
                if (previousPosition != position) {
                    viewpager.setCurrentItem(position, false);
                    previousPosition = position;
                }
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Colour 0 is fully transparent, and the layout flags let content draw under the
            // status bar. statusBarHeight is filled here, before the layout is set and before
            // initView runs.
            getWindow().setStatusBarColor(0);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            statusBarHeight = getStatusBarHeight();
        }
    }

    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name. An id of 0 means it was not
        // found, and the method returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void toCapture() {
        // If any of the three permissions is missing, all three are requested. The scanner is then
        // opened later, from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(
                MainSiteActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(MainSiteActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainSiteActivity.this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISION_CODE_CAMARE);
            return;
        }
        goScanner();
    }

    private void goScanner() {
        // Request code 19 is the value onActivityResult checks to handle the scan.
        startActivityForResult(new Intent(MainSiteActivity.this, CommonScanActivity.class), 19);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISION_CODE_CAMARE:
                // Only the first entry, CAMERA by the order of the request array, decides whether
                // the scanner opens. A denial does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goScanner();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the last coupon search reply so the later coupon-add reply in parseJson can show its
     * dialog.
     */
    RepurchaseVouchersMode mbackInfo;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result codes are tested one after another, but only one can match. Codes other than
        // 20, 21, 23, 24 and 25 are ignored.
        if (requestCode == 19) {
            if (resultCode == 20) {
                //设置邀请人
                if (MyApp.sUserObject.parentId == null || MyApp.sUserObject.parentId.longValue() == 999999999L) {
                    ModifyInviteActivity_.intent(MainSiteActivity.this).extra("intentTD", data.getStringExtra("result"))
                            .extra("isFromLoginMoile", true).start();
                } else {
                    showButtomToast("对不起，推广人不能重复绑定");
                }
            }
            if (resultCode == 21) {
                //从二维码扫描进入商家页面
                Intent intent = new Intent(MainSiteActivity.this, SellerOrder2Activity_.class);
                // The scanned text is parsed as a long seller id. payFrom 0 is passed through to
                // SellerOrder2Activity_.
                intent.putExtra("sellerId", Long.valueOf(data.getStringExtra("result")));//商家ID
                intent.putExtra("payFrom", 0);
                startActivity(intent);
            }
            if (resultCode == 23) {
                // Same parentId test as code 20. When it passes, the user goes to the invite
                // screen and no coupon query is made.
                if (MyApp.sUserObject.parentId == null || MyApp.sUserObject.parentId.longValue() == 999999999L) {
                    ModifyInviteActivity_.intent(MainSiteActivity.this).extra("intentTD", data.getStringExtra("result"))
                            .extra("isFromLoginMoile", true).start();
                    return;
                }
                // The request URL carries the seller id, but parseJson compares url against the
                // string without it. That shorter form, passed as the second argument, is what the
                // reply branch matches, for any seller.
                getNetwork("https://api.example/api/portal/na/coupon/activity/search/new/member?sellerId="
                                + Long.valueOf(data.getStringExtra("result")),
                        "https://api.example/api/portal/na/coupon/activity/search/new/member?sellerId=");
            }
            if (resultCode == 24) {//续卡
                // Repeat-purchase and alliance screens both get the scanned text parsed as a long
                // id extra.
                RepeatPurchaseActivity_.intent(context)
                        .extra("id", Long.valueOf(data.getStringExtra("result")))
                        .start();
            }
            if (resultCode == 25) {//异业联盟
                AllianceDifferentTradesActivity_.intent(context)
                        .extra("id", Long.valueOf(data.getStringExtra("result")))
                        .start();
            }
        }
    }

    @Override
    public void parseJson(int what, JSONObject jo, String url, final int p, Object tag) throws JSONException {
        super.parseJson(what, jo, url, p, tag);
        if (url.equals("https://api.example/api/portal/na/order/coupon/add")) {//领取优惠券
            // Both outcomes show the dialog for the stored search reply, if there is one.
            if (what > 0) {
                if (mbackInfo != null) {
                    MyApp.ShowDialog(mbackInfo, MainSiteActivity.this);
                }
            } else {
                if (mbackInfo != null) {
                    MyApp.ShowDialog(mbackInfo, MainSiteActivity.this);
                }
            }
        } else if (url.equals("https://api.example/api/portal/na/coupon/activity/search/new/member?sellerId=")) {//验证商家 是否有折扣券
            // In this branch, a what greater than 0 is the failure case and shows the reply's
            // message.
            if (what > 0) {
                showButtomToast(jo.getString("message"));
            } else {
                RepurchaseVouchersMode mbacks = new Gson().fromJson(jo.toString(), RepurchaseVouchersMode.class);
                // Stored before the checks below, so a later coupon-add reply can still use it.
                this.mbackInfo = mbacks;
                // With newSign 1 and at least one new-member activity, a price above 0 shows the
                // dialog. A null or zero price claims the coupon for free through receiveCoupond.
                // newSign 2 opens DuplicatePurchaseVoucherActivity_ with the whole model, and
                // other values do nothing.
                if (mbacks != null && mbacks.getData() != null && mbacks.getData().getNewSign() == 1) {
                    if (mbacks.getData().getNewMemberActivities() != null && mbacks.getData().getNewMemberActivities().size() > 0) {
                        if (mbacks.getData().getPrice() != null && mbacks.getData().getPrice() > 0) {
                            MyApp.ShowDialog(mbacks, this);
                        } else {
                            receiveCoupond(mbacks);
                        }
                    }
                } else if (mbacks != null && mbacks.getData() != null && mbacks.getData().getNewSign() == 2) {
                    //重复购买折扣券
                    DuplicatePurchaseVoucherActivity_.intent(context).extra("mRepurchaseMode", mbacks).start();
                }
            }
        }
    }

    /**
     * Posts a claim for one coupon at zero cost for the seller and activity in the reply. It names
     * the seller as sharer with sharerType 1. The reply returns to parseJson under the coupon-add
     * URL.
     */
    void receiveCoupond(RepurchaseVouchersMode mRepurchaseMode) {
        try {
            JSONObject body = new JSONObject();
            body.put("sellerId", mRepurchaseMode.getData().getSellerId());
            body.put("activityId", mRepurchaseMode.getData().getId());
            body.put("count", 1);
            body.put("payTool", 0);
            body.put("payMoney", 0);
            body.put("sharerId", mRepurchaseMode.getData().getSellerId());
            body.put("sharerType", 1);
            postNetwork("https://api.example/api/portal/na/order/coupon/add",
                    new StringEntity(body.toString(), "UTF-8"),
                    "https://api.example/api/portal/na/order/coupon/add");
        } catch (Exception e) {
            MyApp.ShowDialog(mRepurchaseMode, this);
        }
    }

    /**
     * Serves fragments by position from the list it is given, which is the activity's own
     * mFragments rather than a copy.
     */
    private static class VpAdapter extends FragmentPagerAdapter {

        private List<SupportFragment> data;

        public VpAdapter(FragmentManager fm, List<SupportFragment> data) {
            super(fm);
            this.data = data;
        }

        @Override
        public SupportFragment getItem(int position) {
            return data.get(position);
        }

        @Override
        public int getCount() {
            return data.size();
        }
    }
}
