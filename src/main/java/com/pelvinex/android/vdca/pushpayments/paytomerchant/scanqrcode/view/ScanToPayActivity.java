/*
 * Scans merchant QR codes with the camera, passes the first code it reads to the view model, and
 * navigates wherever the view model directs. onCreate wires the view-model observers and builds a
 * detector for QR codes only, together with a camera source. The surface callback reports camera
 * hardware to the view model, and the camera states it publishes drive the permission check and
 * startCamera. Permission outcomes come back through the permission view model into
 * handleRequestPermissionState. Every navigation, including manual merchant ID entry, finishes the
 * activity, and finish releases the camera source and the detector.
 */
package com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.pelvinex.android.vdca.base.RequestPermissionViewModel;
import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vdca.pushpayments.additionalInfo.view.AdditionalInfoActivity;
import com.pelvinex.android.vdca.pushpayments.enterpaymentamount.view.PaymentAmountEntryActivity;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.entermerchantid.MerchantIdInputActivity;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.model.CameraState;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.model.Destination;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.viewmodel.ScanToPayViewModel;
import com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.view.ReviewPaymentActivity;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.utils.RuntimePermissionHelper;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

import javax.inject.Inject;

public class ScanToPayActivity extends VdcaActivity {

    @Inject
    ScanToPayViewModel scanToPayViewModel;

    @Inject
    RequestPermissionViewModel requestPermissionViewModel;

    @BindView(R.id.svCameraView)
    SurfaceView cameraView;

    @BindView(R.id.overlay)
    View overlay;

    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;

    @BindView(R.id.tvCameraInstruction)
    AppCompatTextView tvCameraInstruction;

    @BindView(R.id.tvScanQRIfo)
    AppCompatTextView tvScanQRIfo;

    /**
     * Rebuilt by startCamera whenever the detector has been released, because each camera source
     * is built around one detector.
     */
    CameraSource cameraSource;
    /**
     * Set to null by CAMERA_STOP after release, and startCamera treats null as the signal to build
     * a new one.
     */
    private BarcodeDetector barcodeDetector;
    /**
     * Kept in a field so that a rebuilt detector can be given the same processor.
     */
    private Detector.Processor<Barcode> barcodeProcessor;
    RuntimePermissionHelper.RuntimePermissionType cameraPermission = RuntimePermissionHelper.RuntimePermissionType.PERSON_TO_MERCHANT;

    @BindString(R.string.scan_to_pay_camera_permission_text)
    String strScanToPayCameraPermissionInstruction;

    @BindString(R.string.scan_to_pay_camera_not_supported_text)
    String strScanToPayCameraNotSupported;

    @BindString(R.string.scan_to_pay_icon_title)
    String scanToPayTitle;

