// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview): a date/time picker, a bar with 取消/确定 over
// up to six WheelViews (year, month, day, hour, minute, second). Each wheel offers only the values that keep the
// date within the range; 确定 hands the picked date to OnTimeSelectListener. Hidden fields keep the initial
// date's value. In dialog mode it lives in its own Dialog; otherwise it is laid over the activity's content.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final Context context;
    private final OnTimeSelectListener listener;
    private final int[] start = new int[6];
    private final int[] end = new int[6];
    private final int[] values = new int[6];
    private final WheelView[] wheels = new WheelView[6];

    private final FrameLayout rootView;
    private final LinearLayout contentContainer;
    private Dialog dialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar startDate,
                          Calendar endDate, Calendar date, boolean isDialog) {
        this.context = context;
        this.listener = listener;

        Calendar from = startDate;
        Calendar to = endDate;
        if (from == null) {
            from = Calendar.getInstance();
            from.set(1900, 0, 1, 0, 0, 0);
        }
        if (to == null) {
            to = Calendar.getInstance();
            to.set(2100, 11, 31, 23, 59, 59);
        }
        Calendar initial = date != null ? date : Calendar.getInstance();
        if (initial.before(from)) initial = from;
        if (initial.after(to)) initial = to;
        for (int i = 0; i < 6; i++) {
            start[i] = from.get(FIELDS[i]);
            end[i] = to.get(FIELDS[i]);
            values[i] = initial.get(FIELDS[i]);
        }

        float density = context.getResources().getDisplayMetrics().density;
        rootView = new FrameLayout(context);
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.setClickable(true);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(Color.parseColor("#f5f5f5"));
        TextView cancel = barButton("取消", (int) (44 * density));
        TextView confirm = barButton("确定", (int) (44 * density));
        View spacer = new View(context);
        bar.addView(cancel);
        bar.addView(spacer, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        contentContainer.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (44 * density)));

        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 6; i++) {
            final int field = i;
            WheelView wheel = new WheelView(context);
            wheel.setCyclic(false);
            wheel.setVisibility(type != null && i < type.length && type[i] ? View.VISIBLE : View.GONE);
            wheel.setOnItemSelectedListener(index -> {
                values[field] = min(field) + index;
                refreshFrom(field + 1);
            });
            wheels[i] = wheel;
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        contentContainer.addView(wheelRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        refreshFrom(0);

        rootView.addView(contentContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            if (this.listener != null) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(values[0], values[1], values[2], values[3], values[4], values[5]);
                this.listener.onTimeSelect(picked.getTime(), v);
            }
            dismiss();
        });

        if (isDialog) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(rootView);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            rootView.setBackgroundColor(Color.parseColor("#60000000"));
            rootView.setOnClickListener(v -> dismiss());
        }
    }

    private TextView barButton(String text, int minWidth) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor("#057dff"));
        button.setGravity(Gravity.CENTER);
        button.setMinWidth(minWidth * 2);
        return button;
    }

    /** Lowest value field i may take given the fields above it. */
    private int min(int i) {
        for (int j = 0; j < i; j++) {
            if (values[j] != start[j]) return i == 2 ? 1 : 0;
        }
        return start[i];
    }

    /** Highest value field i may take given the fields above it. */
    private int max(int i) {
        for (int j = 0; j < i; j++) {
            if (values[j] != end[j]) return fieldMax(i);
        }
        return Math.min(end[i], fieldMax(i));
    }

    private int fieldMax(int i) {
        switch (i) {
            case 1:
                return 11;
            case 2:
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(values[0], values[1], 1);
                return c.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            case 4:
            case 5:
                return 59;
            default:
                return end[0];
        }
    }

    /** Rebuilds the wheels from field i down, keeping each value within its new bounds. */
    private void refreshFrom(int i) {
        for (int k = i; k < 6; k++) {
            int lo = min(k);
            int hi = Math.max(lo, max(k));
            values[k] = Math.max(lo, Math.min(values[k], hi));
            wheels[k].setAdapter(new RangeAdapter(lo, hi, k == 1 ? 1 : 0, LABELS[k]));
            wheels[k].setCurrentItem(values[k] - lo);
        }
    }

    /**
     * Outside dialog mode this puts the picker over android.R.id.content at once, while the
     * library attaches it to the window's decor view and slides it in with an animation.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (context instanceof Activity && rootView.getParent() == null) {
            ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
            content.addView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Outside dialog mode the view is removed at once, while the library first plays a slide-out
     * animation.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /** The Dialog in dialog mode, else null. */
    public Dialog getDialog() {
        return dialog;
    }

    /** The picker panel (bar and wheels) inside the dialog's FrameLayout. */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    /** Numbers lo..hi, shown plus an offset (months are 0-based) with a unit. */
    private static class RangeAdapter implements WheelAdapter<String> {
        private final int lo;
        private final int hi;
        private final int shown;
        private final String label;

        RangeAdapter(int lo, int hi, int shown, String label) {
            this.lo = lo;
            this.hi = hi;
            this.shown = shown;
            this.label = label;
        }

        @Override
        public int getItemsCount() {
            return hi - lo + 1;
        }

        @Override
        public String getItem(int index) {
            int value = lo + index + shown;
            return (value < 10 ? "0" + value : String.valueOf(value)) + label;
        }
    }
}
