/*
 * From its own thread, sends message 4 to the welcome activity's handler, but only while the
 * activity's skip flag is set; WelcomeHandler starts JPush on that code and clears the flag.
 */
package unnamed;

import android.os.Message;

import com.rennonix.gamegift.WelcomeActivity;

public class JPushInitThread extends Thread {
    final WelcomeActivity activity;

    public JPushInitThread(WelcomeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        super.run();
        if (WelcomeActivity.isCanSkip(activity)){
            Message msg = WelcomeActivity.getHandler(activity).obtainMessage();
            msg.what = 4;
            WelcomeActivity.getHandler(activity).sendMessage(msg);
        }
    }
}
