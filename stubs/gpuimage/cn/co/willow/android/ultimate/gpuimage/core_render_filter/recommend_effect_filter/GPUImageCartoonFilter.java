/*
 * Only stores threshold and levels; the library's filter renders with them.
 */
package cn.co.willow.android.ultimate.gpuimage.core_render_filter.recommend_effect_filter;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;

/** Stand-in for the GPU library's CartoonFilter: keeps the values its setters get. */
public class GPUImageCartoonFilter extends GPUImageFilter {
    public void setThreshold(float threshold) {
        setValue("threshold", threshold);
    }

    public void setQuantizationLevels(float quantizationLevels) {
        setValue("quantizationLevels", quantizationLevels);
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
