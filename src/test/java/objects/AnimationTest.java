/*
 * Tests two pieces of the objects package directly: how fast Leaves and year step their frames at
 * the saved speed, and the sampled decoding they both use. Both objects are built against a real
 * engine and holder but never drawn; animate is driven by backdating frameTicker, so each check
 * depends only on the time elapsed.
 */
package objects;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.ixvivex.christmasnewyear.livewallpaper.BitmapSurfaceHolder;
import com.ixvivex.christmasnewyear.livewallpaper.Preferences;
import com.ixvivex.christmasnewyear.livewallpaper.R;
import com.ixvivex.christmasnewyear.livewallpaper.ValentineWallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnimationTest {
	Context context = RuntimeEnvironment.getApplication();
	Resources res = context.getResources();

	@Test
	public void aHigherSpeedShortensTheTimeBetweenFrames() {
		BitmapSurfaceHolder holder = new BitmapSurfaceHolder(320, 470);
		ValentineWallpaper.ValentineEngine engine = (ValentineWallpaper.ValentineEngine) Robolectric
				.setupService(ValentineWallpaper.class).onCreateEngine();
		engine.onCreate(holder);
		Leaves leaves = new Leaves(res, engine, 0, 0, 0, 0, 0, context, holder);
		year years = new year(res, engine, 0, 0, 0, 0, 0, context, holder);

		// At speed 0 a greeting frame lasts 1000 ms and a year frame 2870 ms.
		leaves.frameTicker = System.currentTimeMillis() - 600;
		// 600 ms and 2400 ms have passed, short of the 1000 ms and 2870 ms that speed 0 needs, so
		// neither frame advances.
		years.frameTicker = System.currentTimeMillis() - 2400;
		leaves.animate(0);
		years.animate(0);
		assertEquals(0, leaves.currentFrame);
		assertEquals(0, years.currentFrame);

		// The saved speed changes with no new object being made, so animate takes it from
		// preferences; at speed 2 the same elapsed times are enough to reach frame 1.
		new Preferences(context).setSpeed_controler(2);
		leaves.animate(0);
		years.animate(0);
		assertEquals(1, leaves.currentFrame);
		assertEquals(1, years.currentFrame);
	}

	@Test
	public void sampledDecodingReducesByTheShorterSide() {
		// bg_portrait is 240x400 and bg_land 400x240.
		Bitmap portrait = Leaves.decodeSampledBitmapFromResource(res, R.drawable.bg_portrait, 120, 200);
		assertEquals(120, portrait.getWidth());
		assertEquals(200, portrait.getHeight());
		// A 100 by 100 request halves 400 by 240 to 200 by 120, which still covers the request on
		// both sides.
		Bitmap land = year.decodeSampledBitmapFromResource(res, R.drawable.bg_land, 100, 100);
		assertEquals(400 / 2, land.getWidth());
		assertEquals(240 / 2, land.getHeight());
		// frame1 is 100x40: no side exceeds the request, so it is not reduced.
		assertEquals(100, Leaves.decodeSampledBitmapFromResource(res, R.drawable.frame1, 200, 200).getWidth());
	}
}
