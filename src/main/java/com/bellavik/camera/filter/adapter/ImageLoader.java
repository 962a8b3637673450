/*
 * Loads ImageUser entries for one PhotoFolder off the main thread, newest added first. The folder
 * path "all_photo", which PhotoFolderLoader gives to its first entry, selects every external
 * image. Any other folder narrows the query to rows whose bucket name and file path contain that
 * folder's name and path. Each start forces a new query.
 */
package com.bellavik.camera.filter.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.content.AsyncTaskLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageLoader extends AsyncTaskLoader<List<ImageUser>> {
    private PhotoFolder mPhotoFolder;

    public ImageLoader(Context context, PhotoFolder photoFolder) {
        super(context);
        mPhotoFolder = photoFolder;
    }

    @Override
    public List<ImageUser> loadInBackground() {
        List<ImageUser> imageUsers = new ArrayList<>();
        // mPath must not be null, since equals is called on it. This sentinel comparison chooses
        // between the unfiltered query and the filtered one.
        if (mPhotoFolder.getmPath().equals("all_photo")) {
            String[] filePathColumn = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
            Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, filePathColumn, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            // A query with no rows leaves the list empty.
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
        } else {
            String[] filePathColumn = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
            // Both patterns match by containment. Example: name Camera and path
            // /storage/DCIM/Camera give %Camera% and %/storage/DCIM/Camera%, so any path that
            // contains that directory string also matches.
            String folder_path_name = "%"+mPhotoFolder.getmName()+"%";
            String folder_path = "%"+mPhotoFolder.getmPath()+"%";
            String selection1 = MediaStore.Images.Media.BUCKET_DISPLAY_NAME+ " like?";
            String selection2 = MediaStore.Images.Media.DATA + " like?";
            // The two conditions are joined with and, so a row must meet both, and the two
            // arguments fill the two ? in order.
            String selection = selection1 + " and "+ selection2;
            String[] selectionArgs = {folder_path_name,folder_path};

            Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, filePathColumn, selection, selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC");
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
        }

        return imageUsers;
    }

    @Override
    public void onStartLoading() {
        forceLoad();
    }

}
