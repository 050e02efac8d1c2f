package com.evvotra.mobile.consumer.common.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.util.glideSetup.GlideLoader;
import com.evvotra.mobile.consumer.model.CirclesNearbyDetailsBack;

import java.util.List;

/**
 * Overlapping avatar row of the circle home page: DiscussionAvatarView2's measuring and layout,
 * filled from the circle's member list (one item_headpic per member).
 */
public class DiscussionAvatarView extends DiscussionAvatarView2 {

    public DiscussionAvatarView(Context context) {
        super(context);
    }

    public DiscussionAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscussionAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces the avatars with the members' pictures, first member leftmost. A null list keeps
     * the current avatars.
     */
    public void initDatas(List<CirclesNearbyDetailsBack.DataBean.PageInfoBean.ListBean> members) {
        if (members == null) {
            return;
        }
        removeAllViews();
        for (CirclesNearbyDetailsBack.DataBean.PageInfoBean.ListBean member : members) {
            ImageView imageView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_headpic, this, false);
            GlideLoader.loadImage(getContext(), member.getPictures(), imageView);
            addView(imageView);
        }
    }
}
