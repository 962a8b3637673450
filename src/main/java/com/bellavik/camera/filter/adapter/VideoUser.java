/*
 * Holds one video entry: media id, file path, display name, duration in milliseconds and a
 * selection flag used by the list UI. It implements Parcelable so entries can be passed between
 * components. The parcel constructor and writeToParcel must read and write the fields in the same
 * order.
 */
package com.bellavik.camera.filter.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoUser implements Parcelable {
    private int mId;
    private String mVideoPath;
    private String mVideoName;
    /**
     * Milliseconds, as read from the MediaStore duration column and formatted by the adapter.
     */
    private long mDuration;
    /**
     * Not set by the public constructor; it changes only through setIsSeleted and is carried
     * across parceling.
     */
    private boolean mIsSelected = false;

    public VideoUser(int id, String path, String name, long duration) {
        mId = id;
        mVideoPath = path;
        mVideoName = name;
        mDuration = duration;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public void setVideoPath(String videoPath) {
        mVideoPath = videoPath;
    }

    public String getVideoName() {
        return mVideoName;
    }

    public void setVideoName(String videoName) {
        mVideoName = videoName;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public boolean getIsSeleted(){
        return mIsSelected;
    }

    public void setIsSeleted(boolean isSelected){
        mIsSelected = isSelected;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one side without
     * the other shifts every later value.
     */
    protected VideoUser(Parcel in) {
        mId = in.readInt();
        mVideoPath = in.readString();
        mVideoName = in.readString();
        mDuration = in.readLong();
        mIsSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mVideoPath);
        dest.writeString(mVideoName);
        dest.writeLong(mDuration);
        // The flag travels as a byte, 1 for true and 0 for false, and is read back as true for any
        // nonzero byte.
        dest.writeByte((byte) (mIsSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * The static CREATOR field is what the Parcelable mechanism looks up to rebuild instances and
     * arrays.
     */
    public static final Parcelable.Creator<VideoUser> CREATOR = new Parcelable.Creator<VideoUser>() {
        @Override
        public VideoUser createFromParcel(Parcel in) {
            return new VideoUser(in);
        }

        @Override
        public VideoUser[] newArray(int size) {
            return new VideoUser[size];
        }
    };

}
