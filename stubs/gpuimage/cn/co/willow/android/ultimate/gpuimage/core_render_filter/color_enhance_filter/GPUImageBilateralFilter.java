package cn.co.willow.android.ultimate.gpuimage.core_render_filter.color_enhance_filter;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;

/** Stand-in for the GPU library's BilateralFilter: keeps the values its setters get. */
public class GPUImageBilateralFilter extends GPUImageFilter {
    public void setDistanceNormalizationFactor(float distanceNormalizationFactor) {
        setValue("distanceNormalizationFactor", distanceNormalizationFactor);
    }

    @Override
    public boolean hasAdjust() {
        return true;
    }
}
