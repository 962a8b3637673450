package cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.blend_mode.color_mapping_blend;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;

/** Stand-in for the GPU library's LookupFilter: it renders nothing. */
public class GPUImageLookupFilter extends GPUImageFilter {
}
