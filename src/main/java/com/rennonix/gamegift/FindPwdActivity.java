/*
 * Runs a two-step password reset. First the typed login name is posted to the account service,
 * with a PhoneVerifyCallback built on this activity receiving the reply. Then a code and the new
 * password, entered twice, are checked locally and posted together with the login name and phone
 * held in phoneVarify. Private views and steps are reached from outside through static methods
 * that take the activity as their first argument. The reset step needs phoneVarify to have been
 * stored through setPhoneVarify first.
 */
package com.rennonix.gamegift;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.rennonix.gamegift.respon.ResponPhoneVarify;
import com.rennonix.gamegift.utils.JsonUtil;
import com.rennonix.gamegift.utils.LogUtil;

import unnamed.FindPwdHandler;
import unnamed.PhoneVerifyCallback;
import unnamed.ResetPasswordCallback;

public class FindPwdActivity extends Activity implements OnClickListener {
	private LinearLayout layoutAccount;
	private LinearLayout layoutReset;
	private ImageView backButton;
	
	private EditText loginNameInput;
	private EditText newPwdInput;
	private EditText confirmPwdInput;
	private EditText codeInput;
	private Button sendCodeButton;
	private Button submitButton;
	private ImageView loadingIcon;
	private RotateAnimation rotateAnimation;
	
	/**
	 * Holds the verification result. Only setPhoneVarify fills it, and resetPassword reads its
	 * login name and phone, so it stays null until that setter has run.
	 */
	private ResponPhoneVarify phoneVarify;
	
	private Handler handler = new FindPwdHandler(this);
	
	// 静态访问方法
	public static LinearLayout getLayoutAccount(FindPwdActivity activity) {
		return activity.layoutAccount;
	}
	
	public static LinearLayout getLayoutReset(FindPwdActivity activity) {
		return activity.layoutReset;
	}
	
	public static void setPhoneVarify(FindPwdActivity activity, ResponPhoneVarify phoneVarify) {
		activity.phoneVarify = phoneVarify;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findpwd_activity);
		initViews();
	}

	private void initViews() {
		layoutAccount = (LinearLayout) findViewById(R.id.layout_getverifycode);
		layoutReset = (LinearLayout) findViewById(R.id.layout_resetpwd);
		
		loginNameInput = (EditText) findViewById(R.id.login_name);
		newPwdInput = (EditText) findViewById(R.id.new_pwd);
		confirmPwdInput = (EditText) findViewById(R.id.new_confirm_pwd);
		codeInput = (EditText) findViewById(R.id.login_verify_code);
		sendCodeButton = (Button) findViewById(R.id.new_send_code);
		submitButton = (Button) findViewById(R.id.new_pwd_submit);
		
		sendCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
		backButton = (ImageView) findViewById(R.id.title_back_button);
	    backButton.setOnClickListener(this);
	    
	    loadingIcon = (ImageView) findViewById(R.id.loading_iamge);
	    // Makes one full turn about the icon's centre every 500 ms, repeated without end at even
	    // speed. It never stops on its own, so hideLoading has to clear it.
	    rotateAnimation = new RotateAnimation(0.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	    rotateAnimation.setDuration(500);
	    rotateAnimation.setRepeatCount(Animation.INFINITE);
	    rotateAnimation.setInterpolator(new LinearInterpolator());
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.new_send_code) { // 发送验证码
			sendVerifyCode();
		} else if(v.getId() == R.id.new_pwd_submit) {
			// Both fields are compared after trimming. "abc " and "abc" therefore count as
			// matching, and a password of only spaces counts as empty. The trimmed values are also
			// what resetPassword sends.
			if(newPwdInput.getText().toString().trim().equals("")) {
				Toast.makeText(this, "输入的密码不能为空", Toast.LENGTH_SHORT).show();
			} else if(!confirmPwdInput.getText().toString().trim().equals(newPwdInput.getText().toString().trim())) {
				Toast.makeText(this, "输入的两次密码不一致", Toast.LENGTH_SHORT).show();
			} else {
				resetPassword();
			}
		} else if(v.getId() == R.id.title_back_button) {
			finish();
		}
	}

	/**
	 * Only sendVerifyCode starts the spinner. It is turned off through the static hideLoading, the
	 * only caller of the private one.
	 */
	private void showLoading() {
	    loadingIcon.setVisibility(View.VISIBLE);
	    loadingIcon.startAnimation(rotateAnimation);
	}
	
	public static void hideLoading(FindPwdActivity activity) {
		activity.hideLoading();
	}
	
	private void hideLoading() {
	    loadingIcon.clearAnimation();
	    loadingIcon.setVisibility(View.GONE);
	}
	
	/**
	 * Posts the trimmed login name asynchronously and returns at once. The reply goes to a
	 * PhoneVerifyCallback that holds this activity.
	 */
	private void sendVerifyCode() {
		showLoading();
        RequestParams params = new RequestParams();
        params.addBodyParameter("login_name", loginNameInput.getText().toString().trim());
        
        LogUtil.i("mygift", "手机或者用户名验证请求参数：");
        LogUtil.i("mygift", "login_name:" + loginNameInput.getText().toString().trim());
        
        final HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpMethod.POST, 
                "http://account.example:8080/user/pwdsend.do", 
                params,
                new PhoneVerifyCallback(this));
	}
	
	/**
	 * Maps the response text onto ResponPhoneVarify through JsonUtil.
	 */
	public static ResponPhoneVarify parseResponse(FindPwdActivity activity, String result) {
		return activity.parseResponse(result);
	}
	
	private ResponPhoneVarify parseResponse(String result) {
		return JsonUtil.fromJson(result, ResponPhoneVarify.class);
	}
	
	public static void resetPassword(FindPwdActivity activity) {
		activity.resetPassword();
	}
	
	/**
	 * Precondition: phoneVarify must already hold the verification result, because its login name
	 * and phone are read without a null check. The code and both passwords come from the inputs,
	 * trimmed. No spinner is shown for this request.
	 */
	private void resetPassword() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("login_name", phoneVarify.getLoginName());
		params.addBodyParameter("phone", phoneVarify.getPhone());
		params.addBodyParameter("code", codeInput.getText().toString().trim());
		params.addBodyParameter("pwd1", newPwdInput.getText().toString().trim());
		params.addBodyParameter("pwd2", confirmPwdInput.getText().toString().trim());
		
		LogUtil.i("mygift", "找回密码请求参数：");
        LogUtil.i("mygift", "login_name:" + loginNameInput.getText().toString().trim());
		
		final HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpMethod.POST, 
                "http://account.example:8080/user/resetpwd.do", 
                params,
                new ResetPasswordCallback(this));
	}
	
}
