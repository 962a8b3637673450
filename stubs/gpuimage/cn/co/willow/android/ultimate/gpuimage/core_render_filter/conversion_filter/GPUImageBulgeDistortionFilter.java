package cn.co.willow.android.ultimate.gpuimage.core_render_filter.conversion_filter;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;

/** Stand-in for the GPU library's BulgeDistortionFilter: keeps the values its setters get. */
public class GPUImageBulgeDistortionFilter extends GPUImageFilter {
    public void setRadius(float radius) {
        setValue("radius", radius);
    }

    public void setScale(float scale) {
        setValue("scale", scale);
    }

    @Override
    public boolean hasAdjust() {
        return true;
    }

    @Override
    public int settingType() {
        return 2;
    }
}
