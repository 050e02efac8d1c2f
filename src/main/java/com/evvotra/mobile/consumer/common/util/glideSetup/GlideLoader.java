/*
 * Loads a URL into an ImageView with Glide, with one method for rectangular slots and one for
 * square slots, each with its own placeholder and error drawables.
 */
package com.evvotra.mobile.consumer.common.util.glideSetup;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evvotra.mobile.consumer.R;

/**
 * 项目描述:Glide加载工具类
 */
public class GlideLoader {

    public static void loadImage(Context context, String url, ImageView intoView){
        // Glide shows the fallback drawable when url is null and the error drawable when the load
        // fails, so both cases look the same here.
        GlideOptions options = new GlideOptions()
                .placeholder(R.mipmap.ic_place_holder_rectangle)
                .fallback(R.mipmap.ic_error_holder_rectangle)
                .error(R.mipmap.ic_error_holder_rectangle);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(intoView);
    }


    public static void loadImageForSquare(Context context, String url, ImageView intoView) {
        GlideOptions options = new GlideOptions()
                .placeholder(R.mipmap.ic_place_holder_square)
                .error(R.mipmap.ic_error_holder_square)
                .fallback(R.mipmap.ic_error_holder_square);
        // asBitmap decodes to a still bitmap, so an animated GIF shows only its first frame.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(intoView);
    }
}
