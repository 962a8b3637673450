package cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.filter_2_pass_sampling;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;

/** Stand-in for the GPU library's BoxBlurFilter: it renders nothing. */
public class GPUImageBoxBlurFilter extends GPUImageFilter {
}
