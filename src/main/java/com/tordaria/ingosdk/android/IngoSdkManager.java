/*
 * Drives an SDK session on Android: a one-time static initialization registers the host app's
 * helpers and build configs with InstanceManager and reports whether the device qualifies, and
 * begin() then runs a staged chain of background API calls whose callbacks write into the shared
 * UserSession. Partner authentication runs first, and its success starts three parallel stage-one
 * calls (application properties, sponsor bank, customer authentication), each counted through
 * onStageOneSuccess. The third stage-one success starts two stage-two calls (legal document
 * summary, registered cards). When both stage-two calls have succeeded, either the legal documents
 * screen or the landing screen is started, and onActivityResult continues the flow once those
 * screens return. initIngoSdk must run before begin or checkIngoSystemStatus, which otherwise
 * throw.
 */
package com.tordaria.ingosdk.android;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.tordaria.ingosdk.android.callback.IsSystemAvailableCallback;
import com.tordaria.ingosdk.android.callback.OnTransactionApprovedHandler;
import com.tordaria.ingosdk.android.http.asynctask.ApiCallAsyncTask;
import com.tordaria.ingosdk.android.http.asynctask.CustomApiCallAsyncTask;
import com.tordaria.ingosdk.android.http.asynctask.GetRegisteredCardsAsyncTask;
import com.tordaria.ingosdk.android.http.asynctask.LocationRequiredApiCallAsyncTask;
import com.tordaria.ingosdk.android.http.asynctask.callback.BaseApiCallAsyncTaskCallback;
import com.tordaria.ingosdk.android.http.asynctask.callback.GetApplicationPropertiesApiCallAsyncTaskCallback;
import com.tordaria.ingosdk.android.http.asynctask.callback.LocationRequiredApiCallAsyncTaskCallback;
import com.tordaria.ingosdk.android.http.json.request.AuthenticateCustomerSSORequest;
import com.tordaria.ingosdk.android.http.json.request.AuthenticatePartnerSSORequest;
import com.tordaria.ingosdk.android.http.json.request.GenericRestRequest;
import com.tordaria.ingosdk.android.http.json.request.GetApplicationPropertiesRequest;
import com.tordaria.ingosdk.android.http.json.request.GetRegisteredCardsRequest;
import com.tordaria.ingosdk.android.http.json.response.CustomerLegalDocumentsResponse;
import com.tordaria.ingosdk.android.http.json.response.MobileAuthResponse;
import com.tordaria.ingosdk.android.http.json.response.MobileCardResponse;
import com.tordaria.ingosdk.android.http.json.response.SponsorBankResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;
import com.tordaria.ingosdk.android.ingo_image_processor.ImageProcessorFactory;
import com.tordaria.ingosdk.android.listener.DismissDialogOnClickListener;
import com.tordaria.ingosdk.android.manager.GoogleAnalyticsHelper;
import com.tordaria.ingosdk.android.manager.IngoAsyncTaskUtils;
import com.tordaria.ingosdk.android.manager.IngoAsyncTaskUtilsImpl;
import com.tordaria.ingosdk.android.manager.IngoBuildConfigs;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.manager.IovationHelper;
import com.tordaria.ingosdk.android.manager.JsonDeserializer;
import com.tordaria.ingosdk.android.manager.JsonSerializer;
import com.tordaria.ingosdk.android.manager.MockIngoAsyncTaskUtilsImpl;
import com.tordaria.ingosdk.android.manager.UserSession;
import com.tordaria.ingosdk.android.mock.MockWebServices;
import com.tordaria.ingosdk.android.persistent.AppPrefs;
import com.tordaria.ingosdk.android.service.LocationService;
import com.tordaria.ingosdk.android.ui.activity.LegalDocumentsActivity;
import com.tordaria.ingosdk.android.ui.activity.SdkLandingActivity;
import com.tordaria.ingosdk.android.ui.activity.TermsAndConditionsActivity;
import com.tordaria.ingosdk.android.ui.dialog.ShowAttentionDialog;
import com.tordaria.ingosdk.android.ui.view.DeclineView;
import com.tordaria.ingosdk.android.util.DeviceUtils;
import com.tordaria.ingosdk.android.util.FilesUtil;
import com.tordaria.ingosdk.android.util.IOUtils;
import com.tordaria.ingosdk.android.util.Logger;
import com.tordaria.ingosdk.android.util.RegexUtil;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Session state lives on one lazily created instance, while initialization, the device check and
 * the system status check are static and work without it.
 */
