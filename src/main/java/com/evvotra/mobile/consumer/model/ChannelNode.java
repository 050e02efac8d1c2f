/*
 * Wraps a mutable list of channels; setmList replaces the reference itself, so the caller's list
 * is shared, not copied.
 */
package com.evvotra.mobile.consumer.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一级频道所有频道列表
 */
public class ChannelNode implements Serializable {
    List<Channel> mList = new ArrayList<Channel>();

    public List<Channel> getmList() {
        return mList;
    }

    public void setmList(List<Channel> mList) {
        this.mList = mList;
    }

}
