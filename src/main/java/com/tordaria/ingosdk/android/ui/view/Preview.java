package com.tordaria.ingosdk.android.ui.view;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.tordaria.ingosdk.android.util.DeviceUtils;
import com.tordaria.ingosdk.android.util.Logger;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

// ----------------------------------------------------------------------

/**
 * Custom View making transformations on the camera preview
 * for camera.
 * Extends ViewGroup for accessing {@link ViewGroup}.
 * Implements surface callback to handle:
 * 		surface creation
 * 		surface change
 * 		surface destruction
 */
public class Preview extends ViewGroup implements SurfaceHolder.Callback {
	
	/**
	 * Constant for tag in error logs
	 */
	private final String TAG = "Preview";
	
	private static final Logger logger = new Logger(Preview.class);
	
	/**
	 * Surface View to display the camera frames on
	 */
	SurfaceView surfaceView;
	
	/**
	 * Holds the surface for an easy access
	 */
	SurfaceHolder surfaceHolder;
	
	/**
	 * Camera that has been opened and configured
	 */
	Camera camera;
	
	/**
	 * List cached for calculating preview size
	 */
	List<Camera.Size> supportedPreviewSizes;
	
	/**
	 * The size of the camera preview to display from {@link #surfaceView}
	 */
	Camera.Size previewSize;
	
	/**
	 * The size of the image that will be captured
	 */
	Camera.Size pictureSize;
	
	/**
	 * Flag indicating if the preview is in portrait or landscape
	 */
	boolean portrait;
	
	/**
	 * The orientation passed in at construction
	 */
	int orientation;
	
	/**
	 * The maximum image width specified in pixels. Images larger than this will not be captured
	 * to avoid out of memory issues in {@link #isMemorySafe(Camera.Size)}
	 */
	private static int MAX_WIDTH = 2048;
	
	/**
	 * The maximum image height specified in pixels. Images larger than this will not be captured
	 * to avoid out of memory issues in {@link #isMemorySafe(Camera.Size)}
	 */
	private static int MAX_HEIGHT = 2048;
	
