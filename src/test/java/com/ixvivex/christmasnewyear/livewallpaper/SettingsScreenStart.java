/*
 * Renders the laid-out settings window into a bitmap and writes it as a PNG; save is shared with
 * WallpaperStart for its frames.
 */
package com.ixvivex.christmasnewyear.livewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * Opens the settings screen as the wallpaper picker's settings link would, and saves its window as
 * target/settings.png.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenStart {
	@Test
	public void run() throws Exception {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		View window = activity.getWindow().getDecorView();
		// The decor view has a size only because setup laid it out; a zero width or height would
		// make createBitmap throw.
		Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screenshot));
		save(screenshot, "target/settings.png");
	}

	static void save(Bitmap frame, String path) throws Exception {
		FileOutputStream out = new FileOutputStream(path);
		// PNG is lossless, so the quality of 100 is ignored; the path is relative to the working
		// directory and its folder must already exist, or FileOutputStream throws.
		frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("saved " + path);
	}
}
