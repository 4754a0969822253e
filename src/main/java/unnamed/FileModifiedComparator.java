/*
 * Orders files by last-modified time, so a sort puts the oldest first; equal timestamps compare as
 * 0.
 */
package unnamed;

import com.rennonix.gamegift.getbitmap.SDFilecache;

import java.io.File;
import java.util.Comparator;

public class FileModifiedComparator implements Comparator {
    final SDFilecache filecache;

    public FileModifiedComparator(SDFilecache filecache)
    {
        this.filecache = filecache;
    }

    /**
     * The casts are unchecked, so any element that is not a File throws ClassCastException.
     */
    public int compare(Object lh, Object rh) {
        return compareLastModified((File) lh, (File) rh);
    }

    public int compareLastModified(File lh, File rh) {
        if (lh.lastModified() > rh.lastModified()) {
            return 1;
        } else if (lh.lastModified() == rh.lastModified()) {
            return 0;
        } else {
            return -1;
        }
    }

}
