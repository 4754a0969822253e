/*
 * Works out the time remaining once, at construction, then rewrites the button text on each
 * one-second tick and shows the grab-now text in onFinish.
 */
package unnamed;

import android.os.CountDownTimer;
import android.widget.Button;

import java.text.SimpleDateFormat;

/**
 * Counts down to the gift's open time (yyyy-MM-dd HH:mm, seconds may follow) on the grab button.
 * A missing, unreadable or past open time finishes at once.
 */
public class GiftCountdownTimer extends CountDownTimer {
	private final Button button;

	public GiftCountdownTimer(Button button, String openTime) {
		super(millisUntil(openTime), 1000);
		this.button = button;
	}

	private static long millisUntil(String openTime) {
		try {
			// parse reads only as far as the minutes, so trailing seconds are ignored; null or bad
			// text throws and the timer gets 0.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(openTime).getTime() - System.currentTimeMillis();
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		long s = millisUntilFinished / 1000;
		// Hours wrap at 24 because whole days are shown separately: 90061s is 1 day, so the text
		// is 1天 followed by 01:01:01.
		String time = String.format("%02d:%02d:%02d后开抢", s / 3600 % 24, s / 60 % 60, s % 60);
		button.setText(s >= 86400 ? s / 86400 + "天" + time : time);
	}

	@Override
	public void onFinish() {
		button.setText("立即抢号");
	}
}
