/*
 * Drives the pull-to-refresh header from raw touch positions in onTouchEvent, and the load-more
 * footer from scroll state and a footer tap. While the list is at its top, the header grows by
 * half the finger's travel. Releasing it past headerHeight sets refreshing and calls onRefresh,
 * and the header then stays at headerHeight until stopRefresh. The refreshing and loading flags
 * block repeat calls until the matching stop method resets them. headerHeight starts at 0, and
 * onLayout registers XListViewHeightListener while it stays 0.
 */
package com.rennonix.gamegift.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.gamegift.R;

import unnamed.XListViewClickListener;
import unnamed.XListViewHeightListener;

/**
 * ListView with a pull-down refresh header and a load-more footer. Pulling the header down past its
 * height and releasing calls onRefresh; scrolling to the bottom or tapping the footer calls
 * onLoadMore. stopRefresh/stopLoadMore put them back.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	/**
	 * The layout height of headerContent is the visible header height that the pull code reads and
	 * writes.
	 */
	private final View headerContent, headerView, headerProgress, footerContent, footerProgress;
	private final TextView headerHint, headerTime, footerHint;
	private int headerHeight;
	/**
	 * -1 means no down has been seen since the last release, so the next move counts as zero
	 * travel.
	 */
	private float lastY = -1;
	/**
	 * Both features start enabled; refreshing and loading are each true only between their start
	 * and their stop call.
	 */
	private boolean enablePullRefresh = true, enablePullLoad = true, refreshing, loading;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerView = header.findViewById(R.id.xlistview_header_text);
		headerProgress = header.findViewById(R.id.xlistview_header_progressbar);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		// Added with no data and as not selectable, so the header is position 0 and is not
		// clickable as an item.
		addHeaderView(header, null, false);
		View footer = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		footerContent = footer.findViewById(R.id.xlistview_footer_content);
		footerProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		footerContent.setOnClickListener(new XListViewClickListener(this));
		addFooterView(footer, null, false);
		// The list listens to its own scroll state to detect reaching the bottom; a later
		// setOnScrollListener call would replace this listener.
		setOnScrollListener(this);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Runs on every layout; while headerHeight is still 0, each pass adds another
		// global-layout listener.
		super.onLayout(changed, l, t, r, b);
		// The header is measured after the first layout that shows the list (callers may start it hidden).
		if (headerHeight == 0) getViewTreeObserver().addOnGlobalLayoutListener(new XListViewHeightListener(this));
	}

	/** The footer's click listener: a tap loads more. */
	public static void onFooterClicked(XListView view) {
		// Goes through startLoadMore, so a tap while load more is disabled or already running does
		// nothing.
		view.startLoadMore();
	}

	/**
	 * The value set here is both the release threshold for a refresh and the height the header
	 * keeps while refreshing.
	 */
	public static void setHeaderHeight(XListView view, int height) {
		view.headerHeight = height;
	}

	/** The fixed-height part of the header (hint, time, progress), measured once after layout. */
	public static View getHeaderView(XListView view) {
		return view.headerView;
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		// GONE hides only the footer's content, so the footer row stays in the list; disabling
		// also makes startLoadMore ignore scrolls and taps.
		footerContent.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	public void stopRefresh() {
		refreshing = false;
		// Collapses the header to zero; calling this when no refresh is running just resets the
		// hint and hides the progress.
		setVisibleHeight(0);
		headerHint.setText(R.string.xlistview_header_hint_normal);
		headerProgress.setVisibility(GONE);
	}

	public void stopLoadMore() {
		// Clears the flag so the next idle scroll at the bottom, or a footer tap, can start
		// another load.
		loading = false;
		footerHint.setText(R.string.xlistview_footer_hint_normal);
		footerProgress.setVisibility(GONE);
	}

	private void startLoadMore() {
		// Because of this guard, repeated idle-at-bottom events call onLoadMore only once until
		// stopLoadMore.
		if (!enablePullLoad || loading) return;
		loading = true;
		footerHint.setText(R.string.xlistview_footer_hint_loading);
		footerProgress.setVisibility(VISIBLE);
		// The flag and the footer text change even when no listener is set.
		if (listener != null) listener.onLoadMore();
	}

	private int getVisibleHeight() {
		// The visible header height is the content view's layout height in pixels.
		return headerContent.getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
		// Clamped at 0, so pushing back up past the top leaves the header hidden rather than at a
		// negative height.
		lp.height = Math.max(0, height);
		headerContent.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates are used so the measured travel stays correct while the
			// growing header shifts the list's content.
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// With lastY at -1 the first move only sets the baseline and adds no travel.
			float dy = lastY == -1 ? 0 : ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Pulling works only while position 0 is the first visible row; a downward move starts
			// the pull, and once the header shows, moves in either direction resize it.
			if (enablePullRefresh && !refreshing && getFirstVisiblePosition() == 0 && (getVisibleHeight() > 0 || dy > 0)) {
				// Travel is halved and truncated per event: a 60px drag adds 30px, so with
				// headerHeight 100 the hint reads ready after a little over 200px of finger
				// travel.
				setVisibleHeight(getVisibleHeight() + (int) (dy / 2));
				headerHint.setText(getVisibleHeight() > headerHeight ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			// A release starts a refresh only past headerHeight; while headerHeight is still 0,
			// any visible pull qualifies.
			if (enablePullRefresh && !refreshing && getVisibleHeight() > headerHeight) {
				refreshing = true;
				headerHint.setText(R.string.xlistview_header_hint_loading);
				headerProgress.setVisibility(VISIBLE);
				if (listener != null) listener.onRefresh();
			}
			// Snaps the header to headerHeight while refreshing, so the progress stays in view, or
			// otherwise to 0; a release during a running refresh also snaps back to headerHeight.
			setVisibleHeight(refreshing ? headerHeight : 0);
			break;
		}
		// Every event is still passed to ListView, which keeps its scrolling and item clicks
		// working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only the idle state counts, and the last visible position must be the last row; getCount
		// includes the header and footer, so this means the footer is in view.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) startLoadMore();
	}

	/**
	 * Required by OnScrollListener; nothing needs doing on each scroll frame.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
