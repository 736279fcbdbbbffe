/*
 * Drives a ValentineWallpaper engine against a BitmapSurfaceHolder and checks frames by sampling
 * pixels whose colours are known exactly: the background, the greeting's frame colours and the
 * year's. createEngine makes a fresh engine for each test, and start delivers created, changed and
 * shown in the order the wallpaper system does. nextFrame polls from the test thread while the
 * engine's render thread posts, so timings are loose bounds. Most tests end by destroying the
 * surface so no render thread outlives them.
 */
package com.ixvivex.christmasnewyear.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ValentineWallpaperTest {
	/**
	 * A sampled pixel must equal one of these exactly, so any scaling or blending at the sample
	 * points would fail the checks.
	 */
	static final int BG_PORTRAIT = 0xff0d1b3e, BG_LAND = 0xff0b3d2e;
	static final Set<Integer> FRAMES = colours(0xffe53935, 0xfffb8c00, 0xfffdd835, 0xff43a047, 0xff1e88e5);
	static final Set<Integer> YEARS = colours(0xff8e24aa, 0xff00acc1, 0xfff48fb1);

	ValentineWallpaper service;
	ValentineWallpaper.ValentineEngine engine;
	/**
	 * Portrait size, matching the size start reports to the engine.
	 */
	BitmapSurfaceHolder holder = new BitmapSurfaceHolder(320, 470);

	static Set<Integer> colours(Integer... c) {
		return new HashSet<Integer>(Arrays.asList(c));
	}

	@Before
	public void createEngine() {
		service = Robolectric.setupService(ValentineWallpaper.class);
		engine = (ValentineWallpaper.ValentineEngine) service.onCreateEngine();
		engine.onCreate(holder);
	}

	private void start() {
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 320, 470);
		engine.onVisibilityChanged(true);
	}

	/**
	 * Polls up to 200 times at 50 ms, about 10 s, for the count to pass its value on entry; it
	 * returns the newest frame, which may skip several if more than one was posted meanwhile.
	 */
	private Bitmap nextFrame() throws InterruptedException {
		int seen = holder.posted.size();
		for (int i = 0; i < 200 && holder.posted.size() == seen; i++) {
			Thread.sleep(50);
		}
		assertTrue("a frame is posted", holder.posted.size() > seen);
		return holder.lastPosted();
	}

	@Test
	public void framesShowTheBackgroundAndCycleTheGreetingAndYear() throws Exception {
		start();
		Set<Integer> greetings = new HashSet<Integer>(), years = new HashSet<Integer>();
		// Stops once two distinct colours have been seen at each point, or after 200 frames.
		for (int i = 0; i < 200 && (greetings.size() < 2 || years.size() < 2); i++) {
			Bitmap frame = nextFrame();
			assertEquals(BG_PORTRAIT, frame.getPixel(300, 20));
			greetings.add(frame.getPixel(50, 127));
			years.add(frame.getPixel(100, 200));
		}
		assertTrue(FRAMES.containsAll(greetings) && greetings.size() >= 2);
		assertTrue(YEARS.containsAll(years) && years.size() >= 2);

		holder.setFixedSize(470, 320);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 470, 320);
		// The frames drawn while the size changed are passed over.
		nextFrame();
		nextFrame();
		// x = 460 lies beyond the portrait width of 320, so this pixel exists only in a bitmap of
		// the new landscape size.
		assertEquals(BG_LAND, nextFrame().getPixel(460, 300));
		engine.onSurfaceDestroyed(holder);
	}

	@Test
	public void hiddenPausesShownResumesAndTheSurfaceEndsTheThread() throws Exception {
		start();
		nextFrame();
		engine.onVisibilityChanged(false);
		// A frame already being drawn is still posted.
		Thread.sleep(2000);
		int paused = holder.posted.size();
		Thread.sleep(2000);
		assertEquals(paused, holder.posted.size());

		engine.onVisibilityChanged(true);
		nextFrame();
		engine.onSurfaceDestroyed(holder);
		// Checked without a join, so onSurfaceDestroyed must return only after the render thread
		// has ended.
		assertFalse(engine.viewThread.isAlive());
	}

	@Test
	public void aSurfaceNotReadyAtFirstStillGetsFrames() throws Exception {
		// The first lock returns null, so frames arrive only if the engine tries again.
		holder.notReady = 1;
		start();
		nextFrame();
		nextFrame();
		engine.onSurfaceDestroyed(holder);
	}

	@Test
	public void onDestroyStopsTheRenderThread() throws Exception {
		start();
		nextFrame();
		engine.onDestroy();
		// onDestroy alone, with the surface still live, must end the thread; join waits at most 5
		// s before the check.
		engine.viewThread.join(5000);
		assertFalse(engine.viewThread.isAlive());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void flaresBurstInTheTopHalfFollowTheFingerAndFade() throws Exception {
		Field field = ValentineWallpaper.class.getDeclaredField("flareList");
		field.setAccessible(true);
		// The flare list lives on the service and the engine draws from it, so reading it by
		// reflection shows what each doDraw changed.
		List<FlareData> flares = (List<FlareData>) field.get(service);
		// No surface created and no visibility change, so no render thread runs; the test calls
		// doDraw itself on one canvas it locks and never posts.
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 320, 470);
		Canvas canvas = holder.lockCanvas();

		// One draw at 320 by 470 adds two flares, each with x in [70, 320) and y in [100, 236).
		engine.doDraw(0, canvas, holder);
		assertEquals(2, flares.size());
		for (FlareData flare : flares) {
			assertTrue(flare.getX() >= 70 && flare.getX() < 320);
			assertTrue(flare.getY() >= 100 && flare.getY() < 236);
		}

		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 160, 400, 0));
		boolean atFinger = false;
		for (int i = 0; i < 20 && !atFinger; i++) {
			engine.doDraw(0, canvas, holder);
			for (FlareData flare : flares) {
				// A flare counts as at the finger when its x is 160 and its y lies within 10
				// pixels below the touch at 400.
				atFinger |= flare.getX() == 160 && flare.getY() >= 400 && flare.getY() < 410;
			}
		}
		assertTrue(atFinger);

		FlareData first = flares.get(0);
		for (int i = 0; i < 1000 && flares.contains(first); i++) {
			engine.doDraw(0, canvas, holder);
		}
		assertFalse(flares.contains(first));
		// The flare is removed once its second colour's alpha has faded to 22 or below.
		assertTrue((first.getColor2() >>> 24) <= 22);
	}
}
