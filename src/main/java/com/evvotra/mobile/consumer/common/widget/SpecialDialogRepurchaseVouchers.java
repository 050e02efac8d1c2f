/*
 * Presents a centered dialog listing the vouchers from a RepurchaseVouchersMode, one inflated card
 * per new-member activity, and leads to an order screen. injectData stores the model, clears old
 * cards, sizes the scroll area by the activity count and calls addLists for each entry. The buy
 * button then reads the same stored model. The close button does not dismiss directly but opens a
 * SpecialDialogAgain that is given this dialog.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.RepurchaseVouchersOrderActivity_;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.model.RepurchaseVouchersMode;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SpecialDialogRepurchaseVouchers extends CenterDialog {
    Context mcontext;
    /**
     * Created on the first close tap and reused afterwards, so it is constructed with the dialog
     * passed on that first call.
     */
    private SpecialDialogAgain specialDialog;
    private LinearLayout listbuju;
    private ScrollView sv_buju;
    private TextView tv_topname;
    RepurchaseVouchersMode mNode;


    public SpecialDialogRepurchaseVouchers(Context context) {
        super(context);
        this.mcontext = context;


    }

    @Override
    public void inflateView(View v, Context context) {
        sv_buju = (ScrollView) v.findViewById(R.id.sv_buju);
        listbuju = (LinearLayout) v.findViewById(R.id.list_buju);
        tv_topname = (TextView) v.findViewById(R.id.tv_topname);
        v.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialog(SpecialDialogRepurchaseVouchers.this);
            }
        });
        v.findViewById(R.id.tv_gobuy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without data the buy tap is ignored and the dialog stays up.
                if(mNode != null ){
                    // The dialog closes whenever data exists, but the order screen only opens for
                    // a non-null price above zero; a price of 0 just closes it.
                    dismiss();
                    if (mNode.getData().getPrice() != null && mNode.getData().getPrice() > 0){
                        Intent intent = new Intent(mcontext, RepurchaseVouchersOrderActivity_.class);
                        intent.putExtra("repurchasevouchersmode",mNode);
                        mcontext.startActivity(intent);
                    }
                }
            }
        });

    }

    public void injectData(RepurchaseVouchersMode mNode) {
        this.mNode = mNode;
        // Clearing first keeps repeated calls from stacking cards from an earlier model on top of
        // the new ones.
        if (listbuju != null){
            listbuju.removeAllViews();
        }


        tv_topname.setText(mNode.getData().getName());
        // The cast assumes the scroll view sits inside a LinearLayout.
        LinearLayout.LayoutParams scrollParams = (LinearLayout.LayoutParams) sv_buju.getLayoutParams();
        // Heights are raw pixel values: one entry gives 300, two give 620, and any other count,
        // including zero or three, gives 720.
        switch (mNode.getData().getNewMemberActivities().size()) {
            case 1:
                scrollParams.height = 300;
                break;
            case 2:
                scrollParams.height = 620;
                break;
            default:
                scrollParams.height = 720;
                break;
        }
        sv_buju.setLayoutParams(scrollParams);


        // The container was just cleared and indexes rise from 0, so each addView at index i lands
        // at the end and cards keep list order.
        for (int i = 0; i < mNode.getData().getNewMemberActivities().size(); i++) {

            addLists(i, mNode.getData().getNewMemberActivities(), listbuju);

        }
    }

    /**
     * Picks a card layout from the coupon type: "product" shows a picture and date range,
     * "multiple" adds a quantity line with count and unit, and any other type, including null,
     * gets the cash layout with a spending threshold. Seller picture, seller name, coupon name and
     * price are then filled the same way for all three layouts.
     */
    private void addLists(int i, List<RepurchaseVouchersMode.DataBean.newMemberActivitiesBean> mNodes, LinearLayout mlinear) {
        View view;
        if ("product".equals(mNodes.get(i).getCouponShowDetails().getType())) {
            view = LayoutInflater.from(mcontext).inflate(R.layout.item_voucher_product, null);
            RoundImageView iv_pic = (RoundImageView) view.findViewById(R.id.iv_pic);
            Global.displayImage(mcontext, iv_pic, mNodes.get(i).getCouponShowDetails().getCouponPic());
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_time.setText(UtilsToolApproach.stampToDate(String.valueOf(mNodes.get(i).getCouponShowDetails().getStartTime())) + "-" + UtilsToolApproach.stampToDate(String.valueOf(mNodes.get(i).getCouponShowDetails().getEndTime())));
        } else if ("multiple".equals(mNodes.get(i).getCouponShowDetails().getType())) {
            view = LayoutInflater.from(mcontext).inflate(R.layout.item_voucher, null);
            RoundImageView iv_pic = (RoundImageView) view.findViewById(R.id.iv_pic);
            Global.displayImage(mcontext, iv_pic, mNodes.get(i).getCouponShowDetails().getCouponPic());
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_time.setText(UtilsToolApproach.stampToDate(String.valueOf(mNodes.get(i).getCouponShowDetails().getStartTime())) + "-" + UtilsToolApproach.stampToDate(String.valueOf(mNodes.get(i).getCouponShowDetails().getEndTime())));
            TextView tv_number = (TextView) view.findViewById(R.id.tv_number);
            tv_number.setText("数量： " + mNodes.get(i).getCouponShowDetails().getMutiCount() + " " + mNodes.get(i).getCouponShowDetails().getMutiUnit());
        } else {
            view = LayoutInflater.from(mcontext).inflate(R.layout.item_voucher_cash, null);
            TextView rule = (TextView) view.findViewById(R.id.rule);
            // A threshold above zero appends the start-end dates after the threshold text;
            // otherwise only the threshold text is shown, without dates.
            if (mNodes.get(i).getCouponShowDetails().getLimitAmount() > 0) {
                rule.setText("满" + UtilsToolApproach.getEffectivePrice(String.valueOf(mNodes.get(i).getCouponShowDetails().getLimitAmount())) + "元可用 | " + UtilsToolApproach.stampToDate(String.valueOf(mNodes.get(i).getCouponShowDetails().getStartTime())) + "-" + UtilsToolApproach.stampToDate(String.valueOf(mNodes.get(i).getCouponShowDetails().getEndTime())));
            } else {
                rule.setText("满" + UtilsToolApproach.getEffectivePrice(String.valueOf(mNodes.get(i).getCouponShowDetails().getLimitAmount())) + "元可用");
            }
        }
        LinearLayout.LayoutParams testParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each card gets a 20 pixel bottom margin to separate it from the next one.
        testParams.setMargins(0, 0, 0, 20);
        view.setLayoutParams(testParams);
        CircleImageView iv_headpic = (CircleImageView) view.findViewById(R.id.iv_headpic);//头像
        Global.displayImage(mcontext, iv_headpic, mNodes.get(i).getSellerPic());
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(mNodes.get(i).getSellerName());
        TextView cou_name = (TextView) view.findViewById(R.id.cou_name);
        cou_name.setText(mNodes.get(i).getCouponShowDetails().getCouponName());
        TextView dis_price = (TextView) view.findViewById(R.id.dis_price);
        dis_price.setText("¥" + UtilsToolApproach.getEffectivePrice(String.valueOf(mNodes.get(i).getCouponShowDetails().getPrice())));

        mlinear.addView(view, i);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * The dialog passed in is only used when the follow-up dialog is first created; later calls
     * reuse that instance and only reapply cancel-on-outside-touch before showing it.
     */
    private void ShowDialog(SpecialDialogRepurchaseVouchers t) {

        if (specialDialog == null) {
            specialDialog = new SpecialDialogAgain(mcontext, t);
        }
        specialDialog.setCanceledOnTouchOutside(true);
        specialDialog.show();
    }

    @Override
    public int getLayoutID() {
        return R.layout.repurchase_vouchers_dialog;
    }
}
