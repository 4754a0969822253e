/*
 * Copies a gift's activation code to the system clipboard when a row of the gift list is tapped,
 * confirming with a toast.
 */
package unnamed;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.rennonix.gamegift.MyGiftActivity;

public class GiftCodeCopyListener implements AdapterView.OnItemClickListener {
	final MyGiftActivity activity;

	public GiftCodeCopyListener(MyGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings({ "unchecked", "deprecation" })
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions run one ahead of gift indices: tapping position 1 reads gifts element 0.
		String giftCode = MyGiftActivity.getGifts(activity)
				.get(position - 1).getActive_code();
		// Null or empty codes are ignored without a message, and the clipboard is left untouched.
		if (giftCode != null && !giftCode.equals("")) {
			ClipboardManager cmb = (ClipboardManager) activity
					.getSystemService(activity.CLIPBOARD_SERVICE);
			cmb.setText(giftCode);
			Toast.makeText(activity, "已经复制到系统粘贴板", Toast.LENGTH_SHORT).show();
		}
	}

}
