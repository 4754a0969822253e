/*
 * Shows one gift's content, how to claim it, and its steps, each as a line of text above a
 * fixed-size picture. The gift comes from AllGamesDetailActivity's static getter, so that screen
 * must set it before this one opens. If the getter returns null, every view stays empty. Each step
 * picture gets a click listener that holds the step's list index. getImplementSteps returns the
 * same list, so outside code can turn that index back into a step.
 */
package com.rennonix.gamegift;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.gamegift.bean.GiftInfo;
import com.rennonix.gamegift.bean.ImplementStep;
import com.rennonix.gamegift.imageload.ImageLoaders;
import com.rennonix.gamegift.utils.DensityUtil;

import java.util.List;

import unnamed.ImplementStepClickListener;

/**
 * 礼包详情
 */
public class AllGamesDetailGiftActivity extends Activity {

	private TextView contentView;
	private TextView wayView;

	private LinearLayout stepsContainer;

	/**
	 * Read once in onCreate and null when no gift was available, in which case initViews fills
	 * nothing.
	 */
	private GiftInfo giftInfo;

	/**
	 * Kept in a field so getImplementSteps returns the list that the listeners' indexes refer to.
	 * It is null before initViews, when there is no gift, or when the gift has no steps.
	 */
	private List<ImplementStep> implementSteps;

	private ImageLoaders imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.allgames_detail_gift);

		// Obtained before initViews because the step loop loads every step picture through it.
		imageLoader = ImageLoaders.getInstance(this);

		// The field is assigned only when the getter returns a gift, so it otherwise stays null.
		if (AllGamesDetailActivity.getGiftinfo() != null) {
			giftInfo = AllGamesDetailActivity.getGiftinfo();
		}

		// Must follow setContentView, because findViewById searches the layout inflated there.
		initViews();
	}

	private void initViews() {

		contentView = (TextView) findViewById(R.id.allgames_detail_gift_content_id);
		wayView = (TextView) findViewById(R.id.allgames_detail_gift_way_id);
		stepsContainer = (LinearLayout) findViewById(R.id.allgames_detail_gift_steps_container_id);

		if (giftInfo != null) {

			contentView.setText(giftInfo.getContent());

			String way = "";
			if (giftInfo != null) {
				way = giftInfo.getWay();
			}

			wayView.setText(way);

			implementSteps = giftInfo.getImplementStep();

			if (implementSteps != null) {

				// Rows are appended in list order, so row i always shows step i.
				for (int i = 0; i < implementSteps.size(); i++) {

					LinearLayout layout = new LinearLayout(this);
					layout.setOrientation(LinearLayout.VERTICAL);

					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);

					TextView stepsRemindText = new TextView(this);
					LinearLayout.LayoutParams stepsRemindTextParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// An 8 dp top margin separates each step's text from the picture of the step
					// above it.
					stepsRemindTextParams.topMargin = DensityUtil.dip2px(this,
							8);
					stepsRemindText.setText(implementSteps.get(i).getContent());

					ImageView stepsImage = new ImageView(this);
					// Every picture gets a fixed 220 × 140 dp box, and FIT_XY stretches the image
					// to fill it whatever its aspect ratio.
					LinearLayout.LayoutParams stepsImageParams = new LinearLayout.LayoutParams(
							DensityUtil.dip2px(this, 220),
							DensityUtil.dip2px(this, 140));

					// Only the last step gets the 60 dp bottom margin. With 3 steps, only i == 2
					// matches size() - 1.
					if (i == implementSteps.size() - 1) {
						stepsImageParams.bottomMargin = DensityUtil.dip2px(
								this, 60);
					}

					stepsImage.setScaleType(ImageView.ScaleType.FIT_XY);
					imageLoader.DisplayImage(implementSteps.get(i).getPicture(),
							stepsImage, R.drawable.zimu, 4);

					layout.addView(stepsRemindText, stepsRemindTextParams);
					layout.addView(stepsImage, stepsImageParams);
					stepsContainer.addView(layout, layoutParams);

					// The listener receives the index i, not the step object, so it has to look
					// the step up through getImplementSteps.
					stepsImage
							.setOnClickListener(new ImplementStepClickListener(
									this, i));
				}
			}

		}

	}

	/**
	 * Static accessor to the private step list. It returns the raw list, or null when no steps
	 * were set.
	 */
	public static List getImplementSteps(AllGamesDetailGiftActivity activity) {
		return activity.implementSteps;
	}

}
