/*
 * Opens TestDetailInfoActivity for the tapped game, passing its id as the "game_id" int extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rennonix.gamegift.TestDetailInfoActivity;
import com.rennonix.gamegift.TestFrontActivity;

//游戏点击监听类
public class TestFrontItemClickListener implements AdapterView.OnItemClickListener {
    final TestFrontActivity activity;
    

    public TestFrontItemClickListener(TestFrontActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are offset by one from the game list: position 1 maps to index 0, and position
        // 0 would index -1 and throw. Narrowing the long id to int drops its high bits.
        final int gameId = (int) TestFrontActivity.getGameList(activity).get(position - 1).getId();
        activity.startActivity(new Intent(activity, TestDetailInfoActivity.class).putExtra("game_id", gameId));
    }

}
