/*
 * Plays five frame drawables as a looping flipbook. The constructor decodes each frame and scales
 * it to the full surface width and one sixth of its height. `animate` moves `currentFrame` forward
 * once the per-frame delay has passed since `frameTicker`, and the speed preference shortens that
 * delay. `doDraw` paints the current frame at a spot chosen from the engine's orientation and
 * width and height. Two static helpers decode a resource downsampled by the ratio of its raw size
 * to a requested size.
 */
package objects;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

import com.ixvivex.christmasnewyear.livewallpaper.Preferences;
import com.ixvivex.christmasnewyear.livewallpaper.R;
import com.ixvivex.christmasnewyear.livewallpaper.ValentineWallpaper;

public class Leaves {

	Bitmap[] bitmaps;
	Bitmap[] bitmapland;
	SurfaceHolder sur_holder;
	Preferences preferences;
	int scaleX, scaleY;
	int radius,wait_count;
	private SharedPreferences sp;
	int count = 0;
	int sharedPrefValue;
	Context con;
	Resources res;
	public long frameTicker;
	int currentFrame; // Array's index of the frame to display
	int frameNum;
	int[] FPS;
	/** Frames */
	int[] happy = {
			R.drawable.frame1,
			R.drawable.frame2,
			R.drawable.frame3,
			R.drawable.frame4,
			R.drawable.frame5
	};

	ValentineWallpaper.ValentineEngine engine;

	public Leaves(Resources res, ValentineWallpaper.ValentineEngine engine, float flowerX,
			float y, float speedX, float speedY, float dir, Context con,
			SurfaceHolder _surface) {
		// `init` must run before the loop because it sets `frameNum` and allocates the `bitmaps`
		// array that the loop fills.
		init();
		this.engine = engine;
		this.con = con;
		sur_holder = _surface;
		radius = engine.scaleX(2);
		preferences = new Preferences(con);
		// For example, a 720x1280 surface gives 720x213 frames, since the integer division 1280/6
		// truncates to 213.
		scaleX = sur_holder.getSurfaceFrame().width() / 1;
		scaleY = sur_holder.getSurfaceFrame().height() / 6;

		for (int i = 0; i < frameNum; i++) {
			bitmaps[i] = Bitmap.createScaledBitmap(BitmapFactory
					.decodeResource(res, happy[i]), scaleX, scaleY, false);
			Runtime.getRuntime().gc();
			System.gc();
		}

	}

	void init() {
		frameNum = happy.length;
		bitmaps = new Bitmap[frameNum];
	}

	public void doDraw(Canvas canvas) {
		// In portrait the frame sits 5 px from the left, a quarter of the way down; a height of
		// 1280 puts it at y 320.
		if (engine._orient == 0) {
			if (engine.width == 800 && engine.height == 1280) {
				canvas.drawBitmap(bitmaps[currentFrame], 5,
						(float) (engine.height * 0.25), null);
			} else {
				canvas.drawBitmap(bitmaps[currentFrame], 5,
						(float) (engine.height * 0.25), null);
			}

		}

		else {
			Log.i("anouk", "ladnscape hppy nw yr");
			// This first range covers widths 320–799 and heights 240–479. The exact 800x1280 check
			// comes before the general one, which would also match it. A size that matches no
			// range, such as a width under 320, draws nothing.
			if (engine.width >= 320 && engine.height >= 240
					&& engine.width < 800 && engine.height < 480) {

				canvas.drawBitmap(bitmaps[currentFrame], 20, 40, null);

			} else if (engine.width == 800 && engine.height == 1280) {
				canvas.drawBitmap(bitmaps[currentFrame], 240, 50, null);
			}

			else if (engine.width >= 800 && engine.height >= 480) {
				canvas.drawBitmap(bitmaps[currentFrame], 130, 40, null);
				Log.i("anouk", "mdpi");
			}
		}

	}
	
	public void animate(long elapsedTime) {
		sharedPrefValue = (int) preferences.getSpeed_controler();
		// The delay is 1000 ms minus speed × radius × 50. For example, speed 2 and radius 4 give a
		// wait of 400, so each frame shows for 600 ms. A wait of 1000 or more leaves a delay of
		// zero or less, so the frame advances on every call.
		wait_count = sharedPrefValue * radius * 50;
		FPS = new int[]{(1000 - wait_count), (1000 - wait_count), (1000 - wait_count),(1000 - wait_count), (1000 - wait_count)};
		// `frameTicker` starts at 0, so the first call always advances. Timing uses the wall
		// clock.
		if (System.currentTimeMillis() > frameTicker + FPS[currentFrame]) {
			currentFrame++;
			// Wrapping to 0 after the last frame keeps the index inside `bitmaps` and `FPS`.
			if (currentFrame >= frameNum)
				currentFrame = 0;
			frameTicker = System.currentTimeMillis();
		}
	}
	
	/**
	 * to get sampled bitmap from resource
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {

	    // First decode with inJustDecodeBounds=true to check dimensions
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    // The bounds-only pass fills `outWidth` and `outHeight` without allocating pixels.
	    // `inTempStorage` gives the decoder a 32 KB buffer.
	    options.inJustDecodeBounds = true;
	    options.inDither = false;
	    options.inPurgeable = true;
	    options.inInputShareable = true;
	    options.inTempStorage = new byte[32 * 1024];
	    BitmapFactory.decodeResource(res, resId, options);

	    // Calculate inSampleSize
	    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

	    // Decode bitmap with inSampleSize set
	    options.inJustDecodeBounds = false;
	    return BitmapFactory.decodeResource(res, resId, options);
	}
	
	/**
	 * to get inSampleSize for bitmap 
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
	    // Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;

	    // The ratio comes from the smaller side. A raw 2000x1000 image with a 500x500 request
	    // gives round(1000/500) = 2. An image that already fits both limits keeps 1.
	    if (height > reqHeight || width > reqWidth) {
	        if (width > height) {
	            inSampleSize = Math.round((float)height / (float)reqHeight);
	        } else {
	            inSampleSize = Math.round((float)width / (float)reqWidth);
	        }
	    }
	    return inSampleSize;
	}
}
