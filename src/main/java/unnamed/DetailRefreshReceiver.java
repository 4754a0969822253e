/*
 * Turns any received broadcast into a message with what 1 on the detail activity's handler, so the
 * refresh runs through that handler rather than in onReceive; the intent's contents are never
 * read.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.rennonix.gamegift.TestDetailInfoActivity;

//刷新页面广播接收类
public class DetailRefreshReceiver extends BroadcastReceiver {
    final TestDetailInfoActivity activity;

    public DetailRefreshReceiver(TestDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Message message = TestDetailInfoActivity.getHandler(activity).obtainMessage();
        message.what = 1;
        TestDetailInfoActivity.getHandler(activity).sendMessage(message);
    }

}
