/*
 * Click listener for the DownloadTest screen; each click shows a short toast with the text "0",
 * and the clicked view is not used.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.rennonix.gamegift.DownloadTest;

/**
 * Test click handler that only shows a toast.
 */
public class DownloadTestClickListener
    implements View.OnClickListener
{
    final DownloadTest downloadTest;

    public DownloadTestClickListener(DownloadTest downloadTest)
    {
        this.downloadTest = downloadTest;
    }

    public void onClick(View view)
    {
        Toast.makeText(downloadTest, "0", Toast.LENGTH_SHORT).show();
    }
}
