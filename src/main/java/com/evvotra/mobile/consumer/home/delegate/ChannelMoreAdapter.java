/*
 * Shows every channel of the given list as one grid cell each, with no overflow cell, and routes
 * taps by the same checks as ChannelAdapter. getView reuses cells through a holder stored in the
 * view tag. It fills in the title and remote image, then sets a fresh listener bound to that
 * position's channel.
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
import com.evvotra.mobile.consumer.home.NewZoneActivity_;
import com.evvotra.mobile.consumer.home.TicketCenterActivity_;
import com.evvotra.mobile.consumer.login.LoginActivity_;
import com.evvotra.mobile.consumer.model.Channel;
import com.evvotra.mobile.consumer.newsite.CircleCenterSitActivity_;
import com.evvotra.mobile.consumer.seller.Channel2Activity_;

import java.util.ArrayList;
import java.util.List;

public class ChannelMoreAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    List<Channel> mList = new ArrayList<>();
    Context context;


    public ChannelMoreAdapter(Context context, List<Channel> list) {
        this.context = context;
        this.mList = list;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * The count follows the list, so an empty list shows no cells and no index past the list is
     * read.
     */
    @Override
    public int getCount() {
        // 返回数据集大小
        return mList.size();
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
        // Inflates only when there is no recycled view. The holder's constructor tags the view,
        // which the else branch reads back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.channel_item, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Channel mChannel = mList.get(position);
        holder.ic_home_text.setText(mChannel.title);
        Global.displayImage(context, holder.ic_home_image, mChannel.pic);
        // A final copy lets the anonymous listener capture this position's channel.
        final Channel finalMChannel = mChannel;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An industry target is checked first, and targetType must not be null. Then come
                // linkUrl 1, 2 and 3; codes 2 and 3 open their screen only for a user with a
                // positive id, else the login screen. Any other linkUrl opens as a web page.
                if (finalMChannel.targetType.equals("industry")) {
                    Channel2Activity_.intent(context).extra("baseIndustryId", finalMChannel.cityChannelId).start();
                } else if ("1".equals(finalMChannel.linkUrl)) {
                    TicketCenterActivity_.intent(context).start();
                } else if ("2".equals(finalMChannel.linkUrl)) {

                    if (MyApp.sUserObject != null && MyApp.sUserObject.id > 0) {
                        NewZoneActivity_.intent(context).start();
                    } else {
                        LoginActivity_.intent(context).start();
                    }
                } else if ("3".equals(finalMChannel.linkUrl)) {
                    if (MyApp.sUserObject != null && MyApp.sUserObject.id > 0) {
                        CircleCenterSitActivity_.intent(context).start();
                    } else {
                        LoginActivity_.intent(context).start();
                    }

                } else {
                    WebActivity_.intent(context).url(finalMChannel.linkUrl).title(finalMChannel.title).start();
                }

            }
        });

        return convertView;
    }

    /**
     * Looked up once per inflated cell and kept in its tag, so rebinding only updates text and
     * image.
     */
    private class ViewHolder {

        TextView ic_home_text;
        ImageView ic_home_image;

        public ViewHolder(View view) {
            ic_home_text = (TextView) view.findViewById(R.id.ic_home_text);
            ic_home_image = (ImageView) view.findViewById(R.id.ic_home_image);
            view.setTag(this);
        }
    }


}
