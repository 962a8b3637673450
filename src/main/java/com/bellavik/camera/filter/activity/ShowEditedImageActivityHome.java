/*
 * Shows a three-column grid of the images supplied by ImageEditedLoader once both external-storage
 * permissions are held. The user can open one image in ImageDetailActivity, or pick several and
 * delete them. onCreate wires the views and the adapter, then showImage either starts loader id 0
 * at once or asks for permissions; after a grant, onRequestPermissionsResult starts the loader.
 * Loaded lists reach the adapter through onLoadFinished. The adapter's list and its selection
 * flags are the state that the select, back and delete handlers read and reset. Deleting removes
 * each picked file from disk and from MediaStore, then drops it from the adapter.
 */
package com.bellavik.camera.filter.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bellavik.camera.filter.R;
import com.bellavik.camera.filter.adapter.ImageAdapter;
import com.bellavik.camera.filter.adapter.ImageEditedLoader;
import com.bellavik.camera.filter.adapter.ImageUser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as both the grid's click listener and the loader's callback, so taps and loader id 0 both
 * report back to this instance.
 */
public class ShowEditedImageActivityHome extends AppCompatActivity implements ImageAdapter.ItemClickListener, LoaderManager.LoaderCallbacks<List<ImageUser>> {
    /**
     * Key of the outer Bundle extra sent to the next screen; ShowPhotoActivity also uses it when
     * it starts EditPhoto.
     */
    public static final String BUNDLE = "BUNDLE";
    public static final String IMAGE = "IMAGE";
    /**
     * A single request code covers both storage permissions, not only the read permission.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    /**
     * The order matters: onRequestPermissionsResult reads grantResults[0] as read and
     * grantResults[1] as write.
     */
    private static final String[] PERMISSON_EXTERNAL = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private ImageAdapter mImageAdapter;
    private RelativeLayout mLayoutExit;
    private TextView mTextView;
    private RecyclerView mRecyclerView;
    private RelativeLayout mLayoutSelect;
    private RelativeLayout mLayoutDelete;
    private TextView mTextViewTitle;
    private LinearLayout mLayoutProgress;
    /**
     * onClickSelect sets this to true and only onBackPressed sets it back to false. While it is
     * true, onLoadFinished keeps the adapter's current list, so a reload does not replace items
     * whose isSelected flags the user has set.
     */
    private boolean mIsSelecting = false;
    Map<String, Integer> mMapPhotoPathPos = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image_created);
        mTextView = findViewById(R.id.textView);
        mTextViewTitle = findViewById(R.id.textViewTitle);
        mLayoutExit = findViewById(R.id.layoutExit);
        mLayoutSelect = findViewById(R.id.layoutSelect);
        mLayoutDelete = findViewById(R.id.layoutDelete);
        mLayoutProgress = findViewById(R.id.layoutProgress);
        mRecyclerView = findViewById(R.id.recyclerview);
        // Three images per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets this activity as its context and as its ItemClickListener, so taps
        // arrive in onClickListener.
        mImageAdapter = new ImageAdapter(this, this);
        mRecyclerView.setAdapter(mImageAdapter);
        // This runs last because loaded results go straight into mImageAdapter, which must be
        // attached by then.
        showImage();
    }

    @Override
    @NonNull
    public Loader<List<ImageUser>> onCreateLoader(int id, @Nullable Bundle args) {
        // id and args are ignored; initImageLoader only ever uses id 0.
        return new ImageEditedLoader(this);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<ImageUser>> loader, List<ImageUser> data) {
        // On an empty result the placeholder text is shown and both the select and delete controls
        // are hidden; the adapter keeps whatever it held, behind the hidden grid.
        if (data.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mTextView.setVisibility(View.VISIBLE);
            mLayoutDelete.setVisibility(View.INVISIBLE);
            mLayoutSelect.setVisibility(View.INVISIBLE);
        } else if (data.size() > 0 && !mIsSelecting) {
            mImageAdapter.setImages(data);
            mRecyclerView.setVisibility(View.VISIBLE);
            mTextView.setVisibility(View.GONE);
            mLayoutSelect.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<ImageUser>> loader) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
                // Both permissions must be granted: read at index 0 and write at index 1, matching
                // PERMISSON_EXTERNAL. If either is denied, no loader starts.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    initImageLoader();
                }
                return;
            }
        }
    }

    @Override
    public void onClickListener(int mPos, ImageUser mImageData, View v) {
        Bundle bundle = new Bundle();
        // These keys are literals; "POSITION", "IMAGE" and "IMAGE_LIST" are the same strings as
        // the constants in ShowPhotoActivity.
        bundle.putInt("POSITION", mPos);
        bundle.putParcelable("IMAGE", mImageData);
        // The cast requires getList() to return an ArrayList. The detail screen receives the whole
        // list together with the tapped position.
        bundle.putParcelableArrayList("IMAGE_LIST", (ArrayList<? extends Parcelable>) mImageAdapter.getList());
        Intent intent = new Intent(this, ImageDetailActivity.class);
        intent.putExtra(ShowEditedImageActivityHome.BUNDLE, bundle);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The single & evaluates both sides. Leaving select mode needs multi-select on and a
        // non-empty list; the step then clears every item's flag, redraws each row, restores the
        // title and lets loads refresh the list again.
        if (mImageAdapter.getIsMultySelected() & mImageAdapter.getList().size() > 0) {
            mImageAdapter.setIsMultySelected(false);
            mLayoutDelete.setVisibility(View.INVISIBLE);
            mLayoutSelect.setVisibility(View.VISIBLE);
            for (int i = 0; i < mImageAdapter.getList().size(); i++) {
                mImageAdapter.getList().get(i).setIsSelected(false);
                mImageAdapter.notifyItemChanged(i);
            }
            mTextViewTitle.setText(getString(R.string.title_select));
            mIsSelecting = false;
        } else {
            // Otherwise it goes to MenuActivity explicitly and finishes this activity.
            startActivity(new Intent(this, MenuActivity.class));
            finish();
        }
    }

    /**
     * The exit button shares the back-key logic, so in select mode with images it cancels the
     * selection instead of leaving.
     */
    public void onClickExit(View v) {
        onBackPressed();
    }

    /**
     * Toggles multi-select on the adapter and swaps the select and delete buttons. Whichever
     * branch runs, mIsSelecting ends up true.
     */
    public void onClickSelect(View v) {
        if (mImageAdapter.getIsMultySelected()) {
            mImageAdapter.setIsMultySelected(false);
            mLayoutDelete.setVisibility(View.INVISIBLE);
            mLayoutSelect.setVisibility(View.VISIBLE);
        } else {
            mImageAdapter.setIsMultySelected(true);
            mLayoutDelete.setVisibility(View.VISIBLE);
            mLayoutSelect.setVisibility(View.INVISIBLE);
        }
        mTextViewTitle.setText(getString(R.string.title_select));
        mIsSelecting = true;
    }

    public void onClickDelete(View v) {
        // The adapter tracks the count itself; deleteImage() resets it to 0 afterwards.
        int number = mImageAdapter.getNumberSelected();
        // With zero selected only a toast appears. The one-image and many-image cases differ only
        // in the confirmation text, with the count formatted into it (for example 3 for three
        // images). OK on either dialog calls deleteImage().
        if (number < 1) {
            Toast.makeText(this, getString(R.string.msg_no_select_image),
                    Toast.LENGTH_SHORT).show();
        } else if (number == 1) {
            AlertDialog alertDialog = new AlertDialog.Builder(ShowEditedImageActivityHome.this).setMessage(getString(R.string.msg_do_you_want_delete_this_image)).setPositiveButton(getString(R.string.title_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    deleteImage();
                }
            }).setNegativeButton(getString(R.string.title_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).create();
            alertDialog.show();
        } else if (number > 1) {
            AlertDialog alertDialog = new AlertDialog.Builder(ShowEditedImageActivityHome.this).setMessage(getString(R.string.msg_do_you_want_delete_number_images, number)).setPositiveButton(getString(R.string.title_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    deleteImage();
                }
            }).setNegativeButton(getString(R.string.title_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).create();
            alertDialog.show();
        }
    }

    /**
     * Walks the list from the end, so removing an item does not shift the items still to be
     * visited. For example, with 5 items where items 1 and 3 are selected, item 3 is removed first
     * and item 1 keeps index 1. A progress layout and a half-opacity grid are set while this runs.
     */
    private void deleteImage() {
        mLayoutProgress.setVisibility(View.VISIBLE);
        mRecyclerView.setAlpha(0.5f);
        for (int i = mImageAdapter.getList().size() - 1; i >= 0; i--) {
            ImageUser imageUser = mImageAdapter.getList().get(i);
            if (imageUser.isIsSelected()) {
                // The file and its MediaStore row are removed first, then the adapter entry, found
                // by indexOf at its current position.
                deleteImage(imageUser.getImagePath());
                mImageAdapter.deleteImage(mImageAdapter.getList().indexOf(imageUser));
            }
        }
        // The success toast is shown whatever each file deletion did, since deleteImage(String)
        // returns nothing.
        Toast.makeText(this, getString(R.string.msg_delete_success),
                Toast.LENGTH_SHORT).show();
        mLayoutProgress.setVisibility(View.INVISIBLE);
        mRecyclerView.setAlpha(1);
        // An emptied list gets the same placeholder state as an empty load, plus the title reset.
        if (mImageAdapter.getList().size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mTextView.setVisibility(View.VISIBLE);
            mLayoutDelete.setVisibility(View.INVISIBLE);
            mLayoutSelect.setVisibility(View.INVISIBLE);
            mTextViewTitle.setText(getString(R.string.title_edited_photo));
        }
        // Only the count needs resetting, because every item that had its flag set was removed.
        mImageAdapter.setNumberSelected(0);
        mMapPhotoPathPos.clear();
    }

    /**
     * Tries up to three removals, each only while the file still exists: the given path, then its
     * canonical path, then a file of the same name in the app's private files directory. An
     * IOException from resolving the canonical path is swallowed, so the MediaStore step still
     * runs.
     */
    private void deleteImage(String imagePath) {
        File file = new File(imagePath);
        file.delete();
        if (file.exists()) {
            try {
                file.getCanonicalFile().delete();
            } catch (IOException e) {
            }
            if (file.exists()) {
                getApplicationContext().deleteFile(file.getName());
            }
        }
        // Set up the projection (we only need the ID)
        String[] projection = {MediaStore.Images.Media._ID};

        // Match on the file path
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = new String[]{imagePath};

        // Query for the ID of the media matching the file path
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
        // Only the first matching row is deleted. If no row matches, only the file removal takes
        // effect.
        if (c.moveToFirst()) {
            // We found the ID; remove the matching media store entry
            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            contentResolver.delete(deleteUri, null, null);
        }
        // Closed whether or not a row was found.
        c.close();
    }

    /**
     * Loading starts at once only if both read and write are already granted; if either is
     * missing, both are requested.
     */
    private void showImage() {
        if (ContextCompat.checkSelfPermission(ShowEditedImageActivityHome.this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ShowEditedImageActivityHome.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            initImageLoader();
        } else {
            requestExternalPermission();
        }
    }

    private void requestExternalPermission() {
        // A rationale is shown if either permission calls for one. OK requests both again; Cancel
        // only dismisses, so nothing loads until onCreate runs again.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AlertDialog alertDialog = new AlertDialog.Builder(ShowEditedImageActivityHome.this).setTitle("").setMessage(getString(R.string.msg_permission_external_rationale)).setPositiveButton(getString(R.string.title_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // After the user has seen the explanation, request the permission again.
                    ActivityCompat.requestPermissions(ShowEditedImageActivityHome.this, PERMISSON_EXTERNAL, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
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
     * Always ends with restartLoader on id 0, which discards any existing loader and loads fresh
     * data. The initLoader before it runs only when a loader with id 0 already exists.
     */
    private void initImageLoader() {
        Loader<String> loader = getSupportLoaderManager().getLoader(0);
        if (loader != null) {
            getSupportLoaderManager().initLoader(0, null, this);
        }
        getSupportLoaderManager().restartLoader(0, null, this);
    }
}
