/*
 * Displays the filter list as rows, each with the filter's background and name, and after a valid
 * tap leaves at most one row marked selected. A tap first reports the adapter position to the
 * optional ItemClickListener. changeListState then rewrites every FilterBean's isSelected and
 * redraws all rows, so the listener still sees the old flags. onBindViewHolder turns the two flags
 * into one of three backgrounds.
 */
package com.bellavik.camera.filter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellavik.camera.filter.R;

import java.util.ArrayList;
import java.util.List;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    private List<FilterBean> listFilters = new ArrayList<>();
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Context ctx;

    // data is passed into the constructor
    public MyRecyclerViewAdapter(Context context, List<FilterBean> listFilters) {
        this.mInflater = LayoutInflater.from(context);
        // The list is kept by reference, so changeListState changes the caller's FilterBean
        // objects.
        this.listFilters = listFilters;
        this.ctx = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recyclerview_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the view and textview in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FilterBean filterBean = listFilters.get(position);
        holder.myView.setBackgroundResource(filterBean.resBackground);
        holder.myTextView.setText(filterBean.filterName);
        // Example: a selected row with hasAdjust true gets btn_round_sl_adjust, a selected row
        // without it gets btn_round_sl, and an unselected row gets a transparent background.
        if (!filterBean.isSelected) {
            holder.itemBackground.setBackgroundResource(android.R.color.transparent);
        } else {
            if (filterBean.hasAdjust) {
                holder.itemBackground.setBackgroundResource(R.drawable.btn_round_sl_adjust);
            } else {
                holder.itemBackground.setBackgroundResource(R.drawable.btn_round_sl);
            }
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return listFilters.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View myView;
        public TextView myTextView;
        public RelativeLayout itemBackground;
        public RelativeLayout itemFilter;

        public ViewHolder(View itemView) {
            super(itemView);
            myView = itemView.findViewById(R.id.colorView);
            myTextView = itemView.findViewById(R.id.tvAnimalName);
            itemBackground = itemView.findViewById(R.id.itemBackground);
            itemFilter = itemView.findViewById(R.id.rlFilter);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Without a listener the tap still moves the selection.
            if (mClickListener != null)
                mClickListener.onItemClick(view, getAdapterPosition());
            changeListState(listFilters, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public void changeListState(List<FilterBean> listFilter, int position) {
        // If position is RecyclerView.NO_POSITION (-1), no index matches and every item ends up
        // unselected.
        for (int i = 0; i <= listFilter.size() - 1; i++) {
            if (i == position) {
                listFilter.get(i).isSelected = true;
            } else {
                listFilter.get(i).isSelected = false;
            }
        }
        // The whole list is refreshed because both the newly selected row and the previously
        // selected row change.
        notifyDataSetChanged();
    }
}
