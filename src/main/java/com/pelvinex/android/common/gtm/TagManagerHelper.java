/*
 * Sends analytics events and values into the Google Tag Manager data layer through a lazily
 * created singleton that holds the TagManager. initGoogleTagManager seeds app-wide dimensions and
 * then loads the container asynchronously, with a bundled default as fallback. The static push
 * helpers build key/value arrays with builder classes, and most of them route those arrays through
 * pushTrackingData, which sets the flow-name dimension before pushing the event. The flow name
 * either comes from the caller or is derived from a screen_name entry in the array. Other helpers
 * read, overwrite or clear data-layer keys, and a static initializer sets the key chars used to
 * decode the event-name separators.
 */
package com.pelvinex.android.common.gtm;

import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.R;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.gtm.builders.AbandonmentEventBuilder;
import com.pelvinex.android.common.gtm.builders.BaseEventBuilder;
import com.pelvinex.android.common.gtm.builders.ButtonTapBuilder;
import com.pelvinex.android.common.gtm.builders.ButtonToggleBuilder;
import com.pelvinex.android.common.gtm.builders.ErrorEventBuilder;
import com.pelvinex.android.common.gtm.builders.FailureEventBuilder;
import com.pelvinex.android.common.gtm.builders.LinkTapBuilder;
import com.pelvinex.android.common.gtm.builders.ModalLoadBuilder;
import com.pelvinex.android.common.gtm.builders.SuccessEventBuilder;
import com.pelvinex.android.common.utils.BuildConstants;
import com.pelvinex.android.common.utils.Utility;

import java.util.concurrent.TimeUnit;

import app.bindings.TeaDecipher;

/**
 * Provides methods to trigger tag manager events
 */
public class TagManagerHelper {

    //GTM Container ID
    private static final String CONTAINER_ID = "";

    //Timeout for loading the GTM container
    private static final long TIMEOUT_FOR_LOAD_CONTAINER = 2000;

    //Tag Manager instance
    private TagManager tagManager;

    private static final String TAG = TagManagerHelper.class.getSimpleName();

    /**
     * Created under the class lock in getInstance; every static helper reaches the TagManager
     * through this instance.
     */
    private static TagManagerHelper sInstance;

    //Default value when the analytics value is null or empty
    public static final String ANALYTICS_DEFAULT_VALUE = "undefined";

    /**
     * When false, pushTrackingData returns before pushing anything, so builder-based events are
     * dropped; the direct data-layer helpers and pushEvent(String, Object[]) ignore this flag.
     */
    private static boolean ENABLE_GTM_TRACKING = true;

    /**
     * Key searched for in the alternating key/value array to derive the flow name.
     */
    private static final String screenNameVariable = "screen_name";

    /**
     * Only read and written through the two accessors below; no push in this class depends on it.
     */
    private static boolean permissionDialogAppeared = false; //Determines if the dialog appears

    //Key used to decode the scrambled strings
    private static char keyFirst;
    private static char keySecond;
    private static char keyThird;
    private static char keyFourth;

    /**
     * Private so that instances come only from getInstance, which is also where tagManager is
     * attached.
     */
    private TagManagerHelper() {

    }

    /**
     * Returns the Singleton instance.
     *
     * @return the TagManagerHelper instance
     */
    public static TagManagerHelper getInstance() {
        // The null check, creation and tagManager assignment all happen under one class lock, so
        // concurrent first callers share one instance and each of them sees tagManager already
        // set.
        synchronized (TagManagerHelper.class) {
            if (sInstance == null) {
                sInstance = new TagManagerHelper();
                // Needs the context from CommonModuleManager, so the first call must come after
                // that module has a context to give.
                sInstance.tagManager = TagManager.getInstance(CommonModuleManager.getContext());
            }
        }
        return sInstance;
    }

    public static boolean hasPermissionDialogAppeared() {
        return permissionDialogAppeared;
    }

    public static void setPermissionDialogAppeared(boolean permissionDialogAppeared) {
        TagManagerHelper.permissionDialogAppeared = permissionDialogAppeared;
    }

