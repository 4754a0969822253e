/*
 * Gift search screen: on creation it builds the views and at once requests the list of gift
 * categories, showing a spinner until invokeHideLoading is called. The search icon posts the typed
 * game name plus a category id, and SearchResultCallBack, constructed with this activity, receives
 * the reply. searchTypes, selectedTypeIndex, typeSelected, both adapters and searchResults are
 * written only through the public static setters, so this class reads them but never fills them
 * itself. The grid and list item-click listeners are also constructed with this activity and
 * handle taps outside onClick.
 */
package com.rennonix.gamegift;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;
import com.rennonix.gamegift.adapter.GameGiftsSearchAdapter;
import com.rennonix.gamegift.adapter.SearchTypeAdapter;
import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.bean.SearchResult;
import com.rennonix.gamegift.bean.SearchType;
import com.rennonix.gamegift.respon.ResponSearchResult;
import com.rennonix.gamegift.respon.ResponSearchType;
import com.rennonix.gamegift.utils.JsonUtil;
import com.rennonix.gamegift.utils.LogUtil;

import java.util.List;

import unnamed.SearchTypeClickListener;
import unnamed.SearchResultClickListener;
import unnamed.SearchTypeCallBack;
import unnamed.SearchResultCallBack;

public class SearchActivity extends Activity implements OnClickListener {

	/**
	 * 返回
	 */
	private ImageView backButton;
	/**
	 * 搜索
	 */
	private ImageView searchButton;
	/**
	 * 输入框
	 */
	private EditText searchInput;
	/**
	 * 分类标签面板
	 */
	private LinearLayout typePanel;
	/**
	 * 分类标签文本
	 */
	private TextView typeLabel;
	/**
	 * 总金币
	 */
	private TextView coinView;
	/**
	 * 搜索结果列表
	 */
	private ListView resultList;
	/**
	 * 标签列表
	 */
	private GridView typeGrid;
	/**
	 * 总共条数
	 */
	private TextView resultCountView;
	/**
	 * 提示文字
	 */
	private TextView resultHintView;
	/**
	 * 结果面板
	 */
	private LinearLayout resultPanel;
	/**
	 * 加载动画
	 */
	private RotateAnimation loadingAnimation;
	private ImageView loadingView;

	/**
	 * 礼包分类
	 */
	private List<SearchType> searchTypes;
	/**
	 * 标签适配器
	 */
	private SearchTypeAdapter typeAdapter;
	/**
	 * 搜索结果礼包列表适配器
	 */
	private GameGiftsSearchAdapter giftAdapter;
	/**
	 * 选中的标签
	 */
	private int selectedTypeIndex = 0;
	/**
	 * 是否选择标签
	 */
	private boolean typeSelected = false;
	/**
	 * 搜索结果
	 */
	private List<SearchResult> searchResults;

	/**
	 * Takes a raw List, so the assignment to List<SearchType> is unchecked; elements that are not
	 * SearchType fail only later, when searchGifts calls get(...).getId().
	 */
	public static void setSearchTypes(SearchActivity activity, List types) {
		activity.searchTypes = types;
	}

	public static List getSearchTypes(SearchActivity activity) {
		return activity.searchTypes;
	}

	public static GridView getTypeGrid(SearchActivity activity) {
		return activity.typeGrid;
	}

	public static SearchTypeAdapter getTypeAdapter(SearchActivity activity) {
		return activity.typeAdapter;
	}

	public static void setTypeAdapter(SearchActivity activity, SearchTypeAdapter adapter) {
		activity.typeAdapter = adapter;
	}

	/**
	 * Used by searchGifts only while typeSelected is true, and it must then be within the bounds
	 * of a non-null searchTypes.
	 */
	public static void setSelectedTypeIndex(SearchActivity activity, int index) {
		activity.selectedTypeIndex = index;
	}

	/**
	 * While this flag is false, searchGifts sends gift_type "0" whatever index is stored.
	 */
	public static void setTypeSelected(SearchActivity activity, boolean selected) {
		activity.typeSelected = selected;
	}

	public static void setGiftAdapter(SearchActivity activity, GameGiftsSearchAdapter adapter) {
		activity.giftAdapter = adapter;
	}

	public static GameGiftsSearchAdapter getGiftAdapter(SearchActivity activity) {
		return activity.giftAdapter;
	}

	public static ListView getResultList(SearchActivity activity) {
		return activity.resultList;
	}

	public static LinearLayout getResultPanel(SearchActivity activity) {
		return activity.resultPanel;
	}

	public static TextView getResultCountView(SearchActivity activity) {
		return activity.resultCountView;
	}

	public static TextView getResultHintView(SearchActivity activity) {
		return activity.resultHintView;
	}

	public static List<SearchResult> getSearchResults(SearchActivity activity) {
		return activity.searchResults;
	}

	/**
	 * Also a raw List assigned unchecked to List<SearchResult>.
	 */
	public static void setSearchResults(SearchActivity activity, List results) {
		activity.searchResults = results;
	}

