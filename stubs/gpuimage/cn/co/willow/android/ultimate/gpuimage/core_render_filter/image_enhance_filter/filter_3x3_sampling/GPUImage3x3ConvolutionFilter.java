package cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.filter_3x3_sampling;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;

/** Stand-in for the GPU library's 3x3ConvolutionFilter: it renders nothing. */
public class GPUImage3x3ConvolutionFilter extends GPUImageFilter {
}
