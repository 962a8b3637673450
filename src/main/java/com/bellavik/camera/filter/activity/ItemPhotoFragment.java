/*
 * Builds one pager page that loads a photo with Glide into an image view. The path travels in the
 * fragment's arguments under PATH, so newInstance is the way to create it, and the page can be
 * rebuilt from those arguments when the fragment is recreated.
 */
package com.bellavik.camera.filter.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bellavik.camera.filter.R;

/**
 * One page of ImageDetailActivity: the photo at the path it was made with.
 */
public class ItemPhotoFragment extends Fragment {
    private static final String PATH = "PATH";

    public static ItemPhotoFragment newInstance(String path) {
        Bundle args = new Bundle();
        args.putString(PATH, path);
        ItemPhotoFragment fragment = new ItemPhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = (ImageView) inflater.inflate(R.layout.fragment_item_photo, container, false);
        // Glide is bound to this fragment, so the load follows its lifecycle.
        Glide.with(this).load(getArguments().getString(PATH)).into(imageView);
        return imageView;
    }
}
