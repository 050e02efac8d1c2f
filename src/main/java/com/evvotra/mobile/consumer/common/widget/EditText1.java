/*
 * Wraps an EditText and a companion TextView in an inflated layout, set up from the EditText1
 * styled attributes. init reads the hint, right alignment, input type code and single-line flag
 * and applies them. It then adds a watcher that shows textView1 only while the field holds text.
 * Tapping textView1 empties the field, and the watcher then hides textView1 again. getEditText and
 * getValue both return the same inner EditText.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;

public class EditText1 extends FrameLayout {

    private EditText value;
    private TextView textView1;

    public EditText1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EditText getEditText(){
        return value;
    }

    public void setRight(){
        value.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
    }

    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.edit_text_1, this);
        value = (EditText) findViewById(R.id.value);
        textView1 = (TextView) findViewById(R.id.textView1);

        // Indices as read here follow the EditText1 styleable order: 0 hint, 1 input type code, 2
        // right alignment, 3 single line, which defaults to true.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditText1);
        String hint = a.getString(0);
        boolean inputRight = a.getBoolean(2, false);
        int inputType = a.getInt(1, 0);
        boolean singleLine = a.getBoolean(3, true);
        if(hint==null)hint="";
        value.setHint(hint);
        if (inputRight) {
            setRight();
        }
        // With no attribute the code defaults to 0, so the field starts as plain text.
        setInputType(inputType);
        value.setSingleLine(singleLine);
        a.recycle();
        value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including setText calls and the clear done by tapping
                // textView1.
                if(s.length()>0){
                    textView1.setVisibility(View.VISIBLE);
                }else{
                    textView1.setVisibility(View.GONE);
                }
            }
        });
        textView1.setOnClickListener(v -> value.setText(""));
    }

    public EditText getValue(){
        return value;
    }

    public void setText(String text){
        if(text==null)return;
        // A literal "0" is shown as an empty field so the hint appears instead: setText("0")
        // clears the field, while setText("00") is shown as is. Null leaves the current text
        // untouched.
        if (text.equals("0")) text = "";
        value.setText(text);
    }

    public void setHint(String hint){
        value.setHint(hint);
    }

    public void setInputType(int type){
        // Codes map 0 to plain text, 1 to decimal numbers and 2 to phone; any other value leaves
        // the previous input type in place.
        if (type == 0) {
            value.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (type == 1) {
            value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else if (type == 2) {
            value.setInputType(InputType.TYPE_CLASS_PHONE);
        }
    }
}
