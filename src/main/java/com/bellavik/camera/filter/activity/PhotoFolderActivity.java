/*
 * Lists the device's photo folders and opens one when it is tapped. onCreate connects a vertical
 * RecyclerView to a PhotoFolderAdapter and starts loader 0. The PhotoFolderLoader result arrives
 * in onLoadFinished, which either fills the adapter or shows the empty text instead. A tapped
 * folder is sent to ShowPhotoActivity as a Parcelable inside a Bundle. Exit and back both return
 * to MenuActivity.
 */
package com.bellavik.camera.filter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bellavik.camera.filter.R;
import com.bellavik.camera.filter.adapter.PhotoFolder;
import com.bellavik.camera.filter.adapter.PhotoFolderAdapter;
import com.bellavik.camera.filter.adapter.PhotoFolderLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotoFolderActivity extends AppCompatActivity implements PhotoFolderAdapter.ItemClickListener, LoaderManager.LoaderCallbacks<List<PhotoFolder>> {

    /**
     * keys
     */
    public static final String BUNDLE = "BUNDLE";
    /**
     * Keys for the extra sent on a folder tap: the Bundle is stored under BUNDLE, and the folder
     * inside it under PHOTO_FOLDER.
     */
    public static final String PHOTO_FOLDER = "PHOTO_FOLDER";
    /**
     * bien khai bao
     */
    private RecyclerView mRecyclerView;
    private TextView mTextView;
    private List<PhotoFolder> mListPhotoFolder;
    private PhotoFolderAdapter mPhotoFolderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_folder);
        mRecyclerView = findViewById(R.id.recyclerView);
        mTextView = findViewById(R.id.textView);
        mListPhotoFolder = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mPhotoFolderAdapter = new PhotoFolderAdapter(this, this);
        mRecyclerView.setAdapter(mPhotoFolderAdapter);

        /**
         * loader danh sach folder
         */
        initPhotoFolderLoader();
    }

    @NonNull
    @Override
    public Loader<List<PhotoFolder>> onCreateLoader(int id, @Nullable Bundle args) {
        return new PhotoFolderLoader(this);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<PhotoFolder>> loader, List<PhotoFolder> data) {
        // An empty result hides the list and shows mTextView in its place. Any non-empty result
        // replaces the adapter data and switches the visibility back.
        if (data.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mTextView.setVisibility(View.VISIBLE);
        } else if (data.size() > 0) {
            mPhotoFolderAdapter.setData(data);
            mRecyclerView.setVisibility(View.VISIBLE);
            mTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<PhotoFolder>> loader) {

    }

    @Override
    public void onClickListener(int position, PhotoFolder item, View v) {
        Bundle bundle = new Bundle();
        // The folder is nested in a Bundle rather than put on the Intent directly, so the receiver
        // has to read the BUNDLE extra first.
        bundle.putParcelable(PHOTO_FOLDER, item);
        Intent intent = new Intent(PhotoFolderActivity.this, ShowPhotoActivity.class);
        intent.putExtra(BUNDLE, bundle);
        startActivity(intent);
    }

    /**
     * method load anh va folder
     */
    private void initPhotoFolderLoader() {
        // Whether or not loader 0 already exists, restartLoader runs last, so every onCreate
        // discards any earlier result and loads the folders again.
        Loader loader = getSupportLoaderManager().getLoader(0);
        if (loader != null) {
            getSupportLoaderManager().initLoader(0, null, this);
        }
        getSupportLoaderManager().restartLoader(0, null, this);
    }

    /**
     * The menu finishes itself when it opens this screen, so exit starts MenuActivity again and
     * then finishes here.
     */
    public void onClickExit(View view) {
        startActivity(new Intent(this, MenuActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MenuActivity.class));
        finish();
    }
}
