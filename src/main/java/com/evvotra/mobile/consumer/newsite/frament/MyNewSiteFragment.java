/*
 * Shows the signed-in user's "my" page: avatar, name and invite code from MyApp.sUserObject, a
 * coupon count and an optional advertisement banner. Once the views are bound, initView fills the
 * profile and requests the ad; each onResume requests the coupon count again and may show one
 * pending dialog. Both requests go through getNetwork and come back in parseJson, which tells them
 * apart by address and updates tv_number or the banner. Click handlers open the money, coupon,
 * order, membership and team screens or copy the invite code.
 */
package com.evvotra.mobile.consumer.newsite.frament;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.ui.BaseFragment;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.model.Ad;
import com.evvotra.mobile.consumer.my.SaleActivity_;
import com.evvotra.mobile.consumer.my.TeamActivity_;
import com.evvotra.mobile.consumer.newsite.MyCouponSitActivity_;
import com.evvotra.mobile.consumer.my.MoneyActivity_;
import com.evvotra.mobile.consumer.newsite.MyScoreSitActivity_;
import com.evvotra.mobile.consumer.newsite.SitOrderActivityNew_;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 */
@EFragment(R.layout.fragment_my_site)
public class MyNewSiteFragment extends BaseFragment {


    @ViewById
    ImageView adImage;
    @ViewById
    CircleImageView user_avatar;
    @ViewById
    TextView tvName;
    @ViewById
    TextView tvMobile;
    @ViewById
    TextView tv_copy;
    @ViewById
    TextView tv_number;
    @ViewById
    ImageView iv_money;
    @ViewById
    RelativeLayout adLayout;

    private Ad ad = null;

    /**
     * Returns the subclass that binds views and click handlers, with an empty argument bundle;
     * creating the base class directly would leave the views unbound.
     */
    public static MyNewSiteFragment_ newInstance() {
        Bundle args = new Bundle();
        MyNewSiteFragment_ fragment = new MyNewSiteFragment_();
        fragment.setArguments(args);
        return fragment;
    }

    @Click
    void tv_copy() {//复制
        // Copies the current user's invite code, then confirms with a toast.
        Global.copy(getActivity(), MyApp.sUserObject.invite_code);
        showMiddleToast("邀请码已复制到剪贴板");
    }

    @Click
    void iv_money() {
        MoneyActivity_.intent(this).start();
    }

    @Click
    void ll_coupon() {
        MyCouponSitActivity_.intent(this).start();
    }

    @Click
    void rl_mine_order() {//我的订单
        // initTab(0) opens the order screen on its first tab.
        SitOrderActivityNew_.intent(this).initTab(0).start();
    }

    @Click
    void rl_mine_vip() {//我的会员
        MyScoreSitActivity_.intent(this).start();
    }

    @Click
    void rl_mine_team() {//我的团队
        try {
            // The team screen receives the superior's picture, name and parent id under the keys
            // headPic, nameSuperior and parentId.
            Intent intent = new Intent(getActivity(), TeamActivity_.class);
            intent.putExtra("headPic", MyApp.sUserObject.superiorPic);
            intent.putExtra("nameSuperior", MyApp.sUserObject.superiorName);
            intent.putExtra("parentId", MyApp.sUserObject.parentId);
            getActivity().startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the coupon count on every resume so it is current after returning from another
        // screen.
        getData();

        // At most one dialog is shown per resume, and the invite guide takes priority. Each case
        // clears its own stored state, so the same dialog is not shown on the next resume. The
        // invite dialog gets the guide data and true when data is stored, or null and false when
        // it is not.
        if (MyApp.getIsFlagInviteNewGuide()) {//判断是否需要邀请新用户首次消费指引 点击弹框指引
            if (MyApp.getInviteNewGuide() != null) {
                MyApp.ShowInviteDialog(MyApp.getInviteNewGuide(), true, getActivity());
                MyApp.setInviteNewGuide(null);
            } else {
                MyApp.ShowInviteDialog(null, false, getActivity());
            }
            MyApp.setIsFlagInviteNewGuide(false);

        } else if (MyApp.getRepurchaseVouchersMode() != null) {
            MyApp.ShowDialog(MyApp.getRepurchaseVouchersMode(), getActivity());
            MyApp.setRepurchaseVouchersMode(null);
        }
    }

    @AfterViews
    void initView() {
        // Falls back to a bundled default picture when the avatar is empty.
        if (!UtilsToolApproach.isEmpty(MyApp.sUserObject.avatar)) {
            iconfromNetwork(user_avatar, MyApp.sUserObject.avatar);
        } else {
            user_avatar.setImageResource(R.mipmap.shop_defua_pic);
        }
        tvName.setText(MyApp.sUserObject.name);
        tvMobile.setText("邀请码: " + MyApp.sUserObject.invite_code);

        loadAd();
    }


    private void getData() {
        // sellerBossIdCircle is used when it is positive, otherwise sellerBossId; for example, a
        // circle id of 0 and a boss id of 17 sends "17".
        String userId = MyApp.sUserObject.sellerBossIdCircle > 0 ? MyApp.sUserObject.sellerBossIdCircle + "" : (MyApp.sUserObject.sellerBossId + "");
        String top = "https://api.shop.example/api/user/na/boss/member/portal?sellerBossId=" + userId;
        String str = "https://api.shop.example/api/user/na/boss/member/portal";
        // The second argument is the address without the query string, which is the form parseJson
        // compares url against.
        getNetwork(top, str);
    }

    /**
     * 获取广告
     */
    private void loadAd() {
        String top = "https://api.shop.example/api/portal/noa/member/ad";
        String str = "https://api.shop.example/api/portal/noa/member/ad";
        getNetwork(top, str);
    }


    @Override
    public void parseJson(int code, JSONObject response, String url, int what, Object allData)
            throws JSONException {
        super.parseJson(code, response, url, what, allData);
        if (url.equals("https://api.shop.example/api/user/na/boss/member/portal")) {
            // A code of 0 is the only case that updates the view.
            if (code == 0) {

                String couponCount = "";

                // When data or couponCount is absent, the caught exception leaves couponCount
                // empty, so the count shows "0".
                try {

                    couponCount = response.getJSONObject("data").getString("couponCount");

                } catch (JSONException e) {
                }


                if (UtilsToolApproach.isEmpty(couponCount)) {
                    tv_number.setText(String.format("%s", 0));
                } else {
                    tv_number.setText(String.format("%s", couponCount));
                }
            }
        } else if (url.equals("https://api.shop.example/api/portal/noa/member/ad")) {
            if (code == 0) {
                // getJSONArray throws when data is absent, and the exception leaves parseJson.
                // Only the first element becomes the ad; an empty array leaves ad unchanged.
                JSONArray ja = response.getJSONArray("data");
                if (ja != null && ja.length() > 0) {
                    ad = new Ad(ja.optJSONObject(0));
                }
                // The banner opens the sale screen whether or not an ad was parsed.
                adLayout.setOnClickListener(view -> {
                    SaleActivity_.intent(this).start();
                });
                updateAd();
            }
        }
    }

    /**
     * 显示广告
     */
    private void updateAd() {
        // The banner is hidden when no ad is present and shown only after its image load has been
        // started.
        if (ad == null) {
            adLayout.setVisibility(View.GONE);
        } else {
            iconfromNetwork(adImage, ad.pic);
            adLayout.setVisibility(View.VISIBLE);
        }
    }


}
