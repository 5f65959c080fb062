/*
 * Turns single taps on RecyclerView children into onItemClick calls carrying the child view and
 * its position. The GestureDetector returns true only on a single tap up, so the RecyclerView
 * keeps scrolls and flings.
 */
package com.ia.photopp.tools.meme;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
	GestureDetector gestureDetector;
	private OnItemClickListener mListener;

	public interface OnItemClickListener {
		public void onItemClick(View view, int position);
	}

	public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
		mListener = listener;
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return true;
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		// Null when the touch falls between children.
		View childView = rv.findChildViewUnder(e.getX(), e.getY());
		if (childView != null && mListener != null && gestureDetector.onTouchEvent(e)) {
			// Returning true claims the tap, so the RecyclerView does not also handle it.
			mListener.onItemClick(childView, rv.getChildPosition(childView));
			return true;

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
