package com.rennonix.gamegift;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.os.Environment;
import android.os.Looper;

import com.rennonix.gamegift.download.manager.DownLoadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.StubServer;

/** The host's part that a device does for the app, and the stand-in backend, for the start and the tests. */
public final class AppHost {
	private static StubServer server;

	private AppHost() {
	}

	/** Starts the stand-in backend once, grants the install-time permissions and binds the download service. */
	public static StubServer start() throws IOException {
		if (server == null) {
			server = StubServer.start();
		}
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
		DownLoadService service = Robolectric.buildService(DownLoadService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownLoadService.class),
				service.onBind(null));
		return server;
	}

	/** Runs the main looper, where the HTTP replies are posted, until the condition holds. */
	public static void idleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("condition not reached in time");
	}
}
