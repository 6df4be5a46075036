/*
 * Rewrites a photo so its pixels stand upright according to its EXIF orientation, overwriting the
 * same file. It returns the input path whether or not anything changed.
 */
package com.tordatia.babynaming.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PhotoBitmapUtils {
    /**
     * 按 EXIF 方向把照片转正并覆盖原文件，返回原路径
     */
    public static String amendRotatePhoto(String originpath, Context context) {
        try {
            // If reading fails, control goes to the catch and the path comes back untouched. A
            // result of 0 means the file is not rewritten.
            int degree = new ExifInterface(originpath).getRotationDegrees();
            if (degree != 0) {
                Bitmap bitmap = BitmapFactory.decodeFile(originpath);
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                // The true flag filters the rotated pixels. A 90 or 270 degree turn swaps width
                // and height, so 4000×3000 becomes 3000×4000.
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                try (OutputStream out = new FileOutputStream(originpath)) {
                    // The format follows the extension, checked case-insensitively: PNG for
                    // ".png", JPEG at quality 100 otherwise.
                    rotated.compress(originpath.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return originpath;
    }
}
