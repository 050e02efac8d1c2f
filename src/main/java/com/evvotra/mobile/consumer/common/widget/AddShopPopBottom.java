/*
 * Shows a bottom popup with a coupon's name and a text field, and when the user confirms it passes
 * the coupon id and the trimmed text to a callback. create() must run before injectData() and
 * show(), because the views are looked up only in create(). addListener must be called before a
 * confirm tap that has a coupon injected, since the callback is used without a null check. The
 * coupon can come from any of four list models held in four fields, and the first non-null field
 * in declaration order decides both the name shown and the id sent.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.popup.EasyPopup;
import com.evvotra.mobile.consumer.model.CircleDetails;
import com.evvotra.mobile.consumer.model.CirclesNearbyBack;
import com.evvotra.mobile.consumer.model.MyShopBack;
import com.evvotra.mobile.consumer.model.TicketCenterBack;

public class AddShopPopBottom {

    //从底部弹出的popouwindow
    private EasyPopup easyPopup;
    /**
     * These are the views of the popup layout; they stay null until create() runs initView.
     */
    LinearLayout ll_cancel;
    TextView tv_name;
    EditText et_info;
    TextView sure_add;


    private Context mContext;
    private CirclesNearbyBack.DataBean.ListBean mInfo;
    private TicketCenterBack.DataBean.ListBean mInfo2;
    CircleDetails.DataBean.sellerCircleDynamicResponsesBean.listBean.couponListBean mInfo3;
    MyShopBack.DataBean.ListBean mInfo4;

    /**
     * This is null until addListener is called.
     */
    private AddShopOptionCallBack shopOptionCallBack;

    public AddShopPopBottom(Context context) {
        mContext = context;
    }

    public AddShopPopBottom addListener(AddShopOptionCallBack addShopOptionCallBack) {
        shopOptionCallBack = addShopOptionCallBack;
        return this;
    }


    public AddShopPopBottom create() {
        easyPopup = new EasyPopup(mContext);
        // initView reads the content view set in this chain, so the popup must be built before the
        // views are looked up.
        easyPopup.setContentView(R.layout.popou_add_shop_bottom)
                .setFocusAndOutsideEnable(true)
                .setWidth(MyApp.sWidthPix)
                .setAnimationStyle(R.style.popWindow_anim_style)
                .setBackgroundDimEnable(true)
                .createPopup();
        initView(easyPopup.getContentView());
        addComponentListener();

        return this;
    }

    private void initView(View contentView) {
        ll_cancel = contentView.findViewById(R.id.ll_cancel);
        tv_name = contentView.findViewById(R.id.tv_name);
        et_info = contentView.findViewById(R.id.et_info);
        sure_add = contentView.findViewById(R.id.sure_add);

    }

    private void addComponentListener() {
        sure_add.setOnClickListener((view) -> {
            // The popup is dismissed first, so it closes even when no coupon was injected and the
            // callback is skipped.
            easyPopup.dismiss();
            if (mInfo == null && mInfo2 == null && mInfo3 == null && mInfo4 == null)
                return;

            // Whitespace-only input becomes an empty string and is still sent.
            String info = et_info.getText().toString().trim();
            // The field order mInfo, mInfo2, mInfo3, mInfo4 sets the priority, the same order
            // showContent uses, so the name shown and the id sent come from the same bean.
            if (mInfo != null) {
                shopOptionCallBack.addShop(mInfo.getCouponId(), info);
            } else if (mInfo2 != null) {
                shopOptionCallBack.addShop(mInfo2.getCouponId(), info);
            } else if (mInfo3 != null) {
                shopOptionCallBack.addShop(mInfo3.getCouponId(), info);
            } else if (mInfo4 != null) {
                shopOptionCallBack.addShop(mInfo4.getCouponId(), info);
            }

        });
        ll_cancel.setOnClickListener((view) -> easyPopup.dismiss());


    }


    public void injectData(CirclesNearbyBack.DataBean.ListBean info,
                           TicketCenterBack.DataBean.ListBean info2,
                           CircleDetails.DataBean.sellerCircleDynamicResponsesBean.listBean.couponListBean info3,
                           MyShopBack.DataBean.ListBean info4) {
        // Only the first non-null argument is stored, so injectData(null, t, null, null) sets
        // mInfo2 alone; the other fields are not cleared here.
        if (info != null) {
            mInfo = info;
        } else if (info2 != null) {
            mInfo2 = info2;
        } else if (info3 != null) {
            mInfo3 = info3;
        } else if (info4 != null) {
            mInfo4 = info4;
        }
        // This needs create() first, because it writes to tv_name and et_info.
        showContent();
    }

    private void showContent() {
        if (mInfo == null && mInfo2 == null && mInfo3 == null && mInfo4 == null)
            return;
        // The label prefix is fixed, and the name comes from the highest-priority coupon that is
        // set.
        if (mInfo != null)
            tv_name.setText("优惠券名称：" + mInfo.getCouponName());
        else if (mInfo2 != null)
            tv_name.setText("优惠券名称：" + mInfo2.getCouponName());
        else if (mInfo3 != null)
            tv_name.setText("优惠券名称：" + mInfo3.getCouponName());
        else if (mInfo4 != null)
            tv_name.setText("优惠券名称：" + mInfo4.getCouponName());

        //每次都清空
        if (et_info != null) {
            // The text is cleared on every injection, so text typed for one coupon is not carried
            // over to the next.
            et_info.setText("");
            et_info.setHint("请填写商品标题或描述~");
        }
    }


    public void show(View anchor) {
        // The popup is anchored to the bottom of the anchor's window with zero offsets; this needs
        // create() to have run.
        easyPopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }


    public interface AddShopOptionCallBack {
        void addShop(Long couponId, String info);
    }


}
