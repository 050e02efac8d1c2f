package com.evvotra.mobile.consumer.common.share.sharecreate;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves share images: downloads one (Glide), copies it into the temporary share folder
 * (external storage "shareImg", which the share pages delete on their next resume) and adds it
 * to the gallery. Blocking: call it off the main thread.
 */
public class SavePhoto {

    private final Context context;

    public SavePhoto(Context context) {
        this.context = context;
    }

    /** The temporary share folder. */
    static File shareDir() {
        return new File(Environment.getExternalStorageDirectory(), "shareImg");
    }

    /**
     * Downloads imageUrl, saves it and returns its gallery (content:) Uri, or null when the
     * download or the save fails.
     */
    public Uri saveImage(String imageUrl) {
        if (context == null || imageUrl == null) return null;
        try {
            File downloaded = Glide.with(context.getApplicationContext()).asFile().load(imageUrl).submit().get();
            File dir = shareDir();
            if (!dir.exists() && !dir.mkdirs()) return null;
            File target = new File(dir, System.currentTimeMillis() + "_" + Math.abs(imageUrl.hashCode()) + ".jpg");
            copy(downloaded, target);
            String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    target.getAbsolutePath(), target.getName(), null);
            return uri == null ? null : Uri.parse(uri);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void copy(File from, File to) throws Exception {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }
}
