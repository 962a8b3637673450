/*
 * Steps the app as a scripted user, running the main looper for fixed spans of virtual time
 * between steps instead of in real time.
 */
package host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellavik.camera.filter.activity.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test; CI does not run it): the app from its launcher, MenuActivity, on
 * Robolectric as on a phone. A permission request is answered as a user who taps Allow.
 * System properties: phone.media, a folder whose files are copied into external storage (each
 * sub-folder as a folder) and indexed as the media scanner does; phone.taps, steps split by
 * commas: a view id name to tap, NAME#N for item N of a list, back, positive or negative for the
 * dialog's buttons; phone.screenshot, the PNG of the last screen (target/phone.png).
 * After each step it prints the foreground activity, its visible texts and any new toast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int toasts = 0;
    private Object answered;

    @Test
    public void start() throws Exception {
        String media = System.getProperty("phone.media", "");
        if (!media.isEmpty()) {
            copy(new File(media), Environment.getExternalStorageDirectory());
        }
        stack.push(Robolectric.buildActivity(MenuActivity.class, new Intent(Intent.ACTION_MAIN)).setup());
        System.out.println("> start");
        settle();
        show();
        for (String step : System.getProperty("phone.taps", "").split(",")) {
            if (step.trim().isEmpty() || stack.isEmpty()) {
                continue;
            }
            System.out.println("> " + step.trim());
            act(step.trim());
            settle();
            show();
        }
        if (!stack.isEmpty()) {
            screenshot(new File(System.getProperty("phone.screenshot", "target/phone.png")));
        }
    }

    private void copy(File from, File to) throws Exception {
        for (File file : from.listFiles()) {
            File target = new File(to, file.getName());
            if (file.isDirectory()) {
                target.mkdirs();
                copy(file, target);
            } else {
                Files.copy(file.toPath(), target.toPath());
                MediaStoreProvider.scan(RuntimeEnvironment.getApplication(), target.getAbsolutePath());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
        }
    }

    private Activity top() {
        return stack.peek().get();
    }

    private void act(String step) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean dialogUp = dialog != null && dialog.isShowing();
        if (step.equals("back")) {
            if (dialogUp) {
                dialog.onBackPressed();
            } else {
                top().onBackPressed();
            }
        } else if (step.equals("positive") || step.equals("negative")) {
            dialog.findViewById(step.equals("positive") ? android.R.id.button1 : android.R.id.button2).performClick();
        } else {
            String[] parts = step.split("#");
            int id = top().getResources().getIdentifier(parts[0], "id", top().getPackageName());
            View view = dialogUp ? dialog.findViewById(id) : null;
            view = view != null ? view : top().findViewById(id);
            if (view == null) {
                throw new IllegalArgumentException("No view " + parts[0] + " on " + top().getLocalClassName());
            }
            if (parts.length > 1) {
                RecyclerView list = (RecyclerView) view;
                int position = Integer.parseInt(parts[1]);
                list.scrollToPosition(position); // as a user scrolls the list to the item first
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                view = list.findViewHolderForAdapterPosition(position).itemView;
            }
            view.performClick();
        }
    }

    /** Runs the phone until it is still: new screens, closed screens, permission requests. */
    private void settle() throws InterruptedException {
        // Stops after 40 rounds of 100 ms of looper time, 4 s in all, so work posted further ahead
        // runs only during later steps.
        for (int round = 0; round < 40 && !stack.isEmpty(); round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            ShadowActivity shadow = shadowOf(top());
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            Intent next = null;
            if (request == null || request == answered) {
                next = shadow.getNextStartedActivity();
                while (next != null && next.getComponent() == null && !Intent.ACTION_CHOOSER.equals(next.getAction())) {
                    next = shadow.getNextStartedActivity(); // a permission request's own intent
                }
            }
            if (request != null && request != answered) {
                answered = request;
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                System.out.println("  (Allow " + String.join(", ", request.requestedPermissions) + ")");
                // as the platform's result dispatch does before it calls back
                ReflectionHelpers.setField(top(), "mHasCurrentPermissionsRequest", false);
                top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            } else if (next != null && next.getComponent() == null) {
                Intent shared = next.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("  chooser: " + shared.getAction() + " " + shared.getType() + " " + shared.getParcelableExtra(Intent.EXTRA_STREAM));
            } else if (next != null) {
                ActivityController<? extends Activity> below = stack.peek();
                below.pause();
                try {
                    Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    stack.push(Robolectric.buildActivity(screen, next).setup());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                if (below.get().isFinishing()) {
                    stack.remove(below);
                    below.stop().destroy();
                } else {
                    below.stop();
                }
            } else if (top().isFinishing()) {
                // The finishing screen is destroyed before the one below restarts, where a phone
                // resumes the screen below before stopping the finishing one.
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.peek().restart().start().resume();
                }
            }
        }
    }

    private void show() {
        if (stack.isEmpty()) {
            System.out.println("  the app is closed");
            return;
        }
        System.out.println("  screen: " + top().getLocalClassName());
        StringBuilder texts = new StringBuilder();
        collect(top().getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.append(" | dialog:");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("  texts:" + texts);
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private void screenshot(File file) throws Exception {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            Canvas canvas = new Canvas(bitmap);
            // The dialog is drawn centred over the screen whatever its window's gravity, and
            // without any dimming a phone may draw behind it.
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
