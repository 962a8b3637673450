/*
 * Holds one filter row's label, background drawable resource, selection flag and whether the
 * selected highlight uses the adjust style; MyRecyclerViewAdapter reads and changes these fields
 * directly.
 */
package com.bellavik.camera.filter.adapter;

public class FilterBean {
    public String filterName;
    public int resBackground;
    public boolean isSelected;
    public boolean hasAdjust;

    public FilterBean(int resBackground, String filterName, boolean isSelected, boolean hasAdjust) {
        this.filterName = filterName;
        this.resBackground = resBackground;
        this.isSelected = isSelected;
        this.hasAdjust=hasAdjust;
    }
}
