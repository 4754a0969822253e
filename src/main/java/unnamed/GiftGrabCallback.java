/*
 * Handles the reply to a gift-code grab on the game detail screen. Loading is hidden first, then
 * the parsed response's code picks the outcome. Code 1 shows the won code, the coin cost and the
 * new coin balance, and broadcasts the change. Codes -1001, -1003, -1004 and -1005 each show a
 * toast: sold out, already claimed, too few coins and not yet open. Too few coins also opens the
 * earn-coins screen.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.AllGamesDetailActivity;
import com.rennonix.gamegift.GetCoinActivity;
import com.rennonix.gamegift.QiangLiBaoSuccessActivity;
import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.bean.LingQuLiBao;
import com.rennonix.gamegift.respon.ResponLingQuLiBao;
import com.rennonix.gamegift.utils.LogUtil;

//请求抢号
public class GiftGrabCallback extends RequestCallBack<Object>{
	final AllGamesDetailActivity activity;
	public GiftGrabCallback(AllGamesDetailActivity activity){
		this.activity=activity;
	}
	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtil.i("mygift", "激活码请求失败");
		AllGamesDetailActivity.runHideFollowLoading(activity);
		Toast.makeText(activity, "抢号失败,再接再励哈!", Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {
		LogUtil.i("mygift", "激活码请求成功");
		LogUtil.i("mygift", responseInfo.result.toString());
		AllGamesDetailActivity.runHideFollowLoading(activity);
		if (responseInfo != null) {
			ResponLingQuLiBao responLingQuLiBao=AllGamesDetailActivity.parseLingQuLiBaoFor(activity, responseInfo.result.toString());
			 // A reply that fails to parse, code 1 without content, and codes not listed below all
			 // end without any message.
			 if(responLingQuLiBao != null){
				 if(responLingQuLiBao.getCode()==1){
					 
					 LingQuLiBao lingquLiBao =responLingQuLiBao.getContext();
					 if(lingquLiBao !=null){
					String jihuoma=lingquLiBao.getActive_code();
						// The success screen opens only for a non-null, non-empty code, but the
						// cost toast, balance update and broadcasts below still run whenever the
						// content is present.
						if(jihuoma!=null && !jihuoma.equals("")){
							activity.startActivity(new Intent(activity,QiangLiBaoSuccessActivity.class).putExtra("jihuoma", jihuoma));
						}
						Toast.makeText(activity, "消耗"+AllGamesDetailActivity.getCurrentPrice(activity), Toast.LENGTH_SHORT).show();
						AllGamesDetailActivity.getCoinText(activity).setText(responLingQuLiBao.getGold_coin()+"");
						// The new balance is written both to this screen's coin text and to the
						// application-wide total.
						MyApplication.setTotalcoin(responLingQuLiBao.getGold_coin());
						activity.sendBroadcast(new Intent("com.rennonix.gifthelper.brocast.mygift").putExtra("type", 3));
						activity.sendBroadcast(new Intent("com.rennonix.gifthelper.brocast.mygift").putExtra("type", 2));
					 }
				 }
				 else if(responLingQuLiBao.getCode()==-1001){
					 Toast.makeText(activity, "礼包抢完啦，下次抓紧啊", Toast.LENGTH_LONG).show();
				 }
				 else if(responLingQuLiBao.getCode()==-1003){
					 Toast.makeText(activity, "该礼包已经领取过啦", Toast.LENGTH_LONG).show();
				 }
				 else if(responLingQuLiBao.getCode()==-1004){
					 Toast.makeText(activity, "您的金币不够啦，快去下载分享游戏赚金币啦", Toast.LENGTH_LONG).show();
					 activity.startActivity(new Intent(activity, GetCoinActivity.class));
				 }
				 else if(responLingQuLiBao.getCode()==-1005){
					 Toast.makeText(activity, "还没到开抢时间哦", Toast.LENGTH_SHORT).show();
				 }
			 }
		}
	}
	
}
