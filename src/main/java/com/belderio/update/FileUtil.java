package com.belderio.update;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap helpers of the photo screens.
 */
public class FileUtil
{
	/** A new bitmap of the given one scaled to newWidth × newHeight. */
	public static Bitmap zoomBitmap(Bitmap bitmap, double newWidth, double newHeight)
	{
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale((float) (newWidth / width), (float) (newHeight / height));
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}
}
