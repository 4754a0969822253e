/*
 * All decisions are made in dispatchTouchEvent before ViewPager handles the event. They use the
 * down point, the platform touch slop and a dragged flag, which persist across the events of one
 * gesture.
 */
package com.rennonix.gamegift.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * ViewPager that lives inside a scrolling parent (a ListView header): it keeps the parent from
 * taking a horizontal drag, and reports a tap (down and up without moving past the touch slop).
 */
public class ChildViewPager extends ViewPager {

	public interface OnSingleTouchListener {
		void onSingleTouch();
	}

	private OnSingleTouchListener onSingleTouchListener;
	/**
	 * Scaled touch slop in pixels; a movement within this distance on both axes still counts as a
	 * tap.
	 */
	private final int touchSlop;
	private float downX, downY;
	/**
	 * Set once any move exceeds the slop and kept until the next down, so returning to the start
	 * point does not turn a drag back into a tap.
	 */
	private boolean dragged;

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragged = false;
			// Claims the gesture from the start; without this the scrolling parent could intercept
			// before the pager sees a horizontal move.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX), dy = Math.abs(ev.getY() - downY);
			// With a slop of 16px, a move of dx 10 and dy 20 sets dragged and, because dy > dx,
			// releases the parent; dx 20 and dy 10 keeps the parent blocked.
			dragged |= dx > touchSlop || dy > touchSlop;
			// A mainly vertical drag belongs to the parent list.
			if (dy > touchSlop && dy > dx) getParent().requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_UP:
			// The tap is reported before the pager handles the up event; ACTION_CANCEL matches no
			// case, so it never reports one.
			if (!dragged && onSingleTouchListener != null) onSingleTouchListener.onSingleTouch();
			break;
		}
		// Every event still reaches ViewPager, so paging works as usual and a tap is not consumed
		// by the listener.
		return super.dispatchTouchEvent(ev);
	}
}
