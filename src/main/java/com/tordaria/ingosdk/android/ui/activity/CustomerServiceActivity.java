/*
 * Shows a customer service screen with two configurable rows, applying branding to the background
 * and logo. Each row's header, subheader and link come from build configuration. Configuration can
 * hide a row, and texts replace the layout defaults only when non-empty. A row's link becomes an
 * underlined tappable label only when link text is set and its type is phone, email or link. A tap
 * then dials, composes an email or opens the configured value. Otherwise the raw link value, if
 * any, is shown as plain text with no click handler.
 */
package com.tordaria.ingosdk.android.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.manager.IngoBranding;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.persistent.AppPrefs;
import com.tordaria.ingosdk.android.util.ColorUtils;

public class CustomerServiceActivity extends AbstractIngoActivity {

    /**
     * link types
     */
    private static final String PHONE = "phone";
    private static final String EMAIL = "email";
    private static final String LINK = "link";

    LinearLayout rootLayout;
    ImageView logoView;
    View rowOneView;
    View rowTwoView;
    TextView rowOneHeaderView;
    TextView rowOneSubheaderView;
    TextView rowOneLinkView;
    TextView rowTwoHeaderView;
    TextView rowTwoSubheaderView;
    TextView rowTwoLinkView;

    /**
     * Find view objects
     */
    @Override
    protected void gatherViews() {
        rootLayout = (LinearLayout) findViewById(R.id.activity_customer_service_root);
        logoView = (ImageView) findViewById(R.id.activity_customer_service_logo);
        rowOneView = findViewById(R.id.activity_customer_service_row_one);
        rowTwoView = findViewById(R.id.activity_customer_service_row_two);
        rowOneHeaderView = (TextView) findViewById(R.id.activity_customer_service_row_one_header);
        rowOneSubheaderView = (TextView) findViewById(R.id.activity_customer_service_row_one_subheader);
        rowOneLinkView = (TextView) findViewById(R.id.activity_customer_service_row_one_link);
        rowTwoHeaderView = (TextView) findViewById(R.id.activity_customer_service_row_two_header);
        rowTwoSubheaderView = (TextView) findViewById(R.id.activity_customer_service_row_two_subheader);
        rowTwoLinkView = (TextView) findViewById(R.id.activity_customer_service_row_two_link);
    }

