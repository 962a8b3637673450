/*
 * Holds one static instance of many GPUImage library filters and an enum, Type, that pairs each
 * selectable effect with a position, a display label, a drawable resource and one of those
 * instances. Callers turn a position into an entry with Type.getFilter(int), which falls back to
 * Original for unknown positions, and then read the entry's filter, label or icon. Because the
 * entries hold shared static objects, any settings changed on a filter stay on that object for
 * every holder of it. They last until resetAllFilter zeroes the seek bar progress fields of every
 * entry's filter and calls its resetFilter.
 */
package com.bellavik.camera.filter.self_defined_filter;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter.GPUImageBrightnessFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter.GPUImageContrastFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter.GPUImageExposureFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter.GPUImageGammaFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter.GPUImageGrayscaleFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter.GPUImageHighlightShadowFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter.GPUImageHueFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter.GPUImageLevelsFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter.GPUImageOpacityFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter.GPUImagePosterizeFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter.GPUImageRGBFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter.GPUImageSaturationFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter.GPUImageSpashColorFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter.GPUImageToneCurveFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter.GPUImageTransformFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter.MyLightBloomFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.color_enhance_filter.GPUImageBilateralFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.color_enhance_filter.GPUImageCGAColorspaceFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.color_enhance_filter.GPUImageColorBalanceFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.color_enhance_filter.GPUImageColorInvertFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.color_enhance_filter.GPUImageColorMatrixFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.color_enhance_filter.GPUImageFalseColorFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.color_enhance_filter.GPUImageMonochromeFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.color_enhance_filter.GPUImageWhiteBalanceFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.conversion_filter.GPUImageBulgeDistortionFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.conversion_filter.GPUImageCrosshatchFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.conversion_filter.GPUImageGlassSphereFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.conversion_filter.GPUImageSphereRefractionFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.conversion_filter.GPUImageSwirlFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.conversion_filter.GPUImageVignetteFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.blend_mode.GPUImageAddBlendFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.blend_mode.GPUImageChromaKeyBlendFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.blend_mode.GPUImageColorBlendFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.blend_mode.GPUImageColorBurnBlendFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.blend_mode.GPUImageColorDodgeBlendFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.blend_mode.GPUImageDarkenBlendFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.blend_mode.GPUImageDifferenceBlendFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.blend_mode.GPUImageDivideBlendFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.blend_mode.GPUImageExclusionBlendFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.blend_mode.GPUImageHardLightBlendFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.blend_mode.GPUImageHueBlendFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.blend_mode.GPUImageLightenBlendFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.blend_mode.GPUImageLinearBurnBlendFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.blend_mode.GPUImageLuminosityBlendFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.blend_mode.GPUImageMultiplyBlendFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.blend_mode.GPUImageNormalBlendFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.blend_mode.GPUImageOverlayBlendFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.blend_mode.GPUImageSaturationBlendFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.blend_mode.GPUImageScreenBlendFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.blend_mode.GPUImageSoftLightBlendFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.blend_mode.GPUImageSourceOverBlendFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.blend_mode.GPUImageSubtractBlendFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.blend_mode.color_mapping_blend.GPUImageLookupFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.blend_mode.mix_control_blend.GPUImageAlphaBlendFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.blend_mode.mix_control_blend.GPUImageDissolveBlendFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.filter_2_pass_sampling.GPUImageBoxBlurFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.filter_2_pass_sampling.GPUImageDilationFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.filter_2_pass_sampling.GPUImageGaussianBlurFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.filter_2_pass_sampling.GPUImageRGBDilationFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.filter_3x3_sampling.GPUImage3x3ConvolutionFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.filter_3x3_sampling.GPUImage3x3TextureSamplingFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.filter_3x3_sampling.GPUImageDirectionalSobelEdgeDetectionFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.filter_3x3_sampling.GPUImageLaplacianFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.filter_3x3_sampling.GPUImageNonMaximumSuppressionFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.filter_3x3_sampling.GPUImageSobelThresholdFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.filter_3x3_sampling.GPUImageWeakPixelInclusionFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.recommend_effect_filter.GPUImageCartoonFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.recommend_effect_filter.GPUImageEmbossFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.recommend_effect_filter.GPUImageHalftoneFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.recommend_effect_filter.GPUImageHazeFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.recommend_effect_filter.GPUImageKuwaharaFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.recommend_effect_filter.GPUImagePixelationFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.recommend_effect_filter.GPUImageSepiaFilter;

import com.bellavik.camera.filter.R;