    /**
     * Pushes the app-wide dimensions before starting the load, so they are already in the data
     * layer when the container's tags begin to run.
     */
    public void initGoogleTagManager() {

        tagManager.setVerboseLoggingEnabled(false);
        pushAppSpecificInfo();
        // Prefers a saved or network container and falls back to the raw resource
        // defaultcontainer_binary.
        PendingResult<ContainerHolder> pending = tagManager.loadContainerPreferNonDefault(CONTAINER_ID,
                R.raw.defaultcontainer_binary);
        // The callback runs once a result is ready, or with a failed status once the 2000 ms
        // timeout expires.
        pending.setResultCallback(new ResultCallback<ContainerHolder>() {
            @Override
            public void onResult(ContainerHolder containerHolder) {
                int status = containerHolder.getStatus().getStatusCode();
                String message = containerHolder.getStatus().getStatusMessage();
                // The holder is stored whatever the status, so other code can reach it even after
                // a failed or timed-out load.
                ContainerHolderSingleton.setContainerHolder(containerHolder);
                Container container = containerHolder.getContainer();
                // The availability listener is registered only when the load succeeded.
                if (containerHolder.getStatus().isSuccess()) {

                    containerHolder.setContainerAvailableListener(new ContainerLoadedCallback());
                }
            }

        }, TIMEOUT_FOR_LOAD_CONTAINER, TimeUnit.MILLISECONDS);
    }

    /**
     * Skips the tracking flag and the flow-name logic; the event name is pushed together with the
     * map built from the alternating params.
     */
    public static void pushEvent(String event, Object[] params) {
        getInstance().tagManager.getDataLayer().pushEvent(event, DataLayer.mapOf(params));
    }

    /**
     * Params alternate key and value, for example {"screen_name", "home", "event", "tap"}, which
     * DataLayer.mapOf turns into a map.
     */
    public static void pushEvent(Object[] params) {
        pushTrackingData(params, null);
    }

    public static void pushEventWithFlowName(Object[] params, GTMFlowName flow) {
        pushTrackingData(params, flow);
    }

    /**
     * The flow-name dimension is pushed before the event map, so tags fired by the event read the
     * flow that belongs to it.
     */
    private static void pushTrackingData(Object[] params, GTMFlowName flowName) {
        if (!ENABLE_GTM_TRACKING) {
            return;
        }

        if (flowName != null) {
            getInstance().tagManager.getDataLayer().push(GTM.CustomDimensions.FLOW_NAME.getName(), flowName.getFlowName());
        } else {
            pushFlowNameFromScreen(params);
        }

        getInstance().tagManager.getDataLayer().push(DataLayer.mapOf(params));
    }

    /**
     * Looks for "screen_name" and maps the following value to a flow name. An empty current flow
     * takes the new name, a hamburger-to-help or hamburger-to-terms move takes it, and a skippable
     * move keeps the current flow. Otherwise a different name replaces the current one, while an
     * equal name (case-insensitive) keeps scanning for a later screen_name entry.
     */
    private static void pushFlowNameFromScreen(Object[] params) {
        for (int index = 0; index < params.length; index++) {
            if (!screenNameVariable.equals(params[index])) {
                continue;
            }

            // Assumes that the value following the key is a String.
            String newFlowName = GTMFlowName.getFlowNameForScreenName((String) params[index + 1]);
            String currentFlowName = (String) getInstance().tagManager.getDataLayer().get(GTM.CustomDimensions.FLOW_NAME.getName());
            // TextUtils.isEmpty covers both a missing and an empty value, so the checks below only
            // ever see a non-empty current flow.
            if (TextUtils.isEmpty(currentFlowName)) {
                getInstance().tagManager.getDataLayer().push(GTM.CustomDimensions.FLOW_NAME.getName(), newFlowName);
                return;
            }
            // Checked before isFlowSkippable; otherwise hamburger to help would be skipped,
            // because a help target with any non-null current flow counts as skippable.
            if (isFlowTransition(newFlowName, currentFlowName)) {
                getInstance().tagManager.getDataLayer().push(GTM.CustomDimensions.FLOW_NAME.getName(), newFlowName);
                return;
            }
            if (!isFlowSkippable(newFlowName, currentFlowName)) {
                if (newFlowName.equalsIgnoreCase(currentFlowName)) {
                    continue;
                }
                getInstance().tagManager.getDataLayer().push(GTM.CustomDimensions.FLOW_NAME.getName(), newFlowName);
            }
            return;
        }
    }

