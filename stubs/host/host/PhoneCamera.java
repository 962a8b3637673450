package host;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

/**
 * The phone's cameras: Robolectric's, each opened with zoom (0 to 30) and a torch.
 */
@Implements(Camera.class)
public class PhoneCamera extends ShadowCamera {

    @Implementation
    protected static Camera open(int cameraId) {
        // Every camera gets this zoom range and these flash modes, where real hardware reports its
        // own.
        Camera camera = ShadowCamera.open(cameraId);
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", "30");
        ((ShadowParameters) Shadow.extract(parameters)).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        return camera;
    }
}
