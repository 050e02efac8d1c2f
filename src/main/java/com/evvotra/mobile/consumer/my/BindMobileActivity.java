/*
 * Lets the user bind a new mobile number. getCode requests an SMS code for the entered number,
 * btnCommitOk sends the number with that code to the modify endpoint, and parseJson handles both
 * replies by matching the request URL. A successful code request starts a 60-second TimeCount that
 * keeps the code button disabled. A successful modify stores the number in MyApp.sUserObject,
 * saves the account, broadcasts the login action and closes the screen. The field newNum carries
 * the submitted number from btnCommitOk to parseJson.
 */
package com.evvotra.mobile.consumer.my;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;

import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.rengwuxian.materialedittext.MaterialEditText;

import cz.msebera.android.httpclient.entity.StringEntity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_bind_mobile)
public class BindMobileActivity extends BaseActivity {
    @ViewById
    MaterialEditText username, code;
    @ViewById
    Button getCode;
    /**
     * The countdown is created by each successful code request and cancelled in onDestroy, so
     * ticks stop touching the button once the screen is gone.
     */
    private TimeCount time;

    private String newNum = "";

    @Click
    void getCode() {
        try {
            // This local variable hides the field newNum, so requesting a code leaves the field
            // untouched.
            String newNum = username.getText().toString().trim();
            // Length is checked only against a minimum of 11. The text is trimmed here, as in
            // btnCommitOk.
            if (newNum.isEmpty()) {
                showMiddleToast("手机号不能为空");
            } else if (newNum.length() < 11) {
                showMiddleToast("请输入正确格式的手机号");
            } else {
                try {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("phone", newNum);
                    StringEntity entity = null;
                    entity = new StringEntity(jsonObj.toString(), "UTF-8");

                    showLoading(this);
                    // parseJson checks this same URL string to tell this reply apart from the
                    // modify reply.
                    postNetwork("https://backend.example/api/user//noa/sms/code", entity, "https://backend.example/api/user//noa/sms/code");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            Global.errorLog(ex);
        }

    }

    @Click
    void btnOk() {
        btnCommitOk();
    }

    private void btnCommitOk() {
        try {
            // Kept in the field because parseJson writes it into the user object after the server
            // accepts it.
            newNum = username.getText().toString().trim();
            String mNewCode = code.getText().toString();

            if (newNum.isEmpty()) {
                showMiddleToast("手机号不能为空");
            } else if (newNum.length() < 11) {
                showMiddleToast("请输入正确格式的手机号");
            } else if (mNewCode.isEmpty()) {
                showMiddleToast("短信验证码不能为空");
            } else if (!TextUtils.isEmpty(MyApp.sUserObject.mobile) && (MyApp.sUserObject.mobile.equals(newNum))) {
                showMiddleToast("新手机号与原手机相同，请更换其他号码");
            } else {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("newNum", newNum);
                jsonObj.put("newCode", mNewCode);
                StringEntity entity = new StringEntity(jsonObj.toString(), "UTF-8");
                postNetwork("https://backend.example/api/user/na/member/mobile/modify", entity, "https://backend.example/api/user/na/member/mobile/modify");

                showLoading(this);
            }

        } catch (Exception ex) {
            try {
                ex.printStackTrace();
            } catch (Exception e) {
                Global.errorLog(e);
            }
        }

    }

    @AfterViews
    void initView() {
        // Global.setupUI runs only when isForceOut() reports false.
        if (isForceOut()) return;
        Global.setupUI(this, findViewById(R.id.main));
    }

    @Override
    public void parseJson(int errorCode, JSONObject jsonObject, String url, int resultCode, Object object) throws JSONException {
        // The loading indicator is hidden for every reply, success or error, before the branching
        // below.
        hideLoading();
        if (errorCode > 0) {
            showErrorMsg(errorCode, jsonObject);
        } else {
            if (url.equals("https://backend.example/api/user/na/member/mobile/modify")) {
                MyApp.sUserObject.mobile = newNum;
                AccountInfo.saveAccount(this, MyApp.sUserObject);
                showButtomToast("手机已绑定");
                sendBroadcast(new Intent("com.evvotra.mobile.consumer.receiver.login"));
                finish();
            } else if (url.equals("https://backend.example/api/user//noa/sms/code")) {
                // Counts 60000 ms in steps of 1000 ms; the button is disabled while it counts down
                // and made clickable again in onFinish.
                time = new TimeCount(60000, 1000);
                time.start();
            }

        }

    }

    @Override
    public void onBackPressedSupport() {
        // A back press runs the same validation and submit as the OK button rather than leaving
        // the screen; the screen finishes only from parseJson after a successful modify.
        back();
    }

    private void back() {
        btnCommitOk();
    }

    @Override
    protected void onDestroy() {
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCode.setText("重新发送");
            getCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCode.setClickable(false);
            // Shows whole seconds left by integer division; for example, 59999 ms left gives 59.
            getCode.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }
}
