/*
 * Shows the gift bags for one game. The game id arrives in the launching intent, and a POST for
 * that game's gifts is sent as soon as the screen is built. The list stays hidden behind a spinner
 * while the GameGiftsLoadCallback given this activity handles the reply. The callback and the
 * item-click listener both receive the activity, and the static methods taking it expose its
 * title, list, adapter, gifts, parsing and hideLoading. initViews must run before loadGifts,
 * because showLoading touches views that initViews looks up.
 */
package com.rennonix.gamegift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;
import com.rennonix.gamegift.adapter.GameGiftsAdapter;
import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.bean.GiftBag;
import com.rennonix.gamegift.respon.ResponGameGift;
import com.rennonix.gamegift.utils.JsonUtil;

import java.util.List;

import unnamed.GameGiftsItemClickListener;
import unnamed.GameGiftsLoadCallback;

public class GameGifts extends Activity implements OnClickListener {
	/**
	 * Comes from the "game_id" extra. It is -1 when the extra is absent, and in that case "-1" is
	 * what gets posted.
	 */
	private int gameId;
	private ListView giftList;
	private GameGiftsAdapter adapter;
	/**
	 * The gift data and the adapter are never filled in this class. They are set and read only
	 * through the static setters and getters.
	 */
	private List<GiftBag> gifts;
	
	private ImageView backButton;
	private TextView titleText;
	private ImageView searchButton;
	
	private TextView coinText;
    private RelativeLayout loadingLayout;
    private ImageView loadingIcon;
	private RotateAnimation rotateAnimation;
	
	// 静态访问方法
	public static TextView getTitleText(GameGifts activity) {
		return activity.titleText;
	}
	
	public static ListView getGiftList(GameGifts activity) {
		return activity.giftList;
	}
	
	public static void setAdapter(GameGifts activity, GameGiftsAdapter adapter) {
		activity.adapter = adapter;
	}
	
	public static GameGiftsAdapter getAdapter(GameGifts activity) {
		return activity.adapter;
	}
	
	public static List<GiftBag> getGifts(GameGifts activity) {
		return activity.gifts;
	}
	
	public static void setGifts(GameGifts activity, List<GiftBag> gifts) {
		activity.gifts = gifts;
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gameifts_activity);
        
        gameId = getIntent().getIntExtra("game_id", -1);
        
        initViews();
        
    	loadGifts(gameId);
    }
    
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.gifts_back_button);
        titleText = (TextView) findViewById(R.id.title_text);
        
        giftList = (ListView) findViewById(R.id.list_view);
        // A zero divider height removes the lines between rows.
        giftList.setDividerHeight(0);
        backButton.setOnClickListener(this);
        giftList.setOnItemClickListener(new GameGiftsItemClickListener(this));
        
    	searchButton = (ImageView) findViewById(R.id.gifts_search_button);
    	searchButton.setOnClickListener(this);
    	
        coinText = (TextView) findViewById(R.id.title_coin_text);
        // Appending an empty string turns the number into text, so setText does not treat it as a
        // resource id. The total is read here and reread only in onActivityResult.
        coinText.setText(MyApplication.getTotalcoin()+"");
        
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        loadingIcon = (ImageView) findViewById(R.id.loading_iamge);
        // Makes one full turn about the icon's centre every 500 ms, forever and at even speed,
        // until hideLoading clears it.
        rotateAnimation = new RotateAnimation(0.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }
    
    /**
     * The list and the loading layout swap visibility, so the list stays hidden until hideLoading
     * reverses both.
     */
    private void showLoading() {
        giftList.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingIcon.startAnimation(rotateAnimation);
    }
    
    public static void hideLoading(GameGifts activity) {
    	activity.hideLoading();
    }
    
    private void hideLoading() {
        giftList.setVisibility(View.VISIBLE);
        loadingIcon.clearAnimation();
        loadingLayout.setVisibility(View.GONE);
    }
    
    @Override
    public void onClick(View v) {
    	if(v.getId() == R.id.gifts_back_button) {
			finish();
		} else if(v.getId() == R.id.gifts_search_button) {
			startActivity(new Intent(this, SearchActivity.class));
		} 
    }
    
    /**
     * Posts game_id along with a field "a" fixed at 0. The call is asynchronous, and the response
     * goes to GameGiftsLoadCallback.
     */
    private void loadGifts(int gameId) {
    	showLoading();
        RequestParams params = new RequestParams();
        params.addBodyParameter("game_id", String.valueOf(gameId));
        params.addBodyParameter("a", String.valueOf(0));
        
        final HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpMethod.POST, 
                "http://catalog.example:8080/gift/app/gift_giftlistbygame.do", 
                params,
                new GameGiftsLoadCallback(this));
    }
    
    public static ResponGameGift parseResponse(GameGifts activity, String result) {
    	return activity.parseResponse(result);
    }
    
    /**
     * Maps the response text onto ResponGameGift through JsonUtil.
     */
    private ResponGameGift parseResponse(String result) {
        return JsonUtil.fromJson(result, ResponGameGift.class);
    }
    
    @Override
    protected void onResume() {
    	// Paired with onPause, so each visible stretch of the screen is timed from resume to
    	// pause.
    	super.onResume();
    	//统计时长
    	MobclickAgent.onResume(this);
    }
    

    @Override
    protected void onPause() {  
    	super.onPause();    	
    	//统计时长
    	MobclickAgent.onPause(this);
    }
    
    @Override 
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);

    	// Only request code 1 rereads the coin total. resultCode and data are not examined, so any
    	// result for request 1 refreshes it.
    	if(requestCode == 1) {
    		coinText.setText(MyApplication.getTotalcoin()+"");
    	}
    }

}
