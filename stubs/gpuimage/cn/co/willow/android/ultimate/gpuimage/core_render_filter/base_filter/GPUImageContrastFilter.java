package cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;

/** Stand-in for the GPU library's ContrastFilter: keeps the values its setters get. */
public class GPUImageContrastFilter extends GPUImageFilter {
    public void setContrast(float contrast) {
        setValue("contrast", contrast);
    }

    @Override
    public boolean hasAdjust() {
        return true;
    }
}
