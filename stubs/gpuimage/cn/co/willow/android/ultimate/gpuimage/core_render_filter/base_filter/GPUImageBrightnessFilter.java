package cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;

/** Stand-in for the GPU library's BrightnessFilter: keeps the values its setters get. */
public class GPUImageBrightnessFilter extends GPUImageFilter {
    public void setBrightness(float brightness) {
        setValue("brightness", brightness);
    }

    @Override
    public boolean hasAdjust() {
        return true;
    }
}