/**
 * The static fields below are created when this class is first initialized. Type's constants read
 * them, so the outer class is initialized before any Type constant is built, and no entry can get
 * a null filter from these fields.
 */
public class FilterType {

    /**
     * Each field holds a single instance that is never replaced here, so every Type entry that
     * references it works on the same object and the same parameter state.
     */
    private static GPUImageFilter filterBrightness = new GPUImageBrightnessFilter();
    private static GPUImageFilter filterContrast = new GPUImageContrastFilter();
    private static GPUImageFilter filterExposure = new GPUImageExposureFilter();
    private static GPUImageFilter filterGamma = new GPUImageGammaFilter();
    private static GPUImageFilter filterGrayScale = new GPUImageGrayscaleFilter();
    private static GPUImageFilter filterHighlighShadow = new GPUImageHighlightShadowFilter();
    private static GPUImageFilter filterHue = new GPUImageHueFilter();
    private static GPUImageFilter filterLevels = new GPUImageLevelsFilter();
    private static GPUImageFilter filterOpacity = new GPUImageOpacityFilter();
    private static GPUImageFilter filterPosterize = new GPUImagePosterizeFilter();
    private static GPUImageFilter filterRGB = new GPUImageRGBFilter();
    private static GPUImageFilter filterSaturation = new GPUImageSaturationFilter();
    private static GPUImageFilter filterToneCurve = new GPUImageToneCurveFilter();
    private static GPUImageFilter filterTransform = new GPUImageTransformFilter();

    /**
     * Color-enhancement filters; filterBilateral backs SmoothSkin, and filterCGAColor,
     * filterColorInvert, filterFalseColor and filterMonochrome back the entries of the same names.
     */
    private static GPUImageFilter filterBilateral = new GPUImageBilateralFilter();
    private static GPUImageFilter filterCGAColor = new GPUImageCGAColorspaceFilter();
    private static GPUImageFilter filterColorBalance = new GPUImageColorBalanceFilter();
    private static GPUImageFilter filterColorInvert = new GPUImageColorInvertFilter();
    private static GPUImageFilter filterColorMatrix = new GPUImageColorMatrixFilter();

    private static GPUImageFilter filterFalseColor = new GPUImageFalseColorFilter();
    private static GPUImageFilter filterMonochrome = new GPUImageMonochromeFilter();
    private static GPUImageFilter filterWhiteBalance = new GPUImageWhiteBalanceFilter();

    /**
     * Geometric conversion filters; filterSphere and filterSphereRefraction back the Sphere and
     * Sphere2 entries respectively.
     */
    private static GPUImageFilter filterBulgeDistortion = new GPUImageBulgeDistortionFilter();
    private static GPUImageFilter filterCrosshatch = new GPUImageCrosshatchFilter();
    private static GPUImageFilter filterSphere = new GPUImageGlassSphereFilter();
    private static GPUImageFilter filterSphereRefraction = new GPUImageSphereRefractionFilter();

    private static GPUImageFilter filterSwirl = new GPUImageSwirlFilter();
    private static GPUImageFilter filterVingette = new GPUImageVignetteFilter();

    private static GPUImageFilter filterAddBlend = new GPUImageAddBlendFilter();
    private static GPUImageFilter filterChromeKeyBlend = new GPUImageChromaKeyBlendFilter();
    private static GPUImageFilter filterColorBlend = new GPUImageColorBlendFilter();
    private static GPUImageFilter filterColorBurnBlend = new GPUImageColorBurnBlendFilter();
    private static GPUImageFilter filterColorDodgeBlend = new GPUImageColorDodgeBlendFilter();
    private static GPUImageFilter filterDarkenBlend = new GPUImageDarkenBlendFilter();
    private static GPUImageFilter filterDifferenceBlend = new GPUImageDifferenceBlendFilter();
    private static GPUImageFilter filterDivideBlend = new GPUImageDivideBlendFilter();
    private static GPUImageFilter filterExclussionBlend = new GPUImageExclusionBlendFilter();
    private static GPUImageFilter filterHardLightBlend = new GPUImageHardLightBlendFilter();
    private static GPUImageFilter filterHueBlend = new GPUImageHueBlendFilter();
    private static GPUImageFilter filterLightenBlend = new GPUImageLightenBlendFilter();
    private static GPUImageFilter filterLinearBurnBlend = new GPUImageLinearBurnBlendFilter();
    private static GPUImageFilter filterLuminosityBlend = new GPUImageLuminosityBlendFilter();
    private static GPUImageFilter filterMultiplyBlend = new GPUImageMultiplyBlendFilter();
    private static GPUImageFilter filterNormalBlend = new GPUImageNormalBlendFilter();
    private static GPUImageFilter filterOverlayBlend = new GPUImageOverlayBlendFilter();
    private static GPUImageFilter filterSaturationBlend = new GPUImageSaturationBlendFilter();
    private static GPUImageFilter filterScreenBlend = new GPUImageScreenBlendFilter();
    private static GPUImageFilter filterSoftLightBlend = new GPUImageSoftLightBlendFilter();
    private static GPUImageFilter filterSourceOverBlend = new GPUImageSourceOverBlendFilter();
    private static GPUImageFilter filterSubtractBlend = new GPUImageSubtractBlendFilter();

