/*
 * Renders the home channel row for list items tagged home_channel and picks one of two layouts by
 * channel count. With more than five channels it hides the static row and shows a one-row
 * horizontal RecyclerView fed by the inner Adapter. A SeekBar tracks that row's scroll position.
 * With five or fewer it clears a LinearLayout and adds one equal-width cell per channel. Both
 * paths route taps by the same rules as ChannelAdapter: industry target, then linkUrl codes 1 to 3
 * with a sign-in check for 2 and 3, then a web page.
 */
package com.evvotra.mobile.consumer.home.delegate;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.WebActivity_;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.home.NewZoneActivity_;
import com.evvotra.mobile.consumer.home.TicketCenterActivity_;
import com.evvotra.mobile.consumer.login.LoginActivity_;
import com.evvotra.mobile.consumer.model.Channel;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.newsite.CircleCenterSitActivity_;
import com.evvotra.mobile.consumer.seller.Channel2Activity_;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 频道
 */
public class ChannelDelegate implements ItemViewDelegate<ItemView<List<Channel>>> {

    @Override
    public boolean isForViewType(ItemView<List<Channel>> item, int position) {
        // Matches only the home_channel tag. ChannelDelegate2 claims home_channe2, so each item is
        // handled by one of the two.
        return item.itemView_delegate.equals(ItemView_delegate.home_channel);
    }

