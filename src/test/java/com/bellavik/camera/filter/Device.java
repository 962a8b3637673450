package com.bellavik.camera.filter;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests do as the phone's user: grant, wait, tap, swipe, and put files on the phone.
 */
final class Device {
    static final String[] ALL = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** The user's answer to the activity's pending permission request. */
    static void answer(Activity activity, boolean allow) {
        // Every permission in the last request gets the same answer.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // Granted before the callback, so a check the activity makes inside it sees the new state.
        if (allow) {
            grant(asked);
        }
        // Activity ignores a new permission request while this field is set; clearing it lets the
        // next request through.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, results);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds: loaders and savers work on threads of their own. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds, about 3 s of real sleep and 6 s of looper time, before the assertion
        // fails.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle(20);
            // Real sleep lets the loader and saver threads move on.
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The next screen the activity started; permission requests start no screen of the app. */
    static Class<?> started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Intents with no component are skipped; null means nothing with a component was started.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next == null ? null : ReflectionHelpers.loadClass(activity.getClassLoader(), next.getComponent().getClassName());
    }

    static void tapItem(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.scrollToPosition(position);
        idle(100);
        // The view holder exists only after layout, hence the idle after scrolling.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(100);
    }

    /** A quick horizontal swipe across the view, to the right when dx is positive. */
    static void swipe(View view, int dx) {
        long t = SystemClock.uptimeMillis();
        // Centred on the view: dx = 200 on a 1080 px wide view runs from 440 to 640.
        float x = view.getWidth() / 2f - dx / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            // Four moves of dx / 4 each, 10 ms apart; the up comes 50 ms after the down.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 4f, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /** A tap on a slider at that share of its width, as the user's finger sets it. */
    static void slide(View bar, float share) {
        long t = SystemClock.uptimeMillis();
        // share 0.5 on a 500 px bar with 20 px padding on each side: x = 20 + 0.5 * 460 = 250.
        float x = bar.getPaddingLeft() + share * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    /** A value the filter was given, as the renderer would read it. */
    static Object filterValue(Object filter, String name) {
        return ((java.util.Map<?, ?>) ReflectionHelpers.getField(filter, "values")).get(name);
    }

    static File external(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /** A PNG of that size on the phone, indexed as the media scanner would. */
    static File image(String path, int width, int height) throws IOException {
        File file = external(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        idle(1000);
        host.MediaStoreProvider.scan(RuntimeEnvironment.getApplication(), file.getAbsolutePath());
        return file;
    }

    /** A video file on the phone with its media store row, as a recording leaves them. */
    static File video(String path, long durationMs) throws IOException {
        File file = external(path);
        file.getParentFile().mkdirs();
        // Left empty: the tests need only the path and the media store row.
        file.createNewFile();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.DURATION, durationMs);
        idle(1000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    static int rows(android.net.Uri table, String path) {
        try (android.database.Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(table, null, MediaStore.MediaColumns.DATA + " = ?", new String[]{path}, null)) {
            // Counts rows with exactly that path; 0 once the file's row is deleted.
            return c.getCount();
        }
    }

    private Device() {
    }
}
