package cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;

/** Stand-in for the GPU library's OpacityFilter: keeps the values its setters get. */
public class GPUImageOpacityFilter extends GPUImageFilter {
    public void setOpacity(float opacity) {
        setValue("opacity", opacity);
    }

    @Override
    public boolean hasAdjust() {
        return true;
    }
}
