/*
 * Sets up process-wide state when the application starts and exposes it through static fields and
 * accessors used across the app. onCreate records the application, main thread id, a main-thread
 * Handler and the application context, initializes Umeng analytics and push, media and HTTP
 * helpers, caches screen metrics, loads the saved account and sets default SmartRefreshLayout
 * header and footer creators. The push click handler parses a JSON payload and opens a person,
 * seller or coupon screen directly when a task of this app is running; otherwise it starts
 * EntranceActivity_ with push, customid or coupondMode extras, the same keys MainActivity_ reads.
 * The remaining static methods show promotional dialogs and keep flags and cached models.
 */
package com.evvotra.mobile.consumer;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import com.alibaba.fastjson.JSONObject;
import com.evvotra.mobile.consumer.common.Unread;
import com.evvotra.mobile.consumer.common.network.MyAsyncHttpClient;
import com.evvotra.mobile.consumer.common.ui.GlobalUnit;
import com.evvotra.mobile.consumer.common.util.MediaPlayerUtil;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.MoneyRefreshHeader;
import com.evvotra.mobile.consumer.common.widget.SpecialDialogInviteNew;
import com.evvotra.mobile.consumer.common.widget.SpecialDialogRepurchaseVouchers;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.CoupondMode;
import com.evvotra.mobile.consumer.model.InviteNewActivitiesMode;
import com.evvotra.mobile.consumer.model.RepurchaseVouchersMode;
import com.evvotra.mobile.consumer.model.UserObject;
import com.evvotra.mobile.consumer.my.PersonShopActicity_;
import com.evvotra.mobile.consumer.seller.CashCouponActivity_;
import com.evvotra.mobile.consumer.seller.ProductCouponActivity_;
import com.evvotra.mobile.consumer.seller.RepeatPurchaseActivity_;
import com.evvotra.mobile.consumer.seller.SellerDetailActivity_;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import org.json.JSONException;

public class MyApp extends MultiDexApplication {

    private static MyApp application;
    private static int mainTid;
    private static Handler handler;
    private static MenuItem view;
    public static boolean hasAlertUpdate;

    /**
     * Counter rather than a boolean, so overlapping MainActivity instances are tracked; see
     * setMainActivityState.
     */
    private static int sMainCreate;
    public static int sWidthPix;
    public static int sHeightPix;
    public static int sMagicHeightPix;
    public static int sWidthDp;
    public static float sScale;
    public static UserObject sUserObject;
    public static Unread sUnread;
    public static long cityId = 1;
    public static String uuid = "";
    private static boolean isRequestFing = false;
    private static boolean isFlagGuide = false;
    private static boolean isFlagInviteNewGuide = false;
    private static boolean isFlagNewSite = true;
    private static boolean isFlagOldApp = true;
    public static double myLat = 32.17178114149306;
    public static double myLng = 118.6971633572049;
    public static boolean isGoMain = false;

    /**
     * Each Show method replaces these references with the newly created dialog.
     */
    private static SpecialDialogRepurchaseVouchers specialDialog;
    private static SpecialDialogInviteNew specialInviteNewDialog;
    private static RepurchaseVouchersMode mbackInfo;
    private static InviteNewActivitiesMode mbackInfo2;

    private static Context sContext;

    public static boolean getMainActivityState() {
        // True while increments exceed decrements; two set(true) calls and one set(false) leave 1,
        // so this returns true, and unmatched decrements push the count below zero and return
        // false.
        return sMainCreate > 0;
    }

    public static void setMainActivityState(boolean val) {
        if(val) {
            sMainCreate++;
        } else {
            sMainCreate--;
        }
    }


    private static String getProcessName(Context cxt){
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        for(ActivityManager.RunningAppProcessInfo proInfo : runningApps){
            if(proInfo.pid == android.os.Process.myPid()){
                return proInfo.processName;
            }
        }
        return "";
    }

