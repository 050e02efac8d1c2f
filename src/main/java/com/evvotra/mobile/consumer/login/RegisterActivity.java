/*
 * Registration screen that sends a phone number and an SMS code together with the identity fields
 * of the sso extra, optionally under an inviter found by invite code. initView fills the invite
 * code from the clipboard, and a QR scan result can fill it later. A TextWatcher re-runs the
 * inviter lookup as the code is edited, and a successful lookup shows the inviter panel and sets
 * parentId and type. getCode and regist post JSON bodies, and parseJson dispatches each response
 * by comparing its request string with the endpoint URLs. The SMS-code reply starts a 60-second
 * resend countdown, and a successful registration logs in and may chain coupon-activity requests
 * before finish(). The isShow flag decides whether a failed response shows an error or silently
 * hides the inviter panel.
 */
package com.evvotra.mobile.consumer.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.TwoDCode.CommonScanActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.WebActivity_;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.RoundImageView;
import com.evvotra.mobile.consumer.model.InviteNewActivitiesMode;
import com.evvotra.mobile.consumer.model.InviterBean;
import com.evvotra.mobile.consumer.model.RepurchaseVouchersMode;
import com.evvotra.mobile.consumer.model.Sso;
import com.rengwuxian.materialedittext.MaterialEditText;

