/*
 * Only stores red, green and blue; the library's filter renders them.
 */
package cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;

/** Stand-in for the GPU library's RGBFilter: keeps the values its setters get. */
public class GPUImageRGBFilter extends GPUImageFilter {
    public void setRed(float red) {
        setValue("red", red);
    }

    public void setGreen(float green) {
        setValue("green", green);
    }

    public void setBlue(float blue) {
        setValue("blue", blue);
    }

    @Override
    public boolean hasAdjust() {
        return true;
    }

    @Override
    public int settingType() {
        return 3;
    }
}
