/*
 * On a single tap on the picture pager, opens ImagesActivity with the image URLs of the pictures
 * given at construction and the activity's current page as the starting index.
 */
package unnamed;

import android.content.Intent;

import com.rennonix.gamegift.GameInfoDetailActivity;
import com.rennonix.gamegift.ImagesActivity;
import com.rennonix.gamegift.bean.GamePic;
import com.rennonix.gamegift.view.ChildViewPager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PicsSingleTouchListener
    implements ChildViewPager.OnSingleTouchListener
{
    final GameInfoDetailActivity gameInfoDetailActivity;
    private final List pics;

    public PicsSingleTouchListener(GameInfoDetailActivity activity, List pics)
    {
        gameInfoDetailActivity = activity;
        this.pics = pics;
    }

    public void onSingleTouch()
    {
        ArrayList imageUrls = new ArrayList();
        GamePic pic;
        // The loop's update clause adds each picture's image after the body has cast and assigned
        // it, so the URL list keeps the order of pics.
        for (Iterator iterator = pics.iterator(); iterator.hasNext(); imageUrls.add(pic.getPicImg()))
            pic = (GamePic)iterator.next();

        Intent intent = new Intent(gameInfoDetailActivity, ImagesActivity.class);
        intent.putStringArrayListExtra("images", imageUrls);
        intent.putExtra("index", GameInfoDetailActivity.getCurrentPage(gameInfoDetailActivity));
        gameInfoDetailActivity.startActivity(intent);
    }
}
