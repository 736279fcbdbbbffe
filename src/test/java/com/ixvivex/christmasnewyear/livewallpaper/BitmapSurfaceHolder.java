/*
 * Lets Robolectric tests read back what a wallpaper engine's render thread draws, one bitmap per
 * post. The bitmap, the lock flag and the posted list are touched only inside synchronized
 * methods, because the render thread locks and posts while the test thread resizes and calls
 * lastPosted.
 */
package com.ixvivex.christmasnewyear.livewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallpaper system's surface, for the start and the tests: its canvas draws into a bitmap of
 * the surface's size, and each posted frame is kept as a copy. As on a device, a locked canvas
 * gives no other until it is posted.
 */
public class BitmapSurfaceHolder implements SurfaceHolder {
	/**
	 * Grows by one immutable copy for each post and is never cleared, so tests compare its size
	 * before and after to wait for a new frame.
	 */
	public final List<Bitmap> posted = new ArrayList<Bitmap>();
	/** Locks still to fail, as while the surface is not ready. */
	public int notReady;
	private Bitmap bitmap;
	private boolean locked;

	public BitmapSurfaceHolder(int width, int height) {
		setFixedSize(width, height);
	}

	public synchronized Bitmap lastPosted() {
		return posted.isEmpty() ? null : posted.get(posted.size() - 1);
	}

	@Override
	public synchronized void setFixedSize(int width, int height) {
		// Replaces the target bitmap outright, so a canvas locked before a resize keeps drawing
		// into the old bitmap, while the next post copies the new, blank one.
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	@Override
	public synchronized Rect getSurfaceFrame() {
		return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	@Override
	public synchronized Canvas lockCanvas() {
		// The short-circuit leaves notReady untouched while a canvas is held; with notReady = 1
		// the first free lock returns null and the second succeeds.
		if (locked || notReady-- > 0) {
			return null;
		}
		locked = true;
		return new Canvas(bitmap);
	}

	@Override
	public Canvas lockCanvas(Rect dirty) {
		return lockCanvas();
	}

	@Override
	public synchronized void unlockCanvasAndPost(Canvas canvas) {
		// Clears the lock whatever canvas is passed; the copy is made immutable so later drawing
		// cannot change a frame already posted.
		locked = false;
		posted.add(bitmap.copy(Bitmap.Config.ARGB_8888, false));
	}

	@Override
	public void addCallback(Callback callback) {
	}

	@Override
	public void removeCallback(Callback callback) {
	}

	@Override
	public boolean isCreating() {
		return false;
	}

	@Override
	public void setType(int type) {
	}

	@Override
	public void setSizeFromLayout() {
	}

	@Override
	public void setFormat(int format) {
	}

	@Override
	public void setKeepScreenOn(boolean screenOn) {
	}

	@Override
	public Surface getSurface() {
		return null;
	}
}
