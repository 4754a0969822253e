/*
 * On a single tap of the picture pager, collects each GamePic's image URL from the list given at
 * construction. It then opens ImagesActivity with those URLs under "images" and the activity's
 * current page under "index".
 */
package unnamed;

import android.content.Intent;

import com.rennonix.gamegift.ImagesActivity;
import com.rennonix.gamegift.TestDetailInfoActivity;
import com.rennonix.gamegift.bean.GamePic;
import com.rennonix.gamegift.view.ChildViewPager.OnSingleTouchListener;

import java.util.ArrayList;
import java.util.List;

//图片预览点击监听类
public class ImagePreviewListener implements OnSingleTouchListener {
    final TestDetailInfoActivity activity;
    /**
     * Raw List that onSingleTouch casts to List<GamePic>; an element of any other type fails with
     * ClassCastException only when the user taps.
     */
    private final List  pics;

    public ImagePreviewListener(TestDetailInfoActivity activity, List pics) {
        this.activity = activity;
        this.pics = pics;
    }

    @Override
    public void onSingleTouch() {
        ArrayList<String> values = new ArrayList<String>();
        for (GamePic pic : (List<GamePic>) pics) {
            values.add(pic.getPicImg());
        }
        Intent intent = new Intent(activity, ImagesActivity.class);
        intent.putStringArrayListExtra("images", values);
        intent.putExtra("index", TestDetailInfoActivity.getCurrentPage(activity));
        activity.startActivity(intent);
    }
}
