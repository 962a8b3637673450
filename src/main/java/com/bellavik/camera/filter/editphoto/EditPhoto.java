/*
 * Loads one photo file named in the launching intent into a GPU preview, lets the user pick a
 * filter from a horizontal list or by swiping across the preview, tunes the active filter with up
 * to three sliders, and saves the result. Each filter object carries two sets of slider values:
 * committed ones in seekBarNProgress and pending ones in seekBarNProgressTmp. onRangeChanged
 * writes pending values and applies them live through adjustFilterEffect or per-type setters.
 * Done, a screen press, or a swipe while the panel is open commits them, while Cancel re-applies
 * the committed ones. cancelAction runs before a panel opens so pending values and slider
 * positions start from the committed state, and the static mCurFilter index is kept in step by
 * list taps and swipes so both paths agree on the active entry.
 */
package com.bellavik.camera.filter.editphoto;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.media.ExifInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter.GPUImageBrightnessFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter.GPUImageContrastFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter.GPUImageExposureFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter.GPUImageGammaFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter.GPUImageHighlightShadowFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter.GPUImageHueFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter.GPUImageOpacityFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter.GPUImagePosterizeFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter.GPUImageRGBFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter.GPUImageSaturationFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter.GPUImageSharpenFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.base_filter.GPUImageSpashColorFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.color_enhance_filter.GPUImageBilateralFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.conversion_filter.GPUImageBulgeDistortionFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.conversion_filter.GPUImageCrosshatchFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.conversion_filter.GPUImageGlassSphereFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.conversion_filter.GPUImageSphereRefractionFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.conversion_filter.GPUImageSwirlFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.conversion_filter.GPUImageVignetteFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.image_enhance_filter.filter_3x3_sampling.GPUImageSobelThresholdFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.recommend_effect_filter.GPUImageCartoonFilter;
import cn.co.willow.android.ultimate.gpuimage.core_render_filter.recommend_effect_filter.GPUImagePixelationFilter;
import cn.co.willow.android.ultimate.gpuimage.ui.FilterRecoderView;

import com.bellavik.camera.filter.R;
import com.bellavik.camera.filter.activity.ShowEditedImageActivityHome;
import com.bellavik.camera.filter.adapter.FilterBean;
import com.bellavik.camera.filter.adapter.ImageUser;
import com.bellavik.camera.filter.adapter.MyRecyclerViewAdapter;
import com.bellavik.camera.filter.self_defined_filter.FilterType;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import java.io.File;
import java.util.ArrayList;

/**
 * The activity is its own listener for list taps, button clicks, slider changes and the save
 * callback, so the handlers below read the active filter back from mGPUImageView instead of
 * keeping a separate copy.
 */
public class EditPhoto extends AppCompatActivity implements MyRecyclerViewAdapter.ItemClickListener, View.OnClickListener, OnRangeChangedListener, GPUImageView.OnPictureSavedListener {


    /**
     * This is static, so it is shared by every instance of the activity; onCreate sets it back to
     * 0.
     */
    public static int mCurFilter = 0;

    /**
     * Shows the filter name briefly during a swipe; doShowFilterName makes it visible only while
     * its animation runs.
     */
    private TextView mCurFilterName;
    private GPUImageView mGPUImageView;

    private RecyclerView recyclerView;
    private MyRecyclerViewAdapter adapter;
    private ArrayList<FilterBean> filters;

    /**
     * tvFilter labels the first slider; onItemClick also writes the picked filter's name into it,
     * and displaySetting overwrites that only for the RGB, swirl, cartoon and bulge filters.
     */
    public TextView tvFilter;
    public TextView tvFilter2;
    public TextView tvFilter3;

    public RangeSeekBar mSeekBar1;
    public RangeSeekBar mSeekBar2;
    public RangeSeekBar mSeekBar3;

    private ImageButton btnDone, btnCancel;

    private ImageButton btnHome, btnSave;

    public RelativeLayout rlLayoutSetting, rlListFilters;
    /**
     * Panel heights in pixels for one, two and three slider rows, set in onCreate and chosen by
     * displaySetting from the filter's settingType.
     */
    public int settingH, settingLH, settingXLH;

    private String mImageSavePath;
    private String photoPath;//获取图片路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_photo);

        mGPUImageView = findViewById(R.id.gpuimage);

