/*
 * Lets a signed-in user change the phone number bound to the account in two network steps: getCode
 * posts the typed number to ask for an SMS code, and btnOk posts the number together with the
 * entered code. Both replies arrive in parseJson, which tells them apart by url. A code reply
 * starts a 60-second TimeCount that locks the send button. A modify reply writes newNum into the
 * shared user object, saves it, sends a login broadcast and closes the screen, so newNum carries
 * the submitted number from btnOk to parseJson.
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

/**
 * 修改手机号
 *
 */
@EActivity(R.layout.activity_modify_mobile)
public class ModifyMobileActivity extends BaseActivity {

    /**
     * Phone number and SMS code inputs. They are assigned by the subclass's view lookup before any
     * click listener is attached, so the handlers can read them without null checks.
     */
    @ViewById
    MaterialEditText username, code;

    @ViewById
    Button getCode;

    /**
     * Holds the number sent by the most recent btnOk call, for parseJson to store on success. It
     * must be set before the modify request is posted. It starts empty, not null.
     */
    private String newNum = "";

    @Click
    void getCode() {
        try {
            // Trimmed here, as in btnOk, so spaces do not count toward the 11 characters.
            String mobile = username.getText().toString().trim();
            if (mobile.isEmpty()) {
                showMiddleToast("手机号不能为空");
                return;
            }
            // Only a lower bound is checked, and digits are not verified: a 12-character entry
            // passes, while "1380013800" (10 characters) gets the format toast.
            if (mobile.length() < 11) {
                showMiddleToast("请输入正确格式的手机号");
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("phone", mobile);
                StringEntity stringEntity = new StringEntity(jsonObject.toString(),
                        "UTF-8");
                // The loading indicator stays up until parseJson hides it when the reply comes
                // back.
                showLoading(this);
                postNetwork("https://api.example/api/user//noa/sms/code", stringEntity,
                        "https://api.example/api/user//noa/sms/code");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Global.errorLog(e);
        }
    }

    @Click
    void btnOk() {
        try {
            // Kept in the field, trimmed, so parseJson stores exactly the value that was sent.
            newNum = username.getText().toString().trim();
            String mobileCode = code.getText().toString();
            if (newNum.isEmpty()) {
                showMiddleToast("手机号不能为空");
                return;
            }
            if (newNum.length() < 11) {
                showMiddleToast("请输入正确格式的手机号");
                return;
            }
            if (mobileCode.isEmpty()) {
                showMiddleToast("短信验证码不能为空");
                return;
            }
            // The sameness check is skipped when no current mobile is stored, so an account
            // without one accepts any number of 11 or more characters.
            if (!TextUtils.isEmpty(MyApp.sUserObject.mobile) && MyApp.sUserObject.mobile.equals(newNum)) {
                showMiddleToast("新手机号与原手机相同，请更换其他号码");
                return;
            }

            // The body becomes {"newNum":"…","newCode":"…"}. The code is sent untrimmed, unlike
            // the number.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("newNum", newNum);
            jsonObject.put("newCode", mobileCode);
            StringEntity stringEntity = new StringEntity(jsonObject.toString(),
                    "UTF-8");
            postNetwork("https://api.example/api/user/na/member/mobile/modify", stringEntity,
                    "https://api.example/api/user/na/member/mobile/modify");
            showLoading(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @AfterViews
    void initView() {
        // Set-up stops when isForceOut reports true. That check is inherited from BaseActivity.
        if (isForceOut()) return;
        Global.setupUI(this, findViewById(R.id.main));
    }


    /**
     * Current countdown, null until the first successful code reply.
     */
    private TimeCount time;

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching getCode after the activity has been
        // destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * Inner, not static, so its callbacks can reach the getCode button. Each tick disables the
     * button and shows the remaining seconds. Finishing re-enables it with a resend label.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            getCode.setText("重新发送");
            getCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            getCode.setClickable(false);
            // Integer division rounds down: with 59,600 ms left the label reads "59秒后重发".
            getCode.setText(millisUntilFinished / 1000 + "秒后重发");

        }
    }

    /**
     * resultCode > 0 means failure. Otherwise the reply is routed by url, which must equal the exact
     * string given to postNetwork, double slash included.
     */
    @Override
    public void parseJson(int resultCode, JSONObject jsonObject, String url,
                          int requestCode, Object extraContext) throws JSONException {
        // Hidden before branching, so the spinner clears on success and on failure alike.
        hideLoading();
        if (resultCode > 0) {
            showErrorMsg(resultCode, jsonObject);
        } else {
            if (url.equals("https://api.example/api/user/na/member/mobile/modify")) {
                // The in-memory user is updated first and then persisted through
                // AccountInfo.saveAccount, so both hold the new number.
                MyApp.sUserObject.mobile = newNum;
                AccountInfo.saveAccount(this, MyApp.sUserObject);
                showButtomToast("手机已绑定");
                // Sends the login action so that receivers registered for it see the changed
                // account, then the screen closes.
                sendBroadcast(new Intent("com.evvotra.mobile.consumer.receiver.login"));
                finish();
            } else if (url.equals("https://api.example/api/user//noa/sms/code")) {
                // A total of 60000 ms in 1000 ms steps gives about sixty label updates before
                // onFinish.
                time = new TimeCount(60000, 1000);//构造CountDownTimer对象,从60秒开始算
                time.start();
            }
        }
    }

}
