/*
 * Shows a dialog that lists reward stages in a RecyclerView, with a tips paragraph in which key
 * numbers are shown in red. The caller fills it through injectData. That method copies the stage
 * rows into the list the adapter also holds, refreshes the adapter, and writes the tips from the
 * discount and lastPRate. When the row with state 1 is bound, onBindViewHolder rewrites the same
 * tips view from that row's percentage, reading the mDiscount, mType and isDetailRule values saved
 * by injectData. Both rcv and tips must already have been found by inflateView before initRcv or
 * any binding runs.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.util.NumberToChinese;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** 新进度弹窗 */
public class NewProgressDialog extends CenterDialog {

    private RecyclerView rcv;
    private TextView tips;
    /**
     * The same instance is handed to the adapter in initRcv, so injectData changes what the
     * adapter shows by mutating this list; reassigning the field would leave the adapter on the
     * old list.
     */
    private List<Dummy> list = new ArrayList<>();
    private Adapter adapter;
    /**
     * Member discount saved by injectData for the tips rewritten during binding; a value of
     * exactly 10.0 leaves out the member-price sentence.
     */
    private double mDiscount = 0.0d;
    /**
     * Null and 2, plus 3 when isDetailRule is true, select the longer tips text that includes the
     * member-price sentence; any other value gets the shorter text.
     */
    private Integer mType = null;
    private boolean isDetailRule = false;

    public NewProgressDialog(Context context) {
        super(context);

        // initRcv dereferences rcv, so it only works if inflateView has assigned rcv by the time
        // super(context) returns.
        initRcv();
    }

    @Override
    public int getLayoutID() {
        return R.layout.pop_new_progress;
    }

    @Override
    public void inflateView(View contentView, Context context) {
        // Closing only dismisses; nothing is cleared, so a reused dialog keeps its rows until
        // injectData runs again.
        contentView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tips = contentView.findViewById(R.id.tv_tips);
        rcv = contentView.findViewById(R.id.rcv);
    }

    private void initRcv() {
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new Adapter(getContext(), list);
        rcv.setAdapter(adapter);
    }

    /**
     * Binds each Dummy to a row showing the stage label, target, money back and a state text,
     * coloured gray, red for the running stage or orange for finished ones.
     */
    private class Adapter extends RecyclerView.Adapter<ViewHolder> {
        private Context mContext;
        private List<Dummy> list;

