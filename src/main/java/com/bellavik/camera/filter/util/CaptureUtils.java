package com.bellavik.camera.filter.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Photo capture from the preview's GL surface into a PNG of the app's Photos folder.
 */
public class CaptureUtils {

    /**
     * A new <millis>.png under <external>/CW_VideoFilter/Photos/, where ImageEditedLoader looks.
     */
    public static String getImageFilePath() {
        return new File(FileUtil.getAppFolder(FileUtil.PHOTO_FOLDER), System.currentTimeMillis() + ".png").getAbsolutePath();
    }

    /**
     * Reads w x h pixels of the current GL surface. GL gives the rows bottom up and each pixel as
     * RGBA bytes, which an int reads as ABGR: the rows are flipped and red and blue swapped.
     */
    public static Bitmap createBitmapFromGLSurface(int w, int h, GL10 gl) {
        int[] source = new int[w * h];
        int[] pixels = new int[w * h];
        gl.glReadPixels(0, 0, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, IntBuffer.wrap(source));
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Bytes R 0x11, G 0x22, B 0x33, A 0xFF read as 0xFF332211; the swap below gives
                // 0xFF112233.
                int texel = source[y * w + x];
                int red = (texel << 16) & 0x00ff0000;
                int blue = (texel >> 16) & 0xff;
                // GL's row y from the bottom lands in row h - y - 1: with h = 100, row 0 goes to
                // row 99.
                pixels[(h - y - 1) * w + x] = (texel & 0xff00ff00) | red | blue;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    public static void saveAsPngImage(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // On failure the error is only logged.
            Log.e("CaptureUtils", "PNG not written: " + path, e);
        }
    }

    /**
     * Registers the PNG in the media store, as RecordVideoActivity.exportMp4ToGallery does for
     * videos.
     */
    public static void exportPngToGallery(Context context, String filePath) {
        final ContentValues values = new ContentValues(2);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.DATA, filePath);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The row is inserted directly; the broadcast also asks the scanner to read the file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
    }
}
