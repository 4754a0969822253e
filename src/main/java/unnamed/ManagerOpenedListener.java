package unnamed;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnOpenedListener;
import com.rennonix.gamegift.ManagerActivity;

public class ManagerOpenedListener implements OnOpenedListener {
	final ManagerActivity activity;

	public ManagerOpenedListener(ManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOpened() {
		ManagerActivity.getMenuButton(activity).setVisibility(8);
		ManagerActivity.getTitleImage(activity).setVisibility(0);
	}

}
