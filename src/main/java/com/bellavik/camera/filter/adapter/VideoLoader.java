/*
 * Loads the device's videos whose file path contains "/CW_VideoFilter", newest first, on a
 * background thread. Each MediaStore row becomes a VideoUser with its id, path, display name and
 * duration. Every start of the loader forces a fresh query.
 */
package com.bellavik.camera.filter.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class VideoLoader extends AsyncTaskLoader<List<VideoUser>> {

    public VideoLoader(Context context) {
        super(context);
    }

    @Override
    public List<VideoUser> loadInBackground() {
        List<VideoUser> videoList = new ArrayList<>();
        // Column order matters, because the loop reads each value through projection by index.
        final String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION};
        // LIKE pattern; the leading and trailing % let the folder name appear anywhere in the
        // path.
        final String searchVideos = "%/CW_VideoFilter%";
        String[] selectionArgs = {searchVideos};
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Video.Media.DATA + " like?", selectionArgs, MediaStore.Video.Media.DATE_ADDED + " DESC");

        // When no rows match, moveToFirst is false and an empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex(projection[0]));
                String videoPath = cursor.getString(cursor.getColumnIndex(projection[1]));
                String name = cursor.getString(cursor.getColumnIndex(projection[2]));
                long duration = cursor.getLong(cursor.getColumnIndex(projection[3]));
                videoList.add(new VideoUser(id, videoPath, name,duration));
                Log.e("xxxxxxxx", "" + videoPath);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return videoList;
    }
    @Override
    public void onStartLoading() {
        // Runs a new query on every start instead of delivering an earlier result.
        forceLoad();
    }
}
