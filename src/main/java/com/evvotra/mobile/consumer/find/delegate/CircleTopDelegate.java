/*
 * Binds the circle header card: name, industry, leader, description, avatar and a follow button.
 * When the nested circle data is present, convert fills the text and image and styles the button
 * by the isFollow flag. A tap on the button passes the circle data and the button to the
 * ShowDetailAttontionHelper to follow or unfollow. Without nested data, the row keeps whatever its
 * layout or an earlier bind left in it.
 */
package com.evvotra.mobile.consumer.find.delegate;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.util.ShowDetailAttontionHelper;
import com.evvotra.mobile.consumer.common.util.glideSetup.GlideLoader;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.CircleDetails;
import com.evvotra.mobile.consumer.model.ItemView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class CircleTopDelegate implements ItemViewDelegate<ItemView<CircleDetails>> {
    /**
     * Receives follow and unfollow taps; when it is null, the button still shows its state but
     * does nothing on tap.
     */
    ShowDetailAttontionHelper mhelper;

    public CircleTopDelegate(ShowDetailAttontionHelper mhelper) {
        this.mhelper = mhelper;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_home_page_circle;
    }

    @Override
    public boolean isForViewType(ItemView<CircleDetails> item, int position) {
        return item.itemView_delegate.equals(ItemView_delegate.home_page_circle);
    }

    @Override
    public void convert(final ViewHolder holder, final ItemView<CircleDetails> circleDetailsItem, int position) {
        final CircleImageView head_image = holder.getView(R.id.iv_head);
        final TextView tv_attention = holder.getView(R.id.tv_attention);
        final TextView name = holder.getView(R.id.tv_name);
        final TextView myname = holder.getView(R.id.tv_dsr);
        final TextView leader = holder.getView(R.id.tv_circlename);
        final TextView detail = holder.getView(R.id.tv_info);

        // Every field below reads the nested data, so the whole bind is skipped when that data is
        // null.
        if (circleDetailsItem.data.getData() != null) {
            name.setText(circleDetailsItem.data.getData().getName());
            myname.setText(circleDetailsItem.data.getData().getIndustryName());
            leader.setText("圈主：" + circleDetailsItem.data.getData().getCircleLeader());
            detail.setText(circleDetailsItem.data.getData().getDescribe());
            GlideLoader.loadImage(holder.getContext(), circleDetailsItem.data.getData().getPictures(), head_image);
            // An isFollow of 0 means not following and shows white text on attention_nearby2; any
            // other value shows the followed state in gray on attention_nearby3.
            if (circleDetailsItem.data.getData().getIsFollow() == 0) {
                tv_attention.setText("+ 关注");
                tv_attention.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.white));
                tv_attention.setBackgroundResource(R.drawable.attention_nearby2);
            } else {
                tv_attention.setText("已关注");
                tv_attention.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_666666));
                tv_attention.setBackgroundResource(R.drawable.attention_nearby3);
            }
            tv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mhelper != null) {
                        // The follow flag is read again at tap time instead of being captured at
                        // bind time, so the action follows the model's current value. The TextView
                        // is passed to the helper along with the circle data.
                        if (circleDetailsItem.data.getData().getIsFollow() == 0) {
                            mhelper.chickAttontionBotton(circleDetailsItem.data, tv_attention);
                        } else {
                            mhelper.chickCancelAttontionBotton(circleDetailsItem.data, tv_attention);
                        }
                    }
                }
            });

        }


    }


}
