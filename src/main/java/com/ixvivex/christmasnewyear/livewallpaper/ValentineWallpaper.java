/*
 * Runs a live wallpaper whose engine draws a layered scene of a background, leaf sprites, a year
 * sprite and flares. The engine mostly handles lifecycle and input. When its surface is created it
 * starts a ViewThread, which calls animate and then doDraw with the milliseconds since the last
 * frame. Visibility changes pause or resume that thread, and surface destruction stops and joins
 * it. onSurfaceChanged rebuilds the Background for the new size under the engine's lock, which
 * doDraw also takes. Flares live in flareList on the outer service; it is created in the engine's
 * onCreate and updated on every doDraw.
 */
package com.ixvivex.christmasnewyear.livewallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import objects.Background;
import objects.Leaves;
import objects.year;

public class ValentineWallpaper extends WallpaperService {

	/*
	 * ============================================
	 * FOR FLARE EFFECT ON TOUCH
	 */

	private ArrayList<FlareData> flareList;

	

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public Engine onCreateEngine() {

		// Each call builds a new engine, which opens the same preferences file and starts its own
		// ViewThread once its surface exists.
		return new ValentineEngine();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public class ValentineEngine extends Engine implements
			OnSharedPreferenceChangeListener,SurfaceHolder.Callback {

		/**
		 * Upper bound on list size for adding touch flares; drawTouchPointFlarenew uses its own
		 * limit of 3.
		 */
		private static final int MAX_FLARE_COUNT = 9;

		public int height;
		public int width;
		public int screenWidth;
		public int screenHeight;
		/**
		 * Set to 0 when the surface matches the display size read in init, 1 otherwise.
		 */
		public int _orient;
		/**
		 * Latest wallpaper x offset from onOffsetsChanged, which runs from 0 to 1 across home
		 * pages.
		 */
		public float _xOffset;

		public SurfaceHolder _holder;
		WindowManager mWinMg;
		String packageName;
		List<PackageInfo> packs;
		PackageManager pm;
		/*
		 * ======================================== FOR BACKGROUND
		 */
		ViewThread viewThread;
		Resources res;
		Background bg = null;
		ArrayList<Leaves> leaves;
		ArrayList<year>  year_obj;
		/*
		 * ============================ ends
		 */
		private final Handler mHandler = new Handler();
		private final Paint mPaint = new Paint();
		private float mTouchX = -1;
		private float mTouchY = -1;
		private float mCenterX1;
		private float mCenterY1;
		/**
		 * Starting reference for touch deltas: a first move at (250, 300) shifts the center by
		 * (11, 61).
		 */
		private float mLastTouchX = 239;
		private float mLastTouchY = 239;
		private boolean mVisible;

		private final Runnable mDrawFrame = new Runnable() {
			public void run() {
				drawFrame();
			}
		};
		private SharedPreferences mPrefs;

		ValentineEngine() {
			mPrefs = ValentineWallpaper.this.getSharedPreferences("wallpapersettings", Context.MODE_PRIVATE);
			mPrefs.registerOnSharedPreferenceChangeListener(this);
			// Called once with a null key so the settings are applied at construction as if they
			// had changed.
			onSharedPreferenceChanged(mPrefs, null);

			// Registers for raw surface callbacks, whose bodies here are empty; the real work
			// happens in the Engine's on-prefixed overrides.
			getSurfaceHolder().addCallback(this);

			leaves = new ArrayList<Leaves>();
			year_obj=new ArrayList<year>();
			

			// Paint
			mPaint.setColor(Color.WHITE);
			// White, anti-aliased, round-capped 2 px outline stroke, passed to every flare's
			// render.
			mPaint.setAntiAlias(true);
			mPaint.setStrokeWidth(2);
			mPaint.setStrokeCap(Paint.Cap.ROUND);
			mPaint.setStyle(Paint.Style.STROKE);

		}

		/**
		 * Reads the default display size.
		 */

		void init() {
			
			// Display size, also kept in _width and _height as the reference onSurfaceChanged
			// compares against to set _orient.
			mWinMg = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			height = mWinMg.getDefaultDisplay().getHeight();
			width = mWinMg.getDefaultDisplay().getWidth();
			_width=width;
			_height=height;
			screenWidth=width;
			screenHeight=height;
			
			
		}


		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
			_holder = surfaceHolder;
			// Each engine starts with no flares; this list must exist before the first draw pass
			// touches it.
			flareList=new ArrayList<FlareData>(1);
			init();
		}
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			 this._xOffset=xOffset;
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
					xPixelOffset, yPixelOffset);
		}

		@Override
		public void onDestroy() {
			
			super.onDestroy();
			// viewThread is assigned in onSurfaceCreated, so this relies on a surface having been
			// created first.
			viewThread.setRunning(false);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible) {
				// Resuming also resets the thread's clock, so the first frame after a pause does
				// not count the paused span as elapsed time.
				viewThread.resumeThread();
			} else {
				viewThread.pauseThread();
			}
			mVisible = visible;
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			// A fresh thread per surface; the previous one was stopped and joined in
			// onSurfaceDestroyed.
			viewThread = new ViewThread(ValentineEngine.this, holder);
			try {
				viewThread.setRunning(true); 
				viewThread.start();
			} catch (Exception e) {
			}

		}

		int  _width,_height;
		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			try{

				// Half the surface size, the start point that updateTouchPoint shifts; integer
				// division, so 481 gives 240.
				mCenterX1 = width/2 ;
			

			mCenterY1 = height/2;
            // Surface equal to the display size gives _orient 0, any other size gives 1. The
            // Background is rebuilt in both cases so it fits the new size, under the lock that
            // doDraw draws it with.
            synchronized (ValentineEngine.this) {
            if(_width==width && _height==height){
            	_orient=0;
            	//Resize Background image
            	this.width=width;
            	this.height=height;
            	bg = new Background(getResources(), ValentineEngine.this,getApplicationContext(),holder);
            	
            }else{
            	 _orient=1;
            	this.width=width;
            	this.height=height;            	
            	bg = new Background(getResources(), ValentineEngine.this,getApplicationContext(),holder);
            }
            }
				}catch (Exception e) {
			}
		
			super.onSurfaceChanged(holder, format, width, height);
			
			
		}
		

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			boolean retry = true;
			mVisible = false;

			// Clears the paused state, ends the loop and joins, retrying on interrupt, so the
			// thread has finished drawing before this method returns.
			viewThread.stopThread();
			while (retry) {
				try {
					viewThread.join();
					retry = false;
				} catch (InterruptedException e) {
					// we will try it again and again...
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onTouchEvent(MotionEvent event) {

			// Only moves count as a touch; down, up and any other action reset the point to -1,
			// which the flare code reads as no touch.
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				mTouchX = event.getX();
				mTouchY = event.getY();
			} else {
				mTouchX = -1;
				mTouchY = -1;
			}
			super.onTouchEvent(event);
		}

		float mOffset;

		void drawTouchPointFlarenew(Canvas c) {
			// Below 3 entries, pairs are added at random spots in the upper half: x from 70 (or
			// 200) to about screenWidth-10, y from 100 to about screenHeight/2.
			if (flareList.size()<3)  
			{ 
				if(flareList.size()>0)
				{
					// The second getTime() check reads the last entry again, which may be a flare
					// just added, so one call can add up to four flares.
					if(flareList.get(flareList.size()-1).getTime() >100)
						{
							flareList.add(new FlareData((float)getRandom(70, screenWidth-10), (float)getRandom(100, screenHeight/2) ,0 ));
							flareList.add(new FlareData((float)getRandom(200, screenWidth-10), (float)getRandom(100, screenHeight/2),0 ));
						}
				if(flareList.get(flareList.size()-1).getTime() >10)
							{
								flareList.add(new FlareData((float)getRandom(70, screenWidth-10), (float)getRandom(100, screenHeight/2),0 ));
								flareList.add(new FlareData((float)getRandom(200, screenWidth-10), (float)getRandom(100, screenHeight/2),0 ));
							}
				
				}
				else
				{
					flareList.add(new FlareData((float)getRandom(70, screenWidth-10), (float)getRandom(100, screenHeight/2),0 ));
					flareList.add(new FlareData((float)getRandom(200, screenWidth-10), (float)getRandom(100, screenHeight/2),0 ));
				}

			}
			Iterator<FlareData> fIterator = flareList.iterator();
			while (fIterator.hasNext()) {
				FlareData thisFlare = fIterator.next();
				thisFlare.move();
				thisFlare.render(c,mPaint);
				// Alpha is the top byte of the color; an entry is removed once alpha minus 2 is at
				// most 20, so alpha 22 is dropped and 23 kept.
				int a = thisFlare.getColor2();
				a >>>= 24;
				a = a - 2;

				if (a <= 20)
					fIterator.remove();
			}

		}
		void drawTouchPointFlare(Canvas c) {
			if (mTouchX >= 0 && mTouchY >= 0 && flareList.size()<MAX_FLARE_COUNT) {
				if(flareList.size()>0)
				{
				
					// Touch flares are spaced out by requiring the last flare's getTime() to
					// exceed 10; the first flare is added at once.
					if(flareList.get(flareList.size()-1).getTime() >10)
						flareList.add(new FlareData(mTouchX, mTouchY,0));

				}
				else
				flareList.add(new FlareData(mTouchX, mTouchY,0));

			}
			Iterator<FlareData> fIterator = flareList.iterator();
			while (fIterator.hasNext()) {
				FlareData thisFlare = fIterator.next();
				thisFlare.move();
				thisFlare.render(c,mPaint);
				int a = thisFlare.getColor2();
				a >>>= 24;
				a = a - 2;

				if (a <= 20)
					fIterator.remove();
			}

		}

		void drawFrame() {

			// Paints a standalone frame: a black fill, then both flare passes, with no background
			// or sprites.
			final SurfaceHolder holder = getSurfaceHolder();

			Canvas c = null;
			try {
				c = holder.lockCanvas();
				if (c != null) {

					updateTouchPoint(c);
					drawTouchPointFlarenew(c);
					drawTouchPointFlare(c);

				}
			} finally {
				if (c != null) {
					// The finally block posts the locked canvas even if drawing throws.
					holder.unlockCanvasAndPost(c);
				}
			}
		}

		void updateTouchPoint(Canvas c) {
			if (mTouchX >= 0 && mTouchY >= 0) {
				float diffX, diffY;
				// Touch delta since the last handled move, added to the center point.
				diffX = mTouchX - mLastTouchX;
				diffY = mTouchY - mLastTouchY;
				mCenterY1 += diffY;
				mCenterX1 += diffX;
				mLastTouchX = mTouchX;
				mLastTouchY = mTouchY;
			}
			// The canvas is cleared to black whether or not a touch is active.
			c.drawColor(Color.BLACK);
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences prefs,
				String key) {
			
		}

		/**
		 * To animate two animation simultaneously.
		 */

		public void animate(long elapsedTime,SurfaceHolder _sur) {
			// Uses the same list locks as doDraw. An empty list is seeded with one sprite at a
			// random x across the width on the top edge. Its other values are random: one in [-1,
			// 1.5), one in [0.2, 1.25), and an int cut toward zero from [-1, 2), so almost always
			// 0 or 1.
			synchronized (leaves) {
				if (leaves.size() < 1) {
					leaves.add(new Leaves(ValentineWallpaper.this.getResources(), ValentineEngine.this,(float)getRandom(0, width), 0,(float)getRandom(-1, .5),(float)getRandom(.2,.25),(int)getRandom(-1, 1),getApplicationContext(),_sur));
					Runtime.getRuntime().gc();
					System.gc();
				}
				int i = 0;
				for (i = 0; i < leaves.size(); i++) {
					Leaves leav = leaves.get(i);
					leav.animate(elapsedTime);
					Runtime.getRuntime().gc();
					System.gc();

				}
				
			}
			
			synchronized (year_obj) {
				int i = 0;
				// Seeded the same way as leaves: one year object is added per call, and only when
				// the list is empty.
				if (year_obj.size() < 1) {
					
					Log.i("alex", "_sur animate"+_sur);
					Log.i("alex", "_sur animate"+getApplicationContext());
					
					year_obj.add(new year(ValentineWallpaper.this.getResources(),ValentineEngine.this,(float)getRandom(0, width), 
							0,(float)getRandom(-1, .5),(float)getRandom(.2,.25),(int)getRandom(-1, 1),getApplicationContext(),_sur));
				}
				for (i = 0; i < year_obj.size(); i++) {
					year year_obj1 = year_obj.get(i);
					year_obj1.animate(elapsedTime);

				}

			}
			
		}

		public void doDraw(long elapsedTime,Canvas c,SurfaceHolder _sur) {
			// The engine's lock keeps onSurfaceChanged from swapping bg while it is built or drawn.
			synchronized (ValentineEngine.this) {
			// Built here on the first draw if onSurfaceChanged has not set it yet.
			if (bg == null){
				bg=new Background(getResources(), ValentineEngine.this,getApplicationContext(),_sur);
			}
			// Draw order is background, then leaves, then year, then the flares, so later layers
			// paint over earlier ones.
				this.bg.doDraw(c);
			}
			synchronized (leaves) {
				int i = 0;
				for (i = 0; i < leaves.size(); i++) {
					leaves.get(i).doDraw(c);
					Runtime.getRuntime().gc();
					System.gc();
				}
				
			}
			synchronized (year_obj) {
				int i = 0;
				for (i = 0; i < year_obj.size(); i++) {
					year_obj.get(i).doDraw(c);
					Runtime.getRuntime().gc();
					System.gc();
				}

			}
			// Both flare passes run every frame: random pairs keep appearing without touch, and
			// touch flares are added only while a move is held.
			drawTouchPointFlarenew(c);
			drawTouchPointFlare(c);
		}
		double getRandom(double min, double max) {
			// Range is [min, max + 1), not [min, max]: getRandom(70, 470) yields values from 70 up
			// to just under 471.
			return ((Math.random() * (max - min + 1)) + min);
		}

		@Override
		public void surfaceCreated(SurfaceHolder arg0) {
			
		}

		@Override
		public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
				int arg3) {
			
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			
		}
		public int scaleX(int proportion) {

			// Percent of the surface width in integer math: width 480 and 25 give 120.
			return width * proportion / 100;
		}

		public int scaleY(int proportion) {

			// Same for height and truncating: height 801 and 33 give 264.
			return height * proportion / 100;
		}
	}
}
