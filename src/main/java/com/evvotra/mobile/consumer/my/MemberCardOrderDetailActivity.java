/*
 * Declares the views of the member card order detail screen and a click handler for the copy view;
 * the MemberCardOrderDetailActivity_ subclass looks the views up by id and wires the click.
 */
package com.evvotra.mobile.consumer.my;

import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.widget.RoundImageView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_member_card_order_detail)
public class MemberCardOrderDetailActivity extends BaseActivity {
    @ViewById
    RoundImageView seller_img;
    @ViewById
    RoundImageView pic_card;
    @ViewById
    TextView seller_nick;
    @ViewById
    TextView tv_card_name;
    @ViewById
    TextView tv_card_count;
    @ViewById
    TextView tv_card_price;
    @ViewById
    TextView tv_card_tips;
    @ViewById
    TextView tv_expiration_time;
    @ViewById
    TextView tv_card_no;
    @ViewById
    TextView tv_remark;
    @ViewById
    TextView tv_order_id;
    @ViewById
    TextView tv_order_create_time;
    @ViewById
    TextView tv_order_pay_way;
    @ViewById
    TextView tv_order_money_all;

    /**
     * Called from the listener set in MemberCardOrderDetailActivity_.onViewChanged when the layout
     * has a tv_copy view.
     */
    @Click
    void tv_copy() {

    }
}
