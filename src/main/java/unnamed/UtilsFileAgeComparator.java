/*
 * Orders File objects by last-modified time, oldest first.
 */
package unnamed;

import com.rennonix.gamegift.utils.FileCache;

import java.io.File;
import java.util.Comparator;

public class UtilsFileAgeComparator  implements Comparator
{
	final FileCache cache;
	
	public UtilsFileAgeComparator(FileCache pCache)
	{
		cache = pCache;
	}
	
	public int compareLastModified(File f1, File f2)
	{
		// Compares explicitly rather than subtracting longs, which could overflow an int; equal
		// times give 0.
		return f1.lastModified() > f2.lastModified() ? 1 : (f1.lastModified() == f2.lastModified() ? 0 : -1);
	}

	@Override
    public int compare(Object lhs, Object rhs)
    {
		// Raw Comparator: a non-File element throws ClassCastException.
		return compareLastModified((File)lhs, (File)rhs);
    }
}
