package cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;

/** Stand-in for the GPU library's SaturationFilter: keeps the values its setters get. */
public class GPUImageSaturationFilter extends GPUImageFilter {
    public void setSaturation(float saturation) {
        setValue("saturation", saturation);
    }

    @Override
    public boolean hasAdjust() {
        return true;
    }
}
