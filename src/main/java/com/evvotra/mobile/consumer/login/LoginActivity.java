/*
 * Offers two ways into the login flow: the mobile button hands off to the phone-login screen, and
 * the WeChat button starts the inherited weixinLogin, whose result arrives in loginCallback.
 * loginCallback keeps the returned Sso and posts its identifiers to the login endpoint. parseJson
 * then routes on the response's data.status to registration, phone binding, invite-code entry or a
 * finished login. After a finished login that has a phone number, ShowPay reads the clipboard and
 * may open a seller order screen.
 */
package com.evvotra.mobile.consumer.login;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.model.Sso;
import com.evvotra.mobile.consumer.my.BindMobileActivity_;
import com.evvotra.mobile.consumer.my.ModifyInviteActivity_;
import com.evvotra.mobile.consumer.seller.SellerOrder2Activity_;

import cz.msebera.android.httpclient.entity.StringEntity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登录
 */
@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseLoginActivity {
    /**
     * Set in loginCallback and handed to the registration screen when the server answers with
     * status 1; it is null until the WeChat callback has run.
     */
    private Sso sso = null;
    @Extra
    Boolean isShowNewSit = false;

    @AfterViews
    void initView() {
        // Mirrors the extra into the app-wide flag on every view setup, so a launch without the
        // extra resets the flag to false.
        if (isShowNewSit) {
            MyApp.setIsFlagNewSite(true);
        } else {
            MyApp.setIsFlagNewSite(false);
        }
    }

    @Click
    void btn_mobile() {
        LoginMobileActivity_.intent(this).start();
        // The phone-login screen is started and this one closed, so going back from there does not
        // return here.
        finish();
    }

    @Click
    void btn_wechat() {
        weixinLogin();
    }

    @Override
    protected void loginCallback(Sso sso) {
        // Builds a type "1" request from the WeChat identifiers and posts it, with the same URL
        // used as both target and tag, because parseJson matches responses on that tag. If
        // anything throws before postNetwork, the error is only printed and no loading indicator
        // is shown.
        try {
            this.sso = sso;
            JSONObject json = new JSONObject();
            json.put("type", "1");
            json.put("union_id", sso.unionid);
            json.put("open_id", sso.openid);
            json.put("wx_token", sso.token);
            json.put("os", 0);
            json.put("avatar", sso.avatar);
            StringEntity se = new StringEntity(json.toString(), "UTF-8");
            postNetwork("https://api.app.example/api/user/noa/auth/user/login/v2", se,
                    "https://api.app.example/api/user/noa/auth/user/login/v2");
            // The loading indicator is shown after posting and is hidden at the start of
            // parseJson.
            showLoading(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void parseJson(int what, JSONObject jsonObject, String url, int total, Object object) throws JSONException {
        // The superclass sees every response first, and the loading indicator is then hidden
        // whatever the outcome.
        super.parseJson(what, jsonObject, url, total, object);
        hideLoading();
        // A positive what marks a failed request and shows the error; zero or negative values go
        // on to the success handling.
        if (what > 0) {
            showErrorMsg(what, jsonObject);
        } else {
            if (url.equals("https://api.app.example/api/user/noa/auth/user/login/v2")) {
                JSONObject dataJsonObj = jsonObject.optJSONObject("data");
                if (dataJsonObj != null) {
                    // optInt returns 0 when "status" is missing, so a data object without it takes
                    // the existing-user branch below.
                    int status = dataJsonObj.optInt("status");
                    if (status == 1) {//1注册
                        RegisterActivity_.intent(this).sso(sso).start();
                        finish();
                    } else if (status == 0) {//个人用户信息
                        String phoneNumber = "";
                        try {
                            // "lb" carries a JSON string nested in the data object. Malformed
                            // contents are swallowed and leave phoneNumber empty, which leads to
                            // the bind-mobile branch.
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
                        loginSuccess(dataJsonObj);
                        String mobile = MyApp.sUserObject.mobile;
                        if (UtilsToolApproach.isEmpty(mobile)) {//不存在手机号，跳转到绑定手机号短信验证码模块
                            PhoneVcodeActivity_.intent(this).start();
                        } else {//存在手机号,跳转到输入邀请码模块

                            ModifyInviteActivity_.intent(context).extra("isFromLoginMoile",true).start();
                        }
                        finish();
                    }
                }

            }
        }
    }
    /**
     * Reads the text of the first clipboard item; any failure, such as an empty clipboard or a
     * non-text item, turns into "". Only exactly two comma-separated parts whose second is
     * "sellerPayAndroid" and whose first parses to a positive long act. For example,
     * "42,sellerPayAndroid" opens the seller order screen for seller 42 and passes "42" to
     * Global.copy, while "abc,sellerPayAndroid" or "42,other" do nothing.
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
            // String.split drops trailing empty strings, so "42," yields one part and fails the
            // length check; the array is never null.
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
                            // Parse failures (-1) and zero or negative ids are skipped.
                            if (sellerId > 0) {
                                SellerOrder2Activity_.intent(LoginActivity.this).sellerId(sellerId).start();
                                Global.copy(LoginActivity.this, sellerId + "");
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }

        }
    }

}