    /**
     * True only when the current flow is HAMBURGER and the new one is TERMS_AND_CONDITIONS or
     * HELP.
     */
    private static boolean isFlowTransition(String newFlowName, String currentFlowName) {
        boolean previousHamburger = GTMFlowName.HAMBURGER.getFlowName().equals(currentFlowName),
                tC_toHamburger = previousHamburger ?
                        GTMFlowName.TERMS_AND_CONDITIONS.getFlowName().equals(newFlowName) : false,
                help_toHamburger = GTMFlowName.HAMBURGER.getFlowName().equals(currentFlowName) ? GTMFlowName.HELP.getFlowName().equals(newFlowName) : false;
        boolean returnValue = tC_toHamburger || help_toHamburger;
        return returnValue;
    }

    /**
     * True when the new flow is UNDEFINED (case-insensitive), when the move is from TRANSFER_FUNDS
     * to ADD_FUND_ACCOUNT_SELECTION, or when the new flow is HELP and the current one is non-null;
     * in the caller the current flow is already known to be non-empty.
     */
    private static boolean isFlowSkippable(String newFlowName, String currentFlowName) {
        boolean unknownToTransferOBP = GTMFlowName.UNDEFINED.getFlowName().equalsIgnoreCase(newFlowName),
                returnValue = false,
                obp_toHelpToMM_From_FlagInWebViewActivity = GTMFlowName.TRANSFER_FUNDS.getFlowName().equals(currentFlowName) ?
                        GTMFlowName.ADD_FUND_ACCOUNT_SELECTION.getFlowName().equals(newFlowName) : false,
                emptyToHelpTransitionFor_1_1Arch = (currentFlowName != null) ? GTMFlowName.HELP.getFlowName().equals(newFlowName) : false;
        returnValue = unknownToTransferOBP ||
                obp_toHelpToMM_From_FlagInWebViewActivity || emptyToHelpTransitionFor_1_1Arch;
        return returnValue;
    }

    /*
     * Request Actions
     */

    /**
     * Pushes an abandonment event, recording the current time as the abandonment time.
     */
    public static void pushAbandonmentEvent(GTM.ExitAction exit_action, GTM.ExitLabel exit_label, String message) {
        // The timestamp is pushed under its own key before the event, so it is already in the data
        // layer when the event map arrives.
        getInstance().tagManager.getDataLayer().push(GTM.EventInfo.ABANDONMENT_TIME.getVariableName(), System.currentTimeMillis());
        pushEvent(AbandonmentEventBuilder.create().exit_action(exit_action).exit_label(exit_label).message(message).build());
    }

    /**
     * Pushes an abandonment event for a screen, recording the current time as the abandonment time.
     */
    public static void pushAbandonmentEvent(GTM.ExitAction exit_action, GTM.ExitLabel exit_label, String message, String screen) {
        getInstance().tagManager.getDataLayer().push(GTM.EventInfo.ABANDONMENT_TIME.getVariableName(), System.currentTimeMillis());
        pushEvent(AbandonmentEventBuilder.create().exit_action(exit_action).exit_label(exit_label).screen(screen).message(message)
                .build());
    }

    /**
     * Modal Events
     */

    public static void pushModalLoadEvent(ModalName modal, String screen, String content) {
        // A null modal drops the event without any push.
        if (modal != null) {
            pushEvent(ModalLoadBuilder.create().started().modal(modal.getValue()).screen(screen).content(content).loaded().build());
        }
    }