        Adapter(Context mContext, List<Dummy> list) {
            this.mContext = mContext;
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_new_progress_dialog_rcv, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            //the default color is gray
            resetColor(holder);

            // name is zero-based, so a name of 0 is shown as stage 1, converted to Chinese
            // numerals by NumberToChinese.
            holder.stepName.setText(String.format("第%s阶段", NumberToChinese.intToChinese(list.get(position).name + 1)));
            holder.stepMoneyBack.setText(list.get(position).getMoneyBack());
            holder.stepTarget.setText(list.get(position).getTarget());
            // A state outside 0 to 2 sets no state text and keeps the gray colours.
            switch (list.get(position).state) {
                case 0:
                    holder.stepState.setText("待完成");
                    break;
                case 1:
                    // The running row replaces the numbered label set above with the current-stage
                    // label.
                    holder.stepName.setText("当前阶段");
                    setRed(holder.stepName, holder.stepState, holder.stepTarget, holder.stepMoneyBack);
                    holder.stepState.setText("进行中");
                    try {
                        // pmoneyBack is expected as a number followed by a percent sign; a null
                        // value throws NullPointerException here, and the outer catch leaves the
                        // tips as they were.
                        String[] split = list.get(position).getPmoneyBack().split("\\%");
                        try {
                            //这个数值是百分数据
                            double discount = Double.parseDouble(split[0]) / 100.0d;
                            // Example: "25%" gives split[0] "25" and a discount of 0.25, so 1 −
                            // 0.25 = 0.75, times 100 = 75.0, is passed to getEffectivePrice;
                            // building BigDecimal from the string form keeps the subtraction
                            // decimal.
                            String helpRect = UtilsToolApproach.getEffectivePrice(String.valueOf(new BigDecimal("1")
                                    .subtract(new BigDecimal(String.valueOf(discount)))
                                    .multiply(new BigDecimal("100")).doubleValue()));

                            // Binding the in-progress row replaces the tips text from injectData,
                            // using this row's percentage instead of lastPRate. It follows the same
                            // rules as injectData.
                            if (isDetailRule) {
                                // With the detail rule, types null, 2 and 3 get the member-price
                                // sentence unless mDiscount is 10.0, and other types get only the
                                // dividend sentence.
                                if (mType == null || mType == 2 || mType == 3)
                                    tips.setText(Html.fromHtml((mDiscount == 10.0d ? "" :
                                            "首先享受<font color='#FF0000'>" + UtilsToolApproach.getEffectivePrice(String.valueOf(mDiscount)) + "</font>折会员价买单<br />之后")
                                            + "将根据该商家当月营业额对应的分红提点乘以您在该店当月消费的累计金额再乘以<font color='#FF0000'>" + helpRect + "%</font>"
                                            + "得到的金额在下月初分红给您!"));
                                else
                                    tips.setText(Html.fromHtml("根据该商家当月营业额对应的分红提点乘以您在该店当月消费的累计金额再乘以<font color='#FF0000'>" + helpRect + "%</font>"
                                            + "得到的金额在下月初分红给您!"));
                            } else {
                                // Without the detail rule, type 3 gets the shorter text, like
                                // every type other than null and 2.
                                if (mType == null || mType == 2)
                                    tips.setText(Html.fromHtml((mDiscount == 10.0d ? "" :
                                            "首先享受<font color='#FF0000'>" + UtilsToolApproach.getEffectivePrice(String.valueOf(mDiscount)) + "</font>折会员价买单<br />之后")
                                            + "将根据该商家当月营业额对应的分红提点乘以您在该店当月消费的累计金额再乘以<font color='#FF0000'>" + helpRect + "%</font>"
                                            + "得到的金额在下月初分红给您!"));
                                else
                                    tips.setText(Html.fromHtml("根据该商家当月营业额对应的分红提点乘以您在该店当月消费的累计金额再乘以<font color='#FF0000'>" + helpRect + "%</font>"
                                            + "得到的金额在下月初分红给您!"));
                            }

                        } catch (NumberFormatException e) {
                        }
                    } catch (Exception e) {
                    }
                    break;
                // Finished stages are orange and keep their numbered label.
                case 2:
                    setOrange(holder.stepName, holder.stepState, holder.stepTarget, holder.stepMoneyBack);
                    holder.stepState.setText("已完成");
                    break;
            }
        }

        /**
         * Needed because holders are recycled: a holder last bound red or orange would otherwise
         * keep that colour for a pending row.
         */
        private void resetColor(ViewHolder holder) {
            holder.stepName.setTextColor(Color.parseColor("#333333"));
            holder.stepState.setTextColor(Color.parseColor("#333333"));
            holder.stepTarget.setTextColor(Color.parseColor("#333333"));
            holder.stepMoneyBack.setTextColor(Color.parseColor("#333333"));
        }

        /**
         * Colours every view passed; the adapter passes all four row views so that the label,
         * state, target and money back match.
         */
        private void setRed(TextView... v) {
            for (TextView t : v)
                t.setTextColor(Color.parseColor("#FF0000"));
        }

        private void setOrange(TextView... v) {
            for (TextView t : v)
                t.setTextColor(Color.parseColor("#FF7800"));
        }

        /**
         * Counts the shared list, so the row count follows injectData's contents once the adapter
         * is notified.
         */
        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Holds the four row TextViews, looked up once for each inflated item layout.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView stepName;
        TextView stepState;
        TextView stepTarget;
        TextView stepMoneyBack;

        ViewHolder(View itemView) {
            super(itemView);

            stepName = itemView.findViewById(R.id.tv_name);
            stepState = itemView.findViewById(R.id.tv_state);
            stepTarget = itemView.findViewById(R.id.tv_target);
            stepMoneyBack = itemView.findViewById(R.id.tv_money_back);
        }
    }

