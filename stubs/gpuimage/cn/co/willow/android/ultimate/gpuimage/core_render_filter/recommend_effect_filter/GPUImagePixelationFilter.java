package cn.co.willow.android.ultimate.gpuimage.core_render_filter.recommend_effect_filter;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;

/** Stand-in for the GPU library's PixelationFilter: keeps the values its setters get. */
public class GPUImagePixelationFilter extends GPUImageFilter {
    public void setPixel(float pixel) {
        setValue("pixel", pixel);
    }

    @Override
    public boolean hasAdjust() {
        return true;
    }
}
