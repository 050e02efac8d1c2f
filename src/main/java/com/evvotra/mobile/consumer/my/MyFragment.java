/*
 * Builds the account tab of the consumer app. It shows the signed-in user's profile, balance,
 * counters, badges and ad banner, and routes taps to the matching screens, or to login when a
 * screen needs an account. Data comes from three endpoints: member portal, ads and bank info. Each
 * is requested through getNetwork with the URL as its tag, and parseJson matches the reply on that
 * same URL string. Every refresh ends in loadUI, which reads only the shared MyApp.sUserObject.
 * onResume also shows queued dialogs and can start the new-site flow.
 */
package com.evvotra.mobile.consumer.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.MainActivity;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.WebActivity_;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.ui.BaseFragment;
import com.evvotra.mobile.consumer.common.util.StringUtils;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.MySmallItem;
import com.evvotra.mobile.consumer.common.widget.MySmallItem2;
import com.evvotra.mobile.consumer.common.widget.SpecialDialog;
import com.evvotra.mobile.consumer.common.widget.SpecialDialogDaRen;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableScrollView;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableScrollViewCallbacks;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ScrollState;
import com.evvotra.mobile.consumer.login.LoginActivity_;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.Ad;
import com.evvotra.mobile.consumer.newsite.SplashNewSiteActivity_;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_my)
public class MyFragment extends BaseFragment implements ObservableScrollViewCallbacks {
    @ViewById
    TextView tvMobile, tvName, tvOp, tv_cash_withdrawal,
            tv_my_money, tv_darenvalue, item_order_all, my_status_bar, my_status_bar_spin,
            tv_copy;

    @ViewById
    ObservableScrollView scrollView1;

    @ViewById
    MySmallItem2 item_my_attention, item_my_collect, item_my_coupon, item_my_vipcard;

    @ViewById
    MySmallItem item_order_topay, item_order_toconsumed, item_order_finish;

    @ViewById
    RelativeLayout rl_mine_profit, rl_mine_novice, rl_mine_history, rl_mine_help, rl_mine_about,
            rl_mine_call, rl_mine_team, rl_mine_shop,
            adLayout;

    @ViewById
    ImageView adImage, ivdarenPicture, tvLevelPicture;

    @ViewById
    CircleImageView user_avatar;

    @ViewById
    FrameLayout fl_darenPicture, fl_levelPicture;

    @ViewById
    LinearLayout ll_mobile;

    @Click
    void tvSetting() {
        SettingActivity_.intent(this).start();
    }

    @Click
    void tvOp() {
        // Checks the user id directly instead of hasLogin; an id of 0 or less is treated as signed
        // out.
        if (MyApp.sUserObject.id > 0) {
            ProfileActivity_.intent(this).start();
        } else {
            toLogin();
        }
    }

    @Click
    void tv_copy() {
        // Copies the cached invite code without re-checking login; the row holding this button is
        // hidden in loadUI when the code is empty.
        Global.copy(getActivity(), MyApp.sUserObject.invite_code);
        showMiddleToast("邀请码已复制到剪贴板");
    }
    @Click
    void userMainArea(){
        if(hasLogin()){
            ProfileActivity_.intent(this).start();
        }else{
            // Unlike toLogin, this opens the login screen with the isShowNewSit extra set to true.
            LoginActivity_.intent(this).extra("isShowNewSit", true).start();
        }
    }

    /**
     * ad is the first entry of the ad list and drives the banner; adDia is the second entry and
     * feeds the dialog opened from the badge frames.
     */
    private Ad ad = null;
    private Ad adDia = null;
    /**
     * Copied from the user object on every logged-in loadUI and forwarded to the team screen.
     */
    public Long parentId; // 上级id
    /**
     * Tab index handed to the order screen: 0 for all orders, 1 to pay, 2 to be consumed, 3
     * finished.
     */
    int iOrderPostion = 1;
    /**
     * These two keep their last non-empty value, because loadUI only overwrites them when the user
     * object carries a non-empty value.
     */
    String headPic = "";
    String nameSuperior = "";