    public static void pushModalLoadEventWithFlowName(ModalName modal, String screen, String content, GTMFlowName flowName) {
        if (modal != null) {
            pushEventWithFlowName(ModalLoadBuilder.create().started().modal(modal.getValue()).screen(screen).content(content).loaded().build(), flowName);
        }
    }

    /**
     * Error Events
     */

    public static void pushErrorEvent(GTM.ErrorType type, String code, String detail, String message) {
        pushEvent(ErrorEventBuilder.create().type(type).code(code).message(message).detail(detail).build());
    }

    /**
     * Button Tap Events
     */

    public static void pushButtonTapEvent(GTM.Button button, boolean enabled, String screen) {
        // Both a null button and GTM.Button.UNDEFINED produce no event.
        if (button == null) {
            return;
        }
        if (button != GTM.Button.UNDEFINED) {
            pushEvent(ButtonTapBuilder.create().button(button.getLabel()).enabled(enabled).screen(screen).build());
        }
    }

    /**
     * Calls getLabel without a null check, so button must be non-null; callers can add fields and
     * then send the result with pushButtonTapEvent(ButtonTapBuilder).
     */
    public static ButtonTapBuilder createButtonTapEvent(GTM.Button button, boolean enabled, String screen) {
        return ButtonTapBuilder.create().button(button.getLabel()).enabled(enabled).screen(screen);
    }

    public static void pushButtonTapEvent(ButtonTapBuilder builder) {
        pushEvent(builder.build());
    }

    /**
     * Success Events
     */

    public static void successEvent(SuccessEventBuilder builder) {
        pushEvent(builder.build());
    }

    /**
     * Failure Events
     */

    public static void pushFailureActionEvent(FailureEventBuilder builder) {
        pushEvent(builder.build());
    }

    public static void pushAPISuccessEvent(GTM.API api) {
        pushEvent(SuccessEventBuilder.create(api).build());
    }

    /**
     * The numeric code is sent as its decimal text, so 404 becomes "404", and the error type is
     * always API.
     */
    public static void pushAPIFailureEvent(GTM.API api, int errorCode, String message) {
        pushEvent(FailureEventBuilder.create(api).code(Integer.toString(errorCode)).message(message).type(GTM.ErrorType.API).build());
    }

    /**
     * Sends only the API identity, without a code, message or error type.
     */
    @Deprecated
    public static void pushAPIFailureEvent(GTM.API api) {
        BaseEventBuilder builder = FailureEventBuilder.create(api);
        pushEvent(builder.build());
    }

    /**
     * Link Tap Events
     */

    public static void pushLinkTapEvent(GTM.Link link, String screen) {
        // A null link and GTM.Link.UNDEFINED both produce no event.
        if (link == null || link == GTM.Link.UNDEFINED) {
            return;
        }
        LinkTapBuilder builder = LinkTapBuilder.create();
        pushEvent(builder.link(link.getLabel()).screen(screen).build());
    }

    public static void pushLinkTapEvent(GTM.Link link, String screen, String content) {
        if (link == null || link == GTM.Link.UNDEFINED) {
            return;
        }
        // Uses the two-argument link form with the screen and the label, and passes content as the
        // screen value.
        pushEvent(LinkTapBuilder.create().link(screen, link.getLabel()).screen(content).build());
    }

    /**
     * Generic event call
     */

    public static void pushGenericEvent(EventLabel label, EventCategory category, EventAction action, String screen) {
        // Label, category and action are required, and a null screen also ends the method without
        // an event.
        if (label == null || category == null || action == null) {
            return;
        }
        if (screen != null) {
            String labelText = label.getLabel();
            String categoryText = category.getCategory();
            String actionText = action.getAction();
            BaseEventBuilder builder = new BaseEventBuilder().label(label).category(category).action(action);
            // Builds the event name as label, separator, category. With label "L", category "C"
            // and action "A" it gives L, separator, C, separator, A; if the action text were also
            // "C", the result would stop at L, separator, C.
            StringBuilder eventBuilder = new StringBuilder().append(labelText)
                    .append(unscrambleChars(new char[2]).intern());
            // the action is appended only when it differs from the category
            if (!categoryText.equals(actionText)) {
                categoryText = new StringBuilder().append(categoryText)
                        .append(unscrambleChars(new char[2]).intern()).append(actionText)
                        .toString();
            }
            // The composed name replaces the event field, and the label, category and action
            // objects are also sent as their own fields.
            pushEvent(builder.event(eventBuilder.append(categoryText).toString()).screenName(screen).build());
        }
    }

