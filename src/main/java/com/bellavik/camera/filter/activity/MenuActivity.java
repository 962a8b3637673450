/*
 * Shows the app's main menu and sends each tile to its screen, first collecting the runtime
 * permissions that screen needs. A tap stores the chosen tile in selected. On Android M and later
 * it then either asks for one missing permission or opens the target; on earlier versions it opens
 * the target at once. Each permission answer arrives in onRequestPermissionsResult, which reads
 * selected to decide whether to ask for the next missing permission or open the screen, so the
 * chain shows one dialog at a time. The recorder needs camera, microphone and storage, while the
 * other tiles need storage only. Back asks for confirmation before closing.
 */
package com.bellavik.camera.filter.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bellavik.camera.filter.R;

public class MenuActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout mBtnJump2Video;
    private RelativeLayout mBtnJump2Gallery;
    private RelativeLayout mBtnJump2RawImage;
    private RelativeLayout mBtnJum2EditedImage;
    private TextView txtPolicy;
    /**
     * Menu codes 1 to 4 name the tiles and are what selected holds. Request codes 101 to 103 tag
     * permission requests, so the two sets never share a value.
     */
    static final int MENU_CAM = 1;
    static final int MENU_GALLERY = 2;
    static final int MENU_RAW_IMAGE = 3;
    static final int MENU_EDITED_IMAGE = 4;
    static final int RES_CAM = 101;
    static final int RES_SD = 102;
    static final int RES_MICRO = 103;
    /**
     * Last tile tapped, 0 until the first tap. It outlives the system permission dialog so that
     * the result callback knows which screen the chain is heading for.
     */
    int selected = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        initView();
    }

    /**
     * khoi tao control
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initView() {
        // All four tiles and the policy label share this activity's onClick, which tells them
        // apart by view id.
        mBtnJump2Video = findViewById(R.id.rlCamera);
        mBtnJump2Gallery = findViewById(R.id.rlGallery);
        mBtnJump2RawImage = findViewById(R.id.rlRawImage);
        mBtnJum2EditedImage = findViewById(R.id.rlEditedImage);

        mBtnJump2Video.setOnClickListener(this);
        mBtnJump2Gallery.setOnClickListener(this);
        mBtnJump2RawImage.setOnClickListener(this);
        mBtnJum2EditedImage.setOnClickListener(this);

        txtPolicy = findViewById(R.id.tvPolicy);
        // The layout's text is copied into a SpannableString and underlined from index 0 to its
        // full length, so the whole label is underlined; for example, a 14-character label gets
        // one span covering 0 to 14.
        SpannableString spannableString = new SpannableString(txtPolicy.getText().toString());
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, 0, spannableString.length(), 0);

        txtPolicy.setText(spannableString);
        txtPolicy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tile sets selected before any permission work, because askForPermission and
        // onRequestPermissionsResult both branch on it.
        switch (v.getId()) {
            case R.id.rlCamera:
                selected = MENU_CAM;
                // Runtime permission requests exist only from M on; below that, permissions are
                // granted at install, so the recorder opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // camera, then microphone, then storage
                    if (!(checkPermission(Manifest.permission.CAMERA)))
                        askForPermission(Manifest.permission.CAMERA, RES_CAM, selected);
                    else if (!(checkPermission(Manifest.permission.RECORD_AUDIO)))
                        askForPermission(Manifest.permission.RECORD_AUDIO, RES_MICRO, selected);
                    else if (!(checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)))
                        askForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, RES_SD, selected);
                    else {
                        Intent intent = new Intent(MenuActivity.this, RecordVideoActivity.class);
                        startActivity(intent);
                        // Finishing removes the menu from the back stack; the destination screens
                        // shown here return by starting MenuActivity again.
                        finish();
                    }
                } else {
                    Intent intent = new Intent(MenuActivity.this, RecordVideoActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.rlGallery:
                selected = MENU_GALLERY;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Storage is requested even when it is already held. In that case
                    // askForPermission skips the dialog and opens the screen itself.
                    askForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, RES_SD, selected);
                } else {
                    Intent intent = new Intent(MenuActivity.this, ShowVideoActivityHome.class);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.rlRawImage:
                selected = MENU_RAW_IMAGE;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    askForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, RES_SD, selected);
                } else {
                    Intent intent = new Intent(MenuActivity.this, PhotoFolderActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.rlEditedImage:
                selected = MENU_EDITED_IMAGE;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    askForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, RES_SD, selected);
                } else {
                    Intent intent = new Intent(MenuActivity.this, ShowEditedImageActivityHome.class);
                    startActivity(intent);
                }
                break;
            case R.id.tvPolicy:
                // The policy screen opens on top without finishing the menu, so back returns here.
                Intent intent = new Intent(MenuActivity.this, PrivacyActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Requests the permission when it is missing and returns, leaving the next step to
     * onRequestPermissionsResult. When the permission is already held, it acts as if it had just
     * been granted and continues the chain for selected. For the recorder this recurses through
     * this method. For example, if the camera is held and the microphone is missing, the MENU_CAM
     * branch calls askForPermission with RECORD_AUDIO and RES_MICRO, which then shows that dialog.
     */
    private void askForPermission(String permission, int requestCode, int selected) {
        // isGrant is true when the permission is still missing.
        boolean isGrant = ContextCompat.checkSelfPermission(MenuActivity.this,
                permission) != PackageManager.PERMISSION_GRANTED;
        if (isGrant) {
            // Both branches make the same single-permission request, so the rationale check does
            // not change what happens.
            if (ActivityCompat.shouldShowRequestPermissionRationale(MenuActivity.this,
                    permission)) {
                //This is called if user has denied the permission before
                //In this case I am just asking the permission again
                ActivityCompat.requestPermissions(MenuActivity.this, new String[]{permission}, requestCode);
            } else {
                ActivityCompat.requestPermissions(MenuActivity.this, new String[]{permission}, requestCode);
            }
        } else {
            // A selected value outside 1 to 4 matches no case, and nothing happens.
            switch (selected) {
                case MENU_CAM:
                    if (!(checkPermission(Manifest.permission.RECORD_AUDIO)))
                        askForPermission(Manifest.permission.RECORD_AUDIO, RES_MICRO, selected);
                    else if (!(checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)))
                        askForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, RES_SD, selected);
                    else {
                        Intent intent = new Intent(MenuActivity.this, RecordVideoActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    break;
                case MENU_GALLERY:
                    Intent intent = new Intent(MenuActivity.this, ShowVideoActivityHome.class);
                    startActivity(intent);
                    finish();
                    break;
                case MENU_RAW_IMAGE:
                    startActivity(new Intent(this, PhotoFolderActivity.class));
                    finish();
                    break;
                case MENU_EDITED_IMAGE:
                    startActivity(new Intent(this, ShowEditedImageActivityHome.class));
                    finish();
                    break;
            }
        }
    }

    /**
     * True only when the permission is granted right now; the camera chain uses it to find the
     * next missing permission.
     */
    boolean checkPermission(String permission) {
        return ActivityCompat.checkSelfPermission(MenuActivity.this,
                permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each grant moves on to the next missing permission, or opens the chosen screen. A denial
        // shows a toast and stays on the menu. A cancelled request delivers empty arrays and
        // changes nothing.
        if (permissions.length == 0)
            return;
        switch (requestCode) {
            case RES_CAM:
                // Only permissions[0] is read, since every request here asks for a single
                // permission. The state is re-read with checkSelfPermission rather than taken from
                // grantResults.
                if (ActivityCompat.checkSelfPermission(MenuActivity.this,
                        permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                    // After the camera is granted, the microphone and then storage are checked
                    // before opening the recorder.
                    if (!(checkPermission(Manifest.permission.RECORD_AUDIO)))
                        askForPermission(Manifest.permission.RECORD_AUDIO, RES_MICRO, selected);
                    else if (!(checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)))
                        askForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, RES_SD, selected);
                    else {
                        Intent intent = new Intent(MenuActivity.this, RecordVideoActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Toast.makeText(MenuActivity.this, R.string.cam_denied, Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            // Every tile can ask for storage, so a storage grant is routed by selected. For the
            // recorder, the camera is checked again before the recorder opens.
            case RES_SD:
                if (ActivityCompat.checkSelfPermission(MenuActivity.this,
                        permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                    switch (selected){
                        case MENU_CAM:
                            if (!(checkPermission(Manifest.permission.CAMERA)))
                                askForPermission(Manifest.permission.CAMERA, RES_CAM, selected);
                            else {
                                Intent intent = new Intent(MenuActivity.this, RecordVideoActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case MENU_GALLERY:
                            Intent intent = new Intent(MenuActivity.this, ShowVideoActivityHome.class);
                            startActivity(intent);
                            finish();
                            break;
                        case MENU_RAW_IMAGE:
                            startActivity(new Intent(this, PhotoFolderActivity.class));
                            finish();
                            break;
                        case MENU_EDITED_IMAGE:
                            startActivity(new Intent(this, ShowEditedImageActivityHome.class));
                            finish();
                            break;
                    }
                } else {
                    Toast.makeText(MenuActivity.this, R.string.sd_denied, Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            // Only the recorder tile asks for the microphone, so a grant acts only when selected
            // is MENU_CAM, and then moves on to storage.
            case RES_MICRO:
                if (ActivityCompat.checkSelfPermission(MenuActivity.this,
                        permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                    if (selected == MENU_CAM) {
                        if (!(checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)))
                            askForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, RES_SD, selected);
                        else {
                            Intent intent = new Intent(MenuActivity.this, RecordVideoActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                } else {
                    Toast.makeText(MenuActivity.this, R.string.micor_denied, Toast.LENGTH_SHORT)
                            .show();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back shows a yes/no confirmation instead of closing at once. Yes finishes the activity;
        // no only closes the dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(R.string.askClose);
        alertDialogBuilder.setTitle(R.string.app_name);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MenuActivity.this.finish();
                dialog.cancel();
            }
        });
        alertDialogBuilder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = alertDialogBuilder.create();
        // Touches outside the dialog do not dismiss it, while setCancelable(true) still lets the
        // back key cancel it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
