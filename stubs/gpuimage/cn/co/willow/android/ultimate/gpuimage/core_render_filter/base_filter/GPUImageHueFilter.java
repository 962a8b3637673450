package cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;

/** Stand-in for the GPU library's HueFilter: keeps the values its setters get. */
public class GPUImageHueFilter extends GPUImageFilter {
    public void setHue(float hue) {
        setValue("hue", hue);
    }

    @Override
    public boolean hasAdjust() {
        return true;
    }
}
