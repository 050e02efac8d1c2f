/*
 * Declares one operation that shares a ShareEntity and reports back through an OnShareListener.
 */
package com.evvotra.mobile.consumer.common.share.interfaces;

import com.evvotra.mobile.consumer.common.share.bean.ShareEntity;

/**
 * 分享基本类
 */
public interface IShareBase {

    public void share(ShareEntity entity, OnShareListener onShareListener);
}
