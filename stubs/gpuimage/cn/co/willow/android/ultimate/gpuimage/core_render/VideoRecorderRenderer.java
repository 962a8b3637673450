package cn.co.willow.android.ultimate.gpuimage.core_render;

import java.io.File;

/** Stand-in for the GPU library's recording renderer: only its state callbacks are used. */
public class VideoRecorderRenderer {

    public interface OnRecordStateListener {
        /** The recorder is ready to start: a recording has ended. */
        void onStartReady();

        /** The recorder is ready to stop: a recording has begun. */
        void onStopsReady();

        void onRecordFinish(File file);
    }
}
