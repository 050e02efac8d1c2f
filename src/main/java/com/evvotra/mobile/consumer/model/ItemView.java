/*
 * Generic list-row holder binding a delegate, an index and a payload; data sets all three and
 * returns this, so one call chains after construction.
 */
package com.evvotra.mobile.consumer.model;

import com.evvotra.mobile.consumer.enums.ItemView_delegate;

import java.io.Serializable;

public class ItemView<T> implements Serializable{
    public ItemView_delegate itemView_delegate;
    public int idx;
    public T data;

    public ItemView data(ItemView_delegate iitemView_delegate, int iIdx, T iData){
        itemView_delegate=iitemView_delegate;
        idx = iIdx;
        data=iData;
        return this;
    };
}
