/*
 * Runs a camera screen that shows a live GPU-filtered preview and either records video or saves
 * one filtered frame as a PNG, with camera switching, torch, zoom and up to three sliders that
 * tune the current filter. onCreate places a VideoRecordHolder (preview and recorder) in a
 * container and cross-links it with a VideoControlHolder, which carries the start, stop and switch
 * callbacks that onClick calls. onResume opens the camera, reads its parameters for zoom and
 * flash, and reapplies the filter chosen by the static index VideoRecordHolder.mCurFilter; onPause
 * releases the camera. Slider moves write into a filter's "Tmp" progress fields and apply the
 * value at once; Done copies Tmp into the committed fields, and Cancel reapplies the committed
 * ones. Static flags for the capture mode and the open panels outlive recreate(), which the camera
 * switch relies on to rebuild the screen.
 */
package com.bellavik.camera.filter.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.co.willow.android.ultimate.gpuimage.core_render.VideoRecorderRenderer;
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
import cn.co.willow.android.ultimate.gpuimage.manager.video_recorder.VideoRecordManager;
import cn.co.willow.android.ultimate.gpuimage.utils.CameraUtil;
import cn.co.willow.android.ultimate.gpuimage.utils.LogUtil;

import com.bellavik.camera.filter.R;
import com.bellavik.camera.filter.adapter.VideoLoader;
import com.bellavik.camera.filter.adapter.VideoUser;
import com.bellavik.camera.filter.function_holder.VideoControlHolder;
import com.bellavik.camera.filter.function_holder.VideoRecordHolder;
import com.bellavik.camera.filter.self_defined_filter.FilterType;
import com.bellavik.camera.filter.util.CaptureUtils;
import com.bellavik.camera.filter.util.FileUtil;
import com.bellavik.camera.filter.util.UIUtils;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import java.io.File;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

/**
 * 视频录制页面
 */
public class RecordVideoActivity extends AppCompatActivity implements View.OnClickListener, VideoRecordManager.ISettingAction, OnRangeChangedListener, LoaderManager.LoaderCallbacks<List<VideoUser>> {
    /**
     * Torch state as toggled by the flash button; it starts false in every new instance, including
     * the one made by recreate().
     */
    private boolean isFlashOn = false;
    /**
     * Static, so the values survive recreate(); onCreate reads them to keep the thumbnail, filter
     * button and mode switch hidden when a panel was open. The back and home paths reset both to
     * false.
     */
    public static boolean isShowingFilters, isShowingSetting;
    /**
     * Labels above sliders 1, 2 and 3; showFilterName also writes the current filter's name into
     * tvFilter.
     */
    public TextView tvFilter, tvFilter2, tvFilter3;
    private VideoControlHolder videoControlHolder;

    private ImageButton mBtnFlash, btnCancel, btnDone;
    private ImageView imgHome;
    public ImageView imgShowFilter, imgMyVideos;
    /**
     * Settings panel heights for one, two and three sliders: dp_60, then dp_55 more for each extra
     * slider. For example, if dp_60 resolves to 180 px and dp_55 to 165 px, the heights are 180,
     * 345 and 510 px.
     */
    public int settingH, settingLH, settingXLH;
    public LinearLayout llCamera;
    public RelativeLayout rlRecordLayout, rlListFilters, rlLayoutSetting;
    /**
     * The record bar's and record button's own layout params; their fields (bottomMargin, width,
     * height) are changed in place, and setLayoutParams is not called for these two.
     */
    public RelativeLayout.LayoutParams paramRecordLayout, paramRecordBtn;
    public RangeSeekBar mSeekBar1, mSeekBar2, mSeekBar3, mSeekBarZoom;
    /**
     * Parameters read in onResume once the camera is open; onRangeChanged writes the zoom into
     * this same object and passes it back to the camera. It is null until the first onResume.
     */
    private Camera.Parameters parameters;

    /**
     * Its mRecordManager gives access to the open camera and the current filter, and
     * mRecorderViews runs work on the GL thread.
     */
    public VideoRecordHolder mVideoRecordHolder;//视频录制控制流程的封装
    private FrameLayout mFunctionContainer;//滤镜效果操作面板容器
    private ImageButton mBtnSwitchCamera;//切换摄像头按钮
    private ImageButton mBtnRecordsVideo;//开始或结束录制按钮
    private TextView tvPhoto, tvVideo;

    /**
     * Static capture mode: true records video, false saves a PNG frame. It survives recreate(),
     * and onCreate snaps the mode switch to it with a zero-length animation.
     */
    private static boolean isVideo = true;
    /**
     * Elapsed-realtime milliseconds of the last accepted record press or zoom change; the
     * one-second record debounce and the two-second zoom bar check both read and write it.
     */
    private long lastClickTime = 0;
    /**
     * Slide distance in pixels of the Video/Photo switch, taken from dp_70 in onCreate.
     */
    private int lengthAnimation;

