package cn.co.willow.android.ultimate.gpuimage.core_render_filter.conversion_filter;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;

/** Stand-in for the GPU library's GlassSphereFilter: keeps the values its setters get. */
public class GPUImageGlassSphereFilter extends GPUImageFilter {
    public void setRadius(float radius) {
        setValue("radius", radius);
    }

    @Override
    public boolean hasAdjust() {
        return true;
    }
}
