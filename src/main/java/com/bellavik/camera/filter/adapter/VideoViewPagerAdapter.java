/*
 * Pages through videos with one fragment per entry, each built from the entry's path. As a
 * FragmentStatePagerAdapter it keeps state only for pages near the current one. Returning
 * POSITION_NONE makes every existing page rebuild after deleteVideo, so the pages follow the
 * shortened list.
 */
package com.bellavik.camera.filter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.bellavik.camera.filter.activity.ItemVideoFragment;

import java.util.ArrayList;

public class VideoViewPagerAdapter extends FragmentStatePagerAdapter {
    ArrayList<VideoUser> mVideoList;
    private long baseId = 10000l;
    public VideoViewPagerAdapter(FragmentManager fm,ArrayList<VideoUser> list) {
        super(fm);
        mVideoList = list;
    }

    @Override
    public int getCount() {
        return mVideoList != null ? mVideoList.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {

        return ItemVideoFragment.newInstance(mVideoList.get(position).getVideoPath());
    }

    public void deleteVideo(int deletePos){
        mVideoList.remove(deletePos);
        // With 5 entries, removing one leaves a count of 4, so baseId grows by 4 + 1 = 5.
        notifyChangeInPosition(1);
        notifyDataSetChanged();
    }

    public void notifyChangeInPosition(int n) {
        baseId += getCount() + n;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager drop and recreate all pages on each data change.
        return POSITION_NONE;
    }
}
