/*
 * Opens a confirmation dialog when a gift row is long-pressed. Only the positive button acts,
 * through GiftDeleteConfirmListener, which receives the raw list position.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.rennonix.gamegift.MyGiftActivity;

public class GiftDeleteLongClickListener implements AdapterView.OnItemLongClickListener {
	final MyGiftActivity activity;

	public GiftDeleteLongClickListener(MyGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		new AlertDialog.Builder(activity)
				.setTitle("提示")
				.setIcon(2130837600)
				.setMessage("您确定要删除?")
				.setPositiveButton("确定", new GiftDeleteConfirmListener(this, position))
				.setNegativeButton("还是保留吧", null).show();
		// Returning true consumes the long press.
		return true;
	}

}
