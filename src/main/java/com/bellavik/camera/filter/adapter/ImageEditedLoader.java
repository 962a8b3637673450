/*
 * Loads, on a background thread, every external image whose file path contains a fixed Photos
 * folder segment, newest added first, and returns them as ImageUser entries. onStartLoading forces
 * a new query each time the loader starts, so no earlier result is reused.
 */
package com.bellavik.camera.filter.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.content.AsyncTaskLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageEditedLoader extends AsyncTaskLoader<List<ImageUser>> {

    public ImageEditedLoader(Context context) {
        super(context);
    }

    @Override
    public List<ImageUser> loadInBackground() {
        List<ImageUser> imageUsers = new ArrayList<>();
        String[] filePathColumn = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        String folder_path_name = "%/CW_VideoFilter/Photos/%";
        // With % on both sides of the bound argument, the LIKE matches the segment anywhere in
        // DATA. The value is passed through selectionArgs rather than joined into the SQL text.
        String selection = MediaStore.Images.Media.DATA + " like?";
        String[] selectionArgs = {folder_path_name};

        Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, filePathColumn, selection, selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // An empty result skips the loop and returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                int imageId = cursor.getInt(cursor.getColumnIndex(filePathColumn[0]));
                String imagePath = cursor.getString(cursor.getColumnIndex(filePathColumn[1]));
                String imageName = cursor.getString(cursor.getColumnIndex(filePathColumn[2]));
                ImageUser imageUser = new ImageUser(imageId, imageName, imagePath);
                imageUsers.add(imageUser);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return imageUsers;
    }

    @Override
    public void onStartLoading() {
        forceLoad();
    }

}
