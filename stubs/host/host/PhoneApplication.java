package host;

import android.hardware.Camera;
import android.os.Environment;

import com.bellavik.camera.filter.FilterApplication;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app on the phone: before the app starts, the phone has its media store, mounted external
 * storage, and a back and a front camera. Runtime permissions stay the user's to grant.
 */
public class PhoneApplication extends FilterApplication {

    @Override
    public void onCreate() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (int facing = 0; facing < 2; facing++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        super.onCreate();
    }
}
