/*
 * Shows a bottom-anchored suggestion popup and reports its display and close taps to analytics.
 * The constructor builds a separate inner PopupWindow around the caller's view, and every later
 * show and dismiss call goes to that inner window. showAlwaysONSuggest swaps in an inflated
 * layout, binds its views, wires dismissal by close tap or downward swipe, shows the window, dims
 * what lies behind it and moves accessibility focus into it after a delay. decodeString turns an
 * encoded string into the separator used in the close-event title, using a static table and
 * offset.
 */
package com.pelvinex.android.vmcp.views;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.utils.OnSwipeTouchListener;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.utils.LayoutUtils;

import java.io.UnsupportedEncodingException;

public class Popup extends PopupWindow {

    // State and table of the string decoder used by the close button listener
    private static int sCallCounter = 0;
    private static int sBranchCounter = 1;
    private static boolean sReverseMode = true;
    private static int sDecodeOffset = 40;
    private static boolean sAltMode = true;
    /**
     * sDecodeTable and sDecodeOffset feed decodeString: each encoded byte plus 127 indexes the
     * table, and the offset is then subtracted from the character found there.
     */
    private static char[] sDecodeTable = {'H'};

    private LayoutInflater inflater;
    Context context;
    @BindView(R.id.ivCloseFrameView)
    FrameLayout ivClose;
    @BindView(R.id.popUpView)
    ConstraintLayout popUpView;
    private View parentView;
    /**
     * The window that is shown, dimmed and dismissed; the PopupWindow this class extends is
     * constructed by super(context) but nothing here ever shows it.
     */
    private PopupWindow mPopupWindow;

    public Popup(final Context context, View view) {
        super(context);
        this.context = context;
        this.parentView = view;
        // The caller's view is both the first content of this window and, in showAlwaysONSuggest,
        // the anchor passed to showAtLocation; the content is replaced before display. The width
        // fills the parent, the height wraps the content, and the final true makes the window
        // focusable.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // setElevation exists only from API 21, so older devices show the popup with no
            // shadow.
            mPopupWindow.setElevation(25);
        }
    }

    /**
     * Must run after the constructor, because it relies on inflater and mPopupWindow. Each call
     * inflates a fresh layout and rebinds the fields, so listeners always attach to the views
     * currently on screen.
     */
    public void showAlwaysONSuggest() {
        View popupView = inflater.inflate(R.layout.popup_suggest_alwayson_second, null);
        mPopupWindow.setContentView(popupView);
        // Binding must follow setContentView and come before the listeners below; until then
        // ivClose and popUpView are null.
        ButterKnife.bind(this, mPopupWindow.getContentView());
        // animation
        mPopupWindow.setAnimationStyle(R.style.SoftPopupAnimation);

        // Close button
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mPopupWindow.dismiss();
                // gtm
                TagManagerHelper.pushButtonTapEvent(GTM.Button.CBP_POP_UP_CLOSE, true, ScreenName.CARDS_CAROUSEL.getGaScreenName());
                /// ga
                String title = context.getString(R.string.always_on_two_title) + decodeString("\u0081").intern() + context.getString(R.string.alwayson_suggestion_close);
                AnalyticsEventsManager.sendButtonClickEvent(title, ScreenName.ALWAYS_ON_SUGGESTION_SECOND.getGaScreenName());
                int step = sBranchCounter + 27;
                sCallCounter = step % 128;
                if (step % 2 != 0) {}
            }
        });

        // A downward swipe on the popup body dismisses it without sending the close events that
        // the button sends.
        popUpView.setOnTouchListener(new OnSwipeTouchListener(context) {
            @Override
            public void onSwipeDown() {
                mPopupWindow.dismiss();
            }
        });

        // Showing must come before the dimming step, because the content's root view gets window
        // layout params only once it is attached to a window.
        mPopupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

        PopupWindow mPopupPopupWindow = mPopupWindow;

        // The isShowing guard keeps the LayoutParams cast and updateViewLayout from running on a
        // window that failed to attach.
        if (mPopupPopupWindow.isShowing()) {
            View container = mPopupPopupWindow.getContentView().getRootView();
            Context popupContext = mPopupPopupWindow.getContentView().getContext();

            WindowManager wm = (WindowManager) popupContext.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
            // FLAG_DIM_BEHIND with dimAmount 0.7 darkens everything under the popup window to 70
            // percent dimming; the change takes effect only through updateViewLayout on the window
            // manager.
            p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.7f;
            wm.updateViewLayout(container, p);
        }

        // The delay comes from an integer resource, so accessibility focus lands on the content
        // only after the show animation has had time to start.
        LayoutUtils.setFocusOnViewWithDelay(mPopupWindow.getContentView(), context.getResources().getInteger(R.integer.accessibility_focus_delay));

        AnalyticsEventsManager.sendScreenLoadEvent(ScreenName.ALWAYS_ON_SUGGESTION_SECOND.getGaScreenName());
    }

    /**
     * Updates the shared sCallCounter and sBranchCounter on every call, so calls from several
     * threads would interleave those updates.
     */
    private static String decodeString(String encoded) {
        int index = 0;
        int step = sCallCounter + 89;
        sBranchCounter = step % 128;
        if (step % 2 == 0) {}
        int toggle = sBranchCounter + 41;
        sCallCounter = toggle % 128;
        byte[] bytes;
        try {
            // Both branches choose ISO-8859-1, which maps each char up to U+00FF to exactly one
            // byte. The checked encoding exception is wrapped so that the method needs no throws
            // clause.
            bytes = toggle % 2 != 0 ? encoded.getBytes("ISO-8859-1") : encoded.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        char[] table = sDecodeTable;
        int offset = sDecodeOffset;
        // sReverseMode starts true and no code here changes it, so this loop is the path that
        // produces the result.
        if (sReverseMode) {
            int length = bytes.length;
            char[] chars = new char[length];
            int position = 0;
            while (true) {
                switch (position < length ? 1 : 0) {
                    case 0:
                        return new String(chars);
                    default:
                        // The output is built back to front: for a three-byte input, chars 0, 1
                        // and 2 come from bytes 2, 1 and 0. A signed byte ranges from -128 to 127,
                        // so adding 127 gives a table index from -1 to 254.
                        chars[position] = (char) (table[bytes[length - 1 - position] + 127] - offset);
                        position++;
                        continue;
                }
            }
        }
        if (sAltMode) {
            int length = ((Object[]) null).length;
            char[] chars = new char[length];
            int position = 0;
            while (true) {
                switch (position < length ? 0 : 1) {
                    case 0:
                        {
                            int branch = sBranchCounter + 49;
                            sCallCounter = branch % 128;
                            switch (branch % 2 != 0 ? 1 : 0) {
                                case 1:
                                    chars[position] = (char) (table[((char[]) null)[length * 1 >> position] >>> 127] % offset);
                                    position += 38;
                                    continue;
                                default:
                                    chars[position] = (char) (table[((char[]) null)[length - 1 - position] - 127] - offset);
                                    position++;
                                    continue;
                            }
                        }
                    default:
                        return new String(chars);
                }
            }
        }
        int length = ((Object[]) null).length;
        char[] chars = new char[length];
        while (true) {
            switch (index < length ? 23 : 75) {
                case 75:
                    {
                        String result = new String(chars);
                        return result;
                    }
                default:
                    {
                        int branch = sBranchCounter + 99;
                        sCallCounter = branch % 128;
                        if (branch % 2 != 0) {}
                        chars[index] = (char) (table[((int[]) null)[length - 1 - index] - 127] - offset);
                        index++;
                        continue;
                    }
            }
        }
    }

}
