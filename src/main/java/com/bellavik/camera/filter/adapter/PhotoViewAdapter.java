/*
 * Pages through ImageUser photos by path, one ItemPhotoFragment per page, using the list it was
 * given rather than a copy.
 */
package com.bellavik.camera.filter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.bellavik.camera.filter.activity.ItemPhotoFragment;

import java.util.ArrayList;

public class PhotoViewAdapter extends FragmentStatePagerAdapter {

    ArrayList<ImageUser> mPhotoList;
    private long baseId=10000;

    public PhotoViewAdapter(FragmentManager manager, ArrayList<ImageUser> photoList) {
        super(manager);
        this.mPhotoList = photoList;
    }

    @Override
    public int getCount() {
        return mPhotoList != null ? mPhotoList.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return ItemPhotoFragment.newInstance(mPhotoList.get(position).getImagePath());
    }

    public void deleteImage(int position){
        mPhotoList.remove(position);
        notifyChangeInPosition(1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Example: baseId 10000, with 4 photos left after a delete and n equal to 1, becomes 10005,
     * because deleteImage removes the photo before calling this.
     */
    public void notifyChangeInPosition(int n) {
        // advances the id base past the current page count
        baseId += getCount() + n;
    }
}
