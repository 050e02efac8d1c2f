/*
 * Binds a phone number to a member account by SMS code, optionally linking an inviter found
 * through an invite code. initView reads the clipboard, may extract an activity id and a code from
 * a comma-separated value, and watches the invite field; a code of suitable length triggers a
 * lookup whose reply shows the inviter panel and sets parentId and type. getCode and btnOk post
 * the SMS and bind requests, and every reply comes back through parseJson, matched by its request
 * tag. After a successful bind, activityId or the inviter type picks a follow-up coupon query and
 * claim, whose replies close the screen.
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
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.RoundImageView;
import com.evvotra.mobile.consumer.model.InviteNewActivitiesMode;
import com.evvotra.mobile.consumer.model.InviterBean;
import com.evvotra.mobile.consumer.model.RepurchaseVouchersMode;
import com.rengwuxian.materialedittext.MaterialEditText;

import cz.msebera.android.httpclient.entity.StringEntity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_phonevcode)
public class PhoneVcodeActivity extends BaseActivity {

    @ViewById
    MaterialEditText username, code, invite_code;
    @ViewById
    Button getCode;

    private TimeCount time;
    /**
     * Stays -1 until an invite lookup succeeds; regist only sends inviter fields when this is
     * positive.
     */
    private Long parentId = -1L;
    /**
     * The inviter's type from the lookup; type 1 with a positive parentId selects the new-member
     * coupon query after binding.
     */
    private Integer type = 0;

    //是否显示请求失败的提示
    private boolean isShow = true;

    /**
     * True when the invite code came from the clipboard; a successful lookup then disables the
     * invite field and the scan button.
     */
    private boolean isClipData = false;

    @ViewById
    ConstraintLayout cl_ps;
    @ViewById
    ImageButton scanQr;
    @ViewById
    RoundImageView head;
    @ViewById
    TextView nick;

    //活动id
    private Long activityId = -1L;
    /**
     * Opens the scanner directly, or asks for permissions first.
     */
    @Click
    void scanQr(){
        toCapture();


    }

    /**
     * Only this request code is handled in onRequestPermissionsResult.
     */
    private static final int LOW_REQUEST_CODE=0;
    private void toCapture() {
        int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int checkCallPhonePermission1 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int checkCallPhonePermission2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // All three permissions must already be granted to skip the prompt.
        if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED && checkCallPhonePermission1 == PackageManager.PERMISSION_GRANTED && checkCallPhonePermission2 == PackageManager.PERMISSION_GRANTED) {
            goScanner();
        } else {//请求权限方法

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, LOW_REQUEST_CODE);

        }


    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case LOW_REQUEST_CODE: {
                // Only the first result, the camera, is checked, so the scanner opens once the
                // camera is granted even if the storage requests were refused.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //扫描二维码
                    goScanner();
                }
                break;
            }
        }
    }

    private void goScanner() {
        // Request code 19 is matched in onActivityResult together with result code 20 or 21.
        startActivityForResult(new Intent(this, CommonScanActivity.class), 19);

    }
    /**
     * One-second timer whose finish posts a message to mHandler.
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

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // isClipData is cleared before the new lookup, so a success from here leaves the
            // invite field and scan button enabled.
            isClipData = false;
            queryPersonMess();
        }
    };

    @Click
    void getCode() {
        try {
            String phone = username.getText().toString();
            // An empty phone only shows a toast; no request is sent.
            if (phone.isEmpty()) {
                showMiddleToast("手机号不能为空");
            }else{
                try {
                    JSONObject object = new JSONObject();
                    object.put("phone", phone);
                    StringEntity entity = new StringEntity(object.toString(), "UTF-8");
                    // isShow true makes a failure reply to this request show an error; invite
                    // lookups set it to false to stay silent.
                    isShow = true;
                    postNetwork("https://api.shop.example/api/user//noa/sms/code", entity,
                            "https://api.shop.example/api/user//noa/sms/code");
                    // Loading is shown after posting; parseJson hides it for any reply.
                    showLoading(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Global.errorLog(e);
        }
    }

    @Click
    void btnOk() {
        regist();
    }

    private void regist() {
        try {
            String phone = username.getText().toString();
            String vcode = code.getText().toString();
            if (phone.isEmpty()) {
                showMiddleToast("手机号不能为空");
            } else if (vcode.isEmpty()) {
                showMiddleToast("短信验证码不能为空");
            } else {
                try {
                    JSONObject object = new JSONObject();
                    object.put("phone", phone);
                    object.put("smsCode", vcode);
                    // Inviter fields are added only after a lookup has set a positive parentId;
                    // for example, parentId 42 and type 1 add parentType 1 and parentId 42 to the
                    // body.
                    if (parentId > 0) {
                        object.put("parentType", type);
                        object.put("parentId", parentId);
                    }
                    StringEntity entity = new StringEntity(object.toString(), "UTF-8");
                    isShow = true;
                    postNetwork("https://api.shop.example/api/user/na/member/bind/member", entity,
                            "https://api.shop.example/api/user/na/member/bind/member");
                    showLoading(this);
                } catch (Exception e) {
                    Global.errorLog(e);
                }
            }
        } catch (Exception e) {
            Global.errorLog(e);

        }
    }

    @AfterViews
    void initView() {
        // The whole screen from the main root down is passed to the shared helper.
        Global.setupUI(this, findViewById(R.id.main));

        //接收剪贴板
        String value = "";
        try {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Any failure reading the clipboard, such as no clip or a non-text item, is caught and
            // leaves value empty.
            value = cm.getPrimaryClip().getItemAt(0).getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Parsing only proceeds for a non-empty value of 11 or more characters, or for one of
        // exactly 10. For example, "4,7,x,1234567890" (16 characters) passes.
        if (!UtilsToolApproach.isEmpty(value) && value.length() >= 11 || value.length() == 10) {
            String[] valueArr = value.split(",");
            // Any exception during parsing is swallowed and value keeps its current text; a
            // comma-free code of 10 or 11+ characters therefore reaches the check below unchanged.
            try {
                // Four fields with a leading "4": the second field is the activity id and the
                // fourth is the code.
                if (valueArr != null && valueArr.length == 4 && valueArr[0].equals("4")) {
                    //扫描
                    try {
                        // A non-numeric id falls back to -1, which skips the activity coupon
                        // follow-up after binding.
                        activityId = Long.parseLong(valueArr[1]);
                    } catch (NumberFormatException nue) {
                        activityId = -1L;
                    }
                    value = valueArr[3];
                    // Rewrites the clipboard without the third field. For example,
                    // "4,7,x,1234567890" becomes "4,7,1234567890", which has three fields and
                    // would match the branch below on the next read.
                    Global.copy(this, valueArr[0] + "," + valueArr[1] + "," + valueArr[3]);//屏蔽剪切板

                } else if (valueArr != null && valueArr.length == 3 && valueArr[0].equals("4")) {
                    //分享链接
                    try {
                        // Three fields with a leading "4": same id handling, but the clipboard is
                        // left as it is.
                        activityId = Long.parseLong(valueArr[1]);
                    } catch (NumberFormatException nue) {
                        activityId = -1L;
                    }

                    // The third field is taken as the code.
                    value = valueArr[2];
                } else if ((valueArr!=null && valueArr.length == 2 && valueArr[1].equals("sellerPayAndroid")) ||
                        valueArr[1].equals("sellerInviteAndroid")) {
                    //code
                    value = valueArr[0];
                    // Reached when the second field is sellerPayAndroid in a two-field value, or
                    // is sellerInviteAndroid; the first field is the code and replaces the
                    // clipboard. For example, "ABCDEFGHIJK,sellerPayAndroid" becomes
                    // "ABCDEFGHIJK".
                    Global.copy(this, valueArr[0]);//屏蔽剪切板
                }
            } catch (Exception e) {
            }
            // The same length rule is applied again to the extracted code.
            if (!UtilsToolApproach.isEmpty(value) && value.length() >= 11 || value.length() == 10) {
                // The watcher is only attached below, so this setText does not fire it; the lookup
                // is started explicitly instead.
                invite_code.setText(value);
                // Errors are silenced for auto-filled codes, any pending lookup is cancelled so
                // only one is outstanding, and isClipData makes a success lock the field.
                isShow = false;
                cancelRequestByTag("https://api.shop.example/api/user/noa/invite/get");
                isClipData = true;
                queryPersonMess();
            }
        }

        invite_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field cancels the lookup, hides the inviter panel and resets
                // parentId, so no stale inviter is sent on bind.
                if (TextUtils.isEmpty(s)) {
                    cancelRequestByTag("https://api.shop.example/api/user/noa/invite/get");
                    if (cl_ps.getVisibility() == View.VISIBLE) {
                        cl_ps.setVisibility(View.GONE);
                        parentId = -1L;
                    }
                } else if (s.length() == 10 || s.length() >= 11) {
                    // A code of 10 or 11+ characters restarts the lookup. The old one is cancelled
                    // and the panel cleared first; the lookup stays silent, and isClipData false
                    // keeps the fields editable after it succeeds.
                    cancelRequestByTag("https://api.shop.example/api/user/noa/invite/get");
                    if (cl_ps.getVisibility() == View.VISIBLE) {
                        cl_ps.setVisibility(View.GONE);
                        parentId = -1L;
                    }

                    //接口
                    isShow = false;
                    isClipData = false;
                    queryPersonMess();
                } else {
                    // Any other length only clears the pending lookup and the panel.
                    cancelRequestByTag("https://api.shop.example/api/user/noa/invite/get");
                    if (cl_ps.getVisibility() == View.VISIBLE) {
                        cl_ps.setVisibility(View.GONE);
                        parentId = -1L;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void queryPersonMess() {
        // A lookup is made only when getBooleVode accepts the trimmed code and it differs from the
        // current user's own invite code.
        if (UtilsToolApproach.getBooleVode(invite_code.getText().toString().trim()) &&
                !invite_code.getText().toString().trim().equals(MyApp.sUserObject.invite_code)) {
            // The tag excludes the query string, so cancelRequestByTag and parseJson match every
            // lookup whatever its code.
            getNetwork("https://api.shop.example/api/user/noa/invite/get" + "?code=" + invite_code.getText().toString().trim(),
                    "https://api.shop.example/api/user/noa/invite/get");
        }
    }

    @Override
    public void parseJson(int statusCode, JSONObject object, String interfaceName, int resoultCode, Object rawData) throws JSONException {
        super.parseJson(statusCode, object, interfaceName, resoultCode, rawData);
        // Loading is hidden for every reply, including lookups that never showed it.
        hideLoading();
        if (interfaceName.equals("https://api.shop.example/api/user/na/member/bind/member")) {
            // Throughout this method a statusCode above 0 is handled as failure, and 0 or below as
            // success.
            if (statusCode > 0) {
                if (isShow) {
                    //失败
                    showErrorMsg(statusCode, object);
                }
            } else {
                //成功
                JSONObject obj = object.getJSONObject("data");
                if (obj != null) {
                    showMiddleToast("绑定成功");

                    // The returned data object is handed to loginSuccess before any coupon
                    // follow-up.
                    loginSuccess(obj);

                    //天降红包那几个活动
                    if (activityId > 0) {
                        //副券和附返券
                        getNetwork("https://api.shop.example/api/portal/na/coupon/activity/invite/member?activityId=" + activityId,
                                "https://api.shop.example/api/portal/na/coupon/activity/invite/member?activityId=");
                    } else {
                        // With no activity id, only an inviter of type 1 leads to the new-member
                        // coupon query; otherwise the screen closes right after binding.
                        if (type == 1 && (parentId > 0)) {
                            //新人活动领券
                            getNetwork("https://api.shop.example/api/portal/na/coupon/activity/search/new/member?sellerId=" + parentId,
                                    "https://api.shop.example/api/portal/na/coupon/activity/search/new/member?sellerId=");
                        } else {
                            //一个都不满足直接关闭
                            finish();
                        }
                    }
                }
            }


        } else if (interfaceName.equals("https://api.shop.example/api/user//noa/sms/code")) {
            if (statusCode > 0) {
                if (isShow) {
                    //失败
                    showErrorMsg(statusCode, object);
                }
            } else {
                //成功
                time = new TimeCount(60000, 1000);
                // Success starts a 60-second countdown ticking each second, during which TimeCount
                // keeps the button unclickable.
                time.start();
            }
        } else if (interfaceName.equals("https://api.shop.example/api/user/noa/invite/get")) {
            if (statusCode > 0) {
                if (isShow) {
                    //失败
                    showErrorMsg(statusCode, object);
                } else {
                    // A silent lookup failure hides the panel and clears parentId, so binding goes
                    // ahead without an inviter.
                    if (cl_ps.getVisibility() == View.VISIBLE) {
                        cl_ps.setVisibility(View.GONE);
                        parentId = -1L;
                    }
                }
            } else {
                try {
                    // A malformed body is handled in the catch, which hides the panel and clears
                    // parentId.
                    InviterBean iBean = new Gson().fromJson(object.toString(), InviterBean.class);
                    iconfromNetwork(head, iBean.getData().getAvatar());
                    nick.setText(iBean.getData().getName());
                    parentId = iBean.getData().getUserId();
                    type = iBean.getData().getType();
                    cl_ps.setVisibility(View.VISIBLE);
                    // A clipboard-sourced code locks both the field and the scan button; typed or
                    // scanned codes leave them enabled.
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
                    parentId = -1L;
                }
            }

        } else if (interfaceName.equals("https://api.shop.example/api/portal/na/coupon/activity/search/new/member?sellerId=")) {
            if (statusCode > 0) {
                finish();
            } else {
                RepurchaseVouchersMode mRepurchaseVouchersMode = new Gson().fromJson(object.toString(), RepurchaseVouchersMode.class);
                // A coupon is only considered when newSign is 1 and the activity list is
                // non-empty; every other case finishes.
                if (mRepurchaseVouchersMode != null && mRepurchaseVouchersMode.getData() != null && mRepurchaseVouchersMode.getData().getNewSign() == 1) {
                    if (mRepurchaseVouchersMode.getData().getNewMemberActivities() != null && mRepurchaseVouchersMode.getData().getNewMemberActivities().size() > 0) {
                        //设置新人引导标志
                        MyApp.setRepurchaseVouchersMode(mRepurchaseVouchersMode);

                        //免单
                        MyApp.isGoMain = false;

                        // A positive price means the offer must be paid, so nothing is claimed; a
                        // null or zero price claims one free coupon.
                        if (mRepurchaseVouchersMode.getData().getPrice() != null && mRepurchaseVouchersMode.getData().getPrice() > 0) {
                            //需要支付，不领取优惠券
                            finish();
                        } else {
                            //领取一张优惠券
                            receiveCoupond(mRepurchaseVouchersMode);
                        }
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }

        } else if (interfaceName.equals("https://api.shop.example/api/portal/na/order/coupon/add")) {
            // The claim reply closes the screen whatever its status.
            if (statusCode > 0) {
                finish();
            } else {
                finish();
            }

            //区别邀请
        } else if (interfaceName.equals("https://api.shop.example/api/portal/na/coupon/activity/invite/member?activityId=")) {
            if (statusCode > 0) {
                // A failed invite-activity query still sets the guide flag before closing.
                MyApp.setIsFlagInviteNewGuide(true);
                finish();
            } else {
                InviteNewActivitiesMode mInviteNewActivitiesMode = new Gson().fromJson(object.toString(), InviteNewActivitiesMode.class);
                if (mInviteNewActivitiesMode != null && mInviteNewActivitiesMode.getData() != null && mInviteNewActivitiesMode.getData().size() > 0) {
                    MyApp.setIsFlagInviteNewGuide(true);
                    MyApp.setInviteNewGuide(mInviteNewActivitiesMode);
                    //领取副券
                    receiveCoupond2(mInviteNewActivitiesMode);

                    // The screen stays open until the claim reply arrives, which finishes it.
                    MyApp.isGoMain = false;

                } else {
                    MyApp.setIsFlagInviteNewGuide(true);
                    finish();
                }
            }
        } else if (interfaceName.equals("https://api.shop.example/api/portal/na/order/coupon/invite/add")) {
            if (statusCode > 0) {
                finish();
            } else {
                finish();
            }
        }

    }


    /**
     * Claims one coupon at no cost, with the seller id used as both seller and sharer; if building
     * the body fails, the activity finishes.
     */
    void receiveCoupond(RepurchaseVouchersMode mRepurchaseVouchersMode) {
        try {
            JSONObject object = new JSONObject();
            object.put("sellerId", mRepurchaseVouchersMode.getData().getSellerId());
            object.put("activityId", mRepurchaseVouchersMode.getData().getId());
            object.put("count", 1);
            object.put("payTool", 0);
            object.put("payMoney", 0);
            object.put("sharerId", mRepurchaseVouchersMode.getData().getSellerId());
            object.put("sharerType", 1);

            StringEntity entity = new StringEntity(object.toString(), "UTF-8");
            postNetwork("https://api.shop.example/api/portal/na/order/coupon/add", entity,
                    "https://api.shop.example/api/portal/na/order/coupon/add");
        } catch (Exception e) {
            finish();
        }
    }

    //领取邀请活动的券
    void receiveCoupond2(InviteNewActivitiesMode mInviteNewActivitiesMode) {
        // The body carries the activityId parsed from the clipboard in initView, not a value from
        // the reply model.
        try {
            JSONObject object = new JSONObject();
            object.put("activityId", activityId);
            object.put("payTool", 0);

            StringEntity entity = new StringEntity(object.toString(), "UTF-8");
            postNetwork("https://api.shop.example/api/portal/na/order/coupon/invite/add", entity,
                    "https://api.shop.example/api/portal/na/order/coupon/invite/add");
        } catch (Exception e) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        // Cancelling the countdown stops its callbacks from touching the button after destroy.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * Countdown that keeps getCode unclickable and shows the remaining seconds, then restores it
     * for resending.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            getCode.setText("重新发送");
            // The button becomes clickable again once the full duration has passed.
            getCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            getCode.setClickable(false);
            // Integer division truncates; for example, 42700 ms remaining shows 42.
            getCode.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //二维码
        if (requestCode == 19 && (resultCode == 20 || resultCode == 21)) {
            //获取扫描结果
            invite_code.setText(data.getStringExtra("result"));
            // The setText above already fires the watcher, which starts its own lookup for a
            // matching length. Cancelling here drops that one so a single lookup remains, and
            // isClipData false keeps the scanned code editable.
            if (!UtilsToolApproach.isEmpty(data.getStringExtra("result")) && data.getStringExtra("result").length() >= 11 || data.getStringExtra("result").length() == 10) {
                isShow = false;
                cancelRequestByTag("https://api.shop.example/api/user/noa/invite/get");
                isClipData = false;
                queryPersonMess();
            }
        }
    }
}
