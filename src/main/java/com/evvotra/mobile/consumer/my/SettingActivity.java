/*
 * Settings screen for the logged-in user. It shows push, auto-update and netless toggles backed by
 * AccountInfo, the cache size, the inviter, the masked mobile number and the WeChat and Alipay
 * binding names read from MyApp.sUserObject, and it handles cache clearing, logout and Alipay
 * binding. Network replies arrive in parseJson keyed by the action string given to getNetwork or
 * postNetwork, so each step chains to the next through its action. Alipay binding runs app_login,
 * then the SDK AuthTask on a worker thread, then mHandler on the main thread, then the login call
 * and finally the modify call. strNick carries the nickname between the last two steps.
 */
package com.evvotra.mobile.consumer.my;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.google.gson.Gson;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.util.AuthResult;
import com.evvotra.mobile.consumer.common.widget.ListItem1;
import com.evvotra.mobile.consumer.login.BaseLoginActivity;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.AliUserBean;
import com.evvotra.mobile.consumer.model.Sso;
import com.evvotra.mobile.consumer.model.UserObject;
import com.zcw.togglebutton.ToggleButton;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_setting)
public class SettingActivity extends BaseLoginActivity {
    /**
     * Holds the nickname taken from the Alipay login reply. It is copied into the user object only
     * after the modify call returns responseCode 0.
     */
    String strNick="";
   

    @ViewById
    ListItem1 ll_clear_cache;
    @ViewById
    ListItem1 ll_push;
    @ViewById
    ListItem1 ll_netless;
    @ViewById
    ListItem1 ll_allow_update;
    @ViewById
    ListItem1 ll_invite_member;
    @ViewById
    ListItem1 ll_modify_mobile;
    @ViewById
    ListItem1 ll_address;

    @ViewById
    ListItem1 ll_wechat_bind;
    @ViewById
    ListItem1 ll_alipay_bind;

    private ToggleButton setPush;
    private ToggleButton setAllowUpdate;
    private ToggleButton setNetless;

    @Click void ll_check_update() {
        checkUpdate(true);
    }
 
    @Click void ll_invite_member() {
    	  // A null parentId and 999999999 are treated alike, matching the "unset" branch in
    	  // initView. Only those users open ModifyInviteActivity_; for anyone else the click does
    	  // nothing.
    	  if(MyApp.sUserObject.parentId==null || MyApp.sUserObject.parentId==999999999)
    	  {
    		  ModifyInviteActivity_.intent(context).extra("isFromLoginMoile", false).start();
    	  }
     
    }

    @Click void ll_modify_mobile() {
        ModifyMobileActivity_.intent(this).start();
    }

    @Click void ll_wechat_bind() {
    	
    }

    @Click void ll_alipay_bind() {
        // The nickname counts as unbound when it is null, empty, or the text "null" in any of
        // three casings. An unbound account starts the app_login request at once; otherwise a
        // dialog asks before rebinding.
        if(MyApp.sUserObject.ali_nickname == null || MyApp.sUserObject.ali_nickname.isEmpty() ||
                MyApp.sUserObject.ali_nickname.equals("null") || MyApp.sUserObject.ali_nickname.equals("NULL") || MyApp.sUserObject.ali_nickname.equals("Null")){
            getNetwork("https://api.portal-service.example/api/portal/noa/alipay/app_login","https://api.portal-service.example/api/portal/noa/alipay/app_login");
        }else{
            new AlertDialog.Builder(this)
                    .setMessage("绑定新的支付宝？")
                    .setPositiveButton("立即更换", (dialog, whichButton) -> {
                        getNetwork("https://api.portal-service.example/api/portal/noa/alipay/app_login","https://api.portal-service.example/api/portal/noa/alipay/app_login");
                    })
                    .setNegativeButton("暂不更换", null)
                    .show();
        }




    }


