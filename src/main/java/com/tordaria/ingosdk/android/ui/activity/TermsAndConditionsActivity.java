/*
 * Fetches the terms and conditions each time the screen resumes, shows them as HTML in a WebView,
 * and reports the user's choice back through IngoSdkManager.onActivityResult with request code
 * 1234. The fetched response is kept in a field that the accept path reads, so accepting does
 * nothing until a fetch has succeeded. Accepting goes through a confirmation dialog and an
 * acceptance request, and only its success clears the session's acceptance flag and reports
 * RESULT_OK. Declining, pressing back or a failed fetch each report RESULT_CANCELED and finish the
 * activity. Colors and an optional background drawable come from IngoBranding.
 */
package com.tordaria.ingosdk.android.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tordaria.ingosdk.android.IngoSdkManager;
import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.constants.SdkIntentExtras;
import com.tordaria.ingosdk.android.http.asynctask.callback.BaseApiCallAsyncTaskCallback;
import com.tordaria.ingosdk.android.http.json.request.AcceptTermsAndConditionsRequest;
import com.tordaria.ingosdk.android.http.json.request.GetTermsAndConditionsRequest;
import com.tordaria.ingosdk.android.http.json.response.MobileTermsAndConditionsResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;
import com.tordaria.ingosdk.android.listener.DismissDialogOnClickListener;
import com.tordaria.ingosdk.android.manager.IngoBranding;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.ui.dialog.ShowAlertDialog;
import com.tordaria.ingosdk.android.ui.dialog.ShowAttentionDialog;
import com.tordaria.ingosdk.android.util.ColorUtils;
import com.tordaria.ingosdk.android.util.Logger;

public class TermsAndConditionsActivity extends AbstractIngoActivity {

    private static final Logger logger = new Logger(TermsAndConditionsActivity.class);

    WebView webView;
    LinearLayout buttonsLayout;
    Button declineButton;
    Button acceptButton;
    View divider;

    /**
     * Latest terms response from the fetch in onResume; null until the first success, and
     * overwritten on every later resume.
     */
    private MobileTermsAndConditionsResponse getTermsAndConditionsResponse;

    /**
     * onCreate uses these fields right after setContentView, so they must already be bound by then
     * or the visibility and listener calls fail.
     */
    @Override
    protected void gatherViews() {
        webView = (WebView) findViewById(R.id.activity_terms_and_conditions_web);
        buttonsLayout = (LinearLayout) findViewById(R.id.activity_terms_and_conditions_buttons_layout);
        declineButton = (Button) findViewById(R.id.activity_terms_and_conditions_decline);
        acceptButton = (Button) findViewById(R.id.activity_terms_and_conditions_accept);
        divider = findViewById(R.id.activity_terms_and_conditions_divider);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_terms_and_conditions_pivot);

        setActionBarTitle(getString(R.string.activity_sdk_landing_terms_and_conditions));

