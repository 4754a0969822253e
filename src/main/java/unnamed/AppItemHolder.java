/*
 * Holds an icon plus title, author, date, count and status text views for one row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class AppItemHolder {
    public ImageView icon;
    public TextView title;
    public TextView author;
    public TextView date;
    public TextView count;
    public TextView status;
}
