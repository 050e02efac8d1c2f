/*
 * Row renderer for a strip of channel shortcuts, used for items tagged home_channel. convert shows
 * only the second linear container and clears it. It then inflates one equally weighted cell for
 * each of the first five entries, each with a title, an icon and a tap handler that opens a screen
 * chosen by the channel's targetType.
 */
package com.evvotra.mobile.consumer.newsite.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.Channel;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.newsite.MyScoreSitActivity_;
import com.evvotra.mobile.consumer.newsite.SitHotActivity_;
import com.evvotra.mobile.consumer.newsite.SitNewZoneActivity_;
import com.evvotra.mobile.consumer.newsite.SitSelectFoodActivity_;
import com.evvotra.mobile.consumer.newsite.frament.selectmall.SelectMallActivity_;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ChannelNewSitDelegate implements ItemViewDelegate<ItemView<List<Channel>>> {
    @Override
    public boolean isForViewType(ItemView<List<Channel>> item, int position) {
        return item.itemView_delegate.equals(ItemView_delegate.home_channel);
    }

    @Override
    public void convert(final ViewHolder holder, ItemView<List<Channel>> item, int position) {
        HorizontalScrollView hs_buju = holder.getView(R.id.hs_buju);
        LinearLayout ll_buju = holder.getView(R.id.linearLayout2);
        LinearLayout ll_buju2 = holder.getView(R.id.linearLayout3);
        // Only linearLayout2 is filled, so the scroll view and the other row are kept hidden.
        hs_buju.setVisibility(View.GONE);
        ll_buju2.setVisibility(View.GONE);
        ll_buju.setVisibility(View.VISIBLE);
        // Clearing first is needed because holders are reused; without it, each bind would append
        // five more cells.
        ll_buju.removeAllViews();

        // Exactly five cells are built. item.data needs at least five entries or get throws, and
        // entries after the fifth are never shown.
        for (int i = 0; i < 5; i++) {
            final Channel bean = item.data.get(i);
            // Inflated with no parent, so the layout root's own parameters are dropped; the
            // LayoutParams passed to addView set the size instead.
            RelativeLayout convertView = (RelativeLayout) LayoutInflater.from(holder.getContext()).inflate(R.layout.home_channel_item2_sit, null);

            TextView textView = (TextView) convertView.findViewById(R.id.ic_home_text);
            textView.setText(bean.title);

            ImageView imageView = (ImageView) convertView.findViewById(R.id.ic_home_image);
            Global.displayImage(holder.getContext(), imageView, bean.pic);

            convertView.setTag(i);
            convertView.setOnClickListener(v -> {
                // Matches exact targetType strings; any other value makes the tap do nothing.
                if (bean.targetType.equals("hotWelfare")) {
                    SitHotActivity_.intent(holder.getContext()).start();
                }else if (bean.targetType.equals("goodFood")) {
                    SitSelectFoodActivity_.intent(holder.getContext()).start();

                }else if (bean.targetType.equals("shoppingMall")) {
                    //新商场
                    SelectMallActivity_.intent(holder.getContext()).start();

                }else if (bean.targetType.equals("invitationZone")) {
                    //展示最新帖子
                    SitNewZoneActivity_.intent(holder.getContext()).start();
                }else if (bean.targetType.equals("membershipBenefits")) {
                    //会员权益
                    MyScoreSitActivity_.intent(holder.getContext()).start();
                }

            });
            // Width 0 with weight 1 splits the row evenly, giving each of the five cells one
            // fifth.
            ll_buju.addView(convertView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }

    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.home_channel;
    }


}
