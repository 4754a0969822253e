/*
 * Orders LocateApk entries newest first by modified time, so sorting a list with it puts the most
 * recently modified apk at index 0.
 */
package unnamed;

import com.rennonix.gamegift.bean.LocateApk;

import java.util.Comparator;

public class LocateApkComparator
    implements Comparator
{

    public LocateApkComparator()
    {
    }

    /**
     * 调用该方法实现排序
     */
    public int compare(Object lhs, Object rhs)
    {
        // Both arguments must be LocateApk; any other type throws ClassCastException at the cast.
        return compareModifiedTime((LocateApk)lhs, (LocateApk)rhs);
    }
    /**
     * 修改日期比较
     * @return 修改日期较新的返回 -1，即按日期降序排列
     */
    public int compareModifiedTime(LocateApk localApk1, LocateApk localApk2)
    {
        if(localApk1.getModifiedtime()>localApk2.getModifiedtime())
        	return -1;
        if(localApk1.getModifiedtime()<localApk2.getModifiedtime())
        	return 1;
        return 0;
    }
}
