package cn.co.willow.android.ultimate.gpuimage.core_render_filter;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the GPU library's base filter (no registry serves the library; the GL renderer is
 * not rebuilt). A filter keeps the values its setters get and the slider state the app keeps on it.
 */
public class GPUImageFilter {
    public int seekBar1Progress, seekBar2Progress, seekBar3Progress;
    public int seekBar1ProgressTmp, seekBar2ProgressTmp, seekBar3ProgressTmp;
    private final Map<String, Object> values = new HashMap<>();

    protected void setValue(String name, Object value) {
        values.put(name, value);
    }

    /** Whether the app offers sliders for this filter. */
    public boolean hasAdjust() {
        return false;
    }

    /** How many slider rows the filter's settings take: 1, 2 or 3. */
    public int settingType() {
        return 1;
    }

    /** Puts the filter's values back to those it was built with. */
    public void resetFilter() {
        values.clear();
    }
}
