/*
 * Holds one firework burst and draws it onto a Canvas on each render call. The constructor fixes
 * the centre, two random opaque colours and the dot counts of two rings. Each render grows both
 * radii, jitters the colours and may drop the centre a pixel. It then draws a main ring of dots,
 * with a smaller ring of points around each dot. The Random is static, so every instance uses the
 * one created last.
 */
package com.ixvivex.christmasnewyear.livewallpaper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

public class FlareData {
	private float x;
	private float y;
	private float time;
	private float angle;

	private int color1;
	private int color2;
	private int explosionCount, explosion2Count;

	private int type;

	private double explosionRadius, explosion2Radius;

	private static Random rng;

	public FlareData(float inx, float iny, int intype) {
		final int firstExplosionMin = 15;
		final int firstExplosionSpread = 10;
		final int secondExplosionMin = 12;
		final int secondExplosionSpread = 10;

		rng = new Random();
		x = inx;
		y = iny;

		// nextInt(40) gives 0..39, so the tilt ranges from -19 to 20.
		angle = 20 - rng.nextInt(40);
		// Each channel is 100..254 with full alpha, so the colours stay bright.
		color1 = Color.argb(255, rng.nextInt(155) + 100,
				rng.nextInt(155) + 100, rng.nextInt(155) + 100);
		color2 = Color.argb(255, rng.nextInt(155) + 100,
				rng.nextInt(155) + 100, rng.nextInt(155) + 100);
		type = intype;

		// Main ring: 15..24 dots. Second ring: 12..21.
		explosionCount = rng.nextInt(firstExplosionSpread) + firstExplosionMin;
		explosionRadius = 0;

		explosion2Count = rng.nextInt(secondExplosionSpread)
				+ secondExplosionMin;
		explosion2Radius = 0;
	}

	public void render(Canvas canvas, Paint mPaint) {
		int color = Color.argb(170, 210, 0, 0);

		mPaint.setColor(color);
		mPaint.setColor(this.getColor1());

		// The main ring grows 4 pixels per frame and the second ring 2, so after 10 frames the
		// radii are 40 and 20.
		incrementExplosionRadius(4);

		// Two of the five outcomes add or subtract 10 on the packed int, which mostly shifts the
		// blue byte of color1.
		int r = rng.nextInt(5);
		switch (r) {
		case 0:
			this.setColor1(this.getColor1() - 10);
			break;
		case 2:
			this.setColor1(this.getColor1() + 10);
			break;
		}

		// Canvas y grows downward, so this 1-in-20 chance per frame drops the burst by one pixel.
		if (rng.nextInt(20) == 1)
			this.setY(this.getY() + 1);

		// i runs from the count down to 1, so the dots sit at equal angles; with 20 dots they are
		// 18 degrees apart. The factor 0.017453293 converts degrees to radians.
		for (double i = this.getExplosionCount(); i > 0; i--) {
			double thisFraction = i / this.getExplosionCount();

			// rng.nextInt(2) - 4 offsets each dot by -4 or -3 pixels on each axis.
			canvas.drawCircle((float) (this.getExplosionRadius()
					* Math.sin(0.017453293 * thisFraction * 360)
					+ this.getX() + rng.nextInt(2) - 4),

			(float) (this.getExplosionRadius()
					* Math.cos(0.017453293 * thisFraction * 360)
					+ this.getY() + rng.nextInt(2) - 4),

			1f, mPaint);
		}

		mPaint.setColor(this.getColor2());
		this.incrementExplosion2Radius(2);
		// Draws count x count2 points, for example 20 x 15 = 300 per frame, with each main-ring
		// dot as the centre of a small ring.
		for (int i = this.getExplosionCount(); i > 0; i--) {
			for (int j = this.getExplosion2Count(); j > 0; j--) {
				switch (rng.nextInt(5)) {
				case 0:
					this.setColor2(this.getColor2() - 1);
					break;
				case 2:
					this.setColor2(this.getColor2() + 1);
					break;
				}

				mPaint.setColor(this.getColor2());

				// Roughly 1 point in 255 lowers color2's alpha by 10, down to 0. The shift is unsigned
				// so the alpha reads as 0..255.
				if (rng.nextInt(255) == 1) {
					int mask = 0x00FFFFFF;
					int alpha = this.getColor2() >>> 24;

					// Starting from 255, each hit removes 10, so 25 hits leave 5 and the 26th
					// clamps to 0.
					alpha = Math.max(alpha - 10, 0);

					// Clearing the top byte lets the shifted alpha be added without touching the
					// RGB bytes.
					int color2new = this.getColor2() & mask;
					int newAlpha = alpha << 24;
					int newColor2 = color2new + newAlpha;

					this.setColor2(newColor2);
					mPaint.setAlpha(alpha);

				}

				canvas.drawPoint(
						(float) (this.getExplosion2Radius()
								* Math.sin((double) j / this
										.getExplosion2Count()
										* 0.017453293 * 360)
								+ this.getExplosionRadius()
								* Math.sin((double) i / this
										.getExplosionCount()
										* 0.017453293 * 360)
								+ this.getX() + rng.nextInt(2) - 4),

						(float) (this.getExplosion2Radius()
								* Math.cos((double) j / this
										.getExplosion2Count()
										* 0.017453293 * 360)
								+ this.getExplosionRadius()
								* Math.cos((double) i / this
										.getExplosionCount()
										* 0.017453293 * 360)
								+ this.getY() + rng.nextInt(2) - 4),

						mPaint);
				mPaint.setAlpha(255);

			}
		}

		if (rng.nextInt(50) == 1)
			this.setY(this.getY() + 1);
	}

	private void incrementExplosionRadius(double amount) {
		this.explosionRadius += amount;
	}

	public void move() {
		this.setTime((this.getTime() + 1));
	}

	public float getAngle() {
		return angle;
	}

	public void setAngle(float inAngle) {
		this.angle = inAngle;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getTime() {
		return time;
	}

	public void setTime(float time) {
		this.time = time;
	}

	public int getColor1() {
		return color1;
	}

	public void setColor1(int color) {
		this.color1 = color;
	}

	public int getColor2() {
		return color2;
	}

	public void setColor2(int color) {
		this.color2 = color;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setExplosionRadius(double i) {
		this.explosionRadius = i;
	}

	/**
	 * Adds 1, unlike the private overload, which adds a given amount.
	 */
	public void incrementExplosionRadius() {
		this.explosionRadius++;
	}

	public double getExplosionRadius() {
		return explosionRadius;
	}

	public void setExplosionCount(int i) {
		this.explosionCount = i;
	}

	public int getExplosionCount() {
		return explosionCount;
	}

	public void setExplosion2Count(int i) {
		this.explosion2Count = i;
	}

	public int getExplosion2Count() {
		return explosion2Count;
	}

	public void incrementExplosion2Radius(int i) {
		this.explosion2Radius = this.explosion2Radius + i;
	}

	public double getExplosion2Radius() {
		return explosion2Radius;
	}
}
