/*
 * Shows a grid of ImageUser thumbnails loaded with Glide and, on a tap, either toggles the item's
 * selection or reports the tap to a listener. setImages replaces the list by reference and getList
 * hands back that same list, so selection flags set here are visible to callers. In multi-select
 * mode a tap flips the item's flag, adjusts mNumberSelected and shows or hides the tick and
 * overlay directly on the holder. Otherwise the tap goes to ItemClickListener together with the
 * tick view. When a row is reused, bindView redraws the overlay from the stored flag.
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

import com.bumptech.glide.Glide;
import com.bellavik.camera.filter.R;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageUserViewHolder> {

    private Context mContext;
    private List<ImageUser> mList;
    private ItemClickListener mItemClickListener;
    private boolean mIsMultiSelect = false;
    private boolean mIsSelectToCollage = false;
    /**
     * Count of items switched on while multi-select is active. Only taps and setNumberSelected
     * change it, so clearing ImageUser flags elsewhere leaves it unchanged.
     */
    private int mNumberSelected = 0;

    public ImageAdapter(Context context, ItemClickListener itemClickListener) {
        mContext = context;
        mList = new ArrayList<>();
        mItemClickListener = itemClickListener;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes the caller makes to it
     * appear after the next notify.
     */
    public void setImages(List<ImageUser> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public List<ImageUser> getList() {
        return mList;
    }

    @NonNull
    @Override
    public ImageUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_user, parent, false);
        return new ImageUserViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageUserViewHolder holder, int position) {
        holder.bindView(mList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list passed to setImages counts as empty.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Removes the item from the same list object the caller may hold, then animates only that row.
     */
    public void deleteImage(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
    }

    public void notifyItemRemove(int position) {
        notifyItemRemoved(position);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public boolean getIsMultySelected() {
        return mIsMultiSelect;
    }

    public void setIsMultySelected(boolean isMultiSelect) {
        mIsMultiSelect = isMultiSelect;
    }

    public int getNumberSelected() {
        return mNumberSelected;
    }

    public void setNumberSelected(int n) {
        mNumberSelected = n;
    }

    public void setIsSelectToCollage() {
        mIsSelectToCollage = true;
    }

    public class ImageUserViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;
        private ImageView mImageViewTick;
        private RelativeLayout mRelativeLayout;

        public ImageUserViewHolder(View itemView, final ItemClickListener itemClickListener) {
            super(itemView);
            mRelativeLayout = itemView.findViewById(R.id.relativeLayout);
            mImageView = itemView.findViewById(R.id.imageView);
            mImageViewTick = itemView.findViewById(R.id.imageViewTick);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position indexes mList directly, so the list and the drawn rows
                    // must agree when the tap arrives.
                    int position = getLayoutPosition();
                    ImageUser imageUser = mList.get(position);
                    if (mIsMultiSelect) {
                        if (!imageUser.isIsSelected()) {
                            imageUser.setIsSelected(true);
                            // Example: with two items selected, tapping a third raises the count
                            // to 3, and tapping it again brings it back to 2.
                            mNumberSelected++;
                            mRelativeLayout.setVisibility(View.VISIBLE);
                            mImageViewTick.setVisibility(View.VISIBLE);
                        } else {
                            imageUser.setIsSelected(false);
                            mNumberSelected--;
                            mRelativeLayout.setVisibility(View.INVISIBLE);
                            mImageViewTick.setVisibility(View.INVISIBLE);
                        }

                    } else {
                        // Outside multi-select the holder's views and flag are left as they are,
                        // and the tick view is passed as the view argument.
                        itemClickListener.onClickListener(position, imageUser, mImageViewTick);
                    }

                }
            });
        }

        public void bindView(ImageUser imageUser) {
            Glide.with(mContext).load(imageUser.getImagePath()).into(mImageView);
            // Visibility is set in both branches because a reused holder may still show the
            // previous item's overlay.
            if (imageUser.isIsSelected()) {
                mImageViewTick.setVisibility(View.VISIBLE);
                mRelativeLayout.setVisibility(View.VISIBLE);
            } else {
                mImageViewTick.setVisibility(View.INVISIBLE);
                mRelativeLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    public interface ItemClickListener {
        void onClickListener(int position, ImageUser imageUser, View view);
    }

}
