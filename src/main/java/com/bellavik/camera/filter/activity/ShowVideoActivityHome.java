/*
 * Loads videos through a loader with id 0 and shows them in a three-column grid, or an empty
 * message when none are found. mIsSelecting mirrors the adapter's multi-select mode, so a reload
 * that arrives mid-selection does not replace the list and lose the user's ticks. A tap reported
 * by the adapter opens PlayVideoActivity at that position with the whole list. Back and the exit
 * button both go through onBackPressed, which either leaves select mode or returns to
 * MenuActivity. Deleting goes through a dialog and falls back to the empty view when nothing
 * remains.
 */
package com.bellavik.camera.filter.activity;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bellavik.camera.filter.R;
import com.bellavik.camera.filter.adapter.VideoAdapter;
import com.bellavik.camera.filter.adapter.VideoLoader;
import com.bellavik.camera.filter.adapter.VideoUser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the videos VideoLoader finds. Tapping one plays it in PlayVideoActivity; a select mode
 * deletes the chosen videos from disk and from the media store. Shares its layout with
 * ShowEditedImageActivityHome.
 */
public class ShowVideoActivityHome extends AppCompatActivity implements VideoAdapter.ItemClickListener, LoaderManager.LoaderCallbacks<List<VideoUser>> {
    private VideoAdapter mVideoAdapter;
    private RecyclerView mRecyclerView;
    private TextView mTextView;
    private TextView mTextViewTitle;
    private View mLayoutSelect;
    private View mLayoutDelete;
    /**
     * Set by onClickSelect and cleared by onBackPressed; onLoadFinished checks it before replacing
     * the grid's data.
     */
    private boolean mIsSelecting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the photo grid's layout, so the empty text and the title are replaced just below.
        setContentView(R.layout.activity_show_image_created);
        mTextView = findViewById(R.id.textView);
        mTextView.setText(R.string.msg_no_video);
        mTextViewTitle = findViewById(R.id.textViewTitle);
        mTextViewTitle.setText(R.string.title_videos);
        mLayoutSelect = findViewById(R.id.layoutSelect);
        mLayoutDelete = findViewById(R.id.layoutDelete);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mVideoAdapter = new VideoAdapter(this, this);
        mRecyclerView.setAdapter(mVideoAdapter);
        // restartLoader drops any earlier loader with id 0 and queries again, so each onCreate
        // loads afresh.
        getSupportLoaderManager().restartLoader(0, null, this);
    }

    @Override
    @NonNull
    public Loader<List<VideoUser>> onCreateLoader(int id, @Nullable Bundle args) {
        return new VideoLoader(this);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<VideoUser>> loader, List<VideoUser> data) {
        // An empty result always shows the empty view, even in select mode; a non-empty result is
        // ignored while selecting.
        if (data.isEmpty()) {
            showEmpty();
        } else if (!mIsSelecting) {
            mVideoAdapter.setVideos(data);
            mRecyclerView.setVisibility(View.VISIBLE);
            mTextView.setVisibility(View.GONE);
            mLayoutSelect.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<VideoUser>> loader) {
    }

    private void showEmpty() {
        mRecyclerView.setVisibility(View.GONE);
        mTextView.setVisibility(View.VISIBLE);
        mLayoutDelete.setVisibility(View.INVISIBLE);
        mLayoutSelect.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClickListener(int position, VideoUser videoUser, View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("POSITION", position);
        // getList must return an ArrayList for this cast to succeed; the list goes out together
        // with the tapped position.
        bundle.putParcelableArrayList("VIDEO_LIST", (ArrayList<? extends Parcelable>) mVideoAdapter.getList());
        Intent intent = new Intent(this, PlayVideoActivity.class);
        intent.putExtra("BUNDLE", bundle);
        startActivity(intent);
    }

    /**
     * In select mode back leaves the mode and clears the selection; otherwise it returns to the
     * menu.
     */
    @Override
    public void onBackPressed() {
        if (mVideoAdapter.getIsMultySelected()) {
            mVideoAdapter.setIsMultySelected(false);
            // Clears each item's flag as well as the count, so select mode starts next time with
            // nothing ticked.
            for (VideoUser videoUser : mVideoAdapter.getList()) {
                videoUser.setIsSeleted(false);
            }
            mVideoAdapter.setNumberSelected(0);
            // A full rebind so every visible tick mark disappears.
            mVideoAdapter.notifyDataSetChanged();
            mLayoutDelete.setVisibility(View.INVISIBLE);
            mLayoutSelect.setVisibility(View.VISIBLE);
            mIsSelecting = false;
        } else {
            // Starts the menu and finishes this screen, so back always lands on MenuActivity
            // rather than on whatever screen opened this one.
            startActivity(new Intent(this, MenuActivity.class));
            finish();
        }
    }

    public void onClickExit(View v) {
        onBackPressed();
    }

    public void onClickSelect(View v) {
        mVideoAdapter.setIsMultySelected(true);
        mLayoutDelete.setVisibility(View.VISIBLE);
        mLayoutSelect.setVisibility(View.INVISIBLE);
        mIsSelecting = true;
    }

    public void onClickDelete(View v) {
        int number = mVideoAdapter.getNumberSelected();
        // With nothing selected only a toast appears and no dialog opens.
        if (number < 1) {
            Toast.makeText(this, R.string.msg_no_select_image, Toast.LENGTH_SHORT).show();
            return;
        }
        // One selected video gives the single-video message; three give the count message
        // formatted with 3.
        String message = number == 1 ? getString(R.string.msg_do_you_want_delete_this_video)
                : getString(R.string.msg_do_you_want_delete_number_images, number);
        new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(R.string.title_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteSelectedVideos();
                    }
                })
                .setNegativeButton(R.string.title_cancel, null)
                .show();
    }

    /**
     * Removes each selected video's file and media store row, from the end of the list so the
     * indexes still to visit do not shift.
     */
    private void deleteSelectedVideos() {
        List<VideoUser> list = mVideoAdapter.getList();
        for (int i = list.size() - 1; i >= 0; i--) {
            VideoUser videoUser = list.get(i);
            if (videoUser.getIsSeleted()) {
                new File(videoUser.getVideoPath()).delete();
                getContentResolver().delete(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoUser.getId()), null, null);
                mVideoAdapter.deleteVideo(i);
            }
        }
        // Every selected entry was removed, so the count returns to 0, and select mode stays on
        // while entries remain.
        mVideoAdapter.setNumberSelected(0);
        Toast.makeText(this, R.string.msg_delete_success, Toast.LENGTH_SHORT).show();
        // Checks the list fetched before the loop, after the removals.
        if (list.isEmpty()) {
            showEmpty();
        }
    }
}
