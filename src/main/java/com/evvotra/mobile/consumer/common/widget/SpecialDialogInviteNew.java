/*
 * A centered result dialog for an invite-new coupon claim. inflateView finds the views and wires
 * the close and go-to-coupons buttons. injectData then shows one of two layouts. On success it
 * resizes the scroll area and fills it with one inflated row per coupon through addLists; on
 * failure it shows the no-data layout with an empty description. Rows are inflated with the
 * context passed to injectData and kept in mcontext, while the go button starts the coupon screen
 * with the context passed to inflateView. injectData must follow inflateView, because it writes to
 * the views that inflateView finds.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.model.InviteNewActivitiesMode;
import com.evvotra.mobile.consumer.my.MyCouponActivity_;
import com.evvotra.mobile.consumer.newsite.MyCouponSitActivity_;

import java.util.List;

public class SpecialDialogInviteNew extends CenterDialog {

    private TextView tv_status;
    private TextView tv_des;
    private ScrollView sv_buju;
    private LinearLayout listbuju;
    private ImageView iv_go;
    private LinearLayout ll_buju;
    private LinearLayout ll_nodata;
    /**
     * Replaced on every injectData call; addLists uses it to inflate rows.
     */
    Context mcontext;

    public SpecialDialogInviteNew(Context context) {
        super(context);
        this.mcontext = context;
    }

    @Override
    public int getLayoutID() {
        return R.layout.repurchase_invite_new_dialog;
    }

    @Override
    public void inflateView(View view, Context mContext) {
        tv_status = view.findViewById(R.id.tv_status);
        tv_des = view.findViewById(R.id.tv_des);
        sv_buju = view.findViewById(R.id.sv_buju);
        listbuju = view.findViewById(R.id.list_buju);
        iv_go = view.findViewById(R.id.iv_go);
        ll_buju = view.findViewById(R.id.ll_buju);
        ll_nodata = view.findViewById(R.id.ll_nodata);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        iv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The same old/new app switch as in the other coupon dialogs picks which coupon
                // screen opens.
                if (MyApp.getIsFlagOldApp()) {
                    MyCouponActivity_.intent(mContext).start();
                } else {
                    MyCouponSitActivity_.intent(mContext).start();
                }
            }
        });
    }

    public void injectData(InviteNewActivitiesMode data, boolean success, Context context) {
        this.mcontext = context;
        // success alone decides every visibility; data is read only in this branch, so its
        // contents do not matter on failure.
        if (success) {//成功领取
            tv_status.setText("优惠券领取成功！");
            tv_des.setText("快去个人中心查看使用吧~");
            ll_buju.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
            iv_go.setVisibility(View.VISIBLE);
            //-------------xml动态添加布局-------------
            if (listbuju != null) {
                // Old rows are removed first, so repeated calls do not stack coupons, and so index
                // i in the loop equals the child count when addLists inserts at i.
                listbuju.removeAllViews();
            }
            if (data.getData() != null) {
                // 按优惠券数量调整滚动区域高度
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) sv_buju.getLayoutParams();
                // Heights are raw pixels: 1 coupon gives 300, 2 give 620, and 0 or 3 or more give
                // 720, with any further rows reached by scrolling.
                switch (data.getData().size()) {
                    case 1:
                        linearParams.height = 300;
                        break;
                    case 2:
                        linearParams.height = 620;
                        break;
                    default:
                        linearParams.height = 720;
                        break;
                }
                sv_buju.setLayoutParams(linearParams);
                // Coupons are added in list order, one row each.
                for (int i = 0; i < data.getData().size(); i++) {
                    addLists(i, data.getData(), listbuju);
                }
            }
        } else {
            ll_buju.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
            tv_status.setText("优惠券领取失败!");
            tv_des.setText("");
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            iv_go.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds one row. Cash coupons use item_invite_cash with the face value in large red text, and
     * other coupons use item_invite_other with the seller's picture. Both layouts must contain
     * title and tv_desr, which are filled in afterwards.
     */
    private void addLists(int position, List<InviteNewActivitiesMode.DataBean> datas, LinearLayout
            liner) {
        View view;
        if ("cash".equals(datas.get(position).getType())) {//如果是现金券
            view = LayoutInflater.from(mcontext).inflate(R.layout.item_invite_cash, null);
            TextView tv_cash_price = view.findViewById(R.id.tv_cash_price);
            if (tv_cash_price != null) {
                // The face value is passed through UtilsToolApproach.getEffectivePrice before
                // display, followed by 元 and a second red line.
                tv_cash_price.setText(Html.fromHtml("<font color=\'#FF2A2A\'>" + "<big><big>" +
                        UtilsToolApproach.getEffectivePrice(String.valueOf(datas.get(position).getFaceValue())) + "</big></big>" +
                        "</font>" + "元 " + "<font color=\'#FF2A2A\'>" + "<br>现金券</br>" + "</font>"));
            }
        } else {//如果是普通优惠券
            view = LayoutInflater.from(mcontext).inflate(R.layout.item_invite_other, null);
            //商家头像
            RoundImageView user_img = view.findViewById(R.id.imageView1);
            // Loading is skipped for an empty picture URL, and any exception from it is caught, so
            // the row is still added with its texts.
            if (!UtilsToolApproach.isEmpty(datas.get(position).getPicture())) {
                try {
                    Global.displayImage(mcontext, user_img, datas.get(position).getPicture());
                } catch (Exception ex) {
                }
            }
        }
        // The row was inflated with a null parent, so its root layout parameters were not applied;
        // these wrap-content, zero-margin ones take their place.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        view.setLayoutParams(lp);

        TextView name = view.findViewById(R.id.title);  //商家名称
        name.setText(datas.get(position).getSellerName());

        TextView couponname = view.findViewById(R.id.tv_desr);  //优惠券名称
        couponname.setText(datas.get(position).getCouponName());

        // Inserted at position; because the container was emptied first, this appends to the end.
        liner.addView(view, position);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
