/*
 * Runs the SDK's landing screen. It applies partner branding, sets button titles from override
 * strings and opens the history, accounts, legal, about and customer service screens. The deposit
 * button goes through DepositFundsClickListener. That listener checks the session customer's
 * verification codes, franking state and cards. It then fetches campaign rewards or refreshes the
 * profile, may extract image processor files, creates a transaction and starts
 * DepositFundsActivity. The session in InstanceManager and the TransactionManager singleton are
 * shared by these steps. A back press, or a child result of 1337, signs out, which resets the
 * session and finishes this activity.
 */
package com.tordaria.ingosdk.android.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.asynctask.ExtractZipFileAsyncTask;
import com.tordaria.ingosdk.android.asynctask.callback.ExtractZipFileAsyncTaskCallback;
import com.tordaria.ingosdk.android.constants.SdkIntentExtras;
import com.tordaria.ingosdk.android.http.asynctask.CustomApiCallAsyncTask;
import com.tordaria.ingosdk.android.http.asynctask.LocationRequiredApiCallAsyncTask;
import com.tordaria.ingosdk.android.http.asynctask.callback.BaseApiCallAsyncTaskCallback;
import com.tordaria.ingosdk.android.http.asynctask.callback.LocationRequiredApiCallAsyncTaskCallback;
import com.tordaria.ingosdk.android.http.json.request.CampaignRewardsRequest;
import com.tordaria.ingosdk.android.http.json.request.CreateTransactionRequest;
import com.tordaria.ingosdk.android.http.json.request.GetCustomerProfileRequest;
import com.tordaria.ingosdk.android.http.json.request.SignOutRequest;
import com.tordaria.ingosdk.android.http.json.response.CampaignRewardsResponse;
import com.tordaria.ingosdk.android.http.json.response.MobileCardResponse;
import com.tordaria.ingosdk.android.http.json.response.MobileCustomerResponse;
import com.tordaria.ingosdk.android.http.json.response.TransactionResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;
import com.tordaria.ingosdk.android.ingo_image_processor.ImageProcessorFactory;
import com.tordaria.ingosdk.android.manager.IngoBranding;
import com.tordaria.ingosdk.android.manager.IngoBuildConfigs;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.manager.TransactionManager;
import com.tordaria.ingosdk.android.manager.UserSession;
import com.tordaria.ingosdk.android.persistent.AppPrefs;
import com.tordaria.ingosdk.android.ui.dialog.ShowAttentionDialog;
import com.tordaria.ingosdk.android.util.ColorUtils;
import com.nineoldandroids.view.ViewHelper;

import java.net.URLEncoder;

/**
 * The view fields are null until gatherViews looks them up by id in the landing layout; onResume,
 * applyBranding and initButtons all dereference them.
 */
public class SdkLandingActivity extends AbstractIngoActivity
{
    // The check deposit button
    TextView depositFundsButton;
    TextView historyButton;
    TextView accountsButton;
    TextView legalInfoButton;
    TextView footerServiceOf;
    TextView aboutButton;
    TextView customerServiceButton;
    ImageView partnerLogo;
    ImageView backgroundImage;
    /**
     * Shown only while the session's auth response reports a pending franking; onResume sets this
     * each time.
     */
    ImageView historyBadge;
    LinearLayout primaryButtonLayout;
    LinearLayout subButtonLayout;
    LinearLayout cardInfoContainer;
    RelativeLayout historyContainer;
    /**
     * Uses the same view id as historyButton, so both fields point to the same view.
     */
    TextView historyText;

    /**
     * Static nested listener that takes its activity as an explicit holder; every dialog, API call
     * and async task it starts runs against that holder.
     */
    public static class DepositFundsClickListener implements View.OnClickListener
    {
        /**
         * When true, the holder activity is finished right after DepositFundsActivity is started.
         */
        private boolean finish;
        /**
         * Passed unchanged to DepositFundsActivity as the rewards extra.
         */
        private String[] rewardIds;
        private AbstractIngoActivity holder;

