/*
 * Base activity for the consumer app's screens, combining startup checks, HTTP helpers, toasts,
 * loading indicators, dialogs and a shared seller-subscription sheet. onCreate first checks
 * whether the process was force-killed and not opened from a web link; in that case it restarts
 * into the main screen and skips the rest of setup. Otherwise it builds the per-screen helpers
 * that most other methods need: the toast wrapper, the NetworkImpl request layer, the progress
 * dialog and the inflater. Requests go out through the get/post/put/delete helpers, and their
 * results come back through parseJson. parseJson handles the version-check and subscribe replies
 * itself, keyed by the same URL strings that checkUpdate and showSubscribe pass as path keys.
 */
package com.evvotra.mobile.consumer.common.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.evvotra.mobile.consumer.FootUpdate;
import com.evvotra.mobile.consumer.MainActivity_;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.CustomWebViewClient;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.GlobalSetting;
import com.evvotra.mobile.consumer.common.StartActivity;
import com.evvotra.mobile.consumer.common.UnreadNotify;
import com.evvotra.mobile.consumer.common.network.CheckNetInfo;
import com.evvotra.mobile.consumer.common.network.MyAsyncHttpClient;
import com.evvotra.mobile.consumer.common.network.NetworkCallback;
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.util.DensityUtil;
import com.evvotra.mobile.consumer.common.util.SingleToast;
import com.evvotra.mobile.consumer.common.util.StatusBarUtil;
import com.evvotra.mobile.consumer.common.util.StringUtils;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.util.forcekill.AppStatusConstant;
import com.evvotra.mobile.consumer.common.util.forcekill.AppStatusManager;
import com.evvotra.mobile.consumer.common.util.glideSetup.GlideLoader;
import com.evvotra.mobile.consumer.common.widget.PaperButton;
import com.evvotra.mobile.consumer.common.widget.UpdateDialog;
import com.evvotra.mobile.consumer.login.LoginActivity_;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.Seller;
import com.evvotra.mobile.consumer.model.UserObject;
import com.evvotra.mobile.consumer.model.VersionCheckBack;
import com.evvotra.mobile.consumer.my.ModifyMobileActivity_;
import com.evvotra.mobile.consumer.seller.SellerDetailActivity_;
import com.evvotra.mobile.consumer.seller.ViewSellerHolder;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import me.yokeyword.fragmentation.SupportActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as NetworkCallback for its own NetworkImpl, which is built with this activity as both
 * context and callback. Subclasses override parseJson to handle their own paths.
 */
public class BaseActivity extends SupportActivity implements NetworkCallback, StartActivity {


    /**
     * Status bar styles that setStatusBar(ToolbarType) applies.
     */
    public enum ToolbarType {
        PRIMARY, BLACK, WHITE, TRANSPARENT;
    }

    public static int statusBarType;

    protected View.OnClickListener mOnClickUser = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object obj = v.getTag();

