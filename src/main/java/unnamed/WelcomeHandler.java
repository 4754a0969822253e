/*
 * Runs the welcome screen's two deferred steps on the handler's thread. Message 3 opens the
 * manager activity and finishes the welcome one. Message 4 starts JPush with debug output off and
 * clears the activity's skip flag. Any other message code is ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.rennonix.gamegift.WelcomeActivity;
import com.rennonix.gamegift.utils.LogUtil;

public class WelcomeHandler extends Handler {
    final WelcomeActivity activity;

    public WelcomeHandler(WelcomeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what)
        {
            case 3:
                activity.startActivity(new Intent(activity, com.rennonix.gamegift.ManagerActivity.class));
                // Finishing after the start removes the welcome screen from the back stack.
                activity.finish();
                break;
            case 4:
                JPushInterface.setDebugMode(false);
                JPushInterface.init(activity);
                LogUtil.i("gifthelper", "开启...");
                WelcomeActivity.setCanSkip(activity, false);
                break;
        }
    }
}
