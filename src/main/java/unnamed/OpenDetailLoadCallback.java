/*
 * Handles the reply to the game-detail request for OpenInfoDetailActivity and reaches the activity
 * only through its static accessors. A transport failure, or a parsed code other than 1, ends in a
 * load-failed toast. A code of 1 stores the reply's context as the activity's game info, and every
 * later step reads it back through getGameInfo rather than through a local. From that info it
 * fills the logo, name, open date, area, description, pictures, price and bag id. It then sets
 * gift and follow visibility from the bag fields and MyApplication.isLogin().
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.OpenInfoDetailActivity;
import com.rennonix.gamegift.R;
import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.respon.ResponGameInfo;
import com.rennonix.gamegift.utils.LogUtil;

/**
 * Receives the game detail and fills every view of OpenInfoDetailActivity from it.
 */
public class OpenDetailLoadCallback extends
		RequestCallBack<Object> {
	/**
	 * The screen whose views this callback fills; every static helper call below receives it.
	 */
	final OpenInfoDetailActivity detailActivity;
	public OpenDetailLoadCallback(OpenInfoDetailActivity detailActivity) {
		this.detailActivity = detailActivity;
	}

	/**
	 * On a transport failure the progress is dismissed and a load-failed toast is shown; the
	 * activity's game info is not touched, so its views keep whatever they held.
	 */
	@Override
	public void onFailure(HttpException error, String result) {
		LogUtil.i("gifthelper", "失败");
		OpenInfoDetailActivity.dismissProgress(detailActivity);
		Toast.makeText(detailActivity, "数据加载失败", Toast.LENGTH_SHORT).show();
	}
	/**
	 * The raw result is logged in full before parsing, which is delegated to the activity's
	 * parseGameInfo; a null parse ends the method with no message.
	 */
	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {
		LogUtil.i("gifthelper", "成功");
		LogUtil.i("gifthelper", responseInfo.result.toString());
		// The progress is dismissed before parsing, so it goes away on every success path,
		// including a reply that parses to null.
		OpenInfoDetailActivity.dismissProgress(detailActivity);
		if(responseInfo != null){
			ResponGameInfo re = OpenInfoDetailActivity.parseGameInfo(detailActivity,responseInfo.result.toString());
			if(re != null){
				if(re.getCode()==1){
					// The context is stored first because every getter call below reads the game
					// info back from the activity.
					OpenInfoDetailActivity.setGameInfo(detailActivity, re.getContext());
					// A code of 1 with a null context leaves the loading view in place and shows
					// no toast.
					if(OpenInfoDetailActivity.getGameInfo(detailActivity)!=null){
						// Download views are bound from the stored info before any text view is
						// filled.
						OpenInfoDetailActivity.bindDownloadViewsOf(detailActivity);
						OpenInfoDetailActivity.dismissProgress(detailActivity);
						// The concatenation turns the logo value into a String, giving "null" for
						// a null value.
						OpenInfoDetailActivity.getImageLoader(detailActivity).DisplayImage(OpenInfoDetailActivity.getGameInfo(detailActivity).getLogoImg()+"", OpenInfoDetailActivity.getLogoImage(detailActivity), R.drawable.load_image, 1);
						OpenInfoDetailActivity.getGameNameText(detailActivity).setText(OpenInfoDetailActivity.getGameInfo(detailActivity).getGameName());
						// The open date and the description get fixed prefixes, the description's
						// taken from the openinfo_detail_game_info string resource; a null value
						// shows as the text null after its prefix.
						OpenInfoDetailActivity.getOpenDateText(detailActivity).setText("开服时间："+OpenInfoDetailActivity.getGameInfo(detailActivity).getOpenDate());
						OpenInfoDetailActivity.getNewAreaText(detailActivity).setText(OpenInfoDetailActivity.getGameInfo(detailActivity).getNewArea());
						OpenInfoDetailActivity.getContentText(detailActivity).setText(detailActivity.getApplicationContext().getResources().getString(R.string.openinfo_detail_game_info)+OpenInfoDetailActivity.getGameInfo(detailActivity).getContent());
						// Pictures and bag id are copied into the activity before the page control
						// is built from its current index, and the picture list is then read back
						// through getPicList.
						OpenInfoDetailActivity.setGamePics(detailActivity,OpenInfoDetailActivity.getGameInfo(detailActivity).getGamePic());
						OpenInfoDetailActivity.setBagId(detailActivity,OpenInfoDetailActivity.getGameInfo(detailActivity).getBagId());
						detailActivity.generatePageControl(OpenInfoDetailActivity.getCurrentIndex(detailActivity));
						// The pictures are shown when there is at least one.
						if (OpenInfoDetailActivity.getPicList(detailActivity).size() > 0) {
							OpenInfoDetailActivity.showGamePics(detailActivity, OpenInfoDetailActivity.getPicList(detailActivity));
						}
						// A missing or empty price counts as 0; any other value must be a decimal
						// integer, or Integer.valueOf throws NumberFormatException.
						if(OpenInfoDetailActivity.getGameInfo(detailActivity).getPrice()!=null && !"".equals(OpenInfoDetailActivity.getGameInfo(detailActivity).getPrice())){
							// The parsed number and the raw text can differ: a price of "007"
							// stores 7 but displays 007.
							OpenInfoDetailActivity.setPrice(detailActivity, Integer.valueOf(OpenInfoDetailActivity.getGameInfo(detailActivity).getPrice()));
							OpenInfoDetailActivity.getPriceText(detailActivity).setText(OpenInfoDetailActivity.getGameInfo(detailActivity).getPrice());
						}else{
							OpenInfoDetailActivity.setPrice(detailActivity, 0);
							OpenInfoDetailActivity.getPriceText(detailActivity).setText("0");
						}
						//如果没有礼包id则此礼包也没有可领取状态
						if("".equals(OpenInfoDetailActivity.getGameInfo(detailActivity).getBagId()) || OpenInfoDetailActivity.getGameInfo(detailActivity).getBagId()==null){
							OpenInfoDetailActivity.getGiftLayout(detailActivity).setVisibility(View.GONE);
							OpenInfoDetailActivity.getGiftIcon(detailActivity).setVisibility(View.GONE);
							OpenInfoDetailActivity.getGiftLabel(detailActivity).setVisibility(View.GONE);
							OpenInfoDetailActivity.getPriceText(detailActivity).setVisibility(View.GONE);
						}else{
							OpenInfoDetailActivity.getGiftLayout(detailActivity).setVisibility(View.VISIBLE);
							OpenInfoDetailActivity.getGiftIcon(detailActivity).setVisibility(View.VISIBLE);
							OpenInfoDetailActivity.getGiftLabel(detailActivity).setVisibility(View.VISIBLE);
							OpenInfoDetailActivity.getPriceText(detailActivity).setVisibility(View.VISIBLE);
						}
						// When logged in, the follow controls depend on isAddt(), and the gift
						// views stay as they were set by the bag id check above.
						if(MyApplication.isLogin()){
							if (OpenInfoDetailActivity.getGameInfo(detailActivity).isAddt()) {
								OpenInfoDetailActivity.getFollowedView(detailActivity).setVisibility(View.VISIBLE);
								OpenInfoDetailActivity.getFollowButton(detailActivity).setVisibility(View.GONE);
							} else {
								OpenInfoDetailActivity.getFollowedView(detailActivity).setVisibility(View.GONE);
								OpenInfoDetailActivity.getFollowButton(detailActivity).setVisibility(View.VISIBLE);
							}
						}else{
							// When logged out, a missing bag name or bag id hides the gift views
							// and both follow controls; otherwise the gift views show and the
							// follow button is INVISIBLE, keeping its place.
							if("".equals(OpenInfoDetailActivity.getGameInfo(detailActivity).getBagName()) || OpenInfoDetailActivity.getGameInfo(detailActivity).getBagName()==null || "".equals(OpenInfoDetailActivity.getGameInfo(detailActivity).getBagId()) || OpenInfoDetailActivity.getGameInfo(detailActivity).getBagId()==null){
								// Example: logged out, bag id "12" and bag name null. The earlier
								// bag id check shows the four gift views, then this branch hides
								// them again along with both follow controls.
								OpenInfoDetailActivity.getGiftLayout(detailActivity).setVisibility(View.GONE);
								OpenInfoDetailActivity.getGiftIcon(detailActivity).setVisibility(View.GONE);
								OpenInfoDetailActivity.getGiftLabel(detailActivity).setVisibility(View.GONE);
								OpenInfoDetailActivity.getPriceText(detailActivity).setVisibility(View.GONE);
								OpenInfoDetailActivity.getFollowedView(detailActivity).setVisibility(View.GONE);
								OpenInfoDetailActivity.getFollowButton(detailActivity).setVisibility(View.GONE);
							}else{
								OpenInfoDetailActivity.getGiftLayout(detailActivity).setVisibility(View.VISIBLE);
								OpenInfoDetailActivity.getGiftIcon(detailActivity).setVisibility(View.VISIBLE);
								OpenInfoDetailActivity.getGiftLabel(detailActivity).setVisibility(View.VISIBLE);
								OpenInfoDetailActivity.getPriceText(detailActivity).setVisibility(View.VISIBLE);
								OpenInfoDetailActivity.getFollowedView(detailActivity).setVisibility(View.GONE);
								OpenInfoDetailActivity.getFollowButton(detailActivity).setVisibility(View.INVISIBLE);
							}
						}
					}
				}else{
					// Only a parsed reply with a code other than 1 gets this toast.
					Toast.makeText(detailActivity, "数据加载失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