	/**
	 * Constructor that takes in the data required for operation.
	 * surfaceView is used as the surface the camera will be displayed on
	 * portrait is the flag for which orientation is required
	 * @param context
	 * @param surfaceView
	 * @param portrait
	 * @param orientation
	 */
	public Preview(Context context, SurfaceView surfaceView, boolean portrait, int orientation) {
		super(context);
		this.orientation = orientation;
		this.surfaceView = surfaceView;
		this.portrait = portrait;
		
		surfaceHolder = this.surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		// Push buffers are needed for a camera preview before API 11; later versions ignore this
		// setting.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		// set the size limits based on the Android API
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			MAX_HEIGHT = 2048;
			MAX_WIDTH = 2048;
		} else {
			MAX_HEIGHT = 1600;
			MAX_WIDTH = 1600;
		}
	}
	
	/**
	 * setter for the new Camera object to display
	 * @param camera new camera object
	 */
	public void setCamera(Camera camera) {
		// Passing null clears the camera but keeps the previously cached preview sizes.
		this.camera = camera;
		if (this.camera != null) {
			supportedPreviewSizes = this.camera.getParameters().getSupportedPreviewSizes();
			// Triggers onMeasure, which picks the preview and picture sizes from the new list.
			requestLayout();

			// get Camera parameters
			Camera.Parameters params = this.camera.getParameters();

			// get the supported focus modes
			List<String> focusModes = params.getSupportedFocusModes();
			// Auto focus is preferred; continuous picture focus is used only from API 14 and only
			// when auto is missing, otherwise the focus mode is left as is.
			if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
				// set the focus mode
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			}

			this.camera.setParameters(params);
		}
	}

	/* (non-Javadoc)
	 * @see android.view.ViewGroup#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		synchronized (this) {
			// Measure should return the width and the height that this view has been allowed to use
			final int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
			final int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
			// Save these to measured width and height
			setMeasuredDimension(width, height);

			// Both lists are sorted by width, then height, ascending; getOptimalPictureSize relies
			// on this when it falls back to the first entry as the smallest.
			if (supportedPreviewSizes != null) {
				// sort the preview sizes in ascending order by width (the first one usually)
				Collections.sort(supportedPreviewSizes, new Comparator<Camera.Size>() {
					public int compare(Camera.Size a, Camera.Size b) {
						if (a.width < b.width) {
							return -1;
						} else if (a.width > b.width) {
							return 1;
						} else if (a.height < b.height) {
							return -1;
						} else if (a.height > b.height) {
							return 1;
						}
						return 0;
					}
				});
				
				previewSize = getOptimalPreviewSize(supportedPreviewSizes, width, height, portrait);
			}

			if(camera != null){
				List<Camera.Size> supportedPictureSizes = camera.getParameters().getSupportedPictureSizes();
				
				// sort the picture sizes in ascending order by width
				Collections.sort(supportedPictureSizes,
						new Comparator<Camera.Size>() {
							public int compare(Camera.Size a, Camera.Size b) {
								if (a.width < b.width) {
									return -1;
								} else if (a.width > b.width) {
									return 1;
								} else if (a.height < b.height) {
									return -1;
								} else if (a.height > b.height) {
									return 1;
								}
								return 0;
							}
						});
				// Uses the previewSize chosen just above; setCamera fills the size list together
				// with the camera, so both are set on this path.
				pictureSize = getOptimalPictureSize(supportedPictureSizes, this.previewSize.width, this.previewSize.height, this.portrait);
			}
			if (pictureSize != null) {
				logger.debug("mPreviewSize w=" + previewSize.width + " h=" + previewSize.height);
			}
			logger.debug("measuredHeight=" + getMeasuredHeight() + " measuredWidth=" + getMeasuredWidth());
			if (pictureSize != null) {
				logger.debug("pictureSize w=" + pictureSize.width + " h=" + pictureSize.height);
			}
		}
	}

	/* (non-Javadoc)
	 * @see android.view.ViewGroup#onLayout(boolean, int, int, int, int)
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Only the first child is placed, and only when the bounds changed.
		if (changed && getChildCount() > 0) {
			final View child = getChildAt(0);

			final int width = r-l;
			final int height = b-t;

			int previewWidth = width;
			int previewHeight = height;
			if (previewSize != null) {
				previewWidth = portrait ? previewSize.height : previewSize.width;
				previewHeight = portrait ? previewSize.width : previewSize.height;
			}

			// Center the child SurfaceView within the parent.
			if (width*previewHeight > height*previewWidth) {
				final int scaledChildWidth = previewWidth * height/previewHeight;
				child.layout((width-scaledChildWidth)/2, 0, (width+scaledChildWidth)/2, height);
			} else {
				final int scaledChildHeight = previewHeight * width/previewWidth;
				child.layout(0, (height-scaledChildHeight)/2, width, (height+scaledChildHeight)/2);
			}
		}
	}

	/* (non-Javadoc)
	 * @see android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder)
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		// The Surface has been created, tell the camera where to draw.
		try {
			if (this.camera != null) {
				camera.setPreviewDisplay(holder);
			}
		} catch (IOException exception) {
			logger.error("IOException caused by setPreviewDisplay()", exception);
		}
	}

	/* (non-Javadoc)
	 * @see android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder)
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (this.camera != null) {
			// Surface will be destroyed when we return, so stop the preview.
			camera.stopPreview();
		}
	}

	/**
	 * Generate a preview size whose aspect ratio most closely matches tother the target width/height;
	 * @param List<Camera.Size> sizes of preview from camera
	 * @param int expected width
	 * @param int expected height
	 * @param boolean portrait mode
	 * @return Camera.Size preview that matches
	 */
	private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h, boolean portraitMode) {
		logger.debug("Get Optimal Preview Size");
		final double ASPECT_TOLERANCE = .20;
		double targetRatio;
		if(portraitMode){
			targetRatio = (double) h / w;
		}else{
			targetRatio = (double) w / h;
		}
		if (sizes == null) return null;

		Camera.Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;
		int targetHeight = h;
		if(portraitMode){
			targetHeight = w;
		}

		// For each size
		for (Camera.Size size : sizes ) {
			// The tolerance is an absolute 0.20 on the width/height ratio, not a percentage; on
			// equal height difference the earlier, narrower size is kept because the test is
			// strict.
			double ratio = (double) size.width / size.height;
			// If difference less than the 20% threshold
			if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
			// If abs difference in height is less than minimum
			if (Math.abs(size.height - targetHeight) < minDiff) {
				optimalSize = size;
				minDiff = Math.abs(size.height - targetHeight);
			}
		}

		// Nothing found
		if (optimalSize == null) {
			// The fallback ignores aspect ratio and takes the closest height.
			logger.debug("Could not find optimal preview size! Finding closest match!");
			minDiff = Double.MAX_VALUE;
			for (Camera.Size size : sizes ) {
				if (Math.abs(size.height - targetHeight) < minDiff) {
					optimalSize = size;
					minDiff = Math.abs(size.height - targetHeight);
				}
			}
		}
		return optimalSize;
	}

	/**
	 * Checks if capturing an image with height and width exceeds memory limits for the current device
	 * @param size
	 * @return
	 */
	public boolean isMemorySafe(Camera.Size size) {
		// A size is rejected if either side exceeds the static limit or two bytes per pixel exceed
		// free heap; for example 2048x1536 needs 6,291,456 bytes. The product is int arithmetic.
		boolean memorySafe = true;

		if (size.height > MAX_HEIGHT ||
				size.width > MAX_WIDTH ||
				// two bytes per pixel compared against free heap
				size.width * size.height * 2 > DeviceUtils.getFreeHeapMemory()) {
			memorySafe = false;
		}

		return memorySafe;
	}

	/**
	 * Generate a picture size whose aspect ratio most closely matches target width/height;
	 * @param List<Camera.Size> sizes of preview from camera
	 * @param int expected width
	 * @param int expected height
	 * @param boolean portrait mode
	 * @return Camera.Size picture that matches the best to preview
	 */
	private Camera.Size getOptimalPictureSize(List<Camera.Size> sizes, int w, int h, boolean portraitMode) {
		logger.debug("Get Optimal Picture Size");
		final double ASPECT_TOLERANCE = .20;
		double targetRatio;
		if(portraitMode){
			targetRatio = (double) h / w;    //for picture size
		}else{
			targetRatio = (double) w / h;
		}
		if (sizes == null) return null;

		Camera.Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;

		// For each size
		for (Camera.Size size : sizes) {
			double ratio = 0.0;
			if (portraitMode) {
				ratio = (double) size.height / size.width;
			} else {
				ratio = (double) size.width / size.height;
			}
			logger.debug(minDiff + "=minDiff  Size " + size.width + "w " + size.height + "h " + ratio + "=ratio " + targetRatio + "=targetRatio " +
					Math.abs(ratio - targetRatio) + "=myDiff " + size.height*size.width*2 + "=memUsage isMemSafe?" + isMemorySafe(size));
			// If difference less than the 20% threshold
			if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
			// If abs difference in ratio is less than or equal to minimum and the picture fits in memory
			if (Math.abs(ratio - targetRatio) <= minDiff && isMemorySafe(size)) {
				logger.debug("Size " + size.width + "w " + size.height + "h is optimal so far");
				optimalSize = size;
				minDiff = Math.abs(targetRatio);
			}
		}

		// Nothing found
		if (optimalSize == null) {
			logger.debug("Could not find optimal picture size! Finding closest match!");
			minDiff = Double.MAX_VALUE;
			// This pass drops the 0.20 tolerance but still requires memory safety.
			for (Camera.Size size : sizes) {
				double ratio = (double) size.width / size.height;
				logger.debug(minDiff + "=minDiff  Size " + size.width + "w " + size.height + "h " + ratio + "=ratio " + targetRatio + "=targetRatio " +
						Math.abs(ratio - targetRatio) + "=myDiff " + size.height*size.width*2 + "=memUsage isMemSafe?" + isMemorySafe(size));
				if (Math.abs(ratio - targetRatio) <= minDiff && isMemorySafe(size)) {
					logger.debug("Size " + size.width + "w " + size.height + "h is optimal so far");
					optimalSize = size;
					minDiff = Math.abs(ratio - targetRatio);
				}
			}
		}

		// Still nothing found, try to find any size that won't crash us
		if (optimalSize == null && sizes.size() > 0) {
			// The last resort is the first entry, the smallest given the sort in onMeasure, even
			// when it is not memory safe.
			logger.error("Could Not Find Optimal Size, returning smallest size");
			optimalSize = sizes.get(0);//return smallest
		} else {
			logger.debug("Returning "+optimalSize.width+"w "+optimalSize.height+"h");
		}
		return optimalSize;
	}

	/**
	 * Checks to see if auto focus is available.
	 * @return boolean if Auto focus available
	 */
	public boolean isAutoFocusAvailable()
	{

		boolean autoFocusAvailable = false;

		// Mirrors the focus mode choice in setCamera; returns false when there is no camera.
		if (this.camera != null) { //to avoid crashing
			// get Camera parameters
			Camera.Parameters params = this.camera.getParameters();

			// get the supported focus modes
			List<String> focusModes = params.getSupportedFocusModes();
			if(focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO))
			{
				autoFocusAvailable = true;
			}
			else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
			{
				autoFocusAvailable = true;
			}
		}
		return autoFocusAvailable;
	}
	
	/* (non-Javadoc)
	 * @see android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder, int, int, int)
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
	{
		logger.debug("Surface Changed!");
		// The preview is stopped while parameters change and restarted afterwards; previewSize and
		// pictureSize must already have been set by onMeasure.
		if(this.camera != null)
		{
			camera.stopPreview();
			Camera.Parameters parameters = this.camera.getParameters();

			parameters.setPreviewSize(previewSize.width, previewSize.height);
			logger.debug("Setting Picture Size to "+pictureSize.width+"w "+pictureSize.height+"h");
			parameters.setPictureSize(pictureSize.width, pictureSize.height);
			// Portrait rotates the on-screen preview by 90 and sets the capture rotation to 270
			// both through setRotation and the raw "rotation" key; landscape leaves both
			// untouched.
			if(this.portrait){
				parameters.setRotation(270);
				parameters.set("orientation", "portrait");
				parameters.set("rotation", 270);
				camera.setDisplayOrientation(90);
			}
			requestLayout();
			this.camera.setParameters(parameters);
			camera.startPreview();
		}
	}
}
