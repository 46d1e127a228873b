/*
 * Sends Google Analytics hits for app events through one Tracker that is read from
 * CommonModuleManager when the class loads. Each static method logs a debug line and wraps its
 * arguments in an event builder. If the tracker is non-null, it sets the tracker's screen name and
 * then sends the built hit; if the tracker is null, the call only logs. The screen name stays on
 * the tracker after a send, so most methods set it again just before sending. Timing hits are the
 * exception: they send without setting it. Exception reports also flush queued hits right away.
 */
package com.pelvinex.android.common.analytics;

import android.text.TextUtils;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.Tracker;
import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.analytics.eventbuilders.ApiEventBuilder;
import com.pelvinex.android.common.analytics.eventbuilders.AppTimingsBuilder;
import com.pelvinex.android.common.analytics.eventbuilders.ButtonClickEventBuilder;
import com.pelvinex.android.common.analytics.eventbuilders.CrashesAndExceptionsEventBuilder;
import com.pelvinex.android.common.analytics.eventbuilders.ExceptionEventBuilder;
import com.pelvinex.android.common.analytics.eventbuilders.ExitEventBuilder;
import com.pelvinex.android.common.analytics.eventbuilders.FingerprintSignInErrorEventBuilder;
import com.pelvinex.android.common.analytics.eventbuilders.FingerprintSignInSuccessEventBuilder;
import com.pelvinex.android.common.analytics.eventbuilders.GsmEventBuilder;
import com.pelvinex.android.common.analytics.eventbuilders.LinksClickEventBuilder;
import com.pelvinex.android.common.analytics.eventbuilders.ModalLoadEventBuilder;
import com.pelvinex.android.common.analytics.eventbuilders.ODACertReplenishmentEventBuilder;
import com.pelvinex.android.common.analytics.eventbuilders.PaymentIncompleteEventBuilder;
import com.pelvinex.android.common.analytics.eventbuilders.PaymentSuccessEventBuilder;
import com.pelvinex.android.common.analytics.eventbuilders.RuntimePermissionEventBuilder;
import com.pelvinex.android.common.analytics.eventbuilders.ScreenLoadEventBuilder;
import com.pelvinex.android.common.analytics.eventbuilders.SessionEventBuilder;
import com.pelvinex.android.common.analytics.eventbuilders.SettingsToggleEventsBuilder;
import com.pelvinex.android.common.analytics.eventbuilders.SwitchToggleEventBuilder;
import com.pelvinex.android.common.analytics.models.ApiDetails;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;

import java.util.Date;

public class AnalyticsEventsManager {

    public static final String TAG = AnalyticsEventsManager.class.getSimpleName();

    /**
     * Read once during class initialisation and not reassigned anywhere in this class. If
     * CommonModuleManager has no tracker at that moment, every method here stays log-only for the
     * rest of the process.
     */
    private static Tracker mTracker = CommonModuleManager.tracker();

    public static void sendApiEvent(final String screenName, final ApiDetails apiDetails) {
        // apiDetails is dereferenced here, before any null check, so it must not be null. The URL
        // goes through Utility.replaceGuidsWithPlaceHolders before it is logged.
        Log.d(TAG, "Sending analytics API event - " + apiDetails.getAction() + " on " + Utility.replaceGuidsWithPlaceHolders(apiDetails.getUrl()));
        HitBuilders.HitBuilder hitBuilder = new ApiEventBuilder(screenName, apiDetails);
        if (null != mTracker) {
            mTracker.setScreenName(screenName);
            mTracker.send(hitBuilder.build());
        }
    }

    public static void sendScreenLoadEvent(final String screenName) {
        Log.d(TAG, "Sending analytics screen load event: " + screenName);

        // One screen load produces two hits: first this standard screen-view hit, then the custom
        // ScreenLoadEventBuilder hit below, both under the same screen name.
        HitBuilders.HitBuilder hitBuilder = new HitBuilders.ScreenViewBuilder();

        if (null != mTracker) {
            mTracker.setScreenName(screenName);
            mTracker.send(hitBuilder.build());
        }

        HitBuilders.HitBuilder screenViewBuilder = new ScreenLoadEventBuilder(screenName);
        if (null != mTracker) {
            mTracker.setScreenName(screenName);
            mTracker.send(screenViewBuilder.build());
        }
    }

