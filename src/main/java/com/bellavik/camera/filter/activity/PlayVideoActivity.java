/*
 * Plays a list of videos in a swipeable pager and lets the user share or delete the one on screen.
 * onCreate reads the list and start position from the BUNDLE extra, builds a VideoViewPagerAdapter
 * over them and shows a title such as 3/5. mVideoUser tracks the video on screen; it is refreshed
 * from the pager position when the scroll state changes and after a delete, and both share and
 * delete act on it. Deleting removes the page through the adapter, then the file and its
 * MediaStore row, and closes the screen once the list is empty.
 */
package com.bellavik.camera.filter.activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bellavik.camera.filter.R;
import com.bellavik.camera.filter.adapter.VideoUser;
import com.bellavik.camera.filter.adapter.VideoViewPagerAdapter;
import com.universalvideoview.UniversalVideoView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PlayVideoActivity extends AppCompatActivity implements UniversalVideoView.VideoViewCallback
        , ViewPager.OnPageChangeListener {
    private static final String TAG = "PlayVideoActivity";
    private ViewPager mViewPager;
    private ArrayList<VideoUser> mVideoList;
    private VideoUser mVideoUser;
    /**
     * The seek position is written to the saved state and read back on restore.
     */
    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    private VideoViewPagerAdapter mVideoAdapter;
    private RelativeLayout mRelativeLayout;
    private RelativeLayout mLayoutExit;
    private RelativeLayout mLayoutUpload;
    private RelativeLayout mLayoutDelete;
    private TextView mTextViewTitle;
    private int mSeekPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);

        mRelativeLayout = findViewById(R.id.layoutEbove);
        mLayoutExit = findViewById(R.id.layoutExit);
        mLayoutUpload = findViewById(R.id.layoutUpload);
        mLayoutDelete = findViewById(R.id.layoutDelete);
        mTextViewTitle = findViewById(R.id.textTitle);

        Intent intent = getIntent();
        // The caller supplies a Bundle under BUNDLE holding POSITION and VIDEO_LIST, and the
        // position indexes into that list.
        Bundle bundle = intent.getBundleExtra("BUNDLE");
        int position = bundle.getInt("POSITION");
        mVideoList = bundle.getParcelableArrayList("VIDEO_LIST");
        mVideoUser = mVideoList.get(position);

        // The title is one-based: position 2 in a list of 5 shows 3/5.
        mTextViewTitle.setText((position + 1) + "/" + mVideoList.size());

        /**
         * khoi tao view pager
         */
        mRelativeLayout.bringToFront();

        mViewPager = findViewById(R.id.viewPager);
        mVideoAdapter = new VideoViewPagerAdapter(getSupportFragmentManager(), mVideoList);
        mViewPager.setAdapter(mVideoAdapter);
        mViewPager.setCurrentItem(position);
        // The page margin is in pixels, so pages are 5 px apart.
        mViewPager.setPageMargin(5);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Always stay in portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SEEK_POSITION_KEY, mSeekPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mSeekPosition = savedInstanceState.getInt(SEEK_POSITION_KEY);
        Log.d(TAG, "onRestoreInstanceState Position=" + mSeekPosition);
    }

    /**
     * The UniversalVideoView callbacks only log or do nothing.
     */
    @Override
    public void onScaleChange(boolean isFullscreen) {
    }

    @Override
    public void onPause(MediaPlayer mediaPlayer) { // Video pause
        Log.d(TAG, "onPause UniversalVideoView callback");
    }

    @Override
    public void onStart(MediaPlayer mediaPlayer) {
    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {// steam start loading
        Log.d(TAG, "onBufferingStart UniversalVideoView callback");
    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {// steam end loading
        Log.d(TAG, "onBufferingEnd UniversalVideoView callback");
    }

    @Override
    public void onBackPressed() {
        // Back just closes the player and returns to whatever opened it.
        finish();
    }

    private void switchTitleBar(boolean show) {
        if (show) {
            mRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            mRelativeLayout.setVisibility(View.GONE);
        }
    }

    public void onClickExit(View view) {
        finish();
    }

    public void onClickUpload(View view) {
        // The file is scanned first so that the share carries the content Uri returned by the
        // scanner. The chooser starts only from the scan callback.
        MediaScannerConnection.scanFile(PlayVideoActivity.this,
                new String[]{mVideoUser.getVideoPath()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("video/*");

                        shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                                "https://play.google.com/store/apps/details?id=" + getPackageName());
                        shareIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
                        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name));
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        // This flag makes the chosen app's screen clear from this task when the
                        // task is reset.
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

                        PlayVideoActivity.this.startActivity(Intent.createChooser(shareIntent,
                                getString(R.string.share_txt)));
                    }
                });
    }

    public void onClickDelete(View view) {
        AlertDialog alertDialog = new AlertDialog.Builder(PlayVideoActivity.this)
                .setMessage(getString(R.string.msg_do_you_want_delete_this_video))
                .setPositiveButton(getString(R.string.title_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // At this point mVideoUser still points to the removed page's video, so
                        // its path names the file to delete. deleteVideo updates mVideoUser
                        // afterwards.
                        mVideoAdapter.deleteVideo(mViewPager.getCurrentItem());
                        deleteVideo(mVideoUser.getVideoPath());
                        Toast.makeText(PlayVideoActivity.this, getString(R.string.msg_delete_success)
                                , Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(getString(R.string.title_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * Tries three file removals in turn, each only if the file still exists: a plain delete, a
     * delete through the canonical path, and then deleteFile by name in app-private storage. It
     * then removes the matching MediaStore row. Finally it refreshes the title and the current
     * video, or finishes when nothing is left.
     */
    private void deleteVideo(String path) {
        File videoFile = new File(path);
        videoFile.delete();

        if (videoFile.exists()) {
            try {
                // A failure to resolve the canonical path is ignored, and the next fallback still
                // runs.
                videoFile.getCanonicalFile().delete();
            } catch (IOException ignored) {
            }

            if (videoFile.exists()) {
                getApplicationContext().deleteFile(videoFile.getName());
            }
        }

        // Only the _ID column is needed to build the delete Uri.
        String[] projection = new String[]{MediaStore.Video.Media._ID};

        // Match on the file path
        String selection = MediaStore.Video.Media.DATA + " = ?";
        String[] selectionArgs = new String[]{path};

        // Query for the ID of the media matching the file path
        Uri queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        // The path is passed as a selection argument rather than being joined into the query text.
        Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
        if (c.moveToFirst()) {
            // We found the ID. Deleting the item via the content provider will also remove the file
            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
            // For example, id 42 gives the external video Uri with 42 appended as its last
            // segment.
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
            contentResolver.delete(deleteUri, null, null);
        }
        c.close();

        // The title and mVideoUser are recomputed from the pager's current index and the list
        // size; for example, index 2 with 4 videos left shows 3/4. An empty list closes the
        // screen.
        if (!mVideoList.isEmpty()) {
            mTextViewTitle.setText((mViewPager.getCurrentItem() + 1) + "/" + mVideoList.size());
            mVideoUser = mVideoList.get(mViewPager.getCurrentItem());
        } else {
            finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // This runs on every scroll state change, including the final idle state, so the title and
        // mVideoUser follow the page the user settles on.
        int position = mViewPager.getCurrentItem();
        mTextViewTitle.setText((position + 1) + "/" + mVideoList.size());
        mVideoUser = mVideoList.get(position);
    }
}
