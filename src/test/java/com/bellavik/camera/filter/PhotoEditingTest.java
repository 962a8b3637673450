/*
 * Tests the photo path, from folder list to image grid to editor, and the editor's sliders and
 * swipe filter switching. NATIVE graphics mode makes bitmaps real, so view sizes and saved PNGs
 * can be checked. Setup writes three images in two folders, with a.png as the one whose path and
 * shape are asserted. Because the current filter index and every filter's slider values are
 * static, reset clears them after each test so they do not leak into the next.
 */
package com.bellavik.camera.filter;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;

import com.bellavik.camera.filter.activity.PhotoFolderActivity;
import com.bellavik.camera.filter.activity.ShowEditedImageActivityHome;
import com.bellavik.camera.filter.activity.ShowPhotoActivity;
import com.bellavik.camera.filter.adapter.ImageUser;
import com.bellavik.camera.filter.adapter.PhotoFolder;
import com.bellavik.camera.filter.editphoto.EditPhoto;
import com.bellavik.camera.filter.self_defined_filter.FilterType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditingTest {
    /**
     * a.png at 400×300, the image the editor opens and whose path the grid passes on.
     */
    private File photo;

    @Before
    public void photos() throws Exception {
        Device.grant(Device.ALL);
        photo = Device.image("DCIM/Camera/a.png", 400, 300);
        // Two images in Camera and one in Trip give the rows "All photos 3 photos", "Camera 2
        // photos" and "Trip 1 photo", with the singular form for one.
        Device.image("DCIM/Camera/b.png", 40, 40);
        Device.image("Pictures/Trip/c.png", 40, 40);
    }

    @After
    public void reset() {
        // Both are static and outlive the activity, so without this a later test would start on
        // another filter or slider value.
        EditPhoto.mCurFilter = 0;
        FilterType.Type.resetAllFilter();
    }

    private static String texts(View row) {
        // Joins folder name and count with a space, for example "Camera 2 photos".
        return ((TextView) row.findViewById(R.id.tvNameFolder)).getText() + " " + ((TextView) row.findViewById(R.id.tvNumberPhoto)).getText();
    }

    @Test
    public void foldersOpenTheirGridAndAnImageOpensTheEditor() throws Exception {
        PhotoFolderActivity folders = Robolectric.buildActivity(PhotoFolderActivity.class).setup().get();
        final RecyclerView list = folders.findViewById(R.id.recyclerView);
        Device.waitFor(() -> list.getAdapter().getItemCount() == 3);
        Device.idle(100);
        assertEquals("All photos 3 photos", texts(list.findViewHolderForAdapterPosition(0).itemView));
        // The test does not fix the order of Camera and Trip, so it finds Camera's row; Trip is
        // then 3 - camera, row 2 when Camera is 1 and row 1 when it is 2.
        int camera = texts(list.findViewHolderForAdapterPosition(1).itemView).startsWith("Camera") ? 1 : 2;
        assertEquals("Camera 2 photos", texts(list.findViewHolderForAdapterPosition(camera).itemView));
        assertEquals("Trip 1 photo", texts(list.findViewHolderForAdapterPosition(3 - camera).itemView));

        Device.tapItem(folders, R.id.recyclerView, camera);
        Intent open = shadowOf(folders).getNextStartedActivity();
        ShowPhotoActivity grid = Robolectric.buildActivity(ShowPhotoActivity.class, open).setup().get();
        final RecyclerView images = grid.findViewById(R.id.recyclerview);
        Device.waitFor(() -> images.getAdapter().getItemCount() == 2);
        // In the Camera grid, row 1 is a.png, as the next check shows.
        Device.tapItem(grid, R.id.recyclerview, 1);
        Intent edit = shadowOf(grid).getNextStartedActivity();
        assertEquals(EditPhoto.class.getName(), edit.getComponent().getClassName());
        // The editor receives the tapped ImageUser under "IMAGE" inside the "BUNDLE" extra.
        assertEquals(photo.getAbsolutePath(), ((ImageUser) edit.getBundleExtra("BUNDLE").getParcelable("IMAGE")).getImagePath());
    }

    @Test
    public void aFolderWithoutImagesShowsTheEmptyText() throws Exception {
        Bundle bundle = new Bundle();
        // A folder with a count of 0 and a path with no files.
        bundle.putParcelable(PhotoFolderActivity.PHOTO_FOLDER, new PhotoFolder("Empty", "/nowhere", 0, ""));
        Intent intent = new Intent().putExtra(PhotoFolderActivity.BUNDLE, bundle);
        final ShowPhotoActivity grid = Robolectric.buildActivity(ShowPhotoActivity.class, intent).setup().get();
        Device.waitFor(() -> grid.findViewById(R.id.textView).getVisibility() == View.VISIBLE);
        // The empty text shows and the list is hidden, not just left empty.
        assertEquals(View.GONE, grid.findViewById(R.id.recyclerview).getVisibility());
    }

    /**
     * Builds the editor directly with the bundle the grid would send, using id 1 and a.png.
     */
    private EditPhoto editor() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("IMAGE", new ImageUser(1, photo.getName(), photo.getAbsolutePath()));
        Intent intent = new Intent().putExtra("BUNDLE", bundle);
        return Robolectric.buildActivity(EditPhoto.class, intent).setup().get();
    }

    @Test
    public void saveWritesTheEditedPhotoAndOpensEditedPhotos() throws Exception {
        final EditPhoto editor = editor();
        Device.idle(100);
        View image = editor.findViewById(R.id.gpuimage);
        // The image view keeps the photo's 400:300 shape, about 1.333, within 0.02.
        assertEquals(4 / 3f, image.getWidth() / (float) image.getHeight(), 0.02f);

        editor.findViewById(R.id.imgSave).performClick();
        // Saving finishes the editor once the work is done, so the test waits for that before
        // looking on disk.
        Device.waitFor(editor::isFinishing);
        File[] saved = Device.external("CW_VideoFilter/Photos").listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, saved.length);
        assertEquals(1, Device.rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved[0].getAbsolutePath()));
        assertEquals(editor.getString(R.string.title_save_image_success), ShadowToast.getTextOfLatestToast());
        assertEquals(ShowEditedImageActivityHome.class, Device.started(editor));
    }

    @Test
    public void slidersKeepTheirValuesOnlyThroughDone() {
        EditPhoto editor = editor();
        int brightness = FilterType.Type.Brightness.getIndex();
        GPUImageFilter filter = FilterType.Type.Brightness.getFilter();
        Device.tapItem(editor, R.id.rvAnimals, brightness);
        // The first tap picks Brightness and the second opens its settings panel.
        Device.tapItem(editor, R.id.rvAnimals, brightness);
        assertEquals(View.VISIBLE, editor.rlLayoutSetting.getVisibility());

        SeekBar slider = editor.findViewById(R.id.seekBar1);
        Device.slide(slider, 0.7f);
        // Sliding to 70% changes only the temporary progress.
        assertNotEquals(0, filter.seekBar1ProgressTmp);
        editor.findViewById(R.id.btnCancel).performClick();
        // Cancel leaves the committed progress at 0.
        assertEquals(0, filter.seekBar1Progress);

        Device.tapItem(editor, R.id.rvAnimals, brightness);
        // Reopening shows the committed 0, not the cancelled 70%.
        assertEquals(0, slider.getProgress());
        Device.slide(slider, 0.4f);
        editor.findViewById(R.id.btnDone).performClick();
        // Done copies the slider's progress into the committed value.
        assertEquals(slider.getProgress(), filter.seekBar1Progress);
        assertTrue(filter.seekBar1Progress > 0);
    }

    @Test
    public void cancelPutsRedBackAsItsSliderSetIt() {
        EditPhoto editor = editor();
        int rgb = FilterType.Type.RGB.getIndex();
        Device.tapItem(editor, R.id.rvAnimals, rgb);
        Device.tapItem(editor, R.id.rvAnimals, rgb);
        Device.slide(editor.findViewById(R.id.seekBar3), 0.7f);
        editor.findViewById(R.id.btnCancel).performClick();
        // After Cancel, red reads 0, the value that matches the committed slider position.
        assertEquals(0f, Device.filterValue(FilterType.Type.RGB.getFilter(), "red"));
    }

    @Test
    public void swipesOnTheImageStepThroughTheFiltersAndWrapAround() {
        EditPhoto editor = editor();
        Device.idle(100);
        View image = editor.findViewById(R.id.gpuimage);
        // A right swipe from filter 0 wraps to the last index, which is labelled "WeakPixel".
        Device.swipe(image, 300);
        assertEquals(FilterType.Type.getTypeSize() - 1, EditPhoto.mCurFilter);
        assertEquals("WeakPixel", ((TextView) editor.findViewById(R.id.tv_filter_name)).getText().toString());
        Device.swipe(image, -300);
        // Two left swipes go from the last index to 0 and then to 1, "Smooth Skin".
        Device.swipe(image, -300);
        assertEquals(1, EditPhoto.mCurFilter);
        assertEquals("Smooth Skin", ((TextView) editor.findViewById(R.id.tv_filter_name)).getText().toString());
    }

    @Test
    public void aNewEditorSwipesOnFromItsFirstFilter() {
        EditPhoto first = editor();
        Device.idle(100);
        Device.swipe(first.findViewById(R.id.gpuimage), 300);
        // The first editor leaves the static index on the last filter.
        first.finish();

        EditPhoto editor = editor();
        Device.idle(100);
        Device.swipe(editor.findViewById(R.id.gpuimage), -300);
        // A new editor starts again from filter 0, so one left swipe gives 1 and does not wrap on
        // from where the first editor stopped.
        assertEquals(1, EditPhoto.mCurFilter);
    }
}
