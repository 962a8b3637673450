package cn.co.willow.android.ultimate.gpuimage.core_render_filter.conversion_filter;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;

/** Stand-in for the GPU library's CrosshatchFilter: keeps the values its setters get. */
public class GPUImageCrosshatchFilter extends GPUImageFilter {
    public void setCrossHatchSpacing(float crossHatchSpacing) {
        setValue("crossHatchSpacing", crossHatchSpacing);
    }

    public void setLineWidth(float lineWidth) {
        setValue("lineWidth", lineWidth);
    }

    @Override
    public boolean hasAdjust() {
        return true;
    }
}