    /**
     * Plain row model for one stage; the adapter reads name, state and pmoneyBack directly and
     * target and moneyBack through getters.
     */
    public static class Dummy {
        int name;
        int state;
        String target;
        String moneyBack;
        String pmoneyBack;

        public Dummy(int name, int state, String target, String moneyBack, String pmoneyBack) {
            this.name = name;//阶段名词，以数字标识，
            this.state = state;//0代表未开始，1代表进行中，2代表已完成
            this.target = target;//目标达成
            this.moneyBack = moneyBack;//返金
            this.pmoneyBack = pmoneyBack;//返金百分比
        }

        public String getPmoneyBack() {
            return pmoneyBack;
        }

        public void setPmoneyBack(String pmoneyBack) {
            this.pmoneyBack = pmoneyBack;
        }

        public int getName() {
            return name;
        }

        public void setName(int name) {
            this.name = name;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getMoneyBack() {
            return moneyBack;
        }

        public void setMoneyBack(String moneyBack) {
            this.moneyBack = moneyBack;
        }
    }

    /**
     * Replaces the rows and settings, then writes the tips from discount and lastPRate. The
     * caller's elements are copied into the shared list, so later changes to the caller's list are
     * not seen, though the Dummy objects themselves are shared.
     */
    public void injectData(List<Dummy> list,double discount, double lastPRate,Integer mType,boolean isDetailRule) {
        this.isDetailRule = isDetailRule;
        this.mType = mType;
        this.list.clear();
        this.list.addAll(list);
        // Rows are rebound on a later layout pass, so mDiscount is already stored when they are. A
        // row with state 1 then overwrites the tips written at the end of this method.
        adapter.notifyDataSetChanged();
        mDiscount = discount;
        // lastPRate is a fraction, so a lastPRate of 0.3 shows as 70 (1 − 0.3 = 0.7, times 100).
        String str = UtilsToolApproach.getEffectivePrice(String.valueOf(new BigDecimal("1").subtract(new BigDecimal(String.valueOf(lastPRate)))
                .multiply(new BigDecimal("100")).doubleValue()));

        if (isDetailRule) {
            // Same branching as the rewrite at bind time, but driven by lastPRate; a discount of
            // exactly 10.0 drops the member-price sentence.
            if (mType == null || mType == 2 || mType == 3)
                tips.setText(Html.fromHtml((discount == 10.0d ? "" :
                        "首先享受<font color='#FF0000'>" + UtilsToolApproach.getEffectivePrice(String.valueOf(discount)) + "</font>折会员价买单<br />之后")
                        + "将根据该商家当月营业额对应的分红提点乘以您在该店当月消费的累计金额再乘以<font color='#FF0000'>" + str + "%</font>"
                        + "得到的金额在下月初分红给您!"));
            else
                tips.setText(Html.fromHtml("根据该商家当月营业额对应的分红提点乘以您在该店当月消费的累计金额再乘以<font color='#FF0000'>" + str + "%</font>"
                        + "得到的金额在下月初分红给您!"));
        } else {
            // Without the detail rule, only a null type or type 2 shows the member-price sentence.
            if (mType == null || mType == 2)
                tips.setText(Html.fromHtml((discount == 10.0d ? "" :
                        "首先享受<font color='#FF0000'>" + UtilsToolApproach.getEffectivePrice(String.valueOf(discount)) + "</font>折会员价买单<br />之后")
                        + "将根据该商家当月营业额对应的分红提点乘以您在该店当月消费的累计金额再乘以<font color='#FF0000'>" + str + "%</font>"
                        + "得到的金额在下月初分红给您!"));
            else
                tips.setText(Html.fromHtml("根据该商家当月营业额对应的分红提点乘以您在该店当月消费的累计金额再乘以<font color='#FF0000'>" + str + "%</font>"
                        + "得到的金额在下月初分红给您!"));
        }
    }
}
