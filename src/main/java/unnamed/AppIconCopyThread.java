/*
 * Copies a bundled PNG from the app's assets into a gifthelper/image folder on external storage on
 * a background thread, but only while the activity reports the copy as pending, and afterwards
 * clears that flag.
 */
package unnamed;

import android.os.Environment;

import com.rennonix.gamegift.FengXiangActivity;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AppIconCopyThread extends Thread
{
    final FengXiangActivity fengXiangActivity;

    public AppIconCopyThread(FengXiangActivity activity)
    {
        fengXiangActivity = activity;
    }

    public void run()
    {
        super.run();
        if (FengXiangActivity.isIconCopyPending(fengXiangActivity))
        {
            InputStream input;
            OutputStream output;
            try
            {
                input = fengXiangActivity.getApplicationContext().getAssets().open("image/appicon.png");
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/gifthelper/image/" + "appicon.png";
                output = new FileOutputStream(path);
                // Copies in 61440-byte chunks; read returns -1 at end of stream, and only the
                // count bytes actually read are written from each chunk.
                byte buffer[] = new byte[61440];
                int count;
                while ((count = input.read(buffer)) != -1)
                    output.write(buffer, 0, count);
                output.flush();
                input.close();
                output.close();
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            // The flag is cleared even when the copy throws, so a later run of this thread skips
            // the copy either way.
            FengXiangActivity.setIconCopyPending(fengXiangActivity, false);
        }
    }
}
