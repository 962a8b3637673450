/*
 * Builds the picker's folder list in the background. It walks every external image, newest
 * modified first, and makes one PhotoFolder per distinct parent directory, counting that folder's
 * images with a second query. The first image met in each folder becomes that folder's thumbnail.
 * Finally an "all_photo" entry counting every image is placed at index 0; ImageLoader recognises
 * that marker and loads everything.
 */
package com.bellavik.camera.filter.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.AsyncTaskLoader;

import com.bellavik.camera.filter.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoFolderLoader extends AsyncTaskLoader<List<PhotoFolder>> {

    private Context mContext;

    public PhotoFolderLoader(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public List<PhotoFolder> loadInBackground() {
        List<PhotoFolder> photoFolders = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        // Declared outside the loop so that its final value, the last row's path, can serve as the
        // all-photos thumbnail; it stays empty if there are no images.
        String mPathPhoto="";
        Uri mUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media.BUCKET_DISPLAY_NAME,MediaStore.Images.Media.DATA};
        Cursor cursor = getContext().getContentResolver().query(mUri,projection,null,null,MediaStore.Images.Media.DATE_MODIFIED+" DESC");
        if(cursor.moveToFirst()){
            do {
                mPathPhoto =cursor.getString(cursor.getColumnIndex(projection[1]));
                File mFilePathPhoto = new File(mPathPhoto);
                File parentFile = new File(mFilePathPhoto.getParent());
                // paths is a list, so each check scans every folder seen so far, and each
                // directory is processed only once.
                if(!paths.contains(parentFile.getAbsolutePath())){
                    paths.add(parentFile.getAbsolutePath());
                    String name = cursor.getString(cursor.getColumnIndex(projection[0]));
                    String folder_path_name = "%"+name+"%";
                    String folder_path = "%"+parentFile.getAbsolutePath()+"%";
                    String[] filePathColumn = {MediaStore.Images.Media._ID,MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
                    String selection1 = MediaStore.Images.Media.BUCKET_DISPLAY_NAME+ " like?";
                    String selection2 = MediaStore.Images.Media.DATA + " like?";
                    String selection = selection1 + " and "+ selection2;
                    String[] selectionArgs = {folder_path_name,folder_path};
                    // This query only counts rows. It uses the same name and path patterns as
                    // ImageLoader's filtered query, so each folder's count matches what that
                    // loader returns for it.
                    Cursor cursor2 = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, filePathColumn, selection, selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC");
                    int mNumberPhoto =cursor2.getCount();
                    cursor2.close();
                    String mPath= parentFile.getAbsolutePath();
                    PhotoFolder photoFolder = new PhotoFolder(name,mPath,mNumberPhoto,mPathPhoto);
                    photoFolders.add(photoFolder);
                }
            }while (cursor.moveToNext());
        }
        // Example: rows /a/3.jpg, /b/2.jpg, /a/1.jpg in that order give folder /a (2 images,
        // thumbnail /a/3.jpg) and folder /b (1 image). The all entry, with 3 images and thumbnail
        // /a/1.jpg, is then inserted at index 0.
        int mNumberAll = cursor.getCount();
        photoFolders.add(0,new PhotoFolder(mContext.getString(R.string.title_all_photo),"all_photo",mNumberAll,mPathPhoto));
        cursor.close();
        return photoFolders;
    }

    @Override
    public void onStartLoading() {
        forceLoad();
    }
}