    public static void sendModalLoadEvent(final String screenName) {
        Log.d(TAG, "Sending analytics modal load event: " + screenName);

        HitBuilders.HitBuilder<EventBuilder> modalViewBuilder = new ModalLoadEventBuilder(screenName);
        if (null != mTracker) {
            mTracker.setScreenName(screenName);
            mTracker.send(modalViewBuilder.build());
        }
    }

    public static void sendButtonClickEvent(int buttonLabelRes, String screenName) {
        // This overload takes a string resource id and turns it into a label with
        // Utility.getEnglishString before building. The log line further down prints the raw id
        // rather than the resolved text.
        HitBuilders.HitBuilder<EventBuilder> eventBuilder = new ButtonClickEventBuilder(Utility.getEnglishString(buttonLabelRes), screenName);
        if (null != mTracker) {
            mTracker.setScreenName(screenName);
            mTracker.send(eventBuilder.build());
        }
        Log.d(TAG, "Sending analytics buttonClick event: " + buttonLabelRes + " on " + screenName);
    }

    public static void sendButtonClickEvent(String buttonLabel, String screenName) {
        HitBuilders.HitBuilder<EventBuilder> eventBuilder = new ButtonClickEventBuilder(buttonLabel, screenName);
        if (null != mTracker) {
            mTracker.setScreenName(screenName);
            mTracker.send(eventBuilder.build());
        }
        Log.d(TAG, "Sending analytics buttonClick event: " + buttonLabel + " on " + screenName);
    }

    public static void sendNewSessionEvent() {
        Log.d(TAG, "Sending analytics new Session event");
        // The session hit is always filed under the splash screen's GA name, whatever screen the
        // caller is on.
        String screenName = ScreenName.SPLASH_SCREEN.getGaScreenName();
        HitBuilders.HitBuilder<EventBuilder> eventBuilder = new SessionEventBuilder();
        if (null != mTracker) {
            mTracker.setScreenName(screenName);
            mTracker.send(eventBuilder.build());
        }
    }

    public static void sendExitEvent(String screenName, ExitEventBuilder.ExitAction action) {
        // action.toString() is called before the builder is made, so a null action throws here.
        Log.d(TAG, "Sending analytics exit event - " + action.toString() + " on " + screenName);
        HitBuilders.HitBuilder<EventBuilder> eventBuilder = new ExitEventBuilder(screenName, action);
        if (null != mTracker) {
            mTracker.setScreenName(screenName);
            mTracker.send(eventBuilder.build());
        }
    }

    public static void sendPaymentSuccessEvent(String screenName, PaymentSuccessEventBuilder.PaymentMode paymentMode) {
        // paymentMode.getValue() is called for the log line, so paymentMode must not be null.
        Log.d(TAG, "Sending analytics payments event - " + paymentMode.getValue() + " on " + screenName);
        HitBuilders.HitBuilder<EventBuilder> eventBuilder = new PaymentSuccessEventBuilder(screenName, paymentMode);
        if (null != mTracker) {
            mTracker.setScreenName(screenName);
            mTracker.send(eventBuilder.build());
        }
    }

    public static void sendPaymentIncompleteEvent(String screenName, String errorCode) {
        Log.d(TAG, "Sending analytics payment incomplete event - " + errorCode + " on " + screenName);
        HitBuilders.HitBuilder<EventBuilder> eventBuilder = new PaymentIncompleteEventBuilder(screenName, errorCode);
        if (null != mTracker) {
            mTracker.setScreenName(screenName);
            mTracker.send(eventBuilder.build());
        }
    }