public final class IngoSdkManager {

    /**
     * Created on the first getInstance call and kept for the life of the process, so the counters
     * and stored activity carry over between begin calls.
     */
    private static IngoSdkManager instance;
    private static final Logger logger = new Logger(IngoSdkManager.class);

    /**
     * Set only at the end of a successful initIngoSdk; begin and checkIngoSystemStatus throw
     * IllegalStateException while it is false.
     */
    private static boolean hasInitBeenCalled = false;
    /**
     * Stored before the build configs are loaded, because the load and the device check read it
     * back through getApplicationContext().
     */
    private static Context applicationContext;
    /**
     * Compared against the first number in /proc/meminfo, which is read as kB, so 512 * 1024 =
     * 524288 kB of total RAM is the floor when image processing is on.
     */
    private static final int IMAGE_PROCESSING_MINIMUM_MEMORY = 512 * 1024;
    /**
     * Public and mutable; onActivityResult compares against this field for the landing step, but
     * also against a literal 1234 for the card fetch, so changing one does not change the other.
     */
    public static int legalDocumentsRequestCode = 1234;
    public static int permissionRequestCode = 1235;

    /**
     * Counts stage-one callbacks that succeeded since the last begin; three are needed before
     * stage two starts.
     */
    private int stageOneSuccess = 0;
    /**
     * Counts stage-two callbacks that succeeded; the screen decision is made only when it reaches
     * exactly two.
     */
    private int stageTwoSuccess = 0;
    
    /**
     * Stored by begin for the flow after authentication; LAND_SDK is the only value.
     */
    enum ActionToPerformAfterAuthentication{
    	LAND_SDK 
    }

    /**
     * Stored by begin, which accepts null through its shorter overload.
     */
    private OnTransactionApprovedHandler onTransactionApprovedHandler;
    
    /**
     * Static and set only when initIngoSdk receives a non-null class, so a later init with null
     * keeps the earlier class.
     */
    private static Class<DeclineView> declineViewClass;
    /**
     * Holds the first stage-one failure since begin reset it; while it is non-null, later
     * stage-one failures are recorded without running the base failure handling again.
     */
    MobileStatusResponse stageOneError; 
    private MobileStatusResponse stageTwoError;
    /**
     * Both values come from begin and are read when the customer authentication request is built.
     */
    String customerId;
    String ssoToken;
    private ActionToPerformAfterAuthentication actionToPerformAfterAuthentication;
    private String optionalTransactionIdForHistory;
    /**
     * The activity passed to begin; every callback, dialog and screen launch in the flow uses it,
     * so it must still be alive when the calls finish.
     */
    Activity hostActivity;
    public static boolean enabled = true;