    /**
     * Theme the activity with partner branding data
     */
    @Override
    protected void applyBranding() {
        // Applies branding in the same order as the check franking screen. The colour is set
        // first, then the background drawable by resource name with any exception logged. For the
        // logo, only Resources.NotFoundException is caught.
        super.applyBranding();
        IngoBranding ingoBranding = IngoBranding.getInstance();

        // set background color from branding data
        rootLayout.setBackgroundColor(ColorUtils.convertStringColorToInt(ingoBranding.getContentBackgroundColor()));

        // set background resource
        try {
            Drawable backgroundDrawable = getResources().getDrawable(getResources().getIdentifier(ingoBranding.getContentBackgroundImage(),
                    "drawable", getApplicationContext().getPackageName()));
            rootLayout.setBackgroundDrawable(backgroundDrawable);
        } catch (Exception e) {
            logger.error("Could not find partner background", e);
        }

        // set partner logo
        try {
            Drawable logoDrawable = getResources().getDrawable(getResources().getIdentifier(ingoBranding.getPartnerLogo(),
                    "drawable", getApplicationContext().getPackageName()));
            logoView.setImageDrawable(logoDrawable);
        } catch (Resources.NotFoundException e) {
            logger.error("Could not find partner logo", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);

        // set screen title
        String buildConfigsTitle = InstanceManager.getBuildConfigs().getOverrideString("SCREEN_TITLE_CUSTOMER_SERVICE");
        // Title precedence: a non-empty build config override, then the title saved in AppPrefs,
        // then the default string resource.
        if (buildConfigsTitle == null || TextUtils.isEmpty(buildConfigsTitle)) {
            buildConfigsTitle = AppPrefs.getInstance().getScreenTitle(this);
        }
        String title;
        // TextUtils.isEmpty is also true for null, so a null AppPrefs title falls back to the
        // default resource.
        title = TextUtils.isEmpty(buildConfigsTitle) ? getString(R.string.activity_customer_service_title) : buildConfigsTitle;
        setActionBarTitle(title);

        // hide views if necessary
        if (InstanceManager.getBuildConfigs().isCustomerServiceRowOneDisabled()) {
            // Hiding only sets GONE. The row's texts and click handler below are still configured.
            rowOneView.setVisibility(View.GONE);
        }

        if (InstanceManager.getBuildConfigs().isCustomerServiceRowTwoDisabled()) {
            rowTwoView.setVisibility(View.GONE);
        }

        // set customer service text
        if (!TextUtils.isEmpty(InstanceManager.getBuildConfigs().getCustomerServiceRowOneHeader())) {
            rowOneHeaderView.setText(InstanceManager.getBuildConfigs().getCustomerServiceRowOneHeader());
        }

        if (!TextUtils.isEmpty(InstanceManager.getBuildConfigs().getCustomerServiceRowOneSubheader())) {
            rowOneSubheaderView.setText(InstanceManager.getBuildConfigs().getCustomerServiceRowOneSubheader());
        }
        // A clickable link needs both non-empty link text and a valid type. For example, type
        // phone with text set gives an underlined label, while an unknown type such as fax falls
        // to the else branch and shows the raw link.
        if (!TextUtils.isEmpty(InstanceManager.getBuildConfigs().getCustomerServiceRowOneLinkText()) &&
                isValidLinkType(InstanceManager.getBuildConfigs().getCustomerServiceRowOneLinkType())) {
            // The text is wrapped in u tags and parsed by Html.fromHtml, so any markup inside the
            // configured text is interpreted too.
            rowOneLinkView.setText(Html.fromHtml("<u>" + InstanceManager
                    .getBuildConfigs().getCustomerServiceRowOneLinkText() + "</u>"));
            rowOneLinkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type and link are read from build configs again at tap time. Phone opens
                    // the dialer with a tel URI and email opens a SENDTO compose with a mailto
                    // URI. The remaining valid type, link, views the configured value parsed as a
                    // URI.
                    Intent in = null;

                    // determine if it should launch a dial, email, or website
                    if (PHONE.equals(InstanceManager.getBuildConfigs().getCustomerServiceRowOneLinkType())) {
                        in = new Intent(Intent.ACTION_DIAL);
                        in.setData(Uri.parse("tel: " + InstanceManager.getBuildConfigs().getCustomerServiceRowOneLink()));
                    } else if (EMAIL.equals(InstanceManager.getBuildConfigs().getCustomerServiceRowOneLinkType())) {
                        in = new Intent(Intent.ACTION_SENDTO);
                        in.setData(Uri.parse("mailto:" + InstanceManager.getBuildConfigs().getCustomerServiceRowOneLink()));
                    } else {
                        in = new Intent(Intent.ACTION_VIEW);
                        in.setData(Uri.parse(InstanceManager.getBuildConfigs().getCustomerServiceRowOneLink()));
                    }

                    // startActivity throws when no app can handle the intent. The exception is
                    // logged and the tap has no effect.
                    try {
                        startActivity(in);
                    } catch (Exception e) {
                        logger.error("No Activity To Handle Intent", e);
                    }
                }
            });
        } else {
            // Without a clickable link the raw link value is shown as plain text. If that value is
            // empty too, the layout's text stays.
            if (!TextUtils.isEmpty(InstanceManager.getBuildConfigs().getCustomerServiceRowOneLink())) {
                rowOneLinkView.setText(InstanceManager.getBuildConfigs().getCustomerServiceRowOneLink());
            }
        }

        // Row two follows the same rules as row one, using its own configuration values.
        if (!TextUtils.isEmpty(InstanceManager.getBuildConfigs().getCustomerServiceRowTwoHeader())) {
            rowTwoHeaderView.setText(InstanceManager.getBuildConfigs().getCustomerServiceRowTwoHeader());
        }

        if (!TextUtils.isEmpty(InstanceManager.getBuildConfigs().getCustomerServiceRowTwoSubheader())) {
            rowTwoSubheaderView.setText(InstanceManager.getBuildConfigs().getCustomerServiceRowTwoSubheader());
        }

        if (!TextUtils.isEmpty(InstanceManager.getBuildConfigs().getCustomerServiceRowTwoLinkText()) &&
                isValidLinkType(InstanceManager.getBuildConfigs().getCustomerServiceRowTwoLinkType())) {

            rowTwoLinkView.setText(Html.fromHtml("<u>" + InstanceManager
                    .getBuildConfigs().getCustomerServiceRowTwoLinkText() + "</u>"));
            rowTwoLinkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same dispatch as row one, reading the row two type and link at tap time.
                    Intent in = null;

                    // determine if it should launch a dial, email, or website
                    if (PHONE.equals(InstanceManager.getBuildConfigs().getCustomerServiceRowTwoLinkType())) {
                        in = new Intent(Intent.ACTION_DIAL);
                        in.setData(Uri.parse("tel: " + InstanceManager.getBuildConfigs().getCustomerServiceRowTwoLink()));
                    } else if (EMAIL.equals(InstanceManager.getBuildConfigs().getCustomerServiceRowTwoLinkType())) {
                        in = new Intent(Intent.ACTION_SENDTO);
                        in.setData(Uri.parse("mailto:" + InstanceManager.getBuildConfigs().getCustomerServiceRowTwoLink()));
                    } else {
                        in = new Intent(Intent.ACTION_VIEW);
                        in.setData(Uri.parse(InstanceManager.getBuildConfigs().getCustomerServiceRowTwoLink()));
                    }

                    try {
                        startActivity(in);
                    } catch (Exception e) {
                        logger.error("No Activity To Handle Intent", e);
                    }
                }
            });
        } else {
            if (!TextUtils.isEmpty(InstanceManager.getBuildConfigs().getCustomerServiceRowTwoLink())) {
                rowTwoLinkView.setText(InstanceManager.getBuildConfigs().getCustomerServiceRowTwoLink());
            }
        }
    }

    /**
     * Case-sensitive match against the three link types. Null or any other value returns false, so
     * Phone with a capital P is rejected.
     */
    public boolean isValidLinkType(String linkType) {
        return PHONE.equals(linkType) || EMAIL.equals(linkType) || LINK.equals(linkType);
    }
}
