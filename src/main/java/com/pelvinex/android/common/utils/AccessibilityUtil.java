/*
 * Accessibility helpers: one sends a focus accessibility event to a view from a background
 * scheduled thread, one checks whether touch-exploration feedback is on, and two turn a checkbox's
 * state into spoken text. The checkbox helpers read isChecked at the moment they are called, so
 * they should run after the state has changed.
 */
package com.pelvinex.android.common.utils;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.CheckBox;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AccessibilityUtil {

    public static final String CHECKBOX_UNCHECKED = "Unchecked";

    public static final String CHECKBOX_CHECKED = "Checked";

    public static void sendAccessibilityEvent(final View view) {
        sendAccessibilityEventWithDelay(view, 0);
    }

    /**
     * Each call creates its own single-thread scheduler, schedules one task and then shuts the
     * scheduler down. By default, shutdown still lets an already scheduled delayed task run, so
     * the event fires after delayInMilliseconds on that worker thread rather than on the UI
     * thread.
     */
    public static void sendAccessibilityEventWithDelay(final View view, int delayInMilliseconds) {
        Runnable runnable = () -> {
            if (view != null) {
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        };
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        executor.schedule(
                runnable, delayInMilliseconds,
                TimeUnit.MILLISECONDS);
        executor.shutdown();
    }

    public static boolean isAccessibilityEnabled(Context context) {
        final AccessibilityManager am =
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // True only when the manager is enabled and touch exploration is also on, so a running
        // service without touch exploration yields false.
        return am.isEnabled() && am.isTouchExplorationEnabled();
    }

    /**
     * Generates the content description of check box
     *
     * @param checkBox check box instance
     * @return checkbox content description
     */
    public static String getCheckBoxStateContentDescription(CheckBox checkBox) {
        return checkBox.isChecked() ? "Checked, Checkbox."
                : "Unchecked, Checkbox.";
    }

    /**
     * Announces the checkbox state for TalkBack users
     *
     * @param checkBox check box instance
     */
    public static void announceForAccessibilityCheckBoxState(CheckBox checkBox) {
        checkBox.announceForAccessibility(checkBox.isChecked() ? CHECKBOX_CHECKED : CHECKBOX_UNCHECKED);
    }

}
