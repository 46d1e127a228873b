/*
 * Turns HTML text into a TextView's content in which each anchor becomes a clickable span that
 * hands the anchor's href to a listener instead of acting on it itself. Both addClickableSpan
 * overloads funnel into addClickableSpanAndUpdateDrawstate, which parses the HTML, swaps every
 * URLSpan for a custom ClickableSpan (optionally colored), and sets the result on the view.
 */
package com.pelvinex.android.common.utils;

import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.R;

/**
 * A custom clickable link parser to handle plain, colored links. and any click listeners.
 */
public class HtmlAnchorUtil
{
    public interface IHtmlAnchor
    {
        public void onHyperLinkClicked(String link);
    }

    /**
     * The int is a string resource id resolved through the application context; the lookup runs
     * even when textView is null.
     */
    public static void addClickableSpan(TextView textView, int finalString, IHtmlAnchor listener)
    {
        String initialString = CommonModuleManager.getContext().getResources().getString(finalString);
        addClickableSpan(textView, initialString, listener);
    }

    /**
     * A null textView is ignored, and this path always colors links.
     */
    public static void addClickableSpan(TextView textView, String initialString, IHtmlAnchor listener)
    {
        if (textView != null)
        {
            addClickableSpanAndUpdateDrawstate(textView, initialString, listener, true);
        }
    }

    /**
     * Unlike the overloads above, textView is not null-checked here, and listener must be non-null
     * once a link is tapped.
     */
    public static void addClickableSpanAndUpdateDrawstate(final TextView textView, String initialString, final IHtmlAnchor listener, final boolean colorLinks)
    {
        CharSequence sequence;
        if (Utility.isVersionPostNougat())
        {
            // fromHtml(String) is deprecated from Nougat on; use the flag-based variant with the legacy mode.
            sequence = Html.fromHtml(initialString, Html.FROM_HTML_MODE_LEGACY);
        }
        else
        {
            sequence = Html.fromHtml(initialString);
        }
        final SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        // For example, "<a href='terms'>Terms</a>" yields one span covering "Terms" whose getURL()
        // returns "terms".
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (final URLSpan span : urls)
        {
            int start = strBuilder.getSpanStart(span);
            int end = strBuilder.getSpanEnd(span);
            final int linkColor = ContextCompat.getColor(CommonModuleManager.getContext(), R.color.default_hyperlink_color);
            ClickableSpan clickable = new ClickableSpan()
            {
                @Override
                public void onClick(View view)
                {
                    listener.onHyperLinkClicked(span.getURL());
                }

                @Override
                public void updateDrawState(TextPaint ds)
                {
                    if (colorLinks)
                    {
                        ds.setColor(linkColor);
                        ds.setUnderlineText(true);
                    }
                    else
                    {
                        // Without coloring, the default ClickableSpan drawing applies the theme's
                        // link color and underline.
                        super.updateDrawState(ds);
                    }
                }
            };

            strBuilder.setSpan(clickable, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (colorLinks)
            {
                strBuilder.setSpan(new ForegroundColorSpan(linkColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


            // Removing the original URLSpan leaves the custom span as the only clickable one on
            // that range, so taps reach the listener.
            strBuilder.removeSpan(span);
            // The movement method is needed for spans to receive taps; it is set only when the
            // text has at least one anchor.
            textView.setLinksClickable(true);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        textView.setText(strBuilder);
    }

    public static final String PRIVACY = "privacy";
    public static final String TERMS = "terms";
    public static final String DISCLOSURES = "license";
    public static final String ACCEPT_CARD_ALERTS = "accept_card_alerts";
    public static final String SUPPORTED_CARRIERS = "supported_carriers";

}