    /**
     * Returns the generated subclass so the annotation bindings run; the Bundle is empty.
     */
    public static MyFragment_ newInstance() {
        Bundle args = new Bundle();
        MyFragment_ fragment = new MyFragment_();
        fragment.setArguments(args);
        return fragment;
    }
    @AfterViews
    void initView() {
        // Creates the dialogs once the views exist; the ShowDialog helpers rebuild them lazily if
        // they are still null.
        specialDialog = new SpecialDialog(getContext());
        specialDialog2 = new SpecialDialogDaRen(getContext());
        // Sizes both status-bar spacers to the activity's measured height; the overlay starts
        // fully transparent and is faded in by onScrollChanged.
        my_status_bar_spin.setHeight(MainActivity.statusBarHeight);
        my_status_bar_spin.setAlpha(0);
        my_status_bar.setHeight(MainActivity.statusBarHeight);
        tv_cash_withdrawal.setOnClickListener(v->{
            if(hasLogin()){
                // The reply is handled in the bank branch of parseJson, which picks the withdrawal
                // screen extras.
                getBankMess();
            }else{
                toLogin();
            }
        });
        // Collections open without a login check, unlike the neighbouring entries.
        item_my_collect.setOnClickListener(view -> {
            CollectActivity_.intent(this).start();
        });
        item_my_attention.setOnClickListener(view -> {
            if (hasLogin()) {
                MyAttentionActivity_.intent(this).start();
            } else {
                toLogin();
            }
        });
        rl_mine_history.setOnClickListener(view -> {
            if (hasLogin()) {
                HistoryActivity_.intent(this).start();
            } else {
                toLogin();
            }
        });
        item_my_coupon.setOnClickListener(view -> {
            if (hasLogin()) {
                MyCouponActivity_.intent(this).start();
            } else {
                toLogin();
            }
        });

        item_my_vipcard.setOnClickListener(view -> {
            if (hasLogin()) {
                MembershipCardPackageActivity_.intent(this).start();
            } else {
                toLogin();
            }
        });

        rl_mine_profit.setOnClickListener(view -> {
            if (hasLogin()) {
                ShouyiActivityNew_.intent(this).start();
            } else {
                toLogin();
            }
        });

        rl_mine_shop.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), MyShopActivity_.class);
            getActivity().startActivity(intent);
        });

        rl_mine_team.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), TeamActivity_.class);
            // Superior picture, name and id come from the last loadUI; before that they are empty
            // strings and null.
            intent.putExtra("headPic", headPic);
            intent.putExtra("nameSuperior", nameSuperior);
            intent.putExtra("parentId", parentId);
            getActivity().startActivity(intent);
        });

        rl_mine_novice.setOnClickListener(view -> {
            WebActivity_.intent(this)
                    .url("https://portal.example/#/guide")
                    .title("新手指南")
                    .start();
        });
        rl_mine_help.setOnClickListener(view -> {
            WebActivity_.intent(this)
                    .url("https://portal.example/#/help")
                    .title("帮助中心")
                    .start();
        });
        rl_mine_about.setOnClickListener(view -> {
            AboutActivity_.intent(this).start();
        });

        rl_mine_call.setOnClickListener(view -> {
            Global.callTel(getContext(), "01000000000");
        });

        item_order_topay.setIcon(R.mipmap.order_pay);
        item_order_topay.setOnClickListener(view -> {
            if (hasLogin()) {
                iOrderPostion = 1;
                OrderActivityNew_.intent(this).initTab(iOrderPostion).start();
            } else {
                toLogin();
            }
        });

        item_order_toconsumed.setIcon(R.mipmap.order_user);
        item_order_toconsumed.setOnClickListener(view -> {
            if (hasLogin()) {
                iOrderPostion = 2;
                OrderActivityNew_.intent(this).initTab(iOrderPostion).start();
            } else {
                toLogin();
            }
        });

        item_order_finish.setIcon(R.mipmap.order_finish);
        item_order_finish.setOnClickListener(view -> {
            if (hasLogin()) {
                iOrderPostion = 3;
                OrderActivityNew_.intent(this).initTab(iOrderPostion).start();
            } else {
                toLogin();
            }
        });

        item_order_all.setOnClickListener(view -> {
            if (hasLogin()) {
                iOrderPostion = 0;
                OrderActivityNew_.intent(this).initTab(iOrderPostion).start();
            } else {
                toLogin();
            }
        });
        // Registers this fragment for scroll callbacks so the status-bar overlay can follow the
        // scroll offset.
        scrollView1.addScrollViewCallbacks(this);
        // Clearing the inherited flag here, after all views are bound, is what lets
        // setUserVisibleHint and onResume fetch and render data; both handlers skip fetching while
        // it is true.
        isFristLoad = false;
    }

    private void getBankMess() {
        // The same string is both the request and the tag compared in parseJson, so the two must
        // stay identical.
        String url = "https://portal.example/api/user/na/member/bank/get";
        getNetwork(url, url);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes only when the tab becomes visible after initView has run. Signed-in users get
        // the ad list plus the portal data; guests get the signed-out layout straight away.
        if(isVisibleToUser && !isFristLoad){
            if(hasLogin()){
                loadAd();
                String url = "https://portal.example/api/user/na/member/portal";
                getNetwork(url, url);
            }else {
                loadUI();
            }
        }
    }
    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }
    @Override
    public void onResume() {
        super.onResume();
        // Shows at most one queued dialog per resume. An invite guide is shown first and takes
        // precedence, and the pending repurchase voucher waits for a later resume. Each queued
        // value is cleared after it is shown so it appears only once.
        if(MyApp.getIsFlagInviteNewGuide()){
            if(MyApp.getInviteNewGuide() != null){
                MyApp.ShowInviteDialog(MyApp.getInviteNewGuide(),true,getActivity());
                MyApp.setInviteNewGuide(null);
            }else {
                MyApp.ShowInviteDialog(null,false,getActivity());
            }
            MyApp.setIsFlagInviteNewGuide(false);
        }else {
            if(MyApp.getRepurchaseVouchersMode() != null){
                MyApp.ShowDialog(MyApp.getRepurchaseVouchersMode(),getActivity());
                MyApp.setRepurchaseVouchersMode(null);
            }
        }
        // A signed-in user triggers a portal fetch, whose reply calls loadUI. Otherwise loadUI
        // runs at once, which also covers a resume before initView has cleared the flag.
        if(MyApp.sUserObject.id > 0 && !isFristLoad){
            String url = "https://portal.example/api/user/na/member/portal";
            getNetwork(url, url);
        } else {
            loadUI();
        }

        MyApp.setIsFlagOldApp(true);

        //流程迁移
        if(MyApp.getIsFlagNewSite() && MyApp.sUserObject !=null && MyApp.sUserObject.id > 0 && MyApp.sUserObject.sellerBossId > 0){
            MyApp.sUserObject.updateUserSellBossId(0L);
            AccountInfo.saveAccount(getActivity(),MyApp.sUserObject);

            SplashNewSiteActivity_.intent(this).start();
            MyApp.setIsFlagNewSite(false);
            MyApp.setIsFlagOldApp(false);//退出旧版
        }
    }
    private SpecialDialog specialDialog;
    private SpecialDialogDaRen specialDialog2;
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Maps the scroll offset linearly onto the overlay alpha and caps it at 1. For example,
        // scrollY 100 gives 0.5, and 200 or more gives full opacity.
        float f = Math.min(1, scrollY / 200f);
        my_status_bar_spin.setAlpha(f);
    }


    private void loadAd() {
        String url = "https://portal.example/api/portal/noa/member/ad";
        getNetwork(url, url);
    }

    private void loadUI() {
        // Renders entirely from MyApp.sUserObject, so callers must update that object before
        // calling; a positive id selects the signed-in layout.
        if (MyApp.sUserObject.id > 0) {
            if(tvOp != null)
                tvOp.setText("个人资料");

            // A role id above 1 shows the expert frame with its badge and role name. Any other
            // user gets the level frame, and only when a role picture exists.
            if(MyApp.sUserObject.memberRoleId > 1) {//达人

                fl_darenPicture.setVisibility(View.VISIBLE);
                fl_levelPicture.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(MyApp.sUserObject.memberRolePic)) {
                    iconfromNetwork(ivdarenPicture, MyApp.sUserObject.memberRolePic);
                }
                tv_darenvalue.setText(MyApp.sUserObject.memberRoleName);//达人名称
            }
            else{//普通用户
                fl_darenPicture.setVisibility(View.GONE);

                if(!TextUtils.isEmpty(MyApp.sUserObject.memberRolePic)){
                    iconfromNetwork(tvLevelPicture, MyApp.sUserObject.memberRolePic);
                    fl_levelPicture.setVisibility(View.VISIBLE);
                }
                else {
                    fl_levelPicture.setVisibility(View.GONE);
                }
            }

            if (!UtilsToolApproach.isEmpty(MyApp.sUserObject.avatar)) {
                iconfromNetwork(user_avatar, MyApp.sUserObject.avatar);
            } else {
                user_avatar.setImageResource(R.mipmap.shop_defua_pic);
            }
            tvName.setText(MyApp.sUserObject.name);

            if (!UtilsToolApproach.isEmpty(MyApp.sUserObject.invite_code)) {
                ll_mobile.setVisibility(View.VISIBLE);
                tvMobile.setText("邀请码: " + MyApp.sUserObject.invite_code);
            } else {
                ll_mobile.setVisibility(View.GONE);
            }

            tv_my_money.setText("余额：￥" + UtilsToolApproach.getPriceTwoPo(String.valueOf(MyApp.sUserObject.money)));
            item_my_collect.setSubject("" + MyApp.sUserObject.collect);
            item_my_attention.setSubject("" + MyApp.sUserObject.followCount);
            // An empty coupon value is shown as 0 rather than as a blank.
            if (UtilsToolApproach.isEmpty(MyApp.sUserObject.couponTicket)) {
                item_my_coupon.setSubject(String.format("%s", 0));
            } else {
                item_my_coupon.setSubject(String.format("%s", MyApp.sUserObject.couponTicket));
            }

            if (!UtilsToolApproach.isEmpty(MyApp.sUserObject.superiorPic)) {
                headPic = MyApp.sUserObject.superiorPic;
            }
            if (!UtilsToolApproach.isEmpty(MyApp.sUserObject.superiorName)) {
                nameSuperior = MyApp.sUserObject.superiorName;
            }
            parentId = MyApp.sUserObject.parentId;
            // Because && binds tighter than ||, the shop row shows when parentId is set, non-zero
            // and not 999999999, or when childrenCount is above 0. For example, a null parentId
            // with childrenCount 2 still shows the row.
            if (MyApp.sUserObject.parentId != null && MyApp.sUserObject.parentId != 0 && MyApp.sUserObject.parentId != 999999999 || (MyApp.sUserObject.childrenCount != null && MyApp.sUserObject.childrenCount > 0)) {
                rl_mine_shop.setVisibility(View.VISIBLE);
            } else {
                rl_mine_shop.setVisibility(View.GONE);
            }
        } else {
            // Resets every user-specific view to its guest value so nothing from a previous
            // account stays on screen after logout.
            tvOp.setText("登录/注册");
            user_avatar.setImageResource(R.mipmap.shop_defua_pic);
            tvName.setText("请点击登录");
            fl_levelPicture.setVisibility(View.GONE);
            fl_darenPicture.setVisibility(View.GONE);
            ll_mobile.setVisibility(View.GONE);
            rl_mine_shop.setVisibility(View.GONE);
            tv_my_money.setText("余额：￥0");

            item_my_collect.setSubject("0");
            item_my_attention.setSubject("0");
            item_my_coupon.setSubject("0");
        }
        // Set on every render, whether the user is signed in or not.
        item_my_vipcard.setIcon(R.mipmap.icon_my_card);
    }

    @Override
    public void parseJson(int code, JSONObject response, String url, int state, Object tag) throws JSONException {
        super.parseJson(code, response, url, state, tag);
        // Runs for every reply, including the bank lookup, before dispatching on the URL that was
        // used as the request tag.
        hideLoading();
        if (url.equals("https://portal.example/api/user/na/member/portal")) {
            if (code == 0) {
                JSONObject object = response.getJSONObject("data");
                // Merges the returned fields into the shared user object and persists it. loadUI
                // runs for success and failure alike, so a failed call still redraws from the
                // cached object.
                if(object!=null) {
                    MyApp.sUserObject.updateUserObject(object);
                    AccountInfo.saveAccount(_mActivity, MyApp.sUserObject);
                }
                loadUI();
            }else {
                loadUI();
            }
        } else if (url.equals("https://portal.example/api/portal/noa/member/ad")) {
            if (code == 0) {
                JSONArray data = response.getJSONArray("data");
                // Each slot is written only when the list is long enough. A reply with one entry
                // replaces the banner and leaves any earlier adDia and its click handlers in
                // place; an empty list leaves ad unchanged.
                if (data != null && data.length() > 0) {
                    ad = new Ad(data.optJSONObject(0));
                }
                if (data != null && data.length() > 1){
                    adDia = new Ad(data.optJSONObject(1));
                    if(adDia!=null){
                        fl_darenPicture.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShowDialog2(adDia.title,adDia.target_value);
                            }
                        });
                        fl_levelPicture.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShowDialog2(adDia.title,adDia.target_value);
                            }
                        });
                    }
                }
                adLayout.setOnClickListener(view -> {
                    SaleActivity_.intent(this).start();
                });
                // Hides the banner while ad is null; otherwise it loads the picture and shows the
                // layout.
                updateAd();
            }
        }else if(url.equals("https://portal.example/api/user/na/member/bank/get")){
            // A positive code is treated as having no bank bound. Otherwise data must contain both
            // bank and account, because getString throws JSONException for a missing key.
            if(code>0){//未绑定
                TixianActivity_.intent(this)
                        .extra("noBindBank",true)
                        .start();
            }else {
                JSONObject obj0 = response.getJSONObject("data");
                String bankName = obj0.getString("bank");
                String bankAccount = obj0.getString("account");

                // An account that CheckStringIllegal flags is also treated as unbound, so the
                // withdrawal screen opens in its bind mode without account details.
                if(StringUtils.CheckStringIllegal(bankAccount)){//未绑定
                    TixianActivity_.intent(this)
                            .extra("noBindBank",true)
                            .start();
                }else {//已绑定
                    TixianActivity_.intent(this)
                            .extra("noBindBank",false)
                            .extra("bankAccount",bankAccount)
                            .extra("bankName",bankName)
                            .start();
                }
            }
        }
    }

    private void updateAd() {
        if (ad == null) {
            adLayout.setVisibility(View.GONE);
        } else {
            iconfromNetwork(adImage, ad.pic);
            adLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reuses one dialog instance and refills it with the given title and target value before each
     * show.
     */
    private void ShowDialog(String title,String targetValue){
        if(specialDialog==null){
            specialDialog = new SpecialDialog(getContext());
        }
        specialDialog.injectData(title,targetValue);
        specialDialog.show();
    }
    /**
     * Same pattern for the expert dialog; the badge frame click handlers pass adDia's title and
     * target value.
     */
    private void ShowDialog2(String title,String targetValue){
        if(specialDialog2==null){
            specialDialog2 = new SpecialDialogDaRen(getContext());
        }
        specialDialog2.injectData(title,targetValue);
        specialDialog2.show();
    }
}
