/*
 * Settings-style row with an optional icon, main text, hint text, indicator image and toggle
 * switch, all set from the ListItem1 styled attributes. init first copies and recycles the
 * attributes. It then fills the texts, shows or hides the icon, indicator and switch, and picks
 * the background through setLineType. Clicks are taken on the inner ll_set_line view and forwarded
 * to the listener stored by setOnClickListener. getSwitch exposes the toggle so callers can attach
 * their own handlers to it.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.zcw.togglebutton.ToggleButton;

public class ListItem1 extends FrameLayout {

    private View mIcon;
    private TextView mText;
    private ImageView ll_set_idx;
    private ToggleButton ll_set_switch;
    private LinearLayout ll_set_line;
    private TextView ll_set_hint_text;

    /**
     * Set through the overridden setOnClickListener; while null, taps on the row do nothing.
     */
    private OnClickListener listener;


    public ListItem1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        inflate(context, R.layout.list_item_1, this);

        mIcon = findViewById(R.id.ll_set_icon);
        mText = (TextView) findViewById(R.id.ll_set_main_text);
        ll_set_idx = (ImageView) findViewById(R.id.ll_set_idx);
        ll_set_switch = (ToggleButton) findViewById(R.id.ll_set_switch);
        ll_set_line = (LinearLayout) findViewById(R.id.ll_set_line);
        ll_set_hint_text = (TextView) findViewById(R.id.ll_set_hint_text);

        // Indices read here: 8 main text, 1 hint text, 2 icon resource, 6 indicator (defaults to
        // true), 7 switch (defaults to false), 4 the inputRight flag, 3 line type (defaults to 0).
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ListItem1);
        String mainText = a.getString(8);
        String hintText = a.getString(1);
        int icon = a.getResourceId(2, 0);
        boolean hasIdx = a.getBoolean(6, true);
        boolean hasSwitch = a.getBoolean(7, false);
        boolean inputRight = a.getBoolean(4, false);
        int lineType = a.getInt(3, 0);
        // Every value is already copied into a local, so recycling here comes before any view is
        // touched.
        a.recycle();

        if (mainText == null) {
            mainText = "";
        }
        mText.setText(mainText);

        if (hintText == null) {
            hintText = "";
        }
        setDescText(hintText);

        // getResourceId returns the default 0 when no icon is given, which hides the icon view.
        if (icon > 0) {
            mIcon.setBackgroundResource(icon);
            mIcon.setVisibility(VISIBLE);
        } else {
            mIcon.setVisibility(GONE);
        }

        showIndicator(hasIdx);

        ll_set_switch.setVisibility(hasSwitch ? VISIBLE : GONE);

        setLineType(lineType, inputRight);

        // The lambda reads listener at click time, so a listener set after inflation still takes
        // effect.
        ll_set_line.setOnClickListener(v->{
            if (listener != null) listener.onClick(v);
        });
    }


    /**
     * Here inputRight moves no text; it only chooses between two sets of backgrounds. When false,
     * each type uses a selector_cell_* drawable. When true, each type uses the same drawable
     * ListEditText1 uses for that type; for example, type 2 gives
     * bg_flight_tap_left_more_blank_up. Types outside 0 to 8 keep the current background.
     */
    public void setLineType(int type, boolean inputRight) {
        //点击dancell 单元格
        if (type == 0) {
            if (inputRight) {
                ll_set_line.setBackgroundResource(R.drawable.bg_common_tap_left_blank_down);
            }else
                ll_set_line.setBackgroundResource(R.drawable.selector_cell_white);
        }
        //首位列
        else if (type == 1) {
            if (inputRight) {
                ll_set_line.setBackgroundResource(R.drawable.bg_common_tap_left_blank_up);
            }else
                ll_set_line.setBackgroundResource(R.drawable.selector_cell_left_blank);
        }
        //尾列
        else if (type == 2) {
            if (inputRight) {
                ll_set_line.setBackgroundResource(R.drawable.bg_flight_tap_left_more_blank_up);
            }else
                ll_set_line.setBackgroundResource(R.drawable.selector_cell_left_more_blank);
        }
        //底线全列
        else if (type == 3) {
            if (inputRight) {
                ll_set_line.setBackgroundResource(R.drawable.bg_downline_common);
            }else
                ll_set_line.setBackgroundResource(R.drawable.selector_cell_single_line);
        }
        //单列
        else if (type == 4) {
            if (inputRight) {
                ll_set_line.setBackgroundResource(R.drawable.bg_common_singleline);
            }else
                ll_set_line.setBackgroundResource(R.drawable.selector_cell_single_line_short);
        }
        //顶线全列
        else if (type == 5) {
            if (inputRight) {
                ll_set_line.setBackgroundResource(R.drawable.bg_upline_common);
            }else
                ll_set_line.setBackgroundResource(R.drawable.selector_cell_up_line);
        }
        //双列全线
        else if (type == 6) {
            if (inputRight) {
                ll_set_line.setBackgroundResource(R.drawable.bg_twoline_common);
            }else
                ll_set_line.setBackgroundResource(R.drawable.selector_cell_two_line);
        }
        //双列单线
        else if (type == 7) {
            if (inputRight) {
                ll_set_line.setBackgroundResource(R.drawable.bg_common_twoline);
            }else
                ll_set_line.setBackgroundResource(R.drawable.selector_cell_two_line_short);
        }
        //干线
        else if (type == 8) {
            if (inputRight) {
                ll_set_line.setBackgroundResource(R.drawable.cell_dancell_up);
            }else
                ll_set_line.setBackgroundResource(R.drawable.selector_cell_dan);
        }
    }

    /**
     * Stores the listener instead of calling super, so it is never registered on the FrameLayout
     * itself; only taps on ll_set_line reach it.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        this.listener = l;
    }

    public void setText(String text) {
        // Null is ignored and the current text stays.
        if (text == null) return;
        mText.setText(text);
    }

    public ToggleButton getSwitch() {
        return ll_set_switch;
    }

    public void setDescText(String text) {
        // Null is ignored, so the empty string set in init remains.
        if (text == null) return;
        ll_set_hint_text.setText(text);
    }

    public void setDescTextColor(int color){
        ll_set_hint_text.setTextColor(color);
    }

    public void showIndicator(boolean show){
        ll_set_idx.setVisibility(show ? VISIBLE : GONE);
    }

}
