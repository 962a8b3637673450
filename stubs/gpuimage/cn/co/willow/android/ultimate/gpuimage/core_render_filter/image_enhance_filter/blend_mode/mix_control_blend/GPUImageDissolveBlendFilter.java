package cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.blend_mode.mix_control_blend;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;

/** Stand-in for the GPU library's DissolveBlendFilter: it renders nothing. */
public class GPUImageDissolveBlendFilter extends GPUImageFilter {
}