    private static GPUImageFilter filterLookup = new GPUImageLookupFilter();

    private static GPUImageFilter filterAlphaBlend = new GPUImageAlphaBlendFilter();
    private static GPUImageFilter filterDissolveBlend = new GPUImageDissolveBlendFilter();

    private static GPUImageFilter filterBoxBlure = new GPUImageBoxBlurFilter();
    private static GPUImageFilter filterDilation = new GPUImageDilationFilter();
    private static GPUImageFilter filterGaussianBlur = new GPUImageGaussianBlurFilter();
    private static GPUImageFilter filterRGBDilation = new GPUImageRGBDilationFilter();

    /**
     * 3x3 sampling filters; filterSobelEdgeDetect backs EdgeDetect, while the Sketch entry uses
     * filterSobelThreshold instead.
     */
    private static GPUImageFilter filter3x3Convolution = new GPUImage3x3ConvolutionFilter();
    private static GPUImageFilter filter3x3Sampling = new GPUImage3x3TextureSamplingFilter();
    private static GPUImageFilter filterSobelEdgeDetect = new GPUImageDirectionalSobelEdgeDetectionFilter();
    private static GPUImageFilter filterLaplacian = new GPUImageLaplacianFilter();
    private static GPUImageFilter filterNoneMaximumSupperssion = new GPUImageNonMaximumSuppressionFilter();
    private static GPUImageFilter filterSobelThreshold = new GPUImageSobelThresholdFilter();
    private static GPUImageFilter filterWeakPixelInclussion = new GPUImageWeakPixelInclusionFilter();

    /**
     * Effect filters; filterHaza backs no entry name directly but is created with the rest during
     * class initialization.
     */
    private static GPUImageFilter filterCartoon = new GPUImageCartoonFilter();
    private static GPUImageFilter filterEmboss = new GPUImageEmbossFilter();
    private static GPUImageFilter filterHalftone = new GPUImageHalftoneFilter();
    private static GPUImageFilter filterHaza = new GPUImageHazeFilter();
    private static GPUImageFilter filterKuwahara = new GPUImageKuwaharaFilter();
    private static GPUImageFilter filterPixelation = new GPUImagePixelationFilter();
    private static GPUImageFilter filterSepia = new GPUImageSepiaFilter();
    private static GPUImageFilter filterBloom = new MyLightBloomFilter();
    private static GPUImageFilter filterSplash = new GPUImageSpashColorFilter();


    /**
     * Each constant passes its position, label, drawable and filter to the constructor in that
     * order. Positions run 0 to 32 in declaration order, so for every constant the index equals
     * its ordinal. Example: position 4 is Sketch, whose filter is filterSobelThreshold.
     */
    public enum Type {
        /**
         * Original gets its own plain GPUImageFilter rather than one of the shared static fields.
         * Labels are used exactly as written, including the trailing space in "Normal " and in
         * "CGAColor ".
         */
        Original(0, "Normal ", R.drawable.original, new GPUImageFilter()),
        SmoothSkin(1, "Smooth Skin", R.drawable.smoothskien, filterBilateral),
        Distortion(2, "Distortion", R.drawable.distortion, filterBulgeDistortion),
        Swirl(3, "Swirl", R.drawable.swirl, filterSwirl),
        Sketch(4, "Sketch", R.drawable.sobel, filterSobelThreshold),
        Cartoon(5, "Cartoon filter", R.drawable.cartoon, filterCartoon),
        Emboss(6, "Emboss", R.drawable.emboss, filterEmboss),
        Hue(7, "Hue", R.drawable.hue, filterHue),
        ColorInvert(8, "Color Invert", R.drawable.invert, filterColorInvert),
        FalseColor(9, "False Color", R.drawable.falsecolor, filterFalseColor),
        Monochrome(10, "Monochrome", R.drawable.monochrome, filterMonochrome),
        Grayscale(11, "Grayscale", R.drawable.grayscale, filterGrayScale),
        Vignette(12, "Vignette", R.drawable.vignette, filterVingette),
        Brightness(13, "Brightness", R.drawable.brightness, filterBrightness),
        Contrast(14, "Contrast", R.drawable.contrast, filterContrast),
        Exposure(15, "Exposure", R.drawable.exposure, filterExposure),
        Gamma(16, "Gamma", R.drawable.gammar, filterGamma),
        EdgeDetect(17, "EdgeDetect", R.drawable.edgedetect, filterSobelEdgeDetect),
        Crosshatch(18, "Crosshatch", R.drawable.crosshatch, filterCrosshatch),
        Sphere(19, "Sphere", R.drawable.sphere, filterSphere),
        Sphere2(20, "Sphere 2", R.drawable.sphere_reflect, filterSphereRefraction),
        Laplacian(21, "Laplacian", R.drawable.laplace, filterLaplacian),
        /**
         * Suppression, Shadow and RGB all use the shared effect_common drawable, so these three
         * entries show the same icon.
         */
        Suppression(22, "Supperssion", R.drawable.effect_common, filterNoneMaximumSupperssion),

