/*
 * Shows recorded videos in a RecyclerView. Each cell loads a thumbnail from the video path with
 * Glide and shows the duration as mm:ss. The adapter shares its VideoUser list with callers:
 * setVideos stores the given list itself and getList returns it, so selection flags set here are
 * visible to the owner. Taps go through the view holder. In multi-select mode they toggle the
 * item's flag and the adapter's selection count; otherwise they are passed to the
 * ItemClickListener. Callers switch modes and reset the count through the setters at the bottom.
 */
package com.bellavik.camera.filter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bellavik.camera.filter.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.UserVideoViewHolder> {

    private ItemClickListener mItemClickListener;
    private Context mContext;
    private List<VideoUser> mList;
    /**
     * Selection mode: while true, taps toggle selection instead of reaching the listener.
     */
    private boolean mIsMultiSelect = false;
    /**
     * Running count of selected items, changed by one per toggle. It is not recomputed from the
     * list, so callers that clear the flags must also reset it with setNumberSelected.
     */
    private int mNumberSelected = 0;


    public VideoAdapter(Context context, ItemClickListener listener) {
        mContext = context;
        mList = new ArrayList<>();
        mItemClickListener = listener;
    }

    /**
     * Keeps the caller's list object rather than a copy, then redraws every row.
     */
    public void setVideos(List<VideoUser> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public List<VideoUser> getList () {
        return mList;
    }

    @NonNull
    @Override
    public UserVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_user, parent, false);
        return new UserVideoViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull UserVideoViewHolder holder, int position) {
        holder.bindView(mList.get(position));
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty, so no rows are shown after setVideos(null).
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Gives every position its own view type, so a recycled holder is reused only for the same
        // position.
        return position;
    }

    public void deleteVideo(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Only notifies; meant for callers that already removed the entry from the list obtained with
     * getList.
     */
    public void notifyItemRemove(int position) {
        notifyItemRemoved(position);
    }

    public void updateVideo(int position, String title, String path) {
        mList.get(position).setVideoName(title);
        mList.get(position).setVideoPath(path);
        notifyDataSetChanged();
    }

    public void updateVideo(int position, String title) {
        mList.get(position).setVideoName(title);
        notifyDataSetChanged();
    }

    /**
     * Formats milliseconds as zero-padded minutes and leftover seconds. For 125000 ms the minutes
     * are 2 and the seconds 125 - 120 = 5, giving "02:05". Minutes are not folded into hours, so
     * 3900000 ms gives "65:00".
     */
    private String convertTime(long duration) {
        try {
            return String.format(Locale.US, "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration),
                    TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(duration)));
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    public class UserVideoViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageViewThumnail;
        private ImageView mImageViewTick;
        private RelativeLayout mRelativeLayout;
        private TextView mTextDuration;

        public UserVideoViewHolder(View itemView, final ItemClickListener itemClickListener) {
            super(itemView);
            mRelativeLayout = itemView.findViewById(R.id.relativeLayout);
            mImageViewThumnail = itemView.findViewById(R.id.imageViewThumnail);
            mTextDuration = itemView.findViewById(R.id.textDuration);
            mImageViewTick = itemView.findViewById(R.id.imageViewTick);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it matches the item shown now even
                    // after insertions or removals.
                    int pos = getLayoutPosition();
                    VideoUser videoUser = mList.get(pos);
                    // The overlay and tick are updated here directly instead of through a rebind,
                    // which keeps them in step with the flag just changed.
                    if (mIsMultiSelect) {
                        if (videoUser.getIsSeleted()) {
                            videoUser.setIsSeleted(false);
                            mNumberSelected--;
                            mRelativeLayout.setVisibility(View.INVISIBLE);
                            mImageViewTick.setVisibility(View.INVISIBLE);
                        } else {
                            videoUser.setIsSeleted(true);
                            mNumberSelected++;
                            mRelativeLayout.setVisibility(View.VISIBLE);
                            mImageViewTick.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Outside selection mode, the tap goes to the listener with the position,
                        // the item and its tick view.
                        itemClickListener.onClickListener(pos, videoUser, mImageViewTick);

                    }

                }
            });

        }

        public void bindView(final VideoUser videoUser) {
            Glide.with(mContext).load(videoUser.getVideoPath()).into(mImageViewThumnail);
            mTextDuration.setText(convertTime(videoUser.getDuration()));
            // Both branches set visibility because a holder can be rebound after the flag changes
            // and must not keep the old overlay state.
            if (videoUser.getIsSeleted()) {
                mImageViewTick.setVisibility(View.VISIBLE);
                mRelativeLayout.setVisibility(View.VISIBLE);
            } else {
                mImageViewTick.setVisibility(View.INVISIBLE);
                mRelativeLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    public interface ItemClickListener {
        void onClickListener(int position, VideoUser videoUser,  View view);
    }

    public boolean getIsMultySelected() {
        return mIsMultiSelect;
    }

    public void setIsMultySelected(boolean isMultySelected) {
        mIsMultiSelect = isMultySelected;
    }

    public int getNumberSelected() {
        return mNumberSelected;
    }

    public void setNumberSelected(int numberSelected) {
        mNumberSelected = numberSelected;
    }
}
