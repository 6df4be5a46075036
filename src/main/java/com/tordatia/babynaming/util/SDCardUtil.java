/*
 * Two helpers that each return an absolute file path. One saves a bitmap as a PNG named by the
 * current millis. The other turns a picked image Uri into a local file that can be opened by path.
 */
package com.tordatia.babynaming.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SDCardUtil {
    /**
     * 图片存到应用的图片目录，返回文件路径
     */
    public static String savePhotoToSD(Bitmap bitmap, Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            // getExternalFilesDir returns null when shared storage is unavailable; the internal
            // files directory is used instead.
            dir = context.getFilesDir();
        }
        File file = new File(dir, System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is returned even if writing failed, so the file may be missing or incomplete.
        return file.getAbsolutePath();
    }

    /**
     * 相册选中的 Uri 转本地路径：content:// 复制到缓存目录
     */
    public static String getphonepath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            // A file Uri already holds a path. Any other scheme is copied through the
            // ContentResolver into the cache directory.
            return uri.getPath();
        }
        // If the MIME type is unknown or has no mapped extension, ext is null and the copy is
        // named with .jpg.
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + "." + (ext == null ? "jpg" : ext));
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns −1 at end of stream.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }
}
