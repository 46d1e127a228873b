/*
 * Runs a full-screen camera screen that captures one photo, whose kind is picked by an intent
 * extra, and lets the user keep it or retake it. Tapping anywhere triggers an autofocus, or a
 * direct capture where autofocus is unavailable, and jpegCallback decodes the JPEG, shows it,
 * applies EXIF rotation plus a mirror for the selfie kind, and writes non-selfie kinds to disk
 * through FilesUtil. The redo and use buttons then either reset to live preview or accept the
 * photo. For the identity kinds 2, 3 and 5, "use" uploads the image and chains to the next capture
 * (front ID, then back ID, then selfie) by starting a new CameraActivity and finishing this one.
 * The camera is opened in onResume and released in onPause, so every camera call assumes the
 * activity is resumed.
 */
package com.tordaria.ingosdk.android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.os.Bundle;
import android.util.Base64;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.mms.exif.ExifInterface;
import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.constants.SdkIntentExtras;
import com.tordaria.ingosdk.android.http.asynctask.callback.BaseApiCallAsyncTaskCallback;
import com.tordaria.ingosdk.android.http.json.model.KycDocument;
import com.tordaria.ingosdk.android.http.json.request.UploadKYCDocumentRequest;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;
import com.tordaria.ingosdk.android.listener.DismissDialogOnClickListener;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.ui.dialog.ShowAttentionDialog;
import com.tordaria.ingosdk.android.ui.view.Preview;
import com.tordaria.ingosdk.android.util.FilesUtil;
import com.tordaria.ingosdk.android.util.Logger;

import java.io.ByteArrayOutputStream;

public class CameraActivity extends TransactionActivity implements AutoFocusCallback {

	private static final Logger logger = new Logger(CameraActivity.class);
	
	//elements
	private Preview preview;
	private TextView redo;
	private TextView use;
	private ImageView image;
	private TextView cancel;
	private TextView title;
	private TextView tapAnywhere;

	//members
	private Context ctx;
	private Activity act;
	private Camera camera;
	/**
	 * Picture kind from EXTRA_ACTIVITY_CAMERA_PICTURE_TYPE; per the titles set in onCreate: 0
	 * check front, 1 check back, 2 ID front, 3 ID back, 4 void, 5 photo of the user. Any other
	 * value makes onCreate throw.
	 */
	private int pictureType;
	/**
	 * Latest JPEG from the camera; for kind 5 it is replaced by the rotated and mirrored
	 * re-encoding, which is what the selfie upload sends.
	 */
	private byte[] cameraBytes;
	/**
	 * True while live preview waits for a tap; cleared on the first tap so extra taps and late
	 * autofocus callbacks cannot start a second capture, and set again by redo or a failed upload.
	 */
	private boolean waitingForUser = true;
	/**
	 * Full-size decode of the last capture, recycled on redo, on use, on a failed upload and in
	 * onDestroy.
	 */
	private Bitmap previewBitmap;
	/**
	 * Blocks a second "use" submission while an upload is in flight; reset by redo or by a failed
	 * upload.
	 */
	private boolean useClicked;
	
	/**
	 * Maps the picture kind to a cancellation label: kinds 2, 3 and 5 give "CANCEL_ON_KYC", kind 4
	 * gives "CANCEL_ON_FRANKING", and the rest give "CANCEL_BEFORE_CHECK". The back and cancel
	 * handlers branch on it.
	 */
	@Override
	public String getCancellingWhere() {
		if (pictureType == 3 || pictureType == 2 || pictureType == 5) {
			return "CANCEL_ON_KYC";
		} else if (pictureType == 4) {
			return "CANCEL_ON_FRANKING";
		} else {
			return "CANCEL_BEFORE_CHECK";
		}	
	}
	
	@Override
	protected void gatherViews() {
		cancel = (TextView) findViewById(R.id.activity_camera_cancel);
		tapAnywhere = (TextView) findViewById(R.id.activity_camera_tap_anywhere);
		use = (TextView) findViewById(R.id.activity_camera_use);
		redo = (TextView) findViewById(R.id.activity_camera_redo);
		title = (TextView) findViewById(R.id.activity_camera_title);
		image = (ImageView) findViewById(R.id.activity_camera_image);
	}

	@Override
	protected void applyBranding() {
	}

