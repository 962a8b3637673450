/*
 * Holds one media-store image, with its id, display name, file path and a selection flag, and lets
 * it travel in a Parcel. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them: the int id, then the name, then the path, then the flag as one byte.
 * ImageAdapter toggles the flag on the same instances held in its list.
 */
package com.bellavik.camera.filter.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageUser implements Parcelable {
    private int mImageId;
    private String mImageName;
    private String mImagePath;
    /**
     * Starts false for items built by the loaders; only the Parcel constructor can restore true.
     */
    private boolean mIsSelected = false;

    public ImageUser(int mImageId, String mImageName, String mImagePath) {
        this.mImageId = mImageId;
        this.mImageName = mImageName;
        this.mImagePath = mImagePath;
    }

    protected ImageUser(Parcel in) {
        mImageId = in.readInt();
        mImageName = in.readString();
        mImagePath = in.readString();
        mIsSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mImageId);
        dest.writeString(mImageName);
        dest.writeString(mImagePath);
        // The boolean is stored as a byte of 1 or 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte((byte) (mIsSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageUser> CREATOR = new Creator<ImageUser>() {
        @Override
        public ImageUser createFromParcel(Parcel in) {
            return new ImageUser(in);
        }

        @Override
        public ImageUser[] newArray(int size) {
            return new ImageUser[size];
        }
    };

    public int getImageId() {
        return mImageId;
    }

    public void setImageId(int mImageId) {
        this.mImageId = mImageId;
    }

    public String getImageName() {
        return mImageName;
    }

    public void setImageName(String mImageName) {
        this.mImageName = mImageName;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public void setImagePath(String mImagePath) {
        this.mImagePath = mImagePath;
    }

    public boolean isIsSelected() {
        return mIsSelected;
    }

    public void setIsSelected(boolean mIsSelected) {
        this.mIsSelected = mIsSelected;
    }

    public static Creator<ImageUser> getCREATOR() {
        return CREATOR;
    }
}
