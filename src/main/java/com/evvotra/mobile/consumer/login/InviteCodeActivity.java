/*
 * Collects an optional inviter code or phone number during sign-up, looks the inviter up, then
 * registers the user and chains coupon requests before closing. Input arrives from the clipboard
 * in initView, from typing through the TextWatcher, or from the QR scanner through
 * onActivityResult, and each path ends in queryPersonMess. The lookup response fills parentId and
 * type and enables btnOk. btnOk, btnOk2 and the back key all call doLogin, which posts
 * registration using the injected sso, mobile and smsCode. parseJson routes each response by its
 * tag URL, starts the next request (invite activity or seller new-member activity, then a coupon
 * claim) and calls finish where a path ends.
 */
package com.evvotra.mobile.consumer.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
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
import android.widget.ImageButton;
import android.widget.TextView;

import com.TwoDCode.CommonScanActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.WebActivity_;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.PaperButton;
import com.evvotra.mobile.consumer.common.widget.RoundImageView;
import com.evvotra.mobile.consumer.model.InviteNewActivitiesMode;
import com.evvotra.mobile.consumer.model.InviterBean;
import com.evvotra.mobile.consumer.model.RepurchaseVouchersMode;
import com.evvotra.mobile.consumer.model.Sso;
import com.rengwuxian.materialedittext.MaterialEditText;

import cz.msebera.android.httpclient.entity.StringEntity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 输入邀请码
 */

@EActivity(R.layout.activity_invite_code)
public class InviteCodeActivity extends BaseLoginActivity {
    /**
     * Extras injected by InviteCodeActivity_ before onCreate; doLogin reads the union id, token,
     * open id, nickname, avatar and sex from sso.
     */
    @Extra
    Sso sso;
    @Extra
    String smsCode;
    /**
     * Sent as the username field of the registration body.
     */
    @Extra
    String mobile;
    /**
     * Inviter id from the last successful lookup, where -1 means none. doLogin sends parentId and
     * parentType only when it is above 0, and an edit resets it to -1 while the inviter card is
     * showing.
     */
    private Long parentId = -1L;//邀请人的ID
    /**
     * Inviter type from the lookup, sent as parentType. After login, the value 1 with a positive
     * parentId leads to the seller new-member request.
     */
    Integer type = 0;
    @ViewById
    MaterialEditText invite_code;
    @ViewById
    TextView licenseText;
    @ViewById
    PaperButton btnOk2;
    @ViewById
    PaperButton btnOk;
    @ViewById
    ConstraintLayout cl_ps;
    @ViewById
    RoundImageView head;
    @ViewById
    TextView nick;
    /**
     * Decides whether failed registration or lookup responses are shown with showErrorMsg. btnOk
     * and back set it true; btnOk2, typing and scanning set it false.
     */
    private boolean isShow = true;
    /**
     * True only for a lookup started from the clipboard. A successful response then disables the
     * field and the scan button, so the pasted code stays fixed.
     */
    private boolean isClipData = false;
    /**
     * Activity id taken from a comma-separated clipboard value. When it is above 0 after login,
     * parseJson queries that invite activity instead of following the seller path.
     */
    private Long activityId = (long) -1;
    @ViewById
    ImageButton scanQr;

    @Click
    void scanQr() {
        toCapture();
    }

