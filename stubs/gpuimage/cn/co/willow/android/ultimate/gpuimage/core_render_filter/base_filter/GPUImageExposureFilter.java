package cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;

/** Stand-in for the GPU library's ExposureFilter: keeps the values its setters get. */
public class GPUImageExposureFilter extends GPUImageFilter {
    public void setExposure(float exposure) {
        setValue("exposure", exposure);
    }

    @Override
    public boolean hasAdjust() {
        return true;
    }
}
