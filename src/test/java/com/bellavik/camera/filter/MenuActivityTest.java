/*
 * Tests the launcher menu. Each entry asks for its permissions one request at a time, and
 * Device.answer replies to the latest request. An entry opens its screen only when the whole chain
 * is granted, and Device.started reads which screen that was. A cancelled or denied request leaves
 * the menu open. The tests also cover the back-press confirmation and the policy link.
 */
package com.bellavik.camera.filter;

import android.Manifest;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.bellavik.camera.filter.activity.MenuActivity;
import com.bellavik.camera.filter.activity.PhotoFolderActivity;
import com.bellavik.camera.filter.activity.PrivacyActivity;
import com.bellavik.camera.filter.activity.RecordVideoActivity;
import com.bellavik.camera.filter.activity.ShowVideoActivityHome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    /**
     * A fresh menu for each test, built in open() with no permissions granted beforehand.
     */
    private MenuActivity menu;

    @Before
    public void open() {
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    @Test
    public void entryOpensItsScreenOnceItsPermissionIsGranted() {
        // With storage already granted, the gallery entry opens at once with no request, and the
        // menu finishes itself after starting it.
        Device.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menu.findViewById(R.id.rlGallery).performClick();
        assertEquals(ShowVideoActivityHome.class, Device.started(menu));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void cameraAsksCameraMicrophoneThenStorage() {
        menu.findViewById(R.id.rlCamera).performClick();
        // The camera entry asks for one permission per request, CAMERA first; each grant leads to
        // the next request.
        assertEquals(Manifest.permission.CAMERA, shadowOf(menu).getLastRequestedPermission().requestedPermissions[0]);
        Device.answer(menu, true);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(menu).getLastRequestedPermission().requestedPermissions[0]);
        Device.answer(menu, true);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(menu).getLastRequestedPermission().requestedPermissions[0]);
        Device.answer(menu, true);
        assertEquals(RecordVideoActivity.class, Device.started(menu));
    }

    @Test
    public void cameraGrantedAfterTheMicrophoneStillAsksStorage() {
        // The microphone is granted beforehand, so after camera is granted the menu skips
        // RECORD_AUDIO and goes straight to storage.
        Device.grant(Manifest.permission.RECORD_AUDIO);
        menu.findViewById(R.id.rlCamera).performClick();
        Device.answer(menu, true);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(menu).getLastRequestedPermission().requestedPermissions[0]);
        // Nothing starts while a permission in the chain is still pending.
        assertNull(Device.started(menu));
    }

    @Test
    public void cancelledRequestLeavesTheMenuAsItIs() {
        menu.findViewById(R.id.rlCamera).performClick();
        // Empty arrays are what a cancelled request delivers; the menu neither starts a screen nor
        // finishes.
        menu.onRequestPermissionsResult(shadowOf(menu).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        assertNull(Device.started(menu));
        assertFalse(menu.isFinishing());
    }

    @Test
    public void deniedPermissionShowsItsToastAndStays() {
        menu.findViewById(R.id.rlRawImage).performClick();
        // A denial shows the sd_denied toast and keeps the menu on screen.
        Device.answer(menu, false);
        assertEquals(menu.getString(R.string.sd_denied), ShadowToast.getTextOfLatestToast());
        assertNull(Device.started(menu));
        assertFalse(menu.isFinishing());

        // A later grant in reply to the same request still opens the raw-image entry's screen.
        Device.answer(menu, true);
        assertEquals(PhotoFolderActivity.class, Device.started(menu));
    }

    @Test
    public void backAsksBeforeClosing() {
        menu.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(menu.getString(R.string.askClose), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button only closes the dialog; the menu stays open.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Device.idle(0);
        assertFalse(menu.isFinishing());

        menu.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle(0);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void policyLinkOpensThePolicy() {
        menu.findViewById(R.id.tvPolicy).performClick();
        assertEquals(PrivacyActivity.class, Device.started(menu));
        // The policy screen is built without the started intent, since it reads no extras; its
        // exit control finishes it.
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        privacy.findViewById(R.id.layoutExit).performClick();
        assertTrue(privacy.isFinishing());
    }
}
