/*
 * Callback that receives a share's type and status as two integers.
 */
package com.evvotra.mobile.consumer.common.share.interfaces;

/**
 * 分享回调接口
 */
public interface OnShareListener {

    void onShare(int type, int status);
}
