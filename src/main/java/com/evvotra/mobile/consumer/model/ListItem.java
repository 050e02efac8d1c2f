/*
 * One list row: a line style, label text, a centre description and a noTouch flag, each set once
 * by the constructor.
 */
package com.evvotra.mobile.consumer.model;

import java.io.Serializable;

public class ListItem implements Serializable{
    public int lineType = 0; // 行风格； 0-内容跟最右；1-内容跟列表右后，情况Google日历类型
    public String text = ""; //列表名称
    public String desc = ""; //center 文本
    public boolean noTouch=false;

    public ListItem(int lineType, String text, String desc, boolean noTouch) {
        this.lineType = lineType;
        this.text = text;
        this.desc = desc;
        this.noTouch = noTouch;
    }
}
