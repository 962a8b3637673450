package cn.co.willow.android.ultimate.gpuimage.core_render_filter.recommend_effect_filter;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;

/** Stand-in for the GPU library's SepiaFilter: it renders nothing. */
public class GPUImageSepiaFilter extends GPUImageFilter {
}
