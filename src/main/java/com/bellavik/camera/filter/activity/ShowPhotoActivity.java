/*
 * Shows in a three-column grid the images that ImageLoader returns for the PhotoFolder passed in
 * the launching intent, and opens EditPhoto with the image the user taps. onCreate reads the
 * folder first, because both the title and the loader depend on it. It then checks both storage
 * permissions; loading starts at once, or later when onRequestPermissionsResult reports a grant.
 * onLoadFinished gives non-empty results to the adapter, or shows the placeholder text when
 * nothing came back.
 */
package com.bellavik.camera.filter.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellavik.camera.filter.R;
import com.bellavik.camera.filter.adapter.ImageAdapter;
import com.bellavik.camera.filter.adapter.ImageLoader;
import com.bellavik.camera.filter.adapter.ImageUser;
import com.bellavik.camera.filter.adapter.PhotoFolder;
import com.bellavik.camera.filter.editphoto.EditPhoto;

import java.util.List;

public class ShowPhotoActivity extends AppCompatActivity implements ImageAdapter.ItemClickListener, LoaderManager.LoaderCallbacks<List<ImageUser>> {
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    private static final String[] PERMISSON_EXTERNAL = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * These keys are the same strings that ShowEditedImageActivityHome writes as literals when it
     * opens the detail screen.
     */
    public static final String LIST_IMAGE = "IMAGE_LIST";
    public static final String POSITION = "POSITION";
    public static final String IMAGE = "IMAGE";
    private ImageAdapter mImageAdapter;
    private RelativeLayout mLayoutExit;
    private TextView mTextView;
    private RecyclerView mRecyclerView;
    /**
     * Nothing in this class sets this to true, so every non-empty load replaces the adapter's
     * list.
     */
    private boolean mIsSelecting = false;
    private TextView mTextViewTitle;
    /**
     * Set once in onCreate and read by onCreateLoader, so it must be assigned before showImage
     * starts the loader.
     */
    private PhotoFolder mPhotoFolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        // The launching intent must carry a Bundle under "BUNDLE" holding a PhotoFolder under
        // "PHOTO_FOLDER". Without them this throws a NullPointerException here, or when the title
        // is set.
        mPhotoFolder = getIntent().getBundleExtra("BUNDLE").getParcelable("PHOTO_FOLDER");
        mTextView = findViewById(R.id.textView);
        mTextViewTitle = findViewById(R.id.textViewTitle);
        mTextViewTitle.setText(mPhotoFolder.getmName());
        mLayoutExit = findViewById(R.id.layoutExit);
        mRecyclerView = findViewById(R.id.recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mImageAdapter = new ImageAdapter(this, this);
        mRecyclerView.setAdapter(mImageAdapter);
        showImage();
    }

    @Override
    @NonNull
    public Loader<List<ImageUser>> onCreateLoader(int id, @Nullable Bundle args) {
        // Each restart builds a new ImageLoader bound to the same folder.
        return new ImageLoader(this, mPhotoFolder);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<ImageUser>> loader, List<ImageUser> data) {
        // When nothing comes back the grid is hidden and the placeholder text is shown; this
        // screen has no select or delete controls to hide.
        if (data.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mTextView.setVisibility(View.VISIBLE);
        } else if (data.size() > 0 && !mIsSelecting) {
            mImageAdapter.setImages(data);
            mRecyclerView.setVisibility(View.VISIBLE);
            mTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickListener(int mPos, ImageUser mImageData, View v) {
        Bundle bundle = new Bundle();
        // Only the tapped image is sent, under the shared BUNDLE key; the position and the list
        // are not included, unlike on the edited-images screen.
        bundle.putParcelable(IMAGE, mImageData);
        Intent intent = new Intent(this, EditPhoto.class);
        intent.putExtra(ShowEditedImageActivityHome.BUNDLE, bundle);
        startActivity(intent);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<ImageUser>> loader) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
                // Read is at index 0 and write at index 1, in PERMISSON_EXTERNAL order. If either
                // is denied, nothing loads and the grid keeps its initial layout state.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    initImageLoader();
                }
                return;
            }
        }
    }

    /**
     * restartLoader on id 0 always runs, so each call reloads the folder. initLoader runs first
     * only when loader 0 already exists.
     */
    private void initImageLoader() {

        Loader<String> loader = getSupportLoaderManager().getLoader(0);
        if (loader != null) {
            getSupportLoaderManager().initLoader(0, null, this);
        }
        getSupportLoaderManager().restartLoader(0, null, this);
    }

    /**
     * Both permissions must already be granted for an immediate load; otherwise both are requested
     * together.
     */
    private void showImage() {
        if (ContextCompat.checkSelfPermission(ShowPhotoActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ShowPhotoActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            initImageLoader();
        } else {
            requestExternalPermission();
        }
    }

    private void requestExternalPermission() {
        // A rationale is shown if either permission calls for one. OK requests both again, while
        // Cancel just closes the dialog and leaves the grid unloaded.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AlertDialog alertDialog = new AlertDialog.Builder(ShowPhotoActivity.this).setTitle("").setMessage(getString(R.string.msg_permission_external_rationale)).setPositiveButton(getString(R.string.title_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // After the user has seen the explanation, request the permission again.
                    ActivityCompat.requestPermissions(ShowPhotoActivity.this, PERMISSON_EXTERNAL, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
            }).setNegativeButton(getString(R.string.title_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).create();
            alertDialog.show();
        } else {
            // No explanation needed, we can request the permission.
            ActivityCompat.requestPermissions(this, PERMISSON_EXTERNAL, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * Exit only finishes this activity and starts no other screen.
     */
    public void onClickExit(View v) {
        finish();
    }
}
