/*
 * Carries out a confirmed APK deletion in a fixed order: the file is removed first, then the list
 * entry, then the adapter is refreshed, a toast is shown and the optional delete listener is told.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.rennonix.gamegift.adapter.MyAppAdapter;
import com.rennonix.gamegift.bean.LocateApk;

class DeleteAppConfirmListener implements DialogInterface.OnClickListener {
    final DeleteAppClickListener owner;
    private final LocateApk apk;
    private final int position;

    DeleteAppConfirmListener(DeleteAppClickListener owner, LocateApk apk, int position) {
        this.owner = owner;
        this.apk = apk;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (MyAppAdapter.deleteFiles(apk.getPath())) {
            // Runs only when the file delete reports success, so a failed delete leaves the list
            // and the screen unchanged. The index is the one captured when the row's listener was
            // built, so the list must not have shifted since.
            MyAppAdapter.getApks(owner.adapter).remove(position);
            owner.adapter.notifyDataSetChanged();
            Toast.makeText(MyAppAdapter.getContext(owner.adapter), "删除成功",
                    Toast.LENGTH_SHORT).show();
            // The delete listener is optional; when none is set, this step is skipped.
            if(MyAppAdapter.getDeleteListenerOf(owner.adapter)!=null)
            {
                MyAppAdapter.getDeleteListenerOf(owner.adapter).deleteItem(position);
            }
        }
    }
}
