/*
 * Carries out the data side of the edit-card screen: deleting a card, choosing which activity to
 * open afterwards, fetching PIN settings and sending analytics events. deleteCard either clears
 * cards locally in the offline digital-issuance build or calls the delete-card service, then
 * reports through a NoResponseApiCallback; the interface's contract expects the caller to follow a
 * success with getNextDestination. getNextDestination fetches the user's payment instruments
 * through a lazily created manager and maps the outcome to an activity class on a
 * ResponseApiCallback. Network callbacks hold the activity only by weak reference, so an activity
 * reclaimed before the response arrives reaches the error handler as null.
 */
package com.pelvinex.android.vdca.editcardoptions.repository;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.FlowName;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.UserOwnedData;
import com.pelvinex.android.common.datastore.UserSessionData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.gtm.builders.FailureEventBuilder;
import com.pelvinex.android.common.gtm.builders.SuccessEventBuilder;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.utils.BuildConstants;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.vdca.addEditCard.view.AddCardActivity;
import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.enrolloptions.view.EnrollmentOptionsActivity;
import com.pelvinex.android.vdca.digitalissuance.network.VMCPDisplayableError;
import com.pelvinex.android.vdca.digitalissuance.pin.service.PinManagementService;
import com.pelvinex.android.vdca.digitalissuance.success.entity.PinDetailsResponse;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.controller.VtsInvokeController;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.android.vmcp.rest.controller.GetPaymentInstrumentsManager;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.common.DefaultApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.managecarderrors.DeleteCardApiError;
import com.pelvinex.android.vmcp.rest.service.API;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DefaultEditCardOptionsRepository implements EditCardOptionsRepository {

  /**
   * Created on the first getNextDestination call and reused by later calls on this instance.
   */
  private GetPaymentInstrumentsManager paymentInstrumentsManager;
  /**
   * Application context taken at construction, so the card-deletion call after a successful delete
   * does not depend on the calling activity still being alive.
   */
  private Context context;

  /**
   * Invoked by dagger2 framework
   */
  @SuppressWarnings("unused")
  @Inject
  DefaultEditCardOptionsRepository(PinManagementService pinManagementService) {
    this.pinManagementService = pinManagementService;
    this.context = VmcpApplication.getContext();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void deleteCard(final Activity activity, final String panGuid,final Navigator navigator,
                         final UserSessionData userSessionData,final UserOwnedData userOwnedData,String screenName,
                         final NoResponseApiCallback callback) {

    // Weak reference so the pending delete request does not keep the activity alive; the failure
    // path reads it back and may get null.
    final WeakReference<Activity> activityRef = new WeakReference<>(activity);

    //Analytics Data
    //Analytics : Click on Remove cta
    TagManagerHelper.pushLinkTapEvent(GTM.Link.REMOVE_CARD, screenName);
    // Both click events are sent before the branch below, so they fire whether the delete is
    // simulated, succeeds or fails.
    AnalyticsEventsManager.sendButtonClickEvent(R.string.common_menu_delete, ModalName.DELETE_CARD_PROMPT.getValue());

    // Only the offline build flavor with digital issuance supported takes this local path: no
    // network call is made, every stored card is cleared and the user is sent to enrollment
    // options. Any other combination calls the server.
    if (BuildConstants.FLAVOR_ENVIRONMENT.equalsIgnoreCase("Offline") &&
            FeaturesUtil.isFeatureSupported(AppFeatures.DIGITAL_ISSUANCE)) {
      userOwnedData.clearCards();

      // Navigation and the flow-name change happen here before the callback is told of success.
      navigator.navigateToEnrollmentOptions();
      userSessionData.setCurrentFlowName(FlowName.ENROLLMENT);
      // The callback is optional; with null, the navigation above is the only visible outcome.
      if (callback != null) {
        callback.onSuccess();
      }
    } else {
      // Server-side delete keyed by panGuid; the JSON body of the reply is not read.
      API.appService.deleteCard(panGuid, new Callback<JsonElement>() {
        @Override
        public void success(JsonElement jsonElement, Response response) {
          // Runs first on success, before any callback or analytics, with the id of the card just
          // removed.
          userOwnedData.checkIfMlcServiceShouldBeStopped(panGuid);
          //Trigger the VTS invoke API when a card gets deleted
          if(FeaturesUtil.isPaymentsSupported() &&
                  FeaturesUtil.isCardFeatureSupported(panGuid, AppFeatures.NFC_PAYMENTS)){

            // Done only when payments are supported and this particular card had NFC payments;
            // uses the application context because the activity may be gone.
            VtsInvokeController.getInstance().handleCbpCardDeletion(context, panGuid);
          }
          // The success analytics event is pushed after this check, so it is still sent when no
          // callback was given.
          if (callback != null) {
            callback.onSuccess();
          }
          //Analytics:card deleted
          TagManagerHelper.successEvent(SuccessEventBuilder.create(GTM.SuccessAction.DELETE_CARD));
        }

        @Override
        public void failure(RetrofitError error) {
          if (callback != null) {
            // A null RetrofitError yields a null message, which NoResponseApiCallback allows.
            callback.onFailure(error != null ? error.getMessage() : null);

          }
          // The callback is told before the shared handler shows the delete-card error;
          // activityRef.get() can return null here if the activity was reclaimed.
          APIErrorHandler.handleError(activityRef.get(), new DeleteCardApiError(), error, false);
          //Analytics:view failed error message
          TagManagerHelper.pushFailureActionEvent(FailureEventBuilder.create(GTM.FailureAction.DELETE_CARD));
        }
      });
    }


  }
  /**
   * {@inheritDoc}
   */
  @Override
  public void getNextDestination(final Activity activity, final UserOwnedData userOwnedData, final ResponseApiCallback<Class<? extends Activity>> callback) {

    // Same weak-reference pattern as deleteCard, so the failure path may receive a null activity.
    final WeakReference<Activity> activityRef = new WeakReference<>(activity);
    // retrieve payment instruments
    if (paymentInstrumentsManager == null) {
      paymentInstrumentsManager = new GetPaymentInstrumentsManager();
    }
    // The listener has five outcomes; each below maps to a destination class or an error, and all
    // but onSuccessForPartnerConsumer check the callback for null.
    paymentInstrumentsManager.getPaymentInstruments(new GetPaymentInstrumentsManager.PaymentInstrumentsCallbackListener() {

      @Override
      public void onSuccess(PaymentInstrument... paymentInstruments) {
        if (callback != null) {
          // Arrays.asList over the varargs; a call with no instruments gives an empty list rather
          // than null.
          List<PaymentInstrument> paymentInstrumentList = Arrays.asList(paymentInstruments);
          // With no instruments and digital issuance on, consumers go to enrollment options and
          // everyone else to add card; with digital issuance off, add card; with any instrument,
          // main menu. Example: two instruments returned gives MainMenuActivity.
          if (paymentInstrumentList.isEmpty()) {
            // go to add card
            if (FeaturesUtil.isFeatureSupported(AppFeatures.DIGITAL_ISSUANCE)) {
              if (RememberedData.isConsumer()) {
                callback.onSuccess(EnrollmentOptionsActivity.class);
              } else {
                callback.onSuccess(AddCardActivity.class);
              }
            } else {
              callback.onSuccess(AddCardActivity.class);
            }
          } else {
            // go to main menu activity
            callback.onSuccess(MainMenuActivity.class);
          }
        }
      }

      @Override
      public void onNoPaymentInstruments(Response response) {
        // Unlike an empty onSuccess, the consumer check is skipped here: digital issuance alone
        // selects enrollment options.
        if (callback != null) {
          if (FeaturesUtil.isFeatureSupported(AppFeatures.DIGITAL_ISSUANCE)) {
            callback.onSuccess(EnrollmentOptionsActivity.class);
          } else {
            callback.onSuccess(AddCardActivity.class);
          }
        }
      }

      @Override
      public void onFailure(RetrofitError retrofitError) {
        if (callback != null) {
          callback.onError(retrofitError != null ? retrofitError.getMessage() : null);
        }
        // Reports to the callback first, then shows the generic API error through the shared
        // handler.
        APIErrorHandler.handleError(activityRef.get(), new DefaultApiError(), retrofitError, false);
      }

      @Override
      public void onSuccessForPartnerConsumer(PaymentInstrument... paymentInstruments) {
        // Only the first instrument is examined, and a destination is reported only when that card
        // does not already exist; otherwise, or with an empty list or null user data, no callback
        // method is called.
        List<PaymentInstrument> paymentInstrumentList = Arrays.asList(paymentInstruments);
        if (!paymentInstrumentList.isEmpty()) {
          if (userOwnedData != null) {
            if (callback != null) {
              List<PaymentInstrument> cards = paymentInstrumentList;
              PaymentInstrument paymentInstrument = cards.get(0);
              //Adding check for partner consumer flow.
              if (!paymentInstrument.isCardExists()) {
                // Example: first card not existing and zero stored cards gives AddCardActivity;
                // one or more stored cards gives MainMenuActivity.
                if(userOwnedData.getCards().size()==0){
                  callback.onSuccess(AddCardActivity.class);
                } else {
                  callback.onSuccess(MainMenuActivity.class);
                }
              }
            }
          }
        }
      }

      @Override
      public void onFailureForPartnerConsumer(PaymentInstrument... paymentInstruments) {
        if (callback != null) {
          // Partner-consumer failure reports a null message and does not go through the shared
          // error handler.
          callback.onError(null);
        }
      }
    });
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void getPinSettings(final String panGuid, final ResponseApiCallback<PinDetailsResponse> callback) {

    // The callback is used here without a null check, so callers must always pass one.
    pinManagementService.getPinSettings(panGuid, new PinManagementService.PinSettingsCallback() {
      @Override
      public void onPinSettingsResponse(PinDetailsResponse response) {
        callback.onSuccess(response);
      }

      // The VMCPDisplayableError is discarded, so every failure reaches the caller as onError with
      // a null message.
      @Override
      public void onError(VMCPDisplayableError error) {
        //Let's not display error in the flow
        callback.onError(null);
      }
    });
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void fireAnalyticsForDeleteModalShown(String screenName) {
    //Fire Analytics for Delete card modal shown
    AnalyticsEventsManager.sendModalLoadEvent(ModalName.DELETE_CARD_PROMPT.getValue());
    // The modal load goes to both analytics channels: the events manager receives the
    // DELETE_CARD_PROMPT name, the tag manager DELETE_CARD_MODAL.
    TagManagerHelper.pushModalLoadEvent(ModalName.DELETE_CARD_MODAL, screenName, ModalName.DELETE_CARD_MODAL.getValue());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void fireAnalyticsForManagePin(String screenName) {
    //Fire Analytics for Button Click on Manage Pin
    TagManagerHelper.pushLinkTapEvent(GTM.Link.MANAGE_PIN, screenName);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void fireAnalyticsForDeleteCancel(String screenName) {
    //Fire Analytics for Button Click Cancel
    TagManagerHelper.pushLinkTapEvent(GTM.Link.CANCEL, screenName);
  }

  /** instance of PinManagementService to fetch pin data */
  private PinManagementService pinManagementService;
}
