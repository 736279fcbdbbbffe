/*
 * Runs the whole engine lifecycle in real time, with sleeps giving the render thread time to post,
 * and prints how many frames were posted. It asserts nothing and fails only on an exception, as
 * when no frame has been posted and lastPosted returns null.
 */
package com.ixvivex.christmasnewyear.livewallpaper;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the live wallpaper as Android's wallpaper system would: the service's engine gets a
 * surface, runs shown in portrait, is dragged on, rotated, hidden and destroyed. Frames are saved as
 * target/wallpaper-portrait.png and target/wallpaper-landscape.png.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperStart {
	@Test
	public void run() throws Exception {
		ValentineWallpaper service = Robolectric.setupService(ValentineWallpaper.class);
		ValentineWallpaper.ValentineEngine engine = (ValentineWallpaper.ValentineEngine) service.onCreateEngine();
		BitmapSurfaceHolder holder = new BitmapSurfaceHolder(320, 470);
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 320, 470);
		engine.onVisibilityChanged(true);
		// Twelve moves from y = 300 to 410, 300 ms apart, about 3.6 s of dragging.
		for (int y = 300; y < 420; y += 10) {
			engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 160, y, 0));
			Thread.sleep(300);
		}
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 160, 420, 0));
		SettingsScreenStart.save(holder.lastPosted(), "target/wallpaper-portrait.png");

		// The holder is resized before the engine hears of it, so the engine's next lock draws
		// into a 470 by 320 bitmap.
		holder.setFixedSize(470, 320);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 470, 320);
		// Three seconds for frames to post at the new size before the last one is saved.
		Thread.sleep(3000);
		SettingsScreenStart.save(holder.lastPosted(), "target/wallpaper-landscape.png");

		// Teardown goes hide, surface, engine, service, the order the wallpaper system uses.
		engine.onVisibilityChanged(false);
		engine.onSurfaceDestroyed(holder);
		engine.onDestroy();
		service.onDestroy();
		System.out.println(holder.posted.size() + " frames posted");
	}
}
