/*
 * Builds one pager page holding a UniversalVideoView for a single video path, read from the
 * arguments that newInstance sets. Keeping the path in arguments lets the fragment be rebuilt
 * after recreation without extra state.
 */
package com.bellavik.camera.filter.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellavik.camera.filter.R;
import com.universalvideoview.UniversalVideoView;

/**
 * One page of PlayVideoActivity: the video at the path it was made with, whose callback is the
 * hosting activity. A tap plays or pauses it.
 */
public class ItemVideoFragment extends Fragment {
    private static final String PATH = "PATH";

    public static ItemVideoFragment newInstance(String path) {
        Bundle args = new Bundle();
        args.putString(PATH, path);
        ItemVideoFragment fragment = new ItemVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_video, container, false);
        // Final because the click listener below uses it.
        final UniversalVideoView videoView = view.findViewById(R.id.videoView);
        // The cast requires every hosting activity to implement
        // UniversalVideoView.VideoViewCallback, or it throws ClassCastException.
        videoView.setVideoViewCallback((UniversalVideoView.VideoViewCallback) getActivity());
        videoView.setVideoPath(getArguments().getString(PATH));
        // A tap toggles playback: a playing video pauses, and a paused or not yet started one
        // starts.
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
            }
        });
        return view;
    }
}
