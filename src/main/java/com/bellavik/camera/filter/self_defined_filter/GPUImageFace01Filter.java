/*
 * Declares a lookup filter subtype that adds nothing; its empty constructor just runs the
 * superclass no-argument constructor.
 */
package com.bellavik.camera.filter.self_defined_filter;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.blend_mode.color_mapping_blend.GPUImageLookupFilter;

public class GPUImageFace01Filter extends GPUImageLookupFilter {
    public GPUImageFace01Filter() {
    }
}
