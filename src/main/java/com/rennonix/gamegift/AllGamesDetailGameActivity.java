/*
 * Shows the game's description and a swipeable gallery of its pictures, taking its data from
 * AllGamesDetailActivity's static gift info when it is created as a tab. If that info or its
 * picture list is missing or empty, onCreate stops after setting the layout and no views are
 * bound. The picture views are built once into pageImages and MyAdapter serves them.
 * onPageSelected records currentPage and redraws the dot row. The static accessors let helpers
 * such as the single-tap listener read the pictures and the current page.
 */
package com.rennonix.gamegift;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.gamegift.bean.GamePicture;
import com.rennonix.gamegift.bean.GiftInfo;
import com.rennonix.gamegift.imageload.ImageLoaders;
import com.rennonix.gamegift.utils.DensityUtil;
import com.rennonix.gamegift.view.ChildViewPager;

import java.util.List;

import unnamed.GamePictureClickListener;

public class AllGamesDetailGameActivity extends Activity implements
		ViewPager.OnPageChangeListener {

	private ChildViewPager pager;
	ImageView[] pageImages;
	private LinearLayout pageControlLayout;
	private TextView contentText;
	private GiftInfo giftInfo;
	private List<GamePicture> pictures;
	private ImageLoaders imageLoader;
	private int currentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_games_detail_game);

		// Depends on the parent having set giftInfo before starting this tab.
		if (AllGamesDetailActivity.getGiftinfo() != null) {
			giftInfo = AllGamesDetailActivity.getGiftinfo();
			if (giftInfo != null) {
				pictures = giftInfo.getGamePicture();
				if (pictures != null && pictures.size() != 0) {

					imageLoader = ImageLoaders
							.getInstance(AllGamesDetailGameActivity.this);

					initViews();

					// Needs initViews to have run first, because it fills pageControlLayout.
					generatePageControl(currentPage);

					// One ImageView per picture, created once and reused by the adapter; a null
					// URL becomes the text "null" through the concatenation.
					pageImages = new ImageView[pictures.size()];
					for (int i = 0; i < pageImages.length; i++) {
						ImageView iv = new ImageView(this);
						iv.setScaleType(ImageView.ScaleType.FIT_XY);
						pageImages[i] = iv;
						imageLoader.DisplayImage("" + pictures.get(i).getUrl(), iv,
								R.drawable.default_center_smal, 4);
					}

					pager.setAdapter(new MyAdapter(this));
					pager.setOnPageChangeListener(this);
					pager.setCurrentItem(currentPage);
					// A 10 dp gap between pages, converted to pixels for this screen.
					pager.setPageMargin(DensityUtil.dip2px(this, 10));
					pager.setOnSingleTouchListener(new GamePictureClickListener(this));
					return;
				}
			}
		}
	}

	private void initViews() {
		contentText = (TextView) findViewById(R.id.game_detail_game_content);
		pageControlLayout = (LinearLayout) findViewById(R.id.page_container);
		pager = (ChildViewPager) findViewById(R.id.pager);
		contentText.setText(getApplicationContext().getResources().getString(
				R.string.detail_game_content_prefix)
				+ giftInfo.getGameContent());
	}

	/**
	 * Rebuilds the whole dot row on every call: the current index gets the light dot and every
	 * other index a dark one, with 6 px of right padding as spacing. For 3 pictures at position 1
	 * the row reads dark, light, dark.
	 */
	public void generatePageControl(int currentPosition) {
		pageControlLayout.removeAllViews();
		for (int i = 0; i < pictures.size(); i++) {
			ImageView item = new ImageView(this);
			item.setPadding(0, 0, 6, 0);
			if (currentPosition == i) {
				item.setImageResource(R.drawable.dot_light);
			} else {
				item.setImageResource(R.drawable.dot_dark);
			}

			pageControlLayout.addView(item);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		generatePageControl(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	public static List getPictures(AllGamesDetailGameActivity activity) {
		return activity.pictures;
	}

	public static int getCurrentPage(AllGamesDetailGameActivity activity) {
		return activity.currentPage;
	}

	/**
	 * The page count equals pageImages.length, so every position the pager asks for is already
	 * below the length, and the modulo below leaves it unchanged.
	 */
	public static class MyAdapter extends PagerAdapter {

		final AllGamesDetailGameActivity activity;

		public MyAdapter(AllGamesDetailGameActivity gameActivity) {
			super();
			activity = gameActivity;
		}

		public int getCount() {
			return activity.pageImages.length;
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(activity.pageImages[position % activity.pageImages.length]);
		}

		public Object instantiateItem(View container, int position) {

			try {
				((ViewPager) container).addView(activity.pageImages[position % activity.pageImages.length], 0);
			} catch (Exception e) {
			}
			return activity.pageImages[position % activity.pageImages.length];
		}
	}
}
