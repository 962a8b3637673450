/*
 * Lists PhotoFolder entries, each with a Glide thumbnail, a name and a photo count, and passes
 * taps on a row to the ItemClickListener given at construction. setData replaces the list by
 * reference and redraws all rows, and getList returns that same list. A click looks up its folder
 * by layout position in the current list.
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

public class PhotoFolderAdapter extends RecyclerView.Adapter<PhotoFolderAdapter.PhotoFolderViewHolder> {

    private Context mContext;
    private List<PhotoFolder> mList;
    private ItemClickListener mItemClickListener;

    public PhotoFolderAdapter(Context context, ItemClickListener itemClickListener) {
        mContext = context;
        mList = new ArrayList<>();
        mItemClickListener = itemClickListener;
    }

    public void setData(List<PhotoFolder> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public List<PhotoFolder> getList() {
        return mList;
    }

    @NonNull
    @Override
    public PhotoFolderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_folder, parent, false);
        return new PhotoFolderViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoFolderViewHolder holder, int position) {
        holder.bindView(mList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list passed to setData counts as empty.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Removes the entry from the shared list and animates only that row; the position must be a
     * valid index in the list.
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

    public class PhotoFolderViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageThumnail;
        private TextView mTextViewName;
        private TextView mTextViewNumber;
        private RelativeLayout mLineLayout;

        public PhotoFolderViewHolder(View itemView, final ItemClickListener itemClickListener) {
            super(itemView);
            mImageThumnail = itemView.findViewById(R.id.imgThumnail);
            mTextViewName = itemView.findViewById(R.id.tvNameFolder);
            mTextViewNumber = itemView.findViewById(R.id.tvNumberPhoto);
            mLineLayout = itemView.findViewById(R.id.line);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getLayoutPosition();
                    PhotoFolder photoFolder = mList.get(position);
                    // Calls the adapter's mItemClickListener field, which is the same object
                    // passed to this holder's constructor.
                    mItemClickListener.onClickListener(position, photoFolder, v);
                }
            });
        }

        public void bindView(PhotoFolder photoFolder) {
            // Only the first row, where PhotoFolderLoader puts the all-photos entry, makes the
            // line layout visible.
            if (getLayoutPosition() == 0) {
                mLineLayout.setVisibility(View.VISIBLE);
            }
            Glide.with(mContext).load(photoFolder.getmPathPhoto()).into(mImageThumnail);
            mTextViewName.setText(photoFolder.getmName());
            // A count of 1 or less, including 0, uses title_photo2, and larger counts use
            // title_photos. Example: 5 gives "5 " followed by title_photos, and 1 gives "1 "
            // followed by title_photo2.
            if (photoFolder.getmNumberPhoto() > 1) {
                mTextViewNumber.setText(photoFolder.getmNumberPhoto() + " "+ mContext.getString(R.string.title_photos));
            } else {
                mTextViewNumber.setText(photoFolder.getmNumberPhoto() + " "+ mContext.getString(R.string.title_photo2));
            }

        }
    }

    public interface ItemClickListener {
        void onClickListener(int position, PhotoFolder photoFolder, View view);
    }


}
