/*
 * Handles the gift-grab request for TestDetailInfoActivity. Both callbacks first hide the
 * attention icon, and a failure then shows a long try-again toast. A parsed code 1 with a non-null
 * context may open the success screen with the activation code. It also shows the coins spent,
 * writes the server's coin total to the screen and to MyApplication, and sends two broadcasts.
 * Codes -1001, -1003 and -1004 each get their own toast.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.GetCoinActivity;
import com.rennonix.gamegift.QiangLiBaoSuccessActivity;
import com.rennonix.gamegift.TestDetailInfoActivity;
import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.bean.LingQuLiBao;
import com.rennonix.gamegift.respon.ResponLingQuLiBao;
import com.rennonix.gamegift.utils.LogUtil;

//礼包抢请求回调类
public class TestDetailGiftGrabCallback extends RequestCallBack<Object> {
    /**
     * Used as the context for toasts, intents and broadcasts, and as the argument to the
     * activity's static helpers.
     */
    final TestDetailInfoActivity activity;

    public TestDetailGiftGrabCallback(TestDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        LogUtil.i("mygift", "激活码请求失败");
        TestDetailInfoActivity.hideAttentionIcon(activity);
        Toast.makeText(activity, "抢号失败,再接再励哈!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(ResponseInfo<Object> response) {
        LogUtil.i("mygift", "激活码请求成功");
        LogUtil.i("mygift", response.result.toString());
        TestDetailInfoActivity.hideAttentionIcon(activity);
        if (response != null) {
            // A null parse, a code 1 with a null context, or any code not listed below ends with
            // no toast once the icon is hidden.
            ResponLingQuLiBao resp = TestDetailInfoActivity.parseReceiveResponse(activity, response.result.toString());
            if (resp != null) {
                if (resp.getCode() == 1) {
                    LingQuLiBao liBao = resp.getContext();
                    if (liBao != null) {

                        // The success screen opens only for a non-empty activation code. The coin
                        // update and broadcasts below still run without one.
                        String jihuoma = liBao.getActive_code();
                        if (jihuoma != null && !jihuoma.equals("")) {
                            // The activation code reaches QiangLiBaoSuccessActivity as the jihuoma
                            // extra.
                            activity.startActivity(new Intent(activity, QiangLiBaoSuccessActivity.class).putExtra(
                                    "jihuoma", jihuoma));
                        }

                        // The receive state is the price that DetailLoadCallback parsed, shown
                        // here as the coins spent.
                        Toast.makeText(activity, "消耗" + TestDetailInfoActivity.getPrice(activity), Toast.LENGTH_SHORT).show();
                        // The server's coin value is turned into text by concatenation before
                        // setText.
                        TestDetailInfoActivity.getCoinText(activity).setText(resp.getGold_coin() + "");
                        // The coin total from the server replaces both the on-screen value and the
                        // application-wide total.
                        MyApplication.setTotalcoin(resp.getGold_coin());
                        // Two broadcasts on the same action, with type 3 and type 2, sent in this
                        // order.
                        activity.sendBroadcast(new Intent("com.rennonix.gifthelper.brocast.mygift").putExtra("type", 3));
                        activity.sendBroadcast(new Intent("com.rennonix.gifthelper.brocast.mygift").putExtra("type", 2));
                    }
                } else if (resp.getCode() == -1001) {
                    // Code -1001 means the gifts are gone and -1003 that this gift was already
                    // received; each shows a long toast and changes nothing else.
                    Toast.makeText(activity, "礼包抢完啦，下次抓紧啊", Toast.LENGTH_LONG).show();
                } else if (resp.getCode() == -1003) {
                    Toast.makeText(activity, "该礼包已经领取过啦", Toast.LENGTH_LONG).show();
                } else if (resp.getCode() == -1004) {
                    Toast.makeText(activity, "您的金币不够啦，快去下载分享游戏赚金币啦", Toast.LENGTH_LONG).show();
                    // Running out of coins sends the user straight to the coin-earning screen.
                    activity.startActivity(new Intent(activity, GetCoinActivity.class));
                }
            }
        }
    }

}
