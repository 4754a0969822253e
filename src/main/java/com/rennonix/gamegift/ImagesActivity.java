/*
 * Pages through the image URLs passed in the launching intent's "images" list, starting at the
 * page given by its "index" extra. One ImageView per URL is built up front and filled
 * asynchronously by ImageLoaders. MyAdapter then hands those same view objects to the ViewPager,
 * adding and removing them as pages scroll in and out. A row of dot indicators is kept in step
 * with the selected page through onPageSelected, and every page view gets an
 * ImageAdapterCloseListener built around the adapter.
 */
package com.rennonix.gamegift;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rennonix.gamegift.imageload.ImageLoaders;

import java.util.ArrayList;

import unnamed.ImageAdapterCloseListener;

public class ImagesActivity extends Activity implements ViewPager.OnPageChangeListener{
	
	private int startIndex;
	private FrameLayout frameLayout;
	private ViewPager viewPager;
	
	ArrayList<String> imageUrls;
	ImageView images[];
	private ImageLoaders imageLoader;
	
	private ImageView[] indicators;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_images);
		
		ViewGroup dots = (ViewGroup) findViewById(R.id.dots);
		viewPager = (ViewPager) findViewById(R.id.pager);
		frameLayout = (FrameLayout)findViewById(R.id.fl_background);
		frameLayout.setBackgroundColor(Color.parseColor("#00000000"));
		
		imageLoader = ImageLoaders.getInstance(this);
		imageUrls = getIntent().getStringArrayListExtra("images");
		// Defaults to -1 when the extra is missing; ViewPager clamps a negative item to page 0.
		startIndex = getIntent().getIntExtra("index", -1);
		
		//indicators
		indicators = new ImageView[imageUrls.size()];
		// Only dot 0 starts highlighted; every later change of highlight comes from
		// onPageSelected.
		for (int i = 0; i < indicators.length; i++) {
			ImageView dot = new ImageView(this);
			
			// Sizes are raw pixels, so the dots look smaller on denser screens.
			dot.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
			indicators[i] = dot;
			if (i == 0) {
				indicators[i].setBackgroundResource(R.drawable.feature_point_cur);
			} else {
				indicators[i].setBackgroundResource(R.drawable.feature_point);
			}
			dots.addView(dot);
		}
		// viewpager images
		images = new ImageView[imageUrls.size()];
		for(int i = 0; i < images.length; i++){
			ImageView imageView = new ImageView(this);
			images[i] = imageView;
			// The empty-string prefix turns a null list entry into the text "null" rather than
			// passing null to the loader.
			imageLoader.DisplayImage(""+imageUrls.get(i), imageView, R.drawable.default_image, 4);
		}
		// The images array must be filled before the adapter is attached, because getCount and
		// instantiateItem read from it.
		viewPager.setAdapter(new MyAdapter(this));
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(startIndex);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// position is always below getCount, which equals images.length, so the modulo leaves it
		// unchanged; with 3 images, page 2 stays 2.
		updateIndicators((position) % images.length);
	}

	private void updateIndicators(int position) {
		for (int i = 0; i < indicators.length; i++) {
			if (i == position) {
				indicators[i].setBackgroundResource(R.drawable.feature_point_cur);
			} else {
				indicators[i].setBackgroundResource(R.drawable.feature_point);
			}
		}
	}

	// viewpager adapter
	public static class MyAdapter extends PagerAdapter{

		final ImagesActivity activity;

		public MyAdapter(ImagesActivity activity) {
			this.activity = activity;
		}

		/**
		 * Static accessor for the owning activity, so code outside this class can reach it from
		 * the adapter.
		 */
		public static ImagesActivity getActivity(MyAdapter adapter) {
			return adapter.activity;
		}

		@Override
		public int getCount() {
			return activity.imageUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page is keyed by its view itself, because instantiateItem returns the view as
			// the page object.
			return view == object;
		}
		/**
		 * The view is only detached from the pager and stays in images, so the same object is
		 * reattached when the page comes back.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(activity.images[position % activity.images.length]);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			try {
				// A new close listener is set each time the page is instantiated. Exceptions from
				// this or from addView are swallowed so the view is still returned as the page
				// key.
				activity.images[position % activity.images.length].setOnClickListener(new ImageAdapterCloseListener(this));
				((ViewPager) container).addView(activity.images[position % activity.images.length], 0);
			} catch (Exception e) {
			}
			return activity.images[position % activity.images.length];
		}
	}
}
