/*
 * A share sheet with four targets. Two are fixed components of one app, one is a component of
 * another app, and the last is the system chooser. Each sends the same promotional text, and the
 * moments target also attaches an icon image from external storage. The three app targets first
 * check that their package is installed. They then start the share, broadcast a message with type
 * 5 and finish; the system target only shares and finishes. initViews starts AppIconCopyThread
 * with this activity. The static iconCopyPending accessors expose a flag to code that holds the
 * activity.
 */
package com.rennonix.gamegift;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import unnamed.AppIconCopyThread;

public class FengXiangActivity extends Activity implements View.OnClickListener{
	
	private TextView textWechatFriend;//微信好友
	private TextView textWechatNearfriend;//微信朋友圈
	private TextView textWeibo;//新浪微博
	private TextView textSystemshare;//系统分享
	private TextView textClose;
	private LinearLayout layout;
	/**
	 * Starts true and changes only through setIconCopyPending. This class never reads it.
	 */
	private boolean iconCopyPending=true;
	
	public static void setIconCopyPending(FengXiangActivity activity,
			boolean iconCopyPending) {
		activity.iconCopyPending=iconCopyPending;
	}
	
	public static boolean isIconCopyPending(FengXiangActivity activity) {
		return activity.iconCopyPending;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fengxiang);
		initViews();
	}
	private void initViews() {
		textClose=(TextView) findViewById(R.id.text_close);
		//底部透明
		textClose.setBackgroundColor(Color.parseColor("#A0000000"));
		textClose.setOnClickListener(this);
		layout=(LinearLayout) findViewById(R.id.f_layout);
		layout.setOnClickListener(this);
		textWechatFriend = (TextView) findViewById(R.id.text_wechat_friend);
		textWechatNearfriend = (TextView) findViewById(R.id.text_wechat_nearfriend);
		textWeibo = (TextView) findViewById(R.id.text_weibo);
		textSystemshare = (TextView) findViewById(R.id.text_system_share);
		textWechatFriend.setOnClickListener(this);
		textWechatNearfriend.setOnClickListener(this);
		textWeibo.setOnClickListener(this);
		textSystemshare.setOnClickListener(this);
		// A new copy thread starts on every call, which means once per onCreate.
		new AppIconCopyThread(this).start();
	}
	
	@Override
	public void onClick(View view) {
		if(view.getId()==R.id.text_close){
			finish();
		}else if(view.getId()==R.id.text_wechat_friend){
			// If the package is missing, only a toast is shown and the activity stays open.
			// Nothing is broadcast in that case.
			if(isAppInstalled("com.tencent.mm")){
				shareToWechatFriend();
				// The broadcast is sent only after the share activity has been started, and just
				// before this screen finishes.
				Intent intent_close_mgift = new Intent("com.rennonix.gifthelper.brocast.mygift");
				intent_close_mgift.putExtra("type", 5);
				sendBroadcast(intent_close_mgift);
				finish();
			}else{
				Toast.makeText(this, "你还没安装微信哦！", Toast.LENGTH_SHORT).show();
			}
		}else if(view.getId()==R.id.text_wechat_nearfriend){
			if(isAppInstalled("com.tencent.mm")){
				shareToWechatMoments();
				Intent intent_close_mgift = new Intent("com.rennonix.gifthelper.brocast.mygift");
				intent_close_mgift.putExtra("type", 5);
				sendBroadcast(intent_close_mgift);
				finish();
			}else{
				Toast.makeText(this, "你还没安装微信哦！", Toast.LENGTH_SHORT).show();
			}
		}else if(view.getId()==R.id.text_weibo){
			if(isAppInstalled("com.sina.weibo")){
				shareToWeibo();
				Intent intent_close_mgift = new Intent("com.rennonix.gifthelper.brocast.mygift");
				intent_close_mgift.putExtra("type", 5);
				sendBroadcast(intent_close_mgift);
				finish();
			}else{
				Toast.makeText(this, "你还没安装新浪微博哦！", Toast.LENGTH_SHORT).show();
			}
	    }else if(view.getId()==R.id.text_system_share){
	    	// The system share path finishes without sending the type 5 broadcast.
	    	shareViaSystem();
	    	finish();
	    }
	}
	
	/**
	 * 分享到微信好友
	 */
	private void shareToWechatFriend(){
		Intent intent=new Intent();
		// An explicit component bypasses the chooser. If that activity does not exist,
		// startActivityForResult throws ActivityNotFoundException.
		ComponentName comp=new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
		intent.setComponent(comp);
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, "最全手游礼包助手，玩手游神器在手<a href=\"http://service.example:8080/gift/app/updateaddr.do\">点击查看</a>");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// This class defines no onActivityResult, so request codes 1 and 2 are not read here.
		startActivityForResult(intent, 1);
	}
	
	/**
	 * 分享到微信朋友圈
	 */
	private void shareToWechatMoments(){
		// The file is attached by URI without checking that it exists.
		String path=Environment.getExternalStorageDirectory().getAbsolutePath()+"/gifthelper/image/"+"appicon.png";
		File file=new File(path);
		Intent intent=new Intent();
		ComponentName comp=new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
		intent.setComponent(comp);
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		// "Kdescription" is a custom extra key, so only a receiver that reads that key uses this
		// text.
		intent.putExtra("Kdescription", "最全手游礼包助手，玩手游神器在手http://service.example:8080/gift/app/updateaddr.do点击查看");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivityForResult(intent, 2);
	}
	
	/**
	 * 分享到新浪微博
	 */
	private void shareToWeibo(){
		ComponentName comp=new ComponentName("com.sina.weibo", "com.sina.weibo.EditActivity");
		Intent intent=new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra("android.intent.extra.TEXT","最全手游礼包助手，玩手游神器在手http://service.example:8080/gift/app/updateaddr.do点击查看");
		intent.setComponent(comp);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivityForResult(intent, 2);
		
	}
	
	/**
	 * 直接分享到所有平台
	 */
	private void shareViaSystem(){
		Intent intent=new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, "最全手游礼包助手，玩手游神器在手http://service.example:8080/gift/app/updateaddr.do点击查看");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The chooser is titled with this activity's title and lists every app that accepts plain
		// text.
		startActivityForResult(Intent.createChooser(intent, getTitle()), 2);
	}
	
	/**
	 * 判断某应用程序是否已经安装
	 * 
	 * @param packageName
	 * @return
	 */
	private boolean isAppInstalled(String packageName) {
		// All installed packages are fetched and scanned in order; the method returns true on the
		// first exact name match.
		List<PackageInfo> packageInfos = getPackageManager()
				.getInstalledPackages(0);
		for (int i = 0; i < packageInfos.size(); i++) {
			if (packageName.equals(packageInfos.get(i).packageName)) {
				return true;
			}
		}
		return false;
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
