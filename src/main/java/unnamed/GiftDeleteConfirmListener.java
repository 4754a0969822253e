package unnamed;

import android.content.DialogInterface;

import com.rennonix.gamegift.MyGiftActivity;
import com.rennonix.gamegift.bean.WoDeLiBao;

class GiftDeleteConfirmListener implements DialogInterface.OnClickListener {
	final GiftDeleteLongClickListener owner;
	private final int position;

	GiftDeleteConfirmListener(GiftDeleteLongClickListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialogInterface,
			int paramInt) {
		int id = ((WoDeLiBao) MyGiftActivity
				.getGifts(owner.activity)
				.get((position - 1))).getId();
		int giftPosition = position - 1;
		MyGiftActivity.deleteGift(owner.activity, id,
				giftPosition);
	}

}
