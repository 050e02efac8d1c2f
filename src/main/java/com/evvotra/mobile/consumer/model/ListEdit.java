/*
 * Describes one editable row: label, current text, hint, input kind and an optional TextWatcher
 * the view can attach.
 */
package com.evvotra.mobile.consumer.model;

import android.text.TextWatcher;

import java.io.Serializable;

public class ListEdit implements Serializable{
    public int lineType = 0; // 行风格； 0-内容跟最右；1-内容跟列表右后，情况Google日历类型
    public String label = ""; //列表名称
    public String text = "";
    public String hint = "";
    public int inputType = 0; //输入类型(0:文本；1：数字)
    public TextWatcher textWatcher = null;

    /**
     * Starts false; only setNeedFoucs changes it after construction.
     */
    public boolean needFoucs = false;

    public ListEdit(int lineType, int inputType, String label, String leftValue, String hint, TextWatcher textWatcher) {
        this.lineType = lineType;
        this.inputType = inputType;
        this.label = label;
        // The leftValue argument becomes the row's text.
        this.text = leftValue;
        this.hint = hint;
        this.textWatcher = textWatcher;
    }

    public void setNeedFoucs(boolean needFoucs) {
        this.needFoucs = needFoucs;
    }
}