        public DepositFundsClickListener(AbstractIngoActivity holder)
        {
            this.holder = holder;
        }

        /**
         * The view argument is never read, so onLocationErrorRetry can call this with null. Checks
         * run in a fixed order: valid session, customer state code 2 or 3, verification status
         * 400, 500 or 300, pending franking, then card list. The first match ends the click. For
         * example, state code 1, status 0, no franking and one card goes on to the rewards
         * request. An invalid session does nothing.
         */
        @Override
        public void onClick(View depositFundsButton)
        {
            // get the flow going
            if (holder.isSessionValid())
            {
                // Relies on a valid session always having a customer; stateCode decides the first
                // two dialogs before verificationStatus is read.
                int kycLevel = InstanceManager.getUserSession().getCustomer().stateCode;

                if (kycLevel == 2)
                {
                    ShowAttentionDialog.showAttentionDialog(holder, holder.getClass(), holder.getString(R.string.dialog_business_verification), holder.getString(R.string.dialog_attention_dismiss_action), null, null, null);
                }
                else if (kycLevel == 3)
                {
                    holder.showKycCannotBeVerifiedDialog();
                }
                else
                {
                    final int status = InstanceManager.getUserSession().getCustomer().verificationStatus;

                    if (status == 400)
                    {
                        holder.showManualVerificationRequiredDialog(R.string.dialog_manual_verification_sub_header);
                    }
                    else if (status == 500)
                    {
                        // Status 500 refreshes the profile first and decides on the new status. On
                        // this path, any other status goes straight to prepareDepositFlow without
                        // the franking and card checks used below.
                        BaseApiCallAsyncTaskCallback callback = new BaseApiCallAsyncTaskCallback(holder)
                        {
                            @Override
                            protected void onSuccess(MobileStatusResponse response)
                            {
                                MobileCustomerResponse customerResponse = (MobileCustomerResponse)response;
                                // The refreshed customer is stored in the session before its
                                // status is read, so later screens see the same data.
                                InstanceManager.getUserSession().setCustomer(customerResponse.customer);
                                InstanceManager.getInstance();

                                UserSession session = InstanceManager.getUserSession();
                                int refreshedStatus = session.getCustomer().verificationStatus;

                                if (refreshedStatus == 500)
                                {
                                    DepositFundsClickListener.this.holder.showKycDocumentsInReviewDialog();
                                }
                                else if (refreshedStatus == 300)
                                {
                                    DepositFundsClickListener.this.holder.showKycCannotBeVerifiedDialog();
                                }
                                else if (refreshedStatus == 400)
                                {
                                    DepositFundsClickListener.this.holder.showManualVerificationRequiredDialog(R.string.dialog_manual_verification_sub_header);
                                }
                                else
                                {
                                    prepareDepositFlow();
                                }
                            }
                        };

                        GetCustomerProfileRequest request = new GetCustomerProfileRequest();
                        holder.executeApiCallAsyncTask(callback, request);
                    }
                    else if (status == 300)
                    {
                        holder.showKycCannotBeVerifiedDialog();
                    }
                    else if (InstanceManager.getUserSession().getMobileAuthResponse().frankingPending)
                    {
                        holder.showFrankingPendingDialog();
                    }
                    else
                    {
                        // check to see if there are cards
                        MobileCardResponse mobileCardResponse = InstanceManager.getUserSession().getMobileCardResponse();
                        // The no-cards dialog appears only when the card list exists and is empty.
                        // A null response or a null list falls through to the rewards request.
                        if (mobileCardResponse != null && mobileCardResponse.cards != null && mobileCardResponse.cards.size() <= 0)
                        {
                            holder.showNoCardsDialog();
                        }
                        else if (InstanceManager.getUserSession().getMobileAuthResponse().frankingPending)
                        {
                            holder.showFrankingPendingDialog();
                        }
                        else
                        {
                            // format the url for the request
                            StringBuilder url = new StringBuilder();
                            // Builds the rewards URL as rest URL + "Customers/" + encoded customer
                            // id + "/CampaignRewards?campaignRewardState=0". Encoding keeps
                            // reserved characters in the id from breaking the path; an id "a b"
                            // becomes "a+b".
                            url.append(InstanceManager.getBuildConfigs().getRestURL());
                            url.append("Customers/");
                            url.append(URLEncoder.encode(InstanceManager.getUserSession().getCustomer().customerId));
                            url.append("/CampaignRewards?campaignRewardState=0");

                            // create the rewards request
                            CampaignRewardsRequest rewards = new CampaignRewardsRequest();

                            BaseApiCallAsyncTaskCallback callback = new BaseApiCallAsyncTaskCallback(holder)
                            {
                                @Override
                                protected void onSuccess(MobileStatusResponse status)
                                {
                                    // save off the response
                                    CampaignRewardsResponse rewards = (CampaignRewardsResponse)status;
                                    // The rewards response is kept in the session so the deposit
                                    // screens can read it after the transaction is created.
                                    InstanceManager.getUserSession().setRewardsResponse(rewards);

                                    prepareDepositFlow();
                                }
                            };

                            CustomApiCallAsyncTask apiCallAsyncTask = new CustomApiCallAsyncTask(callback, rewards, url
                                    .toString(), false);
                            // Set after the task is built but before it is executed, so the flag
                            // is in place when the request runs.
                            rewards.showProgress = true;
                            holder.executeAsyncTask(callback, apiCallAsyncTask);
                        }
                    }
                }
            }
        }