    @Click void ll_clear_cache() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.clear_cache_message)
                .setPositiveButton("确定", (dialog, whichButton) -> {
                    // Deletes the contents of both the internal and the external cache directory,
                    // then recounts so the item shows the new size.
                    File[] dirs = getAllCacheDir();
                    for (File dir: dirs) {
                        deleteFiles(dir);
                    }
                    showMiddleToast("清除缓存成功");
                    updateCacheSize();
                }).setNegativeButton("取消", null).show();
    }

    @Click void btnLogout() {
        new AlertDialog.Builder(this)
                .setMessage("退出当前账号?")
                .setPositiveButton("确定", (dialog, whichButton) -> {
                    // The loading indicator is hidden in parseJson when the logout reply arrives.
                    showLoading(this);
                    getNetwork("https://api.portal-service.example/api/user/noa/auth/member/logout", "https://api.portal-service.example/api/user/noa/auth/member/logout");
                }).setNegativeButton("取消", null).show();
    }

    @AfterViews void initView() {
        // When isForceOut() is true, nothing below runs and the toggles and labels are left as
        // they were.
        if (isForceOut()) return;

        // Each toggle shows the value saved in AccountInfo and writes back on change. Because
        // onResume calls initView again, the state and listeners are reapplied on every resume.
        setPush = ll_push.getSwitch();
        if (AccountInfo.getNeedPush(this)) {
            setPush.setToggleOn();
        } else {
            setPush.setToggleOff();
        }
        setPush.setOnToggleChanged(isChecked -> AccountInfo.setNeedPush(this,isChecked));

        setAllowUpdate = ll_allow_update.getSwitch();
        if (AccountInfo.getAllowUpdate(this)) {
            setAllowUpdate.setToggleOn();
        } else {
            setAllowUpdate.setToggleOff();
        }
        setAllowUpdate.setOnToggleChanged(isChecked -> AccountInfo.setAllowUpdate(this, isChecked));

        setNetless = ll_netless.getSwitch();
        if (AccountInfo.getNetless(this)) {
            setNetless.setToggleOn();
        } else {
            setNetless.setToggleOff();
        }
        setNetless.setOnToggleChanged(isChecked -> AccountInfo.setNetless(this,isChecked));

        updateCacheSize();

        // Same unset rule as ll_invite_member. A bound user sees parentName, or a fixed label when
        // parentName is empty or the text "null".
        if(MyApp.sUserObject.parentId==null || MyApp.sUserObject.parentId==999999999)
        {
            ll_invite_member.setDescText("未设置");
            ll_invite_member.showIndicator(true);
        }
        else
        {
            ll_invite_member.setDescText(TextUtils.isEmpty(MyApp.sUserObject.parentName)||TextUtils.equals(MyApp.sUserObject.parentName,"null")?"已绑定":MyApp.sUserObject.parentName);
            ll_invite_member.showIndicator(false);
        }

        ll_modify_mobile.setDescText(Global.beautyMobile(MyApp.sUserObject.mobile));
        ll_wechat_bind.setDescText(MyApp.sUserObject.wechat_nickname == null || MyApp.sUserObject.wechat_nickname.isEmpty()
                ||MyApp.sUserObject.wechat_nickname.equals("null") ||  MyApp.sUserObject.wechat_nickname.equals("NULL")||
                MyApp.sUserObject.wechat_nickname.equals("Null")? "未绑定" :
                MyApp.sUserObject.wechat_nickname);
        ll_alipay_bind.setDescText(MyApp.sUserObject.ali_nickname == null || MyApp.sUserObject.ali_nickname.isEmpty()
                ||MyApp.sUserObject.ali_nickname.equals("null")||MyApp.sUserObject.ali_nickname.equals("NULL")||
                MyApp.sUserObject.ali_nickname.equals("Null") ? "未绑定" :
                MyApp.sUserObject.ali_nickname);
    }

    @Override protected void onResume() {
        super.onResume();
        // Re-running initView keeps the labels in step with MyApp.sUserObject as it stands at each
        // resume, and it also triggers a fresh cache count.
        initView();
    }

    @Override
    protected void loginCallback(Sso sso){
        showMiddleToast("绑定微信回调："+sso.nickname);

    }
    @Override
    public void parseJson(int responseCode, JSONObject json, String action, int index, Object userData) throws JSONException {
        // The base class handles the reply first; each block below then matches exactly one action
        // string.
        super.parseJson(responseCode,json,action,index,userData);
        if (action.equals("https://api.portal-service.example/api/portal/noa/alipay/app_login")) {
            // The data field holds the signed string for the SDK. authV2 blocks until the user
            // finishes, so it runs on a new thread and passes its result map to mHandler with what
            // = 2.
            String sign = json.getString("data");
            Runnable authRunnable = () -> {
                AuthTask authTask = new AuthTask(SettingActivity.this);
                Map<String, String> result = authTask.authV2(sign, true);
                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                mHandler.sendMessage(msg);
            };
            Thread authThread = new Thread(authRunnable);
            authThread.start();
        }

        if(action.equals("https://api.portal-service.example/api/portal/noa/alipay/login")){
            // The user body is itself a JSON string, parsed with Gson. When the nickname is null,
            // empty or "null", the user_id is sent as name instead, but strNick still keeps the
            // raw nickname for the modify step.
            String body = json.getJSONObject("data").getJSONObject("user").getString("body");
            Gson gson = new Gson();
            AliUserBean aliUserBean = gson.fromJson(body,AliUserBean.class);
            JSONObject params = new JSONObject();
            strNick = aliUserBean.getAlipay_user_info_share_response().getNick_name();
            params.put("name",strNick==null || strNick.isEmpty() || strNick.equals("null")?aliUserBean.getAlipay_user_info_share_response().getUser_id():strNick);
            params.put("userId", aliUserBean.getAlipay_user_info_share_response().getUser_id());
            postNetwork("https://api.portal-service.example/api/user/na/member/alipay/modify", new StringEntity(params.toString(),"UTF-8"),"https://api.portal-service.example/api/user/na/member/alipay/modify");
        }
        if(action.equals("https://api.portal-service.example/api/user/na/member/alipay/modify")){
            // The nickname is saved only when responseCode is 0; it is persisted with saveAccount
            // and the label is recomputed with the same unbound rule.
            if(responseCode==0){
                MyApp.sUserObject.ali_nickname=strNick;
                AccountInfo.saveAccount(this, MyApp.sUserObject);
                ll_alipay_bind.setDescText(MyApp.sUserObject.ali_nickname == null || MyApp.sUserObject.ali_nickname.isEmpty()
                        ||MyApp.sUserObject.ali_nickname.equals("null") ||MyApp.sUserObject.ali_nickname.equals("NULL")||
                        MyApp.sUserObject.ali_nickname.equals("Null") ? "未绑定" :
                        MyApp.sUserObject.ali_nickname);
            }

        }

        if (action.equals("https://api.portal-service.example/api/user/noa/auth/member/logout")) {
            hideLoading();
            // Logout completes only when responseCode is 0 and data is true. The saved account is
            // then cleared, the in-memory user is replaced by an empty UserObject, and the screen
            // finishes; in every other case the server message is shown.
            if (responseCode == 0) {
                try {
                    if (json.getBoolean("data")) {
                        AccountInfo.saveAccount(SettingActivity.this, null);
                        MyApp.sUserObject = new UserObject();
                        SettingActivity.this.finish();
                    } else {
                        showButtomToast(json.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showButtomToast(json.getString("message"));
            }
        }
    }
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                @SuppressWarnings("unchecked")
                AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                // 判断resultStatus 为“9000”且result_code
                // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    String result = authResult.getResult();
                    // Example: a result containing "auth_code=abc123&scope=x" matches
                    // "auth_code=abc123&". substring(10, length - 1) then drops the 10-character
                    // prefix and the trailing "&", giving "abc123". Each match posts its own login
                    // request, and a code with no "&" after it is not matched.
                    Pattern p = Pattern.compile("auth_code=.+?&");//正则表达式取值
                    Matcher m = p.matcher(result);
                    String code="";
                    while(m.find()) {
                        code = m.group();
                        String url = "https://api.portal-service.example/api/portal/noa/alipay/login?code="+code.substring(10,code.length()-1);
                        postNetwork(url,null,"https://api.portal-service.example/api/portal/noa/alipay/login");
                    }

                } else {
                    // 其他状态值则为授权失败
                    Toast.makeText(SettingActivity.this,"中途取消授权，绑定失败",Toast.LENGTH_SHORT).show();
                }
            }

        }
    };

    @Override
    protected boolean needLogin() {
        return true;
    }

    @Background
    void updateCacheSize() {
        long size = 0;
        for (File dir: getAllCacheDir()) {
            size += getFileSize(dir);
        }
        dispayCacheSize(String.format("%.2f MB", size / 1024.0 / 1024));
    }

    File[] getAllCacheDir() {
        // getExternalCacheDir can return null, which is why getFileSize and deleteFiles both
        // return early on a null argument.
        return new File[] { getCacheDir(), getExternalCacheDir()};
    }

    long getFileSize(File dir) {
        long size = 0;
        if (dir == null) return 0;
        // Recurses into directories and sums file lengths, so the total counts only file bytes,
        // not directory entries.
        if (dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                size += getFileSize(file);
            }
        } else {
            size += dir.length();
        }
        return size;
    }

    void deleteFiles(File dir) {
        if (dir == null) {
            return;
        }
        // Children are deleted before their directory because File.delete removes a directory only
        // when it is empty.
        if (dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                deleteFiles(file);
            }
            dir.delete();
        } else if (dir.isFile()) {
            dir.delete();
        }
    }

    /**
     * This is called from the background size count; the subclass posts it to the UI thread before
     * the view is touched.
     */
    @UiThread void dispayCacheSize(String size) {
        ll_clear_cache.setDescText(size);
    }
}