    //latest item for showing thumbnail
    private String lasthVideo = null;
    /**
     * Path of the newest saved photo; written by GetLastPhoto in the background and by the capture
     * task on the GL thread. While null, the thumbnail keeps the default gallery image.
     */
    private String lasthPhoto = null;
    /**
     * Created while the activity is constructed, so it posts to the main thread; it only carries
     * the delayed hiding of the zoom bar.
     */
    private Handler handler = new Handler();

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video);
        // If the GL surface cannot be set up, a toast is shown and the screen closes before any
        // button or listener is wired.
        try {
            initFunctionContainer();
        } catch (Exception e1) {
            Toast.makeText(RecordVideoActivity.this, R.string.no_GL2, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The order matters: the preview holder from initFunctionContainer must exist before
        // initFuncOperatePannel links it to the control holder, and both must be linked before
        // bindControlToRecorder sets callbacks on each.
        initFuncOperatePannel();
        bindControlToRecorder();
        // Looks up the newest saved photo in the background; onResume and the Photo tab read
        // lasthPhoto for the thumbnail, which may still be null if the task has not finished.
        new GetLastPhoto().execute();

        mBtnRecordsVideo = findViewById(R.id.imgRecord);
        mBtnSwitchCamera = findViewById(R.id.imgSwitch);
        mBtnFlash = findViewById(R.id.imgFlash);
        imgMyVideos = findViewById(R.id.imgPreview);
        btnDone = findViewById(R.id.btnDone);
        btnCancel = findViewById(R.id.btnCancel);
        tvFilter = findViewById(R.id.tvFName);
        imgShowFilter = findViewById(R.id.imgShowFilter);
        imgHome = findViewById(R.id.imgHome);
        tvPhoto = findViewById(R.id.tvPhoto);//to photo
        tvVideo = findViewById(R.id.tvVideo);//to video
        llCamera = findViewById(R.id.llCamera);

        tvVideo.setOnClickListener(this);
        tvPhoto.setOnClickListener(this);
        tvVideo.setTypeface(null, Typeface.BOLD);


        rlRecordLayout = findViewById(R.id.rlRecord);
        // Kept so later code can move the record bar and resize the record button by changing
        // these objects.
        paramRecordLayout = (RelativeLayout.LayoutParams) rlRecordLayout.getLayoutParams();
        paramRecordBtn = (RelativeLayout.LayoutParams) mBtnRecordsVideo.getLayoutParams();
        imgHome.setOnClickListener(this);

        mBtnRecordsVideo.setOnClickListener(this);
        mBtnSwitchCamera.setOnClickListener(this);
        mBtnFlash.setOnClickListener(this);
        imgMyVideos.setOnClickListener(this);

        btnDone.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        imgShowFilter.setOnClickListener(this);
        mSeekBar1 = findViewById(R.id.seekBar1);
        mSeekBar1.setOnRangeChangedListener(this);

        tvFilter2 = findViewById(R.id.tvFName2);
        mSeekBar2 = findViewById(R.id.seekBar2);

        tvFilter3 = findViewById(R.id.tvFName3);
        mSeekBar3 = findViewById(R.id.seekBar3);

        mSeekBarZoom = findViewById(R.id.seekbarZoom);

        mSeekBarZoom.setOnRangeChangedListener(this);
        mSeekBar2.setOnRangeChangedListener(this);
        mSeekBar3.setOnRangeChangedListener(this);

        // After recreate() the static panel flags can still be set, so the controls hidden by an
        // open panel are hidden again.
        if (isShowingFilters || isShowingSetting) {
            imgMyVideos.setVisibility(View.INVISIBLE);
            imgShowFilter.setVisibility(View.INVISIBLE);
            llCamera.setVisibility(View.GONE);
        }
        // Starts loader 0; onLoadFinished puts the newest video's thumbnail on imgMyVideos.
        initVideoLoader();
        // Must be read before the mode switch is placed, because both animations move between 0
        // and minus this value.
        lengthAnimation = (int) getResources().getDimension(R.dimen.dp_70);

        // A duration of 0 places the switch at once; its end listener still fires, so the mode
        // toast and label styles are applied here too.
        if (isVideo) {
            moveRightVideo(0);
        } else {
            moveLeftPhoto(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera must be open before its parameters are read just below; initFunctionContainer
        // also opens it during onCreate.
        mVideoRecordHolder.openCamera();

        //打开相机后，获取相关参数
        parameters = mVideoRecordHolder.mRecordManager.mCamera.getParameters();
        // The slider's range equals the camera's zoom steps, so a slider value is used directly as
        // a zoom index.
        mSeekBarZoom.setRange(0, parameters.getMaxZoom());
        mSeekBarZoom.setIndicatorText("Zoom 0%");

        //添加一个输出到滤镜选择界面的接口
        mVideoRecordHolder.mRecordManager.iSettingAction = RecordVideoActivity.this;
        // The flash button is shown only when the camera reports a usable flash mode besides off.
        if (isSupportFlash(mVideoRecordHolder.mRecordManager.mCamera)) {
            mBtnFlash.setVisibility(View.VISIBLE);
        } else {
            mBtnFlash.setVisibility(View.INVISIBLE);
        }
        // Passes the stored filter index to the control holder and then sets the matching filter
        // on the manager, so the preview keeps the selection after a pause or recreate().
        mVideoRecordHolder.jumper.jump(VideoRecordHolder.mCurFilter);

        GPUImageFilter f = FilterType.Type.getFilter(VideoRecordHolder.mCurFilter).getFilter();
        mVideoRecordHolder.mRecordManager.setFilter(f);

        // When width over height is 0.75 or less, the container is shifted left by h * 0.75 - w.
        // Example: 1080 x 2340 gives 0.46; 2340 * 0.75 = 1755, minus 1080 gives a left margin of
        // -675.
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int h = metrics.heightPixels;
        int w = metrics.widthPixels;
        float r = (float) w / h;
        if (r <= 0.75f) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFunctionContainer.getLayoutParams();
            params.leftMargin = -(int) (h * 0.75f - w);
            mFunctionContainer.setLayoutParams(params);
        }

        // In photo mode the thumbnail is rebuilt from the last photo, scaled to 128 x 128.
        if (!isVideo) {
            if (lasthPhoto != null) {
                Bitmap bitmap1 = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(lasthPhoto), 128, 128);
                imgMyVideos.setImageBitmap(bitmap1);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with openCamera in onResume, so the camera is held only while the screen is in
        // front.
        mVideoRecordHolder.releaseCamera();
    }

    @Override
    public void onBackPressed() {
        // With the settings panel open, Back closes it and shows the filter list instead of
        // leaving.
        if (isShowingSetting) {
            hiddenSetting();
            rlListFilters.setVisibility(View.VISIBLE);
        } else {
            if (mVideoRecordHolder != null) {
                // While the recording is not finished, leaving is refused with a toast and nothing
                // else changes.
                if (mVideoRecordHolder.isFinish() == false) {
                    UIUtils.showToastSafe(R.string.exit_unsafe_toast);
                    return;
                } else {//安全退出
                    mFunctionContainer.removeAllViews();
                }

            }
            if (videoControlHolder != null) {
                videoControlHolder.exitAnim();
            }

            // Resets the filter index and both static panel flags so the next instance starts
            // fresh; the home button runs the same steps.
            VideoRecordHolder.mCurFilter = 0;//重置滤镜效果的选择

            isShowingFilters = false;
            isShowingSetting = false;

            startActivity(new Intent(this, MenuActivity.class));
            this.finish();
            // Runs after the menu screen is started and this one is finishing; resetAllFilter is
            // called on FilterType.Type.
            FilterType.Type.resetAllFilter();
        }
    }

    /**
     * Any exception thrown here is caught in onCreate, which shows the no-GL toast and finishes
     * before other views are wired.
     */
    private void initFunctionContainer() {
        mFunctionContainer = findViewById(R.id.cl_function_container);
        mFunctionContainer.setOnClickListener(this);

        mVideoRecordHolder = new VideoRecordHolder(this);
        mFunctionContainer.addView(mVideoRecordHolder.getRootView());
        // Opens the camera while the screen is first built; onResume opens it again after every
        // pause.
        mVideoRecordHolder.openCamera();
    }

    /**
     * Builds the filter list panel, computes the three settings panel heights and links the two
     * holders to each other.
     */
    private void initFuncOperatePannel() {
        rlListFilters = findViewById(R.id.rlListFilters);
        rlLayoutSetting = findViewById(R.id.rlSettingPanel);
        RelativeLayout.LayoutParams paramSetting = (RelativeLayout.LayoutParams) rlLayoutSetting.getLayoutParams();
        settingH = (int) getResources().getDimension(R.dimen.dp_60);
        settingLH = settingH + (int) getResources().getDimension(R.dimen.dp_55);
        settingXLH = settingLH + (int) getResources().getDimension(R.dimen.dp_55);
        videoControlHolder = new VideoControlHolder(this);
        rlListFilters.addView(videoControlHolder.getRootView());
        // Two-way link: the record holder reaches the control holder through jumper, and the
        // control holder reaches the recorder through recordHolder.
        mVideoRecordHolder.jumper = videoControlHolder;
        videoControlHolder.recordHolder = mVideoRecordHolder;
        rlLayoutSetting.setLayoutParams(paramSetting);
        // The settings panel starts invisible and the filter list gone; imgShowFilter brings the
        // list up.
        rlLayoutSetting.setVisibility(View.INVISIBLE);
        rlLayoutSetting.setOnClickListener(this);
        rlListFilters.setVisibility(View.GONE);
    }

    private void bindControlToRecorder() {
        // onStartReady passes false and onStopsReady passes true to switchRecordState with the
        // record button; onRecordFinish registers the file and updates the thumbnail.
        mVideoRecordHolder.setOnRecordStateListener(new VideoRecorderRenderer.OnRecordStateListener() {
            @Override
            public void onStartReady() {
                videoControlHolder.switchRecordState(false, mBtnRecordsVideo);
            }

            @Override
            public void onStopsReady() {
                videoControlHolder.switchRecordState(true, mBtnRecordsVideo);
            }

            @Override
            public void onRecordFinish(final File file) {
                LogUtil.w("Video final Path::" + file.getAbsolutePath());
                // The file is added to the media store first, then its path is kept as the newest
                // video for the Video tab.
                RecordVideoActivity.exportMp4ToGallery(RecordVideoActivity.this, file.getAbsolutePath());

                lasthVideo = file.getAbsolutePath();
                // The thumbnail is built on the calling thread; only the view updates and the
                // toast are posted to the main thread.
                final Bitmap bitmap = CameraUtil.getVideoThumbnailFF(lasthVideo);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imgMyVideos.setBackground(null);
                        imgMyVideos.setBackgroundResource(0);
                        imgMyVideos.setImageBitmap(bitmap);
                        Toast.makeText(RecordVideoActivity.this, getString(R.string.recordSuccess), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        // onClick reaches these through videoControlHolder.mRecordControlCallBack; each forwards
        // to the record holder, and playVideo does nothing.
        videoControlHolder.setOnRecordStateListener(new VideoControlHolder.RecordControlCallBack() {
            @Override
            public void startRecord() {
                mVideoRecordHolder.startRecord();
            }

            @Override
            public void stopRecord() {
                mVideoRecordHolder.stopRecord();
            }

            @Override
            public void switchCamera() {
                mVideoRecordHolder.switchCamera();
            }

            @Override
            public void playVideo() {
            }
        });
    }

    /**
     * 点击视频录制操作以及滤镜效果预览跳转操作监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgShowFilter:
                // Shrinks the record button to dp_50 while the filter list is shown.
                paramRecordBtn.height = (int) getResources().getDimension(R.dimen.dp_50);//when showing filters, reduce
                paramRecordBtn.width = (int) getResources().getDimension(R.dimen.dp_50);//when showing filters, reduce
                rlListFilters.setVisibility(View.VISIBLE);
                imgShowFilter.setVisibility(View.INVISIBLE);
                imgMyVideos.setVisibility(View.INVISIBLE);
                isShowingFilters = true;
                llCamera.setVisibility(View.GONE);
                break;
            case R.id.imgRecord:
                // Presses under 1000 ms after the last accepted one are ignored and do not move
                // lastClickTime. Example: accepted at 5000, a press at 5600 is dropped, and one at
                // 6100 passes since 1100 >= 1000.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if (!isVideo) {
                    // Photo capture runs on the preview's GL thread, where the current EGL context
                    // and its GL object are available to read the frame's pixels.
                    mVideoRecordHolder.mRecorderViews.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            EGL10 egl10 = (EGL10) EGLContext.getEGL();
                            javax.microedition.khronos.egl.EGLContext eglContext = egl10.eglGetCurrentContext();
                            GL10 gl = (GL10) eglContext.getGL();
                            lasthPhoto = CaptureUtils.getImageFilePath();
                            // The bitmap size comes from VideoRecordManager.optimalSize, passed as
                            // height then width; the PNG is written and added to the gallery
                            // before the UI is told.
                            Bitmap bmp = CaptureUtils.createBitmapFromGLSurface(VideoRecordManager.optimalSize.height, VideoRecordManager.optimalSize.width, gl);
                            CaptureUtils.saveAsPngImage(bmp, lasthPhoto);
                            CaptureUtils.exportPngToGallery(RecordVideoActivity.this, lasthPhoto);
                            // The toast and thumbnail are posted to the main thread once the file
                            // is written.
                            RecordVideoActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(RecordVideoActivity.this, RecordVideoActivity.this.getString(R.string.title_save_image_success), Toast.LENGTH_LONG).show();
                                    Bitmap bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(lasthPhoto), 128, 128);
                                    imgMyVideos.setImageBitmap(bitmap);
                                }
                            });
                        }
                    });
                } else {//增加TF卡读取状态的拦截提醒
                    // Recording needs writable external storage; otherwise a toast is shown and
                    // nothing starts.
                    if (!FileUtil.isExternalStorageAvailable() || FileUtil.isExternalStorageReadOnly()) {
                        Toast.makeText(RecordVideoActivity.this, R.string.sdCardError, Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Without a registered callback the press does nothing; otherwise isRecording
                    // picks stop or start.
                    if (videoControlHolder.mRecordControlCallBack != null) {
                        if (videoControlHolder.isRecording) {
                            videoControlHolder.mRecordControlCallBack.stopRecord();
                        } else {
                            videoControlHolder.mRecordControlCallBack.startRecord();
                        }
                    }
                }
                break;
            case R.id.btnCancel:
                // Cancel reapplies the committed seekBar progress values to the filter; the Tmp
                // fields are left as the sliders set them.
                GPUImageFilter f = mVideoRecordHolder.mRecordManager.getFilter();
                adjustFilterEffect(f.seekBar1Progress, f);//cancel
                if (f instanceof GPUImageRGBFilter) {
                    GPUImageRGBFilter rgb = (GPUImageRGBFilter) f;
                    // Green uses a reversed range: progress 25 gives range(25, 1, 0) = 0.75.
                    rgb.setGreen(range(f.seekBar2Progress, 1.0f, 0.0f));
                    rgb.setRed(range(f.seekBar3Progress, 0.0f, 1f));
                    mVideoRecordHolder.mRecordManager.setFilter(f);
                    // RGB and swirl also move the record bar to a dp_15 bottom margin.
                    paramRecordLayout.bottomMargin = (int) getResources().getDimension(R.dimen.dp_15);
                } else if (f instanceof GPUImageCartoonFilter) {
                    GPUImageCartoonFilter cartoon = (GPUImageCartoonFilter) f;
                    cartoon.setQuantizationLevels(range(f.seekBar2Progress, 0.0f, 10.0f));
                    mVideoRecordHolder.mRecordManager.setFilter(f);
                } else if (f instanceof GPUImageBulgeDistortionFilter) {
                    GPUImageBulgeDistortionFilter bulge = (GPUImageBulgeDistortionFilter) f;
                    bulge.setScale(range(f.seekBar2Progress, -1.0f, 1.0f));
                    mVideoRecordHolder.mRecordManager.setFilter(f);
                } else if (f instanceof GPUImageSwirlFilter) {
                    GPUImageSwirlFilter swirl = (GPUImageSwirlFilter) f;
                    swirl.setRadius(range(f.seekBar2Progress, 0.0f, 1f));
                    // The same progress is used for both x and y, so the center moves along the
                    // diagonal: 40 gives (0.4, 0.4).
                    swirl.setCenter(new PointF(range(f.seekBar3Progress, 0.0f, 1f), range(f.seekBar3Progress, 0.0f, 1f)));
                    mVideoRecordHolder.mRecordManager.setFilter(f);
                    paramRecordLayout.bottomMargin = (int) getResources().getDimension(R.dimen.dp_15);
                }
                isShowingSetting = false;
                isShowingFilters = true;
                rlLayoutSetting.setVisibility(View.INVISIBLE);
                rlListFilters.setVisibility(View.VISIBLE);
                findViewById(R.id.rlButtonCancelDone).setVisibility(View.INVISIBLE);
                break;
            case R.id.btnDone:
                // Done commits the slider values by copying the three Tmp fields into the
                // committed ones that Cancel reads.
                GPUImageFilter mf = mVideoRecordHolder.mRecordManager.getFilter();
                mf.seekBar1Progress = mf.seekBar1ProgressTmp;
                mf.seekBar2Progress = mf.seekBar2ProgressTmp;
                mf.seekBar3Progress = mf.seekBar3ProgressTmp;
                isShowingSetting = false;
                isShowingFilters = true;
                rlLayoutSetting.setVisibility(View.INVISIBLE);
                findViewById(R.id.rlButtonCancelDone).setVisibility(View.INVISIBLE);
                rlListFilters.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams paramSetting = (RelativeLayout.LayoutParams) rlLayoutSetting.getLayoutParams();
                // Types 1 to 4 pick the panel height; any other value leaves it as it is. Only
                // type 1 also resets the record bar margin here.
                switch (mf.settingType()) {
                    case 1:
                        paramRecordLayout.bottomMargin = (int) getResources().getDimension(R.dimen.dp_15);
                        paramSetting.height = settingH;
                        rlLayoutSetting.setLayoutParams(paramSetting);
                        break;
                    case 2:
                        paramSetting.height = settingLH;
                        rlLayoutSetting.setLayoutParams(paramSetting);
                        break;
                    case 3:
                        paramSetting.height = settingXLH;
                        rlLayoutSetting.setLayoutParams(paramSetting);
                        break;
                    case 4:
                        paramSetting.height = settingXLH;
                        rlLayoutSetting.setLayoutParams(paramSetting);
                        break;
                }

                // RGB and swirl get the dp_15 record bar margin whatever their setting type.
                if (mf instanceof GPUImageRGBFilter
                        || mf instanceof GPUImageSwirlFilter)
                    paramRecordLayout.bottomMargin = (int) getResources().getDimension(R.dimen.dp_15);

                break;
            case R.id.imgSwitch:
                if (mVideoRecordHolder.isFinish() == false) {
                    UIUtils.showToastSafe(R.string.gonext_unsafe_toast);
                    return;
                }
                // The static camera flag is flipped and the whole screen is rebuilt by recreate();
                // the static mode and panel flags carry over to the new instance. Refused while a
                // recording is not finished.
                VideoRecordManager.isFrontCame = !VideoRecordManager.isFrontCame;
                recreate();
                break;
            case R.id.imgFlash:
                // isFlashOn and the button image change even when the turnLight methods return
                // early or show the no-flash toast.
                if (isFlashOn == false) {
                    isFlashOn = true;
                    turnLightOn(mVideoRecordHolder.mRecordManager.mCamera);
                    mBtnFlash.setBackgroundResource(R.drawable.flash_on);
                } else {
                    isFlashOn = false;
                    turnLightOff(mVideoRecordHolder.mRecordManager.mCamera);
                    mBtnFlash.setBackgroundResource(R.drawable.flash_off);
                }
                break;
            // Same exit steps as Back when no settings panel is open.
            case R.id.imgHome:
                if (mVideoRecordHolder != null) {
                    if (mVideoRecordHolder.isFinish() == false) {
                        UIUtils.showToastSafe(R.string.exit_unsafe_toast);
                        return;
                    } else {//安全退出
                        mFunctionContainer.removeAllViews();
                    }

                }
                if (videoControlHolder != null) {
                    videoControlHolder.exitAnim();
                }

                VideoRecordHolder.mCurFilter = 0;//重置滤镜效果的选择

                isShowingFilters = false;
                isShowingSetting = false;

                startActivity(new Intent(this, MenuActivity.class));
                this.finish();
                FilterType.Type.resetAllFilter();
                break;
            case R.id.imgPreview:
                // In video mode, the recorder views are removed and this screen finishes before
                // the video screen opens; in photo mode the image screen opens and this one stays.
                if (isVideo) {//load last take video to preview
                    if (mVideoRecordHolder != null) {
                        if (mVideoRecordHolder.isFinish() == false) {
                            UIUtils.showToastSafe(R.string.gonext_unsafe_toast);
                            return;
                        } else {   //安全退出
                            mFunctionContainer.removeAllViews();
                        }

                    }
                    if (videoControlHolder != null) {
                        videoControlHolder.exitAnim();
                    }
                    startActivity(new Intent(this, ShowVideoActivityHome.class));
                    this.finish();
                } else {//load last take photo to preview
                    startActivity(new Intent(this, ShowEditedImageActivityHome.class));
                }
                break;
            case R.id.tvVideo:
                // Acts only when leaving photo mode; tapping Video while already in video mode
                // does nothing.
                if (!isVideo) {
                    moveRightVideo(500);
                    // Without a known newest video, the default gallery image is shown.
                    if (lasthVideo != null) {
                        Bitmap videoPreview = CameraUtil.getVideoThumbnailFF(lasthVideo);
                        if (videoPreview != null) {
                            imgMyVideos.setImageBitmap(videoPreview);
                        }
                    } else {
                        imgMyVideos.setImageResource(R.drawable.demo_gallery);
                    }
                }
                break;
            case R.id.tvPhoto:
                // Switching to photo mode is refused while a recording is not finished.
                if (mVideoRecordHolder.isFinish() == false) {
                    UIUtils.showToastSafe(R.string.gonext_unsafe_toast);
                    return;
                }
                if (isVideo) {
                    moveLeftPhoto(500);
                    if (lasthPhoto != null) {
                        Bitmap bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(lasthPhoto), 128, 128);
                        imgMyVideos.setImageBitmap(bitmap);
                    } else {
                        imgMyVideos.setImageResource(R.drawable.demo_gallery);
                    }
                }
                break;
        }
    }

    @Override
    public void displaySetting(final GPUImageFilter f) {
        Log.e("XXXXXXXXXXX", "" + (100 - f.seekBar1ProgressTmp));
        // With either panel open, the record button shrinks to dp_50 and the mode switch is
        // removed from layout.
        if (isShowingFilters || isShowingSetting) {
            paramRecordBtn.height = (int) getResources().getDimension(R.dimen.dp_50);//when showing filters, reduce
            paramRecordBtn.width = (int) getResources().getDimension(R.dimen.dp_50);//when showing filters, reduce
            paramRecordLayout.bottomMargin = (int) getResources().getDimension(R.dimen.dp_15);
            llCamera.setVisibility(View.GONE);
        }
        // Only when isShowingSetting is true does the panel with Cancel and Done replace the
        // filter list.
        if (isShowingSetting) {
            rlLayoutSetting.setVisibility(View.VISIBLE);
            rlListFilters.setVisibility(View.INVISIBLE);
            findViewById(R.id.rlButtonCancelDone).setVisibility(View.VISIBLE);
        }

        RelativeLayout.LayoutParams paramSetting = (RelativeLayout.LayoutParams) rlLayoutSetting.getLayoutParams();
        // RGB maps slider 1 to blue, 2 to green and 3 to red, the same order adjustFilterEffect
        // and onRangeChanged use.
        if (f instanceof GPUImageRGBFilter) {//RGB
            tvFilter3.setText("Red:");
            tvFilter2.setText("Green:");
            tvFilter.setText("Blue:");

            mSeekBar1.setValue(f.seekBar1ProgressTmp);
            mSeekBar2.setValue(f.seekBar2ProgressTmp);
            mSeekBar3.setValue(f.seekBar3ProgressTmp);

        } else if (f instanceof GPUImageSwirlFilter) {
            tvFilter3.setText("Position:");
            tvFilter2.setText("Radius:");
            tvFilter.setText("Angle:");

            mSeekBar1.setValue(f.seekBar1ProgressTmp);
            mSeekBar2.setValue(f.seekBar2ProgressTmp);
            mSeekBar3.setValue(f.seekBar3ProgressTmp);
        } else if (f instanceof GPUImageCartoonFilter) {
            tvFilter2.setText("Level:");
            tvFilter.setText("Threshold:");

            mSeekBar2.setValue(f.seekBar2ProgressTmp);
            mSeekBar1.setValue(f.seekBar1ProgressTmp);
        } else if (f instanceof GPUImageBulgeDistortionFilter) {
            tvFilter2.setText("Distortion:");
            tvFilter.setText("Scale:");

            mSeekBar2.setValue(f.seekBar2ProgressTmp);
            mSeekBar1.setValue(f.seekBar1ProgressTmp);
        } else {
            mSeekBar1.setValue(f.seekBar1ProgressTmp);
        }
        // Same heights as the Done path; type 3 also lifts the record bar to dp_55 while the
        // settings panel is shown.
        switch (f.settingType()) {
            case 1:
                paramRecordLayout.bottomMargin = (int) getResources().getDimension(R.dimen.dp_15);
                paramSetting.height = settingH;
                rlLayoutSetting.setLayoutParams(paramSetting);
                break;
            case 2:
                paramSetting.height = settingLH;
                rlLayoutSetting.setLayoutParams(paramSetting);
                break;
            case 3:
                if (isShowingSetting) {
                    paramRecordLayout.bottomMargin = (int) getResources().getDimension(R.dimen.dp_55);
                }
                paramSetting.height = settingXLH;
                rlLayoutSetting.setLayoutParams(paramSetting);
                break;
            case 4:
                paramSetting.height = settingXLH;
                rlLayoutSetting.setLayoutParams(paramSetting);
                break;
        }
    }

    @Override
    public void hiddenSetting() {
        // Both views become GONE here, while Cancel and Done make them INVISIBLE, which keeps
        // their space in layout.
        isShowingSetting = false;
        rlLayoutSetting.setVisibility(View.GONE);
        findViewById(R.id.rlButtonCancelDone).setVisibility(View.GONE);
    }

    @Override
    public void showFilterName() {
        // Looks up the type for the stored filter index and shows its name in the slider 1 label.
        final FilterType.Type type = FilterType.Type.getFilter(VideoRecordHolder.mCurFilter);
        tvFilter.setText(type.getName());
    }

    @Override
    public void onRangeChanged(RangeSeekBar view, final float leftValue, final float rightValue, boolean isFromUser) {
        // Every slider reports here; the zoom bar first gets its auto-hide handling and then, when
        // the user moved it, the zoom itself.
        if (view.getId() == R.id.seekbarZoom) {

            if (parameters != null && parameters.isZoomSupported()) {
                // Stores whether the latest zoom change came from the user; the delayed task hides
                // the bar only if it is shown and that latest change was not from the user.
                VideoRecordHolder.isFromUserAction = isFromUser;
                // A hide is scheduled only when the previous zoom change or record press was under
                // 2000 ms ago. removeCallbacksAndMessages(null) drops every pending post on this
                // handler, so the newest change restarts the 2000 ms wait: changes at 0 and 500 ms
                // schedule a hide at 2500, and one at 1200 moves it to 3200.
                if (Math.abs(lastClickTime - SystemClock.elapsedRealtime()) < 2000) {
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (VideoRecordHolder.isShowingZoomBar && !VideoRecordHolder.isFromUserAction) {
                                mSeekBarZoom.setVisibility(View.INVISIBLE);
                                Animation alphaAnimation = new AlphaAnimation(1f, 0f);
                                alphaAnimation.setDuration(1000);
                                mSeekBarZoom.startAnimation(alphaAnimation);
                                VideoRecordHolder.isShowingZoomBar = false;

                            }
                        }
                    }, 2000);
                }
                lastClickTime = SystemClock.elapsedRealtime();
            }

        }

        // Changes reported with isFromUser false leave the filter and the Tmp fields unchanged.
        if (isFromUser) {
            GPUImageFilter f = mVideoRecordHolder.mRecordManager.getFilter();
            switch (view.getId()) {
                case R.id.seekBar1:
                    mSeekBar1.setIndicatorText((int) leftValue + "%");
                    // Only the Tmp field changes; Done commits it and Cancel goes back to the
                    // committed value.
                    f.seekBar1ProgressTmp = (int) leftValue;
                    // The value is cast to int, so 42.7 becomes 42 before mapping.
                    adjustFilterEffect((int) leftValue, f);
                    Log.e("SB1", "" + (int) leftValue);
                    break;
                case R.id.seekBar2:
                    Log.e("SB2", "" + (int) leftValue);
                    mSeekBar2.setIndicatorText((int) leftValue + "%");
                    f.seekBar2ProgressTmp = (int) leftValue;
                    if (f instanceof GPUImageRGBFilter) {
                        GPUImageRGBFilter rgb = (GPUImageRGBFilter) f;
                        // Reversed range: 0 gives full green 1.0, 100 gives 0.0.
                        rgb.setGreen(range((int) leftValue, 1.0f, 0.0f));
                        mVideoRecordHolder.mRecordManager.setFilter(f);
                    } else if (f instanceof GPUImageCartoonFilter) {
                        GPUImageCartoonFilter cartoon = (GPUImageCartoonFilter) f;
                        // Maps to 0 to 10 quantization levels: 40 gives 4.0.
                        cartoon.setQuantizationLevels(range((int) leftValue, 0.0f, 10.0f));
                        mVideoRecordHolder.mRecordManager.setFilter(f);
                    } else if (f instanceof GPUImageBulgeDistortionFilter) {
                        GPUImageBulgeDistortionFilter bulge = (GPUImageBulgeDistortionFilter) f;
                        // Maps to a scale from -1 to 1: 75 gives 0.5.
                        bulge.setScale(range((int) leftValue, -1.0f, 1.0f));
                        mVideoRecordHolder.mRecordManager.setFilter(f);
                    } else if (f instanceof GPUImageSwirlFilter) {
                        GPUImageSwirlFilter swirl = (GPUImageSwirlFilter) f;
                        swirl.setRadius(range((int) leftValue, 0.0f, 1f));
                        mVideoRecordHolder.mRecordManager.setFilter(f);
                    }
                    break;
                case R.id.seekBar3:
                    Log.e("SB3", "" + (int) leftValue);
                    mSeekBar3.setIndicatorText((int) leftValue + "%");
                    f.seekBar3ProgressTmp = (int) leftValue;
                    if (f instanceof GPUImageRGBFilter) {
                        GPUImageRGBFilter rgb = (GPUImageRGBFilter) f;
                        rgb.setRed(range((int) leftValue, 0.0f, 1f));
                        mVideoRecordHolder.mRecordManager.setFilter(f);
                    } else if (f instanceof GPUImageSwirlFilter) {
                        GPUImageSwirlFilter swirl = (GPUImageSwirlFilter) f;
                        // Both coordinates share the value, as in the Cancel path.
                        swirl.setCenter(new PointF(range((int) leftValue, 0.0f, 1f), range((int) leftValue, 0.0f, 1f)));
                        mVideoRecordHolder.mRecordManager.setFilter(f);
                    }
                    break;
                case R.id.seekbarZoom:
                    if (parameters.isZoomSupported()) {
                        final int maxZoom = parameters.getMaxZoom();
                        final int zoom = (int) leftValue;
                        Log.e("SB1", "max zoom " + maxZoom);
                        // Zoom is applied for 0 <= zoom <= maxZoom. Example: maxZoom 30 and
                        // slider 15 gives 50 %.
                        if (zoom >= 0 && zoom <= maxZoom) {
                            parameters.setZoom(zoom);
                            mVideoRecordHolder.mRecordManager.mCamera.setParameters(parameters);
                        }
                        // Float division then truncation: zoom 7 of 30 gives 23.33 and shows 23.
                        // With a maxZoom of 0, 0f / 0f is NaN and the int cast gives 0.
                        final int percent = (int) ((float) zoom / (float) maxZoom * 100);
                        mSeekBarZoom.setIndicatorText("Zoom " + percent + " %");
                    }
                    break;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }

    /**
     * Linear map of a 0 to 100 percentage onto start..end; start may be above end for a reversed
     * scale. Example: range(25, 1, 0) = (0 - 1) * 25 / 100 + 1 = 0.75. Inputs outside 0 to 100
     * extrapolate past the ends.
     */
    protected float range(final int percentage, final float start, final float end) {
        return (end - start) * percentage / 100.0f + start;
    }

    /**
     * Applies slider 1's parameter for the filter's type. The checks run in the order shown and
     * only the first match applies; a filter matching none is neither changed nor set again on the
     * manager.
     */
    private void adjustFilterEffect(final int percentage, final GPUImageFilter mReqFilter) {
        if (mReqFilter instanceof GPUImageVignetteFilter) {
            GPUImageVignetteFilter vignette = (GPUImageVignetteFilter) mReqFilter;
            vignette.setVignetteStart(range(percentage, 0.0f, 0.75f));
            mVideoRecordHolder.mRecordManager.setFilter(mReqFilter);
        } else if (mReqFilter instanceof GPUImageSwirlFilter) {
            GPUImageSwirlFilter swirl = (GPUImageSwirlFilter) mReqFilter;
            swirl.setAngle(range(percentage, 0.0f, 1.0f));
            mVideoRecordHolder.mRecordManager.setFilter(mReqFilter);
        } else if (mReqFilter instanceof GPUImageSphereRefractionFilter) {
            GPUImageSphereRefractionFilter sphereRefractionFilter = (GPUImageSphereRefractionFilter) mReqFilter;
            sphereRefractionFilter.setRadius(range(percentage, 0.0f, 1.0f));
            mVideoRecordHolder.mRecordManager.setFilter(mReqFilter);
        } else if (mReqFilter instanceof GPUImageGlassSphereFilter) {
            GPUImageGlassSphereFilter glassSphereFilter = (GPUImageGlassSphereFilter) mReqFilter;
            glassSphereFilter.setRadius(range(percentage, 0.0f, 1f));
            mVideoRecordHolder.mRecordManager.setFilter(mReqFilter);
        } else if (mReqFilter instanceof GPUImageBrightnessFilter) {
            GPUImageBrightnessFilter gpuImageBrightnessFilter = (GPUImageBrightnessFilter) mReqFilter;
            gpuImageBrightnessFilter.setBrightness(range(percentage, -1.0f, 1.0f));
            mVideoRecordHolder.mRecordManager.setFilter(mReqFilter);
        } else if (mReqFilter instanceof GPUImageContrastFilter) {
            GPUImageContrastFilter contrastFilter = (GPUImageContrastFilter) mReqFilter;
            contrastFilter.setContrast(range(percentage, 0.0f, 4f));
            mVideoRecordHolder.mRecordManager.setFilter(mReqFilter);
        } else if (mReqFilter instanceof GPUImageExposureFilter) {
            GPUImageExposureFilter exposureFilter = (GPUImageExposureFilter) mReqFilter;
            exposureFilter.setExposure(range(percentage, -5.0f, 5.0f));
            mVideoRecordHolder.mRecordManager.setFilter(mReqFilter);
        } else if (mReqFilter instanceof GPUImageGammaFilter) {
            GPUImageGammaFilter gpuImageGammaFilter = (GPUImageGammaFilter) mReqFilter;
            gpuImageGammaFilter.setGamma(range(percentage, 0.0f, 3.0f));
            mVideoRecordHolder.mRecordManager.setFilter(mReqFilter);
        } else if (mReqFilter instanceof GPUImageHighlightShadowFilter) {
            GPUImageHighlightShadowFilter gpuImageHighlightShadowFilter = (GPUImageHighlightShadowFilter) mReqFilter;
            gpuImageHighlightShadowFilter.setHighlights(range(percentage, 0.0f, 1.0f));
            mVideoRecordHolder.mRecordManager.setFilter(mReqFilter);
        } else if (mReqFilter instanceof GPUImageHueFilter) {
            GPUImageHueFilter hueFilter = (GPUImageHueFilter) mReqFilter;
            // The raw percentage is passed with no mapping, so 50 sets a hue of 50.
            hueFilter.setHue(percentage);
            mVideoRecordHolder.mRecordManager.setFilter(mReqFilter);
        } else if (mReqFilter instanceof GPUImageOpacityFilter) {
            GPUImageOpacityFilter opacityFilter = (GPUImageOpacityFilter) mReqFilter;
            opacityFilter.setOpacity(range(percentage, 0.0f, 1.0f));
            mVideoRecordHolder.mRecordManager.setFilter(mReqFilter);
        } else if (mReqFilter instanceof GPUImagePosterizeFilter) {
            GPUImagePosterizeFilter posterizeFilter = (GPUImagePosterizeFilter) mReqFilter;
            // Maps to 1 to 20 and truncates: 50 gives 10.5, set as 10.
            posterizeFilter.setColorLevels((int) range(percentage, 1.0f, 20f));
            mVideoRecordHolder.mRecordManager.setFilter(mReqFilter);
        } else if (mReqFilter instanceof GPUImageRGBFilter) {
            GPUImageRGBFilter rgbFilter = (GPUImageRGBFilter) mReqFilter;
            rgbFilter.setBlue(range(percentage, 0.0f, 1f));
            mVideoRecordHolder.mRecordManager.setFilter(mReqFilter);
        } else if (mReqFilter instanceof GPUImageSaturationFilter) {
            GPUImageSaturationFilter saturationFilter = (GPUImageSaturationFilter) mReqFilter;
            saturationFilter.setSaturation(range(percentage, 0.0f, 2f));
            mVideoRecordHolder.mRecordManager.setFilter(mReqFilter);
        } else if (mReqFilter instanceof GPUImageSharpenFilter) {
            GPUImageSharpenFilter sharpenFilter = (GPUImageSharpenFilter) mReqFilter;
            sharpenFilter.setSharpness(range(percentage, -4.0f, 4f));
            mVideoRecordHolder.mRecordManager.setFilter(mReqFilter);
        } else if (mReqFilter instanceof GPUImageBulgeDistortionFilter) {
            GPUImageBulgeDistortionFilter bulgeDistortionFilter = (GPUImageBulgeDistortionFilter) mReqFilter;
            bulgeDistortionFilter.setRadius(range(percentage, 0.0f, 1f));
            mVideoRecordHolder.mRecordManager.setFilter(mReqFilter);
        } else if (mReqFilter instanceof GPUImageCartoonFilter) {
            GPUImageCartoonFilter cartoonFilter = (GPUImageCartoonFilter) mReqFilter;
            cartoonFilter.setThreshold(range(percentage, 0.0f, 1f));
            mVideoRecordHolder.mRecordManager.setFilter(mReqFilter);
        } else if (mReqFilter instanceof GPUImageSobelThresholdFilter) {
            GPUImageSobelThresholdFilter sobelThresholdFilter = (GPUImageSobelThresholdFilter) mReqFilter;
            sobelThresholdFilter.setThreshold(range(percentage, 0.0f, 1f));
            mVideoRecordHolder.mRecordManager.setFilter(mReqFilter);
        } else if (mReqFilter instanceof GPUImagePixelationFilter) {
            GPUImagePixelationFilter pixelationFilter = (GPUImagePixelationFilter) mReqFilter;
            // Maps to a pixel size from 1 to 30: 50 gives 15.5.
            pixelationFilter.setPixel(range(percentage, 1.0f, 30.0f));
            mVideoRecordHolder.mRecordManager.setFilter(mReqFilter);
        } else if (mReqFilter instanceof GPUImageSpashColorFilter) {
            GPUImageSpashColorFilter splash = (GPUImageSpashColorFilter) mReqFilter;
            splash.setRadius(range(percentage, 0.01f, 0.5f));
            mVideoRecordHolder.mRecordManager.setFilter(mReqFilter);
        } else if (mReqFilter instanceof GPUImageCrosshatchFilter) {
            GPUImageCrosshatchFilter crosshatch = (GPUImageCrosshatchFilter) mReqFilter;
            // Spacing and line width come from the same percentage: 50 gives 0.03 and 0.003.
            crosshatch.setCrossHatchSpacing(range(percentage, 0.0f, 0.06f));
            crosshatch.setLineWidth(range(percentage, 0.0f, 0.006f));
            mVideoRecordHolder.mRecordManager.setFilter(mReqFilter);
        } else if (mReqFilter instanceof GPUImageBilateralFilter) {
            GPUImageBilateralFilter bilateralFilter = (GPUImageBilateralFilter) mReqFilter;
            // Maps to a factor from 1 to 20: 50 gives 10.5.
            bilateralFilter.setDistanceNormalizationFactor(range(percentage, 1.0f, 20.0f));
            mVideoRecordHolder.mRecordManager.setFilter(mReqFilter);
        }
    }

    //操作摄像头开闪光灯
    private void turnLightOn(Camera mCamera) {
        // Unlike the later early returns, a missing camera shows a toast.
        if (mCamera == null) {
            Toast.makeText(RecordVideoActivity.this, R.string.no_cam, Toast.LENGTH_LONG).show();
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters == null) {
            return;
        }
        List<String> flashModes = parameters.getSupportedFlashModes();
        // Check if camera flash exists
        if (flashModes == null) {
            return;
        }
        String flashMode = parameters.getFlashMode();

        // Nothing happens when the torch is already on; the toast appears only when torch mode is
        // not listed.
        if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
            // Turn on the flash
            if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(parameters);
            } else {
                Toast.makeText(RecordVideoActivity.this, R.string.no_Flash, Toast.LENGTH_LONG).show();
            }
        }
    }

    //关闭闪光灯
    private void turnLightOff(Camera mCamera) {
        // Sets the mode to off only when it is not off yet and off is a listed mode; null
        // parameters or modes return silently.
        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters == null) {
            return;
        }
        List<String> flashModes = parameters.getSupportedFlashModes();
        String flashMode = parameters.getFlashMode();
        // Check if camera flash exists
        if (flashModes == null) {
            return;
        }
        if (!Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
            // Turn off the flash
            if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(parameters);
            } else {
                Toast.makeText(RecordVideoActivity.this, R.string.no_Flash, Toast.LENGTH_LONG).show();
            }
        }
    }

    //support flash
    @SuppressWarnings("deprecation")
    public boolean isSupportFlash(Camera camera) {
        // Returns false for a null camera, a null current flash mode, a null or empty mode list,
        // or a list holding only off.
        if (camera == null)
            return false;
        Camera.Parameters pm = camera.getParameters();
        // check if flash is supported
        if (pm.getFlashMode() == null) {
            return false;
        }
        List<String> supportedFlashModes = pm.getSupportedFlashModes();
        if (supportedFlashModes == null || supportedFlashModes.isEmpty() || (supportedFlashModes.size() == 1 && supportedFlashModes.get(0).equals(Camera.Parameters.FLASH_MODE_OFF))) {
            return false;
        }
        return true;
    }

    //export mp4 to gallery
    public static void exportMp4ToGallery(Context context, String filePath) {
        final ContentValues values = new ContentValues(3);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.MediaColumns.DATA, filePath);
        values.put(MediaStore.Video.Media.ARTIST, context.getString(R.string.app_name));
        final ContentResolver resolver = context.getContentResolver();
        resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
    }

    //  show last loader preview video from database
    @Override
    @NonNull
    public Loader<List<VideoUser>> onCreateLoader(int i, @Nullable Bundle bundle) {
        // Loader id 0 always builds a VideoLoader; the id and Bundle are not used.
        return new VideoLoader(this);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<VideoUser>> loader, List<VideoUser> videoUsers) {
        // The first entry of the loaded list is taken as the newest video; an empty list brings
        // back the default gallery image.
        if (videoUsers.size() > 0) {
            lasthVideo = videoUsers.get(0).getVideoPath();
            Bitmap videoPreview = CameraUtil.getVideoThumbnailFF(lasthVideo);
            if (videoPreview != null) {
                imgMyVideos.setImageBitmap(videoPreview);
            }
        } else {
            imgMyVideos.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.demo_gallery));
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<VideoUser>> loader) {

    }

    private void initVideoLoader() {
        // initLoader runs only when loader 0 already exists, and restartLoader runs in every case,
        // so each onCreate starts a new load.
        Loader loader = getSupportLoaderManager().getLoader(0);
        if (loader != null) {
            getSupportLoaderManager().initLoader(0, null, this);
        }
        getSupportLoaderManager().restartLoader(0, null, this);
    }


    //switch to video mode
    private void moveRightVideo(final int time) {
        // Slides the mode switch from -lengthAnimation back to 0 over the given milliseconds;
        // labels, button image and toast change only when the animation ends.
        ValueAnimator anim = ValueAnimator.ofFloat(-lengthAnimation, 0);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(time);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float currentTranslation = (float) valueAnimator.getAnimatedValue();
                llCamera.setTranslationX(currentTranslation);
            }
        });
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Toast.makeText(RecordVideoActivity.this, getString(R.string.txtVideoMode), Toast.LENGTH_SHORT).show();
                tvVideo.setTypeface(null, Typeface.BOLD);
                tvPhoto.setTypeface(null, Typeface.NORMAL);
                mBtnRecordsVideo.setBackgroundResource(R.drawable.record);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        anim.start();
        // The mode flag is set at once, right after start, so a record press during the slide
        // already uses the new mode.
        isVideo = true;
    }

    private void moveLeftPhoto(final int time) {
        // The recorder's timer is hidden as soon as photo mode is chosen, before the slide.
        mVideoRecordHolder.mRecorderTimer.setVisibility(View.INVISIBLE);
        // Mirror of moveRightVideo: slides from 0 to -lengthAnimation and sets isVideo false at
        // once.
        ValueAnimator anim = ValueAnimator.ofFloat(0, -lengthAnimation);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(time);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float currentTranslation = (float) valueAnimator.getAnimatedValue();
                llCamera.setTranslationX(currentTranslation);
            }
        });
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                tvPhoto.setTypeface(null, Typeface.BOLD);
                tvVideo.setTypeface(null, Typeface.NORMAL);
                mBtnRecordsVideo.setBackgroundResource(R.drawable.takephoto);
                Toast.makeText(RecordVideoActivity.this, getString(R.string.txtPhotoMode), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        anim.start();
        isVideo = false;
    }

    /**
     * Background task that finds the newest image in the media store whose path matches the LIKE
     * pattern, sorted by date added with a limit in the sort clause, and stores its path in
     * lasthPhoto.
     */
    class GetLastPhoto extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            String[] storeImages = {MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns._ID};
            Cursor img_cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, storeImages, MediaStore.Images.Media.DATA + " like?", new String[]{"%/CW_VideoFilter%"}, MediaStore.Images.Media.DATE_ADDED + " DESC Limit 1");
            try {
                // With the limit of 1 the loop runs at most once; with more rows the last row read
                // would win.
                if (img_cursor.moveToFirst()) {
                    do {
                        lasthPhoto = img_cursor.getString(img_cursor.getColumnIndex(storeImages[0]));
                    } while (img_cursor.moveToNext());
                }
            } catch (NullPointerException e) {
                lasthPhoto = null;
            }

            if (img_cursor != null) {
                img_cursor.close();
            }
            return null;
        }
    }
}