    /**
     * Stage-one call; it reads the partner ID from UserSession, so it may only run after partner
     * authentication has stored that ID.
     */
    private void fetchSponsorBank() {
        // With a partner ID of, say, 42 the URL is the configured web API base plus
        // "/Partners/42/SponsorBank".
        String url = InstanceManager.getBuildConfigs().getWebApiURL() + "/Partners/" +
                InstanceManager.getUserSession().getPartnerId() + "/SponsorBank";
        BaseApiCallAsyncTaskCallback baseApiCallAsyncTaskCallback
                = new BaseApiCallAsyncTaskCallback(this.hostActivity)
        {

            @Override
            protected void onSuccess(final MobileStatusResponse response)
            {
                SponsorBankResponse sponsorBankResponse = (SponsorBankResponse) response;
                UserSession userSession = InstanceManager.getUserSession();
                // The sponsor bank name becomes the footer text in the shared session before the
                // stage-one count is bumped.
                userSession.setFooterText(sponsorBankResponse.sponsorBankName);
                onStageOneSuccess();
            }

            @Override
            public void onFailure(final MobileStatusResponse response)
            {
                // Only the first stage-one failure runs the inherited failure handling, so three
                // parallel calls failing together produce one report instead of three.
                if(stageOneError == null){
                    super.onFailure(response);
                }
                stageOneError = response;
            }
        };

        CustomApiCallAsyncTask customApiCallAsyncTask = new CustomApiCallAsyncTask(baseApiCallAsyncTaskCallback,
        		new GenericRestRequest(SponsorBankResponse.class, R.string.json_request_connecting),
                url, false);
        // Runs on the thread pool so it proceeds in parallel with the other stage-one calls rather
        // than queuing behind them on the serial executor.
        customApiCallAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Stage-one call that authenticates the customer; on success it fills the session's auth
     * response, customer and session ID, which fetchLegalDocumentSummary and onActivityResult read
     * later.
     */
    private void requestCustomerAuthentication() {

        LocationRequiredApiCallAsyncTaskCallback callback
                = new LocationRequiredApiCallAsyncTaskCallback(this.hostActivity)
        {
        	
            @Override
            protected void onSuccess(final MobileStatusResponse response)
            {
                MobileAuthResponse mobileAuthResponse = (MobileAuthResponse) response;
                UserSession userSession = (UserSession)InstanceManager.getInstance().retrieveInstance(UserSession.class);
                userSession.setMobileAuthResponse(mobileAuthResponse);
                userSession.setCustomer(mobileAuthResponse.customer);
                userSession.setSessionID(mobileAuthResponse.userId);
                onStageOneSuccess();
            }

            @Override
            public void onLocationErrorRetry() {
                // A location error retry sends a fresh request by calling this method again with
                // new callback and task objects.
                requestCustomerAuthentication();
            }

            @Override
            public void onFailure(final MobileStatusResponse response)
            {
                if(stageOneError == null){
                    super.onFailure(response);
                }
                stageOneError = response;
            }
        };

        // The request is filled from the customerId and ssoToken fields that begin stored, each
        // assigned as written below.
        AuthenticateCustomerSSORequest request = new AuthenticateCustomerSSORequest();
        request.ssoToken = customerId;
        request.customerId = ssoToken;
        LocationRequiredApiCallAsyncTask asyncTask = new LocationRequiredApiCallAsyncTask(callback, request);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    public static Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * Shorter overload: passes null for the decline view class, the shared preferences prefix and
     * the build config overrides.
     */
    public static boolean initIngoSdk(
            Context applicationContext,
            JsonSerializer jsonSerializer,
            JsonDeserializer jsonDeserializer,
            GoogleAnalyticsHelper googleAnalyticsHelper,
            IovationHelper iovationHelper,
            ImageProcessorFactory imageProcessorFactory) {

        return IngoSdkManager.initIngoSdk(applicationContext, jsonSerializer, jsonDeserializer, googleAnalyticsHelper, iovationHelper,
                imageProcessorFactory, null, null, null);
    }

    /**
     * Loads build configs, checks the required helpers, registers everything in InstanceManager,
     * picks the async task utility for demo or live mode, and returns the device capability check.
     */
    public static boolean initIngoSdk(
            Context applicationContext,
            JsonSerializer jsonSerializer,
            JsonDeserializer jsonDeserializer,
            GoogleAnalyticsHelper googleAnalyticsHelper,
            IovationHelper iovationHelper,
            ImageProcessorFactory imageProcessorFactory,
            Class<?> declineViewClass,
            String sharedPreferencesPrefix,
            Map<String, String> overrideBuildConfigsMap) {

        IngoSdkManager.applicationContext = applicationContext;
        // The mock web services and preferences singletons get the context before the build
        // configs load, which may read preferences under the given prefix.
        MockWebServices.setInstance(applicationContext);
        AppPrefs.setInstance(applicationContext);

        IngoBuildConfigs buildConfigurations = new IngoBuildConfigs();
        buildConfigurations.load(IngoSdkManager.getApplicationContext(), sharedPreferencesPrefix, overrideBuildConfigsMap);


        // These checks run after the configs are loaded, so a missing helper throws
        // IllegalStateException after the context and preference state above are already set.
        if (jsonSerializer == null) {
            throw new IllegalStateException("You must pass in a valid jsonSerializer!");
        }

        if (jsonDeserializer == null) {
            throw new IllegalStateException("You must pass in a valid jsonDeserializer!");
        }

        if (googleAnalyticsHelper == null) {
            throw new IllegalStateException("You must pass in a valid googleAnalyticsHelper!");
        }

        if (iovationHelper == null) {
            throw new IllegalStateException("You must pass in a valid iovationHelper!");
        }

        // A null image processor factory is allowed; it is still stored below, and it turns off
        // the memory requirement in the device check.
        if (imageProcessorFactory == null) {
            logger.info("You passed in a NULL ImageProcessorFactory, so your application will NOT be running Image "
                    + "Analysis!");
        }
        
        if(declineViewClass == null){
        	logger.info("You passed in a null decline view class, so you will not have a custom decline view");
        }
        else{
        	// Unchecked cast: a class that is not a DeclineView subtype is accepted here and fails
        	// only where the class is used.
        	IngoSdkManager.declineViewClass = (Class<DeclineView>) declineViewClass;
        }

        // The blackbox is generated once here just to check that the helper produces a non-empty
        // string; begin generates a new one for the session.
        String iovationParamString = iovationHelper.generateIovationBlackbox(applicationContext);

        if (iovationParamString == null || iovationParamString.length() == 0) {
            throw new IllegalStateException("You must pass in a valid iovationBlackBox!");
        }
        Logger.initializeLoggingLevel(buildConfigurations.getLoggingLevel());
        InstanceManager.getInstance().storeInstance(IovationHelper.class, iovationHelper);
        InstanceManager.getInstance().storeInstance(IngoBuildConfigs.class, buildConfigurations);
        InstanceManager.getInstance().storeInstance(JsonSerializer.class, jsonSerializer);
        InstanceManager.getInstance().storeInstance(JsonDeserializer.class, jsonDeserializer);
        InstanceManager.getInstance().storeInstance(GoogleAnalyticsHelper.class, googleAnalyticsHelper);
        InstanceManager.getInstance().storeInstance(ImageProcessorFactory.class, imageProcessorFactory);
        InstanceManager.getInstance().storeInstance(IovationHelper.class, iovationHelper);
        // Demo mode in the build configs selects the mock async task utilities, and every later
        // lookup of IngoAsyncTaskUtils gets that choice.
        IngoAsyncTaskUtils asyncTaskUtils = buildConfigurations.isDemoMode()
                ? new MockIngoAsyncTaskUtilsImpl() : new IngoAsyncTaskUtilsImpl();
        InstanceManager.getInstance().storeInstance(IngoAsyncTaskUtils.class, asyncTaskUtils);

        // Set before the device check, so the SDK counts as initialized even when the method
        // returns false for this device.
        hasInitBeenCalled = true;
        
        return IngoSdkManager.canDeviceRunIngoSdk(imageProcessorFactory != null);
    }

    /**
     * Performs a GET against the configured system availability URL off the main thread and passes
     * true to the callback only for HTTP 200.
     */
    public static void checkIngoSystemStatus(final IsSystemAvailableCallback isSystemAvailableCallback) {
        if (!hasInitBeenCalled) {
            throw new IllegalStateException(
                    "You must call IngoSdkManager.initIngoSdk() method in your Application onCreate before using the "
                            + "IngoSdkManager!");
        }

        AsyncTask<Void, Void, Boolean> isSystemAvailableAsyncTask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected final Boolean doInBackground(Void... params) {
                Boolean result;

                IngoBuildConfigs ingoBuildConfigs = (IngoBuildConfigs)InstanceManager.getInstance().retrieveInstance(IngoBuildConfigs.class);
                
                try {
                    URL url = new URL(ingoBuildConfigs.getIsSystemAvailableURL());
                    logger.debug("SystemAvailability URL: " + url.toString());

                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    // Both timeouts are 70000 ms, so an unreachable server can hold the background
                    // task for more than a minute before the callback sees false.
                    connection.setReadTimeout(70000);
                    connection.setConnectTimeout(70000);
                    connection.setRequestMethod("GET");
                    connection.connect();

                    int responseCode = connection.getResponseCode();
                    connection.disconnect();


                    logger.debug("SystemAvailability response code: " + responseCode);

                    // if Ingo's system is up and running, then a 200 will be returned
                    result = (responseCode == HttpURLConnection.HTTP_OK);
                } catch (IOException e) {
                    // Any IOException, including a timeout or a bad URL, is turned into false
                    // rather than thrown.
                    logger.error("Encountered " + e.getClass().getSimpleName() + " while trying to check the Ingo system status!", e);
                    result = Boolean.FALSE;
                }
                return result;
            }

            @Override
            protected final void onPostExecute(Boolean isSystemAvailable) {
                // onPostExecute runs on the main thread, so the callback may touch UI directly.
                isSystemAvailableCallback.onIngoSystemAvailableDetermined(isSystemAvailable);
            }
        };
        
        // execute() uses AsyncTask's serial executor, so this check waits behind any other serial
        // task in the process.
        isSystemAvailableAsyncTask.execute();
    }

    /**
     * Lazy creation without locking; callers are expected to use it from the main thread.
     */
    public static IngoSdkManager getInstance() {
        if (instance == null) {
            instance = new IngoSdkManager();
        }
        return instance;
    }
    
    /**
     * Starts a session: resets the stage counters and first error, stores the activity and
     * credentials, then either requests permissions or starts partner authentication.
     */
    public final void begin(Activity hostActivity, String customerId, String ssoToken, 
    		OnTransactionApprovedHandler onTransactionApprovedHandler) {
    	
    	this.onTransactionApprovedHandler = onTransactionApprovedHandler;
    	
    	ActionToPerformAfterAuthentication actionToPerform = ActionToPerformAfterAuthentication.LAND_SDK;
        //Make sure "init" has been called.
        if (!hasInitBeenCalled) {
            throw new IllegalStateException(
                    "You must call IngoSdkManager.initIngoSdk() method in your Application onCreate before using the "
                            + "IngoSdkManager!");
        }

        // The counters must be zeroed on every begin, otherwise successes from an earlier session
        // would push the new one past its thresholds.
        stageOneSuccess = 0;
        stageTwoSuccess = 0;
        stageOneError = null;
        this.hostActivity = hostActivity;
    	this.customerId = customerId;
    	this.ssoToken = ssoToken;
        this.actionToPerformAfterAuthentication = actionToPerform;
        
        // Only READ_PHONE_STATE is checked, but the whole permission list is requested when it is
        // missing.
        int hasPhoneStatePermission = ActivityCompat.checkSelfPermission(hostActivity, Manifest.permission.READ_PHONE_STATE);

        if( hasPhoneStatePermission != PackageManager.PERMISSION_GRANTED ){
            // In this branch no service or API call starts; the flow only begins on a call to
            // begin made once the permission is granted.
            ActivityCompat.requestPermissions(hostActivity, new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.INTERNET,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    permissionRequestCode);
        } else{

            // start the background location service
            IngoSdkManager.getApplicationContext().startService(new Intent(IngoSdkManager.getApplicationContext(), LocationService.class));
            // The location service and the art folder are set up before any request, so
            // location-dependent calls have a running provider.
            FilesUtil.createArtFolder(IngoSdkManager.getApplicationContext());

            // create the UserSession object
            InstanceManager.getInstance().storeInstance(UserSession.class,
                    new UserSession(((IovationHelper)InstanceManager.getInstance().retrieveInstance(IovationHelper.class)).generateIovationBlackbox(this.hostActivity),
                            DeviceUtils.generateNativeDeviceID(this.hostActivity)));

            // The partner authentication request is filled from the partner connect ID in the
            // build configs, the stored token and device and build values, as assigned below.
            AuthenticatePartnerSSORequest request = new AuthenticatePartnerSSORequest();

            request.state= ((IngoBuildConfigs)InstanceManager.getInstance().retrieveInstance(IngoBuildConfigs.class)).getPartnerConnectID();
            request.nonce= this.ssoToken;
            request.ssoToken = Build.MODEL;
            request.redirectUri = IngoSdkManager.getApplicationContext().getPackageName();
            request.clientId = IngoSdkManager.getApplicationContext().getString(R.string.ingo_sdk_app_version);
            request.partnerId = "Android";
            request.signature = String.valueOf(Build.VERSION.SDK_INT);
            // Only onSuccess is overridden, so a partner authentication failure goes through the
            // base callback's handling and none of the stage-one calls start.
            BaseApiCallAsyncTaskCallback callback = new BaseApiCallAsyncTaskCallback(this.hostActivity){
                @Override
                public void onSuccess(final MobileStatusResponse response){
                    MobileAuthResponse mobileAuthResponse = (MobileAuthResponse)response;
                    UserSession userSession = (UserSession)InstanceManager.getInstance().retrieveInstance(UserSession.class);
                    userSession.setSessionID(mobileAuthResponse.userId);
                    userSession.setPartnerName(mobileAuthResponse.sessionToken);
                    // The partner ID must be stored before fetchSponsorBank below, which builds
                    // its URL from it.
                    userSession.setPartnerId(mobileAuthResponse.mobileNumber);
                    ApiCallAsyncTask appPropsAsyncTask = new ApiCallAsyncTask(
                            new GetApplicationPropertiesApiCallAsyncTaskCallback(IngoSdkManager.this.hostActivity, new GetApplicationPropertiesApiCallAsyncTaskCallback.NextAction(){
                                @Override
                                public void proceed(MobileStatusResponse error){
                                    // A null error means the application properties loaded, which
                                    // counts as one of the three stage-one successes.
                                    if(error == null){
                                        onStageOneSuccess();
                                    }
                                    else{
                                        // Same first-failure rule as the other stage-one
                                        // callbacks: only the first error runs the failure
                                        // handling, and every error is recorded.
                                        if(stageOneError == null){
                                            onFailure(error);
                                        }
                                        stageOneError = error;
                                    }
                                }
                            }), new GetApplicationPropertiesRequest());
                    // The three stage-one calls are started one after another here but run in
                    // parallel on the thread pool, and their successes may arrive in any order.
                    appPropsAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    fetchSponsorBank();

                    requestCustomerAuthentication();
                }
            };

            ApiCallAsyncTask asyncTask = new ApiCallAsyncTask(callback, request);
            // Partner authentication uses serial execute(), unlike the parallel stage-one calls it
            // triggers.
            asyncTask.execute();
        }
    }
    
    /**
     * Same as the four-argument begin with no transaction approved handler.
     */
    public final void begin(Activity hostActivity, String customerId, String ssoToken) {
        this.begin(hostActivity, customerId, ssoToken, null);
    }
    
    /**
     * Continues the flow after a started screen returns; the three checks are independent, so with
     * the default legal documents code of 1234 a RESULT_OK both fetches cards and launches the
     * landing screen.
     */
    public final void onActivityResult(int requestCode, int resultCode){
        if(resultCode == Activity.RESULT_OK && requestCode == 1234){
            fetchRegisteredCards();
        }
        if(resultCode == Activity.RESULT_OK && requestCode == 987){
            // For code 987 an active customer is shown the terms screen, whose result comes back
            // with code 1234; otherwise cards are fetched directly.
            if(InstanceManager.getUserSession().getMobileAuthResponse().active){
                showTerms(hostActivity);
            } else{
                fetchRegisteredCards();
            }
        }
        if(resultCode == Activity.RESULT_OK && requestCode == IngoSdkManager.legalDocumentsRequestCode){
            launchLanding();
        }
    }
    
    /**
     * Starts the terms screen from the stored host activity, not the argument, with request code
     * 1234.
     */
    public final void showTerms(Activity hostActivity){
        Intent intent = new Intent(this.hostActivity,TermsAndConditionsActivity.class);
        this.hostActivity.startActivityForResult(intent, 1234);
    }
    
    /**
     * Called once by each stage-one call that succeeds; the increment is locked, and the third
     * success starts both stage-two calls.
     */
    public final void onStageOneSuccess(){
        synchronized (this){
            stageOneSuccess += 1;
        }
        // With counts 1 and 2 nothing happens; at 3 both stage-two calls start, and a fourth
        // success, for example from a retried customer authentication, does not start them again.
        if(stageOneSuccess == 3){ // all checks met
            fetchLegalDocumentSummary();
            fetchRegisteredCards();
        }
    }
    
    /**
     * Called by the legal document summary and registered card callbacks; on the second success
     * the screen to show is chosen from the stored legal documents response.
     */
    public final void onStageTwoSuccess(){
        synchronized (this){
            stageTwoSuccess += 1;
        }
        if(stageTwoSuccess == 2){ // all checks met
            CustomerLegalDocumentsResponse response = InstanceManager.getUserSession().getLegalDocumentsResponse();
            boolean legalDocsRequired = false;
            // A null or empty document list leaves the flag false, so the landing screen is
            // launched.
            if(response.legalDocuments != null && response.legalDocuments.size() > 0){
                // the legal documents screen is shown as soon as one document does not have its flag set
                for (CustomerLegalDocumentsResponse.LegalDocument legalDocument : response.legalDocuments) {
                    if(!legalDocument.required){
                        legalDocsRequired = true;
                        break;
                    }
                }
            }
            if(legalDocsRequired){
                launchLegalDocumentsActivity(response);
            } else{
                launchLanding();
            }
        }
    }
    
    /**
     * Stage-two call; it needs the customer stored by customer authentication, which is ensured
     * because it only starts after three stage-one successes.
     */
    private void fetchLegalDocumentSummary() {
        // With a customer ID of, say, 77 the URL is the configured web API base plus
        // "/Customers/77/LegalDocumentSummary".
        String url = InstanceManager.getBuildConfigs().getWebApiURL() + "/Customers/" +
                InstanceManager.getUserSession().getCustomer().customerId + "/LegalDocumentSummary";
        BaseApiCallAsyncTaskCallback apiCallAsyncTaskCallback
                = new BaseApiCallAsyncTaskCallback(IngoSdkManager.this.hostActivity)
        {

            @Override
            protected void onSuccess(final MobileStatusResponse response)
            {
                CustomerLegalDocumentsResponse documentsResponse = (CustomerLegalDocumentsResponse) response;
                InstanceManager.getUserSession().setLegalDocumentsResponse(documentsResponse);
                onStageTwoSuccess();
            }

            @Override
            public void onFailure(final MobileStatusResponse response)
            {
                // Failure shows a dialog whose retry action calls this method again with a new
                // callback and task; no stage-one error field is involved here.
                ShowAttentionDialog.showAttentionDialog(getActivity(), getActivity().getClass(),
                        response.statusDescription,
                        getActivity().getString(R.string.dialog_attention_dismiss_action), null,
                        getActivity().getString(R.string.dialog_attention_retry_action),
                        new DismissDialogOnClickListener.FollowUpActionListener() {
                            @Override
                            public void onClick(View view) {
                                fetchLegalDocumentSummary();
                            }
                        });
            }
        };

        CustomApiCallAsyncTask apiCallAsyncTask = new CustomApiCallAsyncTask(apiCallAsyncTaskCallback,
        		new GenericRestRequest(CustomerLegalDocumentsResponse.class, R.string.json_request_connecting),
                url, false);
        apiCallAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }
    
    /**
     * The response argument is not sent to the screen; the documents are read from UserSession
     * instead, where the summary callback stored them.
     */
    public final void launchLegalDocumentsActivity(CustomerLegalDocumentsResponse response){
        Intent intent = new Intent(hostActivity, LegalDocumentsActivity.class);
        hostActivity.startActivityForResult(intent, IngoSdkManager.legalDocumentsRequestCode);
    }

    /**
     * Stage-two call, also used from onActivityResult; only onSuccess is overridden, so failures
     * go through the base callback's handling.
     */
    private void fetchRegisteredCards() {
        BaseApiCallAsyncTaskCallback callback = new BaseApiCallAsyncTaskCallback(this.hostActivity) {
            @Override
            public void onSuccess(final MobileStatusResponse response) {
                MobileCardResponse mobileCardResponse = (MobileCardResponse) response;
                UserSession userSession = (UserSession)InstanceManager.getInstance().retrieveInstance(UserSession.class);
                userSession.setMobileCardResponse(mobileCardResponse);
                // Each success increments the stage-two counter, so a fetch made from
                // onActivityResult after the first two successes goes beyond two and no screen is
                // chosen again.
                onStageTwoSuccess();
            }
        };
        GetRegisteredCardsRequest request = new GetRegisteredCardsRequest();
        GetRegisteredCardsAsyncTask getRegisteredCardsAsyncTask = new GetRegisteredCardsAsyncTask(
                callback, request);
        getRegisteredCardsAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final Class<DeclineView> getDeclineViewClass(){
    	return declineViewClass;
    }
    
    /**
     * Starts the landing screen with startActivity, so no result comes back to onActivityResult.
     */
    public final void launchLanding(){
    	Intent intent = new Intent(hostActivity, SdkLandingActivity.class);
        hostActivity.startActivity(intent);
    }

    /**
     * Checks the device in order: API level, camera feature, location feature, total RAM (only if
     * image processing is on) and a rear camera; the first failing check logs and leaves the
     * result false.
     */
    private static boolean canDeviceRunIngoSdk(boolean imageProcessorFactoryIsNonNull) {
        boolean canDeviceRunIngoSdk = false;

        if (Build.VERSION.SDK_INT < 9) {
            logger.info("Ingo SDK can only be ran on Android API 9 and up");
        } else{
            PackageManager packageManager = IngoSdkManager.getApplicationContext().getPackageManager();
            if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                logger.info("Ingo SDK can only be ran on devices that support the Camera feature!");
            } else {
                if (!packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION)) {
                    logger.info("Ingo SDK can only be ran on devices that support the Location feature!");
                } else {
                    // If the phone's total system ram (as reported in kB by /proc/meminfo) is below
                    // IMAGE_PROCESSING_MINIMUM_MEMORY, it is flagged as a device that cannot run the SDK, UNLESS the
                    // imageProcessorFactory passed in was NULL, in which case no image processing will be happening,
                    // and thus, ram is irrelevant.
                    boolean meetsMemoryRequirement = true;
                    RandomAccessFile randomAccessFile = null;
                    try {
                        // The first line of /proc/meminfo is read and the regex takes its first
                        // run of digits; for "MemTotal: 1882784 kB" that is 1882784, which is at
                        // least 524288, so the requirement is met.
                        randomAccessFile = new RandomAccessFile("/proc/meminfo", "r");
                        String load = RegexUtil.findValue(randomAccessFile.readLine(), ".*?([0-9]++)\\s.*", 1);
                        int totalMemory = Integer.parseInt(load);
                        meetsMemoryRequirement = totalMemory >= IMAGE_PROCESSING_MINIMUM_MEMORY;
                    } catch (IOException e) {
                        // When the file cannot be read, meetsMemoryRequirement stays true, so the
                        // device is not rejected on memory.
                        logger.info("Encountered IOException while trying to read total system ram info! This information "
                                + "may not be available on your device. In any case, since we are unable to detect it, the "
                                + "canDeviceRunIngoSdk method will now return true so that this particular device is not "
                                + "prevented from running the SDK.");
                    } finally {
                        IOUtils.safeClose(randomAccessFile);
                    }

                    // The memory result matters only when an image processor factory was given;
                    // without one, a low RAM device still continues to the camera check.
                    if (imageProcessorFactoryIsNonNull && !meetsMemoryRequirement) {
                        // do nothing since the canDeviceRunIngoSdk flag is already set to false!
                    } else {
                        // A front camera feature together with exactly one camera means the only
                        // camera faces front, and such a device is rejected.
                        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)
                                && Camera.getNumberOfCameras() == 1) {
                            logger.info("Ingo SDK can only be ran on devices that have a REAR facing camera");
                        } else {
                            // at this point in the method, the following devices have been eliminated:
                            // devices below Android API 9
                            // devices that do not support Cameras
                            // devices whose only camera is a front facing one
                            // devices that do not support Location Services
                            // devices with less than IMAGE_PROCESSING_MINIMUM_MEMORY kB TOTAL system ram (only when the
                            // imageProcessingFactory passed in to the IngoSdkManager.initIngoSdk() method is non-null).
                            // therefore, if we have made it to this part of the method, the device can run the Ingo SDK!
                            canDeviceRunIngoSdk = true;
                        }
                    }
                }
            }
        }
        return canDeviceRunIngoSdk;
    }
}