    /**
     * All five arguments must be non-null; the event name comes straight from Event instead of
     * being composed.
     */
    public static void pushGenericEvent(EventLabel label, EventCategory category, EventAction action, Event event, String screen) {
        if (label != null && category != null && action != null && event != null && screen != null) {
            pushEvent(new BaseEventBuilder().label(label).category(category).action(action)
                    .event(event.getEvent()).screenName(screen).build());
        }
    }

    /**
     * Same as the overload above, but the label is taken as a plain string.
     */
    public static void pushGenericEventwithLabelString(String label, EventCategory category, EventAction action, Event event, String screen) {
        if (label != null && category != null && action != null && event != null && screen != null) {
            pushEvent(new BaseEventBuilder().label(label).category(category).action(action)
                    .event(event.getEvent()).screenName(screen).build());
        }
    }

    /**
     * Pushes a custom dimension value to the data layer.
     *
     * @param dimension - the custom dimension to set
     * @param value     - the value of the dimension
     */
    public static void pushCustomDimension(GTM.CustomDimensions dimension, String value) {
        // A null value clears the dimension, the same way the clean-up helpers use it.
        getInstance().tagManager.getDataLayer().push(dimension.getName(), value);
    }

    public static void pushButtonToggleEvent(String eventName, String eventLabel, String screen) {
        // Any null argument drops the event.
        if (eventName != null && eventLabel != null && screen != null) {
            pushEvent(ButtonToggleBuilder.create().eventName(eventName).eventLabel(eventLabel).screen(screen).build());
        }
    }

    /*
     * Other interactions with GTM outside push
     */

    /**
     * Pushes the data to the GTM data layer.
     *
     * @param key   - the data label to be passed to the data layer
     * @param value - the data itself to be passed to the data layer
     */
    public static void pushToDataLayer(String key, String value) {
        getInstance().tagManager.getDataLayer().push(key, value);
    }

    /**
     * Returns the data on the key in the data layer
     *
     * @param key - the data label to be looked up in the data layer
     * @return the value as a string
     */
    public static String getFromDataLayer(String key) {
        // A missing key gives the text "null" rather than a null reference, because String.valueOf
        // turns a null object into that string.
        Object value = getInstance().tagManager.getDataLayer().get(key);

        return String.valueOf(value);
    }

    public static void removeFromDataLayer(String key) {
        // Pushes null for the key, the same mechanism cleanUpDataLayer uses to clear each
        // dimension.
        getInstance().tagManager.getDataLayer().push(key, null);
    }

    /**
     * Resets the alert preference dimensions in the data layer to false.
     */
    public static void cleanupAlertPreferences() {
        // The values are the text "false", not Boolean objects.
        getInstance().tagManager.getDataLayer().push(GTM.CustomDimensions.EMAIL.getName(), Boolean.FALSE.toString());
        getInstance().tagManager.getDataLayer().push(GTM.CustomDimensions.TEXT.getName(), Boolean.FALSE.toString());
        getInstance().tagManager.getDataLayer().push(GTM.CustomDimensions.PUSH_NOTIFICATION.getName(),
                Boolean.FALSE.toString());
    }

    /**
     * This method will clear all the custom dimensions from the Data Layer and then re-add the values that we need.
     */
    public static void cleanUpDataLayer() {
        // Nulls every dimension in the enum, including the app-wide ones, which is why
        // pushAppSpecificInfo runs afterwards.
        GTM.CustomDimensions[] dimensions = GTM.CustomDimensions.values();
        for (int index = 0; index < dimensions.length; index++) {
            getInstance().tagManager.getDataLayer().push(dimensions[index].getName(), null);
        }

        //re add values back to the data layer that are needed for GTM
        pushAppSpecificInfo();
    }

