package com.evvotra.mobile.consumer.common.share.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.evvotra.mobile.consumer.common.share.sharecreate.SavePhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * Prepares a several-picture post for WeChat Moments, which takes no picture list from other
 * apps: the pictures are saved to the gallery (SavePhoto), from where the user picks them in
 * WeChat. The share page then shows ShareDialog, which opens WeChat.
 */
public class ShareManager1 {

    private final Context context;
    private final SavePhoto savePhoto;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ShareManager1(Context context) {
        this.context = context;
        savePhoto = new SavePhoto(context);
    }

    /** Saves every picture of imageUrls to the gallery, then toasts how many were saved. */
    public void ShareManager1(List<String> imageUrls) {
        if (imageUrls == null || imageUrls.isEmpty()) return;
        final List<String> urls = new ArrayList<>(imageUrls);
        new Thread(() -> {
            int saved = 0;
            for (String u : urls) {
                Uri uri = savePhoto.saveImage(u);
                if (uri != null) saved++;
            }
            final int count = saved;
            mainHandler.post(() -> Toast.makeText(context,
                    count > 0 ? "已保存" + count + "张图片到相册" : "图片保存失败", Toast.LENGTH_SHORT).show());
        }).start();
    }
}
