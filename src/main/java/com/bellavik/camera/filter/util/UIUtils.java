/*
 * Runs work on the main thread: directly when the caller is already on it, or otherwise posted to
 * a main-looper Handler to run later. showToastSafe uses this, so worker threads can show toasts
 * through the application context.
 */
package com.bellavik.camera.filter.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bellavik.camera.filter.FilterApplication;

/**
 * UI helpers that may be called from any thread.
 */
public class UIUtils {

    public static void runInMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void showToastSafe(final int resId) {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(FilterApplication.getContext(), resId, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
