/*
 * Toggles the saved auto-login preference when its view is clicked, keeping the login screen's
 * auto-login checkbox in step with the stored flag.
 */
package unnamed;

import android.view.View;

import com.rennonix.gamegift.LoginActivity;
import com.rennonix.gamegift.utils.SharedPreferenceUtil;

public class AutoLoginToggleListener implements View.OnClickListener {
	final LoginActivity activity;

	public AutoLoginToggleListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The saved flag, not the checkbox's current state, decides the new value, and the box and
		// the flag are always flipped together.
		if (SharedPreferenceUtil
				.getInstance(activity)
				.getBoolean("autologin")) {
			LoginActivity.getAutoLoginBox(activity).setChecked(
					false);
			SharedPreferenceUtil.getInstance(
					activity).putBoolean(
					"autologin", false);
		} else {
			LoginActivity.getAutoLoginBox(activity).setChecked(true);
			SharedPreferenceUtil.getInstance(
					activity).putBoolean(
					"autologin", true);
		}
	}

}
