package cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.filter_3x3_sampling;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;

/** Stand-in for the GPU library's WeakPixelInclusionFilter: it renders nothing. */
public class GPUImageWeakPixelInclusionFilter extends GPUImageFilter {
}
