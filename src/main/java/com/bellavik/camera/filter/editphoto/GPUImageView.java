package com.bellavik.camera.filter.editphoto;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.co.willow.android.ultimate.gpuimage.core_render.GPUImageRenderer;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;
import cn.co.willow.android.ultimate.gpuimage.ui.FilterRecoderView;

import com.bellavik.camera.filter.util.CaptureUtils;
import com.bellavik.camera.filter.util.FileUtil;

import java.io.File;

/**
 * The editor's image: the GPU library's surface under the image that its renderer gives for the
 * current filter, laid out at the ratio set. Swipes and taps on the surface reach the
 * SwitchFilterListener; saveToPictures writes the filtered image as a PNG.
 */
public class GPUImageView extends FrameLayout {
    /**
     * The renderer holds the source bitmap and the filter; the ImageView shows its output, re-read
     * after every change.
     */
    private final GPUImageRenderer mRenderer = new GPUImageRenderer();
    private final FilterRecoderView mSurfaceView;
    private final ImageView mImageView;
    private float mRatio = 0.0f;

    public interface OnPictureSavedListener {
        void onPictureSaved(String path);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new FilterRecoderView(context);
        mImageView = new ImageView(context);
        addView(mSurfaceView);
        // Added after the surface, so the ImageView draws on top of it.
        addView(mImageView);
    }

    /**
     * With a ratio (width / height) set, the view takes the largest box of that shape that fits.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ratio of 0, the default, keeps the normal measure.
        if (mRatio > 0.0f) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // 1080 x 1920 at ratio 0.75: 1080 / 0.75 = 1440 < 1920, so height becomes 1440. At
            // ratio 2 in 1080 x 400: 540 >= 400, so width becomes 800.
            if (width / mRatio < height) {
                height = Math.round(width / mRatio);
            } else {
                width = Math.round(height * mRatio);
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
        requestLayout();
    }

    public void setImage(File file) {
        mRenderer.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        mImageView.setImageBitmap(mRenderer.getBitmapWithFilterApplied());
    }

    public void setFilter(GPUImageFilter filter) {
        mRenderer.setFilter(filter);
        mImageView.setImageBitmap(mRenderer.getBitmapWithFilterApplied());
    }

    public GPUImageFilter getFilter() {
        return mRenderer.getFilter();
    }

    public void setSwitchFilterListener(FilterRecoderView.SwitchFilterListener listener) {
        mSurfaceView.setSwitchFilterListener(listener);
    }

    /**
     * Writes the filtered image to <external>/CW_VideoFilter/Photos/folderName/fileName off the
     * main thread, adds it to the media store, then tells the listener on the main thread.
     */
    public void saveToPictures(final String folderName, final String fileName, final OnPictureSavedListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File folder = new File(FileUtil.getAppFolder(FileUtil.PHOTO_FOLDER), folderName);
                folder.mkdirs();
                final String path = new File(folder, fileName).getAbsolutePath();
                // The filtered bitmap is made on this worker thread, not on the main one.
                CaptureUtils.saveAsPngImage(mRenderer.getBitmapWithFilterApplied(), path);
                CaptureUtils.exportPngToGallery(getContext(), path);
                // The listener runs on the main thread, so it may touch views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPictureSaved(path);
                    }
                });
            }
        }).start();
    }
}
