/*
 * Restores the title bar when the sliding menu closes: the menu button is shown and the title
 * image hidden, undoing what ManagerOpenedListener does.
 */
package unnamed;

import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnClosedListener;
import com.rennonix.gamegift.ManagerActivity;

public class ManagerClosedListener implements OnClosedListener {
	final ManagerActivity activity;

	public ManagerClosedListener(ManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClosed() {
		ManagerActivity.getMenuButton(activity).setVisibility(View.VISIBLE);
		// GONE rather than INVISIBLE frees the image's layout space.
		ManagerActivity.getTitleImage(activity).setVisibility(View.GONE);
	}

}
