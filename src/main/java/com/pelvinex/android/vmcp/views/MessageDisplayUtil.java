/*
 * Shows a colored message banner on top of an activity's content and manages the queue and count
 * behind it. Callers queue a MessageDetail with addMessage and call processMessages, which takes
 * one entry and passes it to showMessage. Each banner is then dismissed by its close button, a
 * swipe up through GsmTouchListener or a timer. Every dismissal collapses it with a
 * GsmAnimationEndListener, detaches it and calls processMessages for the next entry. The static
 * gsmCount tracks banners shown but not yet collapsed, and the static swipe coordinates are shared
 * with the touch listener.
 */
package com.pelvinex.android.vmcp.views;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.utils.AnimationUtil;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;

import java.text.MessageFormat;
import java.util.NoSuchElementException;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;

public class MessageDisplayUtil {

    static final String TAG = MessageDisplayUtil.class.getSimpleName();
    /**
     * Raised once per shown banner in showMessage and lowered on each collapse end; zero means the
     * status bar is restored.
     */
    static AtomicInteger gsmCount = new AtomicInteger(0);
    private static final float swipeOffset = 12.0f;
    /**
     * Y of the last down, and of the latest move or down, written by GsmTouchListener and shared
     * by all banners.
     */
    static float downYAxis = 0;
    static float releaseYAxis = 0;

    //Queue to know the sequence of the messages displayed
    static Queue<MessageDetail> messageQueue = new PriorityQueue<>(10);

    /**
     * Only queues the message; nothing is shown until processMessages runs.
     */
    public static void addMessage(MessageDetail message) {
        messageQueue.add(message);
    }

    public static void processMessages(final Activity activity) {
        // A null activity or an empty queue does nothing; a finishing activity leaves the entry
        // queued for a later call.
        if (messageQueue != null && !messageQueue.isEmpty() && activity != null) {
            try {
                if (!activity.isFinishing()) {
                    // Each call shows at most one message, and the next waits until this banner is
                    // dismissed and calls back here. remove throws on an empty queue, which is
                    // caught below, and any exception from showMessage is logged and dropped.
                    MessageDetail messageDetails = messageQueue.remove();
                    showMessage(activity, messageDetails.message, messageDetails.messageType, messageDetails.useFallbackColors);
                }

            } catch (NoSuchElementException nsee) {
                Log.e(TAG, "NoSuchElementException : \n" + nsee.getMessage());
            } catch (Exception e) {
                Log.e(TAG, "Exception : \n" + e.getMessage());
            }
        }
    }

