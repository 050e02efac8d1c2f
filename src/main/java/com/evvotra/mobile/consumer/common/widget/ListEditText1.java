/*
 * Labelled input row that inflates a layout holding a TextView label and an EditText1, both set up
 * from the ListEditText1 styled attributes. The row background is picked from a numeric line type
 * and set on the surrounding LinearLayout. Text, hint and input type pass through to EditText1, so
 * its rules apply here too. For example, "0" is shown as empty, and an unknown input type code
 * leaves the type unchanged.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;

public class ListEditText1 extends FrameLayout {
    private EditText1 value;
    private TextView textView1;
    private LinearLayout listItem;

    public ListEditText1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EditText1 getValue(){
        return value;
    }

    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.item_edit_text, this);
        value = (EditText1) findViewById(R.id.editText1);
        value.clearFocus();
        textView1 = (TextView) findViewById(R.id.tvText);
        listItem = (LinearLayout) findViewById(R.id.listItem);

        // Indices read here: 5 label, 0 hint, 3 right alignment, 1 input type code, 4 single line
        // (defaults to true), 2 line type (defaults to 0).
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ListEditText1);
        String label = a.getString(5);
        textView1.setText(label);

        String hint = a.getString(0);
        boolean inputRight = a.getBoolean(3, false);
        int inputType = a.getInt(1, 0);
        boolean singleLine = a.getBoolean(4, true);
        int lineType = a.getInt(2, 0);
        if (hint==null) hint="";
        value.setHint(hint);
        if (inputRight) {
            // Sets the inner EditText's gravity directly, the same gravity that EditText1.setRight
            // applies.
            value.getValue().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        setLineType(lineType);
        value.setInputType(inputType);
        value.getValue().setSingleLine(singleLine);
        a.recycle();
    }

    public void setText(String text){
        if(text==null)return;
        // Null is ignored; otherwise EditText1.setText still turns "0" into an empty field.
        value.setText(text);
    }

    public void setLabel(String text){
        textView1.setText(text);
    }

    /**
     * Each type from 0 to 8 selects one drawable for the row; any other value keeps the current
     * background. Types 0 and 4 carry the same label but use different drawables.
     */
    public void setLineType(int type) {
        //单列
        if (type == 0) {
            listItem.setBackgroundResource(R.drawable.bg_common_tap_left_blank_down);
        }
        //首位列
        else if (type == 1) {
            listItem.setBackgroundResource(R.drawable.bg_common_tap_left_blank_up);
        }
        //尾列
        else if (type == 2) {
            listItem.setBackgroundResource(R.drawable.bg_flight_tap_left_more_blank_up);
        }
        //底线全列
        else if (type == 3) {
            listItem.setBackgroundResource(R.drawable.bg_downline_common);
        }
        //单列
        else if (type == 4) {
            listItem.setBackgroundResource(R.drawable.bg_common_singleline);
        }
        //顶线全列
        else if (type == 5) {
            listItem.setBackgroundResource(R.drawable.bg_upline_common);
        }
        //双列全线
        else if (type == 6) {
            listItem.setBackgroundResource(R.drawable.bg_twoline_common);
        }
        //双列单线
        else if (type == 7) {
            listItem.setBackgroundResource(R.drawable.bg_common_twoline);
        }
        //干线
        else if (type == 8) {
            listItem.setBackgroundResource(R.drawable.cell_dancell_up);
        }
    }
}
