/*
 * Takes no part in touch handling: both hooks return false, so the pager never intercepts its
 * children's touches and never drags itself.
 */
package com.rennonix.gamegift.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** ViewPager that does not swipe; pages change only through setCurrentItem. */
public class noslideViewPager extends ViewPager {

	public noslideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// false leaves touches to the views inside the pages.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false without calling super keeps ViewPager's drag handling from ever seeing
		// an event.
		return false;
	}
}
