/*
 * Builds the navigation drawer. onCreateView binds the views, fills in the user name and the logo
 * description, then builds the menu rows and the issuer app-link rows. Menu rows are filtered by
 * feature and card support; each click pushes a tag-manager tap event and forwards to the host
 * activity through NavDrawerItemClickListener. That listener is captured in onAttach and cleared
 * in onDetach. While the fragment is resumed, a local broadcast receiver rebuilds the app-link
 * rows whenever the issuer's linked apps change.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.alerts.NavMenuItems;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.rest.model.applinking.LinkedAppDetail;
import com.pelvinex.android.common.utils.AppLinkingHelper;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.secure.CharPairCipher;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Fragment used to display list of options in the navigation drawer.
 */
public class NavigationDrawerFragment extends BaseFragment {

    /**
     * The four keys are passed to CharPairCipher.decode by decryptString and are assigned only in
     * initCipherKeys.
     */
    private static char cipherKey0;
    private static char cipherKey1;
    private static char cipherKey2;
    private static char cipherKey3;

    static {
        // Runs once at class initialization, so the keys are set before any instance can call
        // decryptString. The key fields have no initializers of their own that could overwrite
        // these values afterwards.
        initCipherKeys();
    }

    private static final String TAG = NavigationDrawerFragment.class.getSimpleName();
    private static final int NAV_APP_LINKS_COLLAPSED_MAX_ITEMS = 3;

    /**
     * Re-read from the issuer config on every updateAppLinks call, so it always mirrors the latest
     * config rather than a cached copy.
     */
    private ArrayList<LinkedAppDetail> mAppLinks;

    /**
     * Filled in onCreate with every NavMenuItems constant, in ordinal order because EnumSet
     * iterates that way. The drawer rows therefore appear in the enum's declaration order, minus
     * any items filtered out.
     */
    private List<NavMenuItems> navMenuItemsList;
    /**
     * Set from the host context in onAttach and nulled in onDetach. Row click handlers call it
     * directly.
     */
    NavDrawerItemClickListener mCallBack;

    @BindString(R.string.ata_show_more)
    String strAtaShowMore;

    @BindString(R.string.ata_show_less)
    String strAtaShowLess;

    @BindView(R.id.ivLogo)
    ImageView ivLogo;

    @BindView(R.id.tvFullname)
    TextView tvFullname;

    @BindView(R.id.llNavMenuItems)
    LinearLayout llNavMenuItems;

    @BindView(R.id.llOtherIssuerApps)
    LinearLayout llOtherIssuerApps;

    @BindView(R.id.llAppLinksContainer)
    LinearLayout llAppLinksContainer;

    public NavigationDrawerFragment() {
        // required empty constructor
    }

    public static NavigationDrawerFragment newInstance() {
        final NavigationDrawerFragment fragment = new NavigationDrawerFragment();
        final Bundle args = new Bundle();
        // Attaches an empty Bundle, so getArguments() returns a non-null value for fragments
        // created here.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, which runs before onCreateView, so the list already exists when
        // updateNavMenuItems iterates it.
        navMenuItemsList = new ArrayList<>(EnumSet.allOf(NavMenuItems.class));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View navigationDrawerFragmentView = inflater.inflate(R.layout.nav_drawer_layout,
            container, false);
        // Binding must happen before any @BindView field is touched. The text setup and both
        // update methods below all rely on those fields.
        ButterKnife.bind(this, navigationDrawerFragmentView);
        // Initialize the text fields
        tvFullname.setText(userOwnedData.getUser() == null ? "" : userOwnedData.getUser()
            .getFullName());
        // The logo's accessibility description is the app name, then the decoded text, then the
        // logo string, joined without any added spacing.
        final StringBuilder logoContentDescription = new StringBuilder();
        logoContentDescription.append(getString(R.string.common_app_name));
        logoContentDescription.append(decryptString("\u5e0e\u8842").intern());
        logoContentDescription.append(getString(R.string.logo));
        ivLogo.setContentDescription(logoContentDescription.toString());

        // Both row sets are built each time the view is created. Afterwards only the app links are
        // rebuilt, by the broadcast receiver.
        updateNavMenuItems();
        updateAppLinks();

        return navigationDrawerFragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered only between onResume and onPause. An app-links update
        // broadcast while paused is missed, and the rows stay as built until the view is recreated
        // or another update arrives.
        LocalBroadcastManager.getInstance(activity).registerReceiver(mAppLinksReceiver,
            new IntentFilter("INTENT_ACTION_APP_LINKS_UPDATED"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver never outlives the resumed
        // state.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(mAppLinksReceiver);
    }

    /**
     * Any broadcast matching the filter triggers a full rebuild of the app-link rows; the intent's
     * extras are not read.
     */
    private BroadcastReceiver mAppLinksReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            Log.d(TAG, "onReceive: " + intent.getAction());
            updateAppLinks();
        }
    };