    public static void sendSettingsToggleEvent(String screenName, String settingName, String displayValue) {
        Log.d(TAG, "Sending analytics settings display event - " + settingName + " - with value [" + displayValue + "] on screen: " + screenName);
        // The builder takes its arguments in a different order from this method: display value,
        // then setting name, then screen name.
        HitBuilders.HitBuilder<EventBuilder> eventBuilder = new SettingsToggleEventsBuilder(displayValue, settingName, screenName);
        if (null != mTracker) {
            mTracker.setScreenName(screenName);
            mTracker.send(eventBuilder.build());
        }
    }

    public static void sendExceptionEvent(String screenName, String exceptionLabel, String exceptionInfo) {
        // TextUtils.isEmpty is true for both null and "", so an empty or missing label means
        // nothing is logged or sent.
        if (!TextUtils.isEmpty(exceptionLabel)) {
            Log.d(TAG, "sendExceptionEvent \naction: " + exceptionLabel + "\ndetails:\n" + exceptionInfo);
            HitBuilders.HitBuilder hitBuilder = new ExceptionEventBuilder(screenName, exceptionLabel, exceptionInfo);
            if (null != mTracker) {
                mTracker.setScreenName(screenName);
                mTracker.send(hitBuilder.build());
            }

            // report the exception to GA
            HitBuilders.HitBuilder exceptionBuilder = new CrashesAndExceptionsEventBuilder(exceptionLabel);
            // A second hit is sent for the same exception. dispatchLocalHits flushes the queue
            // only when a tracker exists; with no tracker, neither hit is sent and nothing is
            // flushed.
            if (null != mTracker) {
                mTracker.setScreenName(screenName);
                mTracker.send(exceptionBuilder.build());
                // send the queued hits right away
                CommonModuleManager.analytics().dispatchLocalHits();
            }
        }

    }

    public static void sendAppTimingEvent(AppTimingsBuilder.TimingType category, String variable,
                                          long timeToSend, Date timeWithDate) {
        // Durations of zero or below are dropped. For example, timeToSend = 0 or -1 sends nothing.
        // AppTimingsManager applies the same check before calling here.
        if (timeToSend > 0) {
            Log.d(TAG, "sendAppTimingEvent \ncategory: " + category.getValue() + "\nvariable: " + variable + "\ntime: " + timeToSend + "ms");
            HitBuilders.HitBuilder timingsEvent = new AppTimingsBuilder(category, variable, timeToSend, timeWithDate);

            if (mTracker != null) {
                // No setScreenName call here, so the timing hit goes out under whatever screen
                // name the previous send left on the tracker.
                mTracker.send(timingsEvent.build());
            }
        }
    }

    /**
     * Sends the result of Runtime Permission setting event for the given
     * {@link RuntimePermissionEventBuilder.RuntimePermissionActionType}
     * and {@link RuntimePermissionEventBuilder.RuntimePermissionType}
     */
    public static void sendRuntimePermissionEvent(String screenName, RuntimePermissionEventBuilder.RuntimePermissionType permissionType, RuntimePermissionEventBuilder.RuntimePermissionActionType actionType) {
        Log.d(TAG, "Sending analytics runtime permission event - " + permissionType + " - with value [" + actionType + "] on screen: " + screenName);
        // The builder takes actionType before permissionType, which is the reverse of this
        // method's parameter order.
        HitBuilders.HitBuilder<EventBuilder> eventBuilder = new RuntimePermissionEventBuilder(screenName, actionType, permissionType);
        if (null != mTracker) {
            mTracker.setScreenName(screenName);
            mTracker.send(eventBuilder.build());
        }
    }

    /**
     * Sends the Runtime Permission Explainer Screen Event for the given
     * {@link RuntimePermissionEventBuilder.RuntimePermissionType}
     */
    public static void sendRuntimePermissionExplainerEvent(String screenName, RuntimePermissionEventBuilder.RuntimePermissionType permissionType) {
        Log.d(TAG, "Sending analytics runtime permission explainer event  on screen: " + screenName);
        // This uses the builder's three-argument form with a fixed label for the explainer's
        // continue button, instead of an action type.
        HitBuilders.HitBuilder<EventBuilder> eventBuilder = new RuntimePermissionEventBuilder(screenName, permissionType, "Permission Explainer Continue Button");
        if (null != mTracker) {
            mTracker.setScreenName(screenName);
            mTracker.send(eventBuilder.build());
        }
    }

