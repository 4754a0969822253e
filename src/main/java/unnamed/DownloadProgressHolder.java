/*
 * Holds the views of one download row with progress: an icon, five text views and a progress bar.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DownloadProgressHolder {
    public ImageView icon;
    public TextView title;
    public TextView author;
    public TextView date;
    public TextView count;
    public TextView status;
    public ProgressBar progressBar;
}
