package unnamed;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnClosedListener;
import com.rennonix.gamegift.ManagerActivity;

public class ManagerClosedListener implements OnClosedListener {
	final ManagerActivity activity;

	public ManagerClosedListener(ManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClosed() {
		ManagerActivity.getMenuButton(activity).setVisibility(0);
		ManagerActivity.getTitleImage(activity).setVisibility(8);
	}

}
