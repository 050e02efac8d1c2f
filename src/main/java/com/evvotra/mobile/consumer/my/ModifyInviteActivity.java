/*
 * An Android screen that lets a user bind an inviter by typing an invite code or phone number, or
 * by taking it from the launch intent, the clipboard or a QR scan. Input of 10 or more characters
 * starts a lookup, and a successful lookup shows the inviter's avatar and name, stores parentId
 * and type, and enables the confirm button. Confirming, skipping or pressing back with a resolved
 * inviter posts the relation. Then the cached account is updated, and the screen may chain into a
 * coupon activity query and a free coupon claim before finishing. Every response arrives in
 * parseJson, which dispatches on the request URL used as the api name, and parentId, type and
 * activityId carry state between these steps.
 */
package com.evvotra.mobile.consumer.my;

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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.InviteNewActivitiesMode;
import com.evvotra.mobile.consumer.model.InviterBean;
import com.evvotra.mobile.consumer.model.RepurchaseVouchersMode;
import com.rengwuxian.materialedittext.MaterialEditText;

import cz.msebera.android.httpclient.entity.StringEntity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_modify_invite)
public class ModifyInviteActivity extends BaseActivity {
    @ViewById
    MaterialEditText invite_code;

    @ViewById
    LinearLayout ll_back,ll_jump;

    @ViewById
    ImageButton scanQr;

    @ViewById
    Button btnOk;

    /**
     * When non-empty, this text replaces the clipboard as the initial invite input.
     */
    @Extra
    String intentTD;

    /**
     * True shows the skip control ll_jump instead of ll_back.
     */
    @Extra()
    Boolean isFromLoginMoile=false;

    /**
     * Inviter panel; wherever it is hidden, parentId is reset to -1 so an earlier inviter cannot
     * be bound.
     */
    @ViewById
    ConstraintLayout cl_ps;

    @ViewById
    RoundImageView head;

    @ViewById
    TextView nick;

    @Click
    void ll_back(){
        finish();
    }

    @Click
    void ll_jump() {
        jump();
    }

    /**
     * Used by the skip control and the back key. With a resolved inviter (parentId > 0) it
     * confirms the relation, and finishing then happens in parseJson; otherwise it finishes at
     * once.
     */
    private void jump(){
        if (parentId>0){
            try {
                JSONObject reqParams = new JSONObject();
                reqParams.put("userId", parentId);
                reqParams.put("type",type);
                // The URL also serves as the request tag, which parseJson matches against the same
                // literal.
                String bgzh_bindPhoneUrl = "https://api.shop.example/api/user/na/member/confirm/relation";
                postNetwork(bgzh_bindPhoneUrl, new StringEntity(reqParams.toString(), "UTF-8"), bgzh_bindPhoneUrl);
            } catch (JSONException e) {
                e.printStackTrace();
                finish();
            }
        }else{
            finish();
        }
    }
    @Click
    void scanQr(){
        toCapture();
    }

