/*
 * Handles a single tap in the game detail screen's picture pager. It collects each GamePic's
 * picture string in list order and opens ImagesActivity with that list under "images" and the
 * detail activity's current index under "index", so the viewer starts on the same picture.
 */
package unnamed;

import android.content.Intent;

import com.rennonix.gamegift.ImagesActivity;
import com.rennonix.gamegift.OpenInfoDetailActivity;
import com.rennonix.gamegift.bean.GamePic;
import com.rennonix.gamegift.view.ChildViewPager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GamePicTouchListener implements ChildViewPager.OnSingleTouchListener{
	final OpenInfoDetailActivity detailActivity;
	private final List gamePics;
	public GamePicTouchListener(OpenInfoDetailActivity detailActivity, List gamePics) {
		this.detailActivity = detailActivity;
		this.gamePics = gamePics;
	}

	@Override
	public void onSingleTouch() {
		ArrayList<String> imgList = new ArrayList<String>();
		// The list is a raw List, so each element is cast to GamePic; any other element type
		// throws ClassCastException here.
		for (Iterator it = gamePics.iterator(); it.hasNext();) {
			GamePic pic = (GamePic) it.next();
			imgList.add(pic.getPicImg());
		}
		Intent intent=new Intent(detailActivity,ImagesActivity.class);
		intent.putStringArrayListExtra("images",imgList);
		intent.putExtra("index", OpenInfoDetailActivity.getCurrentIndex(detailActivity));
		detailActivity.startActivity(intent);
	}

}