    public static void sendLinkClickedEvent(String screenName, int linkStringId) {
        Log.d(TAG, "Sending analytics link label event: " + linkStringId);
        HitBuilders.HitBuilder<EventBuilder> eventBuilder = new LinksClickEventBuilder(linkStringId, screenName);
        if (null != mTracker) {
            mTracker.setScreenName(screenName);
            mTracker.send(eventBuilder.build());
        }
    }

    public static void sendFingerprintSignSuccessEvent(String screenName, int deviceType) {
        Log.d(TAG, "Sending analytics fingerprint sign success event on " + screenName);
        HitBuilders.HitBuilder<EventBuilder> eventBuilder = new FingerprintSignInSuccessEventBuilder(deviceType, screenName);
        if (null != mTracker) {
            mTracker.setScreenName(screenName);
            mTracker.send(eventBuilder.build());
        }
    }

    public static void sendFingerprintSignErrorEvent(final String screenName, final String errorId) {
        Log.d(TAG, "Sending analytics fingerprint sign error event on " + screenName);
        HitBuilders.HitBuilder<EventBuilder> eventBuilder = new FingerprintSignInErrorEventBuilder(errorId, screenName);
        if (null != mTracker) {
            mTracker.setScreenName(screenName);
            mTracker.send(eventBuilder.build());
        }
    }

    public static void sendSwitchToggleChangeEvent(String screenName, String buttonLabel) {
        Log.d(TAG, "Sending analytics switch toggle event: " + buttonLabel + " on " + screenName);
        HitBuilders.HitBuilder<EventBuilder> eventBuilder = new SwitchToggleEventBuilder(buttonLabel, screenName);
        if (null != mTracker) {
            mTracker.setScreenName(screenName);
            mTracker.send(eventBuilder.build());
        }
    }

    public static void sendODACertProcessEvent(Boolean tokenFlag, String screenName) {
        // String concatenation calls toString() on the ScreenName constant, so the log shows that
        // text rather than the caller's screenName.
        Log.d(TAG, "Sending analytics token replenishment event - ODA_Cert_Replenishment on " + ScreenName.CBP_ODA_CERT_REPLENISHMENT_PROCESS);
        // The tracker's screen name comes from the enum's toString(), not from getGaScreenName()
        // as in sendNewSessionEvent. The caller's screenName is passed only to the builder.
        String gaScreenName = ScreenName.CBP_ODA_CERT_REPLENISHMENT_PROCESS.toString();
        HitBuilders.HitBuilder<EventBuilder> eventBuilder = new ODACertReplenishmentEventBuilder(tokenFlag, screenName);
        if (null != mTracker) {
            mTracker.setScreenName(gaScreenName);
            mTracker.send(eventBuilder.build());
        }
    }

    public static void sendGSMDismissingEvent(int gsmFlow, String buttonName, String screenName) {
        Log.d(TAG,"Sending analytics for GSM Dismiss Event");
        // The label is the English text of the gsmFlow resource, then ": ", then buttonName. For
        // example, a flow string "Welcome" and button "Close" give "Welcome: Close". String.concat
        // throws NullPointerException if buttonName is null.
        String name = Utility.getEnglishString(gsmFlow);
        name = name.concat(": ");
        name = name.concat(buttonName);
        HitBuilders.HitBuilder<EventBuilder> eventBuilder = new GsmEventBuilder(name, screenName);
        if (null != mTracker) {
            mTracker.setScreenName(screenName);
            mTracker.send(eventBuilder.build());
        }
    }

    /**
     * Meta Data describing an analytics event.
     */
    public interface AnalyticsEventData {
        String getScreenName();

        String getFlowName();
    }
}
