/*
 * Builds button tap events with category "Button" and action "Tap". As a side effect of naming the
 * button, it records the tap in the shared Tag Manager data layer so a later ErrorEventBuilder can
 * attribute an error to that button. The suspend-card toggle is a special case that switches the
 * action to "Toggle".
 */
package com.pelvinex.android.common.gtm.builders;

import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;

//This class is to return button tap events. in both the function we should use
// 2 methods one to update error_event_button_tap which will help to push Button events to data layer.

// Another method is also required to update the error_event_category to Button
public class ButtonTapBuilder extends BaseEventBuilder {
    /**
     * The leading space separates it from the button name: "Pay" becomes "Pay Button Tap".
     */
    private static final String EVENT = " Button Tap";
    private static final String EVENT_ACTION = "Tap";
    private static final String EVENT_CATEGORY = "Button";
    private static final String EVENT_ACTION_TOGGLE = "Toggle";
    private static final String EVENT_ACTION_TOGGLE_ON = "ON";
    private static final String EVENT_ACTION_TOGGLE_OFF = "OFF";
    public static ButtonTapBuilder create() {

        ButtonTapBuilder eventBuilder = new ButtonTapBuilder();
        eventBuilder.category(EVENT_CATEGORY);
        eventBuilder.action(EVENT_ACTION);
        return eventBuilder;
    }

    public ButtonTapBuilder button(String buttonName) {
        // Compared ignoring case, so any casing of the toggle label takes this branch; a null name
        // falls to the else branch.
        if (GTM.Button.SUSPEND_CARD_TOGGLE.getLabel().equalsIgnoreCase(buttonName))
        {
            event(GTM.Button.SUSPEND_CARD_TOGGLE.getLabel());
            label(GTM.Button.SUSPEND_CARD.getLabel());
            // Replaces the "Tap" action preset by create.
            action(EVENT_ACTION_TOGGLE);

            // These are the keys ErrorEventBuilder.category reads back to label an error with this
            // button tap.
            TagManagerHelper.pushToDataLayer("error_event_button_tap", GTM.Button.SUSPEND_CARD_TOGGLE.getLabel());
            TagManagerHelper.pushToDataLayer("error_event_category", EVENT_CATEGORY);
        }
        else
        {
            event(buttonName + EVENT);
            label(buttonName);
            TagManagerHelper.pushToDataLayer("error_event_button_tap", buttonName + EVENT);
            TagManagerHelper.pushToDataLayer("error_event_category", EVENT_CATEGORY);
        }
        return this;
    }

    public ButtonTapBuilder enabled(boolean enabled) {
        gtmEvent.pushVariable(GTM.CustomDimensions.BUTTON_STATE, String.valueOf(enabled));
        return this;
    }

    public ButtonTapBuilder screen(String screen) {
        gtmEvent.pushVariable(GTM.CustomDimensions.SCREEN_NAME, screen);
        return this;
    }

    public ButtonTapBuilder rememberMe(boolean rememberMe) {
        gtmEvent.pushVariable(GTM.CustomDimensions.REMEMBER_ME_ON_SIGN_IN, String.valueOf(rememberMe));
        return this;
    }
    public ButtonTapBuilder signInType(GTM.SignInType signInType) {
        gtmEvent.pushVariable(GTM.CustomDimensions.SIGN_IN_TYPE, signInType.getLabel());
        return this;
    }
    public ButtonTapBuilder isSuspendSwitchOn(boolean value)
    {
        // Appends ON or OFF directly to the suspend-card label, with no separator, and pushes the
        // result as the event label.
        if (value)
        {
            label(GTM.Button.SUSPEND_CARD.getLabel() + EVENT_ACTION_TOGGLE_ON);
        }
        else
        {
            label(GTM.Button.SUSPEND_CARD.getLabel() + EVENT_ACTION_TOGGLE_OFF);
        }
        return this;
    }

}
