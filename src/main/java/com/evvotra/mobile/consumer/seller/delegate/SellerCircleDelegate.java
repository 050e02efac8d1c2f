/*
 * Item delegate for the circle section of a seller detail page, made of two parts that are bound
 * independently. The circle card shows the circle's name, description and picture, plus a button
 * whose label depends on isFollow. The members strip shows avatars and a follower count. A
 * ShowDetailAttontionHelper passed to the constructor can restyle the button and performs the
 * follow action; without it the button does nothing on tap. The divider line is visible only when
 * both the circle and a non-empty member list are present.
 */
package com.evvotra.mobile.consumer.seller.delegate;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.util.DiscussionAvatarView2;
import com.evvotra.mobile.consumer.common.util.ShowDetailAttontionHelper;
import com.evvotra.mobile.consumer.common.util.glideSetup.GlideLoader;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.find.CirclesPageActivity_;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.Seller;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class SellerCircleDelegate implements ItemViewDelegate<ItemView<Seller.DetailObject>> {

    /**
     * Supplied by the owner of the list and shared by every row this delegate binds. It may be
     * null, and each use checks for that.
     */
    ShowDetailAttontionHelper mhelper;

    /**
     * Takes the helper as given; passing null disables both the restyling and the follow action.
     */
    public   SellerCircleDelegate(ShowDetailAttontionHelper mhelper){
        this.mhelper=mhelper;
    }

    @Override
    public boolean isForViewType(ItemView<Seller.DetailObject> item, int position) {
        return item.itemView_delegate.equals(ItemView_delegate.seller_circle);
    }

    @Override
    public void convert(ViewHolder holder, ItemView<Seller.DetailObject> bean, int position) {
        // All views are looked up on every bind, since the holder may be reused for a different
        // seller.
        LinearLayout ll_headbuju=holder.getView(R.id.ll_headbuju);//圈子成员
        RelativeLayout rl_circle=holder.getView(R.id.rl_circle_buju);//圈子
        View vv_line=holder.getView(R.id.vv_line);//线
        DiscussionAvatarView2 ll_headpic=holder.getView(R.id.ll_headpic);//头像集合
        TextView tv_number=holder.getView(R.id.tv_number);//与XX人一起讨论互动
        CircleImageView iv_head=holder.getView(R.id.iv_head);//头像
        TextView tv_attention=holder.getView(R.id.tv_attention);//关注
        TextView tv_name=holder.getView(R.id.tv_name);//圈子名称
        TextView tv_dsr=holder.getView(R.id.tv_dsr);//圈子描述
        // A null sellerCircle hides both the card and the divider. Otherwise the card is filled
        // and made visible again.
        if(bean.data.sellerCircle!=null){
            rl_circle.setVisibility(View.VISIBLE);
            vv_line.setVisibility(View.VISIBLE);
            tv_name.setText(bean.data.sellerCircle.name);
            tv_dsr.setText(bean.data.sellerCircle.describe);
            GlideLoader.loadImage(holder.getContext(),bean.data.sellerCircle.pictures,iv_head);

            // isFollow 0 labels the button "+ 关注"; any other value labels it " 进入 ". Both states
            // use the same colour and background, and the helper may change them right after.
            if(bean.data.isFollow == 0){//未关注
                tv_attention.setText("+ 关注");
                tv_attention.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.white));
                tv_attention.setBackgroundResource(R.drawable.attention_nearby2);
            }else{//进入
                tv_attention.setText(" 进入 ");
                tv_attention.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.white));
                tv_attention.setBackgroundResource(R.drawable.attention_nearby2);
            }

            if(mhelper!=null){
                // Called after the default styling so the helper's appearance for this seller
                // wins.
                mhelper.attontionBotton(bean.data,tv_attention);
            }

            // When the user is not following, the tap goes to the helper's follow action.
            // Otherwise it opens the circle page for sellerCircle.id. isFollow is read at tap
            // time, so a change to it after binding is seen on the next tap.
            tv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mhelper!=null){
                        if(bean.data.isFollow == 0){//未关注
                            mhelper.chickAttontionBotton(bean.data,tv_attention);
                        }else{//圈子
                            CirclesPageActivity_.intent(holder.getContext()).sellerCircleId(bean.data.sellerCircle.id).start();
                        }
                    }
                }
            });



            // A tap anywhere on the card opens the circle page whatever the follow state, and it
            // does not depend on the helper.
            rl_circle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CirclesPageActivity_.intent(holder.getContext()).sellerCircleId(bean.data.sellerCircle.id).start();
                }
            });
        }else{
            rl_circle.setVisibility(View.GONE);
            vv_line.setVisibility(View.GONE);
        }

        if(bean.data.sellerCircleMembers!=null){
            if(bean.data.sellerCircleMembers.size()>0){
                ll_headbuju.setVisibility(View.VISIBLE);
                // The count text comes from sellerCircle.followCount, not from the size of the
                // member list.
                tv_number.setText("与"+bean.data.sellerCircle.followCount+"人一起讨论互动");
                if(ll_headpic!=null){
                    // Old avatars are removed before initDatas so a reused row does not stack two
                    // sets.
                    ll_headpic.removeAllViews();
                }
                ll_headpic.initDatas(bean.data.sellerCircleMembers,null);
            }else{
                // An empty member list hides the strip and also the divider, so for example a
                // circle with 0 members shows the card with no line under it.
                vv_line.setVisibility(View.GONE);
                ll_headbuju.setVisibility(View.GONE);
            }
        }else{
            // A null member list is treated the same as an empty one.
            vv_line.setVisibility(View.GONE);
            ll_headbuju.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_seller_detail_circle;
    }
}