        Halftone(23, "Halftone", R.drawable.hafton, filterHalftone),
        Shadow(24, "Shadow", R.drawable.effect_common, filterHighlighShadow),
        Pixelation(25, "Pixelation", R.drawable.pixelation, filterPixelation),
        Sepia(26, "Sepia", R.drawable.sepia, filterSepia),
        Posterize(27, "Posterize", R.drawable.posterize, filterPosterize),
        RGB(28, "RGB", R.drawable.effect_common, filterRGB),
        Saturation(29, "Saturation", R.drawable.satuation, filterSaturation),
        CGAColor(30, "CGAColor ", R.drawable.cgacolor, filterCGAColor),
        Splash(31, "Splash", R.drawable.splash, filterSplash),
        WeakPixel(32, "WeakPixel", R.drawable.weakpixel, filterWeakPixelInclussion),
        ;

        /**
         * These fields are package-private and not final, and are set only by the constructor in
         * this code. The getters below are how code outside the package reads them.
         */
        int index;
        String name;
        int resID;
        GPUImageFilter filter;

        /**
         * Finds the entry whose index field equals pos with a linear scan over values(), which
         * returns a fresh array on each call. The match is on the stored index rather than the
         * ordinal, so lookups keep working if declaration order changes while the indices stay the
         * same. Example: pos 5 returns Cartoon.
         */
        public static Type getFilter(int pos) {
            for (Type type : values()) {
                if (type.index == pos) {
                    return type;
                }
            }

            // Reached when no entry matches, for example pos -1 or 33. It returns Original rather
            // than null, so callers always receive a usable entry.
            return Type.Original;
        }

        /**
         * Field assignment order does not matter here; every argument is stored unchanged,
         * including the shared filter reference, which is not copied.
         */
        Type(int index, String name, int resID, GPUImageFilter filter) {
            this.name = name;
            this.resID = resID;
            this.index = index;
            this.filter = filter;
        }

        /**
         * Returns the shared instance itself, so parameter changes made through the result are
         * seen by every other reference to that filter. This instance method is distinct from the
         * static getFilter(int) lookup above despite the shared name.
         */
        public GPUImageFilter getFilter() {
            return this.filter;
        }

        /**
         * Returns the position given at construction. getFilter(int) matches on this value when
         * turning a position back into an entry.
         */
        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns the drawable resource id given at construction; Suppression, Shadow and RGB all
         * return effect_common.
         */
        public int getResID() {
            return resID;
        }

        /**
         * Returns the number of constants, currently 33. Because indices are contiguous from 0,
         * every position from 0 to getTypeSize() - 1 maps to its own entry in getFilter(int).
         */
        public static int getTypeSize() {
            return Type.values().length;
        }

        /**
         * Restores every entry's filter to a zero-progress state. For each constant, the live and
         * Tmp copies of all three seek bar progress fields are set to 0 before the filter's own
         * resetFilter runs, so that method already sees zeroed progress. Original's private
         * GPUImageFilter is reset the same way as the shared ones.
         */
        public static void resetAllFilter() {
            for (Type type : values()) {
                // The chained assignment runs right to left: the Tmp field is set to 0 first, and
                // that 0 is then stored in the live field, so both copies end up equal. The order
                // 1, 3, 2 across these lines has no effect, because each line touches independent
                // fields.
                type.filter.seekBar1Progress = type.filter.seekBar1ProgressTmp = 0;
                type.filter.seekBar3Progress = type.filter.seekBar3ProgressTmp = 0;
                type.filter.seekBar2Progress = type.filter.seekBar2ProgressTmp = 0;
                type.filter.resetFilter();
            }
        }
    }
}
