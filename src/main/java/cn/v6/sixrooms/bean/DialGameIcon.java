/*
 * Holds a Bitmap with the x and y position it is drawn at. The constructor sets all three, and the
 * setters let the image or position change later.
 */
package cn.v6.sixrooms.bean;

import android.graphics.Bitmap;

public class DialGameIcon {
	/**
	 * Held by reference; this bean never copies or recycles the bitmap.
	 */
	private Bitmap bitmap;
	private float destX;
	private float destY;

	public DialGameIcon(Bitmap bitmap, float destX, float destY) {
		this.bitmap = bitmap;
		this.destX = destX;
		this.destY = destY;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public float getDestX() {
		return destX;
	}

	public void setDestX(float destX) {
		this.destX = destX;
	}

	public float getDestY() {
		return destY;
	}

	public void setDestY(float destY) {
		this.destY = destY;
	}
}
