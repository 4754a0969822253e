/*
 * When the sliding menu opens, hides the menu button and shows the title image;
 * ManagerClosedListener reverses both changes.
 */
package unnamed;

import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnOpenedListener;
import com.rennonix.gamegift.ManagerActivity;

public class ManagerOpenedListener implements OnOpenedListener {
	final ManagerActivity activity;

	public ManagerOpenedListener(ManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOpened() {
		ManagerActivity.getMenuButton(activity).setVisibility(View.GONE);
		ManagerActivity.getTitleImage(activity).setVisibility(View.VISIBLE);
	}

}
