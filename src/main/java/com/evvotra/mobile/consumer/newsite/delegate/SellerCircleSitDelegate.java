/*
 * Row renderer for one seller circle, used for items tagged seller_circle_sit. convert first fills
 * the circle block: name, description, avatar, a follow or enter label, and a tap that opens
 * CirclesPageActivity_ with the circle id. When there is no data, it hides that block and the
 * divider instead. It then shows the member avatar strip with the follow count when the circle has
 * members, and otherwise hides the strip and the divider.
 */
package com.evvotra.mobile.consumer.newsite.delegate;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.util.DiscussionAvatarView2;
import com.evvotra.mobile.consumer.common.util.glideSetup.GlideLoader;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.find.CirclesPageActivity_;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.newsite.frament.bean.SellerCircleSit;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 商家圈子条目
 */
public class SellerCircleSitDelegate implements ItemViewDelegate<ItemView<SellerCircleSit>> {

    @Override
    public boolean isForViewType(ItemView<SellerCircleSit> item, int position) {
        return item.itemView_delegate.equals(ItemView_delegate.seller_circle_sit);
    }

    @Override
    public void convert(final ViewHolder holder, ItemView<SellerCircleSit> bean, int position) {
        LinearLayout ll_headbuju = holder.getView(R.id.ll_headbuju);
        RelativeLayout rl_circle_buju = holder.getView(R.id.rl_circle_buju);
        View vv_line = holder.getView(R.id.vv_line);
        DiscussionAvatarView2 discussionAvatarView = holder.getView(R.id.ll_headpic);
        TextView tv_number = holder.getView(R.id.tv_number);
        CircleImageView ll_head = holder.getView(R.id.iv_head);
        TextView tv_attention = holder.getView(R.id.tv_attention);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_dsr = holder.getView(R.id.tv_dsr);

        if (bean.data != null) {
            rl_circle_buju.setVisibility(View.VISIBLE);
            vv_line.setVisibility(View.VISIBLE);
            tv_name.setText(bean.data.name);
            tv_dsr.setText(bean.data.describe);
            GlideLoader.loadImage(holder.getContext(), bean.data.pictures, ll_head);
            // isFollow 0 shows the follow label and any other value shows the enter label; color
            // and background are the same in both cases.
            if (bean.data.isFollow == 0) {
                tv_attention.setText("+ 关注");
                tv_attention.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.white));
                tv_attention.setBackgroundResource(R.drawable.attention_nearby2);
            } else {
                tv_attention.setText(" 进入 ");
                tv_attention.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.white));
                tv_attention.setBackgroundResource(R.drawable.attention_nearby2);
            }
            // Set again on each bind, replacing the listener left by a previously bound item.
            rl_circle_buju.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CirclesPageActivity_.intent(holder.getContext())
                            .sellerCircleId(bean.data.id)
                            .start();
                }
            });
        } else {
            // Only the null case hides the block, so a reused holder that was hidden is shown
            // again by the branch above.
            rl_circle_buju.setVisibility(View.GONE);
            vv_line.setVisibility(View.GONE);
        }

        // The divider shown above is hidden again here when there are no members, so it appears
        // only when the circle and a non-empty member list are both present.
        if (bean.data != null && bean.data.sellerCircleMembers != null) {
            if (bean.data.sellerCircleMembers.size() > 0) {
                ll_headbuju.setVisibility(View.VISIBLE);
                // The count comes from followCount, not from the size of the member list, so the
                // two numbers can differ.
                tv_number.setText("与" + bean.data.followCount + "人一起讨论互动");
                if (discussionAvatarView != null) {
                    // 清除旧头像再重新填充
                    discussionAvatarView.removeAllViews();
                }
                discussionAvatarView.initSitDatas(bean.data.sellerCircleMembers, null);

            } else {
                vv_line.setVisibility(View.GONE);
                ll_headbuju.setVisibility(View.GONE);
            }
        } else {
            vv_line.setVisibility(View.GONE);
            ll_headbuju.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_seller_detail_circle_sit;
    }
}
