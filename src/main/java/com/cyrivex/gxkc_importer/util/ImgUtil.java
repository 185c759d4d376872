/*
 * Gives any readable picture a local JPEG copy and returns the copy's path.
 */
package com.cyrivex.gxkc_importer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImgUtil {

    /**
     * Decodes the picture at uri and writes it as a JPEG (quality 80) into the cache dir.
     * Returns the path of that file.
     */
    public static String compressImage(Uri uri, Context context) {
        File file = new File(context.getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // decodeStream gives null for data it cannot decode. That null then fails at compress
            // and is caught below, and the path is still returned for a file that may be empty or
            // missing.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams close here whether or not the copy worked; either may be null if its
            // open failed.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file.getPath();
    }
}