            String strPhone = (String) obj;


        }
    };


    /**
     * Inflates against the list so the divider gets list layout params without being attached,
     * then adds it as a non-selectable footer.
     */
    protected void listViewAddFootSection(ListView listView) {

        View header = this.getLayoutInflater().inflate(com.evvotra.mobile.consumer.R.layout.divide_bottom_15, listView, false);
        listView.addFooterView(header, null, false);
    }

    /**
     * Same as the footer helper, but adds the top divider layout as a non-selectable header.
     */
    protected void listViewAddHeaderSection(ListView listView) {

        View header = this.getLayoutInflater().inflate(com.evvotra.mobile.consumer.R.layout.divide_top_15, listView, false);
        listView.addHeaderView(header, null, false);
    }

    /**
     * Process data from the http response.
     *
     * @param code         0-正确获取
     *                     -1-链接失败
     * @param jsonObject   json response
     * @param relativeUrl  relative url
     * @param requestCode  RequestCode
     * @param extraContext extra context
     */
    @Override
    public void parseJson(int code, JSONObject jsonObject, String relativeUrl, int requestCode, Object extraContext)
            throws JSONException {

        // Logs every response body together with the concrete activity class that received it.
        Log.e("NetClient:", "page <" + this.getClass().getName() + "> ---- JSONObject =  " + jsonObject.toString());

        // A 401 opens the login screen, but processing still goes on below, so a 401 on a known
        // path also reaches that path's branch.
        if (code == 401) {
            LoginActivity_.intent(this).start();
        }
        // This string must match the path key that checkUpdate passes. The version number is added
        // only to the request URL, not to the key, so this comparison works for any installed
        // version.
        if (relativeUrl.equals("https://api.consumer.example/api/portal/noa/upgrade/android?versionCode=")) {
            if (code == 0) {
                // A non-null data section means an update is offered and shows UpdateDialog. A
                // null one means the app is current, and that toast appears only when checkUpdate
                // was called with tips set to true.
                VersionCheckBack back = new Gson().fromJson(jsonObject.toString(), VersionCheckBack.class);
                if (back.getData() != null) {
                    UpdateDialog updateDialog = new UpdateDialog(this);
                    updateDialog.injectData(back.getData());
                    updateDialog.show();
                } else if (showTips) {
                    showButtomToast("当前已是最新版本");
                }
            }
        } else if (relativeUrl.equals("https://api.consumer.example/api/portal/na/seller/subscribe")) {
            // Closes the spinner that the subscribe button opened before posting, whether the call
            // succeeded or failed.
            hideLoading();
            if (code == 0) {
                JSONObject data = jsonObject.getJSONObject("data");
                // A data status of 0 confirms the booking. Any other status sends the user to the
                // mobile-number screen rather than showing an error.
                if (data.getInt("status") == 0){
                    showMiddleToast("已预约");
                }else{
                    ModifyMobileActivity_.intent(this).start();
                }
            } else {
                showErrorMsg(code, jsonObject);
            }

        }
    }

    /**
     * 访问网络分页读取
     *
     * @param myUrl  访问地址url
     * @param myPath 刷新类型
     */
    protected void getNextPageNetwork(String myUrl, String myPath) {
        // Unlike the other request helpers, this does not create networkImpl lazily, so it relies
        // on onCreate having finished its normal branch.
        networkImpl.getNextPageNetwork(myUrl, myPath);
    }

    /**
     * Creates networkImpl on demand, so this can run even when onCreate took the restart branch
     * and skipped setup.
     */
    protected void postNetwork(String myUrl, HttpEntity entity, String myPath) {
        if (networkImpl == null) {
            networkImpl = new NetworkImpl(this, this);
        }
        // When offline, no request is sent, and NetworkImpl reports the failure for the same path
        // key that a real response would use.
        if (CheckNetInfo.isNetConnect(this)) {
            try {
                String strUrl;
                // The body is read only to log it; a null entity is logged with a fixed
                // placeholder text.
                if (entity != null) {
                    strUrl = StringUtils.Inputstr2Str_Reader(entity.getContent(), "utf-8");
                } else {
                    strUrl = "没有参数";
                }
                Log.e(" NetClient: POST", "page <" + this.getClass().getName() + "> ---- Url =  " + myUrl + "\n params = " + strUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Request code -1 and a null extra context mark a request that has no caller-specific
            // tag.
            networkImpl.loadData(myUrl, entity, myPath, -1, null, NetworkImpl.Request.Post);
        } else {
            networkImpl.noNetWorkCallBack(myPath);
        }
    }

    protected void putNetwork(String myUrl, HttpEntity entity, String myPath) {
        if (networkImpl == null) {
            networkImpl = new NetworkImpl(this, this);
        }
        if (CheckNetInfo.isNetConnect(this)) {
            try {
                String strUrl;
                if (entity != null) {
                    strUrl = StringUtils.Inputstr2Str_Reader(entity.getContent(), "utf-8");
                } else {
                    strUrl = "没有参数";
                }
                Log.e(" NetClient: PUT", "page <" + this.getClass().getName() + "> ---- Url =  " + myUrl + "\n params = " + strUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }

            networkImpl.loadData(myUrl, entity, myPath, -1, null, NetworkImpl.Request.Put);
        } else {
            networkImpl.noNetWorkCallBack(myPath);
        }
    }

    protected void deleteNetwork(String myUrl, HttpEntity entity, String myPath) {

        if (networkImpl == null) {
            networkImpl = new NetworkImpl(this, this);
        }
        if (CheckNetInfo.isNetConnect(this)) {
            try {
                String strUrl;
                if (entity != null) {
                    strUrl = StringUtils.Inputstr2Str_Reader(entity.getContent(), "utf-8");
                } else {
                    strUrl = "没有参数";
                }
                Log.e(" NetClient: DELETE", "page <" + this.getClass().getName() + "> ---- Url =  " + myUrl + "\n params = " + strUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }

            networkImpl.loadData(myUrl, entity, myPath, -1, null, NetworkImpl.Request.Delete);
        } else {
            networkImpl.noNetWorkCallBack(myPath);
        }
    }


    /**
     * GET with no body, no request code and no extra context; the result arrives in parseJson
     * under myPath.
     */
    @Override
    public void getNetwork(String myUrl, String myPath) {

        if (networkImpl == null) {
            networkImpl = new NetworkImpl(this, this);
        }
        if (CheckNetInfo.isNetConnect(this)) {

            Log.e(" NetClient: GET", "page <" + this.getClass().getName() + "> ---- Url =  " + myUrl);

            networkImpl.loadData(myUrl, null, myPath, -1, null, NetworkImpl.Request.Get);
        } else {
            networkImpl.noNetWorkCallBack(myPath);
        }
    }

    /**
     * Same as the two-argument GET, but the caller's requestCode and extraContext are passed along
     * so parseJson can tell apart several requests to one path.
     */
    protected void getNetwork(String myUrl, String myPath, int requestCode, Object extraContext) {

        if (networkImpl == null) {
            networkImpl = new NetworkImpl(this, this);
        }
        if (CheckNetInfo.isNetConnect(this)) {
            Log.e(" NetClient: GET", "page <" + this.getClass().getName() + "> ---- Url =  " + myUrl);

            networkImpl.loadData(myUrl, null, myPath, requestCode, extraContext, NetworkImpl.Request.Get);

        } else {
            networkImpl.noNetWorkCallBack(myPath);
        }
    }

    /**
     * Uses the URL itself as the path key, so the response must be matched by its full URL, query
     * string included.
     */
    public void getNetwork(String myUrl) {

        if (networkImpl == null) {
            networkImpl = new NetworkImpl(this, this);
        }
        if (CheckNetInfo.isNetConnect(this)) {
            Log.e(" NetClient: GET", "page <" + this.getClass().getName() + "> ---- Url =  " + myUrl);
            networkImpl.loadData(myUrl, null, myUrl, -1, null, NetworkImpl.Request.Get);
        } else {
            // In the offline case the callback gets an empty path, not the URL, so a handler keyed
            // on the URL will not see this failure.
            networkImpl.noNetWorkCallBack("");
        }
    }



    /**
     * Paging state is kept per path inside NetworkImpl. Both paging queries expect networkImpl to
     * exist already.
     */
    protected boolean isLoadingFirstPage(String path) {
        return networkImpl.isLoadingFirstPage(path);
    }

    protected boolean isLoadingLastPage(String path) {
        return networkImpl.isLoadingLastPage(path);
    }


    private NetworkImpl networkImpl;
    protected Context context;
    protected LayoutInflater mInflater;
    protected FootUpdate mFootUpdate = new FootUpdate();
    private ProgressDialog mProgressDialog;

    SingleToast mSingleToast;
    private long subscribeSellerId;

    KProgressHUD hud = null;

    /**
     * Returns true when this launch came from a link carrying a non-empty sellerId. With no link
     * data, it returns true only if an earlier link launch already recorded that status.
     */
    protected boolean isOutOpenFromH5() {
        //判断否通过html5打开的
        Uri uri = getIntent().getData();
        String sellerId = null;
        if (null == uri) {
            if (AppStatusManager.getInstance().getAppStatus() == AppStatusConstant.STATUS_OUT_OPEN_BY_HTML5) {
                return true;
            }
            return false;
        } else {
            // Any link data marks the app as opened from HTML5, even when sellerId is missing.
            // Later plain launches then pass the check above and are not restarted.
            sellerId = uri.getQueryParameter("sellerId");
            //把打开的状态放到缓存中，防止二次进入
            AppStatusManager.getInstance().setAppStatus(AppStatusConstant.STATUS_OUT_OPEN_BY_HTML5);
            if (sellerId != null && !sellerId.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts MainActivity_ with FLAG_ACTIVITY_NEW_TASK and closes this screen.
     */
    protected void restartApp() {
        //跳入新的主页面
        MainActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
        finish();
    }

    /**
     * True only when AppStatusManager holds the force-killed status.
     */
    protected boolean isForceOut() {
        if (AppStatusManager.getInstance().getAppStatus() == AppStatusConstant.STATUS_FORCE_KILLED) {
            return true;
        }
        return false;
    }

    /**
     * Need Login or not
     */
    protected boolean needLogin() {
        // Returns false by default. A subclass that returns true gets chkLogin during onCreate,
        // which opens login and finishes the screen when no user is signed in.
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("vat", "isForceOut = " + AppStatusManager.getInstance().getAppStatus());
        // isOutOpenFromH5 is called here for logging as well as in the check below. Because it
        // writes the app status, this call alone already records a link launch.
        Log.e("vat", "isOutFromH5 = " + isOutOpenFromH5());

        // Push start-up runs before the branch, so it happens on the restart path too.
        PushAgent.getInstance(this).onAppStart();

        // A force-killed process that was not opened from a link is restarted. Then none of the
        // fields below are set, including context, mSingleToast, mProgressDialog and mInflater.
        if (!isOutOpenFromH5() && isForceOut()) {
            restartApp();
        } else {
            // The fields from here on are available to subclasses only after super.onCreate
            // returns through this branch.
            context = this;

            setStatusBar();

            setTitle(null);

            // Runs before the toast and network helpers are created, so toLogin can finish the
            // screen before the rest of setup.
            if (needLogin()) {
                // Login required
                chkLogin();
            }


            /**
             * 提示
             */
            mSingleToast = new SingleToast(this);

            /**
             * 网络
             */
            networkImpl = new NetworkImpl(this, this);

            // Indeterminate and not cancelable, so the user can close this dialog only through
            // showProgressBar(false).
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);

            mInflater = getLayoutInflater();

            // Must come after networkImpl is assigned, because initSetting forwards to it.
            initSetting();

            UnreadNotify.update(this);


            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setElevation((GlobalUnit.ACTIONBAR_SHADOW));
            }
        }
    }

    /**
     * Dismisses the progress dialog before the window goes away, because a dialog still showing
     * after its activity is destroyed leaks its window.
     */
    @Override
    protected void onDestroy() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        GlobalSetting.getInstance().removeMessageNoNotify();
        super.onDestroy();
    }

    /**
     * Empty hook that onCreate calls. Subclasses override it, for example to call
     * setStatusBar(ToolbarType).
     */
    protected void setStatusBar() {
    }


    protected void showDialog(String myTitle, String myContent, DialogInterface.OnClickListener myOnClickListener) {
        this.showDialog(myTitle, myContent, myOnClickListener, null);
    }

    protected void showDialog(String myTitle, String myContent, DialogInterface.OnClickListener myOnClickListener1, DialogInterface.OnClickListener myOnClickListener2) {
        this.showDialog(myTitle, myContent, myOnClickListener1, myOnClickListener2, "确定", "取消");
    }

    protected void showDialog(String myTitle, String myContent, DialogInterface.OnClickListener myOnClickListener1, DialogInterface.OnClickListener myOnClickListener2, String myBtn1, String myBtn2) {
        this.showDialog(myTitle, myContent, myOnClickListener1, myOnClickListener2, null, myBtn1, myBtn2, "");
    }

    /**
     * Positive and negative buttons are added whenever their labels are non-null, even if their
     * listeners are null. The neutral button needs both a listener and a non-empty label, so the
     * shorter overloads, which pass null and "", never show it.
     */
    protected void showDialog(String myTitle, String myContent, DialogInterface.OnClickListener myOnClickListener1, DialogInterface.OnClickListener myOnClickListener2, DialogInterface.OnClickListener myOnClickListener3,
                              String myBtn1, String myBtn2, String myBtn3) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(myTitle)
                .setMessage(myContent);
        if (myBtn1 != null) {
            alertDialog.setPositiveButton(myBtn1, myOnClickListener1);
        }
        if (myBtn2 != null) {
            alertDialog.setNegativeButton(myBtn2, myOnClickListener2);
        }
        if (myOnClickListener3 != null && !myBtn3.isEmpty()) {
            alertDialog.setNeutralButton(myBtn3, myOnClickListener3);
        }
        alertDialog.show();
    }

    public void showButtomToast(String myStr) {
        mSingleToast.showButtomToast(myStr);
    }

    public void showMiddleToast(int strResId) {
        mSingleToast.showMiddleToast(strResId);
    }

    public void showMiddleToast(String myStr) {
        mSingleToast.showMiddleToast(myStr);
    }

    public void showMiddleToastLong(String myStr) {
        mSingleToast.showMiddleToastLong(myStr);
    }

    public void showButtomToast(int strResId) {
        mSingleToast.showButtomToast(strResId);
    }

    protected void iconfromNetwork(ImageView myImage, String myURL) {
        GlideLoader.loadImage(this, myURL, myImage);
    }

    /**
     * Cancellable by default; the three-argument form lets callers turn that off.
     */
    public void showLoading(Context context, String label) {
        showLoading(context, label, true);
    }

    /**
     * One KProgressHUD is reused until hideLoading clears it. The context and cancellable
     * arguments only take effect on the call that creates it, while later calls just change the
     * label and show it again. Exceptions are caught and printed, so a failed show does not crash
     * the caller.
     */
    public void showLoading(Context context, String label, boolean cancellable) {
        try {
            if (hud == null) {
                hud = KProgressHUD.create(context)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setCancellable(cancellable);
            }
            hud.setLabel(label);
            hud.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoading(Context context) {
        showLoading(context, "请稍等...");
    }

    public void hideLoading() {
        try {
            if (hud != null) {
                hud.dismiss();
                // Clearing the reference makes the next showLoading build a new HUD with that
                // call's context and cancellable setting.
                hud = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setActionBarTitle(String myTitle) {
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(myTitle);
        }
    }

    protected void setActionBarTitle(int strResId) {
        setActionBarTitle(getString(strResId));
    }

    /**
     * Needs mProgressDialog from onCreate; it is null before that, on the restart path and after
     * onDestroy.
     */
    protected void showProgressBar(boolean myShow) {
        this.showProgressBar(myShow, "");
    }

    public void showProgressBar(boolean myShow, String myTitle) {
        if (myShow) {
            mProgressDialog.setMessage(myTitle);
            mProgressDialog.show();
        } else {
            // hide keeps the dialog for reuse with a new message; only onDestroy dismisses it.
            mProgressDialog.hide();
        }
    }

    protected void showProgressBar(boolean myShow, int strId) {
        this.showProgressBar(myShow, getString(strId));
    }

    protected void showProgressBar(int strId) {
        this.showProgressBar(true, getString(strId));
    }

    /**
     * -1 means the connection failed and shows the fixed connect_service_fail text. Any other flag
     * shows the server message from Global.getErrorMsg, and nothing appears when that message is
     * empty.
     */
    public void showErrorMsg(int errorFlag, JSONObject response) {
        if (errorFlag == -1) {
            showButtomToast(R.string.connect_service_fail);
        } else {
            String errMsg = Global.getErrorMsg(response);
            if (!errMsg.isEmpty()) {
                showButtomToast(errMsg);
            }
        }
    }

    /**
     * Same rules as showErrorMsg, but the toast appears in the middle of the screen.
     */
    public void showErrorMsgMiddle(int errorFlag, JSONObject response) {
        if (errorFlag == -1) {
            showMiddleToast(R.string.connect_service_fail);
        } else {
            String errMsg = Global.getErrorMsg(response);
            if (!errMsg.isEmpty()) {
                showMiddleToast(errMsg);
            }
        }
    }

    public void cancelRequestByTag(String tag) {
        MyAsyncHttpClient.createClient(this).cancelRequestsByTAG(tag, true);
    }

    protected void initSetting() {
        networkImpl.initSetting();
    }

    /**
     * The home button acts like Back. Because true is returned for every item, any other menu item
     * is also treated as handled here, unless a subclass overrides this method.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

        }
        return true;

    }

    protected void setPageData(String extraContext, boolean myNewAdd) {
        networkImpl.setPageData(extraContext, myNewAdd);
    }


    /**
     * WHITE pairs a white bar with light-mode icons. PRIMARY and BLACK pair their colours with
     * dark mode. TRANSPARENT only makes the bar transparent, and null changes nothing.
     */
    protected void setStatusBar(ToolbarType toolbarType) {
        //设置 toolbar 类型 PRIMARY(主题色) BLACK(黑色) WHITE(白色)
        if (toolbarType == ToolbarType.WHITE) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
            StatusBarUtil.setLightMode(this);
        } else if (toolbarType == ToolbarType.PRIMARY) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.primary_color), 0);
            StatusBarUtil.setDarkMode(this);
        } else if (toolbarType == ToolbarType.BLACK) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.black), 0);
            StatusBarUtil.setDarkMode(this);
        } else if (toolbarType == ToolbarType.TRANSPARENT) {
            StatusBarUtil.setTransparent(this);
        }
    }

    /**
     * 是否已经登录
     *
     * @return true-yes, false-no
     */
    protected boolean hasLogin() {
        // Signed in means a user object exists and its id is positive; an id of 0 counts as signed
        // out.
        return (MyApp.sUserObject != null) && MyApp.sUserObject.id > 0;
    }

    /**
     * Check user login info
     */
    protected void chkLogin() {
        if (!hasLogin()) {
            // Login required
            toLogin();
        }
    }

    public void toLogin() {
        toLogin(true);
    }

    /**
     * Passing false keeps this screen in the back stack, so the user returns to it after logging
     * in.
     */
    public void toLogin(boolean destoryCurrent) {
        LoginActivity_.intent(this).start();
        if (destoryCurrent)
            finish();
    }

    /**
     * Fills one seller row. shopType 1 shows the membership-card panel p2; every other type shows
     * the progress panel p1 with a bar sized from seller.percent.
     */
    public void setSellerHolder(Context context, ViewSellerHolder viewSellerHolder, Seller seller) {

        iconfromNetwork(viewSellerHolder.imageView1, seller.pic);

        viewSellerHolder.textView1.setText(seller.title);
        viewSellerHolder.textView2.setText(seller.resume);

        viewSellerHolder.textDistance.setText(seller.distance);

        if (seller.shopType == 1) {
            viewSellerHolder.p1.setVisibility(View.GONE);
            viewSellerHolder.p2.setVisibility(View.VISIBLE);
            viewSellerHolder.cardText.setText(seller.discount + "折会员卡");
            viewSellerHolder.card_status_text.setText(Html.fromHtml("<font color='#F35C18'>23人</font> 正在使用"));
            iconfromNetwork(viewSellerHolder.avatar1, "http://cdn.consumer.example/avatar1.jpeg");
            iconfromNetwork(viewSellerHolder.avatar2, "http://cdn.consumer.example/avatar2.jpeg");
            iconfromNetwork(viewSellerHolder.avatar3, "http://cdn.consumer.example/avatar3.jpeg");
            iconfromNetwork(viewSellerHolder.avatar4, "http://cdn.consumer.example/avatar4.jpeg");

        } else {
            viewSellerHolder.p1.setVisibility(View.VISIBLE);
            viewSellerHolder.p2.setVisibility(View.GONE);
            viewSellerHolder.percentText.setText(seller.percent + "%");
            // The bar width is the screen width minus a 65 dp margin, scaled by percent. With
            // sWidthPix 1080, a margin that converts to 195 px and a percent of 40, this gives
            // (1080 - 195) * 40 / 100.0 = 354.0, which is cast to 354 px.
            int p = (int) ((MyApp.sWidthPix - DensityUtil.dip2px(context, 65)) * seller.percent / 100.0);
            viewSellerHolder.hasVv
                    .getLayoutParams().width =
                    p;
            viewSellerHolder.status_text.setText(Html.fromHtml("还差<font color='#F35C18'>11.5万</font> 即可瓜分<font color='#F35C18'>2万现金</font>"));
        }

        // The row opens the seller detail screen for seller.id, using the context passed in rather
        // than this activity.
        viewSellerHolder.linearLayout1.setOnClickListener(v -> {
            SellerDetailActivity_.intent(context).sellerId(seller.id).start();
        });
    }


    /**
     * State for the subscribe sheet. The dialog and its hint text view are replaced on each
     * showSubscribe, while the picker and the HTML template are built once and kept.
     */
    private DialogPlus subscribeDialog = null;
    private TextView ll_set_hint_text = null;
    private String bubbleSubscribr = null;
    private TimePickerView pvTime = null;

    /**
     * Stores sellerId in a field, which the submit button reads at click time. The sheet is built
     * fresh on every call, but it reuses the cached time picker and the bubble.html template.
     */
    public void showSubscribe(String moreNotice, long sellerId) {
        subscribeSellerId = sellerId;
        initTimePicker();
        initBubble();
        subscribeDialog = DialogPlus.newDialog(this)
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(new ViewHolder(R.layout.subscribe_dialog))
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        View v = subscribeDialog.getHolderView();

        WebView webview = (WebView) v.findViewById(R.id.web);
        // An absent notice, including the literal text "null", hides the web view.
        if (moreNotice == null || moreNotice.isEmpty() || moreNotice.equals("null")) {
            webview.setVisibility(View.GONE);
        } else {
            webview.setVisibility(View.VISIBLE);
            // Puts the notice into the template at the ${webview_content} placeholder. This
            // depends on initBubble having loaded the template.
            String newContent = bubbleSubscribr.replace("${webview_content}", moreNotice);
            // 加载数据
            webview.loadDataWithBaseURL(null, newContent, "text/html", "UTF-8", null);
            webview.setWebViewClient(new CustomWebViewClient(context, moreNotice));
        }

        ll_set_hint_text = v.findViewById(R.id.ll_set_hint_text);
        RelativeLayout relativeLayout1 = v.findViewById(R.id.relativeLayout1);

        // Both the row and the hint text open the shared picker. Its callback writes to whatever
        // ll_set_hint_text holds at selection time, which is this sheet's view, because the field
        // was just reassigned.
        relativeLayout1.setOnClickListener(view -> pvTime.show());
        ll_set_hint_text.setOnClickListener(view -> {
            pvTime.show();
        });
        PaperButton paperButton = v.findViewById(R.id.button1);
        paperButton.setOnClickListener(view -> {
            // Signed-out users go to login and the current screen stays open, so they come back to
            // this activity.
            if (MyApp.sUserObject.id > 0) {

                String mSubscribeTime = ll_set_hint_text.getText().toString();
                // No time chosen leaves the sheet open with a prompt and sends nothing.
                if (mSubscribeTime.isEmpty()) {
                    showMiddleToast("请选择预约时间");
                    return;
                }
                try {
                    JSONObject payJson = new JSONObject();
                    payJson.put("sellerId", subscribeSellerId);
                    payJson.put("subscribeTime", mSubscribeTime);
                    // Posts {"sellerId", "subscribeTime"} as UTF-8 JSON. The path key is the one
                    // that parseJson's subscribe branch matches, and that branch also hides the
                    // spinner shown here.
                    StringEntity strEntity = new StringEntity(payJson.toString(), "UTF-8");
                    showLoading(this);
                    postNetwork("https://api.consumer.example/api/portal/na/seller/subscribe", strEntity, "https://api.consumer.example/api/portal/na/seller/subscribe");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The sheet closes after the post is started, even if building the request threw.
                subscribeDialog.dismiss();
            } else {
                toLogin(false);
            }


        });

        subscribeDialog.show();
    }

    /**
     * Loads bubble.html from assets only once. If reading fails, the error is logged and the
     * template stays null.
     */
    private void initBubble() {
        if (bubbleSubscribr == null) {
            try {
                InputStream reader = getAssets().open("bubble.html");
                bubbleSubscribr = Global.readTextFile(reader);
            } catch (Exception e) {
                Global.errorLog(e);
            }
        }
    }

    /**
     * Builds the picker once and reuses it for later sheets. The range starts now and ends 30 days
     * later.
     */
    private void initTimePicker() {
        if (pvTime == null) {
            //时间选择器
            Calendar startDate = Calendar.getInstance();
            //结束时间
            Calendar endDate = Calendar.getInstance();
            // Calendar is lenient by default, so a day past the month's end rolls over. Setting
            // day 45 in a 30-day month, for example, gives the 15th of the next month.
            int day = startDate.get(Calendar.DAY_OF_MONTH) + 30;
            endDate.set(Calendar.DAY_OF_MONTH, day);

            // The type array shows year, month, day, hour and minute and hides seconds, which
            // matches the yyyy-MM-dd HH:mm text written on selection.
            pvTime = new TimePickerBuilder(this, (date, v) -> {//选中事件回调

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String time = format.format(date);
                ll_set_hint_text.setText(time);
            })
                    .setType(new boolean[]{true, true, true, true, true, false})
                    .setRangDate(startDate, endDate)
                    .isDialog(true)
                    .build();
            // In dialog mode the picker is stretched to full width with no side margins and placed
            // at the bottom, with a slide animation and a light dim.
            Dialog mDialog = pvTime.getDialog();
            if (mDialog != null) {

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);

                params.leftMargin = 0;
                params.rightMargin = 0;
                pvTime.getDialogContainerLayout().setLayoutParams(params);

                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                    dialogWindow.setDimAmount(0.1f);
                }
            }
        }
    }

    /**
     * Set by checkUpdate and read later in parseJson to decide whether an "up to date" toast is
     * shown.
     */
    private boolean showTips = false;

    /**
     * Sends the installed versionCode to the upgrade endpoint. With versionCode 57, the request
     * URL ends in "versionCode=57", while the path key stays the bare prefix.
     */
    protected void checkUpdate(boolean tips) {
        showTips = tips;
        // Used when the package lookup fails, so the request still goes out with version 1.
        Integer versionCode = 1;
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);

            versionCode = packInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        getNetwork("https://api.consumer.example/api/portal/noa/upgrade/android?versionCode=" + versionCode,
                "https://api.consumer.example/api/portal/noa/upgrade/android?versionCode=");
    }

    /**
     * Rebuilds the signed-in user from the "lb" JSON text. It uses the response's "token" when
     * present and otherwise keeps the current user's token, which requires MyApp.sUserObject to be
     * non-null in that case.
     */
    protected void loginSuccess(JSONObject jsonObject) {
        String wechatToken = jsonObject.optString("token");
        String userInfos = jsonObject.optString("lb");
        com.alibaba.fastjson.JSONObject result = JSON.parseObject(userInfos);
        String token = null;

        if (!UtilsToolApproach.isEmpty(wechatToken)) {
            token = wechatToken;
        } else {
            token = MyApp.sUserObject.token;
        }

        // The new user is stored in memory and saved through AccountInfo before the login-success
        // broadcast is sent.
        MyApp.sUserObject = new UserObject(result, token);
        AccountInfo.saveAccount(this, MyApp.sUserObject);

        Log.d("aut", "userInfo：" + (MyApp.sUserObject.token != null ? "token set" : "no token"));
        Log.d("hlsh", "userInfo：" + MyApp.sUserObject.toString());
        sendBroadcast(new Intent("com.evvotra.mobile.consumer.receiver.login_success"));
    }

    /**
     * Pause and resume are reported to Umeng analytics for each screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