    private static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            Log.e("", "Unable to read sysprop " + propName, ex);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Log.e("", "Exception while closing InputStream", e);
                }
            }
        }
        return line;
    }

    public static Context getContext(){
      return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        application = this;
        // onCreate runs on the main thread, so this thread id and the no-argument Handler, which
        // binds to the current thread's Looper, both refer to the UI thread.
        mainTid = android.os.Process.myTid();
        handler = new Handler();
        sContext = getApplicationContext();
        initUmeng();

        MediaPlayerUtil.init();
        MyAsyncHttpClient.init(this);

        sScale = getResources().getDisplayMetrics().density;
        sWidthPix = getResources().getDisplayMetrics().widthPixels;
        sHeightPix = getResources().getDisplayMetrics().heightPixels;
        // Integer arithmetic with the multiply done first; a 1080-pixel width gives 1080*8 = 8640,
        // then 8640/15 = 576.
        sMagicHeightPix = sWidthPix * 8 / 15;
        // Converts pixels to dp by dividing by density; 1080 px at density 3.0 gives 360.
        sWidthDp = (int)(sWidthPix / sScale);
        sUserObject = AccountInfo.loadAccount(this);
        sUnread = new Unread();
        GlobalUnit.init();
        // A VmPolicy built with no options detects nothing, so from API 24 any VM policy checks
        // active before this call, including the file URI exposure check the platform enables at
        // that level, are replaced.
        if(Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
            StrictMode.setVmPolicy(vmPolicy);
        }
        // Registered globally, so every SmartRefreshLayout created later gets this header with
        // content translation disabled and a ClassicsFooter, unless it sets its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setEnableHeaderTranslationContent(false);
            return new MoneyRefreshHeader(context);
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    public static void ShowDialog(final RepurchaseVouchersMode mRepurchaseVouchersMode,final Activity act){
        // Returns without a dialog when AccountInfo reports the welcome-repurchase flag as set for
        // this activity.
        boolean isWelcome = AccountInfo.getShowWelcomeRepurchase(act);
        if(isWelcome) return;
        specialDialog = new SpecialDialogRepurchaseVouchers(act);
        specialDialog.injectData(mRepurchaseVouchersMode);
        specialDialog.setCanceledOnTouchOutside(true);
        specialDialog.show();
    }

    public static void ShowInviteDialog(final InviteNewActivitiesMode mInviteNewActivitiesMode,boolean isWelcome,final Activity act){
        // Unlike ShowDialog, no stored flag is checked here; isWelcome is only handed to the
        // dialog.
        specialInviteNewDialog = new SpecialDialogInviteNew(act);
        specialInviteNewDialog.injectData(mInviteNewActivitiesMode,isWelcome,act);
        specialInviteNewDialog.setCanceledOnTouchOutside(true);
        specialInviteNewDialog.show();
    }

    public static String getSystemTime() {
        // Returns whole seconds as a string, truncating milliseconds; 1234567 ms gives "1234".
        long time = System.currentTimeMillis();
        return String.valueOf(time/1000);
    }

    public static boolean getIsRequestFing(){
        return isRequestFing;
    }

    public static void setIsRequestFing(boolean isRequestFing){
        MyApp.isRequestFing = isRequestFing;
    }

    public static RepurchaseVouchersMode getRepurchaseVouchersMode(){
        return mbackInfo;
    }

    public static void setRepurchaseVouchersMode(RepurchaseVouchersMode backInfo){
        mbackInfo = backInfo;
    }

    public static InviteNewActivitiesMode getInviteNewGuide(){
        return mbackInfo2;
    }

    public static void setInviteNewGuide(InviteNewActivitiesMode backInfo){
        mbackInfo2 = backInfo;
    }

    public static boolean getIsFlagInviteNewGuide(){
        return isFlagInviteNewGuide;
    }

    public static void setIsFlagInviteNewGuide(boolean b){
        isFlagInviteNewGuide  = b;
    }

    public static boolean getIsFlagNewSite(){
        return isFlagNewSite;
    }

    public static void setIsFlagNewSite(boolean b){
        isFlagNewSite  = b;
    }

    public static boolean getIsFlagOldApp(){
        return isFlagOldApp;
    }

    public static void setIsFlagOldApp(boolean b){
        isFlagOldApp  = b;
    }

    private void initUmeng(){
        UMConfigure.init(this,UMConfigure.DEVICE_TYPE_PHONE,"YOUR_UMENG_PUSH_SECRET");
        // Session continuation window is 30000 ms, that is 30 seconds.
        MobclickAgent.setSessionContinueMillis(30000);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setDisplayNotificationNumber(0);
        mPushAgent.setNotificationPlaySound(0);
        //注册推送服务
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Log.i("awcn.ByteArrayPool", "注册成功：deviceToken：-------->  " + deviceToken);
                // The token is persisted so it can be read later from shared preferences; see
                // saveDeviceToken.
                saveDeviceToken(deviceToken);
            }
            @Override
            public void onFailure(String s, String s1) {
                Log.e("awcn.ByteArrayPool", "注册失败：-------->  " + "s:" + s + ",s1:" + s1);
            }
        });
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public Notification getNotification(Context context, UMessage uMessage) {

                // When the message names a sound, it is queued with MediaPlayerUtil before the
                // default notification is built; messages without one skip this step.
                if(!TextUtils.isEmpty(uMessage.sound)){
                    MediaPlayerUtil.addresource(uMessage.sound);
                }

                return super.getNotification(context, uMessage);
            }

        });
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler(){
            @Override
            public void launchApp(Context context, UMessage msg) {
                // Payload is the JSON in msg.custom with a "type" string and a "param" value;
                // empty or unparsable payloads are dropped without any feedback.
                if(UtilsToolApproach.isEmpty(msg.custom))return;
                JSONObject jsonObject = null;
                try{
                    jsonObject = JSONObject.parseObject(msg.custom);
                }catch(Exception e){

                }

                if(jsonObject == null){
                    return;
                }

                String type = jsonObject.getString("type");
                String param = jsonObject.getString("param");
                // Type "0" treats param as a person id, "1" as a seller id, "2" as a coupon
                // object; any other type does nothing.
                if("0".equals(type)){
                    if(UtilsToolApproach.isEmpty(param)){
                        return;
                    }
                    double personID;
                    try{
                        // Non-numeric or non-positive ids are dropped; "42" proceeds, while "abc"
                        // or "0" returns early.
                        personID = Long.parseLong(param);
                    }catch(NumberFormatException e){
                        return;
                    }
                    if(personID <= 0){
                        return;
                    }
                    // Context here is not an Activity, hence FLAG_ACTIVITY_NEW_TASK on each
                    // intent; with no app task running, the entrance screen is launched instead
                    // and the raw param travels as the customid extra with a marker in push.
                    if(isAppAlive(context,"com.evvotra.mobile.consumer")){
                        Intent intent = new Intent(context,PersonShopActicity_.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The id is parsed again from the string so the extra is stored as a Long.
                        intent.putExtra("personId",Long.valueOf(param));
                        startActivity(intent);
                    }else{

                        Intent intent = new Intent(context, EntranceActivity_.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("push", "UMENG_PUSH_SHOP");
                        intent.putExtra("customid", param);
                        context.startActivity(intent);
                    }

                }else if("1".equals(type)){
                    if(UtilsToolApproach.isEmpty(param)){
                        return;
                    }
                    double sellerId;
                    try{
                        // Same validation as the person branch: non-numeric or non-positive seller
                        // ids stop here.
                        sellerId = Long.parseLong(param);
                    }catch(NumberFormatException e){
                        return;
                    }
                    if(sellerId <= 0){
                        return;
                    }
                    if(isAppAlive(context,"com.evvotra.mobile.consumer")) {
                        Intent intent = new Intent(context, SellerDetailActivity_.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("sellerId", Long.valueOf(param));
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(context, EntranceActivity_.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("push", "UMENG_PUSH_CIRCLE");
                        intent.putExtra("customid", param);
                        context.startActivity(intent);
                    }
                }else if("2".equals(type)){
                    CoupondMode mode = null;
                    try {
                        // Here "param" must be a JSON object rather than a string; construction
                        // failures leave mode null and end handling below.
                        mode = new CoupondMode(jsonObject.getJSONObject("param"));
                    } catch (Exception e) {

                    }

                    // A coupon needs a positive couponId and a non-empty type before any screen
                    // opens.
                    if(mode == null || mode.couponId == null || mode.couponId <= 0 || UtilsToolApproach.isEmpty(mode.type)){
                        return;
                    }

                    if(isAppAlive(context,"com.evvotra.mobile.consumer")){
                        // "cash" and "product" select their own screens; every other non-empty
                        // type, for example "repeat", opens RepeatPurchaseActivity_.
                        if(mode.type.equals("cash")){
                            Intent intent = new Intent(context,CashCouponActivity_.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("id",mode.couponId);
                            startActivity(intent);
                        }else if(mode.type.equals("product")){
                            Intent intent = new Intent(context,ProductCouponActivity_.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("id",mode.couponId);
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(context,RepeatPurchaseActivity_.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("id",mode.couponId);
                            startActivity(intent);
                        }
                    }else{
                        Intent intent = new Intent(context, EntranceActivity_.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("push", "UMENG_PUSH_COUPON");
                        // The whole CoupondMode is passed as a Serializable extra, which
                        // MainActivity_ later casts back from the coupondMode key.
                        intent.putExtra("coupondMode", mode);
                        context.startActivity(intent);
                    }
                }
            }

        });
    }

    public static Context getApplication(){
        // Null until onCreate has run, like the other static handles set there.
        return application;
    }

    public static int getMainTid(){
        return mainTid;
    }

    public static Handler getHandler(){
        return handler;
    }

    public static MenuItem getHomeBottomView(){
        return view;
    }

    public static void setHomeBottomView(MenuItem mView){
        view = mView;
    }
    

    /**
     * Reads a meta-data value declared on the application element of the manifest; returns null
     * when the key is absent.
     */
    public static String getMetaString(Context context,String key){
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appInfo.metaData.getString(key);
    }

    public void saveDeviceToken(String token){
        // Stored in the private preferences file "ymtoken" under "devicetoken"; commit writes
        // synchronously, so this call waits for the disk write.
        SharedPreferences sp = getSharedPreferences("ymtoken", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("devicetoken",token);
        edit.commit();
    }
    
    public static boolean isAppAlive(Context context, String packageName){

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans every task the platform reports and returns true on the first whose base or top
        // activity belongs to the context's own package; what getRunningTasks returns depends on
        // the platform version.
        List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(Integer.MAX_VALUE);
        for(ActivityManager.RunningTaskInfo taskInfo : taskInfos){
            if(taskInfo.baseActivity.getPackageName().equals(context.getPackageName()) || taskInfo.topActivity.getPackageName().equals(context.getPackageName())){
                return true;
            }
        }
        return false;
    }

}
