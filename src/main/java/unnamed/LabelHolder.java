/*
 * Wraps one TextView label behind static getter and setter methods that take the holder as their
 * first argument.
 */
package unnamed;

import android.widget.TextView;

public class LabelHolder {
    private TextView label;
    public static TextView getLabel(LabelHolder holder) {
        return holder.label;
    }
    public static void setLabel(LabelHolder holder, TextView label) {
        holder.label = label;
    }
}
