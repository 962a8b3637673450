/*
 * Shows the photo list from the launching intent in a ViewPager of PhotoViewAdapter pages, with a
 * title giving the current page number over the total. onCreate must set mImageList and the pager
 * before showTitle or currentUri runs, because both index the list by the pager's current item.
 * Deleting goes through a confirm dialog. It then removes the file, the media store row and the
 * adapter entry in that order, and either closes the screen or refreshes the title.
 */
package com.bellavik.camera.filter.activity;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bellavik.camera.filter.R;
import com.bellavik.camera.filter.adapter.ImageUser;
import com.bellavik.camera.filter.adapter.PhotoViewAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages through the edited photos, as PlayVideoActivity does through videos, with the "n/total"
 * title, share and delete. The caller's "BUNDLE" holds POSITION and IMAGE_LIST.
 */
public class ImageDetailActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    /**
     * The same list is handed to PhotoViewAdapter, and deleteCurrentImage reads this field's size
     * after the adapter's deleteImage call.
     */
    private ArrayList<ImageUser> mImageList;
    private PhotoViewAdapter mPhotoAdapter;
    private TextView mTextViewTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        // The extras sit in a nested Bundle under the BUNDLE key, not directly on the intent, so a
        // launch without that bundle fails on the next line with a null bundle.
        Bundle bundle = getIntent().getBundleExtra(ShowEditedImageActivityHome.BUNDLE);
        mImageList = bundle.getParcelableArrayList("IMAGE_LIST");
        mTextViewTitle = findViewById(R.id.textTitle);
        // bringToFront moves this view last among its siblings, so it draws over the pager.
        findViewById(R.id.layoutEbove).bringToFront();

        mViewPager = findViewById(R.id.viewPager);
        mPhotoAdapter = new PhotoViewAdapter(getSupportFragmentManager(), mImageList);
        mViewPager.setAdapter(mPhotoAdapter);
        // Set after the adapter is attached, so the pager can clamp the position to the adapter's
        // count.
        mViewPager.setCurrentItem(bundle.getInt("POSITION"));
        // Pixel gap between neighbouring pages while swiping.
        mViewPager.setPageMargin(5);
        mViewPager.addOnPageChangeListener(this);
        // The listener was added after setCurrentItem, so no onPageSelected fired for the first
        // page and the title is set by hand.
        showTitle();
    }

    private void showTitle() {
        // The current item is zero-based: item 2 of a five-photo list shows "3/5".
        mTextViewTitle.setText((mViewPager.getCurrentItem() + 1) + "/" + mImageList.size());
    }

    /**
     * The media store uri of the photo on screen; the loader's image id is its media store id.
     */
    private Uri currentUri() {
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                mImageList.get(mViewPager.getCurrentItem()).getImageId());
    }

    public void onClickExit(View view) {
        finish();
    }

    public void onClickUpload(View view) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name));
        // The app name goes as text beside the media store uri of the photo on screen.
        shareIntent.putExtra(Intent.EXTRA_STREAM, currentUri());
        // The chooser lets the user pick the target app on every share.
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_txt)));
    }

    public void onClickDelete(View view) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.msg_do_you_want_delete_this_image)
                .setPositiveButton(R.string.title_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteCurrentImage();
                    }
                })
                .setNegativeButton(R.string.title_cancel, null)
                .show();
    }

    /**
     * Removes the photo on screen from disk, the media store and the pager; closes after the last.
     */
    private void deleteCurrentImage() {
        // Read once, before the adapter removal changes the pager's current item.
        int position = mViewPager.getCurrentItem();
        new File(mImageList.get(position).getImagePath()).delete();
        // currentUri still resolves to the same photo here, because the adapter entry is only
        // removed on the next line.
        getContentResolver().delete(currentUri(), null, null);
        mPhotoAdapter.deleteImage(position);
        Toast.makeText(this, R.string.msg_delete_success, Toast.LENGTH_SHORT).show();
        // An empty list means the last photo was deleted; otherwise the pager shows a neighbour
        // and the total drops by one.
        if (mImageList.isEmpty()) {
            finish();
        } else {
            showTitle();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the n/total title in step with swipes.
        showTitle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
