package com.bellavik.camera.filter.function_holder;

import android.app.Activity;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;

import cn.co.willow.android.ultimate.gpuimage.core_render.VideoRecorderRenderer;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;
import cn.co.willow.android.ultimate.gpuimage.manager.video_recorder.VideoRecordManager;
import cn.co.willow.android.ultimate.gpuimage.ui.FilterRecoderView;

import com.bellavik.camera.filter.R;
import com.bellavik.camera.filter.activity.RecordVideoActivity;
import com.bellavik.camera.filter.self_defined_filter.FilterType;
import com.bellavik.camera.filter.util.FileUtil;

import java.io.File;

/**
 * Camera preview and recording through the GPU library's VideoRecordManager. Gestures on the
 * preview switch the filter, close the settings panel, focus and zoom.
 */
public class VideoRecordHolder extends BaseHolder implements FilterRecoderView.SwitchFilterListener {
    /**
     * Static, so the chosen filter survives recreate() when the camera is switched.
     */
    public static int mCurFilter = 0;
    public static boolean isFromUserAction, isShowingZoomBar;
    public VideoRecordManager mRecordManager;
    public FilterRecoderView mRecorderViews;
    public Chronometer mRecorderTimer;
    public JumpRecyler jumper;

    public interface JumpRecyler {
        void jump(int position);
    }

    public VideoRecordHolder(Activity activity) {
        super(activity);
        initWhenConstruct();
    }

    @Override
    public void init() {
        mRecordManager = new VideoRecordManager();
    }

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.holder_video_recorder, null);
        mRecorderViews = view.findViewById(R.id.recorderView);
        mRecorderTimer = view.findViewById(R.id.recorderTimer);
        mRecorderViews.setSwitchFilterListener(this);
        return view;
    }

    @Override
    protected void clearAllResource() {
        releaseCamera();
    }

    public void openCamera() {
        mRecordManager.openCamera();
    }

    @Override
    public void releaseCamera() {
        mRecordManager.releaseCamera();
    }

    public void switchCamera() {
        // The side flag flips first, so the reopen below sees the new side.
        VideoRecordManager.isFrontCame = !VideoRecordManager.isFrontCame;
        releaseCamera();
        openCamera();
    }

    public void setOnRecordStateListener(VideoRecorderRenderer.OnRecordStateListener listener) {
        mRecordManager.setOnRecordStateListener(listener);
    }

    /**
     * Records into a new file of the app's folder, where VideoLoader finds it.
     */
    public void startRecord() {
        // The name comes from the clock, e.g. VID_1700000000000.mp4.
        mRecordManager.startRecord(new File(FileUtil.getAppFolder(""), "VID_" + System.currentTimeMillis() + ".mp4"));
        // The base is now, so the timer counts from 0:00.
        mRecorderTimer.setBase(SystemClock.elapsedRealtime());
        mRecorderTimer.setVisibility(View.VISIBLE);
        mRecorderTimer.start();
    }

    public void stopRecord() {
        mRecorderTimer.stop();
        mRecorderTimer.setVisibility(View.INVISIBLE);
        mRecordManager.stopRecord();
    }

    public boolean isFinish() {
        return !mRecordManager.isRecording();
    }

    /**
     * Puts the filter of that FilterType position into the recorder, then shows its name and its
     * settings at their kept values: slider moves not kept with Done are dropped, as EditPhoto's
     * cancelAction does.
     */
    public void jumToFilter(int position) {
        GPUImageFilter filter = FilterType.Type.getFilter(position).getFilter();
        // The temporary values take the kept ones, dropping moves never confirmed.
        filter.seekBar1ProgressTmp = filter.seekBar1Progress;
        filter.seekBar2ProgressTmp = filter.seekBar2Progress;
        filter.seekBar3ProgressTmp = filter.seekBar3Progress;
        mRecordManager.setFilter(filter);
        mRecordManager.iSettingAction.showFilterName();
        mRecordManager.iSettingAction.displaySetting(filter);
    }

    /**
     * act 1 steps back and act 2 steps forward, each wrapping around the list, as
     * EditPhoto.doSwitchFilter does.
     */
    @Override
    public void switchFilter(int act) {
        int size = FilterType.Type.getTypeSize();
        if (act == 1) {
            // Adding size before subtracting keeps the result non-negative: with 10 filters, back
            // from 0 gives 9.
            mCurFilter = (mCurFilter + size - 1) % size;
        } else if (act == 2) {
            mCurFilter = (mCurFilter + 1) % size;
        }
        // jumper must be set before the first swipe; this class never sets it.
        jumper.jump(mCurFilter);
    }

    /**
     * Pressing the preview closes an open settings panel and keeps its slider values, as
     * EditPhoto's pressScreen does.
     */
    @Override
    public void pressScreen() {
        // Without an open panel, a press does nothing.
        if (!RecordVideoActivity.isShowingSetting) {
            return;
        }
        GPUImageFilter f = mRecordManager.getFilter();
        // The temporary slider values become the kept ones.
        f.seekBar1Progress = f.seekBar1ProgressTmp;
        f.seekBar2Progress = f.seekBar2ProgressTmp;
        f.seekBar3Progress = f.seekBar3ProgressTmp;
        mRecordManager.iSettingAction.hiddenSetting();
        RecordVideoActivity.isShowingFilters = true;
        ((RecordVideoActivity) context).rlListFilters.setVisibility(View.VISIBLE);
    }

    @Override
    public void handFocusTo(MotionEvent event) {
        if (mRecordManager.mCamera != null) {
            // Focus is asked for without a callback; the event's position is not used.
            mRecordManager.mCamera.autoFocus(null);
        }
    }

    /**
     * A pinch zooms the camera one step per 10 px of span and shows the zoom bar at the new
     * value; RecordVideoActivity hides the bar again when the user does not take it.
     */
    @Override
    public void focusLength(int spread, float distance) {
        Camera camera = mRecordManager.mCamera;
        if (camera == null || !camera.getParameters().isZoomSupported()) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // A 35 px spread gives 3 steps; anything under 20 px still gives 1.
        int step = Math.max(1, (int) (distance / 10));
        int zoom = parameters.getZoom() + (spread == 1 ? step : -step);
        // Clamped to 0..getMaxZoom, so a pinch never asks for a zoom out of range.
        zoom = Math.max(0, Math.min(parameters.getMaxZoom(), zoom));
        parameters.setZoom(zoom);
        camera.setParameters(parameters);

        RecordVideoActivity activity = (RecordVideoActivity) context;
        isShowingZoomBar = true;
        // Cleared before setValue, so code reading the flag can tell this change from the user's
        // own move.
        isFromUserAction = false;
        activity.mSeekBarZoom.setVisibility(View.VISIBLE);
        activity.mSeekBarZoom.setValue(zoom);
        // Integer percent of the maximum, multiplied before dividing: zoom 15 of 30 shows "Zoom 50
        // %".
        activity.mSeekBarZoom.setIndicatorText("Zoom " + zoom * 100 / parameters.getMaxZoom() + " %");
    }
}
