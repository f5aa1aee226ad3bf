/*
 * Abstracts touch gesture detection: it takes MotionEvents, reports whether it is scaling or
 * dragging, and accepts an OnGestureListener.
 */
package com.callavel.ecomsample.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    public boolean onTouchEvent(MotionEvent ev);

    public boolean isScaling();

    public boolean isDragging();

    public void setOnGestureListener(OnGestureListener listener);

}