    /**
     * This method will setup the Navigation menu items.
     */
    private void updateNavMenuItems() {
        // There is nothing to build into without an activity to inflate from or a bound container,
        // for example before onCreateView has bound the views.
        if (!isFragmentAttachedToActivity() || llNavMenuItems == null) {
            return;
        }

        // Clears old rows first, so a repeated call replaces the rows instead of appending
        // duplicates.
        llNavMenuItems.removeAllViews();
        for (final NavMenuItems items : navMenuItemsList) {
            boolean validItem = true;
            // Locator is shown only when its feature is supported and the issuer config lists at
            // least one location type.
            if (AppFeatures.LOCATOR_SERVICE == items.getRelatedFeature()) {
                validItem = FeaturesUtil.isFeatureSupported(items.getRelatedFeature()) ?
                    Utility.checkIfListHasElements(appData.getIssuerConfig()
                        .getLocationTypes()) : false;
            } else if (AppFeatures.BALANCE_INQUIRY == items.getRelatedFeature()) {
                // Hidden by default. For example, with one credit card and one debit card, only
                // the debit card's PAN GUID is checked, and the row appears if that card supports
                // balance inquiry or transaction history.
                validItem = false;
                if (FeaturesUtil.isFeatureSupported(AppFeatures.BALANCE_INQUIRY)
                    && !appData.getIssuerConfig().isHideAccountLink()) {
                    List<String> debitFPANs = new ArrayList<String>();
                    for (PaymentInstrument card : userOwnedData.getCards()) {
                        if ((card.isDebitCard())) {
                            debitFPANs.add(card.getPanGuid());
                        }
                    }
                    // the item is shown if any debit card supports the feature or its history
                    for (String panGuid : debitFPANs) {
                        if (FeaturesUtil.isCardFeatureSupported(panGuid, items.getRelatedFeature())
                            || FeaturesUtil.isCardFeatureSupported(panGuid,
                            AppFeatures.TRANSACTION_HISTORY)) {
                            validItem = true;
                        }
                    }
                }
            } else if (AppFeatures.NFC_PAYMENTS == items.getRelatedFeature()) {
                // Items whose feature matches none of these branches keep validItem true and are
                // always shown.
                validItem = FeaturesUtil.isPaymentsSupported();
            } else if (AppFeatures.LOCATION_MATCH == items.getRelatedFeature()) {
                // Both checks must pass; an app that is not eligible hides the item without
                // consulting feature support.
                validItem = FeaturesUtil.isAppEligibleForFeature(items
                    .getRelatedFeature()) ? FeaturesUtil.isFeatureSupported(items
                    .getRelatedFeature()) :
                    false;
            } else if (AppFeatures.ALERT_NOTIFICATIONS == items.getRelatedFeature()) {
                validItem = FeaturesUtil.isFeatureSupported(items.getRelatedFeature());
            }

            if (!validItem) {
                continue;
            }
            final ViewGroup viewParent = llNavMenuItems;
            // Inflating with a null root drops the item layout's root layout params. addView then
            // gives the row the LinearLayout's default params.
            final View navigationItemLayout = LayoutInflater.from(getActivity()).inflate(
                R.layout.item_nav_drawer, null);
            final ImageView itemIcon = (ImageView) ButterKnife.findById(navigationItemLayout,
                R.id.ivItemIcon);
            final TextView itemLabel = (TextView) ButterKnife.findById(navigationItemLayout,
                R.id.tvItemLabel);
            itemIcon.setImageResource(items.getIconResource());
            itemLabel.setText(items.getStringResource());
            // Each row takes its view id from the enum constant, so ids are distinct as long as
            // the enum ids are.
            navigationItemLayout.setId(items.getId());
            navigationItemLayout.setContentDescription(getString(items.getStringResource()));
            navigationItemLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Every branch pushes a link-tap event tagged with the hamburger-menu screen
                    // before invoking the matching callback. Any constant without its own case
                    // reports CARDS and opens cards.
                    switch (items) {
                        case LOCATOR:
                            TagManagerHelper.pushLinkTapEvent(GTM.Link.LOCATOR,
                                ScreenName.HAMBURGER_MENU.getGaScreenName());
                            mCallBack.onLocatorItemClicked();
                            break;
                        case ACCOUNTS:
                            TagManagerHelper.pushLinkTapEvent(GTM.Link.ACCOUNTS,
                                ScreenName.HAMBURGER_MENU.getGaScreenName());
                            mCallBack.onAccountsItemClicked();
                            break;
                        case PAY_IN_STORE:
                            TagManagerHelper.pushLinkTapEvent(GTM.Link.PAY_IN_STORE,
                                ScreenName.HAMBURGER_MENU.getGaScreenName());
                            mCallBack.onPayInStoreItemClicked();
                            break;
                        case SETTINGS:
                            TagManagerHelper.pushLinkTapEvent(GTM.Link.SETTINGS,
                                ScreenName.HAMBURGER_MENU.getGaScreenName());
                            mCallBack.onSettingsItemClicked();
                            break;
                        case ABOUT_US:
                            TagManagerHelper.pushLinkTapEvent(GTM.Link.ABOUT_US,
                                ScreenName.HAMBURGER_MENU.getGaScreenName());
                            mCallBack.onAboutUsItemClicked();
                            break;
                        case HELP:
                            TagManagerHelper.pushLinkTapEvent(GTM.Link.HELP,
                                ScreenName.HAMBURGER_MENU.getGaScreenName());
                            mCallBack.onHelpItemClicked();
                            break;
                        case LEGAL:
                            TagManagerHelper.pushLinkTapEvent(GTM.Link.LEGAL,
                                ScreenName.HAMBURGER_MENU.getGaScreenName());
                            mCallBack.onLegalItemClicked();
                            break;
                        case SIGN_OUT:
                            TagManagerHelper.pushLinkTapEvent(GTM.Link.SIGN_OUT,
                                ScreenName.HAMBURGER_MENU.getGaScreenName());
                            mCallBack.onSignOutItemClicked();
                            break;
                        default:
                            TagManagerHelper.pushLinkTapEvent(GTM.Link.CARDS,
                                ScreenName.HAMBURGER_MENU.getGaScreenName());
                            mCallBack.onCardsItemClicked();
                            break;
                    }
                }
            });
            viewParent.addView(navigationItemLayout);
        }
    }

    private void updateAppLinks() {
        Log.d(TAG, ">updateAppLinks");
        // A null or empty list hides the whole container regardless of attachment. Rows are
        // rebuilt only when the fragment is attached.
        this.mAppLinks = appData.getIssuerConfig().getIssuerLinkedApps();
        if (!Utility.isListValid(mAppLinks)) {
            Log.d(TAG, "updateAppLinks: No app links present");
            llAppLinksContainer.setVisibility(View.GONE);
        } else if (isFragmentAttachedToActivity()) {
            llAppLinksContainer.setVisibility(View.VISIBLE);
            // Old app rows are removed before re-adding, so each receiver call yields exactly one
            // row per linked app.
            llOtherIssuerApps.removeAllViews();
            for (final LinkedAppDetail detail : mAppLinks) {
                llOtherIssuerApps.addView(createAppLinkView(detail));
            }
        }
    }

    /**
     * Reuses the menu row layout with the icon hidden. The label renders the app name as HTML,
     * while the content description uses the raw string.
     */
    private View createAppLinkView(final LinkedAppDetail detail) {
        final View navigationItemLayout = LayoutInflater.from(getActivity()).inflate(
            R.layout.item_nav_drawer, null);
        final ImageView itemIcon = (ImageView) ButterKnife.findById(navigationItemLayout,
            R.id.ivItemIcon);
        final TextView itemLabel = (TextView) ButterKnife.findById(navigationItemLayout,
            R.id.tvItemLabel);
        itemIcon.setVisibility(View.GONE);
        itemLabel.setText(Util.fromHtml(detail.getAppLinkName()));
        navigationItemLayout.setContentDescription(detail.getAppLinkName());
        navigationItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For ANDROID links, an installed package is launched directly, a missing one
                // triggers the store prompt, and an empty package id falls back to the web link.
                // WEB links open the web link. Other platforms, or empty links, make the click do
                // nothing.
                if (detail.getLinkPlatform() == LinkedAppDetail.LinkedAppType.ANDROID) {
                    String packageName = detail.getBundleAppId();
                    Log.d(TAG, "packageName: " + packageName);
                    if (!TextUtils.isEmpty(packageName)) {
                        if (AppLinkingHelper.checkIfAppIsInstalled(getContext(), packageName)) {
                            AppLinkingHelper.launchIssuerApp(getContext(), packageName);
                        } else {
                            showAppSwitchPrompt(packageName);
                        }
                    } else {
                        String webLink = detail.getAppLink();
                        Log.d(TAG, "webLink: " + webLink);
                        if (!TextUtils.isEmpty(webLink)) {
                            AppLinkingHelper.launchWebLink(getContext(), webLink);
                        }
                    }
                } else if (detail.getLinkPlatform() == LinkedAppDetail.LinkedAppType.WEB) {
                    String webLink = detail.getAppLink();
                    Log.d(TAG, "webLink: " + webLink);
                    if (!TextUtils.isEmpty(webLink)) {
                        AppLinkingHelper.launchWebLink(getContext(), webLink);
                    }
                }
            }
        });

        return navigationItemLayout;
    }

    /**
     * Fails fast with a message naming the required interface, so a host that does not implement
     * it is caught at attach time rather than on the first click.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallBack = (NavDrawerItemClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                + " must implement "
                + NavDrawerItemClickListener.class.getSimpleName());
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mCallBack != null) {
            mCallBack = null;
        }
    }

    private void showAppSwitchPrompt(final String packageName) {
        // The modal-load analytics event is sent when the dialog is built, just before it is
        // shown.
        final AlertDialog genericAlertDialog = GenericAlertDialogBuilder.
            getGenericAlertDialog(GenericAlertDialogBuilder.AlertDialogUsecase.APP_SWITCH_PROMPT,
                getActivity());
        AnalyticsEventsManager.sendModalLoadEvent(ModalName.APP_SWITCH_PROMPT.getValue());

        // AlertDialog.getButton returns null until the dialog has been created, so the listener is
        // wired in onShow. Replacing the button's click listener bypasses the dialog's automatic
        // dismissal, which is why onClick dismisses it explicitly.
        genericAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                final Button positiveButton = genericAlertDialog
                    .getButton(DialogInterface.BUTTON_POSITIVE);
                if (positiveButton != null) {
                    positiveButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            AnalyticsEventsManager
                                .sendButtonClickEvent(R.string.common_bt_ok, ModalName
                                    .APP_SWITCH_PROMPT.getValue());
                            // The dialog is dismissed before leaving for the store or web URL, so
                            // it is not left showing on return.
                            genericAlertDialog.dismiss();
                            AppLinkingHelper.
                                launchPlayStoreOrWebUrl(getContext(), packageName);
                        }
                    });
                }
            }
        });
        genericAlertDialog.show();
    }

    private static String decryptString(String encrypted) {
        // Input is consumed two chars at a time, and each pair is decoded in place with the four
        // static keys.
        char[] source = encrypted.toCharArray();
        char[] decoded = new char[source.length];
        char[] pair = new char[2];
        for (int index = 0; index < source.length; index += 2) {
            pair[0] = source[index];
            pair[1] = source[index + 1];
            CharPairCipher.decode(pair, cipherKey0, cipherKey1, cipherKey2, cipherKey3);
            decoded[index] = pair[0];
            decoded[index + 1] = pair[1];
        }
        // the first decoded char holds the length of the text that follows
        return new String(decoded, 1, decoded[0]);
    }

    /**
     * Package-private and idempotent: calling it again reassigns the same four values.
     */
    static void initCipherKeys() {
        cipherKey0 = '\u77d5';
        cipherKey2 = '\u2575';
        cipherKey3 = '\u17d5';
        cipherKey1 = '\ua766';
    }

    /**
     * This interface should be implemented by the parent activity to handle
     * action for nav menu items
     */
    public interface NavDrawerItemClickListener {
        /**
         * Also the fallback target for any menu item without its own case in the click switch.
         */
        void onCardsItemClicked();

        void onAccountsItemClicked();

        void onLocatorItemClicked();

        void onPayInStoreItemClicked();

        void onSettingsItemClicked();

        void onAboutUsItemClicked();

        void onHelpItemClicked();

        void onLegalItemClicked();

        /**
         * Called only after the sign-out tap event has been pushed.
         */
        void onSignOutItemClicked();
    }
}
