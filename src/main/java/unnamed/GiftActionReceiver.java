/*
 * Turns gift-screen broadcasts into handler messages for MyGiftActivity. The int extra "type"
 * picks the message code: types 1 through 5 map to the same code, and any other value becomes code
 * 0, including a missing extra (read as -1). Only type 4 also carries data, setting the activity's
 * game id before its message is sent.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.rennonix.gamegift.MyGiftActivity;

public class GiftActionReceiver extends BroadcastReceiver {
	final MyGiftActivity giftActivity;
	public GiftActionReceiver(MyGiftActivity giftActivity) {
		this.giftActivity = giftActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The extra is read again in each branch with the same default, so every comparison sees
		// the same value.
		if(intent.getIntExtra("type", -1) == 1){
	    	Message m = MyGiftActivity.getHandler(giftActivity).obtainMessage(); 
			m.what = 1; 
			MyGiftActivity.getHandler(giftActivity).sendMessage(m);
	    }else if(intent.getIntExtra("type", -1) == 2){
	    	Message m = MyGiftActivity.getHandler(giftActivity).obtainMessage(); 
			m.what = 2; 
			MyGiftActivity.getHandler(giftActivity).sendMessage(m);
	    }else if(intent.getIntExtra("type", -1) == 3){
	    	Message m = MyGiftActivity.getHandler(giftActivity).obtainMessage(); 
			m.what = 3; 
			MyGiftActivity.getHandler(giftActivity).sendMessage(m);	
	    }else if(intent.getIntExtra("type", -1) == 4){
	    	// For type 4, the "game_id" extra (-1 when absent) goes to setGameId before message 4
	    	// is sent.
	    	int id = intent.getIntExtra("game_id", -1);
	    	MyGiftActivity.setGameId(giftActivity, id);
			Message m = MyGiftActivity.getHandler(giftActivity).obtainMessage(); 
			m.what = 4; 
			MyGiftActivity.getHandler(giftActivity).sendMessage(m);	
	    }else if(intent.getIntExtra("type", -1) == 5){
	    	Message m = MyGiftActivity.getHandler(giftActivity).obtainMessage(); 
			m.what = 5; 
			MyGiftActivity.getHandler(giftActivity).sendMessage(m);
	    }else{
	    	Message m = MyGiftActivity.getHandler(giftActivity).obtainMessage(); 
			m.what = 0; 
			MyGiftActivity.getHandler(giftActivity).sendMessage(m);
	    }  
	}

}
