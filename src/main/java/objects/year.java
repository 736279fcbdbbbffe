/*
 * Loops three year drawables as a flipbook, in the same way as `Leaves`. Each frame is scaled to
 * half the surface width and one fifth of its height. The radius comes from `engine.scaleX(3)` and
 * the base frame delay is 2870 ms. `doDraw` places the frame at fractions of the engine's width
 * and height, picked by orientation and size range. The static helpers decode a resource
 * downsampled by a rounded size ratio.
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

public class year {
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
	
	int[] years = {
			R.drawable.year1,
			R.drawable.year2,
			R.drawable.year3
	};
	ValentineWallpaper.ValentineEngine engine;

	public year(Resources res, ValentineWallpaper.ValentineEngine engine, float flowerX,
			float y, float speedX, float speedY, float dir, Context con,
			SurfaceHolder _surface) {
		// `init` has to run first, so that `frameNum` and `bitmaps` exist before the loop writes
		// frames into them.
		init();
		this.engine = engine;
		this.con = con;
		sur_holder = _surface;
		radius = engine.scaleX(3);
		preferences = new Preferences(con);
		// For example, a 720x1280 surface gives 360x256 frames.
		scaleX = sur_holder.getSurfaceFrame().width() / 2;
		scaleY = sur_holder.getSurfaceFrame().height() / 5;
		
		for (int i = 0; i < frameNum; i++) {
			// Logs the resources object, the drawable id and the target size for each frame before
			// it is decoded.
			Log.i("anouk","res"+res);
			Log.i("anouk","yrs[i]"+String.valueOf(years[i]));
			Log.i("anouk","scalex"+String.valueOf(scaleX));
			Log.i("anouk","scaley"+String.valueOf(scaleY));
			
			bitmaps[i] = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(res, years[i]), scaleX, scaleY,
					false); 
		}
	}
	
	void init() {
		frameNum = years.length;
		bitmaps = new Bitmap[frameNum];
	}

	public void doDraw(Canvas canvas) {
		if (engine._orient == 0) {
			// In portrait, both ranges draw at x = width/4 (integer division) and y = 40% of
			// height; 480x800 puts the frame at (120, 320). Sizes outside both ranges, such as
			// 480x700, draw nothing.
			if(engine.width >= 240 && engine.height >= 320 && engine.width <480 && engine.height < 800){
				
				canvas.drawBitmap(bitmaps[currentFrame], engine.width/4,
						(float) (engine.height *0.40), null);
			}
			else if(engine.width >= 480 && engine.height >= 800){
				
				canvas.drawBitmap(bitmaps[currentFrame], engine.width/4,
						(float) (engine.height *0.40), null);
			}
		}

		else{
			// The small landscape range uses the same quarter-width and 40%-height spot as
			// portrait. Sizes of 800x480 and up draw at 33% of the width and 25% of the height;
			// 1280x752 places the frame at (422.4, 188).
			if(engine.width >= 320 && engine.height >= 240 && engine.width <800 && engine.height < 480){
				
				canvas.drawBitmap(bitmaps[currentFrame], engine.width/4,
						(float) (engine.height *0.40), null);
				Log.i("anouk","ldpi- landscape");

			}
			else if(engine.width >= 800 && engine.height >= 480){
				
				
				if(engine.width ==1280 && engine.height == 752){
					Log.i("anouk","tab ");
					canvas.drawBitmap(bitmaps[currentFrame], (float) (engine.width *0.33),(float) (engine.height *0.25), null);
				}
				else{
					
					canvas.drawBitmap(bitmaps[currentFrame], (float) (engine.width *0.33),(float) (engine.height *0.25), null);
				}
				Log.i("anouk","mdpi landscape");
			
			
		}
		}

	}

	public void animate(long elapsedTime) {
		sharedPrefValue = (int) preferences.getSpeed_controler();
		// Works like the `Leaves` delay but from a 2870 ms base. Speed 1 and radius 6 give a wait
		// of 300, so each frame shows for 2570 ms.
		wait_count = sharedPrefValue * radius * 50;
		
		FPS = new int[]{(2870 - wait_count), (2870 - wait_count), (2870 - wait_count)};
		// `FPS` has three entries, matching `frameNum`, so indexing it by `currentFrame` stays in
		// range after the wrap below.
		if (System.currentTimeMillis() > frameTicker + FPS[currentFrame]) {
			currentFrame++;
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
	    // The first decode reads only the dimensions, so that `calculateInSampleSize` can compare
	    // them with the requested size.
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
	    // The second decode returns the image with `inSampleSize` applied, so each side shrinks by
	    // that factor.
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

	    // A sample size of 1 means no reduction. Otherwise the smaller raw side sets the rounded
	    // ratio; a 600x1200 image with a 300-wide request gives round(600/300) = 2.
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
