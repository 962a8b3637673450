package cn.co.willow.android.ultimate.gpuimage.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/** Stand-in for the GPU library's camera helpers: a video's thumbnail through the platform. */
public class CameraUtil {
    /** A frame of the video, or null when the platform gives none. */
    public static Bitmap getVideoThumbnailFF(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
