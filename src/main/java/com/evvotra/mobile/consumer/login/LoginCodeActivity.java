/*
 * Collects a phone number and a code, checks that neither is empty, then starts WeChat
 * authorization. The WeChat callback opens the invite code screen and closes this one. Back
 * returns to the phone-login screen with the middle transition.
 */
package com.evvotra.mobile.consumer.login;

import android.widget.Button;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.model.Sso;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 验证码登录
 */
@EActivity(R.layout.activity_login_code)
public class LoginCodeActivity extends BaseLoginActivity {
    @ViewById
    Button getCode;
    @ViewById
    MaterialEditText username, code;

    @Click
    void getCode() {
        // Shows a toast and returns when the phone field is empty; any exception, such as an
        // unbound field, goes to Global.errorLog.
        try {
            String phoneNumber = username.getText().toString();
            if (phoneNumber.isEmpty()) {
                showMiddleToast("\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
        } catch (Exception e) {
            Global.errorLog(e);
        }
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
            // Both fields must be non-empty before WeChat authorization is started.
            weixinLogin();
        } catch (Exception e) {
            Global.errorLog(e);
        }
    }

    @AfterViews
    void initView() {
        Global.setupUI(this, findViewById(R.id.main));
    }

    @Override
    public void onBackPressedSupport() {
        // Back is replaced by a forward move to the phone-login screen, and this screen is closed.
        LoginMobileActivity_.intent(this).start();
        overridePendingTransition(R.anim.from_middle, R.anim.to_middle);
        finish();
    }

    @Override
    protected void loginCallback(Sso sso) {
        InviteCodeActivity_.intent(this).start();
        finish();
    }
}
