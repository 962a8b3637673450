package cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;

/** Stand-in for the GPU library's GammaFilter: keeps the values its setters get. */
public class GPUImageGammaFilter extends GPUImageFilter {
    public void setGamma(float gamma) {
        setValue("gamma", gamma);
    }

    @Override
    public boolean hasAdjust() {
        return true;
    }
}
