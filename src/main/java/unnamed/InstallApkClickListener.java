/*
 * Builds an ACTION_VIEW intent with the APK's path as a file Uri and the APK MIME type, and starts
 * it from the adapter's context when the row's button is clicked.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.rennonix.gamegift.adapter.MyAppAdapter;
import com.rennonix.gamegift.bean.LocateApk;

import java.io.File;

/**
 * Install button of a local APK row: hands the APK file to the system installer.
 */
public class InstallApkClickListener implements View.OnClickListener {
    final MyAppAdapter adapter;
    private final LocateApk apk;

    public InstallApkClickListener(MyAppAdapter adapter, LocateApk apk) {
        this.adapter = adapter;
        this.apk = apk;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The path comes from the LocateApk bound to this row when the listener was created.
        intent.setDataAndType(Uri.fromFile(new File(apk.getPath())),
                "application/vnd.android.package-archive");
        // The adapter field is used only here, to reach its context through
        // MyAppAdapter.getContext.
        MyAppAdapter.getContext(adapter).startActivity(intent);
    }
}