        // The launching intent must carry a bundle under "BUNDLE" holding an ImageUser parcel
        // under "IMAGE"; if either is absent the chained calls throw and the screen fails to open.
        photoPath = ((ImageUser) getIntent().getBundleExtra("BUNDLE").getParcelable("IMAGE")).getImagePath();
        File file = new File(photoPath);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decoding only fills outWidth and outHeight and allocates no
        // pixels, which is all the aspect ratio needs.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        float h = options.outHeight;
        float w = options.outWidth;
        // For example a 4000 by 3000 photo gives 1.333; the documented error value of -1 for both
        // sizes would give 1.0.
        float ratio = w / h;

        try {
            ExifInterface exifInterface = new ExifInterface(photoPath);
            int tag = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // A photo stored sideways but tagged as turned 90 or 270 degrees is shown upright, so
            // the ratio is flipped: the 4000 by 3000 case becomes 0.75.
            if (tag == ExifInterface.ORIENTATION_ROTATE_90 || tag == ExifInterface.ORIENTATION_ROTATE_270) {
                ratio = h / w;
            }
            Log.e("exif",tag + " ratio:"+ratio);
        } catch (Exception e) {
        }
        // If reading EXIF throws, the exception is dropped and the unrotated ratio is used.
        mGPUImageView.setRatio(ratio);
        mGPUImageView.setImage(file);
        // Filter index 0 is applied at start, which matches the list entry marked selected below
        // and mCurFilter, set back to 0 here for a new launch.
        mGPUImageView.setFilter(FilterType.Type.getFilter(0).getFilter());
        mCurFilter = 0;

        filters = new ArrayList<>();
        // One FilterBean per filter type in enum order, so a list position equals the index passed
        // to FilterType.Type.getFilter; onItemClick and doSwitchFilter rely on that match.
        for (FilterType.Type type : FilterType.Type.values()) {
            FilterBean bean = new FilterBean(type.getResID(), type.getName(), false, type.getFilter().hasAdjust());
            filters.add(bean);
        }
        // Marks the first entry to match the filter applied above.
        filters.get(0).isSelected = true;
        // set up the RecyclerView
        recyclerView = findViewById(R.id.rvAnimals);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyRecyclerViewAdapter(this, filters);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        mCurFilterName = findViewById(R.id.tv_filter_name);
        tvFilter = findViewById(R.id.tvFName);
        mSeekBar1 = findViewById(R.id.seekBar1);
        mSeekBar1.setOnRangeChangedListener(this);


        tvFilter2 = findViewById(R.id.tvFName2);
        mSeekBar2 = findViewById(R.id.seekBar2);

        tvFilter3 = findViewById(R.id.tvFName3);
        mSeekBar3 = findViewById(R.id.seekBar3);

        // All three sliders report to onRangeChanged, which tells them apart by view id.
        mSeekBar2.setOnRangeChangedListener(this);
        mSeekBar3.setOnRangeChangedListener(this);

        rlListFilters = findViewById(R.id.rlListFilters);
        rlLayoutSetting = findViewById(R.id.rlSettingPanel);
        RelativeLayout.LayoutParams params;
        params = (RelativeLayout.LayoutParams) rlLayoutSetting.getLayoutParams();
        // getDimension returns pixels for this screen and each value is truncated to int before
        // adding, so with 60dp and 55dp steps the heights are about 60, 115 and 170 dp.
        settingH = (int) getResources().getDimension(R.dimen.dp_60);
        settingLH = settingH + (int) getResources().getDimension(R.dimen.dp_55);
        settingXLH = settingLH + (int) getResources().getDimension(R.dimen.dp_55);
        rlLayoutSetting.setLayoutParams(params);
        // The panel starts hidden; onItemClick reveals it for adjustable filters.
        rlLayoutSetting.setVisibility(View.INVISIBLE);
        // Registering a listener makes the panel clickable so taps on it are consumed there;
        // onClick has no case for its id, so such a tap changes nothing.
        rlLayoutSetting.setOnClickListener(this);