    public static Intent createIntent(Context context) {
        return new Intent(context, ScanToPayActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr_code);

        // Views and strings must be bound and the view models injected before the observers below
        // are added, since their handlers use both.
        ButterKnife.bind(this);
        getActivityComponent().inject(this);
        configureToolbarWithBackButton(scanToPayTitle);

        requestPermissionViewModel.observeRequestPermissionState()
                .observe(this, this::handleRequestPermissionState);

        scanToPayViewModel.observeGsmError()
                .observe(this, this::showGsmError);

        scanToPayViewModel.observeDialogError()
                .observe(this, this::showDialogError);

        scanToPayViewModel.observePrimaryButtonLoadingState()
                .observe(this, this::showLoading);

        scanToPayViewModel.observeForCameraState()
                .observe(this, this::handleCameraState);

        scanToPayViewModel.observeForDestination()
                .observe(this, this::navigateTo);

        // Only the QR_CODE format is decoded, so the detector ignores other barcode types.
        barcodeDetector =
                new BarcodeDetector.Builder(this)
                        .setBarcodeFormats(Barcode.QR_CODE)
                        .build();

        // The source feeds each preview frame to barcodeDetector, with autofocus turned on.
        cameraSource = new CameraSource
                .Builder(this, barcodeDetector)
                .setAutoFocusEnabled(true)
                .build();

        cameraView.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // The camera check waits for the surface because startCamera needs its holder. The
                // hardware result goes to the view model, and the states it publishes arrive in
                // handleCameraState.
                scanToPayViewModel.checkForCameraHardware(getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA));
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // Stops preview and detection when the surface goes away, and leaves release to
                // finish or CAMERA_RELEASE.
                cameraSource.stop();
            }
        });

        barcodeProcessor = new Detector.Processor<Barcode>() {
            @Override
            public void release() {
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                // Frames with no code are skipped. When several codes are found, only the item at
                // index 0 of the SparseArray is passed on.
                if (detections.getDetectedItems().size() != 0) {
                    final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                    parseDetectedBarcode(barcodes);
                }
            }

            private void parseDetectedBarcode(SparseArray barcodes) {
                // rawValue is the decoded text of the code, and parsing it and choosing the next
                // screen are left to the view model.
                scanToPayViewModel.parseQRData(((Barcode) barcodes.valueAt(0)).rawValue);
            }
        };

        barcodeDetector.setProcessor(barcodeProcessor);
    }

    /**
     * Acts on each permission state from the permission view model. A grant starts the camera,
     * while either dialog's negative button leaves a black preview with the permission instruction
     * shown in place of the scan hint.
     */
    private void handleRequestPermissionState(RequestPermissionViewModel.RequestPermissionState state) {
        switch (state) {
            case PERMISSION_GRANTED_BY_USER:
                startCamera();
                break;
            case REQUEST_PERMISSION:
                RuntimePermissionHelper.requestRuntimePermission(this, false, cameraPermission);
                break;
            case PERMISSION_DENIED_FOR_FIRST_TIME:
                // After a first denial, a rationale dialog explains the need, and confirming it
                // asks Android for the permission again.
                RuntimePermissionHelper.showRationaleDialog(this, cameraPermission,
                        new GenericAlertDialogBuilder.AlertDialogCallbackInterface() {
                            @Override
                            public void onPositiveButtonClicked() {
                                RuntimePermissionHelper.requestAndroidForPermission(ScanToPayActivity.this, cameraPermission);
                            }

                            @Override
                            public void onNegativeButtonClicked() {
                                cameraView.setBackgroundColor(getResources().getColor(R.color.black));
                                tvCameraInstruction.setVisibility(View.VISIBLE);
                                tvScanQRIfo.setVisibility(View.INVISIBLE);
                                tvCameraInstruction.setText(strScanToPayCameraPermissionInstruction);
                            }
                        });
                break;
            case LINK_TO_SETTINGS:
                // The positive button opens the app's system settings, where the permission can be
                // granted by hand.
                RuntimePermissionHelper.showOpenSettingsDialog(this, cameraPermission,
                        new GenericAlertDialogBuilder.AlertDialogCallbackInterface() {
                            @Override
                            public void onPositiveButtonClicked() {
                                RuntimePermissionHelper.openAppSettings(ScanToPayActivity.this, true);
                            }

                            @Override
                            public void onNegativeButtonClicked() {
                                cameraView.setBackgroundColor(getResources().getColor(R.color.black));
                                tvCameraInstruction.setVisibility(View.VISIBLE);
                                tvScanQRIfo.setVisibility(View.INVISIBLE);
                                tvCameraInstruction.setText(strScanToPayCameraPermissionInstruction);
                            }
                        });
                break;
            default:
                break;
        }
    }

    private void showGsmError(String message) {
        MessageDisplayUtil.showMessage(this, message, MessageDisplayUtil.MessageType.CRITICAL, false);
    }

    private void showDialogError(String message) {
        APIErrorHandler.showFatalModal(this, message, false);
    }

    /**
     * The overlay and the spinner are shown and hidden together, and GONE frees their layout
     * space. A null Boolean would throw on unboxing.
     */
    private void showLoading(Boolean isLoading) {
        overlay.setVisibility(isLoading.booleanValue() ? View.VISIBLE : View.GONE);
        pbLoader.setVisibility(!isLoading.booleanValue() ? View.GONE : View.VISIBLE);
    }

    /**
     * Handles camera states from the scan view model. CAMERA_SUPPORTED leads to a permission
     * check, and CAMERA_NOT_SUPPORTED shows a message over a black preview.
     */
    private void handleCameraState(CameraState state) {
        switch (state) {
            case CAMERA_START:
                startCamera();
                break;
            case CAMERA_STOP:
                if (cameraSource != null) {
                    cameraSource.stop();
                }
                // The detector is released and set to null so that the next startCamera builds a
                // fresh detector and camera source.
                if (barcodeDetector != null) {
                    barcodeDetector.release();
                    barcodeDetector = null;
                }
                break;
            case CAMERA_RELEASE:
                // Release frees the camera and detector resources, and the pair is skipped if
                // either one is null.
                if (cameraSource != null && barcodeDetector != null) {
                    cameraSource.release();
                    barcodeDetector.release();
                }
                break;
            case CAMERA_SUPPORTED:
                // Passes the current grant status to the permission view model, which answers
                // through handleRequestPermissionState.
                requestPermissionViewModel.needPermission(cameraPermission,
                        RuntimePermissionHelper.areNecessaryPermissionsGranted(this, cameraPermission));
                break;
            case CAMERA_NOT_SUPPORTED:
                tvCameraInstruction.setText(strScanToPayCameraNotSupported);
                tvCameraInstruction.setVisibility(View.VISIBLE);
                cameraView.setBackgroundColor(getResources().getColor(R.color.black));
                break;
            default:
                break;
        }
    }

    /**
     * Each destination opens its screen and finishes this one, so Back does not return to the
     * scanner and finish releases the camera.
     */
    private void navigateTo(Destination destination) {
        switch (destination) {
            case REVIEW_AMOUNT:
                startActivity(ReviewPaymentActivity.createIntent(this));
                finish();
                break;
            case AMOUNT_MANUAL_ENTRY:
                startActivity(PaymentAmountEntryActivity.createIntent(this));
                finish();
                break;
            case ADDITIONAL_INFO:
                startActivity(new Intent(this, AdditionalInfoActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the base session check each time the screen returns to the foreground.
        checkValidSession();
    }

    @Override
    public String getScreenName() {
        return null;
    }

    /**
     * The lint check is suppressed because startCamera is called only from the granted-permission
     * state and from CAMERA_START.
     */
    @SuppressLint("MissingPermission")
    private void startCamera() {
        try {
            // Clears any black background and any permission or not-supported message left by the
            // other branches, and shows the scan hint.
            cameraView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            tvCameraInstruction.setVisibility(View.GONE);
            tvScanQRIfo.setVisibility(View.VISIBLE);
            if (barcodeDetector == null) {
                barcodeDetector =
                        new BarcodeDetector.Builder(this)
                                .setBarcodeFormats(Barcode.QR_CODE)
                                .build();
                barcodeDetector.setProcessor(barcodeProcessor);
                // The old source was built on the released detector, so it is released and
                // replaced by one wired to the new detector.
                cameraSource.release();
                cameraSource = new CameraSource
                        .Builder(this, barcodeDetector)
                        .setAutoFocusEnabled(true)
                        .build();
            }

            // Can throw if the camera cannot be opened. The catch only prints the stack trace, and
            // the screen stays as set above.
            cameraSource.start(cameraView.getHolder());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result together with whether Android would show a rationale for the first
        // permission still missing.
        requestPermissionViewModel.onRequestPermissionResult(requestCode, permissions, grantResults,
                ActivityCompat.shouldShowRequestPermissionRationale(this,
                        RuntimePermissionHelper.getFirstMissingPermission(this, cameraPermission)));
    }

    @OnClick(R.id.tvNoQr)
    public void enterIdManuallyClicked() {
        // Switches to entering the merchant ID by hand, and finish then releases the camera.
        startActivity(MerchantIdInputActivity.createIntent(this));
        finish();
    }

    @Override
    public void finish() {
        // Releases the camera source and the detector before the activity closes, and skips both
        // if either one is null.
        if (cameraSource != null && barcodeDetector != null) {
            cameraSource.release();
            barcodeDetector.release();
        }
        super.finish();
    }

}