    /**
     * Called both at initialization and after a clean-up, so it must push every dimension that has
     * to survive a reset.
     */
    public static void pushAppSpecificInfo() {
        pushCustomDimension(GTM.CustomDimensions.EXTERNAL_APP_ID, BuildConstants.EXTERNAL_APP_ID);
        pushCustomDimension(GTM.CustomDimensions.DAS_APP_ID, BuildConstants.VAPPID);
        pushCustomDimension(GTM.CustomDimensions.SHELL_VERSION, "");
        pushCustomDimension(GTM.CustomDimensions.INTERNAL_APP_VERSION, "");
        pushCustomDimension(GTM.CustomDimensions.RELEASE_VERSION, "");
        pushCustomDimension(GTM.CustomDimensions.BASE_URL, BuildConstants.VMCP_BASE_URL);
        pushCustomDimension(GTM.CustomDimensions.SOFTWARE_PLATFORM, "ANDROID");
        pushCustomDimension(GTM.CustomDimensions.SOFTWARE_PLATFORM_VERSION, String.valueOf(Build.VERSION.SDK_INT));
        // The app_name resource is read through CommonModuleManager's context, which must already
        // exist.
        String issuerName = CommonModuleManager.getContext().getResources().getString(R.string.app_name);

        //push the issuer name from the app_name string resource; otherwise push the string "undefined"
        if (Utility.isNullOrEmpty(issuerName)) {
            issuerName = "undefined";
        }
        pushCustomDimension(GTM.CustomDimensions.ISSUER_NAME, issuerName);

        // Needs VmcpAppData to return session data; a null or empty correlation id is replaced by
        // "undefined".
        String correlationId = VmcpAppData.getInstance().getUserSessionData().getCorrelationId();
        if (Utility.isNullOrEmpty(correlationId)) {
            correlationId = "undefined";
        }
        pushCustomDimension(GTM.CustomDimensions.CORRELATION_ID, correlationId);
    }

    /**
     * Inner, non-static class, so each instance needs an outer TagManagerHelper; it is created
     * inside onResult, which runs in the context of the singleton.
     */
    class ContainerLoadedCallback implements ContainerHolder.ContainerAvailableListener {

        private ContainerLoadedCallback() {
        }

        @Override
        public void onContainerAvailable(ContainerHolder containerHolder, String containerVersion) {
            Container container = containerHolder.getContainer();
        }
    }

    /**
     * This method will unscramble the scrambled string passed in.
     *
     * @param scrambled - scrambled string to be decrypted
     * @return decrypted string
     */
    private static String unscrambleChars(char[] scrambled) {
        // Decodes the input two chars at a time, reusing one pair buffer that TeaDecipher.decipher
        // changes in place with the four key chars; the input length must therefore be even.
        char[] decoded = new char[scrambled.length];
        char[] pair = new char[2];

        for (int index = 0; index < scrambled.length; index += 2) {
            pair[0] = scrambled[index];
            pair[1] = scrambled[index + 1];
            TeaDecipher.decipher(pair, keyFirst, keySecond,
                    keyThird, keyFourth);
            decoded[index] = pair[0];
            decoded[index + 1] = pair[1];
        }
        // the first decoded char holds the length of the string (the separators' hidden text is
        // not part of this source: their placeholders decode to at most one unreadable char)
        int length = Math.min(decoded[0], decoded.length - 1);

        return new String(decoded, 1, length);
    }

    static {
        // Runs when the class loads, so the key chars are set before any call to unscrambleChars.
        initKeys();
    }

    /**
     * Package-private and not final, so code in the same package can call it again; it resets the
     * four key chars to these values.
     */
    static void initKeys() {
        keyFirst = '\u7982';
        keySecond = '\uf953';
        keyThird = '\u2d23';
        keyFourth = '\u9ec9';
    }
}