        /**
         * Starts the asynchronous deposit funds flow
         *
         * @param zipExtracted A flag used in deciding which intent extra to use for determining deposit.
         * @param paramsFolder The string of the folder the supporting files are in
         */
        final void startDepositFlow(boolean zipExtracted, String paramsFolder)
        {
            // Creates the transaction through a location-required request, then starts
            // DepositFundsActivity. zipExtracted and paramsFolder are carried through unchanged as
            // intent extras.
            LocationRequiredApiCallAsyncTaskCallback callback = new LocationRequiredApiCallAsyncTaskCallback(holder)
            {
                @Override
                public void onSuccess(MobileStatusResponse status)
                {
                    TransactionResponse response = (TransactionResponse)status;

                    // Reset comes first so the attempt list and id from an earlier deposit do not
                    // carry into this one.
                    TransactionManager.reset();
                    TransactionManager.getInstance().setTransactionId(response.transactionStatus);
                    // Each successful create appends its transaction id to the attempt list of the
                    // freshly reset manager.
                    TransactionManager.getInstance().getAttemptIds().add(response.transactionId);
                    Intent intent = new Intent(DepositFundsClickListener.this.holder, DepositFundsActivity.class);
                    intent.putExtra(SdkIntentExtras.EXTRA_ZIP_EXTRACTED, zipExtracted);
                    intent.putExtra(SdkIntentExtras.EXTRA_PARAMS_FOLDER, paramsFolder);
                    intent.putExtra(SdkIntentExtras.EXTRA_REWARDS, DepositFundsClickListener.this.rewardIds);
                    // Request code 32 is also used by every other landing button. onActivityResult
                    // here branches only on the result code, not on which screen returned.
                    DepositFundsClickListener.this.holder.startActivityForResult(intent, 32);

                    if (DepositFundsClickListener.this.finish)
                    {
                        DepositFundsClickListener.this.holder.finish();
                    }
                }

                /**
                 * Restarts the deposit flow after a location error.
                 */
                @Override
                public void onLocationErrorRetry()
                {
                    // Reruns the whole check chain from the top, so session and verification state
                    // are evaluated again before retrying.
                    DepositFundsClickListener.this.onClick(null);
                }
            };

            // Executed directly, not through holder.executeAsyncTask as the other tasks in this
            // listener are.
            new LocationRequiredApiCallAsyncTask(callback, new CreateTransactionRequest()).execute();
        }

