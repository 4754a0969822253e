/*
 * Launches the app the way the launcher does, follows the welcome screen to the main screen and
 * checks that the game list, its first icon and the tabs come from the backend. The welcome
 * screen's delayed start is run by moving the main looper's clock on 3 s, and the list and icon
 * arrive from background threads, so the test polls with idleUntil() and relays out between steps.
 * It prints what the main screen shows and saves a 480 by 800 drawing of it as a PNG.
 */
package com.rennonix.gamegift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The start: the launcher activity as a user's tap opens it, then the main screen with the games. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

	/**
	 * Native graphics mode is needed so the decoded icon has real pixels to read and the
	 * screenshot can be drawn.
	 */
	@Test
	public void launcherOpensMainScreenWithGamesFromBackend() throws Exception {
		// Loads the native graphics on this thread before the image loader's workers decode.
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
		AppHost.start();
		WelcomeActivity welcome = AppHost.launch();
		// Runs the welcome screen's delayed messages, one of which starts the main screen and
		// finishes the welcome one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(ManagerActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		ManagerActivity main = Robolectric.buildActivity(ManagerActivity.class, next).setup().get();
		View decor = main.getWindow().getDecorView();
		AppHost.layout(main);
		ListView games = (ListView) main.localActivityManager.getActivity("allgames").findViewById(R.id.lv_all_games);
		// More than two entries, so the adapter holds games and not only fixed rows.
		AppHost.idleUntil(() -> games.getAdapter() != null && games.getAdapter().getCount() > 2);
		AppHost.layout(main);
		// Finds the first laid-out row's icon; the layout pass just above is what creates the
		// rows.
		ImageView icon = (ImageView) games.findViewById(R.id.img_item_allgame_icon);
		// The image loader decodes on worker threads and sets a bitmap drawable when done.
		AppHost.idleUntil(() -> icon.getDrawable() instanceof BitmapDrawable);
		Bitmap served = ((BitmapDrawable) icon.getDrawable()).getBitmap();
		// The centre pixel must match the colour of the icon the backend served.
		assertEquals(0xFF3A8FD8, served.getPixel(served.getWidth() / 2, served.getHeight() / 2));
		// Laid out again so the new icon is measured before drawing.
		AppHost.layout(main);

		StringBuilder shown = new StringBuilder("Main screen tabs:");
		// Each tab's label is added, and the checked one is marked.
		for (int id : new int[] { R.id.radio_all_games, R.id.radio_test_front, R.id.radio_open_info, R.id.radio_my_gift }) {
			RadioButton tab = (RadioButton) main.findViewById(id);
			shown.append(' ').append(tab.getText()).append(tab.isChecked() ? "(selected)" : "");
		}
		shown.append("\nCoins: ").append(((TextView) main.findViewById(R.id.pc_center_txt_totalcoin)).getText());
		shown.append("\nBanner: ").append(((TextView) games.findViewById(R.id.banner_title)).getText());
		// Only on-screen children are read, and rows without a game name view are skipped.
		for (int i = 0; i < games.getChildCount(); i++) {
			TextView name = (TextView) games.getChildAt(i).findViewById(R.id.txt_allgames_item_gamename);
			if (name != null) {
				shown.append("\nGame: ").append(name.getText()).append(" ")
						.append(((TextView) games.getChildAt(i).findViewById(R.id.txt_allgames_item_gamegift_total)).getText())
						.append(" gifts");
			}
		}
		System.out.println(shown);
		// The summary is the failure message, so a failing run shows what was on screen.
		assertTrue(shown.toString(), shown.indexOf("Game: ") > 0);

		// The same 480 by 800 size the screen was laid out at.
		Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(shot));
		// A relative path, resolved against the working directory of the test run.
		File png = new File("target/main-screen.png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}
}