        // Should we display or not the "Accept" and "Decline" buttons?
        if (!getIntent().getBooleanExtra(SdkIntentExtras.EXTRA_SHOW_ACCEPT_DECLINE_TERMS_OPTIONS, true)) {
            // The extra defaults to true, so the buttons and divider are hidden only when the
            // caller explicitly passes false.
            buttonsLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        /*
         * Set onClick listeners
         */
        acceptButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Tapping accept only opens a confirmation dialog; the acceptance request is sent
                // from its positive button alone.
                ShowAlertDialog.showAlertDialog(TermsAndConditionsActivity.this, TermsAndConditionsActivity.class,
                        R.string.terms_and_conditions_title, R.string.terms_and_conditions_acceptance_text,
                        R.string.terms_and_conditions_accept_button, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // A tap that arrives before the terms fetch has succeeded is
                                // ignored, and the dialog simply closes.
                                if (getTermsAndConditionsResponse == null) {
                                    return;
                                }
                                // The request fields are filled from the fetched response, so
                                // acceptance always refers to the copy shown on screen.
                                AcceptTermsAndConditionsRequest acceptTermsAndConditionsRequest = new AcceptTermsAndConditionsRequest();
                                acceptTermsAndConditionsRequest.termsId = getTermsAndConditionsResponse.termsText;
                                acceptTermsAndConditionsRequest.customerId = getTermsAndConditionsResponse.termsVersion;

                                executeApiCallAsyncTask(new BaseApiCallAsyncTaskCallback(TermsAndConditionsActivity.this) {

                                    @Override
                                    protected void onSuccess(MobileStatusResponse response) {
                                        // Clears the flag in the cached auth response so the
                                        // current session no longer asks for acceptance.
                                        InstanceManager.getUserSession().getMobileAuthResponse()
                                                .termsAcceptanceRequired = false;

                                        // Every exit path uses the same request code 1234; only
                                        // the result code tells the manager whether the terms were
                                        // accepted.
                                        IngoSdkManager.getInstance().onActivityResult(1234,
                                                Activity.RESULT_OK);

                                        TermsAndConditionsActivity.this.finish();
                                        logger.debug("Finishing T&C!");
                                    }
                                }, acceptTermsAndConditionsRequest);
                            }
                        }, R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel only closes the dialog; no request is sent and the screen
                                // stays open.
                                dialog.dismiss();
                            }
                        });
            }
        });

        declineButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The analytics failure is caught and logged so that declining still reports the
                // result and finishes.
                try{
                    InstanceManager.getGoogleAnalyticsHelper().declinedTermsAndConditions(TermsAndConditionsActivity.this);
                }catch (Exception e){
                    logger.error("Error reporting event");
                }

                IngoSdkManager.getInstance().onActivityResult(1234, Activity.RESULT_CANCELED);

                TermsAndConditionsActivity.this.finish();
                logger.debug("Finishing T&C!");

            }
        });
    }

    /**
     * The solid content color is set first. If a navigation drawable name is configured and
     * resolves, the drawable replaces that color on the buttons bar.
     */
    @Override
    protected void applyBranding() {
        super.applyBranding();

        IngoBranding ingoBranding = IngoBranding.getInstance();

        buttonsLayout.setBackgroundColor(ColorUtils.convertStringColorToInt(ingoBranding.getContentBackgroundColor()));
        webView.setBackgroundColor(ColorUtils.convertStringColorToInt(ingoBranding.getWebViewBackgroundColor()));

        if (!TextUtils.isEmpty(ingoBranding.getNavigationBackgroundDrawableName())) {
            try {
                Resources res = getResources();
                // getIdentifier returns 0 for an unknown name, and getDrawable(0) throws
                // Resources.NotFoundException. The catch below logs it and leaves the background
                // color in place.
                Drawable abBackgroundDrawable = res.getDrawable(res.getIdentifier(ingoBranding
                        .getNavigationBackgroundDrawableName(), "drawable", getApplicationContext().getPackageName()));
                if (abBackgroundDrawable != null) {
                    buttonsLayout.setBackgroundDrawable(abBackgroundDrawable);
                }
            } catch (Exception e) {
                logger.error("Couldn't set action bar background image", e);
            }
        }
    }

    /**
     * Back counts as a decline: it reports RESULT_CANCELED and sends the same analytics event as
     * the decline button, here after finishing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        IngoSdkManager.getInstance().onActivityResult(1234, Activity.RESULT_CANCELED);

        TermsAndConditionsActivity.this.finish();
        logger.debug("Finishing T&C!");

        try{
            InstanceManager.getGoogleAnalyticsHelper().declinedTermsAndConditions(this);
        }catch (Exception e){
            logger.error("Error reporting event");
        }
    }

    /**
     * The fetch runs on every resume, not only on create, so coming back to the screen reloads the
     * terms and replaces the stored response.
     */
    @Override
    public void onResume() {
        super.onResume();

        GetTermsAndConditionsRequest termsAndConditionsRequest = new GetTermsAndConditionsRequest();

        // execute api call
        executeApiCallAsyncTask(new BaseApiCallAsyncTaskCallback(this) {

            @Override
            public void onSuccess(MobileStatusResponse response) {
                // The cast assumes this request's callback always receives a
                // MobileTermsAndConditionsResponse. Storing it enables the accept path.
                getTermsAndConditionsResponse = (MobileTermsAndConditionsResponse) response;
                // A null base URL and the text/html type with utf-8 make the WebView render the
                // string as a standalone HTML page.
                webView.loadDataWithBaseURL(null, getTermsAndConditionsResponse.termsTitle, "text/html", "utf-8", null);
            }

            @Override
            public void onFailure(MobileStatusResponse response) {

                MobileStatusResponse failureResponse = response;

                // A failed fetch shows the server's statusDescription. Dismissing that dialog ends
                // the flow as a cancel, without the analytics event the decline button sends.
                ShowAttentionDialog.showAttentionDialog(this.getActivity(), this.getActivity().getClass(),
                        failureResponse.statusDescription, this.getActivity().getString(R.string.dialog_attention_dismiss_action),
                        new DismissDialogOnClickListener.FollowUpActionListener(){

                            @Override
                            public void onClick(View view){
                                IngoSdkManager.getInstance().onActivityResult(1234, Activity.RESULT_CANCELED);

                                TermsAndConditionsActivity.this.finish();
                                logger.debug("Finishing T&C!");
                            }
                        }, null, null);
            }

        }, termsAndConditionsRequest);
    }
}
