/*
 * Holds an icon view and three text views for one list row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class AppCardHolder {
    public ImageView icon;
    public TextView title;
    public TextView author;
    public TextView date;
}
