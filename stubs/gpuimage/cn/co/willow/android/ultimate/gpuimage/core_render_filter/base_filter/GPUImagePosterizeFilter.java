package cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;

/** Stand-in for the GPU library's PosterizeFilter: keeps the values its setters get. */
public class GPUImagePosterizeFilter extends GPUImageFilter {
    public void setColorLevels(int colorLevels) {
        setValue("colorLevels", colorLevels);
    }

    @Override
    public boolean hasAdjust() {
        return true;
    }
}