        btnDone = findViewById(R.id.btnDone);
        btnCancel = findViewById(R.id.btnCancel);
        btnDone.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnHome = findViewById(R.id.imgHome);
        btnSave = findViewById(R.id.imgSave);
        btnHome.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        // Hooks swipe and press gestures on the preview to doSwitchFilter and to the panel-closing
        // logic.
        initGesture();
    }

    // Áp dụng bộ lọc được chọn; mở bảng điều chỉnh nếu bộ lọc đã chọn có thể điều chỉnh
    @Override
    public void onItemClick(View view, int position) {
        GPUImageFilter filter = FilterType.Type.getFilter(position).getFilter();
        mGPUImageView.setFilter(filter);
        tvFilter.setText(FilterType.Type.getFilter(position).getName());// set name bộ lọc
        // Keeps the shared index in step with list taps so a later swipe moves on from this entry.
        EditPhoto.mCurFilter = position;
        // The panel opens only for an adjustable filter whose list entry is flagged selected.
        // cancelAction runs first so the pending values and slider positions equal the committed
        // ones, and displaySetting then sets labels, sliders and panel height from those pending
        // values.
        if (filter.hasAdjust() && filters.get(position).isSelected) {
            rlLayoutSetting.setVisibility(View.VISIBLE);
            findViewById(R.id.rlButtonCancelDone).setVisibility(View.VISIBLE);
            findViewById(R.id.rlListFilters).setVisibility(View.INVISIBLE);
            cancelAction(filter);
            displaySetting(filter);
        }
    }

    @Override
    public void onClick(View view) {
        // The filter is read once here; the Cancel and Done branches act on its two sets of slider
        // values.
        GPUImageFilter filter = mGPUImageView.getFilter();
        switch (view.getId()) {
            case R.id.btnCancel:
                rlLayoutSetting.setVisibility(View.INVISIBLE);
                rlListFilters.setVisibility(View.VISIBLE);
                findViewById(R.id.rlButtonCancelDone).setVisibility(View.INVISIBLE);
                // Cancel re-applies the committed values, undoing what the sliders set live. The
                // first value goes through adjustFilterEffect; the second and third are mapped
                // here with the same ranges onRangeChanged uses, e.g. a committed green of 30
                // gives 1 - 0.3 = 0.7. Pending values stay as they are; cancelAction resets them
                // when a panel next opens.
                adjustFilterEffect(filter.seekBar1Progress, filter);
                if (filter instanceof GPUImageRGBFilter) {
                    GPUImageRGBFilter rgbFilter = (GPUImageRGBFilter) filter;
                    rgbFilter.setGreen(range(filter.seekBar2Progress, 1.0f, 0.0f));
                    rgbFilter.setRed(range(filter.seekBar3Progress, 0f, 1.0f));
                    mGPUImageView.setFilter(filter);
                } else if (filter instanceof GPUImageCartoonFilter) {
                    GPUImageCartoonFilter cartoonFilter = (GPUImageCartoonFilter) filter;
                    cartoonFilter.setQuantizationLevels(range(filter.seekBar2Progress, 0, 10));
                    mGPUImageView.setFilter(filter);
                } else if (filter instanceof GPUImageBulgeDistortionFilter) {
                    GPUImageBulgeDistortionFilter g = (GPUImageBulgeDistortionFilter) filter;
                    g.setScale(range(filter.seekBar2Progress, -1.0f, 1.0f));
                    mGPUImageView.setFilter(filter);
                } else if (filter instanceof GPUImageSwirlFilter) {
                    GPUImageSwirlFilter f = (GPUImageSwirlFilter) filter;
                    f.setRadius(range(filter.seekBar2Progress, 0f, 1.0f));
                    // Both center coordinates come from the third value, so the center moves along
                    // the diagonal: 40 gives (0.4, 0.4).
                    f.setCenter(new PointF(range(filter.seekBar3Progress, 0f, 1.0f), range(filter.seekBar3Progress, 0f, 1.0f)));
                    mGPUImageView.setFilter(filter);
                }
                break;
            case R.id.btnDone:
                rlLayoutSetting.setVisibility(View.INVISIBLE);
                rlListFilters.setVisibility(View.VISIBLE);
                findViewById(R.id.rlButtonCancelDone).setVisibility(View.INVISIBLE);
                // Done needs no redraw, since onRangeChanged already applied the pending values;
                // it only makes them the committed ones that Cancel and cancelAction restore from.
                filter.seekBar1Progress = filter.seekBar1ProgressTmp;
                filter.seekBar2Progress = filter.seekBar2ProgressTmp;
                filter.seekBar3Progress = filter.seekBar3ProgressTmp;
                break;
            case R.id.imgHome:
                onBackPressed();
                break;
            case R.id.imgSave:
                // The file name is the current time in milliseconds plus .png; the outcome arrives
                // in onPictureSaved because this activity is passed as the listener.
                String nameImage = "" + System.currentTimeMillis() + ".png";
                mGPUImageView.saveToPictures("", nameImage, this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly, without calling the superclass method.
        this.finish();
    }

    // hiển thị bảng điều chỉnh với các thanh kéo
    public void displaySetting(GPUImageFilter filter) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.rlLayoutSetting.getLayoutParams();
        // Labels are set from the third slider down to the first, and only the sliders a filter
        // uses get its pending values; any other filter gets just the first slider, whose label
        // keeps the name onItemClick wrote.
        if (filter instanceof GPUImageRGBFilter) {
            tvFilter3.setText("Red:");
            tvFilter2.setText("Green:");
            tvFilter.setText("Blue:");
            mSeekBar1.setValue(filter.seekBar1ProgressTmp);
            mSeekBar2.setValue(filter.seekBar2ProgressTmp);
            mSeekBar3.setValue(filter.seekBar3ProgressTmp);
        } else if (filter instanceof GPUImageSwirlFilter) {
            tvFilter3.setText("Position:");
            tvFilter2.setText("Radius:");
            tvFilter.setText("Angle:");
            mSeekBar1.setValue(filter.seekBar1ProgressTmp);
            mSeekBar2.setValue(filter.seekBar2ProgressTmp);
            mSeekBar3.setValue(filter.seekBar3ProgressTmp);
        } else if (filter instanceof GPUImageCartoonFilter) {
            tvFilter2.setText("Level:");
            tvFilter.setText("Threshold:");
            mSeekBar2.setValue(filter.seekBar2ProgressTmp);
            mSeekBar1.setValue(filter.seekBar1ProgressTmp);
        } else if (filter instanceof GPUImageBulgeDistortionFilter) {
            tvFilter2.setText("Distortion:");
            tvFilter.setText("Scale:");
            mSeekBar2.setValue(filter.seekBar2ProgressTmp);
            mSeekBar1.setValue(filter.seekBar1ProgressTmp);
        } else {
            mSeekBar1.setValue(filter.seekBar1ProgressTmp);
        }
        // settingType picks how many slider rows show and the panel height: 1 shows one row at
        // settingH, 2 two rows at settingLH, 3 all three at settingXLH. Type 4 takes the tallest
        // height but leaves row visibility as it was; any other value changes neither.
        switch (filter.settingType()) {
            case 1:
                params.height = this.settingH;
                this.rlLayoutSetting.setLayoutParams(params);
                findViewById(R.id.rlSeekBar1).setVisibility(View.VISIBLE);
                findViewById(R.id.rlSeekBar2).setVisibility(View.GONE);
                findViewById(R.id.rlSeekBar3).setVisibility(View.GONE);
                break;
            case 2:
                params.height = this.settingLH;
                this.rlLayoutSetting.setLayoutParams(params);

                findViewById(R.id.rlSeekBar1).setVisibility(View.VISIBLE);
                findViewById(R.id.rlSeekBar2).setVisibility(View.VISIBLE);
                findViewById(R.id.rlSeekBar3).setVisibility(View.GONE);
                break;
            case 3:
                params.height = this.settingXLH;
                this.rlLayoutSetting.setLayoutParams(params);

                findViewById(R.id.rlSeekBar1).setVisibility(View.VISIBLE);
                findViewById(R.id.rlSeekBar2).setVisibility(View.VISIBLE);
                findViewById(R.id.rlSeekBar3).setVisibility(View.VISIBLE);
                break;
            case 4:
                params.height = this.settingXLH;
                this.rlLayoutSetting.setLayoutParams(params);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }

    @Override
    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
        // Only changes flagged as from the user alter the filter; the slider's left value is
        // truncated to an int and treated as a percentage by range.
        if (isFromUser) {
            GPUImageFilter filter = mGPUImageView.getFilter();
            switch (view.getId()) {
                case R.id.seekBar1:
                    int progress = (int) leftValue;
                    mSeekBar1.setIndicatorText(progress + "%");
                    // The value goes only into the pending field; Done or a press commits it, and
                    // Cancel discards it by re-applying the committed one.
                    filter.seekBar1ProgressTmp = progress;
                    adjustFilterEffect(progress, filter);
                    Log.e("SB1",progress+"");
                    break;
                case R.id.seekBar2:
                    progress = (int) leftValue;
                    Log.e("SB2",progress+"");
                    mSeekBar2.setIndicatorText(progress + "%");
                    filter.seekBar2ProgressTmp = progress;
                    if (filter instanceof GPUImageRGBFilter) {
                        GPUImageRGBFilter l = (GPUImageRGBFilter) filter;
                        // Green is mapped in reverse: 0 gives 1.0 and 100 gives 0.0, so 25 gives
                        // 0.75.
                        l.setGreen(range(progress, 1.0f, 0.0f));
                        // Each branch hands the changed filter back to mGPUImageView, the same
                        // step adjustFilterEffect takes.
                        mGPUImageView.setFilter(filter);
                    } else if (filter instanceof GPUImageCartoonFilter) {
                        GPUImageCartoonFilter l = (GPUImageCartoonFilter) filter;
                        // Levels span 0 to 10, so 35 maps to 3.5.
                        l.setQuantizationLevels(range(progress, 0, 10));
                        mGPUImageView.setFilter(filter);
                    } else if (filter instanceof GPUImageBulgeDistortionFilter) {
                        GPUImageBulgeDistortionFilter g = (GPUImageBulgeDistortionFilter) filter;
                        // Scale spans -1 to 1, so 50 gives 0 and 75 gives 0.5.
                        g.setScale(range(progress, -1.0f, 1.0f));
                        mGPUImageView.setFilter(filter);
                    } else if (filter instanceof GPUImageSwirlFilter) {
                        GPUImageSwirlFilter f = (GPUImageSwirlFilter) filter;
                        // The second slider sets the swirl radius; the first slider's angle goes
                        // through adjustFilterEffect instead.
                        f.setRadius(range(progress, 0f, 1.0f));
                        mGPUImageView.setFilter(filter);
                    }
                    break;
                case R.id.seekBar3:
                    progress = (int) leftValue;
                    Log.e("SB3",progress+"");
                    mSeekBar3.setIndicatorText(progress + "%");
                    filter.seekBar3ProgressTmp = progress;
                    // Red uses the third slider over 0 to 1; for the swirl the same value sets
                    // both center coordinates.
                    if (filter instanceof GPUImageRGBFilter) {
                        GPUImageRGBFilter l = (GPUImageRGBFilter) filter;
                        l.setRed(range(progress, 0f, 1.0f));
                        mGPUImageView.setFilter(filter);
                    } else if (filter instanceof GPUImageSwirlFilter) {
                        GPUImageSwirlFilter f = (GPUImageSwirlFilter) filter;
                        f.setCenter(new PointF(range(progress, 0f, 1.0f), range(progress, 0f, 1.0f)));
                        mGPUImageView.setFilter(filter);
                    }
                    break;
            }
        }
    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }

    /**
     * Maps the first slider's percentage onto the main parameter of the active filter. The
     * instanceof chain stops at the first match, so order matters if one filter class extends
     * another, and a filter matching none is left unchanged. Cancel calls it with the committed
     * value, onRangeChanged with the pending one.
     */
    private void adjustFilterEffect(int progress, GPUImageFilter filter) {
        if (filter instanceof GPUImageVignetteFilter) {
            GPUImageVignetteFilter vignetteFilter = (GPUImageVignetteFilter) filter;
            // Vignette start spans 0 to 0.75, so 40 gives 0.3.
            vignetteFilter.setVignetteStart(range(progress, 0.0f, 0.75f));
            mGPUImageView.setFilter(filter);
        } else if (filter instanceof GPUImageSwirlFilter) {
            GPUImageSwirlFilter g = (GPUImageSwirlFilter) filter;
            g.setAngle(range(progress, 0f, 1.0f));
            mGPUImageView.setFilter(filter);
        } else if (filter instanceof GPUImageSphereRefractionFilter) {
            GPUImageSphereRefractionFilter g = (GPUImageSphereRefractionFilter) filter;
            g.setRadius(range(progress, 0f, 1.0f));
            mGPUImageView.setFilter(filter);
        } else if (filter instanceof GPUImageGlassSphereFilter) {
            GPUImageGlassSphereFilter g = (GPUImageGlassSphereFilter) filter;
            g.setRadius(range(progress, 0f, 1.0f));
            mGPUImageView.setFilter(filter);
        } else if (filter instanceof GPUImageBrightnessFilter) {
            GPUImageBrightnessFilter g = (GPUImageBrightnessFilter) filter;
            // Centered ranges such as brightness -1 to 1, exposure -5 to 5 and sharpness -4 to 4
            // put 0 at 50 percent.
            g.setBrightness(range(progress, -1.0f, 1.0f));
            mGPUImageView.setFilter(filter);
        } else if (filter instanceof GPUImageContrastFilter) {
            GPUImageContrastFilter g = (GPUImageContrastFilter) filter;
            g.setContrast(range(progress, 0.0f, 4.0f));
            mGPUImageView.setFilter(filter);
        } else if (filter instanceof GPUImageExposureFilter) {
            GPUImageExposureFilter g = (GPUImageExposureFilter) filter;
            g.setExposure(range(progress, -5f, 5f));
            mGPUImageView.setFilter(filter);
        } else if (filter instanceof GPUImageGammaFilter) {
            GPUImageGammaFilter g = (GPUImageGammaFilter) filter;
            g.setGamma(range(progress, 0.0f, 3.0f));
            mGPUImageView.setFilter(filter);
        } else if (filter instanceof GPUImageHighlightShadowFilter) {
            GPUImageHighlightShadowFilter g = (GPUImageHighlightShadowFilter) filter;
            g.setHighlights(range(progress, 0f, 1.0f));
            mGPUImageView.setFilter(filter);
        } else if (filter instanceof GPUImageHueFilter) {
            GPUImageHueFilter g = (GPUImageHueFilter) filter;
            // Hue receives the raw percentage, 0 to 100, without going through range.
            g.setHue(progress);
            mGPUImageView.setFilter(filter);
        } else if (filter instanceof GPUImageOpacityFilter) {
            GPUImageOpacityFilter g = (GPUImageOpacityFilter) filter;
            g.setOpacity(range(progress, 0f, 1f));
            mGPUImageView.setFilter(filter);
        } else if (filter instanceof GPUImagePosterizeFilter) {
            GPUImagePosterizeFilter g = (GPUImagePosterizeFilter) filter;
            // The cast truncates: 50 maps to 10.5 and becomes 10 levels, 0 gives 1 and 100 gives
            // 20.
            g.setColorLevels((int) range(progress, 1f, 20f));
            mGPUImageView.setFilter(filter);
        } else if (filter instanceof GPUImageRGBFilter) {
            GPUImageRGBFilter l = (GPUImageRGBFilter) filter;
            // For RGB the first slider is blue; green and red come from the second and third
            // sliders.
            l.setBlue(range(progress, 0f, 1.0f));
            mGPUImageView.setFilter(filter);
        } else if (filter instanceof GPUImageSaturationFilter) {
            GPUImageSaturationFilter g = (GPUImageSaturationFilter) filter;
            g.setSaturation(range(progress, 0f, 2f));
            mGPUImageView.setFilter(filter);
        } else if (filter instanceof GPUImageSharpenFilter) {
            GPUImageSharpenFilter g = (GPUImageSharpenFilter) filter;
            g.setSharpness(range(progress, -4.0f, 4.0f));
            mGPUImageView.setFilter(filter);
        } else if (filter instanceof GPUImageBulgeDistortionFilter) {
            GPUImageBulgeDistortionFilter g = (GPUImageBulgeDistortionFilter) filter;
            g.setRadius(range(progress, 0f, 1.0f));
            mGPUImageView.setFilter(filter);
        } else if (filter instanceof GPUImageCartoonFilter) {
            GPUImageCartoonFilter g = (GPUImageCartoonFilter) filter;
            g.setThreshold(range(progress, 0f, 1.0f));
            mGPUImageView.setFilter(filter);
        } else if (filter instanceof GPUImageSobelThresholdFilter) {
            GPUImageSobelThresholdFilter g = (GPUImageSobelThresholdFilter) filter;
            g.setThreshold(range(progress, 0f, 1.0f));
            mGPUImageView.setFilter(filter);
        } else if (filter instanceof GPUImagePixelationFilter) {
            GPUImagePixelationFilter g = (GPUImagePixelationFilter) filter;
            // Pixel size runs from 1 to 30, so 0 percent gives 1 and 50 gives 15.5.
            g.setPixel(range(progress, 1.0f, 30.0f));
            mGPUImageView.setFilter(filter);
        } else if (filter instanceof GPUImageSpashColorFilter) {
            GPUImageSpashColorFilter g = (GPUImageSpashColorFilter) filter;
            g.setRadius(range(progress, 0.01f, 0.5f));
            mGPUImageView.setFilter(filter);
        } else if (filter instanceof GPUImageCrosshatchFilter) {
            GPUImageCrosshatchFilter g = (GPUImageCrosshatchFilter) filter;
            // Spacing and line width share one percentage, so they grow together: 50 gives spacing
            // 0.03 and width 0.003.
            g.setCrossHatchSpacing(range(progress, 0f, 0.06f));
            g.setLineWidth(range(progress, 0f, 0.006f));
            mGPUImageView.setFilter(filter);
        } else if (filter instanceof GPUImageBilateralFilter) {
            GPUImageBilateralFilter g = (GPUImageBilateralFilter) filter;
            // The factor runs from 1 to 20, so 0 percent gives 1 and 100 gives 20.
            g.setDistanceNormalizationFactor(range(progress, 1.0f, 20.0f));
            mGPUImageView.setFilter(filter);
        }
    }


    /**
     * Linear interpolation from start to end by a percentage: (end - start) * p / 100 + start. For
     * p = 25 with 0 and 4 it returns 1.0; start may exceed end for a reversed scale, and p outside
     * 0 to 100 extrapolates past the ends.
     */
    protected float range(int percentage, float start, float end) {
        return (end - start) * percentage / 100.0f + start;
    }

    /**
     * Registers the preview's gesture callbacks; only switchFilter and pressScreen do anything
     * here, the focus and camera callbacks are empty.
     */
    private void initGesture() {
        mGPUImageView.setSwitchFilterListener(new FilterRecoderView.SwitchFilterListener() {
            @Override
            public void switchFilter(int act) {
                // act comes from the preview's swipe handling and is passed through unchanged.
                EditPhoto.this.doSwitchFilter(act);
            }

            @Override
            public void pressScreen() {
                // A press closes the panel and commits the pending values, the same commit Done
                // performs, so tapping the preview keeps the current adjustment.
                EditPhoto.this.findViewById(R.id.rlButtonCancelDone).setVisibility(View.INVISIBLE);
                EditPhoto.this.rlListFilters.setVisibility(View.VISIBLE);
                EditPhoto.this.rlLayoutSetting.setVisibility(View.GONE);
                GPUImageFilter f = EditPhoto.this.mGPUImageView.getFilter();
                f.seekBar1Progress = f.seekBar1ProgressTmp;
                f.seekBar2Progress = f.seekBar2ProgressTmp;
                f.seekBar3Progress = f.seekBar3ProgressTmp;
            }

            @Override
            public void handFocusTo(MotionEvent event) {

            }

            @Override
            public void releaseCamera() {

            }

            @Override
            public void focusLength(int spread, float distance) {

            }
        });
    }

    /**
     * Moves the shared index one step and applies that filter: act 1 steps back and act 2 forward,
     * both wrapping, so with N types index 0 with act 1 gives N - 1, and N - 1 with act 2 gives 0.
     * Any other act keeps the index and reapplies the current filter.
     */
    public synchronized void doSwitchFilter(int act) {
        Log.e("Jump", "=====2");
        switch (act) {
            case 1:
                mCurFilter--;
                if (mCurFilter < 0) {
                    mCurFilter = FilterType.Type.getTypeSize() - 1;
                }
                break;
            case 2:
                mCurFilter++;
                if (mCurFilter > FilterType.Type.getTypeSize() - 1) {
                    mCurFilter = 0;
                }
                break;
        }
        // If the panel is open for the outgoing filter, its pending values are committed before it
        // is replaced, as Done would.
        if (rlLayoutSetting.getVisibility() == View.VISIBLE) {
            GPUImageFilter f = mGPUImageView.getFilter();
            f.seekBar1Progress = f.seekBar1ProgressTmp;
            f.seekBar2Progress = f.seekBar2ProgressTmp;
            f.seekBar3Progress = f.seekBar3ProgressTmp;

            rlLayoutSetting.setVisibility(View.INVISIBLE);
            findViewById(R.id.rlButtonCancelDone).setVisibility(View.INVISIBLE);
            rlListFilters.setVisibility(View.VISIBLE);
        }
        // The wrap above keeps mCurFilter within 0 to N - 1, so the modulo yields the same index.
        int cIndex = mCurFilter % FilterType.Type.getTypeSize();
        Log.e("Video Filter::", "curIndex:" + cIndex + " in " + FilterType.Type.getTypeSize());
        // The name animation starts before the filter is swapped; act also sets the direction it
        // slides.
        doShowFilterName(cIndex, act);


        GPUImageFilter filter = FilterType.Type.getFilter(cIndex).getFilter();
        mGPUImageView.setFilter(filter);

        // Only row visibility is set here; the panel itself stays hidden, and its height is left
        // to displaySetting.
        if (filter.hasAdjust()) {
            switch (filter.settingType()) {
                case 1:
                    findViewById(R.id.rlSeekBar1).setVisibility(View.VISIBLE);
                    findViewById(R.id.rlSeekBar2).setVisibility(View.GONE);
                    findViewById(R.id.rlSeekBar3).setVisibility(View.GONE);
                    break;
                case 2:
                    findViewById(R.id.rlSeekBar1).setVisibility(View.VISIBLE);
                    findViewById(R.id.rlSeekBar2).setVisibility(View.VISIBLE);
                    findViewById(R.id.rlSeekBar3).setVisibility(View.GONE);
                    break;
                case 3:
                    findViewById(R.id.rlSeekBar1).setVisibility(View.VISIBLE);
                    findViewById(R.id.rlSeekBar2).setVisibility(View.VISIBLE);
                    findViewById(R.id.rlSeekBar3).setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // A filter without adjustments still gets the first row made visible; the other rows
            // keep their previous state.
            findViewById(R.id.rlSeekBar1).setVisibility(View.VISIBLE);
        }
        // Scrolls the list to the new entry and hands the list and index to the adapter's
        // changeListState so the list follows swipes.
        recyclerView.getLayoutManager().scrollToPosition(mCurFilter);
        adapter.changeListState(filters, mCurFilter);

        // Syncs the new filter's pending values and slider positions to its committed ones, so
        // opening its panel later starts from the committed state.
        cancelAction(filter);
    }


    /**
     * Copies committed values into pending ones and moves all three sliders to them, whether or
     * not the filter uses them. onItemClick calls it before displaySetting, and doSwitchFilter
     * after each swipe.
     */
    void cancelAction(GPUImageFilter f) {
        f.seekBar1ProgressTmp = f.seekBar1Progress;
        f.seekBar2ProgressTmp = f.seekBar2Progress;
        f.seekBar3ProgressTmp = f.seekBar3Progress;
        ((RangeSeekBar) findViewById(R.id.seekBar1)).setValue(f.seekBar1Progress);
        ((RangeSeekBar) findViewById(R.id.seekBar2)).setValue(f.seekBar2Progress);
        ((RangeSeekBar) findViewById(R.id.seekBar3)).setValue(f.seekBar3Progress);
    }

    //Hiển thị tên filter
    private void doShowFilterName(int cIndex, int act) {
        mCurFilterName.setText(FilterType.Type.getFilter(cIndex).getName());
        AnimatorSet animSet = new AnimatorSet();
        // For act 2 the name slides in from 150 to 0 then out from 0 to -180; for act 1 it enters
        // from -150 to 0 and leaves from 0 to 180. Entry decelerates and exit accelerates.
        ObjectAnimator y0 = ObjectAnimator.ofFloat(mCurFilterName, "translationX", act == 2 ? 150 : 0, act == 2 ? 0 : 180);
        ObjectAnimator y1 = ObjectAnimator.ofFloat(mCurFilterName, "translationX", act == 2 ? 0 : -150, act == 2 ? -180 : 0);
        switch (act) {
            case 1: {
                y1.setInterpolator(new DecelerateInterpolator());
                y0.setInterpolator(new AccelerateInterpolator());
                animSet.play(y0).after(y1);
                break;
            }
            case 2: {
                y0.setInterpolator(new DecelerateInterpolator());
                y1.setInterpolator(new AccelerateInterpolator());
                animSet.play(y1).after(y0);
                break;
            }
        }
        // The name shows only while the set runs and is removed from layout when it ends.
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                EditPhoto.this.mCurFilterName.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                EditPhoto.this.mCurFilterName.setVisibility(View.GONE);
            }
        });
        // AnimatorSet.setDuration gives each child 1200 ms, so entry and exit together take 2400
        // ms.
        animSet.setDuration(1200).start();
    }

    @Override
    public void onPictureSaved(String path) {
        // After a save the success toast shows, the result screen opens, and this screen finishes
        // so Back does not return to the editor.
        Toast.makeText(this,getString(R.string.title_save_image_success),Toast.LENGTH_SHORT).show();
        startActivity(new Intent(EditPhoto.this,ShowEditedImageActivityHome.class));
        finish();
    }

}
