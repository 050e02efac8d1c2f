/*
 * Shows a centered dialog with a caller-supplied title and a fixed HTML-formatted body, closed by
 * a close button. The body view is a TextView despite its field name, so the text goes through
 * Html.fromHtml, which turns the bold tags into bold labels and each <br> into a line break.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;

public class SpecialDialogTwo extends CenterDialog {

    private TextView title;
    private TextView webView;

   Context context;
    public SpecialDialogTwo(Context c) {
        super(c);
        this.context = c;
        initWeb();
    }

    @Override
    public void inflateView(View v, Context context) {
        title = (TextView) v.findViewById(R.id.title);
        webView = (TextView) v.findViewById(R.id.web);

        v.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * The argument only sets the title; the body explaining the five earning categories is the
     * same on every call. Both views come from inflateView, which must have run first.
     */
    public void injectData(String str) {
        title.setText(str);
        webView.setText(Html.fromHtml("<b>佣金: </b>您的一级或二级团队，在平台商城、商家消费，平台直接抽的交易佣金分成。您的一级团队成员消费产生的平台交易佣金的15%给到您；您的二级团队成员消费产生的平台交易佣金的10%给到您;<br><br><b>分红: </b>您参与消费的商家“增量分红”活动成功后，次月获得的“增量分红”收益;<br><br><b>推广: </b>您的一级或二级团队，参与消费的商家“增量分红”活动成功后，您的一级团队成员消费产生的平台增量分红的15%给到您；您的二级团队成员消费产生的平台增量分红的10%给到您;<br><br><b>分享: </b>您分享的优惠券，消费者购买，商家核销成功后平台给与的券分享收益;<br><br><b>关联: </b>您分享的优惠券，消费者购买，到店消费后，您享有商家配置的、关联的整个订单提成."));





    }


    @Override
    public void dismiss() {
        super.dismiss();
    }


    private void initWeb() {
    }


    @Override
    public int getLayoutID() {
        return R.layout.dialog_specialtwo;
    }
}
