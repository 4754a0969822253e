/*
 * Holds an icon, a title and an action button for one followed-item row.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class FollowItemHolder {
    public ImageView icon;
    public TextView title;
    public Button actionButton;
}
