package cn.co.willow.android.ultimate.gpuimage.core_render;

import android.graphics.Bitmap;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;

/**
 * Stand-in for the GPU library's image renderer. It holds the image and the filter; as the GL
 * renderer is not rebuilt, the image "with the filter applied" is the image itself.
 */
public class GPUImageRenderer {
    private Bitmap image;
    private GPUImageFilter filter;

    public void setImageBitmap(Bitmap image) {
        this.image = image;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    public Bitmap getBitmapWithFilterApplied() {
        return image;
    }
}
