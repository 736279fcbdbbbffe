/*
 * Runs the wallpaper's render loop on its own thread. Unless paused, each pass locks the holder's
 * canvas, measures the time since the previous frame, has the engine animate and then draw, and
 * posts the canvas. pauseThread sets a flag, and the loop then blocks on the thread's own monitor
 * until resumeThread or stopThread notifies it.
 */
package com.ixvivex.christmasnewyear.livewallpaper;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class ViewThread extends Thread {
	ValentineWallpaper.ValentineEngine valentineEngine;
	private SurfaceHolder mHolder;
	private boolean run;
	private boolean wait;
	/**
	 * Frame clock, set at creation, on every frame and on resume.
	 */
	private long mStartTime = System.currentTimeMillis();
	private long mElapsed;

	public ViewThread(ValentineWallpaper.ValentineEngine valentineEngine, SurfaceHolder holder) {
		this.valentineEngine = valentineEngine;
		this.mHolder = holder;
	}
	Canvas c;
	public void pauseThread() {

		this.wait = true;

	}

	public void resumeThread() {

		this.wait = false;
		mStartTime = System.currentTimeMillis();

		synchronized (this) {
			this.notify();
		}

	}

	public void setRunning(boolean run) {

		this.run = run;

	}

	public void stopThread() {

		this.run = false;
		// Clearing wait and notifying wakes a blocked loop so it can reach the run check and exit.
		this.wait = false;
		synchronized (this) {
			this.notify();

		}

	}

	public boolean isRun() {

		return this.run;
	}

	@Override
	public void run() {

		while (run) 
		{
			
			synchronized (this) {
				// Checked under the monitor so that wait() holds it; a pause requested mid-frame
				// takes effect on the next pass.
				if (wait) {
					try {
						this.wait();
						Runtime.getRuntime().gc();
					} catch (Exception e) {
					}

				}
			}
			
			
				
				c = mHolder.lockCanvas();
				if (c != null)
				{
					Runtime.getRuntime().gc();
					// Milliseconds since the previous frame, for example 16 at 60 frames per
					// second, handed to both animate and doDraw.
					mElapsed = System.currentTimeMillis() - mStartTime;
					mStartTime = System.currentTimeMillis();

					
						valentineEngine.animate(mElapsed,mHolder);
					
					  
					valentineEngine.doDraw(mElapsed,c,mHolder);
					try {
						mHolder.unlockCanvasAndPost(c);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				else {

					try {
						c = mHolder.lockCanvas();
						// A canvas got on the retry is posted, so the next lock can succeed.
						if (c != null)
							mHolder.unlockCanvasAndPost(c);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}	
	
}
