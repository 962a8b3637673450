package cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;

/** Stand-in for the GPU library's MyLightBloomFilter: it renders nothing. */
public class MyLightBloomFilter extends GPUImageFilter {
}
