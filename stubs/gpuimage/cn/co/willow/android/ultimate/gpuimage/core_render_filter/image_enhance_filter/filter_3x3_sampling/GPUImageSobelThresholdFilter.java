package cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.filter_3x3_sampling;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;

/** Stand-in for the GPU library's SobelThresholdFilter: keeps the values its setters get. */
public class GPUImageSobelThresholdFilter extends GPUImageFilter {
    public void setThreshold(float threshold) {
        setValue("threshold", threshold);
    }

    @Override
    public boolean hasAdjust() {
        return true;
    }
}
