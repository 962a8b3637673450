package cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;

/** Stand-in for the GPU library's SharpenFilter: keeps the values its setters get. */
public class GPUImageSharpenFilter extends GPUImageFilter {
    public void setSharpness(float sharpness) {
        setValue("sharpness", sharpness);
    }

    @Override
    public boolean hasAdjust() {
        return true;
    }
}
