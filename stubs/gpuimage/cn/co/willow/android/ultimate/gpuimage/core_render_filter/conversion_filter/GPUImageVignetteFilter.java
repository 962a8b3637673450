package cn.co.willow.android.ultimate.gpuimage.core_render_filter.conversion_filter;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;

/** Stand-in for the GPU library's VignetteFilter: keeps the values its setters get. */
public class GPUImageVignetteFilter extends GPUImageFilter {
    public void setVignetteStart(float vignetteStart) {
        setValue("vignetteStart", vignetteStart);
    }

    @Override
    public boolean hasAdjust() {
        return true;
    }
}
