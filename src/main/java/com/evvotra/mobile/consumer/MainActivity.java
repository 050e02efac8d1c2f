/*
 * The main tab screen of the consumer app. It first sends users to login or phone screens when
 * needed, builds four tab fragments in a ViewPager driven by a bottom navigation bar, and opens a
 * detail screen chosen by push extras. On resume, when MyApp.isGoMain is set and a user is logged
 * in, it reads a comma-separated code from the clipboard and routes it to seller payment, a
 * repurchase coupon lookup or the invite flow. Scans start with request code 19 and come back
 * through onActivityResult, keyed by result code. Network replies arrive in parseJson and are
 * matched on the tag string sent with each request; the field mbackInfo carries a parsed lookup
 * reply into the later coupon-claim reply.
 */
package com.evvotra.mobile.consumer;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.TwoDCode.CommonScanActivity;
import com.google.gson.Gson;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.BottomNavigationViewEx;
import com.evvotra.mobile.consumer.common.widget.SpecialOldInviteDialog;
import com.evvotra.mobile.consumer.find.FindTwoFragment_;
import com.evvotra.mobile.consumer.home.HomeFragment_;
import com.evvotra.mobile.consumer.login.LoginActivity_;
import com.evvotra.mobile.consumer.login.PhoneVcodeActivity_;
import com.evvotra.mobile.consumer.model.CoupondMode;
import com.evvotra.mobile.consumer.model.InviteNewActivitiesMode;
import com.evvotra.mobile.consumer.model.RepurchaseVouchersMode;
import com.evvotra.mobile.consumer.my.BindMobileActivity_;
import com.evvotra.mobile.consumer.my.ModifyInviteActivity_;
import com.evvotra.mobile.consumer.my.MyFragment_;
import com.evvotra.mobile.consumer.my.PersonShopActicity_;
import com.evvotra.mobile.consumer.nearby.NearbyFragment_;
import com.evvotra.mobile.consumer.seller.AllianceDifferentTradesActivity_;
import com.evvotra.mobile.consumer.seller.BuyCouponActivity_;
import com.evvotra.mobile.consumer.seller.CashCouponActivity_;
import com.evvotra.mobile.consumer.seller.ProductCouponActivity_;
import com.evvotra.mobile.consumer.seller.RepeatPurchaseActivity_;
import com.evvotra.mobile.consumer.seller.SellerDetailActivity_;
import com.evvotra.mobile.consumer.seller.SellerOrder2Activity_;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {
    @ViewById
    ViewPager viewpager;

    @ViewById
    BottomNavigationViewEx bottom_navigation;

    /**
     * Request code passed to requestPermissions in toCapture and matched again in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_PERMISION_CODE_CAMARE = 0;

    /**
     * The order of fragments in this list is the page order, and the navigation listener maps tabs
     * to pages 0 through 3 by that order.
     */
    private List<SupportFragment> mFragments = new ArrayList<>();

    /**
     * Chooses which detail screen initView opens; after a launch it is set to an empty string.
     */
    @Extra
    String push;
    /**
     * Read with Long.valueOf for the push screens, so it must be a decimal long; other text throws
     * NumberFormatException there.
     */
    @Extra
    String customid;
    @Extra
    CoupondMode coupondMode; // 优惠券消息推送

    private VpAdapter adapter;

    /**
     * Status bar height in pixels, set in onCreate on API 21 and above; on older devices it keeps
     * the static default of 0.
     */
    public static int statusBarHeight;
    /**
     * Set true when the user leaves the home tab while its title reads "刷新". The next tap on home
     * then restores the refresh look instead of sending a refresh broadcast.
     */
    private boolean isShuaxin = false;

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Any exception thrown while handling the clipboard is swallowed here, so resume
            // carries on.
            if (MyApp.isGoMain && MyApp.sUserObject != null && MyApp.sUserObject.id > 0) {
                ShowDataH5();
                // The flag is cleared after one pass, so the clipboard is read once each time
                // MyApp.isGoMain is set.
                MyApp.isGoMain = false;
            }
        } catch (Exception e) {
        }

    }

    /**
     * Created on first use by ShowOldInviteDialog and reused after that.
     */
    SpecialOldInviteDialog showOldInviteDialog;
    /**
     * Splits the first clipboard item on commas and accepts three shapes:
     * "<sellerId>,sellerPayAndroid", "<x>,sellerInviteAndroid" and
     * "4,<activityId>,InviteNewAndroid,<x>". For example, "123,sellerPayAndroid" gives seller id
     * 123 and opens either the order screen or the invite screen. Any other text does nothing.
     */
    private void ShowDataH5() {
        String strData = "";
        try {
            // 剪贴版
            ClipboardManager clip = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = clip.getPrimaryClip();
            // If the clipboard is empty or its item has no text, the exception is caught and
            // strData stays empty, so nothing below runs.
            strData = clipData.getItemAt(0).getText()
                    .toString();
        } catch (Exception e) {
        }
        if (!UtilsToolApproach.isEmpty(strData)){
            String[] mS = strData.split(",");
            try {
                // The shape must have exactly two fields, the second being the tag;
                // "123,sellerPayAndroid,x" has three and falls through.
                if (mS != null && mS.length == 2 && mS[1].equals("sellerPayAndroid")){ // 扫码支付
                    long sellerIdLong = -1;
                    try {
                        // Non-numeric text becomes -1, and the check below skips any id that is
                        // zero or negative.
                        sellerIdLong = Long.parseLong(mS[0]);
                    }catch (NumberFormatException e){
                        sellerIdLong = -1;
                    }
                    if (sellerIdLong > 0) {
                        // Because && binds tighter than ||, this reads as (mobile non-empty and
                        // parentId null) or (parentId equals 999999999).
                        if (!UtilsToolApproach.isEmpty(MyApp.sUserObject.mobile) && MyApp.sUserObject.parentId == null
                                || MyApp.sUserObject.parentId != null && MyApp.sUserObject.parentId.longValue() == 999999999) { // 注册完毕后都带邀请
                            ModifyInviteActivity_.intent(context).extra("isFromLoginMoile", true).start();
                        } else {
                            SellerOrder2Activity_.intent(MainActivity.this).sellerId(sellerIdLong).start();
                        }
                        // Only the bare seller id is handed to Global.copy. Split on commas, that
                        // text yields a single field, so it matches no branch on a later resume.
                        Global.copy(MainActivity.this, String.valueOf(sellerIdLong));
                    }
                }else if (mS != null && mS.length == 2 && mS[1].equals("sellerInviteAndroid")){ // 放购
                    // The lookup sends the user's parentId as sellerId, not mS[0]. The tag string
                    // routes the reply to the clipboard branch of parseJson.
                    if (MyApp.sUserObject != null && MyApp.sUserObject.parentId != null && MyApp.sUserObject.parentId.longValue() != 999999999) {
                        // The tag sends the reply to the clipboard branch of parseJson.
                        getNetwork("https://api.portal.example/api/portal/na/coupon/activity/search/new/member?sellerId=" + MyApp.sUserObject.parentId,
                                "H5_API_SCANRESULTCODE_FUGOU_COUPND");
                    } else {
                        ModifyInviteActivity_.intent(context).extra("isFromLoginMoile", true).start();
                    }
                    // Hands over only the first field, which has no comma and so matches no shape
                    // again.
                    Global.copy(MainActivity.this, mS[0]);
                }else if (mS != null && mS.length == 4 && mS[0].equals("4") && mS[2].equals("InviteNewAndroid")){ // 邀请有礼
                    try {
                        // Stored in the field so that receiveCoupond2 can send it later.
                        activityId = Long.parseLong(mS[1]);
                    }catch (NumberFormatException e){
                        activityId = -1L;
                    }

                    // With && binding tighter, this is (activityId positive and parentId null) or
                    // (parentId equals 999999999).
                    if (activityId > 0 && MyApp.sUserObject.parentId == null
                            || MyApp.sUserObject.parentId != null && MyApp.sUserObject.parentId.longValue() == 999999999) { // 注册完毕后都带邀请
                        ModifyInviteActivity_.intent(context).extra("isFromLoginMoile", true).start();
                    } else {
                        ShowOldInviteDialog();
                    }
                    // The rebuilt text keeps three of the four fields and drops the tag, so it no
                    // longer fits the four-field shape.
                    Global.copy(MainActivity.this, mS[0]+","+mS[1]+","+mS[3]);
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Returns before any other setup when a force-out is pending, so no tabs are built. The login
     * redirect does not return, so the tabs are still built underneath it.
     */
    @AfterViews
    void initView() {
        if (isForceOut()) // 判断是否在Push强制下线
            return;
        // 点亮屏幕并保持常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 登录页面跳转
        if (!hasLogin()) {
            LoginActivity_.intent(this).extra("isShowNewSit", true).start();
        }else {
            // 手机验证跳转-手机号为空
            if (UtilsToolApproach.isEmpty(MyApp.sUserObject.mobile)){
                // A parentId that is null, 0 or 999999999 leads to phone verification; any other
                // value leads to binding a mobile number.
                if (MyApp.sUserObject.parentId == null
                        || MyApp.sUserObject.parentId.longValue() == 0
                        || MyApp.sUserObject.parentId.longValue() == 999999999
                        ){ // 未绑定
                    PhoneVcodeActivity_.intent(this).start();
                }else { // 已绑定
                    BindMobileActivity_.intent(this).start();
                }
            }

        }
        bottom_navigation.enableAnimation(false);
        bottom_navigation.enableShiftingMode(false);
        bottom_navigation.enableItemShiftingMode(false);
        // A limit of 4 covers all three pages next to any tab, so all four fragments stay alive
        // once created.
        viewpager.setOffscreenPageLimit(4); // 预加载的页面数
        checkUpdate(false); // 自动升版检测
        // Must run after the views are bound, because it uses bottom_navigation and viewpager.
        initData();
        //  消息推送跳转
        if ("UMENG_PUSH".equals(push)) {
            if (TextUtils.isEmpty(customid)) {
                return;
            }

            Intent intent = new Intent(context, BuyCouponActivity_.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The id goes in as a boxed Long extra parsed from customid.
            intent.putExtra("id", Long.valueOf(customid));
            intent.putExtra("isActivityDetailGo", false);
            intent.putExtra("isTuosDetailGo", true);
            startActivity(intent);
            push = "";
        }else if ("UMENG_PUSH_SHOP".equals(push)) {
            if (TextUtils.isEmpty(customid)) {
                return;
            }

            Intent intent = new Intent(context, PersonShopActicity_.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("personId", Long.valueOf(customid));
            startActivity(intent);
            push = "";
        }else if ("UMENG_PUSH_CIRCLE".equals(push)) {
            if (TextUtils.isEmpty(customid)) {
                return;
            }

            Intent intent = new Intent(context, SellerDetailActivity_.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("sellerId", Long.valueOf(customid));
            startActivity(intent);
            push = "";
        }else if ("UMENG_PUSH_COUPON".equals(push)) { // 优惠券信息推送
            if (coupondMode == null)
                return;
            // A launch needs a positive couponId and a non-empty type; push is cleared only when a
            // screen was opened.
            if (coupondMode.couponId != null && coupondMode.couponId > 0 && !UtilsToolApproach.isEmpty(coupondMode.type)){
                if (coupondMode.type.equals("cash")){ // 现金券
                    Intent intent = new Intent(context, CashCouponActivity_.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", coupondMode.couponId);
                    startActivity(intent);
                }else if (coupondMode.type.equals("product")){ // 商品券
                    Intent intent = new Intent(context, ProductCouponActivity_.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", coupondMode.couponId);
                    startActivity(intent);
                }else { // 放购券
                    Intent intent = new Intent(context, RepeatPurchaseActivity_.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", coupondMode.couponId);
                    startActivity(intent);
                }
                push = "";
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lays the content out under a transparent status bar and records the bar height for other
        // screens to read.
        super.onCreate(savedInstanceState);
        //状态栏透明和间距处理
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            statusBarHeight = getStatusBarHeight();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the running activity gets a new intent, only the force-out state is checked again.
        if (isForceOut()) { // 判断是否在Push强制下线
            restartApp();
        }
    }

    @Override
    protected void restartApp() {
        // Starts the entrance screen and finishes this one.
        EntranceActivity_.intent(this).start();
        finish();
    }

    @Override
    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // The translucent flag is cleared so that the status bar color set below takes effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension by name; when it is not found, the resource id is 0 and
        // the method returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Click
    void fab() {
        // Same login check as the empty navigation item: a user id above 0 goes to the scanner,
        // otherwise to login.
        if (MyApp.sUserObject.id > 0)
            toCapture();
        else LoginActivity_.intent(this).start();
    }

    /**
     * Adds the fragments in tab order and stores the first menu item in MyApp so the listener can
     * change its icon and title. If that lookup throws, null is stored.
     */
    private void initData() {
        // 首页
        mFragments.add(HomeFragment_.newInstance());
        try {
            MyApp.setHomeBottomView(bottom_navigation.getMenu().getItem(0));
        }catch (Exception e){
            MyApp.setHomeBottomView(null);
        }
        // 附近
        mFragments.add(NearbyFragment_.newInstance());
        // Reset to false here; it is set true when the third tab is selected.
        MyApp.setIsRequestFing(false);
        // 发现
        mFragments.add(FindTwoFragment_.newInstance());
        // 我的
        mFragments.add(MyFragment_.newInstance());

        adapter = new VpAdapter(getSupportFragmentManager(), mFragments);
        viewpager.setAdapter(adapter);
        bottom_navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            // Starts at -1 so that the first selection always changes the page, even when that
            // page is 0.
            private int previousPosition = -1;

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int position = 0;
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        {
                            // Trace: with home titled "刷新", tapping another tab renames it "首页"
                            // and sets isShuaxin. Tapping home then puts the refresh icon back
                            // without a broadcast. Only a tap on home while it reads "刷新" and
                            // isShuaxin is false sends the refresh broadcast.
                            if (isShuaxin){ // 底部首页标签刷新
                                try {
                                    MyApp.getHomeBottomView().setIcon(R.mipmap.home_resh);
                                    MyApp.getHomeBottomView().setTitle("刷新");
                                    MyApp.getHomeBottomView().setChecked(true);
                                }catch (Exception e){
                                }
                            }else { // 必须点击"刷新"2字
                                // 红点情况
                                if ("刷新".equals(item.getTitle())) {
                                    // A broadcast with action "android.intent.action.refresh" and
                                    // extra refresh=home, for whatever receiver listens for it.
                                    Intent intent = new Intent("android.intent.action.refresh");
                                    intent.putExtra("refresh", "home");
                                    sendBroadcast(intent);
                                }
                            }
                            isShuaxin = false;
                        }
                        position = 0;
                        break;
                    case R.id.navigation_nearby:
                        {
                            // 红点情况
                            if ("刷新".equals(MyApp.getHomeBottomView().getTitle())) {
                                isShuaxin = true;
                                try {
                                    MyApp.getHomeBottomView().setIcon(R.mipmap.home_nov_icon_1_nomal);
                                    MyApp.getHomeBottomView().setTitle("首页");
                                    MyApp.getHomeBottomView().setChecked(false);
                                } catch (Exception e) {
                                }
                            }
                        }
                        position = 1;
                        break;
                    case R.id.navigation_message:
                        {
                            // Marks the third tab as chosen in MyApp before the page changes.
                            MyApp.setIsRequestFing(true);
                            // 红点情况
                            if ("刷新".equals(MyApp.getHomeBottomView().getTitle())) {
                                isShuaxin = true;
                                try {
                                    MyApp.getHomeBottomView().setIcon(R.mipmap.home_nov_icon_1_nomal);
                                    MyApp.getHomeBottomView().setTitle("首页");
                                    MyApp.getHomeBottomView().setChecked(false);
                                }catch (Exception e){
                                }
                            }
                        }
                        position = 2;
                        break;
                    case R.id.navigation_my:
                        // 红点情况
                        if ("刷新".equals(MyApp.getHomeBottomView().getTitle())) {
                            isShuaxin = true;
                            try {
                                MyApp.getHomeBottomView().setIcon(R.mipmap.home_nov_icon_1_nomal);
                                MyApp.getHomeBottomView().setTitle("首页");
                                MyApp.getHomeBottomView().setChecked(false);
                            } catch (Exception e) {
                            }
                        }
                        position = 3;
                        break;
                    // The centre item opens the scanner or login. Returning false leaves the item
                    // unselected and the page unchanged.
                    case R.id.i_empty:
                        // 登录判断
                        if (MyApp.sUserObject.id > 0)
                            toCapture();
                        else LoginActivity_.intent(MainActivity.this).start();
                        return false;
                }
                // Only changes the page when it differs from the last one, so tapping the current
                // tab again does not reset the pager.
                if (previousPosition != position) {
                    viewpager.setCurrentItem(position, false);
                    previousPosition = position;
                }
                return true;
            }
        });
    }

    /**
     * Holds the same list object as mFragments. FragmentPagerAdapter calls getItem only for pages
     * its FragmentManager does not already hold.
     */
    private static class VpAdapter extends FragmentPagerAdapter {

        private List<SupportFragment> data;

        public VpAdapter(FragmentManager fm, List<SupportFragment> data) {
            super(fm);
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public SupportFragment getItem(int position) {
            return data.get(position);
        }
    }

    private void toCapture() {
        // If any of the three permissions is missing, all three are requested together; the
        // scanner opens only when all are already granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//相机权限还没有授权，申请权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_PERMISION_CODE_CAMARE);
        } else {
            goScanner();
        }
    }

    private void goScanner() {
        Intent intent = new Intent(this, CommonScanActivity.class);
        // Request code 19 is the one onActivityResult checks for scan results.
        startActivityForResult(intent, 19);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISION_CODE_CAMARE: {
                // Opens the scanner when the first entry, the camera permission, is granted.
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    goScanner();
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressedSupport() {
        exitApp();
    }

    /**
     * Starts at 0, so the first back press is more than 2000 ms after it and shows the toast.
     */
    private long exitTime = 0;

    private void exitApp() {
        // Two presses within 2000 ms close the screen. For example, presses at t and t+1500 finish
        // it, while a second press at t+2500 shows the toast again and resets the timer.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showButtomToast("再按一次退出应用");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    /**
     * 免费领取新人券
     */
    RepurchaseVouchersMode mbackInfo;
    /**
     * Claims a free new-member coupon: one unit, payTool 0, payMoney 0, with the seller as sharer
     * (sharerType 1). The URL doubles as the response tag. If building the request throws, the
     * dialog is shown straight away.
     */
    void receiveCoupond(RepurchaseVouchersMode mDataobj) {
        try {
            JSONObject param = new JSONObject();
            param.put("sellerId", mDataobj.getData().getSellerId());
            param.put("activityId", mDataobj.getData().getId());
            param.put("count", 1);
            param.put("payTool", 0);
            param.put("payMoney", 0);
            param.put("sharerId", mDataobj.getData().getSellerId());
            param.put("sharerType", 1);
            postNetwork("https://api.portal.example/api/portal/na/order/coupon/add",
                    new StringEntity(param.toString(), "UTF-8"),
                    "https://api.portal.example/api/portal/na/order/coupon/add");
        } catch (Exception e) {
            MyApp.ShowDialog(mDataobj, MainActivity.this);
        }
    }

    @Override
    public void parseJson(int headCode, JSONObject backObject, String tag, int requestCode, Object object) throws JSONException {
        // The base class handles the reply first, and then the tag picks one of the branches
        // below.
        super.parseJson(headCode, backObject, tag, requestCode, object);

        // When mbackInfo is set, the dialog for it is shown whatever the headCode.
        if (tag.equals("https://api.portal.example/api/portal/na/order/coupon/add")) { // 领取新人券
            if (headCode > 0) {
                if (mbackInfo != null)
                    MyApp.ShowDialog(mbackInfo, MainActivity.this);
            } else {
                if (mbackInfo != null)
                    MyApp.ShowDialog(mbackInfo, MainActivity.this);
            }
        } else if (tag.equals("https://api.portal.example/api/portal/na/coupon/activity/search/new/member?sellerId=")) { // 扫码放购
            if (headCode > 0) {
                showButtomToast(backObject.getString("message"));
            } else {
                Gson gson = new Gson();
                mbackInfo = gson.fromJson(backObject.toString(), RepurchaseVouchersMode.class);
                if (mbackInfo != null && mbackInfo.getData() != null && mbackInfo.getData().getNewSign().intValue() == 1) { // 放购新券
                    if (mbackInfo.getData().getNewMemberActivities() != null
                            && mbackInfo.getData().getNewMemberActivities().size() > 0) {
                        if (mbackInfo.getData().getPrice() != null && mbackInfo.getData().getPrice() > 0) {
                            MyApp.ShowDialog(mbackInfo, MainActivity.this);
                        } else {
                            receiveCoupond(mbackInfo);
                        }
                    }
                } else if (mbackInfo != null && mbackInfo.getData() != null && mbackInfo.getData().getNewSign().intValue() == 2) { // 放购重复券
                    DuplicatePurchaseVoucherActivity_.intent(context)
                            .extra("mRepurchaseMode", mbackInfo)
                            .start();
                }
            }
        } else if (tag.equals("H5_API_SCANRESULTCODE_FUGOU_COUPND")) { // 剪贴板放购
            if (headCode > 0) {
                showButtomToast(backObject.getString("message"));
            } else {
                Gson gson = new Gson();
                mbackInfo = gson.fromJson(backObject.toString(), RepurchaseVouchersMode.class);
                if (mbackInfo != null && mbackInfo.getData() != null && mbackInfo.getData().getNewSign().intValue() == 1) { // 放购新券
                    if (mbackInfo.getData().getNewMemberActivities() != null
                            && mbackInfo.getData().getNewMemberActivities().size() > 0) {
                        if (mbackInfo.getData().getPrice() != null && mbackInfo.getData().getPrice() > 0) {
                            MyApp.ShowDialog(mbackInfo, MainActivity.this);
                        } else {
                            receiveCoupond(mbackInfo);
                        }
                    }
                } else if (mbackInfo != null && mbackInfo.getData() != null && mbackInfo.getData().getNewSign().intValue() == 2) { // 放购重复券
                    DuplicatePurchaseVoucherActivity_.intent(context)
                            .extra("mRepurchaseMode", mbackInfo)
                            .start();
                }
            }
        } else if (tag.equals("https://api.portal.example/api/portal/na/coupon/activity/invite/member?activityId=")) { // 邀请新人进入
            // Every path below sets the invite flag to true before it is read again.
            boolean isInviteNewGuide = false;
            if (headCode > 0) {
                MyApp.setIsFlagInviteNewGuide(true);
            } else {
                Gson gson = new Gson();
                // A local variable, separate from the mbackInfo field, so the repurchase reply
                // stored there is left alone.
                InviteNewActivitiesMode mbackInfo = gson.fromJson(backObject.toString(), InviteNewActivitiesMode.class);
                if (mbackInfo == null || mbackInfo.getData() == null || mbackInfo.getData().size() <= 0){
                    MyApp.setIsFlagInviteNewGuide(true);
                }else {
                    MyApp.setIsFlagInviteNewGuide(true);
                    MyApp.setInviteNewGuide(mbackInfo);
                    // 领取邀请新人券
                    receiveCoupond2(mbackInfo);
                }
            }

            // A stored guide is shown with isInviteNewGuide true and then cleared; otherwise the
            // dialog is shown with null. The flag is reset to false afterwards.
            if (MyApp.getIsFlagInviteNewGuide()){
                if (MyApp.getInviteNewGuide() != null){
                    isInviteNewGuide = true;
                    MyApp.ShowInviteDialog(MyApp.getInviteNewGuide(), isInviteNewGuide, MainActivity.this);
                    MyApp.setInviteNewGuide(null);
                }else {
                    MyApp.ShowInviteDialog(null, isInviteNewGuide, MainActivity.this);
                }
                MyApp.setIsFlagInviteNewGuide(false);
            }
        }else if (tag.equals("https://api.portal.example/api/portal/na/order/coupon/invite/add")) { // 邀请新人券领取完毕
        }
    }

    /**
     * Set from the clipboard invite code; -1 when that code was not numeric.
     */
    private Long activityId = -1L;
    /**
     * The request body takes activityId from the field, not from the argument. Any exception while
     * building the request is swallowed.
     */
    void receiveCoupond2(InviteNewActivitiesMode mDataobj) {
        try {
            JSONObject param = new JSONObject();
            param.put("activityId", activityId);
            param.put("payTool", 0);
            postNetwork("https://api.portal.example/api/portal/na/order/coupon/invite/add",
                    new StringEntity(param.toString(), "UTF-8"),
                    "https://api.portal.example/api/portal/na/order/coupon/invite/add");
        } catch (Exception e) {
        }
    }

    private void ShowOldInviteDialog(){
        // Built once and shown again on later calls.
        if (showOldInviteDialog == null){
            showOldInviteDialog = new SpecialOldInviteDialog(MainActivity.this);
        }
        showOldInviteDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanned text arrives as the "result" extra. Each result code is checked in its own
        // if, and codes 21, 23, 24 and 25 parse that text with Long.valueOf.
        if (requestCode == 19) { // 扫码返回
            if (resultCode == 20) { // 绑定邀请码
                // Binding is allowed only when parentId is null or 999999999; otherwise a toast
                // says the promoter cannot be bound again.
                if (MyApp.sUserObject.parentId == null || MyApp.sUserObject.parentId.longValue() == 999999999) { // 注册完毕后都带邀请，放购也是
                    ModifyInviteActivity_.intent(this).extra("intentTD", data.getStringExtra("result")).extra("isFromLoginMoile", true).start();
                }else {
                    showButtomToast("对不起，推广人不能重复绑定");
                }
            }
            if (resultCode == 21) { // 商家支付页面
                Intent intent = new Intent(MainActivity.this, SellerOrder2Activity_.class);
                // The seller id is parsed from the scan, and payFrom is set to 0.
                intent.putExtra("sellerId", Long.valueOf(data.getStringExtra("result")));
                intent.putExtra("payFrom", 0);
                startActivity(intent);
            }
            if (resultCode == 23){ // 放购
                if (MyApp.sUserObject.parentId != null && MyApp.sUserObject.parentId.longValue() != 999999999) {
                    // The tag is the bare URL prefix, so the reply lands in the scan lookup branch
                    // of parseJson whatever the seller id.
                    getNetwork("https://api.portal.example/api/portal/na/coupon/activity/search/new/member?sellerId=" + Long.valueOf(data.getStringExtra("result")),
                            "https://api.portal.example/api/portal/na/coupon/activity/search/new/member?sellerId=");
                } else {
                    ModifyInviteActivity_.intent(this).extra("intentTD", data.getStringExtra("result")).extra("isFromLoginMoile", true).start();
                }
            }
            if (resultCode == 24){ // 放购商户券具体购买页面（2）
                RepeatPurchaseActivity_.intent(context).extra("id", Long.valueOf(data.getStringExtra("result"))).start();
            }
            if (resultCode == 25){ // 联盟异业（3）
                AllianceDifferentTradesActivity_.intent(context).extra("id", Long.valueOf(data.getStringExtra("result"))).start();
            }
        }
    }
}