import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.protocol.HTTP;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {


    @ViewById
    MaterialEditText username;
    @ViewById
    MaterialEditText invite_code;
    @ViewById
    TextView jump;
    @ViewById
    MaterialEditText code;
    @ViewById
    Button getCode;//获取验证码
    @ViewById
    ConstraintLayout cl_ps;//上级个人信息布局
    @ViewById
    RoundImageView head;//上级头像
    @ViewById
    TextView nick;//上级昵称
    @ViewById
    TextView licenseText;

    @ViewById
    ImageButton scanQr;

    /**
     * regist dereferences this extra for the social identity and profile fields, so whoever starts
     * this screen must supply it.
     */
    @Extra
    Sso sso;

    private boolean isClipData = false; //用于判断剪切版邀请码是否获取到，不能修改邀请码

    /**
     * Stays -1 until a lookup succeeds, and returns to -1 whenever the inviter panel is hidden;
     * regist sends the parent fields only while it is above zero.
     */
    private Long parentId = Long.valueOf(-1); //上级id
    /**
     * Filled from the lookup result; after registration, a value of 1 together with a positive
     * parentId selects the new-member coupon query.
     */
    private Integer type = 0;   //上级分享类型

    /**
     * Parsed from the second clipboard field; a value above zero after registration takes the
     * invite-member activity path ahead of the type-based one.
     */
    private Long activityId = Long.valueOf(-1); //活动id

    /**
     * A fresh instance is created on each successful SMS-code response; onDestroy cancels the one
     * held here.
     */
    private TimeCount time;

    /**
     * 是否弹框
     */
    private boolean isShow = true;

    /**
     * Each message clears isClipData and re-runs the lookup, so a successful result from it leaves
     * the invite field and scan button enabled.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isClipData = false;
            queryPersonMess();
        }

    };

    /**
     * One-shot timer of one second whose onFinish posts an empty message to mHandler.
     */
    private CountDownTimer timer = new CountDownTimer(1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            mHandler.sendMessage(Message.obtain());

        }
    };

    @Click
    void scanQr() {
        toCapture();
    }

    /**
     * The scanner opens directly only if camera, read-storage and write-storage are all granted;
     * if any one is missing, all three are requested with code 0 and onRequestPermissionsResult
     * continues.
     */
    private void toCapture() {
        if (
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        ) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        } else {
            goScanner();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result, the camera entry, is checked, so denied storage permissions
        // do not stop the scanner from opening.
        switch (requestCode) {
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goScanner();
                }
            }
        }
    }

    private void goScanner() {
        Intent intent = new Intent(this, CommonScanActivity.class);
        // Request code 19 is matched again in onActivityResult.
        startActivityForResult(intent, 19);
    }

    @Click
    void getCode() {
        try {
            // An empty phone stops with a toast before any request is made.
            String phone = username.getText().toString();
            if (phone.isEmpty()) {
                showMiddleToast("手机号不能为空");
                return;
            }
            try {
                JSONObject object = new JSONObject();
                object.put("phone", phone);
                StringEntity se = new StringEntity(object.toString(), HTTP.UTF_8);
                // isShow true makes parseJson show any failure of this request to the user.
                isShow = true;
                // The same URL string is passed as the tag and compared in parseJson, so both
                // copies must stay identical, character for character.
                postNetwork("https://app.example/api/user//noa/sms/code", se, "https://app.example/api/user//noa/sms/code");
                showLoading(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Global.errorLog(e);
        }
    }

    @Click
    void btnOk() {
        regist();
    }

    /**
     * An empty phone or an empty code stops with a toast. The body combines the form input, the
     * sso identity and profile fields and, only when parentId > 0, the inviter's parentType and
     * parentId; os is fixed at 0.
     */
    private void regist() {
        try {
            String phone = username.getText().toString();
            String codeStr = code.getText().toString();
            if (phone.isEmpty()) {
                showMiddleToast("手机号不能为空");
                return;
            }
            if (codeStr.isEmpty()) {
                showMiddleToast("短信验证码不能为空");
                return;
            }
            JSONObject object = new JSONObject();
            object.put("username", phone);
            object.put("smsCode", codeStr);
            object.put("unionId", sso.getUnionid());
            object.put("wxToken", sso.getToken());
            object.put("openId", sso.getOpenid());

            if (parentId > 0) {
                object.put("parentType", type);
                object.put("parentId", parentId);
            }
            object.put("os", 0);
            object.put("nickname", sso.getNickname());
            object.put("avatar", sso.getAvatar());
            object.put("sex", sso.getSex());
            StringEntity se = new StringEntity(object.toString(), HTTP.UTF_8);
            // Registration failures are shown to the user because isShow is set true here.
            isShow = true;
            postNetwork("https://app.example/api/user/noa/auth/user/register", se, "https://app.example/api/user/noa/auth/user/register");
            showLoading(this);
        } catch (Exception e) {
            Global.errorLog(e);
        }
    }

    @Click
    void licenseText() {
        // Opens the agreement page in WebActivity_ with a fixed title.
        WebActivity_.intent(this).url("https://app.example/#/license").title("用户注册服务协议").start();
    }

    @AfterViews
    void initView() {
        Global.setupUI(this, findViewById(R.id.main));

        // The HTML font tag colours only the bracketed agreement title.
        licenseText.setText(Html.fromHtml("注册代表您已同意<font color='#F45F04'>《示例APP用户协议》</font>"));

        // copy stays empty when the clipboard has no primary clip or its first item has no text,
        // because the resulting exception is caught.
        String copy = "";
        try {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            copy = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //剪切板只要链接时，判断是否粘贴以剪切板内容为准，注销与剪掉一起拷贝还需要判断
        if ((copy != null && !UtilsToolApproach.isEmpty(copy) && copy.length() >= 11) || (copy != null && copy.length() == 10)) {
            // Reached only for text of ten or more characters, since "length >= 11 or length ==
            // 10" amounts to length ≥ 10: a 9-character clip is ignored, a 10-character one is
            // parsed.
            String[] is4Copy = copy.split(",");
            // For four comma fields led by "4", e.g. "4,123,x,ABCDEFGHIJ": activityId becomes 123
            // (or -1 if the field is not numeric), the code becomes the fourth field, and the
            // clipboard is rewritten as "4,123,ABCDEFGHIJ".
            if (is4Copy != null && is4Copy.length == 4 && is4Copy[0].equals("4")) {
                try {
                    activityId = Long.parseLong(is4Copy[1]);
                } catch (NumberFormatException e) {
                    activityId = Long.valueOf(-1);
                }

                copy = is4Copy[3];
                try {
                    Global.copy(this, is4Copy[0] + "," + is4Copy[1] + "," + is4Copy[3]);
                } catch (Exception e) {

                }
            } else if (is4Copy != null && is4Copy.length == 3 && is4Copy[0].equals("4")) {
                // For three fields led by "4", e.g. "4,55,ABCDEFGHIJ": activityId becomes 55, the
                // third field is the code, and the clipboard is left unchanged.
                try {
                    activityId = Long.parseLong(is4Copy[1]);
                } catch (NumberFormatException e) {
                    activityId = Long.valueOf(-1);
                }
                copy = is4Copy[2];
            } else {
                // clipboard text without a second field is ignored
                try {
                    // When the second field is sellerPayAndroid (with exactly two fields) or
                    // sellerInviteAndroid, the first field becomes the code and is written back
                    // alone to the clipboard.
                    if ((is4Copy != null && is4Copy.length == 2 && is4Copy[1].equals("sellerPayAndroid")) || is4Copy[1].equals("sellerInviteAndroid")) {
                        copy = is4Copy[0];
                        Global.copy(this, is4Copy[0]);
                    }
                } catch (Exception e) {

                }
            }
            // The extracted code must also be ten or more characters long. isShow false keeps
            // lookup errors silent, and isClipData true makes a successful lookup lock the field.
            // The TextWatcher is only added below, so this setText triggers no extra lookup.
            if ((copy != null && !UtilsToolApproach.isEmpty(copy) && copy.length() >= 11) || (copy != null && copy.length() == 10)) {
                //开始自动填写，跳过带提示
                invite_code.setText(copy);
                isShow = false;
                cancelRequestByTag("https://app.example/api/user/noa/invite/get");
                isClipData = true;
                queryPersonMess();
            }

        }

        // Every edit cancels any pending lookup and hides the inviter panel, resetting parentId.
        // Only text of ten or more characters starts a new lookup, with errors silenced and
        // isClipData cleared, so the field stays editable.
        invite_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (TextUtils.isEmpty(charSequence)) {
                    cancelRequestByTag("https://app.example/api/user/noa/invite/get");
                    if (cl_ps.getVisibility() == View.VISIBLE) {
                        cl_ps.setVisibility(View.GONE);
                        parentId = Long.valueOf(-1);
                    }

                } else {
                    // Typing the tenth character sends the first query, and each later character
                    // cancels that query and sends a new one.
                    if (charSequence.length() == 10 || charSequence.length() >= 11) {   //判断什么时候查询数据库

                        cancelRequestByTag("https://app.example/api/user/noa/invite/get");
                        if (cl_ps.getVisibility() == View.VISIBLE) {
                            cl_ps.setVisibility(View.GONE);
                            parentId = Long.valueOf(-1);
                        }
                        isShow = false;
                        isClipData = false;
                        queryPersonMess();
                    } else {
                        cancelRequestByTag("https://app.example/api/user/noa/invite/get");
                        if (cl_ps.getVisibility() == View.VISIBLE) {
                            cl_ps.setVisibility(View.GONE);
                            parentId = Long.valueOf(-1);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * A request is sent only if the trimmed code passes UtilsToolApproach.getBooleVode and differs
     * from MyApp.sUserObject.invite_code; otherwise the panel and parentId keep their current
     * values.
     */
    private void queryPersonMess() {

        if (UtilsToolApproach.getBooleVode(invite_code.getText().toString().trim()) && !invite_code.getText().toString().trim().equals(MyApp.sUserObject.invite_code)) {
            // The tag omits the query string, so a cancel by that tag covers a lookup for any
            // code.
            getNetwork("https://app.example/api/user/noa/invite/get?code=" + invite_code.getText().toString().trim(), "https://app.example/api/user/noa/invite/get");
        }
    }

    @Override
    public void parseJson(int status, JSONObject o, String request, int id, Object ext) throws JSONException {
        super.parseJson(status, o, request, id, ext);
        hideLoading();
        if (request.equals("https://app.example/api/user/noa/auth/user/register")) {
            if (status > 0) {
                if (isShow) {
                    showErrorMsg(status, o);
                }
            } else {
                // Nothing happens unless data.status is 0. Then, for example, activityId 123 leads
                // to the invite-member query, activityId -1 with type 1 and parentId 88 leads to
                // the new-member query, and any other case finishes the screen.
                JSONObject xo = o.getJSONObject("data");
                if (xo != null && xo.optInt("status") == 0) {
                    showMiddleToast("登录成功");
                    loginSuccess(xo);
                    if (activityId > 0) {
                        getNetwork("https://app.example/api/portal/na/coupon/activity/invite/member?activityId=" + activityId, "https://app.example/api/portal/na/coupon/activity/invite/member?activityId=");
                    } else {
                        if (type == 1 && parentId > 0) {
                            getNetwork("https://app.example/api/portal/na/coupon/activity/search/new/member?sellerId=" + parentId, "https://app.example/api/portal/na/coupon/activity/search/new/member?sellerId=");
                        } else {
                            finish();
                        }
                    }
                }
            }
        } else if (request.equals("https://app.example/api/user//noa/sms/code")) {
            if (status > 0) {
                if (isShow) {
                    showErrorMsg(status, o);
                }
            } else {
                // Counts down 60 s in 1 s ticks; see TimeCount for the button text.
                time = new TimeCount(60000, 1000);//构造CountDownTimer对象
                time.start();
            }
        } else if (request.equals("https://app.example/api/user/noa/invite/get")) {
            // A lookup failure shows its error only when isShow is true; in silent mode it just
            // hides the panel and resets parentId.
            if (status > 0) {
                if (isShow) {
                    showErrorMsg(status, o);
                } else {
                    if (cl_ps.getVisibility() == View.VISIBLE) {
                        cl_ps.setVisibility(View.GONE);
                        parentId = Long.valueOf(-1);
                    }
                }
            } else {
                // On success, the inviter's avatar, name, id and type fill the panel, and a JSON
                // parse error falls back to the hidden panel with parentId -1.
                try {
                    InviterBean model = new Gson().fromJson(o.toString(), InviterBean.class);
                    iconfromNetwork(head, model.getData().getAvatar());
                    nick.setText(model.getData().getName());
                    parentId = model.getData().getUserId();
                    type = model.getData().getType();
                    cl_ps.setVisibility(View.VISIBLE);
                    // A code that came from the clipboard locks both the field and the scan
                    // button, so a successful clipboard lookup cannot be edited afterwards.
                    if (isClipData) {
                        invite_code.setEnabled(false);
                        scanQr.setEnabled(false);
                    } else {
                        invite_code.setEnabled(true);
                        scanQr.setEnabled(true);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    cl_ps.setVisibility(View.GONE);
                    parentId = Long.valueOf(-1);
                }

            }
        } else if (request.equals("https://app.example/api/portal/na/coupon/activity/search/new/member?sellerId=")) {   //活动特殊处理
            // Every outcome here finishes the screen except one: newSign 1 with a non-empty
            // activity list stores the model and clears MyApp.isGoMain. Then a price of, say, 9.9
            // finishes, while a null or 0.0 price claims the coupon through receiveCoupond.
            if (status > 0) {
                finish();
            } else {
                RepurchaseVouchersMode model = new Gson().fromJson(o.toString(), RepurchaseVouchersMode.class);
                if (model != null && model.getData() != null && model.getData().getNewSign() == 1) {
                    if (model.getData().getNewMemberActivities() != null && model.getData().getNewMemberActivities().size() > 0) {
                        MyApp.setRepurchaseVouchersMode(model);
                        MyApp.isGoMain = false;
                        if (model.getData().getPrice() != null && model.getData().getPrice() > 0D) {
                            finish();
                        } else {
                            receiveCoupond(model);
                        }
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        } else if (request.equals("https://app.example/api/portal/na/order/coupon/add")) {   //活动0元领券特殊
            // Success and failure of the zero-price claim both end the screen.
            if (status > 0) {
                finish();
            } else {
                finish();
            }
        } else if (request.equals("https://app.example/api/portal/na/coupon/activity/invite/member?activityId=")) {   //活动特殊处理
            // The invite guide flag is set on every branch. Only a non-empty data list stores the
            // model and chains receiveCoupond2; the screen finishes when that claim's response
            // arrives.
            if (status > 0) {
                MyApp.setIsFlagInviteNewGuide(true);
                finish();
            } else {
                InviteNewActivitiesMode model = new Gson().fromJson(o.toString(), InviteNewActivitiesMode.class);
                if (model != null && model.getData() != null && model.getData().size() > 0) {
                    MyApp.setIsFlagInviteNewGuide(true);
                    MyApp.setInviteNewGuide(model);
                    receiveCoupond2(model);
                    MyApp.isGoMain = false;
                } else {
                    MyApp.setIsFlagInviteNewGuide(true);
                    finish();
                }
            }
        } else if (request.equals("https://app.example/api/portal/na/order/coupon/invite/add")) {   //活动0元领券特殊
            // Either outcome of the invite coupon claim ends the screen.
            if (status > 0) {
                finish();
            } else {
                finish();
            }
        }
    }

    /**
     * Claims a single coupon of the found activity at zero cost, using the seller id as both
     * seller and sharer with sharerType 1; if building the body fails, the screen finishes just as
     * a response would.
     */
    void receiveCoupond(RepurchaseVouchersMode model) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sellerId", model.getData().getSellerId());
            jsonObject.put("activityId", model.getData().getId());
            jsonObject.put("count", 1);
            jsonObject.put("payTool", 0);
            jsonObject.put("payMoney", 0);
            jsonObject.put("sharerId", model.getData().getSellerId());
            jsonObject.put("sharerType", 1);
            StringEntity se = new StringEntity(jsonObject.toString(), HTTP.UTF_8);
            postNetwork("https://app.example/api/portal/na/order/coupon/add", se, "https://app.example/api/portal/na/order/coupon/add");
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Claims the invite coupon for the clipboard activityId with payTool 0; if building the body
     * fails, the screen finishes.
     */
    void receiveCoupond2(InviteNewActivitiesMode model) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("activityId", activityId);
            jsonObject.put("payTool", 0);
            StringEntity se = new StringEntity(jsonObject.toString(), HTTP.UTF_8);
            postNetwork("https://app.example/api/portal/na/order/coupon/invite/add", se, "https://app.example/api/portal/na/order/coupon/invite/add");
        } catch (Exception e) {
            finish();
        }
    }


    /**
     * Routes the back key to back(), whose body is empty, so the back key does not leave this
     * screen.
     */
    @Override
    public void onBackPressedSupport() {
        back();
    }

    private void back() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from updating getCode after the activity is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * onTick disables getCode and shows the whole seconds left: 45 300 ms remaining gives 45 by
     * integer division. onFinish restores the resend label and clickability.
     */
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
            getCode.setText(millisUntilFinished / 1000 + "秒后重发");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 19) {
            switch (resultCode) {
                // Result codes 20 and 21 from the scanner are handled alike and read the "result"
                // extra.
                case 20:
                case 21:
                    invite_code.setText(data.getStringExtra("result"));
                    //扫描的信息再跑一次
                    if ((!UtilsToolApproach.isEmpty(data.getStringExtra("result")) && data.getStringExtra("result").length() >= 11) || data.getStringExtra("result").length() == 10) {
                        //开始自动填写，跳过带提示
                        isShow = false;
                        // setText has already fired the TextWatcher, which may have started a
                        // lookup; cancelling by tag leaves only this one. isClipData false keeps
                        // the field editable after success.
                        cancelRequestByTag("https://app.example/api/user/noa/invite/get");
                        isClipData = false;
                        queryPersonMess();
                    }

                    break;
                default:
                    break;
            }
        }
    }


}
