/*
 * Tests the video and edited-photo galleries under Robolectric. Each test creates media files
 * through Device and builds a gallery with grid, which returns only once the RecyclerView holds
 * the expected number of rows. The test then taps rows and drives the player or viewer, which it
 * builds from the intent the gallery started. Deletes go through selectTwoAndDelete, or through a
 * single delete and confirm. Afterwards the test checks that the file is gone and that no
 * MediaStore row is left for its path.
 */
package com.bellavik.camera.filter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bellavik.camera.filter.activity.ImageDetailActivity;
import com.bellavik.camera.filter.activity.PlayVideoActivity;
import com.bellavik.camera.filter.activity.ShowEditedImageActivityHome;
import com.bellavik.camera.filter.activity.ShowVideoActivityHome;
import com.bellavik.camera.filter.adapter.ImageUser;
import com.bellavik.camera.filter.adapter.VideoUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Holds the files the current test created so the checks after a delete can find them; JUnit
     * makes a new instance for each test, so these never carry over between tests.
     */
    private File first;
    private File second;

    @Before
    public void grant() {
        // Runs before every test, so each gallery is built with the permissions in Device.ALL
        // already granted.
        Device.grant(Device.ALL);
    }

    private static String text(Activity activity, int id) {
        // The cast assumes the view is a TextView; an id missing from the layout gives null here
        // and fails the test with a NullPointerException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogMessage() {
        // Reads the framework message view of the latest dialog, so it works only for dialogs that
        // show a message, such as the delete questions.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the work that the positive click starts run before the caller asserts on files,
        // rows or titles.
        Device.idle(0);
    }

    /** Select mode, then delete with none, one and two items selected: a toast, then each its question; the last is confirmed. */
    private static void selectTwoAndDelete(Activity gallery, int first, int second, int oneQuestion) {
        // Select mode has to be on before any row is tapped; outside it a tap opens the item, as
        // the player test shows.
        gallery.findViewById(R.id.layoutSelect).performClick();
        gallery.findViewById(R.id.layoutDelete).performClick();
        // With nothing selected, delete gives only a toast and no dialog.
        assertEquals(gallery.getString(R.string.msg_no_select_image), ShadowToast.getTextOfLatestToast());
        Device.tapItem(gallery, R.id.recyclerview, first);
        gallery.findViewById(R.id.layoutDelete).performClick();
        // One selected item is asked about with the question the caller passes in, the video or
        // the image one.
        assertEquals(gallery.getString(oneQuestion), dialogMessage());
        Device.tapItem(gallery, R.id.recyclerview, second);
        gallery.findViewById(R.id.layoutDelete).performClick();
        // Two selected items use the counted message with 2 formatted in; the videos reuse this
        // "images" string.
        assertEquals(gallery.getString(R.string.msg_do_you_want_delete_number_images, 2), dialogMessage());
        // Only this last dialog is confirmed; confirm acts on the latest dialog, so the earlier
        // one-item question stays unanswered.
        confirm();
    }

    /**
     * setup() takes the activity through create, start and resume.
     */
    private <T extends Activity> T grid(Class<T> screen, int count) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The list fills only after setup returns, so the test waits for the adapter to reach
        // count instead of reading it at once.
        Device.waitFor(() -> list.getAdapter().getItemCount() == count);
        // The extra pause lets the rows lay out, so findViewHolderForAdapterPosition returns
        // holders rather than null.
        Device.idle(100);
        return activity;
    }

    @Test
    public void videoGalleryListsDeletesTheSelectedAndOpensThePlayer() throws Exception {
        first = Device.video("CW_VideoFilter/VID_1.mp4", 5000);
        second = Device.video("CW_VideoFilter/VID_2.mp4", 65000);
        ShowVideoActivityHome gallery = grid(ShowVideoActivityHome.class, 2);
        RecyclerView list = gallery.findViewById(R.id.recyclerview);
        // 65000 ms is 65 s, which shows as "01:05", so position 0 holds VID_2 and the list does
        // not follow file name order.
        assertEquals("01:05", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textDuration)).getText());

        Device.tapItem(gallery, R.id.recyclerview, 1);
        Intent play = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        // A plain tap opens PlayVideoActivity and passes the tapped position under "POSITION"
        // inside the "BUNDLE" extra.
        assertEquals(1, play.getBundleExtra("BUNDLE").getInt("POSITION"));

        // Rows 0 and 1 are both videos, so the whole list is deleted.
        selectTwoAndDelete(gallery, 0, 1, R.string.msg_do_you_want_delete_this_video);

        assertFalse(first.exists() || second.exists());
        assertEquals(0, Device.rows(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, first.getAbsolutePath()));
        // Once the list is empty, the empty-state text becomes visible.
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.textView).getVisibility());
    }

    @Test
    public void playerPagesPlaysSharesAndDeletes() throws Exception {
        first = Device.video("CW_VideoFilter/VID_1.mp4", 5000);
        second = Device.video("CW_VideoFilter/VID_2.mp4", 65000);
        ShowVideoActivityHome gallery = grid(ShowVideoActivityHome.class, 2);
        Device.tapItem(gallery, R.id.recyclerview, 0);
        // Building the player from the started intent gives it the gallery's bundle, so it opens
        // at position 0.
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
        // The title is the position plus one over the count: row 0 of 2 gives "1/2".
        assertEquals("1/2", text(player, R.id.textTitle));

        ViewPager pager = player.findViewById(R.id.viewPager);
        pager.beginFakeDrag();
        // A drag to the left of 80% of the width is past the halfway point, so the pager settles
        // on the next page instead of snapping back.
        pager.fakeDragBy(-pager.getWidth() * 0.8f);
        pager.endFakeDrag();
        for (int frame = 0; frame < 30; frame++) { // the frames that settle the page
            Device.idle(16);
            // The pager's scroller moves only when computeScroll is called; 30 frames of 16 ms
            // give it about half a second to finish.
            pager.computeScroll();
        }
        assertEquals("2/2", text(player, R.id.textTitle));

        // The last child is taken as the view of the page now shown.
        View video = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.videoView);
        video.performClick();
        assertEquals(ShadowVideoView.START, ((ShadowVideoView) Shadow.extract(video)).getCurrentVideoState());

        player.findViewById(R.id.layoutUpload).performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // Sharing opens a chooser whose wrapped intent carries a MediaStore video content URI, not
        // a file path.
        assertTrue(shared.toString().startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()));

        player.findViewById(R.id.layoutDelete).performClick();
        confirm();
        assertEquals("1/1", text(player, R.id.textTitle));
        assertFalse(first.exists());
        assertTrue(second.exists());
    }

    @Test
    public void editedPhotosListNewestFirstAndTheViewerDeletes() throws Exception {
        first = Device.image("CW_VideoFilter/Photos/1.png", 20, 20);
        Device.image("CW_VideoFilter/Photos/2.png", 20, 20);
        File newest = Device.image("CW_VideoFilter/Photos/3.png", 20, 20);
        // This image is outside CW_VideoFilter/Photos, so only the three above are listed.
        Device.image("DCIM/other.png", 20, 20);
        ShowEditedImageActivityHome gallery = grid(ShowEditedImageActivityHome.class, 3);
        RecyclerView list = gallery.findViewById(R.id.recyclerview);
        List<ImageUser> images = ((com.bellavik.camera.filter.adapter.ImageAdapter) list.getAdapter()).getList();
        // Newest first: 3.png was created last and sits at row 0.
        assertEquals(newest.getAbsolutePath(), images.get(0).getImagePath());

        // With newest first, row 2 is 1.png, the file held in first.
        Device.tapItem(gallery, R.id.recyclerview, 2);
        Intent detail = shadowOf(gallery).getNextStartedActivity();
        ImageDetailActivity viewer = Robolectric.buildActivity(ImageDetailActivity.class, detail).setup().get();
        // Row 2 of 3 gives the title "3/3".
        assertEquals("3/3", text(viewer, R.id.textTitle));
        viewer.findViewById(R.id.layoutUpload).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is the images content URI with the row's image id appended.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + images.get(2).getImageId(), shared.toString());

        viewer.findViewById(R.id.layoutDelete).performClick();
        assertEquals(viewer.getString(R.string.msg_do_you_want_delete_this_image), dialogMessage());
        confirm();
        assertFalse(first.exists());
        assertEquals(0, Device.rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, first.getAbsolutePath()));
        // After the last of three is deleted, the viewer shows the new last item, "2/2".
        assertEquals("2/2", text(viewer, R.id.textTitle));
    }

    @Test
    public void editedPhotosDeleteAsksByHowManyAreSelected() throws Exception {
        first = Device.image("CW_VideoFilter/Photos/1.png", 20, 20);
        second = Device.image("CW_VideoFilter/Photos/2.png", 20, 20);
        File kept = Device.image("CW_VideoFilter/Photos/3.png", 20, 20);
        ShowEditedImageActivityHome gallery = grid(ShowEditedImageActivityHome.class, 3);
        // Newest first puts 3.png at row 0, so rows 1 and 2 are 2.png and 1.png, that is second
        // and first; kept is left alone.
        selectTwoAndDelete(gallery, 1, 2, R.string.msg_do_you_want_delete_this_image);

        assertFalse(first.exists() || second.exists());
        assertEquals(0, Device.rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, second.getAbsolutePath()));
        assertTrue(kept.exists());
        assertEquals(1, ((RecyclerView) gallery.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void viewerClosesAfterItsLastPhoto() throws Exception {
        first = Device.image("CW_VideoFilter/Photos/1.png", 20, 20);
        ShowEditedImageActivityHome gallery = grid(ShowEditedImageActivityHome.class, 1);
        Device.tapItem(gallery, R.id.recyclerview, 0);
        ImageDetailActivity viewer = Robolectric.buildActivity(ImageDetailActivity.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
        assertEquals("1/1", text(viewer, R.id.textTitle));
        viewer.findViewById(R.id.layoutDelete).performClick();
        confirm();
        // Deleting the only photo closes the viewer rather than leaving it on an empty page.
        assertTrue(viewer.isFinishing());
    }
}
