/*
 * Tests the camera screen: recording, photo mode, missing storage, the guards while recording,
 * filter sliders, swipes and pinch zoom. tap clicks a control and then pauses 1100 ms, so work the
 * click schedules has run before the test checks. Saved files are looked for under CW_VideoFilter,
 * with videos at its top level and photos in Photos. Mode, filter and slider values are static, so
 * leave returns the screen to video mode and exits after each test.
 */
package com.bellavik.camera.filter;

import android.hardware.Camera;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SeekBar;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;
import cn.co.willow.android.ultimate.gpuimage.manager.video_recorder.VideoRecordManager;

import com.bellavik.camera.filter.activity.RecordVideoActivity;
import com.bellavik.camera.filter.activity.ShowEditedImageActivityHome;
import com.bellavik.camera.filter.activity.ShowVideoActivityHome;
import com.bellavik.camera.filter.function_holder.VideoRecordHolder;
import com.bellavik.camera.filter.self_defined_filter.FilterType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecordVideoActivityTest {
    private RecordVideoActivity activity;

    @Before
    public void open() {
        Device.grant(Device.ALL);
        activity = Robolectric.buildActivity(RecordVideoActivity.class).setup().get();
        // Gives the screen's start-up work time to run before the first tap.
        Device.idle(1000);
    }

    @After
    public void leave() {
        // the mode, the filter and its sliders are static: the next test starts as a new user would
        if (!activity.isFinishing()) {
            // Switch back to video mode first, then leave through home; this is skipped when the
            // test already closed the screen.
            activity.findViewById(R.id.tvVideo).performClick();
            activity.findViewById(R.id.imgHome).performClick();
        }
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Waits 1100 ms after each click, so delayed responses such as saving or hiding panels
        // have happened before the test checks.
        Device.idle(1100);
    }

    private File[] saved(String folder, String ending) {
        // An empty folder gives "CW_VideoFilter/" itself, where videos are saved; photos go to its
        // Photos subfolder.
        return Device.external("CW_VideoFilter/" + folder).listFiles((dir, name) -> name.endsWith(ending));
    }

    @Test
    public void recordThenStopSavesAVideoThatTheThumbnailOpens() {
        tap(R.id.imgRecord);
        // The first shutter tap starts recording and the second stops it and saves.
        assertFalse(activity.mVideoRecordHolder.isFinish());
        tap(R.id.imgRecord);

        File[] videos = saved("", ".mp4");
        assertEquals(1, videos.length);
        assertEquals(1, Device.rows(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videos[0].getAbsolutePath()));
        assertEquals(activity.getString(R.string.recordSuccess), ShadowToast.getTextOfLatestToast());
        // In video mode the thumbnail opens the video gallery; in photo mode it opens the
        // edited-photos gallery.
        tap(R.id.imgPreview);
        assertEquals(ShowVideoActivityHome.class, Device.started(activity));
    }

    @Test
    public void shutterInPhotoModeSavesAPhoto() {
        tap(R.id.tvPhoto);
        tap(R.id.imgRecord);

        File[] photos = saved("Photos", ".png");
        assertEquals(1, photos.length);
        assertEquals(1, Device.rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photos[0].getAbsolutePath()));
        tap(R.id.imgPreview);
        assertEquals(ShowEditedImageActivityHome.class, Device.started(activity));
    }

    @Test
    public void recordingIsRefusedWithoutStorage() {
        // With storage unmounted, the shutter shows sdCardError and recording never starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        tap(R.id.imgRecord);
        assertEquals(activity.getString(R.string.sdCardError), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.mVideoRecordHolder.isFinish());
    }

    @Test
    public void switchingAndLeavingWaitForTheRecordingToStop() {
        tap(R.id.imgRecord);
        tap(R.id.imgSwitch);
        // While recording, switching cameras is refused with a toast and the camera stays on the
        // back.
        assertEquals(activity.getString(R.string.gonext_unsafe_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(VideoRecordManager.isFrontCame);
        tap(R.id.imgHome);
        // Leaving is also refused while recording, and the screen stays open.
        assertEquals(activity.getString(R.string.exit_unsafe_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Stops the recording so leave can exit normally.
        tap(R.id.imgRecord);
    }

    @Test
    public void slidersKeepTheirValuesOnlyThroughDone() throws InterruptedException {
        int brightness = FilterType.Type.Brightness.getIndex();
        GPUImageFilter filter = FilterType.Type.Brightness.getFilter();
        // Unlike the editor, the camera screen shows the filter list only after imgShowFilter.
        tap(R.id.imgShowFilter);
        Device.tapItem(activity, R.id.rvAnimals, brightness);
        Device.tapItem(activity, R.id.rvAnimals, brightness);
        assertEquals(View.VISIBLE, activity.rlLayoutSetting.getVisibility());

        SeekBar slider = activity.findViewById(R.id.seekBar1);
        Device.slide(slider, 0.7f);
        assertNotEquals(0, filter.seekBar1ProgressTmp);
        tap(R.id.btnCancel);
        assertEquals(0, filter.seekBar1Progress);

        Device.tapItem(activity, R.id.rvAnimals, brightness);
        assertEquals(0, slider.getProgress());
        Device.slide(slider, 0.4f);
        int kept = slider.getProgress();
        // Done commits the slider's progress and hides the panel as INVISIBLE, not GONE.
        tap(R.id.btnDone);
        assertEquals(kept, filter.seekBar1Progress);
        assertEquals(View.INVISIBLE, activity.rlLayoutSetting.getVisibility());
    }

    @Test
    public void cancelPutsRedBackAsItsSliderSetIt() {
        int rgb = FilterType.Type.RGB.getIndex();
        tap(R.id.imgShowFilter);
        Device.tapItem(activity, R.id.rvAnimals, rgb);
        Device.tapItem(activity, R.id.rvAnimals, rgb);
        Device.slide(activity.findViewById(R.id.seekBar3), 0.7f);
        tap(R.id.btnCancel);
        assertEquals(0f, Device.filterValue(FilterType.Type.RGB.getFilter(), "red"));
    }

    @Test
    public void swipesStepThroughTheFiltersAndWrapAround() {
        View preview = activity.mVideoRecordHolder.mRecorderViews;
        // A right swipe from filter 0 wraps to the last index and sets WeakPixel on the recorder.
        Device.swipe(preview, 400);
        assertEquals(FilterType.Type.getTypeSize() - 1, VideoRecordHolder.mCurFilter);
        assertEquals(FilterType.Type.WeakPixel.getFilter(), activity.mVideoRecordHolder.mRecordManager.getFilter());
        Device.swipe(preview, -400);
        // A left swipe from the last index wraps back to 0.
        assertEquals(0, VideoRecordHolder.mCurFilter);
    }

    @Test
    public void pinchZoomsTheCameraAndShowsTheZoomBar() {
        // A pinch through focusLength sets the camera zoom to 5 and shows the zoom bar.
        activity.mVideoRecordHolder.focusLength(1, 50);
        Camera.Parameters parameters = activity.mVideoRecordHolder.mRecordManager.mCamera.getParameters();
        assertEquals(5, parameters.getZoom());
        assertEquals(View.VISIBLE, activity.mSeekBarZoom.getVisibility());
        // With no further pinch, the zoom bar hides again within 2500 ms.
        Device.idle(2500);
        assertEquals(View.INVISIBLE, activity.mSeekBarZoom.getVisibility());
    }
}
