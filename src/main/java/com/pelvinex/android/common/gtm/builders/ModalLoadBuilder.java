/*
 * Builds modal load events with category and action "Modal Load", an event named after the modal,
 * the content as label, and optional timing. started records the start time and pushes it
 * formatted in UTC. loaded then pushes the elapsed milliseconds, so started must come first.
 */
package com.pelvinex.android.common.gtm.builders;

import com.pelvinex.android.common.gtm.GTM;

/**
 * For modal we need the below information:
 * <p>
 * Event Category : Modal Load
 * Event Action : Modal Load
 * Event : {ModalName} Modal Load
 * Event Label : {Content}
 * <p>
 * SampleUsage
 * ModalLoadBuilder.create().modal(ModalName).content(Label).screen(Screen).build()
 */
public class
ModalLoadBuilder extends BaseEventBuilder {
    private static final String MODAL_LOAD_TEXT = "Modal Load";
    private static final String MODAL_LOAD_TEXT_WITH_SPACE = " Modal Load";
    /**
     * Epoch milliseconds set by started; 0 until then.
     */
    private long startTime;

    public static ModalLoadBuilder create() {
        ModalLoadBuilder eventBuilder = new ModalLoadBuilder();
        eventBuilder.category(MODAL_LOAD_TEXT);
        eventBuilder.action(MODAL_LOAD_TEXT);
        return eventBuilder;
    }

    public ModalLoadBuilder modal(String modalName) {
        event(modalName + MODAL_LOAD_TEXT_WITH_SPACE);
        return this;
    }

    public ModalLoadBuilder content(String label) {
        label(label);
        return this;
    }

    public ModalLoadBuilder screen(String screen) {
        gtmEvent.pushVariable(GTM.CustomDimensions.SCREEN_NAME, screen);
        return this;
    }

    public ModalLoadBuilder started() {
        startTime = System.currentTimeMillis();
        gtmEvent.pushVariable(GTM.EventInfo.START_TIME, getFormattedTimestamp(startTime));
        return this;
    }

    public ModalLoadBuilder loaded() {
        // Elapsed time as a plain millisecond count: started at 1000 and loaded at 1350 gives
        // "350". Without started, startTime is 0 and the value is the whole current epoch time.
        gtmEvent.pushVariable(GTM.EventInfo.LOAD_TIME, String.valueOf(System.currentTimeMillis() - startTime), false);
        return this;
    }

}
