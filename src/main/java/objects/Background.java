/*
 * Scales a portrait and a landscape background image to the surface frame size once, at
 * construction, and `doDraw` paints whichever one matches the engine's `_orient` flag from the
 * canvas origin.
 */
package objects;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.ixvivex.christmasnewyear.livewallpaper.R;
import com.ixvivex.christmasnewyear.livewallpaper.ValentineWallpaper;

public class Background {

	Resources res;
	private Bitmap bgBitmap, bgBitmapland;
	ValentineWallpaper.ValentineEngine engine;
	int width,height;
	
	public Background(Resources res,ValentineWallpaper.ValentineEngine engine,Context con,SurfaceHolder _holder) {
		this.engine = engine;
		this.res = res;
		// Both bitmaps take the surface frame size at construction, so they fill the canvas only
		// while the surface keeps that size; `false` disables filtering when scaling.
		bgBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.bg_portrait),_holder.getSurfaceFrame().width(), _holder.getSurfaceFrame().height(), false);
		bgBitmapland = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.bg_land),_holder.getSurfaceFrame().width(), _holder.getSurfaceFrame().height(), false);
	}

	public void doDraw(Canvas canvas) {
		
		// `_orient` 0 selects the `bg_portrait` image and any other value selects `bg_land`.
		if(engine._orient == 0){
			canvas.drawBitmap(bgBitmap, 0, 0, null);
		}
		else{
			canvas.drawBitmap(bgBitmapland, 0, 0, null);
		}
	}
}
