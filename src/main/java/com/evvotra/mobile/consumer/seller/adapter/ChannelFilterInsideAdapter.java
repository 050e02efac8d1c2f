/*
 * Binds the options of one filter group as toggleable chips inside ChannelFilterAdapter's nested
 * list. The group's row index sets the rendering. In row 0 each option is a fixed merchant-type
 * label at 13sp, and the option's filter id decides which parts are struck through. In any other
 * row the option's own name is shown at 15sp. Each tap flips the option's select flag in place,
 * reports the new state through ChannelFilterInsideCallBack and redraws, so several options can be
 * selected at once.
 */
package com.evvotra.mobile.consumer.seller.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.model.ChannelFilterBack;
import com.evvotra.mobile.consumer.seller.viewHolder.ChannelFilterInsideHolder;

import java.util.List;

public class ChannelFilterInsideAdapter extends RecyclerView.Adapter<ChannelFilterInsideHolder> {
    /**
     * The owning group's row index in the outer adapter; only 0 turns on the label rendering.
     */
    private int mpostion = 0;
    private Context context;
    private List<ChannelFilterBack.DataBean.FilterDataBean.ChildrenBean> list;
    private ChannelFilterInsideCallBack channelFilterInsideCallBack;

    public ChannelFilterInsideAdapter(int mpostion, Context context, List<ChannelFilterBack.DataBean.FilterDataBean.ChildrenBean> list, ChannelFilterInsideCallBack channelFilterInsideCallBack) {
        this.mpostion = mpostion;
        this.context = context;
        this.list = list;
        this.channelFilterInsideCallBack = channelFilterInsideCallBack;
    }


    @NonNull
    @Override
    public ChannelFilterInsideHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChannelFilterInsideHolder(LayoutInflater.from(context).inflate(R.layout.item_channel_filter_rcv_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelFilterInsideHolder holder, final int position) {
        // Ids 2, 3 and 4 give labels with none, one and two struck-through segments. Any other
        // non-zero id reuses the id 2 text. Id 0 strikes every segment after the prefix.
        if (mpostion == 0) {
            // The child's filter id is already an int, so the switch compares it as it is.
            int id = list.get(position).getFilterId();
            if (id != 0) {
                switch (id) {
                    case 2:
                        holder.tv.setText("A商户:拼返利 app买单优惠 扫码会员价");
                        break;

                    case 3:
                        SpannableString str1 = new SpannableString("B商户:拼返利 app买单优惠");
                        SpannableString str2 = new SpannableString(" 扫码会员价");
                        // Spans start at index 1 so the space that separates segments stays
                        // unstruck; str2 is 6 characters long, so characters 1 to 5 are struck.
                        str2.setSpan(new StrikethroughSpan(), 1, str2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        SpannableStringBuilder style = new SpannableStringBuilder();
                        style.append(str1);
                        style.append(str2);
                        holder.tv.setText(style);
                        break;


                    case 4:
                        SpannableString spannableString1 = new SpannableString("C商户:拼返利");
                        SpannableString spannableString2 = new SpannableString(" app买单优惠");
                        spannableString2.setSpan(new StrikethroughSpan(), 1, spannableString2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        SpannableString spannableString3 = new SpannableString(" 扫码会员价");
                        spannableString3.setSpan(new StrikethroughSpan(), 1, spannableString3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                        spannableStringBuilder.append(spannableString1);
                        spannableStringBuilder.append(spannableString2);
                        spannableStringBuilder.append(spannableString3);
                        holder.tv.setText(spannableStringBuilder);
                        break;
                    default:
                        holder.tv.setText("A商户:拼返利 app买单优惠 扫码会员价");
                        break;
                }
            } else {
                SpannableString dStr1 = new SpannableString("D商户:");
                SpannableString dStr2 = new SpannableString("拼返利");
                // dStr2 has no leading space, so its span starts at 0 and covers the whole word.
                dStr2.setSpan(new StrikethroughSpan(), 0, dStr2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                SpannableString dStr3 = new SpannableString(" app买单优惠");
                dStr3.setSpan(new StrikethroughSpan(), 1, dStr3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                SpannableString dStr4 = new SpannableString(" 扫码会员价");
                dStr4.setSpan(new StrikethroughSpan(), 1, dStr4.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                SpannableStringBuilder dStyle = new SpannableStringBuilder();
                dStyle.append(dStr1);
                dStyle.append(dStr2);
                dStyle.append(dStr3);
                dStyle.append(dStr4);
                holder.tv.setText(dStyle);
            }
            holder.tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        } else {
            holder.tv.setText(list.get(position).getName());
            holder.tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        }
        // isSelect is read at bind time and inverted on click. notifyDataSetChanged then rebinds
        // every item, so the captured value is current for the next tap.
        final boolean isSelect = list.get(position).isSelect();
        holder.tv.setSelected(isSelect);
        // The option is looked up by getAdapterPosition at click time, and the other options'
        // flags are left as they are.
        holder.tv.setOnClickListener(view -> {
            //点击即取相反值
            list.get(holder.getAdapterPosition()).setSelect(!isSelect);
            //多选
            channelFilterInsideCallBack.clickIt(list.get(holder.getAdapterPosition()), !isSelect);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Package-private, so only classes in this package, such as ChannelFilterAdapter, can
     * implement it; the flag passed is the option's state after the tap.
     */
    interface ChannelFilterInsideCallBack {
        void clickIt(ChannelFilterBack.DataBean.FilterDataBean.ChildrenBean childrenBean, boolean isSelect);
    }
}
