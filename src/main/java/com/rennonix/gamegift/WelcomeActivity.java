/*
 * Shows a splash image, starts the download service and push setup, and reports the device id when
 * a network is available. It then always posts a delayed jump after 3 seconds through its own
 * handler. Outside classes such as the handler and jump task reach the handler and the canSkip
 * flag through static accessors.
 */
package com.rennonix.gamegift;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;
import com.rennonix.gamegift.download.manager.DownLoadManager;
import com.rennonix.gamegift.imageload.ImageLoaders;
import com.rennonix.gamegift.utils.Common;
import com.rennonix.gamegift.utils.LogUtil;
import com.rennonix.gamegift.utils.SharedPreferenceUtil;
import com.rennonix.gamegift.utils.Util;

import unnamed.WelcomeHandler;
import unnamed.RegisterCallback;
import unnamed.DelayedJumpThread;
import unnamed.JPushInitThread;

public class WelcomeActivity extends Activity {
	/**
	 * Starts true; read and changed only through isCanSkip and setCanSkip.
	 */
	private boolean canSkip = true;
	/**
	 * Static field, so the view stays reachable from outside code after this activity is gone.
	 */
	public static ImageView imgWelcome;
	private Handler handler = new WelcomeHandler(WelcomeActivity.this);

	public static Handler getHandler(WelcomeActivity activity) {
		return activity.handler;
	}

	public static boolean isCanSkip(WelcomeActivity activity) {
		return activity.canSkip;
	}

	public static void setCanSkip(WelcomeActivity activity, boolean canSkip) {
		activity.canSkip = canSkip;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_layout);
		// Listeners left by earlier screens are cleared before anything else registers.
		if(DownLoadManager.getInstance(this) != null){
			DownLoadManager.getInstance(this).startAndBindService();
			DownLoadManager.getInstance(this).clearDownloadProcessListener();
		}
		imgWelcome = (ImageView) findViewById(R.id.welcome_img);
		// The stored image is used only when the "welcomename" key exists; the bitmap itself is
		// looked up by the stored "welcomeurl" value.
		if(SharedPreferenceUtil.getInstance(this).has("welcomename")){
			imgWelcome.setImageBitmap(ImageLoaders.getInstance(this).getBitmap(SharedPreferenceUtil.getInstance(this).getString("welcomeurl")));
			LogUtil.i("gifthelper", "有新的图片");
		}else{
			imgWelcome.setImageResource(R.drawable.init_welcome);
			LogUtil.i("gifthelper", "第一次加载");
		}
		// Push setup runs on its own thread so onCreate does not wait for it.
		new JPushInitThread(WelcomeActivity.this).start();
		// With or without a network the same 3000 ms delayed jump is posted; only the device
		// upload and online config refresh depend on connectivity.
		if (Util.isNetworkAvailable(this)) {
				uploadDeviceId();
				MobclickAgent.updateOnlineConfig(this);
				handler.postDelayed (new DelayedJumpThread(this), 3000);
				
			} else {
				
				Toast.makeText(this, "请检查好您的网络!", Toast.LENGTH_LONG).show();
				handler.postDelayed (new DelayedJumpThread(this), 3000);
			}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	private void uploadDeviceId(){
		RequestParams params = new RequestParams();
		// The device identifier from Common.getMobileIMEI is the only parameter; RegisterCallback
		// handles the response.
		params.addBodyParameter("device_id", Common.getMobileIMEI(this));
		new HttpUtils().send(HttpMethod.POST, "http://server.example:8080/gift/app/rnof_user.do",
				params, new RegisterCallback(WelcomeActivity.this));
	}
}
