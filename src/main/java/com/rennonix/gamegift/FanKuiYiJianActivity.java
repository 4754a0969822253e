/*
 * A feedback form. Submitting a non-empty text POSTs the user id, user name and trimmed text while
 * a spinning loading image shows. The request reports back through FeedbackSubmitCallback, which
 * is given this activity. The static stopLoading, parseResponseOf and getContentEditText expose
 * hiding the spinner, JSON parsing into ResponTiJiao and the text field to code that holds the
 * activity. The title icons close the screen or open search.
 */
package com.rennonix.gamegift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;
import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.respon.ResponTiJiao;
import com.rennonix.gamegift.utils.JsonUtil;
import com.rennonix.gamegift.utils.LogUtil;

import unnamed.FeedbackSubmitCallback;

//意见反馈
public class FanKuiYiJianActivity extends Activity implements View.OnClickListener{
	private ImageView imgBack;//返回按钮
	private ImageView imgSearch;//搜索按钮
	private EditText editContent;//编辑内容
	private Button buttonSubmit;//提交按钮
	private ImageView imageLoading;//旋转的加载
	private RotateAnimation rotateAnimation;//动画
	
    private TextView textTotalcoin;
	
	public static EditText getContentEditText(FanKuiYiJianActivity activity) {
		return activity.editContent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fankuiyijian);
		initViews();
	}
	private void initViews() {
		imgBack = (ImageView) findViewById(R.id.iv_title_left);
		editContent=(EditText) findViewById(R.id.edit_content);
		buttonSubmit=(Button) findViewById(R.id.button_submit);
		buttonSubmit.setOnClickListener(this);
		imgBack.setOnClickListener(this);
		imgSearch=(ImageView) findViewById(R.id.iv_title_right);
		imgSearch.setOnClickListener(this);
		imageLoading=(ImageView) findViewById(R.id.iv_loading);
		// The image rotates about its own center from 0 to 359 degrees every 500 ms and repeats
		// until hideLoading clears the animation.
		rotateAnimation=new RotateAnimation(0.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(500);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		//这是一个插补器，它具有恒定速度的效果。
		rotateAnimation.setInterpolator(new LinearInterpolator());
		
	    textTotalcoin = (TextView) findViewById(R.id.text_totalcoin);
	    textTotalcoin.setText(MyApplication.getTotalcoin()+"");
	    
	}
	//启动加载动画
	private void showLoading(){
		imageLoading.setVisibility(View.VISIBLE);
		imageLoading.startAnimation(rotateAnimation);
	}
	//添加停止加载操作
	public static void stopLoading(FanKuiYiJianActivity activity) {
		activity.hideLoading();

	}
	
	private void hideLoading() {
		imageLoading.setVisibility(View.GONE);
		imageLoading.clearAnimation();
	}
	
	
	@Override
	public void onClick(View view) {
		if(view.getId()==R.id.iv_title_left){
			finish();
		}else if(view.getId()==R.id.button_submit){
			// The check runs on untrimmed text, so input like "   " passes and is sent as an empty
			// "context" after trimming.
			if(!editContent.getText().toString().equals("")){
				submitFeedback();
			}else{
				Toast.makeText(this,"填写的内容不能为空", Toast.LENGTH_SHORT).show();
			}
		}else if(view.getId()==R.id.iv_title_right){
			startActivity(new Intent(this, SearchActivity.class));
		}
	}
	
	/**
	 * 提交意见反馈
	 */
	private void submitFeedback(){
		// The spinner starts before the request and stops only when stopLoading is called.
		showLoading();
		RequestParams requestParams=new RequestParams();
		//共计三个参数
		requestParams.addBodyParameter("userid", MyApplication.getUser_dto().getId()+"");
		requestParams.addBodyParameter("userName", MyApplication.getUser_dto().getUserName());
		requestParams.addBodyParameter("context", editContent.getText().toString().trim());
		LogUtil.i("mygift", "反馈请求参数：");
		LogUtil.i("mygift", "userid:"+MyApplication.getUser_dto().getId()+"");
		LogUtil.i("mygift", "userName:"+MyApplication.getUser_dto().getUserName());
		LogUtil.i("mygift", "context:"+editContent.getText().toString().trim());
		HttpUtils httpUtils=new HttpUtils();
		// send runs asynchronously and returns at once; the outcome arrives in the callback built
		// with this activity.
		httpUtils.send(HttpMethod.POST, "http://service.example:8080/gift/app/gift_feedback.do", requestParams,
				new FeedbackSubmitCallback(this));
	
	}

	public static ResponTiJiao parseResponseOf(FanKuiYiJianActivity activity,
			String result) {
		return activity.parseResponse(result);
	}

	private ResponTiJiao parseResponse(String result) {
		// The JSON text is mapped onto ResponTiJiao by JsonUtil; what comes back for malformed
		// input depends on JsonUtil.
		return JsonUtil.fromJson(result, ResponTiJiao.class);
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
