package com.bellavik.camera.filter;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the helpers that are called without one, such as UIUtils.
 */
public class FilterApplication extends Application {
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Null until onCreate has run; UIUtils.showToastSafe reads it from any thread.
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