    /**
     * The scanner needs camera and both storage permissions; if any is missing, all three are
     * requested under code 0 and onRequestPermissionsResult resumes.
     */
    private void toCapture() {
        //动态权限申请
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED&&ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED&&ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED){
            goScanner();
        }else{
            //申请权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 0:
                //成功打开摄像头
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goScanner();
                }
                break;
        }
    }

    private void goScanner() {
        // Request code 19 is matched in onActivityResult together with result code 20 or 21.
        startActivityForResult(new Intent(this, CommonScanActivity.class), 19);
    }


    @Click
    void btnOk() {
        try {
            // Binding relies on parentId from an earlier lookup, not on the field text itself.
            if (invite_code.getText().toString().isEmpty()) {
                showMiddleToast("请输入邀请码或邀请人手机号");
                return;
            }
            bind();
        } catch (Exception e) {
            Global.errorLog(e);
        }
    }

    /**
     * True when the current lookup came from intent or clipboard text; a successful lookup then
     * locks the field and the scan button.
     */
    private boolean isClipData = false;
    /**
     * Read from a share string starting with "4"; when > 0, the post-bind flow asks for
     * invite-member coupons for this activity.
     */
    private Long activityId=-1L;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isClipData=false;
            queryPersonMess();
        }
    };
    /**
     * One-shot one-second timer whose onFinish posts to mHandler; onTextChanged cancels it when
     * new lookup-length input arrives.
     */
    private CountDownTimer timer = new CountDownTimer(1000, 1000) {
        public void onTick(long millisUntilFinished) {}
        public void onFinish() {
            mHandler.sendMessage(Message.obtain());
        }
    };


    @AfterViews
    void initView() {

        // When the base class's isForceOut() is true, no views or listeners are set up.
        if (isForceOut()) {
            return;
        }

        if (isFromLoginMoile){
            ll_back.setVisibility(View.GONE);
            ll_jump.setVisibility(View.VISIBLE);
        }else{
            ll_back.setVisibility(View.VISIBLE);
            ll_jump.setVisibility(View.GONE);
        }

        Global.setupUI(this, findViewById(R.id.main));
        // Stays disabled until a lookup succeeds in parseJson.
        btnOk.setEnabled(false);

        String text = "";
        if (!UtilsToolApproach.isEmpty(intentTD)) {
            text = intentTD;
        } else {
            try {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = clipboard.getPrimaryClip();
                text = clip.getItemAt(0).getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // In effect, any text of 10 or more characters is a candidate.
        if ((!UtilsToolApproach.isEmpty(text) && text.length() >= 11)|| text.length() == 10){

            // Example: "4,123,x,CODE" gives activityId 123 and code CODE, and the clipboard is
            // rewritten as "4,123,CODE". "4,123,CODE" gives the same without a rewrite.
            // "CODE,sellerPayAndroid" or "CODE,sellerInviteAndroid" yields CODE and copies it
            // back. Text without a comma throws at textCopy[1]; the outer catch absorbs this, so
            // the whole text is kept.
            String[] textCopy=text.split(",");
            try {
                if (null!=textCopy&&textCopy.length==4&&textCopy[0].equals("4")){
                    try {
                        // A non-numeric id falls back to -1, so the coupon step is skipped but the
                        // code is still used.
                        activityId=Long.parseLong(textCopy[1]);
                    } catch (NumberFormatException e) {
                        activityId=-1L;
                    }
                    text=textCopy[3];
                    try {
                        Global.copy(this, textCopy[0]+","+textCopy[1]+","+textCopy[3]);
                    } catch (Exception e) {
                    }
                } else if (null!=textCopy&&textCopy.length==3&&textCopy[0].equals("4")){
                    try {
                        activityId=Long.parseLong(textCopy[1]);
                    } catch (NumberFormatException e) {
                        activityId=-1L;
                    }
                    text=textCopy[2];

                }else{
                    if (null!=textCopy&&textCopy.length==2&& textCopy[1].equals("sellerPayAndroid")) {
                        text = textCopy[0];
                        try {
                            Global.copy(this, textCopy[0]);
                        } catch (Exception e) {
                        }

                    } else if (textCopy[1].equals("sellerInviteAndroid")) {
                        text = textCopy[0];
                        try {
                            Global.copy(this, textCopy[0]);
                        } catch (Exception e) {
                        }

                    }
                }
            }catch (Exception e){}

            // Checked again because the extracted field may be shorter than 10.
            if ((!UtilsToolApproach.isEmpty(text) && text.length() >= 11)|| text.length() == 10) {
                // The watcher is attached only below, so this setText does not trigger it; the
                // lookup is started explicitly with isClipData true.
                invite_code.setText(text);
                cancelRequestByTag(inviteGet);
                isClipData=true;
                queryPersonMess();
            }
        }

        invite_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each branch cancels the pending lookup and hides the panel, resetting parentId.
                // Only text of 10 or more characters starts a new lookup, marked as typed input,
                // so a later success keeps the field editable.
                if(TextUtils.isEmpty(s)){
                    cancelRequestByTag(inviteGet);
                    if (cl_ps.getVisibility()==View.VISIBLE){
                        cl_ps.setVisibility(View.GONE);
                        parentId=-1L;
                    }
                }else if (s.length() == 10 || s.length() >= 11) {
                    if (null!=timer){timer.cancel();}
                    cancelRequestByTag(inviteGet);
                    if (cl_ps.getVisibility()==View.VISIBLE){
                        cl_ps.setVisibility(View.GONE);
                        parentId=-1L;
                    }
                    isClipData=false;
                    queryPersonMess();
                }else{
                    cancelRequestByTag(inviteGet);
                    if (cl_ps.getVisibility()==View.VISIBLE){
                        cl_ps.setVisibility(View.GONE);
                        parentId=-1L;
                    }
                }

                // Confirm stays off after every edit until the new lookup's response enables it
                // again.
                btnOk.setEnabled(false);

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void queryPersonMess() {
        // The lookup is skipped when the util check on the trimmed text fails or the text equals
        // the user's own invite code. It is tagged inviteGet so cancelRequestByTag(inviteGet) can
        // drop it.
        if(UtilsToolApproach.getBooleVode(invite_code.getText().toString().trim())&&!invite_code.getText().toString().trim().equals(MyApp.sUserObject.invite_code)) {
            String getStations = inviteGet + "?code=" + invite_code.getText().toString().trim();
            getNetwork(getStations, inviteGet);
        }
    }


    private void bind() {
        // The toast shows bindError, which starts as a fixed message and is replaced by the server
        // message when a lookup response fails to parse.
        if (parentId==-1){
            showButtomToast(bindError);
        }else{
            try {
                JSONObject reqParams = new JSONObject();
                reqParams.put("userId", parentId);
                reqParams.put("type",type);
                String bgzh_bindPhoneUrl = "https://api.shop.example/api/user/na/member/confirm/relation";
                postNetwork(bgzh_bindPhoneUrl, new StringEntity(reqParams.toString(), "UTF-8"), bgzh_bindPhoneUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }



    }

    /**
     * Used both as the base lookup URL and as its tag and apiName.
     */
    private static final String inviteGet = "https://api.shop.example/api/user/noa/invite/get";
    String bindError="该用户不存在";
    Long parentId=-1L;
    /**
     * Inviter type from the lookup; it is sent with the relation, and a value of 1 triggers the
     * new-member coupon search keyed by parentId.
     */
    Integer type=0;

    @Override
    public void parseJson(int actionId, JSONObject obj, String apiName, int apiType, Object userTag) throws JSONException {
        super.parseJson(actionId, obj, apiName, apiType, userTag);


        if (apiName.equals(inviteGet)){
            if (actionId >0) {//请求失败
                showErrorMsg(actionId, obj);
                if (cl_ps.getVisibility()==View.VISIBLE){
                    cl_ps.setVisibility(View.GONE);
                    parentId=-1L;
                }

            } else {
                try {
                    InviterBean mInviterBean = new Gson().fromJson(obj.toString(), InviterBean.class);
                    // Avatar, name, id and type all come from the response's data object.
                    iconfromNetwork(head,mInviterBean.getData().getAvatar());
                    nick.setText(mInviterBean.getData().getName());
                    parentId=mInviterBean.getData().getUserId();
                    type=mInviterBean.getData().getType();
                    cl_ps.setVisibility(View.VISIBLE);
                    btnOk.setEnabled(true);
                    // Codes from the intent or clipboard are locked after success; typed or
                    // scanned ones stay editable.
                    if (isClipData){
                        invite_code.setEnabled(false);
                        scanQr.setEnabled(false);
                    }else{
                        invite_code.setEnabled(true);
                        scanQr.setEnabled(true);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    cl_ps.setVisibility(View.GONE);
                    parentId=-1L;
                    // Kept so a later confirm shows the server's reason.
                    bindError=obj.getString("message");

                }
            }
        }else if (apiName.equals("https://api.shop.example/api/user/na/member/confirm/relation")){
            if (actionId >0) {//请求失败
                showErrorMsg(actionId, obj);
                finish();
            }else{//更新 缓存账户
                // The bound inviter is cached and saved before any coupon step, so the account is
                // updated even if a later step fails.
                MyApp.sUserObject.parentId=parentId;
                MyApp.sUserObject.parentName=nick.getText().toString();
                AccountInfo.saveAccount(this, MyApp.sUserObject);
                // A shared activity takes precedence over the seller's new-member search.
                if (activityId >0L) {
                    String comSearchNew = "https://api.shop.example/api/portal/na/coupon/activity/invite/member?activityId=";
                    getNetwork(comSearchNew + activityId, comSearchNew);
                }else{
                    if (type==1&&parentId>0L) {
                        String comSearchNew = "https://api.shop.example/api/portal/na/coupon/activity/search/new/member?sellerId=";
                        getNetwork(comSearchNew + parentId, comSearchNew);
                    }else{
                        finish();
                    }
                }
            }

        }
        else if (apiName.equals("https://api.shop.example/api/portal/na/coupon/activity/search/new/member?sellerId=")) {
            if (actionId>0){
                finish();
            }else{
                RepurchaseVouchersMode mode = new Gson().fromJson(obj.toString(), RepurchaseVouchersMode.class);
                // The flow continues only when newSign is 1 and the activity list is non-empty.
                if (null==mode||null==mode.getData()||mode.getData().getNewSign()!=1) {
                    finish();
                } else {
                    //显示特价购买
                    if (null!=mode.getData().getNewMemberActivities()&&mode.getData().getNewMemberActivities().size()>0) {
                        MyApp.setRepurchaseVouchersMode(mode);
                        MyApp.isGoMain = false;
                        //普通新人是否免费领券
                        if (null!=mode.getData().getPrice()&&mode.getData().getPrice()>0.0){
                            finish();
                        }else{
                            receiveCoupond(mode);
                        }

                    }else{//不显示特价购买
                        finish();
                    }
                }
            }
        }
        else if (apiName.equals("https://api.shop.example/api/portal/na/order/coupon/add")) {
            // Both outcomes just close the screen.
            if (actionId > 0) {//请求失败
                finish();
            } else {
                finish();
            }
        }

        else if (apiName.equals("https://api.shop.example/api/portal/na/coupon/activity/invite/member?activityId=")) {
            if (actionId>0){
                // The guide flag is set on every outcome of this request.
                MyApp.setIsFlagInviteNewGuide(true);
                finish();
            }else{
                InviteNewActivitiesMode mode = new Gson().fromJson(obj.toString(), InviteNewActivitiesMode.class);
                if (null==mode||null==mode.getData()||mode.getData().size()<=0) {
                    MyApp.setIsFlagInviteNewGuide(true);
                    finish();
                } else {
                    MyApp.setIsFlagInviteNewGuide(true);
                    MyApp.setInviteNewGuide(mode);
                    receiveCoupond2(mode);
                    MyApp.isGoMain = false;

                }
            }
        }else if (apiName.equals("https://api.shop.example/api/portal/na/order/coupon/invite/add")) {
            if (actionId > 0) {//请求失败
                finish();
            } else {
                finish();
            }
        }

    }



    /**
     * Claims one coupon at no cost (count 1, payMoney 0, payTool 0), with the seller as sharer and
     * sharerType 1. Any exception finishes, so the screen does not wait for a response that was
     * never sent.
     */
    void receiveCoupond(RepurchaseVouchersMode mode){
        try {
            JSONObject reqParams = new JSONObject();
            reqParams.put("sellerId", mode.getData().getSellerId());
            reqParams.put("activityId",mode.getData().getId());
            reqParams.put("count",1);
            reqParams.put("payTool",0);
            reqParams.put("payMoney",0);
            reqParams.put("sharerId",mode.getData().getSellerId());
            reqParams.put("sharerType", 1);
            String bgzh_addActivityUrl = "https://api.shop.example/api/portal/na/order/coupon/add";
            postNetwork(bgzh_addActivityUrl, new StringEntity(reqParams.toString(), "UTF-8"), bgzh_addActivityUrl);
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * The claim uses the activityId field, not the contents of mode.
     */
    void receiveCoupond2(InviteNewActivitiesMode mode){
        try {
            JSONObject reqParams = new JSONObject();
            reqParams.put("activityId", activityId);
            reqParams.put("payTool",0);
            String bgzh_addActivityUrl = "https://api.shop.example/api/portal/na/order/coupon/invite/add";
            postNetwork(bgzh_addActivityUrl, new StringEntity(reqParams.toString(), "UTF-8"), bgzh_addActivityUrl);
        } catch (Exception e) {
            finish();
        }
    }
    @Override
    public void onBackPressedSupport() {
        back();
    }

    private void back() {
        jump();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫二维码返回结果
        if (requestCode == 19 && (resultCode == 20 || resultCode == 21)) {
            invite_code.setText(data.getStringExtra("result"));
            if ((!UtilsToolApproach.isEmpty(data.getStringExtra("result")) && data.getStringExtra("result").length() >= 11)|| data.getStringExtra("result").length() == 10) {
                cancelRequestByTag(inviteGet);
                isClipData=false;
               queryPersonMess();
            }
        }
    }

}
