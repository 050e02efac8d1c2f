/*
 * Sets up Glide for the whole app so that its disk cache lives in the app's external cache
 * directory instead of Glide's default location.
 */
package com.evvotra.mobile.consumer.common.util.glideSetup;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 项目描述:自定义全局配置
 */
public class DIYGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new ExternalCacheDiskCacheFactory(context));
    }
}
