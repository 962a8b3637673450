/*
 * Describes one image folder for the picker: its bucket name, directory path, image count and a
 * thumbnail image path, and it can be passed in a Parcel. PhotoFolderLoader builds these objects,
 * PhotoFolderAdapter shows them, and ImageLoader uses the name and path to query the folder's
 * images.
 */
package com.bellavik.camera.filter.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoFolder implements Parcelable {
    private String mName;
    /**
     * Holds an absolute directory path, or the marker "all_photo" for the entry that stands for
     * every image.
     */
    private String mPath;
    private int mNumberPhoto;
    private String mPathPhoto;

    public PhotoFolder(String mName, String mPath, int mNumberPhoto, String mPathPhoto) {
        this.mName = mName;
        this.mPath = mPath;
        this.mNumberPhoto = mNumberPhoto;
        this.mPathPhoto = mPathPhoto;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmPath() {
        return mPath;
    }

    public void setmPath(String mPath) {
        this.mPath = mPath;
    }

    public int getmNumberPhoto() {
        return mNumberPhoto;
    }

    public void setmNumberPhoto(int mNumberPhoto) {
        this.mNumberPhoto = mNumberPhoto;
    }

    public String getmPathPhoto() {
        return mPathPhoto;
    }

    public void setmPathPhoto(String mPathPhoto) {
        this.mPathPhoto = mPathPhoto;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mName);
        parcel.writeString(mPath);
        parcel.writeInt(mNumberPhoto);
        parcel.writeString(mPathPhoto);
    }

    /**
     * Reads fields in the same order writeToParcel writes them: name, path, count, then thumbnail
     * path. Changing one order without the other mixes up the fields.
     */
    protected PhotoFolder(Parcel in) {
        mName = in.readString();
        mPath = in.readString();
        mNumberPhoto = in.readInt();
        mPathPhoto = in.readString();
    }

    public static final Creator<PhotoFolder> CREATOR = new Creator<PhotoFolder>() {
        @Override
        public PhotoFolder createFromParcel(Parcel parcel) {
            return new PhotoFolder(parcel);
        }

        @Override
        public PhotoFolder[] newArray(int i) {
            return new PhotoFolder[i];
        }
    };
}
