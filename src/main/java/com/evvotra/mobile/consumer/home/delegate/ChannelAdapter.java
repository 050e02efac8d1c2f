/*
 * Fills a grid of exactly eight channel cells from the list passed in by ChannelDelegate2. getView
 * inflates a cell or reuses one through the ViewHolder stored in its tag, fills the title and
 * remote picture, and sets a click listener that routes by the channel's targetType and linkUrl to
 * a screen. When isBigEight is set, cell 7 shows a fixed "more channels" entry instead. That entry
 * opens ChannelMoreActivity_ with the whole list wrapped in a ChannelNode.
 */
package com.evvotra.mobile.consumer.home.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.WebActivity_;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.home.ChannelMoreActivity_;
import com.evvotra.mobile.consumer.home.NewZoneActivity_;
import com.evvotra.mobile.consumer.home.TicketCenterActivity_;
import com.evvotra.mobile.consumer.login.LoginActivity_;
import com.evvotra.mobile.consumer.model.Channel;
import com.evvotra.mobile.consumer.model.ChannelNode;
import com.evvotra.mobile.consumer.newsite.CircleCenterSitActivity_;
import com.evvotra.mobile.consumer.seller.Channel2Activity_;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    List<Channel> mList = new ArrayList<>();
    Context context;
    /**
     * Set by the caller. ChannelDelegate2 passes true when the list has more than eight channels,
     * which turns cell 7 into the overflow entry.
     */
    boolean isBigEight = false;
    public ChannelAdapter(Context context, List<Channel> list, boolean isBigEight) {
        this.context = context;
        this.mList = list;
        this.isBigEight = isBigEight;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Always reports eight cells whatever the list size, so getView reads indices 0 to 7 and the
     * list must hold at least eight entries.
     */
    @Override
    public int getCount() {
        // 固定显示8个
        return 8;
    }

    @Override
    public Channel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled view is offered. The ViewHolder constructor stores itself
        // as the view's tag, which the else branch reads back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.channel_item, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Read for every position, including 7 in overflow mode where its data is not shown, so
        // that index must exist in the list.
        final Channel mChannel = mList.get(position);
        // In overflow mode cell 7 gets a fixed label and the local more_pd image. Every other cell
        // shows its channel's own title and picture.
        if (position == 7) {
            if (isBigEight) {
                holder.ic_home_text.setText("更多频道");
                holder.ic_home_image.setImageResource(R.mipmap.more_pd);

            } else {
                holder.ic_home_text.setText(mChannel.title);
                Global.displayImage(context, holder.ic_home_image, mChannel.pic);
            }
        } else {
            holder.ic_home_text.setText(mChannel.title);
            Global.displayImage(context, holder.ic_home_image, mChannel.pic);
        }

        // A new listener is set on each bind, so a recycled view routes for its current position
        // and channel, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isBigEight) {
                    // The overflow cell hands over the full list, not only the channels past index
                    // 6, so the next screen can show every channel.
                    if (position == 7) {
                        ChannelNode channelNode = new ChannelNode();
                        channelNode.setmList(mList);
                        ChannelMoreActivity_.intent(context)
                                .extra("channelNode", channelNode)
                                                .start();

                    } else {
                        // Checks run in this order: an industry target first, then linkUrl codes
                        // 1, 2 and 3, then any other linkUrl loaded as a web page titled with the
                        // channel title. targetType is dereferenced directly, so it must not be
                        // null. linkUrl is compared with the literal on the left and may be null.
                        if (mChannel.targetType.equals("industry")) {
                            Channel2Activity_.intent(context).extra("baseIndustryId", mChannel.cityChannelId).start();
                        } else if ("1".equals(mChannel.linkUrl)) {
                            TicketCenterActivity_.intent(context).start();
                        } else if ("2".equals(mChannel.linkUrl)) {

                            // A user counts as signed in only if the global user object exists and
                            // has a positive id. Otherwise the login screen opens instead of the
                            // target.
                            if (MyApp.sUserObject != null && MyApp.sUserObject.id > 0) {
                                NewZoneActivity_.intent(context).start();
                            } else {
                                LoginActivity_.intent(context).start();
                            }
                        } else if ("3".equals(mChannel.linkUrl)) {
                            if (MyApp.sUserObject != null && MyApp.sUserObject.id > 0) {
                                CircleCenterSitActivity_.intent(context).start();
                            } else {
                                LoginActivity_.intent(context).start();
                            }

                        } else {
                            WebActivity_.intent(context).url(mChannel.linkUrl).title(mChannel.title).start();
                        }
                    }
                } else {
                    // Without overflow, every cell including 7 routes by its own channel, using
                    // the same order of checks.
                    if (mChannel.targetType.equals("industry")) {
                        Channel2Activity_.intent(context).extra("baseIndustryId", mChannel.cityChannelId).start();
                    } else if ("1".equals(mChannel.linkUrl)) {
                        TicketCenterActivity_.intent(context).start();
                    } else if ("2".equals(mChannel.linkUrl)) {

                        if (MyApp.sUserObject != null && MyApp.sUserObject.id > 0) {
                            NewZoneActivity_.intent(context).start();
                        } else {
                            LoginActivity_.intent(context).start();
                        }
                    } else if ("3".equals(mChannel.linkUrl)) {
                        if (MyApp.sUserObject != null && MyApp.sUserObject.id > 0) {
                            CircleCenterSitActivity_.intent(context).start();
                        } else {
                            LoginActivity_.intent(context).start();
                        }

                    } else {
                        WebActivity_.intent(context).url(mChannel.linkUrl).title(mChannel.title).start();
                    }
                }


            }
        });

        return convertView;
    }

    /**
     * Bound to each cell through the view tag, so the two child views are looked up once per
     * inflated view rather than on every bind.
     */
    public class ViewHolder {

        TextView ic_home_text;
        ImageView ic_home_image;

        public ViewHolder(View view) {
            ic_home_text = (TextView) view.findViewById(R.id.ic_home_text);
            ic_home_image = (ImageView) view.findViewById(R.id.ic_home_image);
            view.setTag(this);
        }
    }


}