	public static LinearLayout getTypePanel(SearchActivity activity) {
		return activity.typePanel;
	}

	public static TextView getTypeLabel(SearchActivity activity) {
		return activity.typeLabel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// initViews must run first: loadGiftTypes calls showLoading, which uses the loadingView
		// that initViews assigns.
		initViews();
		loadGiftTypes();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);

		searchButton = (ImageView) findViewById(R.id.iv_search);
		searchButton.setOnClickListener(this);

		typePanel = (LinearLayout) findViewById(R.id.ll_typegrid);
		typeLabel = (TextView) findViewById(R.id.tv_gametypelabel);

		searchInput = (EditText) findViewById(R.id.et_gamename);

		coinView = (TextView) findViewById(R.id.tv_totalcoins);
		// Appending "" turns the total into a String so the CharSequence overload of setText is
		// used. The value is read only here, so the shown total does not refresh on resume.
		coinView.setText(MyApplication.getTotalcoin() + "");

		resultList = (ListView) findViewById(R.id.lv_results);
		// A divider height of zero removes the gaps between result rows; the transparent selector
		// hides the default pressed highlight on grid cells.
		resultList.setDividerHeight(0);
		typeGrid = (GridView) findViewById(R.id.gv_types);
		typeGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		resultPanel = (LinearLayout) findViewById(R.id.ll_result);
		resultCountView = (TextView) findViewById(R.id.tv_result_number);
		resultHintView = (TextView) findViewById(R.id.tv_result);

		loadingView = (ImageView) findViewById(R.id.iv_loading);

		// 初始化动画
		loadingAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF,
				(float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
		loadingAnimation.setDuration(500);
		loadingAnimation.setRepeatCount(AlphaAnimation.INFINITE);
		loadingAnimation.setInterpolator(new LinearInterpolator());

		// 标签点击
		typeGrid.setOnItemClickListener(new SearchTypeClickListener(this));

		// 搜索结果点击
		resultList.setOnItemClickListener(new SearchResultClickListener(this));
	}

	private void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		loadingView.startAnimation(loadingAnimation);
	}

	public static void invokeHideLoading(SearchActivity activity) {
		activity.hideLoading();
	}

	private void hideLoading() {
		loadingView.setVisibility(View.GONE);
		loadingView.clearAnimation();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			// Back only finishes this screen, so whatever activity lies beneath it on the stack is
			// shown again.
			finish();
		} else if (v.getId() == R.id.iv_search) {
			searchGifts();
		}
	}

	/**
	 * 获取礼包种类
	 */
	private void loadGiftTypes() {
		showLoading();
		RequestParams params = new RequestParams();
		// Uses the send overload without body parameters, so the request carries no fields;
		// SearchTypeCallBack handles the reply, and parseSearchTypes maps it onto
		// ResponSearchType.
		new HttpUtils().send(HttpMethod.POST, "http://gift.example:8080/gift/app/gift_types.do", new SearchTypeCallBack(this));
	}

	public static ResponSearchType parseSearchTypes(SearchActivity activity, String json) {
		return activity.parseSearchTypes(json);
	}

	private ResponSearchType parseSearchTypes(String json) {
		return JsonUtil.fromJson(json, ResponSearchType.class);
	}

	/**
	 * 搜索礼包
	 */
	private void searchGifts() {

		showLoading();
		RequestParams params = new RequestParams();
		// Surrounding spaces are trimmed, and an empty field is still sent as an empty game_name.
		params.addBodyParameter("game_name", searchInput.getText().toString().trim());
		// Example: with typeSelected false, "0" is sent; with it true and index 2, the id of the
		// third SearchType is sent. With typeSelected true, a null searchTypes makes this line
		// throw.
		params.addBodyParameter("gift_type", !typeSelected ? "0" : String
				.valueOf(searchTypes.get(selectedTypeIndex).getId()));

		LogUtil.i("mygift", "搜索证请求参数：");
		LogUtil.i("mygift", "game_name:"+searchInput.getText().toString().trim());
		LogUtil.i("mygift", "gift_type:"+(!typeSelected ? "0" : String
				.valueOf(searchTypes.get(selectedTypeIndex).getId())));
		// Asynchronous: SearchResultCallBack gets the reply, parseSearchResult maps it onto
		// ResponSearchResult, and the spinner runs until invokeHideLoading.
		new HttpUtils().send(HttpMethod.POST, "http://gift.example:8080/gift/app/gift_serch.do", params,
				new SearchResultCallBack(this));
	}

	public static ResponSearchResult parseSearchResult(SearchActivity activity, String json) {
		return activity.parseSearchResult(json);
	}

	private ResponSearchResult parseSearchResult(String json) {
		return JsonUtil.fromJson(json, ResponSearchResult.class);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause, these calls bracket this screen's foreground time for
		// Umeng analytics.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
