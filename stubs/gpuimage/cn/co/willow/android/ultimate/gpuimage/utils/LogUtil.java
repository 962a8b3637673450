package cn.co.willow.android.ultimate.gpuimage.utils;

import android.util.Log;

/** Stand-in for the GPU library's logger. */
public class LogUtil {
    public static void w(String msg) {
        Log.w("GPUImage", msg);
    }
}
