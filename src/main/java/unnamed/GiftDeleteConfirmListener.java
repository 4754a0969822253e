/*
 * Confirm button of the delete dialog: it turns the tapped list position into a gift index and
 * asks MyGiftActivity to delete that gift.
 */
package unnamed;

import android.content.DialogInterface;

import com.rennonix.gamegift.MyGiftActivity;

class GiftDeleteConfirmListener implements DialogInterface.OnClickListener {
	final GiftDeleteLongClickListener owner;
	private final int position;

	GiftDeleteConfirmListener(GiftDeleteLongClickListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		// Position 1 maps to gift index 0; both the id lookup and the index passed to deleteGift
		// use the shifted value.
		int id = MyGiftActivity
				.getGifts(owner.activity)
				.get(position - 1).getId();
		MyGiftActivity.deleteGift(owner.activity, id,
				position - 1);
	}

}
