package com.tordaria.ingosdk.android.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.util.Base64Utils;
import com.tordaria.ingosdk.android.util.FilesUtil;

/**
 *  CheckPreviewView: A view that shows a check preview image together with a progress
 *  indicator and a status icon.
 * 
 */
public class CheckPreviewView extends RelativeLayout {

	/** Whether a photo of the check is shown. */
	public boolean checkLoaded;
	
	/**
	 * Set by showProgress and hideProgress so callers can query the current state.
	 */
	public boolean inProgress = false;
	public boolean hasError = false;
	/** Whether the image came from the SDK's own camera. */
	public boolean isAutomatic;

	public CheckPreviewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.check_preview_view, this);
	}

	public CheckPreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.check_preview_view, this);
	}

	public CheckPreviewView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.check_preview_view, this);
	}

	/**
	 * Recycles the bitmap currently shown in the preview image view.
	 */
	public void recycle() {
		// Only a BitmapDrawable's bitmap that is not yet recycled gets recycled. The image view
		// still holds it afterwards, so set a new image before the view draws again.
		ImageView image = (ImageView) findViewById(R.id.check_preview_image_view);
		if (image != null && image.getDrawable() != null
				&& image.getDrawable() instanceof BitmapDrawable) {
			Bitmap b = ((BitmapDrawable) image.getDrawable()).getBitmap();
			if (b != null && !b.isRecycled()) {
				b.recycle();
			}
		}
	}

	public void loadFrontCheckImage() {
		loadCheckImage(IMAGE.FRONT);
	}

	public void loadBackCheckImage() {
		loadCheckImage(IMAGE.BACK);
	}

	public void loadVoidImage() {
		loadCheckImage(IMAGE.VOID);
	}

	public void showBitmap(Bitmap bitmap) {
		ImageView imageView = (ImageView) findViewById(R.id.check_preview_image_view);
		imageView.setImageBitmap(bitmap);
		imageView.setVisibility(VISIBLE);
		checkLoaded = bitmap != null;
	}
	
	/**
	 * Selects which stored check file loadCheckImage reads.
	 */
	public static enum IMAGE {
		FRONT,BACK,VOID;
	}
	/**
	 * The first pass only reads outWidth and outHeight, without allocating pixels. The full decode
	 * is posted to the UI thread queue so it usually runs once the view has a measured width.
	 */
	public void loadCheckImage(IMAGE image) {
		byte[] bytes = new byte[0];
		switch (image) {
			case FRONT:
				bytes = FilesUtil.getFrontCheckBytes(getContext());
				break;
			case BACK:
				bytes = FilesUtil.getBackCheckBytes(getContext());
				break;
			case VOID:
				bytes = FilesUtil.getVoidBytes(getContext());
				break;
		}
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		decodeOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decodeOptions);
		post(new DecodeBytesRunnable(decodeOptions, bytes));
	}

	/**
	 * Sets the preview image from an input of a base 64 encoded string
	 */
	public void setPreviewFromBase64(String base64EncodedImage) {
		ImageView imageView = (ImageView) findViewById(R.id.check_preview_image_view);
		imageView.setImageBitmap(Base64Utils.stringToImage(base64EncodedImage));
		imageView.setVisibility(View.VISIBLE);
	}

	/**
	 * Sets the preview image from an input of a byte array
	 */
	public void setPreviewFromBytes(byte[] imageBytes) {
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		decodeOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length,
				decodeOptions);
		// Calculate inSampleSize
		// Before the first layout the view has no height yet: the image is then decoded whole.
		double instampSize = getMeasuredHeight() > 0 ? decodeOptions.outHeight / getMeasuredHeight() : 1;

		// Decode bitmap with inSampleSize set
		decodeOptions.inJustDecodeBounds = false;
		// Needs a measured height; a height of 0 makes the integer division throw. The result is
		// truncated: outHeight 2400 over height 500 gives 4. BitmapFactory uses powers of two, so
		// the image decodes at 600 px high.
		decodeOptions.inSampleSize = (int) instampSize;
		ImageView imageView = (ImageView) findViewById(R.id.check_preview_image_view);
		imageView.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0,
				imageBytes.length, decodeOptions));
		imageView.setVisibility(View.VISIBLE);
	}

	/**
	 * Displays the progress indicator and hides the error status icon.
	 */
	public void showProgress() {
		inProgress = true;
		findViewById(R.id.check_preview_progress).setVisibility(View.VISIBLE);
		hasError = false;
		findViewById(R.id.check_preview_status).setVisibility(View.GONE);
		this.requestLayout();
		this.invalidate();
	}

	/**
	 * Hides the camera icon and the preview text
	 */
	public void hideTextAndCamera() {
		findViewById(R.id.check_preview_text).setVisibility(View.GONE);
		findViewById(R.id.check_preview_camera_icon).setVisibility(View.GONE);
	}

	/**
	 * Hides the progress indicator. The error status icon is shown when the flag is false
	 * and the status icon is hidden when it is true.
	 * @param success - whether the photo loaded or uploaded; hasError stores its opposite
	 */
	public void hideProgress(boolean success) {
		hasError = !success;
		inProgress = false;
		findViewById(R.id.check_preview_progress).setVisibility(View.GONE);
		if (hasError) {
			findViewById(R.id.check_preview_status).setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.check_preview_status))
					.setImageDrawable(getResources().getDrawable(
						R.drawable.red_error_icon_sm));
		} else {
			findViewById(R.id.check_preview_status).setVisibility(View.GONE);
		}
		this.requestLayout();
		this.invalidate();
	}

	/**
	 *  Removes the background border of the root view.
	 */
	public void hideRootBorder() {
		findViewById(R.id.check_preview_root).setBackgroundResource(0);
	}
	
	/**
	 * Hides the translucent overlay on top of the image view
	 */
	public void hideTranslucentView() {
		findViewById(R.id.check_preview_translucent_overlay).setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Shows the translucent overlay on top of the image view
	 */
	public void showTranslucentView() {
		findViewById(R.id.check_preview_translucent_overlay).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Displays the warning icon in the status view.
	 */
	public void showWarningIcon() {
		((ImageView) findViewById(R.id.check_preview_status)).setVisibility(VISIBLE);
		((ImageView) findViewById(R.id.check_preview_status))
			.setImageDrawable(getResources().getDrawable(R.drawable.yellow_error_icon_sm));
	}
	
	/**
	 * Hides the status icon
	 */
	public void hideWarningIcon() {
		((ImageView) findViewById(R.id.check_preview_status)).setVisibility(GONE);
	}
	
	/**
	 * Sets the text shown on the image view
	 * @param text - the text to set
	 */
	public void setText(String text) {
		((TextView) findViewById(R.id.check_preview_text)).setText(text);
		((TextView) findViewById(R.id.check_preview_text)).setVisibility(VISIBLE);
	}
	
	/**
	 * Second decode pass. It sizes the bitmap to the view width, or to half the screen width
	 * before measurement.
	 */
	public class DecodeBytesRunnable implements Runnable {
		
		BitmapFactory.Options decodeOptions;
		byte[] imageBytes;
		
		public DecodeBytesRunnable(BitmapFactory.Options decodeOptions, byte[] imageBytes) {
			this.decodeOptions = decodeOptions;
			this.imageBytes = imageBytes;
		}
		
		@Override
		public void run() {

			// Fall back to half the screen width while the view is not measured yet
			double instampSize;
			if (getMeasuredWidth() <= 0) {
				Display display = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
				Point size = new Point();
				display.getSize(size);
				// size.x / 2 is integer division. Example: a 1080 px screen gives 540, and
				// outWidth 3000 gives 5.55.
				instampSize = (decodeOptions.outWidth * 1.0)
						/ (size.x / 2);
			} else {
				// Example: outWidth 3000 and width 1000 give 3.0. That becomes inSampleSize 3,
				// which the decoder rounds down to 2, so the image decodes 1500 px wide.
				instampSize = (decodeOptions.outWidth * 1.0)
						/ getMeasuredWidth();
			}
			// Decode bitmap with inSampleSize set
			decodeOptions.inJustDecodeBounds = false;
			// The options come from the bounds-only pass; with inJustDecodeBounds still true,
			// decodeByteArray returns no bitmap. The cast truncates, and values below 1 decode at
			// full size.
			decodeOptions.inSampleSize = (int) instampSize;
			Bitmap bmp = BitmapFactory.decodeByteArray(imageBytes, 0,
					imageBytes.length, decodeOptions);
			ImageView imageView = (ImageView) findViewById(R.id.check_preview_image_view);
			imageView.setImageBitmap(bmp);
			imageView.setVisibility(View.VISIBLE);
			checkLoaded = bmp != null;
		}
	}
}
