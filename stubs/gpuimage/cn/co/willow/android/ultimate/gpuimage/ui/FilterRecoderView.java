package cn.co.willow.android.ultimate.gpuimage.ui;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Stand-in for the GPU library's preview view: a GLSurfaceView without a renderer (the renderer is
 * not rebuilt), so queued events run at once. The framework's gesture detectors feed its
 * SwitchFilterListener: a fling gives switchFilter(1) to the right and (2) to the left, a tap
 * handFocusTo then pressScreen, a pinch focusLength,
 * leaving the window releaseCamera.
 */
public class FilterRecoderView extends GLSurfaceView {
    private SwitchFilterListener listener;
    private final GestureDetector gestures;
    private final ScaleGestureDetector pinch;

    public interface SwitchFilterListener {
        void switchFilter(int act);

        void pressScreen();

        void handFocusTo(MotionEvent event);

        void releaseCamera();

        /** spread is 1 when the fingers spread, 0 when they close; distance is the span change in px. */
        void focusLength(int spread, float distance);
    }

    public FilterRecoderView(Context context) {
        this(context, null);
    }

    public FilterRecoderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null) {
                    listener.handFocusTo(e);
                    listener.pressScreen();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (listener != null && Math.abs(velocityX) > Math.abs(velocityY)) {
                    listener.switchFilter(velocityX > 0 ? 1 : 2);
                }
                return true;
            }
        });
        pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float change = detector.getCurrentSpan() - detector.getPreviousSpan();
                if (listener != null) {
                    listener.focusLength(change > 0 ? 1 : 0, Math.abs(change));
                }
                return true;
            }
        });
    }

    public void setSwitchFilterListener(SwitchFilterListener listener) {
        this.listener = listener;
    }

    /**
     * Runs the event at once on the caller's thread, unlike GLSurfaceView, which queues it for its
     * render thread.
     */
    @Override
    public void queueEvent(Runnable r) {
        r.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.releaseCamera();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pinch.onTouchEvent(event);
        if (!pinch.isInProgress()) {
            gestures.onTouchEvent(event);
        }
        return true;
    }
}