	@Override
	public void onBackPressed() {
		// During identity capture the back key does nothing, so leaving the flow has to go through
		// the cancel button and its confirmation dialog.
		if (!"CANCEL_ON_KYC".equals(getCancellingWhere())) {
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
	}

	@Override
	public void onCreate(Bundle state) {
		//need to set orientation prior to parent call 
		final boolean isPortrait = getIntent().getIntExtra(SdkIntentExtras.EXTRA_ORIENTATION, 0) != 0;
		if (!isPortrait) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(state);
		
		ctx = this;
		act = this;
		if (getSupportActionBar() != null)
			getSupportActionBar().hide();
		// Layout inflation, preview creation and all click wiring happen inside this runnable, so
		// every handler below relies on preview and the views it sets up.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setContentView(R.layout.activity_camera_pivot);
				preview = new Preview(CameraActivity.this, (SurfaceView) findViewById(R.id.surfaceView), getIntent().getIntExtra(SdkIntentExtras.EXTRA_ORIENTATION, 0) != 0, getWindowManager().getDefaultDisplay().getRotation());
				preview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				((FrameLayout) findViewById(R.id.layout)).addView(preview);
				preview.setKeepScreenOn(true);
				
				findViewById(R.id.activity_camera_root).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only the first tap in a capture cycle acts. With autofocus, the picture
						// is taken in onAutoFocus once focusing finishes, whether or not focus
						// succeeded.
						if (waitingForUser) {
							waitingForUser = !waitingForUser;
							if (preview.isAutoFocusAvailable()) {
								camera.autoFocus(CameraActivity.this);
							} else {
								camera.takePicture(shutterCallback, rawCallback, jpegCallback);
							}
						}
					}
				});
				
				pictureType = getIntent().getIntExtra(SdkIntentExtras.EXTRA_ACTIVITY_CAMERA_PICTURE_TYPE, -1);
				switch(pictureType) {
					case 0:
						title.setText(getString(R.string.activity_camera_title_check_front));
						break;
					case 1:
						title.setText(getString(R.string.activity_camera_title_check_back));
						break;
					case 2:
						title.setText(getString(R.string.activity_camera_title_id_front));
						break;
					case 3:
						title.setText(getString(R.string.activity_camera_title_id_back));
						break;
					case 4:
						title.setText(getString(R.string.activity_camera_title_void));
						((TextView) findViewById(R.id.activity_camera_void_text)).setTextSize(58f * ctx.getResources().getDisplayMetrics().density);
						findViewById(R.id.activity_camera_void_text).setVisibility(View.VISIBLE);
						break;
					case 5:
						title.setText(getString(R.string.activity_camera_photo_of_you));
						break;
					default:
						throw new RuntimeException("Unknown Picture Type");
				}
	
				//set up cancel button and its click handler
				cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						//KYC captures ask for confirmation before cancelling
						if ("CANCEL_ON_KYC".equals(getCancellingWhere())) {
							showCancelDialog();
						} else {
							setResult(Activity.RESULT_CANCELED);
							finish();
						}
					}
				});
				
				//set up redo button and its click handler
				redo.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {			
						// Returns to live preview and the "tap anywhere" state, dropping the shown
						// photo; the same reset is repeated in each upload failure handler below.
						camera.startPreview();
						preview.setCamera(camera);
						image.setVisibility(View.INVISIBLE);
						image.setImageBitmap(null);
						if (previewBitmap != null) {
							previewBitmap.recycle();
						}
						waitingForUser = true;
						useClicked = false;
						
						tapAnywhere.setVisibility(View.VISIBLE);
						redo.setVisibility(View.INVISIBLE);
						use.setVisibility(View.INVISIBLE);
						
						try {
							InstanceManager.getGoogleAnalyticsHelper().retakeCheckImage(ctx);
						} catch (Exception e) {
							logger.error("Error reporting event");
						}
						
					}
				});
				
				//set up use button and its click handler
				use.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {	
						// Acts only once per captured photo and only while the session is valid,
						// so double taps cannot send two uploads.
						if (!useClicked && isSessionValid()) {
							useClicked = !useClicked;
							
							//recycle preview bitmap
							image.setImageBitmap(null);
							if (previewBitmap != null) {
								previewBitmap.recycle();
							}
							
							// Kinds 2, 3 and 5 upload an identity document; any other kind just
							// finishes with RESULT_OK, and the caller reads the photo that
							// jpegCallback already wrote to disk.
							switch (pictureType){

								case 2: {
									UploadKYCDocumentRequest request = new UploadKYCDocumentRequest();

									request.kycDocument = new KycDocument();
									request.kycDocument.sortOrder = 0;
									request.kycDocument.documentId = 2;
									request.kycDocument.instructions = InstanceManager.getUserSession().getCustomer().customerId + "_id_front";
									// The front ID image is read back from the file written in
									// jpegCallback, not from cameraBytes, so a failed write
									// earlier means this upload depends on what FilesUtil returns
									// for a missing file.
									request.kycDocument.title = Base64.encodeToString(FilesUtil.getFrontIdBytes(CameraActivity.this), Base64.NO_WRAP);

									executeApiCallAsyncTask(new BaseApiCallAsyncTaskCallback(CameraActivity.this) {
										@Override
										protected void onSuccess(MobileStatusResponse res) {
											// Chains to the back-ID capture. No orientation extra
											// is passed, so that screen opens in landscape.
											Intent i = new Intent(CameraActivity.this, CameraActivity.class);
											i.putExtra(SdkIntentExtras.EXTRA_ACTIVITY_CAMERA_PICTURE_TYPE, 3);
											startActivityForResult(i, 11213);
											setResult(RESULT_OK);
											finish();
										}

										@Override
										public void onFailure(
												MobileStatusResponse res) {
											super.onFailure(res);
											// On failure the base callback handles the response
											// first, then the screen goes back to live preview so
											// the user can shoot again.
											camera.startPreview();
											preview.setCamera(camera);
											image.setVisibility(View.INVISIBLE);
											image.setImageBitmap(null);
											if (previewBitmap != null) {
												previewBitmap.recycle();
											}
											waitingForUser = true;
											useClicked = false;

											tapAnywhere.setVisibility(View.VISIBLE);
											redo.setVisibility(View.INVISIBLE);
											use.setVisibility(View.INVISIBLE);
										}
									}, request);
									break;
								}
								case 3: {
									UploadKYCDocumentRequest request = new UploadKYCDocumentRequest();

									request.kycDocument = new KycDocument();
									request.kycDocument.sortOrder = 0;
									request.kycDocument.documentId = 3;
									request.kycDocument.instructions = InstanceManager.getUserSession().getCustomer().customerId + "_id_back";
									request.kycDocument.title = Base64.encodeToString(FilesUtil.getBackIdBytes(CameraActivity.this), Base64.NO_WRAP);

									executeApiCallAsyncTask(new BaseApiCallAsyncTaskCallback(CameraActivity.this) {
										@Override
										protected void onSuccess(MobileStatusResponse res) {
											Intent i = new Intent(CameraActivity.this, CameraActivity.class);
											// Chains to the selfie capture in portrait, which
											// makes onResume of the new screen try the front
											// camera.
											i.putExtra(SdkIntentExtras.EXTRA_ACTIVITY_CAMERA_PICTURE_TYPE, 5);
											i.putExtra(SdkIntentExtras.EXTRA_ORIENTATION, 1);

											startActivityForResult(i, 11213);
											setResult(RESULT_OK);
											finish();
										}

										@Override
										public void onFailure(MobileStatusResponse res) {
											super.onFailure(res);
											camera.startPreview();
											preview.setCamera(camera);
											image.setVisibility(View.INVISIBLE);
											image.setImageBitmap(null);
											if (previewBitmap != null) {
												previewBitmap.recycle();
											}
											waitingForUser = true;
											useClicked = false;

											tapAnywhere.setVisibility(View.VISIBLE);
											redo.setVisibility(View.INVISIBLE);
											use.setVisibility(View.INVISIBLE);
										}
									}, request);
									break;
								}

								case 5: {
									UploadKYCDocumentRequest request = new UploadKYCDocumentRequest();
									request.kycDocument = new KycDocument();
									// The selfie is never written to disk, so the in-memory bytes
									// are sent; after jpegCallback these are the rotated and
									// mirrored re-encoding.
									request.kycDocument.title = Base64.encodeToString(cameraBytes, Base64.NO_WRAP);
									request.kycDocument.sortOrder = 0;
									request.kycDocument.documentId = 1;
									request.kycDocument.instructions = InstanceManager.getUserSession().getCustomer().customerId + "_self_portrait";

									executeApiCallAsyncTask(new BaseApiCallAsyncTaskCallback(CameraActivity.this) {
										@Override
										protected void onSuccess(MobileStatusResponse res) {
											// Marks the customer's verification status locally as
											// 500 and shows the in-review dialog; this screen is
											// closed later through onDismiss.
											InstanceManager.getUserSession().getCustomer().verificationStatus = 500;
											showKycDocumentsInReviewDialog();
										}

										@Override
										public void onFailure(
												MobileStatusResponse res) {
											super.onFailure(res);
											camera.startPreview();
											preview.setCamera(camera);
											image.setVisibility(View.INVISIBLE);
											image.setImageBitmap(null);
											if (previewBitmap != null) {
												previewBitmap.recycle();
											}
											waitingForUser = true;
											useClicked = false;

											tapAnywhere.setVisibility(View.VISIBLE);
											redo.setVisibility(View.INVISIBLE);
											use.setVisibility(View.INVISIBLE);
										}

									}, request);

									break;
								}
								default:
									setResult(Activity.RESULT_OK);
									finish();
									break;

							}
						}}
				});
			}
		});
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		// Takes the picture only if a tap started this cycle; an autofocus result that arrives
		// after redo has set waitingForUser back is ignored.
		if (!waitingForUser) {
			camera.takePicture(shutterCallback, rawCallback, jpegCallback);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Portrait means a selfie-style capture: the guidelines overlay is hidden and the
				// front camera is tried. If opening it throws, Camera.open() falls back to the
				// first back-facing camera.
				if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					findViewById(R.id.activity_camera_guidelines).setVisibility(View.INVISIBLE);
					try {
						camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
					} catch (Exception e) {
						logger.error("Error opening front camera, trying rear camera");
					}
					if (camera == null) {
						camera = Camera.open();
					}
					// Rotates the preview 90 degrees so the landscape sensor feed shows upright on
					// the portrait screen.
					camera.setDisplayOrientation(90);
				} else {
					camera = Camera.open();
				}
				camera.startPreview();
				preview.setCamera(camera);
			}
		});
	}
	
	@Override
	public void onDismiss(int requestCode, boolean okPressed) {
		// Request code 1113 with OK pressed closes the screen with RESULT_OK; other codes go to
		// the parent's handling.
		if (requestCode == 1113) {
			if (okPressed) {
				setResult(RESULT_OK);
				finish();
			}
		} else {
			super.onDismiss(requestCode, okPressed);
		}
	}

	@Override
	public void onPause() {
		// Preview is stopped and detached from the Preview view before release, so nothing touches
		// the camera after it is freed; nulling it lets onResume open a fresh one.
		if (camera != null) {
			camera.stopPreview();
			if (preview != null) {
				preview.setCamera(null);
			}
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		//recycle preview bitmap
		if (previewBitmap != null && !previewBitmap.isRecycled()) {
			previewBitmap.recycle();
		}
		cameraBytes = null;
	}
	
	ShutterCallback shutterCallback = new ShutterCallback() {
		@Override
		public void onShutter() {				
		}
	};
	
	PictureCallback rawCallback = new PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
		}
	};
	
	PictureCallback jpegCallback = new PictureCallback() {
		private static final long DECODE_KEY = 1674604438133542912L;

		@Override
		public void onPictureTaken(byte[] bytes, Camera camera) {		
			cameraBytes = bytes;

			//create preview bitmap
			previewBitmap = BitmapFactory.decodeByteArray(cameraBytes, 0, cameraBytes.length);

			int rotation = 0;
			ExifInterface exif = new ExifInterface();
			try {
				exif.readExif(cameraBytes);
			} catch (Exception e) {
				logger.error("IOException reading EXIF", e);
			}
			Number number = exif.getTagIntValue(ExifInterface.TAG_ORIENTATION);
			// Turns the EXIF orientation tag into degrees: 6 gives 90, 8 gives 270, 3 gives 180,
			// and any other value gives 0. A missing tag also leaves 0; for example, a tag of 6 on
			// a 1600x1200 shot gives rotation 90.
			switch (number != null ? 1 : 0) {
				case 1:
					switch (number.intValue() == 6 ? 1 : 0) {
						case 1:
							rotation = 90;
							break;
						default:
							switch (number.intValue() == 8 ? 37 : 81) {
								case 81:
									if (number.intValue() == 3) {
										rotation = 180;
										break;
									}
									rotation = 0;
									break;
								default:
									rotation = 270;
									break;
							}
							break;
					}
					logger.debug("EXIF " + rotation + decode(new char[]{}).intern() + number.intValue());
					break;
				default:
					logger.debug("EXIF NULL");
					break;
			}

			// Only the selfie is corrected in pixels; other kinds are shown and saved as the
			// camera delivered them.
			if (pictureType == 5) {
				//set displayed image
				((ImageView) findViewById(R.id.activity_camera_image)).setImageBitmap(previewBitmap);

				//rotate and mirror based on EXIF
				Matrix matrix = new Matrix();
				// Rotates about the centre and then flips horizontally so the selfie reads like a
				// mirror. createBitmap sizes the result to the transformed bounds, so a 90 degree
				// turn of 1600x1200 gives 1200x1600.
				matrix.postRotate(rotation, previewBitmap.getWidth() / 2, previewBitmap.getHeight() / 2);
				matrix.postScale(-1f, 1f);
				Bitmap rotatedBitmap = Bitmap.createBitmap(previewBitmap, 0, 0, previewBitmap.getWidth(), previewBitmap.getHeight(), matrix, true);
				// The unrotated bitmap is freed at once and the field nulled, so later recycle
				// calls skip it.
				previewBitmap.recycle();
				previewBitmap = null;

				//set displayed image
				((ImageView) findViewById(R.id.activity_camera_image)).setImageBitmap(rotatedBitmap);
				if (!rotatedBitmap.isRecycled()) {
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
					// Re-encodes at quality 100 so the uploaded selfie carries the corrected
					// orientation and mirror in its pixels.
					cameraBytes = stream.toByteArray();
				}

			} else {
				//set displayed image
				((ImageView) findViewById(R.id.activity_camera_image)).setImageBitmap(previewBitmap);

			}

			
			//the selfie is not written to disk, so it counts as saved
			final boolean isSelfie = 5 == pictureType;

			
			//update screen to show user the photo taken
			findViewById(R.id.activity_camera_image).setVisibility(View.VISIBLE);
			
			//write the photo to disk
			final boolean saved;
			// Each of kinds 0 to 4 goes to its own file through FilesUtil, and saved takes the
			// write result. The selfie falls to the default branch and counts as saved, so it
			// never raises the "could not save" dialog.
			switch (pictureType) {
				case 0:
					saved = FilesUtil.writeFrontCheckBytes(ctx, cameraBytes);
					break;
				case 1:
					saved = FilesUtil.writeBackCheckBytes(ctx, cameraBytes);
					break;
				case 2:
					saved = FilesUtil.writeFrontIdBytes(ctx, cameraBytes);
					break;
				case 3:
					saved = FilesUtil.writeBackIdBytes(ctx, cameraBytes);		
					break;
				case 4:
					saved = FilesUtil.writeVoidBytes(ctx, cameraBytes);
					break;
				default:
					saved = isSelfie;
					break;
			}
			

			// Swaps the tap hint for the use and redo buttons. If the write failed, an attention
			// dialog is shown whose follow-up action clicks redo, returning to live preview.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					tapAnywhere.setVisibility(View.INVISIBLE);
					use.setVisibility(View.VISIBLE);
					redo.setVisibility(View.VISIBLE);
					
					if (!saved) {
						ShowAttentionDialog.showAttentionDialog(CameraActivity.this, CameraActivity.class, "Could not save photo. Please check space available on the device", ctx.getString(R.string.dialog_attention_dismiss_action), new DismissDialogOnClickListener.FollowUpActionListener() {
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
		}

		// first char is the per-string key, the rest is the encoded text
		private String decode(char[] encoded) {
			// An empty constant stays empty.
			if (encoded.length == 0) {
				return "";
			}
			char key = encoded[0];
			char[] decoded = new char[encoded.length - 1];
			for (int i = 1; i < encoded.length; i++) {
				// Each character is XORed with its index times the leading key character and with
				// DECODE_KEY; the cast back to char keeps only the low 16 bits.
				decoded[i - 1] = (char) (encoded[i] ^ i * key ^ DECODE_KEY);
			}
			return new String(decoded);
		}
	};
}
