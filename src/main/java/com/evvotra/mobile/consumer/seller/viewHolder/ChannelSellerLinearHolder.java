/*
 * List row holder for a seller entry. It caches the name, distance, price, deposit and discount
 * badges, rule text, type name, a DiscountProgressStepView, a picture strip container and a tips
 * image, each looked up once when the row is built.
 */
package com.evvotra.mobile.consumer.seller.viewHolder;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.DiscountProgressStepView;

public class ChannelSellerLinearHolder extends RecyclerView.ViewHolder {

    public TextView name;   //商户名称
    public TextView distance;  //距离
    public TextView price; //人均价格
    public ConstraintLayout cl_bao_a;
    public TextView bao_a;  //保证金
    public ConstraintLayout cl_zhe;
    public TextView zhe;  //折扣
    /**
     * Filled from tv_ruler; dp is the project's step-view widget bound to step_view.
     */
    public TextView ruler;
    public TextView tv_typename;
    public DiscountProgressStepView dp;
    /**
     * A container for picture views; code that adds children here should clear it before rebinding
     * a recycled row.
     */
    public LinearLayout ll_piclist;
    /**
     * An ImageView despite the tv_ prefix; it is bound to R.id.tv_tips.
     */
    public ImageView tv_tips;




    public ChannelSellerLinearHolder(View v) {
        super(v);
        name = v.findViewById(R.id.tv_name);
        tv_typename = v.findViewById(R.id.tv_typename);
        distance = v.findViewById(R.id.tv_distance);
        price = v.findViewById(R.id.tv_price);
        // Several fields differ from their ids: cl_bao_a binds cl_pop_a, cl_zhe binds cl_pop_c,
        // and zhe binds tv_zhe_a. When editing the layout, go by the id, not the field name.
        cl_bao_a = v.findViewById(R.id.cl_pop_a);
        bao_a = v.findViewById(R.id.tv_bao_a);
        cl_zhe = v.findViewById(R.id.cl_pop_c);
        zhe = v.findViewById(R.id.tv_zhe_a);
        dp = v.findViewById(R.id.step_view);
        ruler = v.findViewById(R.id.tv_ruler);
        ll_piclist = v.findViewById(R.id.ll_piclist);
        tv_tips = v.findViewById(R.id.tv_tips);
    }
}
