/*
 * Runs a document photo capture screen that works in one of two modes: automatic detection through
 * a DocumentDetectorManager and an optional ImageProcessor, or a manual shutter button. When a
 * frame is captured, documentCapture receives the JPEG bytes, reads the EXIF orientation, and, for
 * the preprocessed type only, rotates, mirrors and re-encodes them. It then writes the bytes to
 * the store chosen by pictureType and shows the Use and Redo buttons. cameraState and flashState
 * are shared by the lifecycle methods and the button listeners, and both are persisted to AppPrefs
 * as enum ordinals, so reordering either enum changes what stored settings mean.
 */
package com.tordaria.ingosdk.android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.mms.exif.ExifInterface;
import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.constants.SdkIntentExtras;
import com.tordaria.ingosdk.android.ingo_image_processor.ImageProcessor;
import com.tordaria.ingosdk.android.ingo_image_processor.ImageProcessorFactory;
import com.tordaria.ingosdk.android.listener.DismissDialogOnClickListener;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.persistent.AppPrefs;
import com.tordaria.ingosdk.android.ui.DocumentDetectionCallback;
import com.tordaria.ingosdk.android.ui.dialog.ShowAttentionDialog;
import com.tordaria.ingosdk.android.ui.view.DocumentDetectorManager;
import com.tordaria.ingosdk.android.util.DeviceUtils;
import com.tordaria.ingosdk.android.util.FilesUtil;
import com.tordaria.ingosdk.android.util.ImageProcessorConfigurationBuilder;
import com.tordaria.ingosdk.android.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;

import app.bindings.CharPermuter;

public class AutomaticCameraActivity extends TransactionActivity implements DocumentDetectionCallback {

	/**
	 * Key for decryptString, set once by the static initializer before any instance exists.
	 */
	private static long stringKey;

	static {
		initStringKey();
	}

	private static final Logger logger = new Logger(CameraActivity.class);

	/**
	 * The ordinals are persisted, AUTO=0, ON=1, OFF=2, and read back by getStoredFlashState.
	 */
	public static enum FlashState {
		AUTO, ON, OFF
	}

	/**
	 * The ordinals are persisted, AUTO=0, MANUAL=1, OFF=2. OFF is only held between stopping one
	 * mode and starting the other after a 20 ms delay, and during that gap the mode button ignores
	 * clicks.
	 */
	public static enum CameraState {
		AUTO, MANUAL, OFF
	}

	/**
	 * Stays null when no ImageProcessorFactory is registered, which makes isAutoCaptureAvailable
	 * return false and forces manual capture.
	 */
	private ImageProcessor imageProcessor;

	/**
	 * A new instance is created on every onResume, so any listener reads the current manager
	 * through this field rather than keeping a reference.
	 */
	private DocumentDetectorManager documentDetectorManager;
	private FrameLayout previewFrameLayout;
	/** pictureType is the type of picture being taken */
	private int pictureType;
	private static final int FRONT_IMAGE = 0;
	private static final int BACK_IMAGE = 1;
	private static final int FRONT_ID_IMAGE = 2;
	private static final int BACK_ID_IMAGE = 3;
	private static final int VOID_IMAGE = 4;
	private static final int PREPROCESSED_IMAGE = 5;

	/**
	 * Latest captured JPEG. For the preprocessed type it is replaced by the rotated and mirrored
	 * re-encoding before being stored.
	 */
	private byte[] cameraBytes;

	private ImageView cancel;
	private TextView use;
	private TextView redo;
	private Bitmap previewBitmap;
	/**
	 * Guards the Use button so that setResult and finish run at most once.
	 */
	private boolean useClicked;
	/**
	 * Cleared after a capture so that onResume does not restart the camera over the shown preview.
	 * Only Redo restarts capture.
	 */
	private boolean isTakingPicture = true;

	private ImageView image;
	private View shutter;

	private RelativeLayout header;
	private RelativeLayout footer;

	private AutomaticCameraActivity.CameraState cameraState = CameraState.AUTO;
	private AutomaticCameraActivity.FlashState flashState = FlashState.AUTO;
	private ImageView flashControl;
	private ImageView modeControl;

