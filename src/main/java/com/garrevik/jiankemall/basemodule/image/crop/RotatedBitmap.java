/*
 * Pairs a bitmap with a rotation angle and reports the size it occupies once rotated. At 90 or 270
 * degrees the sides swap, so a 400x300 bitmap displays as 300x400. The rotation matrix moves the
 * bitmap's center to the origin, rotates it and then moves it to the center of the display box,
 * here (150, 200).
 */
package com.garrevik.jiankemall.basemodule.image.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotatedBitmap {
	private int			rotation;
	private Bitmap	bitmap;
	
	public RotatedBitmap(Bitmap bitmap, int rotation) {
		this.bitmap			= bitmap;
		this.rotation	= rotation % 360;
	}
	
	public Bitmap getBitmap() {
		return bitmap;
	}
	
	public Matrix getRotationMatrix() {
		Matrix matrix = new Matrix();
		
		if (bitmap != null && rotation != 0) {
		
			matrix.preTranslate(
					-(bitmap.getWidth() / 2), 
					-(bitmap.getHeight() / 2));
			
			matrix.postRotate(rotation);
			
			matrix.postTranslate(
					getDisplayWidth() / 2, 
					getDisplayHeight() / 2);
		}
		
		return matrix;
	}
	
	public boolean isSideways() {
		// Negative angles also work: -90 gives -1 % 2 = -1, which counts as sideways.
		return (rotation / 90) % 2 != 0;
	}
	
	public int getDisplayHeight() {
		if (bitmap == null) {
			return 0;
		} else if (isSideways()) {
			return bitmap.getWidth();
		} else {
			return bitmap.getHeight();
		}
	}
	
	public int getDisplayWidth() {
		if (bitmap == null) {
			return 0;
		} else if (isSideways()) {
			return bitmap.getHeight();
		} else {
			return bitmap.getWidth();
		}
	}
	
	public void recycle() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
	
}
