// Small replacement for the SlidingMenu library (not served by a registry): only what ManagerActivity calls.
// It wraps the activity's content with the menu behind it; showMenu shifts the content right to uncover the menu.
// There is no touch sliding or slide animation, so the touch mode, static flag and fade degree are only kept.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * showMenu and showContent switch at once, and the content can't be dragged, unlike the library,
 * which moves the content with the finger and animates the slide.
 */
public class SlidingMenu extends FrameLayout {
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_CONTENT = 1;

	public interface OnOpenedListener {
		void onOpened();
	}

	public interface OnClosedListener {
		void onClosed();
	}

	private final FrameLayout above;
	private View menu;
	private Drawable shadow;
	private int shadowWidth, behindOffset, touchModeAbove;
	private float fadeDegree;
	private boolean isStatic, menuShowing;
	private OnOpenedListener openedListener;
	private OnClosedListener closedListener;

	public SlidingMenu(Context context) {
		super(context);
		above = new FrameLayout(context);
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Moves the children of the activity's content view into this menu's content layer and puts this in their place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			above.addView(child, child.getLayoutParams());
		}
		content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View view) {
		if (menu != null) removeView(menu);
		menu = view;
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.rightMargin = behindOffset;
		menu.setVisibility(menuShowing ? VISIBLE : GONE);
		addView(menu, 0, lp);
	}

	/**
	 * The touch mode is only stored and never read, unlike the library, where it chooses which
	 * touches may start a drag.
	 */
	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadow = getContext().getDrawable(resId);
	}

	/** The width of the content left in view while the menu shows. */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
	}

	/**
	 * The fade degree is only stored; the menu never fades here, unlike the library, which dims
	 * the menu as it slides.
	 */
	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setStatic(boolean b) {
		isStatic = b;
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		openedListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		closedListener = listener;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu() {
		menuShowing = true;
		if (menu != null) menu.setVisibility(VISIBLE);
		requestLayout();
		if (openedListener != null) openedListener.onOpened();
	}

	public void showContent() {
		menuShowing = false;
		if (menu != null) menu.setVisibility(GONE);
		requestLayout();
		if (closedListener != null) closedListener.onClosed();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		above.setTranslationX(menuShowing ? right - left - behindOffset : 0);
	}

	/** A touch on the part of the content still in view closes the menu. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (menuShowing && ev.getAction() == MotionEvent.ACTION_DOWN && ev.getX() >= above.getTranslationX()) {
			showContent();
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (menuShowing && shadow != null) {
			int x = (int) above.getTranslationX();
			shadow.setBounds(x - shadowWidth, 0, x, getHeight());
			shadow.draw(canvas);
		}
	}
}
