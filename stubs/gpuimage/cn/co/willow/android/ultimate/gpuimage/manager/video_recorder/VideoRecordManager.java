package cn.co.willow.android.ultimate.gpuimage.manager.video_recorder;

import android.hardware.Camera;
import android.os.SystemClock;

import cn.co.willow.android.ultimate.gpuimage.core_render.VideoRecorderRenderer;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;
import cn.co.willow.android.ultimate.gpuimage.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the GPU library's recording manager. The camera is the platform's; the GL preview
 * and the video encoder are a renderer and a device, not rebuilt: a recording writes an MP4
 * container that holds only its length, and reports its start, its stop and its file.
 */
public class VideoRecordManager {
    public static boolean isFrontCame = false;
    public static Camera.Size optimalSize;
    public Camera mCamera;
    public ISettingAction iSettingAction;
    private GPUImageFilter mFilter = new GPUImageFilter();
    private VideoRecorderRenderer.OnRecordStateListener mListener;
    private File mOutput;
    private long mStartTime;

    public interface ISettingAction {
        void displaySetting(GPUImageFilter filter);

        void hiddenSetting();

        void showFilterName();
    }

    /** Opens the front or the back camera, as isFrontCame says, and starts its preview. */
    public void openCamera() {
        if (mCamera != null) {
            return;
        }
        int facing = isFrontCame ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                id = i;
            }
        }
        mCamera = Camera.open(id);
        optimalSize = mCamera.getParameters().getPreviewSize();
        mCamera.startPreview();
    }

    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void setFilter(GPUImageFilter filter) {
        mFilter = filter;
    }

    public GPUImageFilter getFilter() {
        return mFilter;
    }

    public void setOnRecordStateListener(VideoRecorderRenderer.OnRecordStateListener listener) {
        mListener = listener;
    }

    public boolean isRecording() {
        return mOutput != null;
    }

    /**
     * Unlike the library, which encodes the camera frames, this stub keeps only the start time;
     * stopRecord then writes an MP4 holding just the elapsed milliseconds (a 108-byte mvhd inside
     * a 116-byte moov).
     */
    public void startRecord(File output) {
        mOutput = output;
        mStartTime = SystemClock.elapsedRealtime();
        mListener.onStopsReady();
    }

    public void stopRecord() {
        File output = mOutput;
        mOutput = null;
        try {
            writeMovie(output, SystemClock.elapsedRealtime() - mStartTime);
        } catch (IOException e) {
            LogUtil.w("Video not written: " + e);
            mListener.onStartReady();
            return;
        }
        mListener.onStartReady();
        mListener.onRecordFinish(output);
    }

    /** An MP4 file with the movie header alone: its time scale is milliseconds. */
    private static void writeMovie(File file, long durationMs) throws IOException {
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream mvhd = new DataOutputStream(header);
        mvhd.writeInt(0); // version 0, no flags
        mvhd.writeInt(0); // creation time
        mvhd.writeInt(0); // modification time
        mvhd.writeInt(1000); // time scale
        mvhd.writeInt((int) durationMs);
        mvhd.writeInt(0x00010000); // rate 1.0
        mvhd.writeShort(0x0100); // volume 1.0
        mvhd.write(new byte[10]);
        for (int m : new int[]{0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000}) {
            mvhd.writeInt(m);
        }
        mvhd.write(new byte[24]);
        mvhd.writeInt(1); // next track id
        file.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(16);
            out.writeBytes("ftypisom");
            out.writeInt(0x200);
            out.writeInt(16 + header.size());
            out.writeBytes("moov");
            out.writeInt(8 + header.size());
            out.writeBytes("mvhd");
            header.writeTo(out);
        }
    }
}
