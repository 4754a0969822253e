/*
 * Starts downloading the app at a fixed list position when a Button is clicked. The list, context
 * and download manager are read through the adapter's static accessors at click time, so the index
 * refers to whatever item holds it then.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.rennonix.gamegift.adapter.AppAdapter;

public class AppDownloadClickListener implements View.OnClickListener {

    final AppAdapter adapter;
    private int position;

    public AppDownloadClickListener(AppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof Button) {
            // Null is tested before equals, so an item with no URL or an empty one is skipped
            // without error.
            if(AppAdapter.getApplistFrom(adapter).get(position).getDownloadurl()!=null&&!AppAdapter.getApplistFrom(adapter).get(position).getDownloadurl().equals("")) {
                // Only URLs containing .apk start a download; any other URL does nothing.
                if(AppAdapter.getApplistFrom(adapter).get(position).getDownloadurl().contains(".apk")) {	//安卓
                    AppAdapter.downloadOneApp(AppAdapter.getContext(adapter), AppAdapter.getApplistFrom(adapter).get(position), AppAdapter.getDownLoadManager(adapter));
                }
            }
        }
    }

}
