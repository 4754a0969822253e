/*
 * Holds an icon, four text views and separate play and delete buttons for one row.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class MyAppHolder {
    public ImageView icon;
    public TextView title;
    public TextView author;
    public TextView date;
    public TextView count;
    public Button playButton;
    public Button deleteButton;
}
