/*
 * Holds an icon plus title, author, date and count text views.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class MyAppInfoHolder {
    public ImageView icon;
    public TextView title;
    public TextView author;
    public TextView date;
    public TextView count;
}