    public static void showMessage(final Activity activity, final String message, final MessageType messageType, boolean useFallbackColors) {
        if (activity != null && !activity.isFinishing()) {
            // Critical and warning messages are also pushed to tag manager as UX errors, with the
            // type name as both labels.
            if (messageType == MessageType.CRITICAL ||
                    messageType == MessageType.WARNING) {
                TagManagerHelper.pushErrorEvent(GTM.ErrorType.UX, messageType.name(),
                        messageType.name(), message);
            }

            final Resources resources = activity.getResources();
            LayoutInflater inflater = activity.getLayoutInflater();
            // A null root means no XML layout params apply; addContentView supplies them below.
            final View messageView = inflater.inflate(R.layout.layout_global_system_msg, null);

            final View container = messageView.findViewById(R.id.container);
            TextView errorMessageField = (TextView) messageView.findViewById(R.id.errorMessage);
            ImageView errorMessageIcon = (ImageView) messageView.findViewById(R.id.errorMessageIcon);
            ImageView closeErrorMessageIcon = (ImageView) messageView.findViewById(R.id.closeErrorMessageIcon);

            // The message must be non-null. If it already contains the type's label it is shown as
            // is; otherwise the label is prefixed, so label L and message 'Try again' give 'L: Try
            // again'.
            if (message.contains(resources.getString(messageType.getMessageType()))) {
                errorMessageField.setText(message);
            } else {
                errorMessageField.setText(MessageFormat.format("{0}: {1}", resources.getString(messageType.getMessageType()), message));
            }

            // Fallback styling uses a gray background with dark grey text and close icon. Normal
            // styling uses the type's color and icon with white text and close icon.
            if (useFallbackColors) {
                errorMessageIcon.setImageResource(messageType.getFallbackIconResId());
                errorMessageField.setTextColor(ContextCompat.getColor(activity, R.color.dark_grey));
                container.setBackgroundColor(ContextCompat.getColor(activity, R.color.gsm_gray));
                closeErrorMessageIcon.setColorFilter(ContextCompat.getColor(activity, R.color.dark_grey));
            } else {
                errorMessageField.setTextColor(ContextCompat.getColor(activity, R.color.white));
                closeErrorMessageIcon.setColorFilter(ContextCompat.getColor(activity, R.color.white));
                container.setBackgroundColor(ContextCompat.getColor(activity, messageType.getColorResId()));
                errorMessageIcon.setImageResource(messageType.getIconResId());
            }

            // Warning messages always use dark text.
            if (messageType == MessageType.WARNING) {
                errorMessageField.setTextColor(ContextCompat.getColor(activity, R.color.dark_grey));
            }

            // The content description holds the raw message without the label prefix, and it is
            // what the accessibility announcement reads.
            messageView.setContentDescription(message);
            messageView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);

            // Modify color of the status bar
            if (activity != null) {

                // On API 21 and up, the window must draw system bar backgrounds and not be
                // translucent for setStatusBarColor to take effect; older versions keep their
                // status bar color.
                if (Build.VERSION.SDK_INT >= 21) {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                    if (useFallbackColors) {
                        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.gsm_gray_status_bar));
                    } else {
                        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, messageType.getStatusBarColorResId()));
                    }

                }

                // Adds the banner above the existing content, full width and as tall as its
                // content.
                activity.addContentView(messageView, new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT));
            }

            messageView.requestFocus();
            messageView.setContentDescription(message);
            Log.d(TAG, "GSM count before incrementing: " + gsmCount.get());
            // Counted only after the banner is attached; the timer's parent check keeps one banner
            // from collapsing, and lowering the count, twice.
            gsmCount.incrementAndGet();
            Log.d(TAG, "GSM count after incrementing: " + gsmCount.get());

            AnimationUtil.expand(messageView);

            //Adding a touch listener on the view to dismiss it on a swipe up
            messageView.setOnTouchListener(new GsmTouchListener(messageView, activity, messageType, message));

            // A close tap starts the collapse, detaches the banner at once, then shows the next
            // queued message.
            FrameLayout frameLayout = (FrameLayout) messageView.findViewById(R.id.closeErrorMessageIconFrameView);
            frameLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnimationUtil.collapse(messageView, new GsmAnimationEndListener(activity));

                    ViewGroup gsmView = (ViewGroup) messageView.getParent();
                    if (gsmView != null) {
                        gsmView.removeView(messageView);
                    }
                    processMessages(activity);
                }
            });

            // new Handler() uses the calling thread's looper, so the announcement runs after
            // showMessage returns and the banner is attached. It reads the label, a period and the
            // message, for example 'L.Try again'.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // Announce the message type and text to accessibility services
                    messageView.announceForAccessibility(resources.getString(messageType.getMessageType()) + '.' + messageView.getContentDescription());
                }
            });

            // Auto-dismisses after the type's duration resource, in milliseconds. runOnUiThread
            // keeps the collapse and removal on the UI thread. The null parent check skips the
            // whole dismissal when the view is already detached by a close tap or swipe.
            messageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (messageView.getParent() == null) {
                                return;
                            }
                            AnimationUtil.collapse(messageView, new GsmAnimationEndListener(activity));

                            ViewGroup gsmView = (ViewGroup) messageView.getParent();
                            if (gsmView != null) {
                                gsmView.removeView(messageView);
                            }
                            processMessages(activity);
                        }

                    });
                }
            }, resources.getInteger(messageType.getDurationResId()));

        }
    }

    /**
     * Each type binds, in constructor order, its label string, banner color, status bar color,
     * icon, fallback icon and display duration resource; all four types use the same duration
     * resource.
     */
    public enum MessageType {
        CRITICAL(R.string.gsm_error,
                R.color.gsm_error,
                R.color.gsm_error_status_bar,
                R.drawable.ic_error,
                R.drawable.ic_error_fallback,
                R.integer.animation_duration_ms),

        SUCCESS(R.string.gsm_success,
                R.color.gsm_success,
                R.color.gsm_success_status_bar,
                R.drawable.ic_success,
                R.drawable.ic_success_fallback,
                R.integer.animation_duration_ms),

        WARNING(R.string.gsm_waring,
                R.color.gsm_warning,
                R.color.gsm_warning_status_bar,
                R.drawable.ic_alert,
                R.drawable.ic_alert_fallback,
                R.integer.animation_duration_ms),

        INFO(R.string.gsm_update,
                R.color.gsm_information,
                R.color.gsm_information_status_bar,
                R.drawable.ic_info,
                R.drawable.ic_info_fallback,
                R.integer.animation_duration_ms);

        private int colorResId;
        private int iconResId;
        private int fallbackIconResId;
        /**
         * Boxed, and unboxed when passed to Resources.getInteger.
         */
        private Integer durationResId;
        private int messageTypeId;
        private int statusBarColorResId;


        MessageType(int messageTypeId, int colorResId, int statusBarColorResId, int iconResId, int fallbackIconResId, Integer durationResId) {
            this.messageTypeId = messageTypeId;
            this.colorResId = colorResId;
            this.statusBarColorResId = statusBarColorResId;
            this.iconResId = iconResId;
            this.fallbackIconResId = fallbackIconResId;
            this.durationResId = durationResId;
        }

        public final int getColorResId() {
            return colorResId;
        }

        public final int getStatusBarColorResId() {
            return statusBarColorResId;
        }

        public final int getIconResId() {
            return iconResId;
        }

        public final Integer getDurationResId() {
            return durationResId;
        }

        public final int getFallbackIconResId() {
            return fallbackIconResId;
        }

        /**
         * Returns the label string resource id, not the enum; showMessage resolves it and
         * GsmTouchListener sends it to analytics.
         */
        public final int getMessageType() {
            return messageTypeId;
        }
    }

    /**
     * One pending banner request; equals and hashCode cover all three fields.
     */
    public static class MessageDetail implements Comparable {

        private String message;
        private MessageType messageType;
        private boolean useFallbackColors;


        public MessageDetail(String message, MessageType messageType, boolean useFallbackColors) {
            this.message = message;
            this.messageType = messageType;
            this.useFallbackColors = useFallbackColors;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            MessageDetail that = (MessageDetail) o;

            if (useFallbackColors != that.useFallbackColors) return false;
            if (message != null ? !message.equals(that.message) : that.message != null)
                return false;
            return messageType == that.messageType;

        }

        @Override
        public int hashCode() {
            int result = message != null ? message.hashCode() : 0;
            result = 31 * result + (messageType != null ? messageType.hashCode() : 0);
            result = 31 * result + (useFallbackColors ? 1 : 0);
            return result;
        }

        /**
         * A PriorityQueue with no comparator needs Comparable elements, and returning 0 for every
         * pair means no message ranks ahead of another.
         */
        @Override
        public int compareTo(Object another) {
            return 0;
        }
    }

    /**
     * Sets the count to zero whatever banners are on screen, and does not touch the status bar.
     */
    public static void resetGsmCount() {
        gsmCount.set(0);
    }
}