	private Activity act;
	private Context ctx;
	private Camera camera;

	@Override
	protected void applyBranding() {
		super.applyBranding();
	}

	@Override
	public void onStop() {
		super.onStop();

		// Stops the active mode without changing cameraState (changeControls is false), so
		// onResume restarts the same mode.
		switch (cameraState) {
		case AUTO:
			shutDownDetection(false);
			break;
		case MANUAL:
			stopCapture(false);
			break;
		case OFF:
			break;
		}
	}

	/**
	 * Replaces the preview children with a fresh manager, then starts auto capture for both AUTO
	 * and OFF, and manual capture only for MANUAL.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Initialize detection manager
		this.documentDetectorManager = new DocumentDetectorManager(this);
		// Add manager to layout
		this.previewFrameLayout.removeAllViews();
		this.previewFrameLayout.addView(this.documentDetectorManager);

		if (this.isTakingPicture) {
			if ((this.cameraState != CameraState.MANUAL) == true) {
				this.startAutoCapture();
			} else {
				this.startManualCapture();
			}
		}
	}

	/**
	 * Persists AUTO as ordinal 0 and registers this activity for documentCapture. An exception
	 * from startDetection is only printed, and the mode icon still switches to auto-on.
	 */
	private void startAutoCapture() {
		this.cameraState = CameraState.AUTO;
		AppPrefs.getInstance().setAutoCaptureSetting(this.cameraState.ordinal());

		this.documentDetectorManager.setDetectionCallback(this);
		try {
			this.documentDetectorManager.startDetection(this.flashState, this.imageProcessor);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Drawable autoDrawable = getResources().getDrawable(R.drawable.ic_auto_on);
		autoDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
		this.modeControl.setImageDrawable(autoDrawable);
	}

	/**
	 * With changeControls true, persists OFF so that the mode button ignores clicks until the
	 * delayed start runs. The null checks cover calls made before onResume has created a manager.
	 */
	private void shutDownDetection(boolean changeControls) {
		if (changeControls) {
			this.cameraState = CameraState.OFF;
			AppPrefs.getInstance().setAutoCaptureSetting(this.cameraState.ordinal());
		}

		if ((this.documentDetectorManager != null) == true) {
			this.documentDetectorManager.stopDetection();
		}

		if ((this.documentDetectorManager != null) == true) {
			this.documentDetectorManager.setDetectionCallback(null);
		}

		System.gc();
	}

	/**
	 * Persists MANUAL as ordinal 1, opens the camera with the current flash state and shows the
	 * shutter, whose click calls takePicture on the manager.
	 */
	private void startManualCapture() {
		this.cameraState = CameraState.MANUAL;
		AppPrefs.getInstance().setAutoCaptureSetting(this.cameraState.ordinal());

		this.documentDetectorManager.setDetectionCallback(this);
		this.documentDetectorManager.startCamera(this.flashState);
		this.shutter.setVisibility(View.VISIBLE);

		Drawable autoDrawable = getResources().getDrawable(R.drawable.ic_auto_off);
		autoDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
		this.modeControl.setImageDrawable(autoDrawable);
	}

	/**
	 * Unlike shutDownDetection, this has no null check, so it relies on onResume having created
	 * the manager first.
	 */
	private void stopCapture(boolean changeControls) {
		if (changeControls) {
			this.cameraState = CameraState.OFF;
			AppPrefs.getInstance().setAutoCaptureSetting(this.cameraState.ordinal());
		}

		this.documentDetectorManager.setDetectionCallback(null);
		this.documentDetectorManager.stopCamera();
		this.shutter.setVisibility(View.INVISIBLE);

		System.gc();
	}

	/**
	 * Stops whichever mode produced the frame, so no further captures arrive while the preview is
	 * shown.
	 */
	@Override
	public void documentCapture(byte[] cameraBytes) {
		if ((this.cameraState == CameraState.AUTO) == true) {
			this.documentDetectorManager.stopDetection();
		} else {
			this.documentDetectorManager.stopCamera();
			this.shutter.setVisibility(View.GONE);
		}

		previewFrameLayout.setVisibility(View.INVISIBLE);

		this.cameraBytes = cameraBytes;
		final boolean isPreProcessedCheck = (PREPROCESSED_IMAGE == this.pictureType);

		// Decode the jpeg taken by camera
		previewBitmap = BitmapFactory.decodeByteArray(this.cameraBytes, 0, this.cameraBytes.length);
		logger.debug("Captured Bitmap Size w" + previewBitmap.getWidth() + "" + previewBitmap.getHeight());

		// Setup the Exif library to read Exif metadata from the jpeg
		final ExifInterface exifInterface = new ExifInterface();
		try {
			exifInterface.readExif(this.cameraBytes);
		} catch (Exception ex) {
			logger.error("IOException reading EXIF", ex);
		}

		// Lookup Exif information within image
		final Number exifId = exifInterface.getTagIntValue(ExifInterface.TAG_ORIENTATION);
		int exifRotate = 0;
		// Determine rotation based on exif metadata
		if (exifId != null) {
			if (exifId.intValue() == 6) {
				exifRotate = 90;
			} else if (exifId.intValue() == 8) {
				exifRotate = 270;
			} else if (exifId.intValue() == 3) {
				exifRotate = 180;
			}
			logger.debug("EXIF " + exifRotate + decryptString(new char[0]).intern() + exifId.intValue());
		} else {
			logger.debug("EXIF NULL");
		}

		// Only the preprocessed type is transformed: it is rotated about its centre, for example
		// by 90 for orientation 6, then mirrored horizontally by the -1 x scale. The original
		// bitmap is recycled, and the result is re-encoded as quality-100 JPEG into cameraBytes.
		if (isPreProcessedCheck == true) {
			ImageView checkImage = (ImageView) findViewById(R.id.activity_camera_image);
			checkImage.setImageBitmap(previewBitmap);
			Matrix matrix = new Matrix();
			matrix.postRotate(exifRotate, previewBitmap.getWidth() / 2, previewBitmap.getHeight() / 2);
			matrix.postScale(-1f, 1f);
			Bitmap newBitmap = Bitmap.createBitmap(previewBitmap, 0, 0, previewBitmap.getWidth(), previewBitmap.getHeight(), matrix, true);
			previewBitmap.recycle();
			previewBitmap = null;
			checkImage = (ImageView) findViewById(R.id.activity_camera_image);
			checkImage.setImageBitmap(newBitmap);
			if (!newBitmap.isRecycled()) {
				ByteArrayOutputStream newBitByteArray = new ByteArrayOutputStream();
				newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, newBitByteArray);
				this.cameraBytes = newBitByteArray.toByteArray();
			}

		} else {
			ImageView checkImage = (ImageView) findViewById(R.id.activity_camera_image);
			checkImage.setImageBitmap(previewBitmap);
		}

		// Show the image view
		findViewById(R.id.activity_camera_image).setVisibility(View.VISIBLE);

		// onCreate rejects every other type, so the default branch is reached only by
		// PREPROCESSED_IMAGE. That type counts as saved, and the failure dialog never appears for
		// it.
		final boolean saved;
		switch (this.pictureType) {
		case AutomaticCameraActivity.FRONT_IMAGE:
			saved = FilesUtil.writeFrontCheckBytes(this, this.cameraBytes);
			break;
		case AutomaticCameraActivity.BACK_IMAGE:
			saved = FilesUtil.writeBackCheckBytes(this, this.cameraBytes);
			break;
		case AutomaticCameraActivity.FRONT_ID_IMAGE:
			saved = FilesUtil.writeFrontIdBytes(this, this.cameraBytes);
			break;
		case AutomaticCameraActivity.BACK_ID_IMAGE:
			saved = FilesUtil.writeBackIdBytes(this, this.cameraBytes);
			break;
		case AutomaticCameraActivity.VOID_IMAGE:
			saved = FilesUtil.writeVoidBytes(this, this.cameraBytes);
			break;
		default:
			// Preprocessed images are not written to a file
			saved = isPreProcessedCheck;
			break;
		}

		// Shows Use and Redo and hides the flash and mode controls. When the write failed, the
		// dialog's follow-up action clicks Redo, which restarts capture.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				use.setVisibility(View.VISIBLE);
				redo.setVisibility(View.VISIBLE);

				flashControl.setVisibility(View.GONE);
				modeControl.setVisibility(View.GONE);

				if (!saved) {
					ShowAttentionDialog.showAttentionDialog(AutomaticCameraActivity.this, CameraActivity.class,
							"Could not save photo. Please check space available on the device",
							getString(R.string.dialog_attention_dismiss_action),
							new DismissDialogOnClickListener.FollowUpActionListener() {
								@Override
								public void onClick(View v) {
									redo.performClick();
								}
							}, null, null);
					logger.error("Error saving photo!!!");
				}
			}
		});

		logger.debug("onPictureTaken - jpeg");
		this.isTakingPicture = false;
	}

	/**
	 * Ends the screen on any detection failure, with no result set here.
	 */
	@Override
	public void detectionError(Exception e) {
		e.printStackTrace();
		this.finish();
		Toast.makeText(getApplicationContext(), "Detection Error!", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onDestroy() {
		if ((this.documentDetectorManager != null) == true) {
			this.documentDetectorManager.clean();
		}

		super.onDestroy();
	}

	/**
	 * For ID and preprocessed pictures ("CANCEL_ON_KYC"), the back key does nothing. All other
	 * types cancel immediately.
	 */
	@Override
	public void onBackPressed() {
		String cancelLocation = getCancellingWhere();

		if (!"CANCEL_ON_KYC".equals(cancelLocation)) {
			this.setResult(Activity.RESULT_CANCELED);
			finish();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The processor is configured with the stored license and the "parms" directory under the
		// app files directory.
		ImageProcessorFactory imageProcessorFactory = (ImageProcessorFactory) InstanceManager.getInstance()
				.retrieveInstance(ImageProcessorFactory.class);
		if (imageProcessorFactory != null) {
			imageProcessor = imageProcessorFactory.createImageProcessor(ImageProcessorConfigurationBuilder
					.getConfiguration(AppPrefs.getInstance().getA2iaLicense(),
							getFilesDir().getAbsolutePath() + File.separator + "parms" + File.separator));
		}

		this.ctx = this;
		this.act = this;

		// Long.parseLong throws if the stored minimum-memory setting is not numeric.
		long memoryForA2iaTaken = Long.parseLong(AppPrefs.getInstance().getMinMemoryForImageProcessing());
		long availMemLong = DeviceUtils.getFreeMemory(this);
		logger.debug(memoryForA2iaTaken + " avail mem: " + availMemLong);
		if (memoryForA2iaTaken > availMemLong) {
			logger.debug("Passed A2ia Mem Check");
		}

		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}

		setContentView(R.layout.activity_automatic_camera);
		this.previewFrameLayout = (FrameLayout) findViewById(R.id.frame_layout);

		TextView voidText = (TextView) findViewById(R.id.activity_camera_void_text);
		voidText.setVisibility(View.GONE);

		// Get arguments (picture type, if taking front or back, etc)
		this.pictureType = getIntent().getIntExtra(SdkIntentExtras.EXTRA_ACTIVITY_CAMERA_PICTURE_TYPE, -1);
		switch (this.pictureType) {
		case AutomaticCameraActivity.FRONT_IMAGE:
		case AutomaticCameraActivity.BACK_IMAGE:
		case AutomaticCameraActivity.FRONT_ID_IMAGE:
		case AutomaticCameraActivity.BACK_ID_IMAGE:
		case AutomaticCameraActivity.PREPROCESSED_IMAGE:
			// Do nothing
			break;
		case AutomaticCameraActivity.VOID_IMAGE:
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					TextView text = (TextView) findViewById(R.id.activity_camera_void_text);
					// For void pictures, the overlay text size is 58 multiplied by the display
					// density.
					text.setTextSize(58 * AutomaticCameraActivity.this.getResources().getDisplayMetrics().density);

					findViewById(R.id.activity_camera_void_text).setVisibility(View.VISIBLE);
				}
			});

			break;

		default:
			throw new RuntimeException("Unknown Picture Type");
		}

		// The view fields filled by gatherViews must already be set here, or these listener
		// registrations fail.
		this.cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String cancelLocation = getCancellingWhere();

				if ("CANCEL_ON_KYC".equals(cancelLocation)) {
					showCancelDialog();
				} else {
					setResult(Activity.RESULT_CANCELED);
					finish();
				}
			}
		});

		this.shutter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				documentDetectorManager.takePicture();
			}
		});

		// Cycles AUTO to OFF to ON and back to AUTO, persists the new ordinal and applies it to
		// the running camera.
		this.flashControl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Update flash state
				switch (flashState) {
				case AUTO:
					flashControl
							.setImageDrawable(getResources().getDrawable(R.drawable.ic_flash_off_white_36dp));
					flashState = FlashState.OFF;
					break;
				case OFF:
					flashControl.setImageDrawable(
							getResources().getDrawable(R.drawable.ic_flash_on_white_36dp));
					flashState = FlashState.ON;
					break;
				case ON:
					flashControl
							.setImageDrawable(getResources().getDrawable(R.drawable.ic_flash_auto_white_36dp));
					flashState = FlashState.AUTO;
					break;
				}
				AppPrefs.getInstance().setFlashSetting(flashState.ordinal());
				documentDetectorManager.setFlashMode(flashState);
			}
		});

		// Switches mode in two steps: it stops the current mode and persists OFF, then the
		// opposite mode starts 20 ms later on the UI thread through the Use view's message queue.
		this.modeControl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				switch (cameraState) {
				case AUTO:
					shutDownDetection(true);
					use.postDelayed(new Runnable() {
						@Override
						public void run() {
							startManualCapture();
						}
					}, 20);
					break;
				case MANUAL:
					stopCapture(true);
					use.postDelayed(new Runnable() {
						@Override
						public void run() {
							startAutoCapture();
						}
					}, 20);
					break;
				case OFF:
					break;
				}
			}
		});

		// Clears and recycles the preview, restores the controls, and restarts capture in the last
		// mode. The mode control is shown only when auto capture is available.
		this.redo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					InstanceManager.getGoogleAnalyticsHelper().retakeCheckImage(AutomaticCameraActivity.this);
				} catch (Exception e) {
					logger.error("Error reporting event");
				}
				previewFrameLayout.setVisibility(View.VISIBLE);
				ImageView checkImage = (ImageView) findViewById(R.id.activity_camera_image);
				checkImage.setImageBitmap(null);
				if (previewBitmap != null && !previewBitmap.isRecycled()) {
					previewBitmap.recycle();
				}
				previewBitmap = null;

				flashControl.setVisibility(View.VISIBLE);
				if (isAutoCaptureAvailable()) {
					modeControl.setVisibility(View.VISIBLE);
				} else {
					modeControl.setVisibility(View.GONE);
				}

				redo.setVisibility(View.INVISIBLE);
				use.setVisibility(View.INVISIBLE);

				System.gc();

				if (cameraState == CameraState.AUTO) {
					startAutoCapture();
				} else {
					startManualCapture();
				}
			}
		});

		// The result is set only when isSessionValid returns true, and useClicked then blocks
		// repeat taps until finish completes.
		this.use.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (!useClicked) {
					if (isSessionValid()) {
						useClicked = !useClicked;

						if (previewBitmap != null) {
							previewBitmap.recycle();
						}

						setResult(Activity.RESULT_OK);
						finish();
					}
				}
			}
		});

		// Restores the flash icon from the stored ordinal, where 2 maps to OFF, 1 to ON and
		// anything else to AUTO.
		this.flashState = getStoredFlashState();
		switch (this.flashState) {
		case OFF:
			this.flashControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_flash_off_white_36dp));
			break;
		case ON:
			this.flashControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_flash_on_white_36dp));
			break;
		case AUTO:
			this.flashControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_flash_auto_white_36dp));
			break;
		}
		int autoCap = AppPrefs.getInstance().getAutoCaptureSetting();
		// Only a stored 1 selects MANUAL. A stored 0 or 2, or any other value, selects AUTO.
		this.cameraState = (autoCap == CameraState.MANUAL.ordinal()) ? CameraState.MANUAL : CameraState.AUTO;
		// Auto capture is dropped, and MANUAL persisted, when it is unavailable or when the
		// required memory exceeds the free memory. For example, a required 300 against 200 free
		// forces manual.
		if (!isAutoCaptureAvailable()) {
			this.modeControl.setVisibility(View.GONE);
			this.cameraState = CameraState.MANUAL;
			AppPrefs.getInstance().setAutoCaptureSetting(this.cameraState.ordinal());
		} else {
			// Check for suffcient memory again
			// If not, remove autocapture option and set manual capture
			long memForA2iaTake = Long.parseLong(AppPrefs.getInstance().getMinMemoryForImageProcessing());
			long memFree = DeviceUtils.getFreeMemory(ctx);
			if (memForA2iaTake > memFree) {
				this.modeControl.setVisibility(View.GONE);
				this.cameraState = CameraState.MANUAL;
				AppPrefs.getInstance().setAutoCaptureSetting(this.cameraState.ordinal());
			}
		}

		// The header fades from transparent at the bottom to black at the top, and the footer
		// fades from transparent at the top to black at the bottom.
		this.header.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] { 0, Color.BLACK }));
		this.footer.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0, Color.BLACK }));
	}

	/**
	 * Requires all three: the enabled setting equal to "true" ignoring case, a non-null processor,
	 * and processor support for auto detection.
	 */
	private boolean isAutoCaptureAvailable() {
		if ((!AppPrefs.getInstance().getIsA2iaAutoCaptureEnabled().equalsIgnoreCase("true")) == true) {
			return false;
		}

		if ((imageProcessor != null) == true) {
			if ((imageProcessor.isAutoDetectionSupported()) == true) {
				return true;
			}
		}

		return false;
	}

	public AutomaticCameraActivity.FlashState getStoredFlashState() {

		int flashSetting = AppPrefs.getInstance().getFlashSetting();
		if ((flashSetting == FlashState.OFF.ordinal()) == true) {
			return FlashState.OFF;
		} else if ((flashSetting == FlashState.ON.ordinal()) == true) {
			return FlashState.ON;
		} else {
			return FlashState.AUTO;
		}
	}

	@Override
	protected void gatherViews() {
		this.cancel = (ImageView) findViewById(R.id.activity_camera_cancel);
		this.use = (TextView) findViewById(R.id.activity_camera_use);
		this.redo = (TextView) findViewById(R.id.activity_camera_redo);

		this.image = (ImageView) findViewById(R.id.activity_camera_image);

		this.flashControl = (ImageView) findViewById(R.id.activity_camera_flash);
		this.modeControl = (ImageView) findViewById(R.id.activity_camera_mode);
		this.shutter = (View) findViewById(R.id.activity_camera_shutter);

		this.header = (RelativeLayout) findViewById(R.id.activity_camera_header);
		this.footer = (RelativeLayout) findViewById(R.id.activity_camera_footer);
	}

	@Override
	public String getCancellingWhere() {

		String cancelLocation = null;
		if (this.pictureType == BACK_ID_IMAGE || this.pictureType == FRONT_ID_IMAGE
				|| this.pictureType == PREPROCESSED_IMAGE) {
			cancelLocation = "CANCEL_ON_KYC";
		} else if (this.pictureType == VOID_IMAGE) {
			cancelLocation = "CANCEL_ON_FRANKING";
		} else {
			cancelLocation = "CANCEL_BEFORE_CHECK";
		}

		return cancelLocation;
	}

	/**
	 * Permutes the chars with stringKey, then XORs each char from index 4 onward with chars[i % 4]
	 * and with (i - 4) times the key. The result is returned without the first four chars.
	 */
	private static String decryptString(char[] encoded) {
		// An empty constant stays empty.
		if (encoded.length == 0) {
			return "";
		}
		char[] chars = CharPermuter.permute(stringKey, encoded);
		// The first four chars seed the XOR mask and are not part of the result
		for (int i = 4; i < chars.length; i++) {
			chars[i] = (char) (chars[i] ^ chars[i % 4] ^ (i - 4) * stringKey);
		}
		return new String(chars, 4, chars.length - 4);
	}

	static void initStringKey() {
		stringKey = 478533749163167191L;
	}

}
