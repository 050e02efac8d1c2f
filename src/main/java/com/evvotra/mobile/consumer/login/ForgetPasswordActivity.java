/*
 * Form for resetting a password with a phone number, an SMS code and a new password; the click
 * handlers check the fields for emptiness and report the first gap in a toast.
 */
package com.evvotra.mobile.consumer.login;

import android.widget.Button;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 描述：忘记密码Activity
 */

@EActivity(R.layout.activity_forget_password)
public class ForgetPasswordActivity extends BaseActivity {
    @ViewById
    MaterialEditText username;
    @ViewById
    MaterialEditText code;
    @ViewById
    MaterialEditText password;
    @ViewById
    Button getCode;

    /**
     * Only checks that the phone number is filled in; an exception is logged, not thrown.
     */
    @Click
    void getCode() {
        try {
            if (username.getText().toString().isEmpty()) {
                showMiddleToast("手机号不能为空");
                return;
            }
        } catch (Exception ex) {
            Global.errorLog(ex);
        }
    }

    @Click
    void btnOk() {
        try {
            String uname = username.getText().toString();
            String mcode = code.getText().toString();
            String pswd = password.getText().toString();

            // Checks run in form order and stop at the first empty field, so only one message
            // shows at a time.
            if (uname.isEmpty()) {
                showMiddleToast("手机号不能为空");
                return;
            }
            if (mcode.isEmpty()) {
                showMiddleToast("短信验证码不能为空");
                return;
            }
            if (pswd.isEmpty()) {
                showMiddleToast("请填写您的新密码");
                return;
            }
        } catch (Exception ex) {
            Global.errorLog(ex);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Back always returns to LoginMobileActivity_ with the from_middle and to_middle
        // animations, and finish removes this screen from the stack.
        LoginMobileActivity_.intent(this).start();
        overridePendingTransition(R.anim.from_middle, R.anim.to_middle);
        finish();
    }

    @AfterViews
    void initView() {
        Global.setupUI(this, findViewById(R.id.main));
    }
}
