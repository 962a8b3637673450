package cn.co.willow.android.ultimate.gpuimage.core_render_filter.color_enhance_filter;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;

/** Stand-in for the GPU library's ColorInvertFilter: it renders nothing. */
public class GPUImageColorInvertFilter extends GPUImageFilter {
}
