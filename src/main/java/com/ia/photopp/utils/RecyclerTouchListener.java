package com.ia.photopp.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns touches on a RecyclerView into click callbacks with the adapter position of the touched
 * item, and into long-click callbacks for a RecyclerClick_Listener. It never consumes events, so
 * scrolling still works.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private ClickListener clicklistener;

    /**
     * Receives taps with the adapter position of the touched item.
     */
    public interface ClickListener {
        void onClick(View view, int position);
    }

    /**
     * Receives taps and long presses with the adapter position of the touched item.
     */
    public interface RecyclerClick_Listener extends ClickListener {
        void onLongClick(View view, int position);
    }

    public RecyclerTouchListener(Context context, final RecyclerView recycleView, final ClickListener clicklistener) {
        this.clicklistener = clicklistener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true on tap-up makes onTouchEvent report a tap, which is what
                // onInterceptTouchEvent checks for.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && clicklistener instanceof RecyclerClick_Listener) {
                    ((RecyclerClick_Listener) clicklistener).onLongClick(child, recycleView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // This is null when the touch falls between items, and then no click is sent.
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
            clicklistener.onClick(child, rv.getChildAdapterPosition(child));
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
