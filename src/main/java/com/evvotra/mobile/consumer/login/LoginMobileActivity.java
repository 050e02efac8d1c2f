/*
 * Logs in with a phone number and an SMS code. getCode checks the number and posts it to the SMS
 * endpoint, and a successful reply starts a 60-second countdown that locks the button. btnOk posts
 * a type "2" login, and parseJson routes on data.status: 2 starts WeChat authorization, whose
 * callback opens the invite screen for result 3000, while 0 and 8 follow the same paths as the
 * WeChat login. onActivityResult closes this screen when the invite screen answers 3000, and
 * onDestroy cancels the timer.
 */
package com.evvotra.mobile.consumer.login;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.Button;

import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.model.Sso;
import com.evvotra.mobile.consumer.my.BindMobileActivity_;
import com.evvotra.mobile.consumer.my.ModifyInviteActivity_;
import com.evvotra.mobile.consumer.seller.SellerOrder2Activity_;
import com.rengwuxian.materialedittext.MaterialEditText;

import cz.msebera.android.httpclient.entity.StringEntity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号短信验证码登录
 */

@EActivity(R.layout.activity_login_mobile)
public class LoginMobileActivity extends BaseLoginActivity {
    @ViewById
    MaterialEditText username, password, code;
    @ViewById
    Button getCode;
    /**
     * Created on each successful SMS reply and cancelled in onDestroy.
     */
    private TimeCount time;

