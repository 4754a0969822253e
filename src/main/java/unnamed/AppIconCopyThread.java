package unnamed;

import android.os.Environment;

import com.rennonix.gamegift.FengXiangActivity;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Background thread that copies the bundled app icon asset to gifthelper/image/appicon.png on
 * external storage.
 */
public class AppIconCopyThread extends Thread
{
    final FengXiangActivity fengXiangActivity;

    public AppIconCopyThread(FengXiangActivity fengxiangactivity)
    {
        fengXiangActivity = fengxiangactivity;
    }

    public void run()
    {
        super.run();
        if (FengXiangActivity.isShareEnabled(fengXiangActivity))
        {
            InputStream inputstream;
            OutputStream outputstream;
            try
            {
                inputstream = fengXiangActivity.getApplicationContext().getAssets().open("image/appicon.png");
                String s = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath()))).append("/gifthelper/image/").append("appicon.png").toString();
                // FileOutputStream does not create missing directories. If the target folder is
                // absent, the exception is caught below.
                outputstream = new FileOutputStream(s);
                byte abyte0[] = new byte[61440];
                int i;
                while ((i = inputstream.read(abyte0)) != -1)
                    outputstream.write(abyte0, 0, i);
                outputstream.flush();
                inputstream.close();
                outputstream.close();
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            // The flag is cleared even when the copy fails, so the copy is tried at most once
            // until the flag is set again.
            FengXiangActivity.setShareEnabled(fengXiangActivity, false);
        }
    }
}
