package host;

import android.content.Context;
import android.media.MediaScannerConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's media scanner (Robolectric's never calls back): each path gets its media store row,
 * then the callback hears its content uri.
 */
@Implements(MediaScannerConnection.class)
public class ShadowMediaScanner {

    /**
     * Calls back at once, not later as the platform does.
     */
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        for (String path : paths) {
            android.net.Uri uri = MediaStoreProvider.scan(context, path);
            if (callback != null) {
                callback.onScanCompleted(path, uri);
            }
        }
    }
}
