package com.tordaria.ingosdk.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class ImageUtils {
    private static final String INGO_MONEY_ALBUM_NAME = "TordaRia";

	private static final Logger logger = new Logger(ImageUtils.class);
	
	// largest image dimensions decoded without subsampling
	public static final int DEVICE_DECODABLE_MAX_IMAGE_WIDTH_PIXELS = 2048;
	public static final int DEVICE_DECODABLE_MAX_IMAGE_HEIGHT_PIXELS = 2048;
	
	// define the max image size we serve up
	public static final int MAX_IMAGE_WIDTH_PIXELS = 1600;
    public static final int MAX_IMAGE_HEIGHT_PIXELS = 1200;

	// avoid instantiation
	private ImageUtils() { }

	
	/**
	 * Loads a full-sized bitmap from disk and scales it
	 * 
	 * @param  filePath file path of bitmap to load
	 * @return a scaled Bitmap
	 */
	public static Bitmap getScaledBitmapFromFile(String filePath) {
		Bitmap bitmap = null;
		
		// check to see if we can decode the full sized image
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		
		BitmapFactory.decodeFile(filePath, options);
		
		// we're good to decode the full sized image
		if (options.outHeight <= DEVICE_DECODABLE_MAX_IMAGE_HEIGHT_PIXELS && options.outWidth <= DEVICE_DECODABLE_MAX_IMAGE_WIDTH_PIXELS) {
			// An unreadable file reports -1 sizes and lands here; decodeFile then gives null,
			// which clampBitmapSize passes back unchanged.
			bitmap = BitmapFactory.decodeFile(filePath);
		
		// we need to scale the image while decoding
		} else {
			int scalingDivisor = 1;
			// Doubles the divisor (the decoder uses powers of 2) until both height and width
			// fit within the decodable limits. A height of 4000 gives 2, a height of 4100 gives 4.
			while (options.outHeight > (long) DEVICE_DECODABLE_MAX_IMAGE_HEIGHT_PIXELS * scalingDivisor
					|| options.outWidth > (long) DEVICE_DECODABLE_MAX_IMAGE_WIDTH_PIXELS * scalingDivisor) {
				scalingDivisor *= 2;
			}
			options.inSampleSize = scalingDivisor;
			
			// Must be reset, or this decode would again return no pixels.
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(filePath, options);
		}
		
		bitmap = clampBitmapSize(bitmap);
		return bitmap;
	}

	
	/**
	 * Scales a bitmap down, keeping its aspect ratio, so that it does not exceed
	 * MAX_IMAGE_WIDTH_PIXELS by MAX_IMAGE_HEIGHT_PIXELS.
	 * 
	 * @param  bitmap bitmap to scale to max clamped dimensions
	 * @return newly sized bitmap
	 */
	private static Bitmap clampBitmapSize(Bitmap bitmap) {
		if (bitmap != null) {
			// check the height
			if (bitmap.getHeight() > MAX_IMAGE_HEIGHT_PIXELS) {
				// With 3000x1500, height scaling gives 2400x1200. The width check then brings it
				// to 1600x800.
				double heightScaleFactor = MAX_IMAGE_HEIGHT_PIXELS / (double) bitmap.getHeight();
				bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * heightScaleFactor), MAX_IMAGE_HEIGHT_PIXELS, true);
				if (bitmap.getWidth() > MAX_IMAGE_WIDTH_PIXELS) {
					double widthScaleFactor = MAX_IMAGE_WIDTH_PIXELS / (double) bitmap.getWidth();
					bitmap = Bitmap.createScaledBitmap(bitmap, MAX_IMAGE_WIDTH_PIXELS, (int) (bitmap.getHeight() * widthScaleFactor), true);
				}
	
			// check the width
			} else if (bitmap.getWidth() > MAX_IMAGE_WIDTH_PIXELS) {
				double widthScaleFactor = MAX_IMAGE_WIDTH_PIXELS / (double) bitmap.getWidth();
				bitmap = Bitmap.createScaledBitmap(bitmap, MAX_IMAGE_WIDTH_PIXELS, (int) (bitmap.getHeight() * widthScaleFactor), true);

				if (bitmap.getHeight() > MAX_IMAGE_HEIGHT_PIXELS) {
					double heightScaleFactor = MAX_IMAGE_HEIGHT_PIXELS / (double) bitmap.getHeight();
					bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * heightScaleFactor), MAX_IMAGE_HEIGHT_PIXELS, true);
				}
			}
		}
		return bitmap;
	}
}
