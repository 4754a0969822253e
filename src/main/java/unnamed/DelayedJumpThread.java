/*
 * From its own thread, sends message 3 to the welcome activity's handler; in WelcomeHandler, that
 * code opens the manager activity and finishes the welcome one.
 */
package unnamed;

import com.rennonix.gamegift.WelcomeActivity;

public class DelayedJumpThread extends Thread {
    final WelcomeActivity activity;

    public DelayedJumpThread(WelcomeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        super.run();
        WelcomeActivity.getHandler(activity).sendEmptyMessage(3);
    }
}
