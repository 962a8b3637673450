/*
 * Only stores angle, radius and center; the library's filter renders them.
 */
package cn.co.willow.android.ultimate.gpuimage.core_render_filter.conversion_filter;

import android.graphics.PointF;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;

/** Stand-in for the GPU library's SwirlFilter: keeps the values its setters get. */
public class GPUImageSwirlFilter extends GPUImageFilter {
    public void setAngle(float angle) {
        setValue("angle", angle);
    }

    public void setRadius(float radius) {
        setValue("radius", radius);
    }

    public void setCenter(PointF center) {
        setValue("center", center);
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
