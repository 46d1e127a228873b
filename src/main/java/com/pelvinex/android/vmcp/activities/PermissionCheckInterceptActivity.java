/*
 * Gates a feature behind Android runtime permissions. A caller passes a permission type, and if
 * its permissions are not yet granted, the activity either shows its own DEVICE_DETAILS warning
 * screen or asks RuntimePermissionHelper to request them directly. The system's answer arrives in
 * onRequestPermissionsResult. There, each request code logs analytics and then either moves on to
 * the next screen and finishes, or requests again, shows an explainer, or shows a warning.
 * mPermissionToRequest is set once in onCreate and read by the later callbacks, and a trip to the
 * app settings screen comes back through onActivityResult.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.eventbuilders.RuntimePermissionEventBuilder;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.IssuerConfig;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.controller.MlcController;
import com.pelvinex.android.vmcp.controller.RdcController;
import com.pelvinex.android.vmcp.utils.LayoutUtils;
import com.pelvinex.android.vmcp.utils.RuntimePermissionHelper;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;

public class PermissionCheckInterceptActivity extends BaseActivity {
    private static final String TAG = PermissionCheckInterceptActivity.class.getSimpleName();

    /**
     * Intent extra holding the enum constant's name; onCreate turns it back with valueOf, so the
     * value must be exactly a RuntimePermissionType name, as createIntent writes it.
     */
    private static final String KEY_FEATURE_PERMISSION_TO_CHECK = "FEATURE_PERMISSION_TO_CHECK";

    //keeps track of whether the permission explainer was displayed or not
    private boolean permissionExplainerShown;

    // UI elements for showing the permission request explainer
    @BindView(R.id.rlPermissionWarningExplainer)
    RelativeLayout rlPermissionWarningExplainer;
    @BindView(R.id.tvPermissionExplainerAllow)
    TextView tvPermissionExplainerAllow;
    @BindView(R.id.tvPermissionExplainerMessage)
    TextView tvPermissionExplainerMessage;
    // UI elements for showing the permission warning screen
    @BindView(R.id.rlPermissionWarning)
    RelativeLayout rlPermissionWarning;

    /**
     * Permission type under check. It chooses between the custom screen and a direct request, is
     * used to re-check grants, and is the argument to every repeated request.
     */
    RuntimePermissionHelper.RuntimePermissionType mPermissionToRequest;
    /**
     * Read from the KEY_PAN_GUID extra only when permissions are missing, and used only by the 103
     * branch to open the RDC flow. createIntent does not set this extra, so callers that need it
     * must add it themselves; otherwise it is null.
     */
    private String panGuid;

    /**
     * Stores the type by name() rather than as a serializable value, which pairs with valueOf in
     * onCreate.
     */
    public static Intent createIntent(Context context, RuntimePermissionHelper.RuntimePermissionType type) {
        Intent intent = new Intent(context, PermissionCheckInterceptActivity.class);
        intent.putExtra(KEY_FEATURE_PERMISSION_TO_CHECK, type.name());
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(this.getIntent()!=null) {
            // valueOf throws if the extra is absent or names no constant, so the intent must come
            // from createIntent or carry the same key.
            mPermissionToRequest = RuntimePermissionHelper.RuntimePermissionType.valueOf(getIntent().getStringExtra(KEY_FEATURE_PERMISSION_TO_CHECK));
            // When everything is already granted, nothing below runs: no layout is set and no
            // request is made.
            if (!RuntimePermissionHelper.areNecessaryPermissionsGranted(this, mPermissionToRequest)) {
                Log.d(TAG, "Permission not granted - " + mPermissionToRequest.name());
                if (mPermissionToRequest.equals(RuntimePermissionHelper.RuntimePermissionType.DEVICE_DETAILS)) {
                    // Only the DEVICE_DETAILS path inflates a layout and binds views. For other
                    // types the bound fields stay null and the user sees only what
                    // RuntimePermissionHelper presents.
                    setContentView(R.layout.activity_runtime_permission);
                    // Binding must follow setContentView so the four @BindView fields resolve
                    // against the inflated layout; showDeviceDetailsWarning and the 101 denial
                    // branch rely on them.
                    ButterKnife.bind(this);

                    LayoutUtils.updateIssuerBackgroundImage((ViewGroup) ButterKnife.findById(this, R.id.rlPermissionWarning),
                            IssuerConfig.getIssuerBackgroundDrawableResource(context));

                    // Starts with the regular warning, whose Continue button triggers the system
                    // request, rather than requesting at once.
                    showDeviceDetailsWarning(false);
                } else {
                    RuntimePermissionHelper.requestRuntimePermission(this, false, mPermissionToRequest);
                }
                this.panGuid = getIntent().getStringExtra("KEY_PAN_GUID");
            }
        }else{
            throw new IllegalArgumentException("KEY_FEATURE_PERMISSION_TO_CHECK as a bundle argument is missing");
        }
    }

    /**
     * Shows custom warning screen when DEVICE_DETAILS permission is denied
     * @param finishFlow If set to true show warning that leads to go to settings info otherwise shows regular permission request warning
     */
    private void showDeviceDetailsWarning(final boolean finishFlow){
        // Hides the explainer in case it is on screen from an earlier denial, so only the warning
        // panel shows.
        rlPermissionWarningExplainer.setVisibility(View.GONE);
        rlPermissionWarning.setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView)rlPermissionWarning.findViewById(R.id.ivLogo);
        // Sends a focus accessibility event from the logo so screen readers start on the newly
        // shown panel.
        imageView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        TextView tvInstruction = ButterKnife.findById(this, R.id.tvInstructionTxt);
        // Only the regular instruction is parsed as HTML; the go-to-settings text is set as a
        // plain string.
        tvInstruction.setText(finishFlow?getString(R.string.rp_device_details_go_to_app_instruction):Util.fromHtml(getString(R.string.rp_device_details_instruction)));
        Button button = ButterKnife.findById(this, R.id.btPrimaryAction);
        button.setText(finishFlow?R.string.rp_device_details_btn:R.string.common_bt_continue);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Regular mode asks the system again. Finish mode opens this app's details page in
                // Settings, because after a never-ask-again denial the system request no longer
                // shows a prompt.
                if(!finishFlow){
                    TagManagerHelper.pushButtonTapEvent(GTM.Button.CONTINUE, true, getScreenName());
                    RuntimePermissionHelper.requestRuntimePermission(PermissionCheckInterceptActivity.this, false, mPermissionToRequest);
                }else{
                    TagManagerHelper.pushButtonTapEvent(GTM.Button.APP_INFO, true, getScreenName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.parse("package:" + getPackageName());
                    intent.setData(uri);
                    // Request code 101 brings the user back through onActivityResult, which
                    // re-checks the grant.
                    startActivityForResult(intent, 101);
                }
            }
        });
    }


    @Override
    public String getScreenName() {
        // Used for the analytics events here, except the tag-manager link events in the 103
        // branch, which use the LOAD_CHECKS screen name.
        return ScreenName.PERMISSION_WARNING.getGaScreenName();
    }

    @Override
    public void onBackPressed(){

        TagManagerHelper.pushButtonTapEvent(GTM.Button.BACK, true, getScreenName());

        // super.onBackPressed is not called, so for any other type Back is only recorded and the
        // activity stays; DEVICE_DETAILS finishes this screen.
        if(mPermissionToRequest.equals(RuntimePermissionHelper.RuntimePermissionType.DEVICE_DETAILS)) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The resultCode from Settings is ignored; the only signal used is whether the permissions
        // are now granted. If they are still missing, the finish-mode warning stays on screen.
        if(requestCode==101){
            //Check if now permission is granted or not
            if(RuntimePermissionHelper.areNecessaryPermissionsGranted(this, mPermissionToRequest)){
                //permission granted, get into flow
                TagManagerHelper.pushButtonTapEvent(GTM.Button.BACK, true, getScreenName());
                TagManagerHelper.pushLinkTapEvent(GTM.Link.ALLOW, getScreenName());

                proceedToSplash();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult() called with: " + "requestCode = [" + requestCode + "], permissions length = [" + permissions.length + "], grantResults length = [" + grantResults.length + "]");
        // Each request code leads to a branch that logs analytics under one permission type: 101
        // DEVICE_DETAILS, 102 LOCATOR, 103 RDC, 104 MLC_SETTINGS, 105 MLC_APP_LAUNCH. Any other
        // code goes to super.
        switch (requestCode){
            case 101:{
                // Looked up before the grant check so the denial branch can ask the system whether
                // a rationale should be shown for that specific permission.
                String missingPermission = RuntimePermissionHelper.getFirstMissingPermission(this, mPermissionToRequest);
                // An empty grantResults, which Android delivers when the request is cancelled,
                // counts as a denial even if the helper would report the permissions as granted.
                if(grantResults.length > 0 && RuntimePermissionHelper.areNecessaryPermissionsGranted(this, mPermissionToRequest)) {
                    // permission was granted, proceed to the normal flow
                    AnalyticsEventsManager.sendRuntimePermissionEvent(getScreenName(), RuntimePermissionEventBuilder.RuntimePermissionType.DEVICE_DETAILS, RuntimePermissionEventBuilder.RuntimePermissionActionType.ALLOW);
                    TagManagerHelper.pushLinkTapEvent(GTM.Link.ALLOW, ScreenName.PERMISSION_WARNING.getGaScreenName());
                    proceedToSplash();
                } else {
                    // permission was denied, show custom warning if never ask again otherwise show permission request explainer
                    if(!ActivityCompat.shouldShowRequestPermissionRationale(this, missingPermission)) {
                        AnalyticsEventsManager.sendRuntimePermissionEvent(getScreenName(), RuntimePermissionEventBuilder.RuntimePermissionType.DEVICE_DETAILS, RuntimePermissionEventBuilder.RuntimePermissionActionType.DENY_NEVER_ASK_AGAIN);
                        TagManagerHelper.pushLinkTapEvent(GTM.Link.DENY, ScreenName.PERMISSION_WARNING.getGaScreenName());

                        showDeviceDetailsWarning(true);
                    }else{
                        if(permissionExplainerShown) {
                            // permission has been denied and the explainer was already being displayed
                            // send deny analytics event and show device details warning screen
                            permissionExplainerShown = false;
                            AnalyticsEventsManager.sendRuntimePermissionEvent(getScreenName(), RuntimePermissionEventBuilder.RuntimePermissionType.DEVICE_DETAILS, RuntimePermissionEventBuilder.RuntimePermissionActionType.DENY);
                            TagManagerHelper.pushLinkTapEvent(GTM.Link.DENY, ScreenName.PERMISSION_WARNING.getGaScreenName());

                            // Second denial in a row: falls back to the regular warning, whose
                            // Continue asks again and restarts the cycle with the flag cleared.
                            showDeviceDetailsWarning(false);
                        } else {
                            permissionExplainerShown = true;
                            AnalyticsEventsManager.sendRuntimePermissionEvent(getScreenName(), RuntimePermissionEventBuilder.RuntimePermissionType.DEVICE_DETAILS, RuntimePermissionEventBuilder.RuntimePermissionActionType.DENY);

                            //show the rationale, set view visibilities
                            rlPermissionWarningExplainer.setVisibility(View.VISIBLE);
                            rlPermissionWarning.setVisibility(View.GONE);

                            //set up the explainer texts
                            tvPermissionExplainerAllow.setText(Util.fromHtml(getString(R.string.permission_explainer_allow)));
                            // Content descriptions repeat the HTML-parsed text so screen readers
                            // speak the same words that are shown.
                            tvPermissionExplainerAllow.setContentDescription(Util.fromHtml(getString(R.string.permission_explainer_allow)));
                            tvPermissionExplainerMessage.setText(Util.fromHtml(getString(R.string.permission_explainer_messge)));
                            tvPermissionExplainerMessage.setContentDescription(Util.fromHtml(getString(R.string.permission_explainer_messge)));

                            ImageView imageView = (ImageView)rlPermissionWarningExplainer.findViewById(R.id.ivLogo);
                            imageView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);

                            // Gives the explainer panel the same issuer background that onCreate
                            // gave the warning panel.
                            LayoutUtils.updateIssuerBackgroundImage((ViewGroup) ButterKnife.findById(this, R.id.rlPermissionWarningExplainer),
                                    IssuerConfig.getIssuerBackgroundDrawableResource(context));

                            // Scoped to the explainer panel, like the logo lookup above, so the
                            // listener attaches to the explainer's own button.
                            Button button = (Button)rlPermissionWarningExplainer.findViewById(R.id.btPrimaryAction);
                            // Requesting from here comes back to this method with the flag set, so
                            // a further denial leads to the regular warning.
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TagManagerHelper.pushButtonTapEvent(GTM.Button.CONTINUE, true, getScreenName());
                                    AnalyticsEventsManager.sendRuntimePermissionExplainerEvent(getScreenName(), RuntimePermissionEventBuilder.RuntimePermissionType.DEVICE_DETAILS);
                                    RuntimePermissionHelper.requestRuntimePermission(PermissionCheckInterceptActivity.this, false, mPermissionToRequest);
                                }
                            });

                            TagManagerHelper.pushLinkTapEvent(GTM.Link.DENY, ScreenName.PERMISSION_WARNING.getGaScreenName());
                        }
                    }
                }
                break;
            }
            case 102: {
                // Granted opens the locator and finishes this activity; denied requests again at
                // once, with no custom screen in between.
                if(grantResults.length > 0 && RuntimePermissionHelper.areNecessaryPermissionsGranted(this, mPermissionToRequest)) {
                    // permission was granted, open locator activity
                    AnalyticsEventsManager.sendRuntimePermissionEvent(getScreenName(), RuntimePermissionEventBuilder.RuntimePermissionType.LOCATOR, RuntimePermissionEventBuilder.RuntimePermissionActionType.ALLOW);
                    TagManagerHelper.pushLinkTapEvent(GTM.Link.ALLOW, ScreenName.PERMISSION_WARNING.getGaScreenName());

                    startActivity(LocatorActivity.createIntent(this));
                    // The transition override must come right after startActivity for the fade to
                    // apply to this switch.
                    this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                } else {
                    Log.d(TAG, "Missing or denied permission, request again");
                    RuntimePermissionHelper.requestRuntimePermission(this, true, mPermissionToRequest);
                    AnalyticsEventsManager.sendRuntimePermissionEvent(getScreenName(), RuntimePermissionEventBuilder.RuntimePermissionType.LOCATOR, RuntimePermissionEventBuilder.RuntimePermissionActionType.DENY);
                    TagManagerHelper.pushLinkTapEvent(GTM.Link.DENY, ScreenName.PERMISSION_WARNING.getGaScreenName());
                }
            }
            break;
            case 104: {
                if(grantResults.length > 0 && RuntimePermissionHelper.areNecessaryPermissionsGranted(this, mPermissionToRequest)) {
                    AnalyticsEventsManager.sendRuntimePermissionEvent(getScreenName(), RuntimePermissionEventBuilder.RuntimePermissionType.MLC_SETTINGS, RuntimePermissionEventBuilder.RuntimePermissionActionType.ALLOW);
                    // permission was granted, open mlc settings activity
                    MlcController.getInstance().invokeMlcSettingsActivity(this);
                    this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                } else {
                    Log.d(TAG, "Missing or denied permission, request again");
                    AnalyticsEventsManager.sendRuntimePermissionEvent(getScreenName(), RuntimePermissionEventBuilder.RuntimePermissionType.MLC_SETTINGS, RuntimePermissionEventBuilder.RuntimePermissionActionType.DENY);
                    RuntimePermissionHelper.requestRuntimePermission(this, true, mPermissionToRequest);
                }
            }
            break;
            case 105:{
                if(grantResults.length > 0 && RuntimePermissionHelper.areNecessaryPermissionsGranted(this, mPermissionToRequest)) {
                    AnalyticsEventsManager.sendRuntimePermissionEvent(getScreenName(), RuntimePermissionEventBuilder.RuntimePermissionType.MLC_APP_LAUNCH, RuntimePermissionEventBuilder.RuntimePermissionActionType.ALLOW);
                    // As with DEVICE_DETAILS, a grant here restarts at the splash screen with a
                    // cleared task.
                    proceedToSplash();
                } else {
                    Log.d(TAG, "Missing or denied permission, request again");
                    AnalyticsEventsManager.sendRuntimePermissionEvent(getScreenName(), RuntimePermissionEventBuilder.RuntimePermissionType.MLC_APP_LAUNCH, RuntimePermissionEventBuilder.RuntimePermissionActionType.DENY);
                    RuntimePermissionHelper.requestRuntimePermission(this, true, mPermissionToRequest);
                }
            }break;
            case 103: {
                if(grantResults.length > 0 && RuntimePermissionHelper.areNecessaryPermissionsGranted(this, mPermissionToRequest)) {
                    AnalyticsEventsManager.sendRuntimePermissionEvent(getScreenName(), RuntimePermissionEventBuilder.RuntimePermissionType.RDC, RuntimePermissionEventBuilder.RuntimePermissionActionType.ALLOW);
                    TagManagerHelper.pushLinkTapEvent(GTM.Link.ALLOW, ScreenName.LOAD_CHECKS.getGaScreenName());
                    // Forwards panGuid from the launching intent into the RDC flow.
                    RdcController.getInstance(this).invokeIngoSplashActivity(this, panGuid);
                    finish();
                } else {
                    Log.d(TAG, "Missing or denied permissions. Show rationale");
                    AnalyticsEventsManager.sendRuntimePermissionEvent(getScreenName(), RuntimePermissionEventBuilder.RuntimePermissionType.RDC, RuntimePermissionEventBuilder.RuntimePermissionActionType.DENY);
                    // Two dialog callbacks are supplied, and the helper decides which dialog to
                    // show. In the first, positive logs ALLOW and asks Android again, while
                    // negative logs DENY and finishes. In the second, positive opens app settings
                    // and negative finishes.
                    RuntimePermissionHelper.requestRuntimePermission(this, true,
                            mPermissionToRequest, new GenericAlertDialogBuilder.AlertDialogCallbackInterface() {
                                @Override
                                public void onPositiveButtonClicked() {

                                    AnalyticsEventsManager.sendRuntimePermissionEvent(getScreenName(), RuntimePermissionEventBuilder.RuntimePermissionType.RDC, RuntimePermissionEventBuilder.RuntimePermissionActionType.ALLOW);
                                    TagManagerHelper.pushLinkTapEvent(GTM.Link.ALLOW, ScreenName.LOAD_CHECKS.getGaScreenName());
                                    RuntimePermissionHelper.requestAndroidForPermission(PermissionCheckInterceptActivity.this, mPermissionToRequest);
                                }

                                @Override
                                public void onNegativeButtonClicked() {
                                    AnalyticsEventsManager.sendRuntimePermissionEvent(getScreenName(), RuntimePermissionEventBuilder.RuntimePermissionType.RDC, RuntimePermissionEventBuilder.RuntimePermissionActionType.DENY);
                                    TagManagerHelper.pushLinkTapEvent(GTM.Link.DENY, ScreenName.LOAD_CHECKS.getGaScreenName());
                                    finish();
                                }
                            }, new GenericAlertDialogBuilder.AlertDialogCallbackInterface() {
                                @Override
                                public void onPositiveButtonClicked() {
                                    // Open app settings
                                    RuntimePermissionHelper.openAppSettings(PermissionCheckInterceptActivity.this, true);
                                }

                                @Override
                                public void onNegativeButtonClicked() {
                                    finish();
                                }
                            });
                }
            }
                    break;
            default: {
                // Codes not handled here are left to the base activity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Restarts the app at SplashActivity. NEW_TASK with CLEAR_TASK clears the existing task, so
     * splash becomes its root and Back cannot return here; the transition then fades and this
     * activity finishes.
     */
    private void proceedToSplash() {
        Log.d(TAG, "DEVICE_DETAILS permission granted, proceed to splash");
        Intent intent = new Intent(PermissionCheckInterceptActivity.this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }
}
