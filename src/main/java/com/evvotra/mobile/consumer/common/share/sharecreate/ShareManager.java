package com.evvotra.mobile.consumer.common.share.sharecreate;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends several pictures to WeChat at once: each is saved (SavePhoto) and all go in one
 * ACTION_SEND_MULTIPLE intent (image/*, EXTRA_STREAM = the gallery Uris) to WeChat's chat share
 * screen, or to its Moments screen for a non-zero type. Without WeChat it only shows
 * "微信未安装".
 */
public class ShareManager {

    static final String WEIXIN_PACKAGE = "com.tencent.mm";
    private static final String FRIEND_UI = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String TIMELINE_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    private final Context context;
    private final SavePhoto savePhoto;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ShareManager(Context context) {
        this.context = context;
        savePhoto = new SavePhoto(context);
    }

    /**
     * type 0 sends to a WeChat chat, any other type to Moments. id and url (the item and the
     * target tag the share page passes) do not change what is sent.
     */
    public void setShareImage(final int type, List<String> imageUrls, String id, String url) {
        if (!isWeixinInstalled(context)) {
            Toast.makeText(context, "微信未安装", Toast.LENGTH_SHORT).show();
            return;
        }
        if (imageUrls == null || imageUrls.isEmpty()) {
            Toast.makeText(context, "没有图片可分享", Toast.LENGTH_SHORT).show();
            return;
        }
        final List<String> urls = new ArrayList<>(imageUrls);
        new Thread(() -> {
            final ArrayList<Uri> uris = new ArrayList<>();
            for (String u : urls) {
                Uri uri = savePhoto.saveImage(u);
                if (uri != null) uris.add(uri);
            }
            mainHandler.post(() -> send(type, uris));
        }).start();
    }

    private void send(int type, ArrayList<Uri> uris) {
        if (uris.isEmpty()) {
            Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setComponent(new ComponentName(WEIXIN_PACKAGE, type == 0 ? FRIEND_UI : TIMELINE_UI));
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "微信未安装", Toast.LENGTH_SHORT).show();
        }
    }

    static boolean isWeixinInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
