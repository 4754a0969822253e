/*
 * Opens the full-screen image viewer when the picture pager gets a single tap. It passes every
 * picture URL of the game in list order, with the pager's current page as the starting index.
 */
package unnamed;

import android.content.Intent;

import com.rennonix.gamegift.AllGamesDetailGameActivity;
import com.rennonix.gamegift.ImagesActivity;
import com.rennonix.gamegift.bean.GamePicture;
import com.rennonix.gamegift.view.ChildViewPager.OnSingleTouchListener;

import java.util.ArrayList;
import java.util.List;

public class GamePictureClickListener implements OnSingleTouchListener {
	final AllGamesDetailGameActivity activity;
	public GamePictureClickListener(AllGamesDetailGameActivity activity){
		this.activity=activity;
	}

	@Override
	public void onSingleTouch() {
		ArrayList<String> urls = new ArrayList<String>();
		for (GamePicture ip : (List<GamePicture>) AllGamesDetailGameActivity.getPictures(activity)) {
			urls.add(ip.getUrl());
		}
		Intent intent = new Intent(activity, ImagesActivity.class);
		intent.putStringArrayListExtra("images", urls);
		// The viewer gets the whole list, so index 2 opens it on the third URL.
		intent.putExtra("index", AllGamesDetailGameActivity.getCurrentPage(activity));
		activity.startActivity(intent);
	}
}
