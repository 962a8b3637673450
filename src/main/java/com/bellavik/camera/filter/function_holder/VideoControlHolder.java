/*
 * Builds the horizontal filter picker of the recording screen and keeps it in step with a
 * VideoRecordHolder. initView lists one FilterBean per FilterType.Type, with the first one
 * preselected. A tap reaches onItemClick, which stores the index in the static
 * VideoRecordHolder.mCurFilter and applies it through recordHolder. For adjustable filters it also
 * opens the settings panel of the hosting RecordVideoActivity. Changes from the record side arrive
 * through jump, which scrolls and reselects the list. recordHolder must be assigned before either
 * path runs, and the hosting activity must be a RecordVideoActivity.
 */
package com.bellavik.camera.filter.function_holder;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;

import cn.co.willow.android.ultimate.gpuimage.core_render_filter.GPUImageFilter;

import com.bellavik.camera.filter.R;
import com.bellavik.camera.filter.activity.RecordVideoActivity;
import com.bellavik.camera.filter.adapter.FilterBean;
import com.bellavik.camera.filter.adapter.MyRecyclerViewAdapter;
import com.bellavik.camera.filter.self_defined_filter.FilterType;
import com.bellavik.camera.filter.util.UIUtils;

import java.util.ArrayList;

public class VideoControlHolder extends BaseHolder implements View.OnClickListener,
        MyRecyclerViewAdapter.ItemClickListener, VideoRecordHolder.JumpRecyler {


    private MyRecyclerViewAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Set by switchRecordState before the button image is swapped.
     */
    public boolean isRecording;
    ArrayList<FilterBean> filters;
    public RecordControlCallBack mRecordControlCallBack;
    /**
     * Assigned by the owner; onItemClick and jump call it without a null check.
     */
    public VideoRecordHolder recordHolder;

    public VideoControlHolder(Activity activity) {
        super(activity);
        initWhenConstruct();
    }

    @Override
    protected void clearAllResource() {
    }

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.holder_video_controller, null);

        filters = new ArrayList<>();
        FilterType.Type[] types = FilterType.Type.values();
        for (FilterType.Type type : types) {
            FilterBean bean = new FilterBean(type.getResID(), type.getName(), false, type.getFilter().hasAdjust());
            filters.add(bean);
        }
        // The first filter starts as the selected entry in the list.
        filters.get(0).isSelected = true;
        recyclerView = view.findViewById(R.id.rvAnimals);
        // set up the RecyclerView
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(horizontalLayoutManager);
        adapter = new MyRecyclerViewAdapter(context, filters);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            default:
                break;
        }
    }

    public interface RecordControlCallBack {
        void switchCamera();

        void startRecord();

        void stopRecord();

        void playVideo();
    }

    /**
     * Stores the state at once but changes the button background on the main thread, so it can be
     * called from a thread other than the UI thread.
     */
    public void switchRecordState(final boolean isRecording, final ImageButton img) {
        this.isRecording = isRecording;
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                if (isRecording) {
                    img.setBackgroundResource(R.drawable.stop);
                } else {
                    img.setBackgroundResource(R.drawable.record);
                }
            }
        });
    }

    public void enterAnim() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        // Fades in from fully transparent to opaque over 1500 ms.
        alphaAnimation.setDuration(1500);
        view.setAnimation(alphaAnimation);
        view.setVisibility(View.VISIBLE);
        view.animate();
    }

    public void exitAnim() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);

        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the view only after the fade ends, so it stays visible during the
                // animation. INVISIBLE keeps its layout space.
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        alphaAnimation.setDuration(1500);
        view.startAnimation(alphaAnimation);
        view.animate();
    }

    @Override
    public void onItemClick(View view, int position) {

        // This static field is shared with VideoRecordHolder.
        VideoRecordHolder.mCurFilter = position;
        FilterType.Type filterType = FilterType.Type.getFilter(position);
        GPUImageFilter filter = filterType.getFilter();
        recordHolder.jumToFilter(position);
        if (filter.hasAdjust()) {
            // Adjustable filters open their settings only when the list entry is already marked
            // selected; otherwise only the filter change above applies.
            if (!filters.get(position).isSelected) return;
            ((RecordVideoActivity) context).rlLayoutSetting.setVisibility(View.VISIBLE);
            ((RecordVideoActivity) context).findViewById(R.id.rlButtonCancelDone).setVisibility(View.VISIBLE);
            // Static flags on the activity record that the settings panel, not the filter list, is
            // now showing.
            RecordVideoActivity.isShowingFilters = false;
            RecordVideoActivity.isShowingSetting = true;
            ((RecordVideoActivity) context).findViewById(R.id.rlListFilters).setVisibility(View.INVISIBLE);
            // Settings type 3 moves the record layout up by the dp_55 dimension as its bottom
            // margin.
            if (filter.settingType() == 3) {
                //hack ui
                ((RecordVideoActivity) context).paramRecordLayout.bottomMargin = (int) context.getResources().getDimension(R.dimen.dp_55);
            }
        }
    }

    @Override
    public void jump(int position) {
        VideoRecordHolder.mCurFilter = position;
        recyclerView.getLayoutManager().scrollToPosition(position);
        // Moves the selection marks in the list to the new position.
        adapter.changeListState(filters, position);

        Log.e("Scrool", "" + position);
        // Also applies the filter, as onItemClick does.
        recordHolder.jumToFilter(position);
    }

    public void setOnRecordStateListener(RecordControlCallBack listener) {
        // A null listener is ignored, and the previous one is kept.
        if (listener != null) {
            this.mRecordControlCallBack = listener;
        }
    }
}
