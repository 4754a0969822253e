/*
 * Click listener for one implement step's picture: it opens the image viewer with every step's
 * picture URL in list order, starting at this listener's position.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.rennonix.gamegift.AllGamesDetailGiftActivity;
import com.rennonix.gamegift.ImagesActivity;
import com.rennonix.gamegift.bean.ImplementStep;

import java.util.ArrayList;
import java.util.List;

public class ImplementStepClickListener implements View.OnClickListener {
	final AllGamesDetailGiftActivity activity;
	private final int position;
	/**
	 * The position is fixed when the listener is built, so each step view needs its own instance;
	 * position 0 opens the viewer on the first step's picture.
	 */
	public ImplementStepClickListener(AllGamesDetailGiftActivity activity, int position) {
		this.activity=activity;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		ArrayList<String> urls = new ArrayList<String>();
		for (ImplementStep ip : (List<ImplementStep>) AllGamesDetailGiftActivity.getImplementSteps(activity)) {
			urls.add(ip.getPicture());
		}
		Intent intent = new Intent(activity, ImagesActivity.class);
		intent.putStringArrayListExtra("images", urls);
		intent.putExtra("index", position);
		activity.startActivity(intent);
	}
}
