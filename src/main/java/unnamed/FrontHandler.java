/*
 * Handler for the front screen. Message 0, which FrontRefreshReceiver posts, shows the loading
 * indicator and requests the game list again; any other message code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.rennonix.gamegift.TestFrontActivity;

//游戏前线handler类
public class FrontHandler extends Handler {
    final TestFrontActivity activity;

    public FrontHandler(TestFrontActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                TestFrontActivity.showLoading(activity);
                TestFrontActivity.requestGames(activity);
                break;
            default:
                break;
        }
    }
}
