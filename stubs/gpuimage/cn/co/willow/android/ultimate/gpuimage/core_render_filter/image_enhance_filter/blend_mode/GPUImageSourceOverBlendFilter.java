package cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.blend_mode;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;

/** Stand-in for the GPU library's SourceOverBlendFilter: it renders nothing. */
public class GPUImageSourceOverBlendFilter extends GPUImageFilter {
}
