package cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;

/** Stand-in for the GPU library's HighlightShadowFilter: keeps the values its setters get. */
public class GPUImageHighlightShadowFilter extends GPUImageFilter {
    public void setHighlights(float highlights) {
        setValue("highlights", highlights);
    }

    @Override
    public boolean hasAdjust() {
        return true;
    }
}
