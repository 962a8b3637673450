package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Stand-in for the range seek bar library's single-thumb bar (no registry serves the library):
 * the framework's SeekBar does the work, from min to max, with the indicator text drawn on it.
 */
public class RangeSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    private float min = 0;
    private String indicatorText = "";
    private OnRangeChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        setOnSeekBarChangeListener(this);
    }

    public void setRange(float min, float max) {
        this.min = min;
        setMax((int) (max - min));
    }

    public void setValue(float value) {
        // Fractions are cut: with min 0, a value of 2.9 gives progress 2.
        setProgress((int) (value - min));
    }

    public void setIndicatorText(String text) {
        indicatorText = text;
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawText(indicatorText, getPaddingLeft(), paint.getTextSize(), paint);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (listener != null) {
            // Both values are the one thumb's, in whole steps from min, where the library reports
            // two thumbs' float values.
            listener.onRangeChanged(this, min + progress, min + progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onStartTrackingTouch(this, true);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onStopTrackingTouch(this, true);
        }
    }
}
