/*
 * Holds the icon, title, status and size views plus an action button for one download row.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class DownloadItemHolder {
    public ImageView icon;
    public TextView title;
    public TextView status;
    public TextView size;
    public Button actionButton;
}