    @Override
    public void convert(ViewHolder holder, final ItemView<List<Channel>> bean, final int position) {
        // Six or more channels take the scrolling path; five or fewer are laid out statically. For
        // example, 5 channels give five cells, each one fifth of the width.
        if (bean.data.size() > 5) {   //多于5个只能横向拖动
            LinearLayout linearLayout2 = holder.getView(R.id.linearLayout2);
            LinearLayout linearLayout3 = holder.getView(R.id.linearLayout3);
            RecyclerView mRecyclerView = holder.getView(R.id.homeRecyclerView);
            SeekBar seekBar = holder.getView(R.id.slide_indicator_point);
            // The holder may have been bound in the other mode before, so both containers'
            // visibility is set on every bind.
            linearLayout2.setVisibility(View.GONE);
            linearLayout3.setVisibility(View.VISIBLE);
            // A span count of 1 with horizontal orientation lays the items out as a single
            // scrolling row.
            LinearLayoutManager layoutManager = new GridLayoutManager(holder.getContext(), 1, GridLayoutManager.HORIZONTAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
            // A new adapter is made on each bind, so the row always reflects this item's list.
            Adapter adapter = new Adapter(holder.getContext(), bean);
            mRecyclerView.setAdapter(adapter);

            //初始化SeekBar，去除左右padding
            seekBar.setPadding(0, 0, 0, 0);
            seekBar.setThumbOffset(0);
            //监听RecyclerView滑动，更新SeekBar进度
            mRecyclerView.clearOnScrollListeners();
            // The clearOnScrollListeners call just before this drops listeners added by earlier
            // binds of the same recycled view, so only one listener updates the bar.
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    //可见区域的宽度
                    int i = mRecyclerView.computeHorizontalScrollExtent();
                    //内容的总宽度
                    int j = mRecyclerView.computeHorizontalScrollRange();
                    //当前的横向滚动偏移
                    int k = mRecyclerView.computeHorizontalScrollOffset();
                    try {
                        //最大进度为可滚动的距离
                        seekBar.setMax(j - i);
                        // A call with dx of zero, which RecyclerView makes after a layout pass,
                        // resets the bar to the start. Any horizontal movement sets progress to
                        // the absolute offset, the same in both directions.
                        if (dx == 0) {
                            seekBar.setProgress(0);
                        } else if (dx > 0) {
                            seekBar.setProgress(k);
                        } else if (dx < 0) {
                            seekBar.setProgress(k);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
        } else {   //不超过5个就直接平分屏幕
            HorizontalScrollView horizontalScrollView = holder.getView(R.id.hs_buju);
            LinearLayout linearLayout2 = holder.getView(R.id.linearLayout2);
            LinearLayout linearLayout3 = holder.getView(R.id.linearLayout3);
            // The static path hides both scrolling containers and shows the fixed row.
            horizontalScrollView.setVisibility(View.GONE);
            linearLayout3.setVisibility(View.GONE);
            linearLayout2.setVisibility(View.VISIBLE);
            // Cells added by a previous bind of this recycled holder are removed first; otherwise
            // new cells would pile up after them.
            linearLayout2.removeAllViews();
            for (int i = 0; i < bean.data.size(); i++) {
                final Channel channel = bean.data.get(i);
                // Inflated without a parent. The layout parameters are supplied when the cell is
                // added to the row.
                RelativeLayout view = (RelativeLayout) LayoutInflater.from(holder.getContext()).inflate(R.layout.home_channel_item2, null);
                TextView ic_home_text = view.findViewById(R.id.ic_home_text);
                ic_home_text.setText(channel.title);
                ImageView ic_home_image = view.findViewById(R.id.ic_home_image);
                Global.displayImage(holder.getContext(), ic_home_image, channel.pic);
                ImageView ic_dot = view.findViewById(R.id.ic_dot);
                ic_dot.setVisibility(View.GONE);
                view.setTag(i);
                // The lambda captures this iteration's final channel, so each cell routes by its
                // own entry.
                view.setOnClickListener((view1) -> {
                    if (channel.targetType.equals("industry")) {
                        Channel2Activity_.intent(holder.getContext()).extra("baseIndustryId", channel.cityChannelId).start();
                    } else if ("1".equals(channel.linkUrl)) {
                        TicketCenterActivity_.intent(holder.getContext()).start();
                    } else if ("2".equals(channel.linkUrl)) {

                        if (MyApp.sUserObject != null && MyApp.sUserObject.id > 0) {
                            NewZoneActivity_.intent(holder.getContext()).start();
                        } else {
                            LoginActivity_.intent(holder.getContext()).start();
                        }
                    } else if ("3".equals(channel.linkUrl)) {
                        if (MyApp.sUserObject != null && MyApp.sUserObject.id > 0) {
                            CircleCenterSitActivity_.intent(holder.getContext()).start();
                        } else {
                            LoginActivity_.intent(holder.getContext()).start();
                        }

                    } else {
                        WebActivity_.intent(holder.getContext()).url(channel.linkUrl).title(channel.title).start();
                    }
                });
                // Width 0 with weight 1 gives every cell an equal share of the row, whatever its
                // content width.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                linearLayout2.addView(view, layoutParams);
            }
        }

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.home_channel;
    }

    /**
     * Backs the scrolling row. It keeps the ItemView and reads bean.data on each call, so the
     * count and cells follow the list as it is at that moment.
     */
    class Adapter extends RecyclerView.Adapter<Adapter.TViewHolder> {

        private Context mContext;
        private ItemView<List<Channel>> bean;

        public Adapter(Context context, ItemView<List<Channel>> bean) {
            mContext = context;
            this.bean = bean;
        }

        @NonNull
        @Override
        public TViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // The parent is passed only for layout parameters, with attachToRoot false, because
            // RecyclerView adds the view itself.
            return new ChannelDelegate.Adapter.TViewHolder(LayoutInflater.from(mContext).inflate(R.layout.home_channel_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TViewHolder holder, final int position) {

            Global.displayImage(mContext, holder.icHomeImage, bean.data.get(position).pic);
            holder.icHomeText.setText(bean.data.get(position).title);
            holder.icDot.setVisibility(View.GONE);

            // The tap target is the ic_home_2 container, not the whole item view. The listener
            // reads the list at the captured position when tapped.
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.data.get(position).targetType.equals("industry")) {
                        Channel2Activity_.intent(mContext).extra("baseIndustryId", bean.data.get(position).cityChannelId).start();
                    } else if ("1".equals(bean.data.get(position).linkUrl)) {
                        TicketCenterActivity_.intent(mContext).start();
                    } else if ("2".equals(bean.data.get(position).linkUrl)) {

                        if (MyApp.sUserObject != null && MyApp.sUserObject.id > 0) {
                            NewZoneActivity_.intent(mContext).start();
                        } else {
                            LoginActivity_.intent(mContext).start();
                        }
                    } else if ("3".equals(bean.data.get(position).linkUrl)) {
                        if (MyApp.sUserObject != null && MyApp.sUserObject.id > 0) {
                            CircleCenterSitActivity_.intent(mContext).start();
                        } else {
                            LoginActivity_.intent(mContext).start();
                        }

                    } else {
                        WebActivity_.intent(mContext).url(bean.data.get(position).linkUrl).title(bean.data.get(position).title).start();
                    }


                }
            });
        }

        @Override
        public int getItemCount() {
            return bean.data.size();
        }

        class TViewHolder extends RecyclerView.ViewHolder {

            private ImageView icHomeImage;
            private TextView icHomeText;
            private ImageView icDot;
            private RelativeLayout relativeLayout;

            public TViewHolder(View itemView) {
                super(itemView);

                icHomeImage = itemView.findViewById(R.id.ic_home_image);
                icHomeText = itemView.findViewById(R.id.ic_home_text);
                icDot = itemView.findViewById(R.id.ic_dot);
                relativeLayout = itemView.findViewById(R.id.ic_home_2);
            }
        }
    }
}