        /**
         * Extracts the image processor files first when auto capture or A2iA is enabled,
         * then starts the deposit flow.
         */
        private void prepareDepositFlow()
        {
            // Extraction runs only when all three hold: API level at least Honeycomb, either
            // preference string contains "true", and an ImageProcessorFactory instance is
            // registered. Otherwise the deposit starts at once with no params folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                    && (AppPrefs.getInstance().getIsA2iaAutoCaptureEnabled().contains("true") || AppPrefs.getInstance().getIsA2iAEnabled().contains("true"))
                    && InstanceManager.getInstance().retrieveInstance(ImageProcessorFactory.class) != null)
            {
                ExtractZipFileAsyncTaskCallback extractCallback = new ExtractZipFileAsyncTaskCallback(holder)
                {
                    @Override
                    protected void onSuccess(String paramsFolder)
                    {
                        startDepositFlow(true, paramsFolder);
                    }

                    @Override
                    protected void onFailure(String errorList)
                    {
                        // A failed extraction is logged and the deposit still starts, just without
                        // the extracted files.
                        logger.error(errorList);
                        startDepositFlow(false, null);
                    }
                };

                // Extracts into the app's private files directory; the folder path handed to
                // onSuccess is then passed to startDepositFlow.
                holder.executeAsyncTask(extractCallback, new ExtractZipFileAsyncTask(holder.getFilesDir().getAbsolutePath(), "US", false, extractCallback));
            }
            else
            {
                startDepositFlow(false, null);
            }
        }
    }

    /**
     * Only a cancelled dismissal of request 1118 does anything. It opens CameraActivity with
     * picture type 2 under request 11213. Every other dismissal is ignored.
     */
    @Override
    public void onDismiss(int requestId, boolean cancelled)
    {
        if (requestId == 1118 && cancelled)
        {
            Intent intent = new Intent(this, CameraActivity.class);
            intent.putExtra(SdkIntentExtras.EXTRA_ACTIVITY_CAMERA_PICTURE_TYPE, 2);
            this.startActivityForResult(intent, 11213);
        }
    }

    @Override
    protected void gatherViews()
    {
        legalInfoButton = (TextView)findViewById(R.id.activity_sdk_landing_view_legal_info);
        footerServiceOf = (TextView)findViewById(R.id.footer_service_of);
        depositFundsButton = (TextView)findViewById(R.id.activity_sdk_landing_deposit_funds);
        historyButton = (TextView)findViewById(R.id.activity_sdk_landing_view_history);
        accountsButton = (TextView)findViewById(R.id.activity_sdk_landing_view_card_info);
        aboutButton = (TextView)findViewById(R.id.activity_sdk_landing_about);
        customerServiceButton = (TextView)findViewById(R.id.activity_sdk_landing_customer_service);
        primaryButtonLayout = (LinearLayout)findViewById(R.id.activity_sdk_landing_button_primary_layout);
        subButtonLayout = (LinearLayout)findViewById(R.id.activity_sdk_landing_button_sub_layout);
        partnerLogo = (ImageView)findViewById(R.id.activity_sdk_landing_logo);
        backgroundImage = (ImageView)findViewById(R.id.activity_sdk_landing_background_image);
        historyContainer = (RelativeLayout)findViewById(R.id.activity_sdk_landing_view_history_container);
        historyBadge = (ImageView)findViewById(R.id.activity_sdk_landing_view_history_badge);
        cardInfoContainer = (LinearLayout)findViewById(R.id.activity_sdk_landing_view_card_info_container);
        // Same id as historyButton above; historyText is the field initButtons sets the history
        // title on.
        historyText = (TextView)findViewById(R.id.activity_sdk_landing_view_history);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Title precedence: the SCREEN_TITLE_LANDING override, then the welcome title only when
        // the override is null, then the string resource when the result is empty. An override of
        // "" is not null, so the welcome title is skipped and the resource title is used.
        String title = InstanceManager.getBuildConfigs().getOverrideString("SCREEN_TITLE_LANDING");
        if (title == null)
        {
            title = InstanceManager.getBuildConfigs().getWelcomeScreenTitle();
        }
        title = TextUtils.isEmpty(title) ? getString(R.string.activity_sdk_landing_title) : title;
        setActionBarTitle(title);
        setContentView(R.layout.activity_sdk_landing);

        // Runs after setContentView because it sets text and listeners on the view fields from
        // this layout.
        initButtons();

        // The About screen opens automatically once. The flag is stored right away, so later
        // launches skip it, and the suppression config turns it off entirely.
        if (!AppPrefs.getInstance().hasShownAbout() && !InstanceManager.getBuildConfigs().isAboutPopupSuppressed())
        {
            Intent intent = new Intent(SdkLandingActivity.this, AboutActivity.class);
            startActivity(intent);
            AppPrefs.getInstance().setHasShownAbout(true);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        UserSession session = InstanceManager.getUserSession();
        // A missing session or auth response hides the badge rather than failing. Checking on
        // every resume updates the badge after returning from child screens.
        if (session == null || session.getMobileAuthResponse() == null || !session.getMobileAuthResponse().frankingPending)
        {
            historyBadge.setVisibility(View.GONE);
        }
        else
        {
            historyBadge.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void applyBranding()
    {
        super.applyBranding();

        IngoBranding branding = IngoBranding.getInstance();
        // Background colour and alpha for both button rows come from branding strings and doubles;
        // alpha is narrowed to float for ViewHelper.
        primaryButtonLayout.setBackgroundColor(ColorUtils.convertStringColorToInt(branding.getPrimaryLandingButtonColor()));
        ViewHelper.setAlpha(primaryButtonLayout, (float) branding.getPrimaryLandingButtonAlpha());
        subButtonLayout.setBackgroundColor(ColorUtils.convertStringColorToInt(branding.getSubLandingButtonColor()));
        ViewHelper.setAlpha(subButtonLayout, (float) branding.getSubLandingButtonAlpha());

        try
        {
            // set the logo
            int resource = getResources().getIdentifier(branding.getPartnerLogo(), "drawable",
                    getApplicationContext().getPackageName());
            Drawable drawable = getResources().getDrawable(resource);
            partnerLogo.setImageDrawable(drawable);
        }
        catch (Resources.NotFoundException e)
        {
            logger.error("Could not find partner logo", e);
        }

        // An empty landing image name leaves the layout's background as it is, without a lookup.
        if (!TextUtils.isEmpty(branding.getLandingImage()))
        {
            try
            {
                // set the background image
                int resource = getResources().getIdentifier(branding.getLandingImage(), "drawable",
                        getApplicationContext().getPackageName());
                Drawable drawable = getResources().getDrawable(resource);
                backgroundImage.setImageDrawable(drawable);
            }
            catch (Resources.NotFoundException e)
            {
                logger.error("Could not find partner background image", e);
            }
        }

        //if the card view is not enabled remove visibility of the cards_info_container
        IngoBuildConfigs configs = InstanceManager.getBuildConfigs();
        // The card info row is hidden when either card view or card selection is disabled. A null
        // config leaves it visible.
        if ( configs!= null && ( !configs.isCardViewEnabled() || !configs.isCardSelectionEnabled()) )
        {
            cardInfoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * This method initializes the titles and click listeners of the landing screen buttons
     */
    public void initButtons()
    {
        // set the button title
        String legalInfoButtonTitle = InstanceManager.getBuildConfigs().getOverrideString("BUTTON_LEGAL");
        // Each override is applied only when non-empty; otherwise the layout's own text stays.
        if (legalInfoButtonTitle != null && !TextUtils.isEmpty(legalInfoButtonTitle))
        {
            legalInfoButton.setText(legalInfoButtonTitle);
        }
        legalInfoButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(SdkLandingActivity.this, LegalInfoListActivity.class);
                startActivityForResult(intent, 32);
            }
        });

        String aboutTitle = InstanceManager.getBuildConfigs().getOverrideString("BUTTON_ABOUT");
        if (aboutTitle != null && !TextUtils.isEmpty(aboutTitle))
        {
            aboutButton.setText(aboutTitle);
        }
        aboutButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(SdkLandingActivity.this, AboutActivity.class);
                startActivityForResult(intent, 32);
            }
        });

        // set the button title
        String depositFundsButtonTitle = InstanceManager.getBuildConfigs().getOverrideString(
                "BUTTON_CASH_A_CHECK");
        // The deposit title falls back from the BUTTON_CASH_A_CHECK override to the check deposit
        // button title. If both are empty, the layout text remains.
        if (depositFundsButtonTitle == null || TextUtils.isEmpty(depositFundsButtonTitle))
        {
            depositFundsButtonTitle = InstanceManager.getBuildConfigs().getCheckDepositButtonTitle();
        }
        if (!TextUtils.isEmpty(depositFundsButtonTitle))
        {
            depositFundsButton.setText(depositFundsButtonTitle);
        }
        // A new listener is bound with this activity as holder. Its finish flag and reward ids are
        // not set here.
        depositFundsButton.setOnClickListener(new DepositFundsClickListener(this));

        String historyButtonTitle = InstanceManager.getBuildConfigs().getOverrideString("BUTTON_HISTORY");
        if (historyButtonTitle != null && !TextUtils.isEmpty(historyButtonTitle))
        {
            historyText.setText(historyButtonTitle);
        }
        // The listener sits on the container, so taps on the badge or text both open the history.
        historyContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(SdkLandingActivity.this, HistoryActivity.class);
                startActivityForResult(intent, 32);
            }
        });

        // set the button title
        String customerServiceButtonLabelTitle = InstanceManager.getBuildConfigs().getOverrideString(
                "BUTTON_CUSTOMER_SERVICE");
        if (customerServiceButtonLabelTitle != null && !TextUtils.isEmpty(customerServiceButtonLabelTitle))
        {
            customerServiceButton.setText(customerServiceButtonLabelTitle);
        }
        customerServiceButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(SdkLandingActivity.this, CustomerServiceActivity.class);
                startActivityForResult(intent, 32);
            }
        });

        // set the button title
        String accountsButtonTitle = InstanceManager.getBuildConfigs().getOverrideString("BUTTON_ACCOUNTS");
        if (accountsButtonTitle != null && !TextUtils.isEmpty(accountsButtonTitle))
        {
            accountsButton.setText(accountsButtonTitle);
        }
        accountsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(SdkLandingActivity.this, CardsActivity.class);
                startActivityForResult(intent, 32);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1337 from any child screen leads to sign-out. A stored last session id is
        // first put back as the current session id, so sign-out runs with it.
        if (resultCode == 1337)
        {
            UserSession userSession = InstanceManager.getUserSession();
            if (userSession != null && userSession.getLastSessionId() != null)
            {
                userSession.setSessionID(userSession.getLastSessionId());
            }
            signOut();
        }
    }

    @Override
    public void onBackPressed()
    {
        // The default back handling runs first, then the sign-out request is sent asynchronously.
        super.onBackPressed();
        signOut();
    }

    /**
     * Sends a sign-out without a progress indicator. Only on success is the session reset, its
     * last session id cleared and this activity finished. The failure override is empty, so a
     * failed request changes nothing.
     */
    public void signOut()
    {
        // create the request
        SignOutRequest request = new SignOutRequest();
        request.showProgress = false;

        BaseApiCallAsyncTaskCallback callback = new BaseApiCallAsyncTaskCallback(this)
        {
            @Override
            protected void onSuccess(MobileStatusResponse status)
            {
                // get an instance of the user session
                UserSession session = (UserSession) InstanceManager.getInstance().retrieveInstance(UserSession.class);

                // reset it
                if (session != null)
                {
                    session.reset();
                    session.clearLastSessionId();
                }

                // and move on
                SdkLandingActivity.this.finish();
            }

            @Override
            public void onFailure(MobileStatusResponse status)
            {
            }
        };

        executeApiCallAsyncTask(callback, request);
    }
}
