/*
 * Converts any broadcast into message 0 on the front activity's handler, which FrontHandler turns
 * into a reload; the intent is not inspected, and the handler is fetched anew on each broadcast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.rennonix.gamegift.TestFrontActivity;

//游戏前线页面刷新广播接收类
public class FrontRefreshReceiver extends BroadcastReceiver {
    final TestFrontActivity activity;

    public FrontRefreshReceiver(TestFrontActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Message message = TestFrontActivity.getHandler(activity).obtainMessage();
        message.what = 0;
        TestFrontActivity.getHandler(activity).sendMessage(message);
    }

}