    /**
     * 短信验证码
     */
    @Click
    void getCode() {
        try {
            // smsCode holds the text of the username field, which is the phone number the code is
            // sent to.
            String smsCode = username.getText().toString();
            if (smsCode.isEmpty()) {
                showMiddleToast("\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            // Only a lower bound is checked: a 10-character entry is rejected, while any 11 or
            // more characters pass.
            if (smsCode.length() < 11) {
                showMiddleToast("\u8bf7\u8f93\u5165\u6b63\u786e\u683c\u5f0f\u7684\u624b\u673a\u53f7");
                return;
            }
            try {
                JSONObject json = new JSONObject();
                json.put("phone", smsCode);
                StringEntity se = new StringEntity(json.toString(), "UTF-8");
                // Unlike btnOk, the loading indicator is shown before posting.
                showLoading(this);
                // The URL contains a double slash and also serves as the response tag. parseJson
                // compares the exact string, so both copies must stay identical.
                postNetwork("https://api.app.example/api/user//noa/sms/code", se,
                        "https://api.app.example/api/user//noa/sms/code");// 发送验证码短信
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Global.errorLog(e);
        }
    }

    @Click
    void login_code() {
        LoginCodeActivity_.intent(this).start();
        overridePendingTransition(R.anim.from_middle, R.anim.to_middle);
        // The code-login screen is opened with the middle transition, and this screen closes.
        finish();
    }

    @Click
    void forget_password() {
        // This screen stays open beneath the password-reset screen.
        ForgetPasswordActivity_.intent(this).start();
    }

    @Click
    void btnOk() {
        try {
            String phoneNumber = username.getText().toString();
            String vcode = code.getText().toString();

            if (phoneNumber.isEmpty()) {
                showMiddleToast("\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            if (vcode.isEmpty()) {
                showMiddleToast("\u77ed\u4fe1\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            // The request carries type "2" with the typed phone number and code; os is always 0.
            JSONObject json = new JSONObject();
            json.put("type", "2");
            json.put("username", phoneNumber);
            json.put("sms_code", vcode);
            json.put("os", 0);
            StringEntity se = new StringEntity(json.toString(), "UTF-8");
            postNetwork("https://api.app.example/api/user/noa/auth/user/login/v2", se,
                    "https://api.app.example/api/user/noa/auth/user/login/v2");
            showLoading(this);
        } catch (Exception e) {
            Global.errorLog(e);
        }
    }

    @AfterViews
    void initView() {
        Global.setupUI(this, findViewById(R.id.main));
    }

    @Override
    public void parseJson(int what, JSONObject jsonObject, String url, int total, Object object) throws JSONException {
        super.parseJson(what, jsonObject, url, total, object);
        hideLoading();
        // The error check sits inside each URL branch, so responses tagged with any other URL are
        // ignored even when they fail.
        if (url.equals("https://api.app.example/api/user/noa/auth/user/login/v2")) {
            if (what > 0) {
                showErrorMsg(what, jsonObject);
            } else {
                JSONObject dataJsonObj = jsonObject.optJSONObject("data");
                if (dataJsonObj != null) {
                    // optInt returns 0 when "status" is missing, so such a response takes the
                    // existing-user branch.
                    int status = dataJsonObj.optInt("status");
                    if (status == 2) {//2=需要微信授权
                        // The authorization result arrives in loginCallback, which forwards the
                        // Sso together with the typed phone number and code.
                        weixinLogin();
                    } else if (status == 0) {
                        String phoneNumber = "";
                        try {
                            // A malformed "lb" string is swallowed and leaves phoneNumber empty,
                            // which leads to the bind-mobile branch.
                            String lbStr = dataJsonObj.optString("lb");
                            if (!UtilsToolApproach.isEmpty(lbStr)) {
                                JSONObject lbJson = new JSONObject(lbStr);
                                phoneNumber = lbJson.optString("mobile");
                            }
                        } catch (Exception e) {
                        }
                        if (UtilsToolApproach.isEmpty(phoneNumber)) {//没有手机号，跳转到绑定手机号
                            loginSuccess(dataJsonObj);
                            finish();
                            BindMobileActivity_.intent(this).start();
                        } else {
                            showMiddleToast("\u767b\u5f55\u6210\u529f");
                            loginSuccess(dataJsonObj);
                            finish();
                            ShowPay();
                        }
                    } else if (status == 8) {
                        // The user is logged in before MyApp.sUserObject.mobile is read; an empty
                        // value leads to SMS verification, and otherwise to the invite screen.
                        loginSuccess(dataJsonObj);
                        String mobile = MyApp.sUserObject.mobile;
                        if (UtilsToolApproach.isEmpty(mobile)) {//不存在手机号，跳转到绑定手机号短信验证码模块
                            PhoneVcodeActivity_.intent(this).start();
                        } else {//存在手机号，跳转到输入邀请码模块
                            ModifyInviteActivity_.intent(context).extra("isFromLoginMoile",true).start();
                        }
                        finish();
                    }
                }
            }
        } else if (url.equals("https://api.app.example/api/user//noa/sms/code")) {
            if (what > 0) {
                showErrorMsg(what, jsonObject);
            } else {//短信验证码发送成功
                // 60000 ms in total with a tick every 1000 ms, so the button stays locked for
                // about a minute after a successful send.
                time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
                time.start();// 开始计时
            }
        }
    }


    /**
     * Acts only on clipboard text of the form "id,sellerPayAndroid" with a positive numeric id.
     * For example, "42,sellerPayAndroid" opens the seller order screen for seller 42 and passes
     * "42" to Global.copy; anything else, including a read failure, does nothing.
     */
    private void ShowPay() {
        String content = null;
        try {
            ClipboardManager manage = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData cdA = manage.getPrimaryClip();
            content = cdA.getItemAt(0).getText().toString();
        } catch (Exception e) {
            content = "";
        }
        if (!UtilsToolApproach.isEmpty(content)) {
            // String.split drops trailing empty parts, so "42," gives one element and fails the
            // length check.
            String[] infos = content.split(",");
            if (infos != null) {
                try {
                    if (infos.length == 2) {
                        if (infos[1].equals("sellerPayAndroid")) {//判断是否是商户码

                            long sellerId = -1;
                            try {
                                sellerId = Long.parseLong(infos[0]);
                            } catch (NumberFormatException e) {
                                sellerId = -1;
                            }
                            // Parse failures stay at -1, and zero or negative ids are skipped.
                            if (sellerId>0){
                                SellerOrder2Activity_.intent(LoginMobileActivity.this).sellerId(sellerId).start();
                                Global.copy(LoginMobileActivity.this,sellerId+"");
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }

        }
    }


    @Override
    protected void loginCallback(Sso sso) {
        try {
            // The phone number and code are read from the fields when the callback fires, so edits
            // made after pressing OK are what the invite screen receives.
            InviteCodeActivity_.intent(this).sso(sso)//第三方认证成功的对象
                    .smsCode(code.getText().toString())//短信验证码
                    .mobile(username.getText().toString())//手机号
                    .startForResult(3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 3000; any other result leaves this
        // screen open.
        if (requestCode == 3000 && resultCode == 3000) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching getCode after the activity is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * An inner class, so it updates the outer activity's getCode button directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval); // 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the button text and makes it clickable again once the full 60 seconds have
            // passed.
            getCode.setText("\u91cd\u65b0\u53d1\u9001");
            getCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Clickability is reset on every tick, and the label shows whole seconds by integer
            // division; for example, 59500 ms shows 59.
            getCode.setClickable(false);
            getCode.setText(millisUntilFinished / 1000 + "\u79d2\u540e\u91cd\u53d1");
        }
    }

}
