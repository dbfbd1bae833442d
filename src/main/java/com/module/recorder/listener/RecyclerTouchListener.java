/*
 * Turns raw touches on a RecyclerView into item taps and long presses, each reported with the
 * row's view and adapter position. Events over a row are fed to a GestureDetector from
 * onInterceptTouchEvent, which always returns false. The RecyclerView therefore keeps scrolling,
 * and its rows still receive their touches.
 */
package com.module.recorder.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/****************************************************************
 * RecyclerView item의 탭은 onItemClick, 길게 누르기는 onItemLongClick으로 알림
 ****************************************************************/
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnRecyclerClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private final GestureDetector gestureDetector;
    private final OnRecyclerClickListener listener;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final OnRecyclerClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // onInterceptTouchEvent waits for this true. A long press ends without a tap-up,
                // so that row gets only onItemLongClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    // This fires from the detector's timer while the finger is still down. The
                    // position can be RecyclerView.NO_POSITION if the row is being removed, and it
                    // is passed on unchanged.
                    listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
        // Without double-tap detection every quick tap is reported, as on a second row in selection mode.
        gestureDetector.setOnDoubleTapListener(null);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // The row is looked up before the detector runs; when it is null, the && skips the
        // detector, so touches over empty space never reach it.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // onTouchEvent is true only on the ACTION_UP of a single tap.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Because nothing is ever intercepted, onTouchEvent below is never called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
