package unnamed;

import android.view.View;
import android.widget.Toast;

import com.rennonix.gamegift.DownloadTest;

/**
 * Test click handler that only shows a toast. A duration of 0 is Toast.LENGTH_SHORT.
 */
public class DownloadTestClickListener
    implements View.OnClickListener
{
    final DownloadTest downloadTest;

    public DownloadTestClickListener(DownloadTest downloadtest)
    {
        downloadTest = downloadtest;
    }

    public void onClick(View view)
    {
        Toast.makeText(downloadTest, "0", 0).show();
    }
}
