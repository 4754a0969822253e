/*
 * Handles the HTTP response for the game detail screen and fills the screen from it. On failure it
 * hides the loader and toasts. On success it parses the JSON through the activity and stores the
 * game info there, then sets the logo, title, test date, test type, price, content, receive button
 * and follow controls. All state lives in TestDetailInfoActivity and is read and written through
 * its static accessors. Only a parsed response with code 1 fills the screen.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.TestDetailInfoActivity;
import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.respon.ResponGameInfo;
import com.rennonix.gamegift.utils.LogUtil;

//游戏详情页面信息请求回调类
public class DetailLoadCallback extends RequestCallBack<Object> {
    final TestDetailInfoActivity activity;

    public DetailLoadCallback(TestDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Failure path: the loader is hidden before the toast, so it never stays up after a failed
        // request.
        LogUtil.i("mygift", "失败!");
        TestDetailInfoActivity.hideLoading(activity);
        Toast.makeText(activity, "数据加载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<Object> response) {
        LogUtil.i("mygift", "成功");
        LogUtil.i("mygift", response.result.toString());
        // The loader is hidden before any parsing, so every success path ends with it gone,
        // including a null parse result.
        TestDetailInfoActivity.hideLoading(activity);
        if (response != null) {
            // parseGameInfo gets the raw result text; a null return ends the callback with nothing
            // else changed.
            ResponGameInfo resp = TestDetailInfoActivity.parseGameInfo(activity, response.result.toString());

            if (resp != null) {
                // Code 1 is the only success code; any other value toasts the failure message and
                // leaves the views as they were.
                if (resp.getCode() == 1 ) {

                    // The content is stored first and read back; null content stops here, after
                    // the loader is hidden but before any view becomes visible.
                    TestDetailInfoActivity.setGameInfo(activity, resp.getContext());
                    if (TestDetailInfoActivity.getGameInfo(activity) == null)
                        return;
                    TestDetailInfoActivity.initDownloadViews(activity);
                    TestDetailInfoActivity.getInfoLayout(activity).setVisibility(View.VISIBLE);
                    TestDetailInfoActivity.getDividerImage(activity).setVisibility(View.VISIBLE);
                    // Appending "" turns a null logo URL into the string "null" rather than
                    // passing null to DisplayImage.
                    TestDetailInfoActivity.getImageLoader(activity).DisplayImage(
                            TestDetailInfoActivity.getGameInfo(activity).getLogoImg() + "",
                            TestDetailInfoActivity.getLogoImage(activity), 2130837542, 1);

                    // A null or empty name sets an empty title, so a missing name clears whatever
                    // title was shown before.
                    TestDetailInfoActivity.getTitleText(activity).setText(
                            (TestDetailInfoActivity.getGameInfo(activity).getGameName() != null && !TestDetailInfoActivity.getGameInfo(activity)
                                    .getGameName().equals("")) ? TestDetailInfoActivity.getGameInfo(activity).getGameName() : "");

                    // Example: test date "X" shows as 开测时间：X, while a null or empty date shows
                    // 开测时间：待定.
                    TestDetailInfoActivity.getSubtitleText(activity).setText(
                            (TestDetailInfoActivity.getGameInfo(activity).getTestDate() != null && !TestDetailInfoActivity.getGameInfo(activity).getTestDate()
                                    .equals("")) ? "开测时间：" + TestDetailInfoActivity.getGameInfo(activity).getTestDate() : "开测时间：待定");

                    
                	// Unlike the date, a missing test type shows only the label 测试类型：, with no
                	// placeholder text after it.
                	TestDetailInfoActivity.getTestTypeText(activity).setText(
                          	 (TestDetailInfoActivity.getGameInfo(activity).getTestType() != null && !TestDetailInfoActivity.getGameInfo(activity).getTestType().equals("") ) ? "测试类型："+ TestDetailInfoActivity.getGameInfo(activity).getTestType() : "测试类型：");

                    
                    // The price string also becomes the receive state, so it must parse as an
                    // integer. A null or empty price means state 0 and "0" on screen.
                    // TestDetailGiftGrabCallback later shows this state as the coins spent.
                    if (TestDetailInfoActivity.getGameInfo(activity).getPrice() != null && !"".equals(TestDetailInfoActivity.getGameInfo(activity).getPrice())) {
                        // A price such as "1.5" or "abc" makes Integer.valueOf throw
                        // NumberFormatException, which leaves the callback at this point.
                        TestDetailInfoActivity.setPrice(activity, Integer.valueOf(TestDetailInfoActivity.getGameInfo(activity).getPrice()));
                        TestDetailInfoActivity.getPriceText(activity).setText(TestDetailInfoActivity.getGameInfo(activity).getPrice());
                    } else {
                        TestDetailInfoActivity.setPrice(activity, 0);
                        TestDetailInfoActivity.getPriceText(activity).setText("0");
                    }
                    // The forum URL and gift id are copied onto the activity's fields; either may
                    // be null here.
                    TestDetailInfoActivity.setForumUrl(activity, TestDetailInfoActivity.getGameInfo(activity).getForumAddr());
                    TestDetailInfoActivity.setGiftId(activity, TestDetailInfoActivity.getGameInfo(activity).getBagId());

                    // initPagerViews is reached only once getGameInfo has been checked to be
                    // non-null.
                    TestDetailInfoActivity.initPagerViews(activity);

                    TestDetailInfoActivity.getContentText(activity).setText(TestDetailInfoActivity.getGameInfo(activity).getContent());
                    // The label is set before the gift check, so a null bag name gives 领取null,
                    // even though the button is hidden just below.
                    TestDetailInfoActivity.getReceiveButton(activity).setText("领取" + TestDetailInfoActivity.getGameInfo(activity).getBagName());

                    // A gift counts as present only when both bag name and bag id are non-empty.
                    // Otherwise the receive button, coin label, price icon and price text are
                    // hidden together.
                    if ("".equals(TestDetailInfoActivity.getGameInfo(activity).getBagName()) || TestDetailInfoActivity.getGameInfo(activity).getBagName() == null
                            || "".equals(TestDetailInfoActivity.getGameInfo(activity).getBagId())
                            || TestDetailInfoActivity.getGameInfo(activity).getBagId() == null) {
                        TestDetailInfoActivity.getReceiveButton(activity).setVisibility(View.GONE);
                        TestDetailInfoActivity.getCoinLabel(activity).setVisibility(View.GONE);
                        TestDetailInfoActivity.getPriceIcon(activity).setVisibility(View.GONE);
                        TestDetailInfoActivity.getPriceText(activity).setVisibility(View.GONE);
                    } else {
                        TestDetailInfoActivity.getReceiveButton(activity).setVisibility(View.VISIBLE);
                        TestDetailInfoActivity.getCoinLabel(activity).setVisibility(View.VISIBLE);
                        TestDetailInfoActivity.getPriceIcon(activity).setVisibility(View.VISIBLE);
                        TestDetailInfoActivity.getPriceText(activity).setVisibility(View.VISIBLE);
                    }
                    // When logged in, isAddt picks exactly one of the followed and attention
                    // layouts to show; the gift controls keep the visibility set above.
                    if (MyApplication.isLogin()) {
                        if (TestDetailInfoActivity.getGameInfo(activity).isAddt()) {
                            TestDetailInfoActivity.getFollowedLayout(activity).setVisibility(View.VISIBLE);
                            TestDetailInfoActivity.getAttentionLayout(activity).setVisibility(View.GONE);
                        } else {
                            TestDetailInfoActivity.getFollowedLayout(activity).setVisibility(View.GONE);
                            TestDetailInfoActivity.getAttentionLayout(activity).setVisibility(View.VISIBLE);
                        }
                    } else {
                        // When logged out, the gift check is repeated. With no gift, both follow
                        // layouts go too. With a gift, the gift controls show, the followed layout
                        // is gone and the attention layout is hidden.
                        if ("".equals(TestDetailInfoActivity.getGameInfo(activity).getBagName()) || TestDetailInfoActivity.getGameInfo(activity).getBagName() == null
                                || "".equals(TestDetailInfoActivity.getGameInfo(activity).getBagId())
                                || TestDetailInfoActivity.getGameInfo(activity).getBagId() == null) {
                            TestDetailInfoActivity.getReceiveButton(activity).setVisibility(View.GONE);
                            TestDetailInfoActivity.getCoinLabel(activity).setVisibility(View.GONE);
                            TestDetailInfoActivity.getPriceIcon(activity).setVisibility(View.GONE);
                            TestDetailInfoActivity.getPriceText(activity).setVisibility(View.GONE);
                            TestDetailInfoActivity.getFollowedLayout(activity).setVisibility(View.GONE);
                            TestDetailInfoActivity.getAttentionLayout(activity).setVisibility(View.GONE);
                        } else {
                            TestDetailInfoActivity.getReceiveButton(activity).setVisibility(View.VISIBLE);
                            TestDetailInfoActivity.getCoinLabel(activity).setVisibility(View.VISIBLE);
                            TestDetailInfoActivity.getPriceIcon(activity).setVisibility(View.VISIBLE);
                            TestDetailInfoActivity.getPriceText(activity).setVisibility(View.VISIBLE);
                            TestDetailInfoActivity.getFollowedLayout(activity).setVisibility(View.GONE);
                            // INVISIBLE rather than GONE keeps the attention layout's space in the
                            // layout while hiding it.
                            TestDetailInfoActivity.getAttentionLayout(activity).setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // Reached only for a parsed response whose code is not 1; a null parse result
                    // shows no toast at all.
                    Toast.makeText(activity, "数据加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
