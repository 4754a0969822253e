/*
 * Handler for the find-password screen that acts only on message 0, calling the activity's
 * resetPassword; every other message code returns with no effect.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.rennonix.gamegift.FindPwdActivity;

public class FindPwdHandler extends Handler
{
    final FindPwdActivity findPwdActivity;

    public FindPwdHandler(FindPwdActivity findPwdActivity)
    {
        this.findPwdActivity = findPwdActivity;
    }

    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            return;

        case 0:
            FindPwdActivity.resetPassword(findPwdActivity);
            break;
        }
    }
}