    /**
     * The scanner needs all three permissions. If any one is missing, all three are requested
     * under code 0, and the scanner then starts from onRequestPermissionsResult.
     */
    private void toCapture() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            // 相机权限请求码为0
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission
                            .READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    0);
        } else {
            goScanner();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Code 0 matches the request in toCapture; only the first result, the camera, is checked
        // before opening the scanner.
        switch (requestCode) {
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goScanner();
                }
            }
        }
    }

    private void goScanner() {
        Intent openCameraIntent = new Intent(this, CommonScanActivity.class);
        // onActivityResult accepts only request code 19, and it reads the scanned text for result
        // codes 20 and 21.
        startActivityForResult(openCameraIntent, 19);
    }

    @Click
    void btnOk() {
        try {
            // Registering with an inviter requires text; the path without one is btnOk2. isShow is
            // set before doLogin so that a failed registration shows its message.
            if (invite_code.getText().toString().isEmpty()) {
                showMiddleToast("请输入邀请码或邀请人手机号");
            } else {
                isShow = true;
                doLogin();
            }
        } catch (Exception e) {
            Global.errorLog(e);
        }
    }

    @Click
    void btnOk2() {
        //不填邀请码请求接口
        isShow = false;
        // With isShow false, a failed registration shows no message; the request still goes out
        // with whatever parentId holds.
        doLogin();
    }

    @Click
    void licenseText() {
        //用户协议
        WebActivity_.intent(this)
                .url("https://api.shop.example/#/license")
                .title("用户注册服务协议")
                .start();
    }

    @AfterViews
    void initView() {
        // Stays disabled until a lookup succeeds; every text change disables it again.
        btnOk.setEnabled(false);
        Global.setupUI(this, findViewById(R.id.main));
        licenseText.setText(Html.fromHtml("注册代表您已同意<font color='#F45F04'>《乐享APP用户协议》</font>"));
        // Stays empty when reading the clipboard fails, and the length check below then rejects
        // it.
        String strPaste = "";
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);//无数据时会报异常
            strPaste = item.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Accepts only text of exactly 10 characters or at least 11. An 8-character value such as
        // AB123456 is rejected; a 10-character code or an 11-digit phone number passes. The whole
        // clipboard text is tested before comma splitting, so a short value such as 4,1,AB never
        // reaches the parser.
        if ((UtilsToolApproach.isEmpty(strPaste) || strPaste.length() < 11) && strPaste
                .length() != 10) {//邀请码位数为10
            //当前剪切板内没有内容
        } else {
            //如果剪切板内有内容
            String s = strPaste;
            String[] split = s.split(",");
            // Text with no comma fails every test until split[1] in the last one throws, and the
            // catch then keeps strPaste as the whole clipboard text.
            try {
                // Four parts starting with 4, e.g. 4,123,x,CODE123456, give activityId 123 and
                // code CODE123456. The clipboard is rewritten as 4,123,CODE123456, dropping the
                // third part. A non-numeric id falls back to -1.
                if (split != null
                        && split.length == 4
                        && split[0].equals("4")) {
                    try {
                        activityId = Long.parseLong(split[1]);
                    } catch (NumberFormatException e) {
                        activityId = (long) -1;
                    }
                    strPaste = split[3];
                    Global.copy(this, split[0] + "," + split[1] + "," + (split[3]));

                } else if (split != null
                        && split.length == 3
                        && split[0].equals("4")) {
                    // Three parts starting with 4, e.g. 4,123,CODE123456, give activityId 123 and
                    // the code, and the clipboard is left as it was.
                    try {
                        activityId = Long.parseLong(split[1]);
                    } catch (NumberFormatException e) {
                        activityId = (long) -1;
                    }
                    strPaste = split[2];

                } else if (split != null
                        && (split.length == 2 && split[1].equals("sellerPayAndroid"))
                        || split[1].equals("sellerInviteAndroid")) {
                    // Reached for exactly two parts with sellerPayAndroid second, or for any value
                    // whose second part is sellerInviteAndroid. Only the first part is kept and
                    // written back to the clipboard.
                    strPaste = split[0];
                    Global.copy(this, split[0]);
                }
            } catch (Exception e) {
                // 剪切板内容格式不符时保留原内容
            }
            // The extracted code must pass the same 10-or-at-least-11 rule; if it fails, the field
            // stays empty.
            if ((UtilsToolApproach.isEmpty(strPaste) || strPaste.length() < 11) && strPaste
                    .length() != 10) {//邀请码位数为10
            } else {
                //请求接口显示邀请人相关信息
                invite_code.setText(strPaste);
                // Uses the same tag that queryPersonMess passes to getNetwork.
                cancelRequestByTag("https://api.shop.example/api/user/noa/invite/get");
                isClipData = true;
                queryPersonMess();
            }
        }


        invite_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

            // Every edit drops any inviter on show. If btnOk2 was gone, the card is hidden, btnOk2
            // shown and parentId reset, and btnOk is disabled at the end. Only lengths of 10 or at
            // least 11 start a new lookup.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(charSequence)) {//置空状态
                    cancelRequestByTag("https://api.shop.example/api/user/noa/invite/get");
                    if (btnOk2.getVisibility() == View.GONE) {
                        btnOk2.setVisibility(View.VISIBLE);
                        cl_ps.setVisibility(View.GONE);
                        parentId = -1L;
                    }

                } else if (charSequence.length() == 10 || charSequence.length() >= 11) {//邀请码默认10位
                    //请求接口
                    cancelRequestByTag("https://api.shop.example/api/user/noa/invite/get");
                    if (btnOk2.getVisibility() == View.GONE) {
                        btnOk2.setVisibility(View.VISIBLE);
                        cl_ps.setVisibility(View.GONE);
                        parentId = -1L;
                    }
                    // A lookup started by typing never shows errors and never locks the field.
                    isShow = false;
                    isClipData = false;
                    queryPersonMess();
                } else {
                    cancelRequestByTag("https://api.shop.example/api/user/noa/invite/get");
                    if (btnOk2.getVisibility() == View.GONE) {
                        btnOk2.setVisibility(View.VISIBLE);
                        cl_ps.setVisibility(View.GONE);
                        parentId = -1L;
                    }
                }

                // Only a successful lookup in parseJson enables it again.
                btnOk.setEnabled(false);
            }
        });
    }

    /**
     * Bound to the looper of the thread that constructs the activity; each message repeats the
     * inviter lookup as a non-clipboard query.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //查询一次
            isClipData = false;
            queryPersonMess();
        }

    };

    /**
     * One-shot one-second timer that does no work on ticks; when it finishes, it posts an empty
     * message to mHandler, which repeats the lookup.
     */
    private CountDownTimer timer = new CountDownTimer(1000L, 1000L) {
        @Override
        public void onFinish() {
            mHandler.sendMessage(Message.obtain());
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    };

    /**
     * 查询邀请人信息
     */
    private void queryPersonMess() {
        // Skips the request unless getBooleVode accepts the trimmed text and it differs from the
        // invite_code held in MyApp.sUserObject. The second argument, the URL without the query
        // string, is the string that parseJson compares against.
        if (UtilsToolApproach.getBooleVode(invite_code.getText().toString().trim()) && !invite_code.getText().toString().trim().equals(MyApp.sUserObject.invite_code)) {
            getNetwork("https://api.shop.example/api/user/noa/invite/get" + "?code=" + invite_code.getText().toString().trim(),
                    "https://api.shop.example/api/user/noa/invite/get");
        }
    }

    /**
     * Builds the registration body and posts it. With the initial parentId of -1, the inviter
     * fields are left out. Any exception, such as a null sso, is only printed, and no request or
     * loading indicator follows.
     */
    private void doLogin() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", mobile);// 用户
            jsonObject.put("unionId", sso.getUnionid());
            jsonObject.put("wxToken", sso.getToken()); //微信 token
            jsonObject.put("openId", sso.getOpenid()); // 微信OpenId
            jsonObject.put("smsCode", smsCode); //验证码
            if (parentId > 0) {
                jsonObject.put("parentType", type);//上级类别
                jsonObject.put("parentId", parentId);//邀请人标识
            }

            jsonObject.put("nickname", sso.getNickname());
            jsonObject.put("avatar", sso.getAvatar());
            jsonObject.put("sex", sso.getSex()); //性别
            jsonObject.put("os", 0); //客户端操作系统类型：0 Android
            postNetwork("https://api.shop.example/api/user/noa/auth/user/register", new StringEntity(jsonObject.toString(), "UTF-8"), "https://api.shop.example/api/user/noa/auth/user/register");
            showLoading(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parseJson(int status, JSONObject response, String url, int flag, Object object) throws JSONException {
        // hideLoading runs for every response, whichever request it answers.
        super.parseJson(status, response, url, flag, object);
        hideLoading();
        if (url.equals("https://api.shop.example/api/user/noa/auth/user/register")) {
            //注册、登录并且绑定联合账号
            if (status > 0) {
                // Errors are shown only when the request came from btnOk or back; any failure
                // closes the screen.
                if (isShow) {
                    showErrorMsg(status, response);
                }
                finish();
            } else {
                // Only an inner status of 0 proceeds; any other inner status leaves the screen
                // open with no message.
                JSONObject jsonObject = response.getJSONObject("data");
                if (jsonObject == null) {
                    return;
                }
                if (jsonObject.optInt("status") == 0) {
                    showMiddleToast("登录成功");
                    loginSuccess(jsonObject);
                    setResult(3000);
                    // A positive activityId from the clipboard comes first. Otherwise, an inviter
                    // of type 1 with a positive parentId other than 999999999 triggers the seller
                    // new-member query, which sends parentId as sellerId. Every other case just
                    // closes.
                    if (activityId > 0) {
                        //查询邀请活动
                        getNetwork("https://api.shop.example/api/portal/na/coupon/activity/invite/member?activityId=" + activityId,
                                "https://api.shop.example/api/portal/na/coupon/activity/invite/member?activityId=");
                    } else if (type == 1) {
                        if (parentId > 0) {
                            if (parentId == 999999999) {
                                finish();
                            } else {
                                //查询商家的新会员活动
                                getNetwork("https://api.shop.example/api/portal/na/coupon/activity/search/new/member?sellerId=" + parentId,
                                        "https://api.shop.example/api/portal/na/coupon/activity/search/new/member?sellerId=");
                            }
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }

                }
            }
        } else if (url.equals("https://api.shop.example/api/user/noa/invite/get")) {
            // A failed lookup leaves parentId, the card and the buttons as they were, apart from
            // the optional message.
            if (status > 0) {
                if (isShow) {
                    showErrorMsg(status, response);
                }

            } else {
                // A body that Gson cannot map throws JsonSyntaxException, which is handled as an
                // invalid code.
                try {
                    //邀请码正确
                    InviterBean bean = new Gson().fromJson(response.toString(), InviterBean.class);
                    iconfromNetwork(head, bean.getData().getAvatar());
                    nick.setText(bean.getData().getName());
                    //显示后，邀请人标识id赋值
                    parentId = bean.getData().getUserId();
                    type = bean.getData().getType();
                    cl_ps.setVisibility(View.VISIBLE);
                    btnOk2.setVisibility(View.GONE);
                    // The only place where btnOk becomes enabled.
                    btnOk.setEnabled(true);
                    // A code from the clipboard locks the field and the scanner; any other source
                    // keeps them usable.
                    if (isClipData) {
                        invite_code.setEnabled(false);
                        scanQr.setEnabled(false);
                    } else {
                        invite_code.setEnabled(true);
                        scanQr.setEnabled(true);
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    //邀请码不正确
                    cl_ps.setVisibility(View.GONE);

                    parentId = -1L;

                }

            }
        } else if (url.equals("https://api.shop.example/api/portal/na/coupon/activity/search/new/member?sellerId=")) {
            //商家活动状态（新用户）（领取活动）
            if (status > 0) {
                finish();
            } else {

                RepurchaseVouchersMode repurchaseVouchersMode = new Gson().fromJson(response
                        .toString(), RepurchaseVouchersMode.class);
                // Each failing check closes the screen. Only newSign 1 with at least one
                // new-member activity continues, and the model is stored in MyApp before the price
                // is checked.
                if (repurchaseVouchersMode == null) {
                    finish();
                } else if (repurchaseVouchersMode.getData() == null) {
                    finish();
                } else if (repurchaseVouchersMode.getData().getNewSign() != 1) {
                    finish();
                } else if (repurchaseVouchersMode.getData().getNewMemberActivities() == null ||
                        repurchaseVouchersMode.getData().getNewMemberActivities().size() <= 0) {
                    finish();
                } else {
                    MyApp.setRepurchaseVouchersMode(repurchaseVouchersMode);
                    // A null price counts as free as well: null or 0 goes to receiveCoupond, while
                    // a price such as 5 closes.
                    if (repurchaseVouchersMode.getData().getPrice() != null && repurchaseVouchersMode
                            .getData().getPrice() > 0) {
                        //价格大于0就不自动买卷
                        finish();
                    } else {
                        //价格为0就自动买卷
                        receiveCoupond(repurchaseVouchersMode);
                    }

                }

            }
        } else if (url.equals("https://api.shop.example/api/portal/na/order/coupon/add")) {
            // Both outcomes close the screen, which ends the seller path.
            if (status > 0) {
                finish();
            } else {
                finish();
            }
        } else if (url.equals("https://api.shop.example/api/portal/na/coupon/activity/invite/member?activityId=")) {
            //邀请活动请求结果
            if (status > 0) {
                // The guide flag is set whatever this request returns.
                MyApp.setIsFlagInviteNewGuide(true);
                finish();
            } else {
                InviteNewActivitiesMode mode = new Gson().fromJson(response.toString(), InviteNewActivitiesMode.class);
                if (mode == null) {
                    MyApp.setIsFlagInviteNewGuide(true);
                    finish();
                } else if (mode.getData() == null) {
                    MyApp.setIsFlagInviteNewGuide(true);
                    finish();
                } else if (mode.getData().size() <= 0) {
                    MyApp.setIsFlagInviteNewGuide(true);
                    finish();
                } else {
                    // Only a non-empty list is stored and claimed. The screen stays open until the
                    // invite/add response finishes it.
                    MyApp.setIsFlagInviteNewGuide(true);
                    MyApp.setInviteNewGuide(mode);
                    receiveCoupond2(mode);
                    MyApp.isGoMain = false;


                }
            }
        } else if (url.equals("https://api.shop.example/api/portal/na/order/coupon/invite/add")) {
            //邀请注册
            if (status > 0) {
                // Ends the invite-activity path whatever the status.
                finish();
            } else {
                finish();
            }
        }
    }

    /**
     * 领取邀请活动的券
     */
    void receiveCoupond2(InviteNewActivitiesMode mode) {
        // The body uses the activityId field, not anything from mode. A failure while building it
        // closes the screen, since no response would arrive to do so.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("activityId", activityId);
            jsonObject.put("payTool", 0);
            postNetwork("https://api.shop.example/api/portal/na/order/coupon/invite/add", new StringEntity(jsonObject.toString(), "UTF-8"), "https://api.shop.example/api/portal/na/order/coupon/invite/add");
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * 自动领卷
     */
    void receiveCoupond(RepurchaseVouchersMode mode) {
        // Claims one coupon with zero payment and names the seller as both seller and sharer, with
        // sharerType 1. On failure the screen closes directly.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sellerId", mode.getData().getSellerId());
            jsonObject.put("activityId", mode.getData().getId());
            jsonObject.put("count", 1);
            jsonObject.put("payTool", 0);
            jsonObject.put("payMoney", 0);

            jsonObject.put("sharerId", mode.getData().getSellerId());
            jsonObject.put("sharerType", 1);
            postNetwork("https://api.shop.example/api/portal/na/order/coupon/add", new StringEntity(jsonObject.toString(), "UTF-8"), "https://api.shop.example/api/portal/na/order/coupon/add");
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * 重写手机返回键
     */
    @Override
    public void onBackPressedSupport() {
        // The back key does not close the screen itself; it registers, and parseJson finishes.
        back();
    }

    /**
     * Uses isShow true, like btnOk, so a failed registration shows its message before closing.
     */
    private void back() {
        //返回时同样发起注册
        isShow = true;
        doLogin();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only scanner request code 19 with result code 20 or 21 is handled. Putting the text in
        // the field already fires the TextWatcher.
        if (requestCode == 19) {   //只处理19
            if (resultCode == 20 || resultCode == 21) {
                invite_code.setText(data.getStringExtra("result"));
                // Applies the same 10-or-at-least-11 rule; a result that fails it stays in the
                // field with no extra lookup here.
                if ((UtilsToolApproach.isEmpty(data.getStringExtra("result")) ||
                        data.getStringExtra("result")
                                .length() < 11) && data.getStringExtra("result")
                        .length() != 10) {//邀请码位数为10
                } else {
                    //必须让自动请求为false
                    isShow = false;
                    //请求接口显示邀请人相关信息
                    cancelRequestByTag("https://api.shop.example/api/user/noa/invite/get");
                    // setText has already run the TextWatcher, which queried with the same tag;
                    // cancelRequestByTag is called with that tag before this second query.
                    isClipData = false;
                    queryPersonMess();
                }
            }
        }
    }
}
