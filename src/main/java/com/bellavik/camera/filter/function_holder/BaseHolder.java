/*
 * Base for view holders that build their view once and then redraw from data. A subclass
 * constructor calls initWhenConstruct, which runs init and then initView. setData later stores
 * data and calls refreshView, but ignores the data once the activity is finishing.
 */
package com.bellavik.camera.filter.function_holder;

import android.app.Activity;
import android.view.View;

public abstract class BaseHolder<T> {
    protected Activity context;
    protected View view;
    protected T data;

    public BaseHolder(Activity context) {
        this.context = context;
    }

    /**
     * Subclasses call this from their constructor; until then getRootView returns null.
     */
    protected void initWhenConstruct() {
        init();
        view = initView();
    }

    public void init() {

    }

    public abstract View initView();

    public void refreshView() {
    }

    public void setData(T data) {
        if (context instanceof Activity && context.isFinishing()) {
            return;
        }
        this.data = data;
        refreshView();
    }

    protected abstract void clearAllResource();

    public View getRootView() {
        return view;
    }
}
