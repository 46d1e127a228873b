/*
 * Shows the alert subscriptions of one card, either as a compact card-view block or as a full list
 * screen, and asks non-prepaid cardholders to accept alert terms. newInstance stores the card
 * identifier and the view mode, and onCreate reads them back and injects the view model.
 * onCreateView picks the layout and binds the views, and each onResume with a card identifier
 * clears the rows, loads alerts and registers a broadcast receiver that reloads until onPause.
 * handleAlertsResponse turns a fetch result into rows, a message, an error modal or the one-time
 * terms dialog. Row taps, dialog links and menu updates go to the host activity through
 * AlertsListFragmentEventListener.
 */
package com.pelvinex.android.vdca.alerts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.gtm.builders.LinkTapBuilder;
import com.pelvinex.android.common.rest.model.alerts.AlertType;
import com.pelvinex.android.common.rest.model.alerts.AlertsPreference;
import com.pelvinex.android.common.rest.model.alerts.PrepaidAlertType;
import com.pelvinex.android.common.rest.model.alerts.ServiceOffering;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.common.rest.model.termsConditions.LegalInformationData;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.common.utils.HtmlAnchorUtil;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.dependencyinjection.component.VdcaComponent;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.alerts.viewmodel.AlertsListViewModel;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment;
import com.pelvinex.android.vmcp.rest.controller.CardStatusManager;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.secure.LiteralCipher;

import java.util.List;

import javax.inject.Inject;

import app.bindings.AlertsListResultObserver;

public class AlertsListFragment extends BaseFragment {
    private static final String KEY_IS_CARD_VIEW = "KEY_IS_CARD_VIEW";
    /**
     * Filled once by initKeyTable and only ever cloned by decryptLiteral, never changed in place.
     */
    private static int[] keyTable;
    static int flagIndex;
    static int flagCounter;
    private static final String TAG = AlertsListFragment.class.getSimpleName();
    @BindView(R.id.alertsSection)
    LinearLayout alertsSection;
    /**
     * Inline terms row, hidden when the user agrees and shown again when the terms dialog is
     * cancelled.
     */
    @BindView(R.id.llAlertsTerms)
    LinearLayout llAlertsTerms;
    @BindView(R.id.tvAlertsError)
    TextView tvAlertsError;
    private Context mContext;
    /**
     * Card identifier from the KEY_PAN_GUID argument. It keys the feature check, the fetch and the
     * stored-alerts lookup, and when it is null onResume hides the section instead of loading.
     */
    String panGuid;
    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;
    /**
     * Its existing text is parsed again for links when the dialog is cancelled, so the string it
     * is inflated with must hold the accept_card_alerts anchor for the dialog to reopen.
     */
    @BindView(R.id.tvAlertsTerms)
    TextView tvAlertsTerms;
    @BindView(R.id.tvAlertsListTitle)
    TextView tvAlertsListTitle;

    @BindString(R.string.and)
    String strAnd;
    @BindString(R.string.tc_nonprepaid_accept)
    String strTcNonprepaidAccept;
    @BindString(R.string.customer_support)
    String strCustomerSupport;
    @BindString(R.string.non_prepaid_issuer_agreement_text)
    String strIssuerAgreementTxt;
    @BindString(R.string.common_bt_on)
    String strCommonBtOn;
    @BindString(R.string.common_bt_off)
    String strCommonBtOff;
    @BindString(R.string.alerts_empty_list)
    String strAlertsEmptyList;
    @BindString(R.string.alerts_not_configured)
    String strAlertsNotConfigured;
    @BindString(R.string.terms_review)
    String strTermsReview;

    /**
     * Pixel size used as padding on all four sides of the terms dialog text.
     */
    @BindDimen(R.dimen.twenty_four_dp)
    int textviewMargin;
    private String mTermsGuid;
    /**
     * The true default is overwritten in onCreate; a missing argument reads as false from
     * Bundle.getBoolean. The flag picks the layout and the title visibility, decides whether fetch
     * errors show a modal, and gates the prepaid contacts info.
     */
    private boolean isCardView = true;

    /**
     * Injected in onCreate, so it exists before onResume starts the first load.
     */
    @Inject
    public AlertsListViewModel alertsListViewModel;

    /**
     * Set only by renderAlerts for prepaid results in list view, so other renders keep the last
     * value, true at first. When false, a row tap still logs its analytics event but does not
     * reach the host.
     */
    boolean isEnabled = true;
    /**
     * Host activity, cast in onAttach and cleared in onDetach.
     */
    AlertsListFragmentEventListener mCallBack;
    /**
     * Per-instance guard so reloads do not reopen the terms dialog. It is set after the first
     * non-prepaid result even when no contact needed to accept, and a recreated fragment starts
     * with it false again.
     */
    private boolean nonPrepaidDialogShown = false;

    /**
     * The host activity must implement this; onAttach fails with a ClassCastException otherwise.
     */
    public interface AlertsListFragmentEventListener {
        void onAlertSelected(String panGUID, ServiceOffering serviceOffering);

        void updateOptionsMenu();

        void onLinkClickedAlertsDialog(LegalInformationData.LegalType contentType);

        void showPrepaidContactsInfo();
    }

    /**
     * Registered in onResume for local broadcasts with action "code" and unregistered in onPause,
     * so it only reloads while the fragment is resumed. It clears the old rows first so the reload
     * does not append duplicates.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int i = flagCounter + 69;
            flagIndex = i % 128;
            if (i % 2 != 0) {
            }
            alertsSection.removeAllViews();
            pbLoader.setVisibility(View.VISIBLE);
            loadAlerts(panGuid);
            int i2 = flagIndex + 55;
            flagCounter = i2 % 128;
            if (i2 % 2 == 0) {
                try {
                    ((Object) null).hashCode();
                } catch (Throwable th) {
                    throw th;
                }
            }
        }
    };

    static {
        flagIndex = 0;
        flagCounter = 1;
        // Fills keyTable when the class loads, before any decryptLiteral call can need it.
        initKeyTable();
        int i = flagCounter + 105;
        flagIndex = i % 128;
        if (i % 2 != 0) {
        }
    }

    /**
     * Static handler for a getAlerts result with the fragment passed in. An exception always shows
     * the section; in list view it hides the loader and shows a fatal modal when an activity
     * exists, while in card view it falls through to the empty-list message. Data goes to the
     * prepaid or non-prepaid path, and no data with no exception also ends in the empty-list
     * message.
     */
    public static void handleAlertsResponse(AlertsListFragment self, Resource<AlertsPreference> resource) {
        int flagIndex1;
        if (resource.exception != null) {
            self.alertsSection.setVisibility(View.VISIBLE);
            if (!self.isCardView) {
                self.pbLoader.setVisibility(View.GONE);
                if (self.getActivity() == null) {
                    return;
                }
                flagIndex1 = flagCounter + 3;
                flagIndex = flagIndex1 % 128;
                if (flagIndex1 % 2 != 0) {
                    APIErrorHandler.showFatalModal(self.getActivity(), resource.exception.getLocalizedMessage(), false);
                } else {
                    APIErrorHandler.showFatalModal(self.getActivity(), resource.exception.getLocalizedMessage(), false);
                }
                return;
            }
        } else {
            AlertsPreference result = resource.data;
            // Stops here once the fragment is detached, so no view, string or callback is touched
            // for a late result.
            if (!self.isFragmentAttachedToActivity()) {
                return;
            }
            if (result != null) {
                self.alertsSection.setVisibility(View.VISIBLE);
                // Prepaid results refresh the host's options menu. They render only when
                // CardStatusManager reports the card eligible; otherwise the not-configured text
                // replaces the list and the loader is hidden.
                if (result.isPrepaidCategory()) {
                    self.mCallBack.updateOptionsMenu();
                    if (CardStatusManager.isCardEligibleForAlerts(self.panGuid)) {
                        flagIndex1 = flagIndex + 71;
                        flagCounter = flagIndex1 % 128;
                        if (flagIndex1 % 2 == 0) {
                        }
                        self.renderAlerts(result);
                    } else {
                        self.tvAlertsError.setText(self.strAlertsNotConfigured);
                        self.tvAlertsError.setVisibility(View.VISIBLE);
                        self.pbLoader.setVisibility(View.GONE);
                        flagIndex1 = flagIndex + 15;
                        flagCounter = flagIndex1 % 128;
                        if (flagIndex1 % 2 == 0) {
                            return;
                        }
                    }
                    return;
                }
                // Non-prepaid results always render. The first one per instance may then open the
                // terms dialog for contacts who have not yet accepted.
                self.renderAlerts(result);
                if (!self.nonPrepaidDialogShown) {
                    List<Contact> contactsToAcceptTerms = result.getTermsNotAcceptedContacts();
                    if (Utility.isListValid(contactsToAcceptTerms)) {
                        self.showNonPrepaidTermsDialog(result, contactsToAcceptTerms);
                    }
                    self.nonPrepaidDialogShown = true;
                }
                return;
            }
        }
        // Reached for a card-view error or for a result with neither data nor exception; both show
        // the empty-list text.
        if (self.isFragmentAttachedToActivity()) {
            flagIndex1 = flagCounter + 125;
            flagIndex = flagIndex1 % 128;
            if (flagIndex1 % 2 == 0) {
                self.tvAlertsError.setText(self.strAlertsEmptyList);
                self.tvAlertsError.setVisibility(View.VISIBLE);
                self.pbLoader.setVisibility(View.GONE);
            } else {
                self.tvAlertsError.setText(self.strAlertsEmptyList);
                self.tvAlertsError.setVisibility(View.VISIBLE);
                self.pbLoader.setVisibility(103);
            }
        }
    }

    /**
     * Inflates the card-view container or the full list layout according to isCardView, then binds
     * the annotated fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId;
        if (this.isCardView) {
            int flagIndex1 = flagIndex + 107;
            flagCounter = flagIndex1 % 128;
            if (flagIndex1 % 2 == 0) {
                layoutId = R.layout.fragment_alerts_list_cardview_container;
                try {
                    ((Object) null).hashCode();
                } catch (Throwable th) {
                    throw th;
                }
            } else {
                layoutId = R.layout.fragment_alerts_list_cardview_container;
            }
        } else {
            layoutId = R.layout.fragment_alerts;
        }
        View contentView = inflater.inflate(layoutId, container, false);
        // Kept for later inflating of rows and separators, and for the notification and colour
        // lookups in renderAlerts.
        this.mContext = inflater.getContext();
        ButterKnife.bind(this, contentView);
        TextView textView = this.tvAlertsListTitle;
        int titleVisibility;
        // The title shows only in card view.
        if (!this.isCardView) {
            titleVisibility = View.GONE;
            int i3 = flagIndex + 79;
            flagCounter = i3 % 128;
            if (i3 % 2 != 0) {
            }
        } else {
            titleVisibility = View.VISIBLE;
        }
        textView.setVisibility(titleVisibility);
        return contentView;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        int flagIndex1 = flagIndex + 53;
        flagCounter = flagIndex1 % 128;
        if (flagIndex1 % 2 == 0) {
            super.onViewStateRestored(savedInstanceState);
        } else {
            super.onViewStateRestored(savedInstanceState);
        }
        int i5 = flagIndex + 109;
        flagCounter = i5 % 128;
        if (i5 % 2 == 0) {
        }
    }

    /**
     * Reads the arguments written by newInstance, so a fragment built without arguments fails here
     * on a null Bundle. Injection happens after super.onCreate so the view model is ready before
     * the first load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        int flagIndex1 = flagIndex + 1;
        flagCounter = flagIndex1 % 128;
        if (flagIndex1 % 2 == 0) {
        }
        super.onCreate(savedInstanceState);
        this.panGuid = getArguments().getString("KEY_PAN_GUID");
        this.isCardView = getArguments().getBoolean("KEY_IS_CARD_VIEW");
        getComponent(VdcaComponent.class).inject(this);
    }

    /**
     * Reloads on each resume, so returning from an alert detail screen shows fresh state. The rows
     * are cleared before loading so they are not appended twice.
     */
    @Override
    public void onResume() {
        int flagIndex1 = flagIndex + 11;
        flagCounter = flagIndex1 % 128;
        if (flagIndex1 % 2 != 0) {
            super.onResume();
            if (this.panGuid != null) {
                this.alertsSection.removeAllViews();
                this.pbLoader.setVisibility(View.VISIBLE);
                loadAlerts(this.panGuid);
            } else {
                this.alertsSection.setVisibility(View.GONE);
            }
        } else {
            super.onResume();
            String str = this.panGuid;
            try {
                ((Object) null).hashCode();
            } catch (Throwable th) {
                throw th;
            }
            if (str != null) {
                this.alertsSection.removeAllViews();
                this.pbLoader.setVisibility(View.VISIBLE);
                loadAlerts(this.panGuid);
            } else {
                this.alertsSection.setVisibility(View.GONE);
            }
        }
        // Pairs with unregisterReceiver in onPause; a broadcast only triggers a reload if its
        // action equals "code".
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("code"));
        int i4 = flagCounter + 89;
        flagIndex = i4 % 128;
        if (i4 % 2 == 0) {
        }
    }

    @Override
    public void onPause() {
        int flagIndex1 = flagIndex + 35;
        flagCounter = flagIndex1 % 128;
        if (flagIndex1 % 2 == 0) {
        }
        super.onPause();
        // Unregistering here stops background broadcasts from touching views while the fragment is
        // not resumed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.receiver);
        int i2 = flagIndex + 109;
        flagCounter = i2 % 128;
        if (i2 % 2 == 0) {
        }
    }

    /**
     * Stores the card identifier and the view mode in the arguments, which Android keeps across
     * fragment recreation. onCreate reads them back under the same two keys.
     */
    public static AlertsListFragment newInstance(String panGuid, boolean isCardView) {
        AlertsListFragment alertsListFragment = new AlertsListFragment();
        Bundle args = new Bundle();
        args.putString("KEY_PAN_GUID", panGuid);
        args.putBoolean("KEY_IS_CARD_VIEW", isCardView);
        alertsListFragment.setArguments(args);
        int i = flagIndex + 91;
        flagCounter = i % 128;
        if (i % 2 == 0) {
        }
        return alertsListFragment;
    }

    /**
     * Fetches only when the card supports ALERT_NOTIFICATIONS. The observer is bound to this
     * fragment's lifecycle. Otherwise the not-configured text is shown in place of the list.
     */
    private void loadAlerts(String panGUID) {
        int i = flagCounter + 23;
        flagIndex = i % 128;
        if (i % 2 != 0) {
        }
        if (FeaturesUtil.isCardFeatureSupported(panGUID, AppFeatures.ALERT_NOTIFICATIONS)) {
            this.alertsListViewModel.getAlerts(panGUID).observe(this, new AlertsListResultObserver(this));
        } else {
            int i3 = flagIndex + 103;
            flagCounter = i3 % 128;
            if (i3 % 2 != 0) {
                this.tvAlertsError.setText(this.strAlertsNotConfigured);
                this.tvAlertsError.setVisibility(View.VISIBLE);
                this.pbLoader.setVisibility(View.GONE);
            } else {
                this.tvAlertsError.setText(this.strAlertsNotConfigured);
                this.tvAlertsError.setVisibility(View.VISIBLE);
                this.pbLoader.setVisibility(85);
            }
        }
    }

    /**
     * Builds the terms message from the pending contacts joined with strAnd and logs a modal-load
     * analytics event. It then shows the message in a dialog whose text carries the terms and
     * privacy links. Agreeing hands the contacts to AcceptTermsListener. Cancelling shows the
     * inline terms row, whose accept_card_alerts link reopens this dialog with the same preference
     * and contacts.
     */
    private void showNonPrepaidTermsDialog(AlertsPreference alertsPreference, List<Contact> contacts) {
        String tcAcceptTxt = (this.alertsListViewModel.getContactsString(contacts, this.strAnd));
        AnalyticsEventsManager.sendModalLoadEvent(ModalName.NON_PREPAID_ALERT_TNC.getValue());
        // The format string takes three arguments in this order: the joined contact names, the
        // customer-support text and the bolded issuer-agreement text.
        String strMessage = String.format(this.strTcNonprepaidAccept, tcAcceptTxt, this.strCustomerSupport, Util.getBoldString(this.strIssuerAgreementTxt));
        TextView tv = new TextView(getActivity());
        // Only anchors typed "terms" or "privacy" reach the host; any other anchor type is
        // ignored.
        HtmlAnchorUtil.addClickableSpanAndUpdateDrawstate(tv, strMessage, new HtmlAnchorUtil.IHtmlAnchor() {
            @Override
            public void onHyperLinkClicked(String type) {
                if (TextUtils.equals("terms", type)) {
                    int i = flagIndex + 21;
                    flagCounter = i % 128;
                    int i2 = flagIndex + 63;
                    flagCounter = i2 % 128;
                    AlertsListFragment.this.mCallBack.onLinkClickedAlertsDialog(LegalInformationData.LegalType.TERMS_CONDITIONS);
                } else if (TextUtils.equals("privacy", type)) {
                    int i = flagIndex + 21;
                    flagCounter = i % 128;
                    int i2 = flagIndex + 63;
                    flagCounter = i2 % 128;
                    AlertsListFragment.this.mCallBack.onLinkClickedAlertsDialog(LegalInformationData.LegalType.PRIVACY_POLICY);
                }
            }
        }, true);
        tv.setPadding(this.textviewMargin, this.textviewMargin, this.textviewMargin, this.textviewMargin);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(R.string.tc_nonprepaid_mobile_title).setPositiveButton(R.string.common_bt_i_agree, new AcceptTermsListener(this, contacts)).setNegativeButton(R.string.common_bt_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The inline row stays visible until the user agrees, since only
                // AcceptTermsListener hides it again.
                AlertsListFragment.this.llAlertsTerms.setVisibility(View.VISIBLE);
                // Lets the user reopen the terms dialog from the inline link
                HtmlAnchorUtil.addClickableSpanAndUpdateDrawstate(AlertsListFragment.this.tvAlertsTerms, AlertsListFragment.this.tvAlertsTerms.getText().toString(), new HtmlAnchorUtil.IHtmlAnchor() {
                    @Override
                    public void onHyperLinkClicked(String type) {
                        if (TextUtils.equals("accept_card_alerts", type)) {
                            int i = flagIndex + 45;
                            flagCounter = i % 128;
                            if (i % 2 == 0) {
                                AlertsListFragment.this.showNonPrepaidTermsDialog(alertsPreference, contacts);
                            } else {
                                AlertsListFragment.this.showNonPrepaidTermsDialog(alertsPreference, contacts);
                            }
                            int i2 = flagIndex + 27;
                            flagCounter = i2 % 128;
                        }
                    }
                }, true);
                int i = flagCounter + 71;
                flagIndex = i % 128;
                if (i % 2 != 0) {
                }
            }
        });
        // The TextView holding the message and links is the dialog body, so the dialog has no
        // setMessage text.
        builder.setView(tv).create().show();
        int i = flagIndex + 65;
        flagCounter = i % 128;
        if (i % 2 == 0) {
        }
    }

    /**
     * Handles one contact's accept-terms result. With isAccepted true, which is what
     * onLastContactAccepted passes, a success clears stored alerts and reloads, and a failure
     * hides the loader and shows the section again. With false, a success does nothing. Any
     * failure shows a fatal modal with the exception message.
     */
    public void handleAcceptTermsResponse(Resource<JsonElement> response, boolean isAccepted) {
        int flagIndex1 = flagIndex + 85;
        flagCounter = flagIndex1 % 128;
        if (flagIndex1 % 2 == 0) {
        }
        if (response.status == Resource.Status.SUCCESS) {
            if (isAccepted) {
                this.userOwnedData.clearAlerts();
                loadAlerts(this.panGuid);
            }
        } else {
            if (isAccepted) {
                this.pbLoader.setVisibility(View.GONE);
                this.alertsSection.setVisibility(View.VISIBLE);
            }
            APIErrorHandler.showFatalModal(getActivity(), response.exception.getLocalizedMessage(), false);
            int i4 = flagCounter + 83;
            flagIndex = i4 % 128;
            if (i4 % 2 != 0) {
            }
        }
    }

    /**
     * Rebuilds the list from one result. Prepaid offerings are taken as given and then sorted by
     * PrepaidAlertType; non-prepaid ones come from getSortedServiceOfferings. Each offering adds a
     * row and a separator, and an invalid list shows the error text instead. In list view, prepaid
     * results also show the title, ask the host for contacts info and dim the section when no
     * valid contact exists.
     */
    private void renderAlerts(AlertsPreference alertsResponse) {
        boolean isPrepaid = alertsResponse.isPrepaidCategory();
        List<ServiceOffering> alerts = isPrepaid ? alertsResponse.getServiceOfferings() : alertsResponse.getSortedServiceOfferings();
        this.pbLoader.setVisibility(View.GONE);
        // Cleared before adding so that a repeated render replaces the rows instead of appending
        // to them.
        this.alertsSection.removeAllViews();
        if (Utility.isListValid(alerts)) {
            int i = flagIndex + 47;
            flagCounter = i % 128;
            if (i % 2 == 0) {
                this.tvAlertsError.setVisibility(54);
            } else {
                this.tvAlertsError.setVisibility(View.GONE);
            }
            if (isPrepaid) {
                int i2 = flagIndex + 9;
                flagCounter = i2 % 128;
                if (i2 % 2 == 0) {
                    alerts = PrepaidAlertType.getSortedAlerts(alerts);
                    try {
                        ((Object) null).hashCode();
                    } catch (Throwable th) {
                        throw th;
                    }
                } else {
                    alerts = PrepaidAlertType.getSortedAlerts(alerts);
                }
            }
            for (final ServiceOffering serviceOffering : alerts) {
                ViewGroup viewGroup = this.alertsSection;
                // Looked up once per offering but read only on the prepaid path, where the
                // subscribed state comes from it.
                AlertsPreference storedAlerts = this.userOwnedData.getAlerts(this.panGuid);
                String alertName = null;
                final boolean isSelected;
                int soleDeviceContact;
                String onOrOff;
                View.OnClickListener fragmentListener;
                int imageResourceId;
                View alertView = LayoutInflater.from(this.mContext).inflate(R.layout.list_item_alerts, null);
                TextView txAlertName = (TextView) alertView.findViewById(R.id.tvTransactionAlerts);
                TextView txtAlertStatus = (TextView) alertView.findViewById(R.id.tvTransactionAlertsStatus);
                // The name comes from the enum's string resource when the offering maps to a known
                // type, and otherwise from the server's offering description.
                if (isPrepaid) {
                    PrepaidAlertType prepaidAlert = serviceOffering.getPrepaidAlertType();
                    if (prepaidAlert != null) {
                        alertName = getString(prepaidAlert.getTitleResource());
                    } else {
                        alertName = serviceOffering.getOfferingDescription();
                    }
                } else {
                    AlertType alert = serviceOffering.getAlertType();
                    if (alert != null) {
                        alertName = getString(alert.getOfferingNameResource());
                    } else {
                        alertName = serviceOffering.getOfferingDescription();
                    }
                }
                txAlertName.setText(alertName);
                // Prepaid state is read from the stored alerts for this card, while non-prepaid
                // state comes from the offering itself.
                if (isPrepaid) {
                    isSelected = storedAlerts.isPrepaidAlertSubscribed(serviceOffering);
                } else {
                    int i5 = flagIndex + 15;
                    flagCounter = i5 % 128;
                    if (i5 % 2 == 0) {
                    }
                    isSelected = serviceOffering.isSelected();
                }
                // For an unselected offering the status text and colour keep their inflated
                // values; onOrOff stays off and is used only in the content description.
                int color = R.color.default_label_text_color;
                onOrOff = this.strCommonBtOff;
                if (isSelected) {
                    onOrOff = this.strCommonBtOn;
                    // Example: a single contact that is this device's user, with system
                    // notifications disabled, shows off in the default colour. With two contacts
                    // the row shows on whatever the notification settings are.
                    if (serviceOffering.getContactOfferings().size() == 1) {
                        int i7 = flagCounter + 95;
                        flagIndex = i7 % 128;
                        if (i7 % 2 != 0) {
                        }
                        if (serviceOffering.isContactSelected(this.userSessionData.getAppDeviceUserID())) {
                            soleDeviceContact = 1;
                        } else {
                            soleDeviceContact = 0;
                        }
                    } else {
                        soleDeviceContact = 0;
                    }
                    // A sole contact on this device also depends on system notification settings
                    if (soleDeviceContact != 0) {
                        if (NotificationManagerCompat.from(this.mContext).areNotificationsEnabled()) {
                            onOrOff = this.strCommonBtOn;
                        } else {
                            onOrOff = this.strCommonBtOff;
                        }
                    }
                    txtAlertStatus.setText(onOrOff);
                    Context context = this.mContext;
                    if (onOrOff.equals(this.strCommonBtOn)) {
                        int i8 = flagIndex + 59;
                        flagCounter = i8 % 128;
                        if (i8 % 2 == 0) {
                        }
                        color = R.color.alert_state_on_color;
                    } else {
                        color = R.color.default_label_text_color;
                    }
                    txtAlertStatus.setTextColor(ContextCompat.getColor(context, color));
                }
                // Shared by the row, the name and the status views. The logged label is built from
                // the name and isSelected, so a row shown off because notifications are disabled
                // still logs the on word. The host is called only while isEnabled is true.
                fragmentListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String alertName = GTM.AlertLinkDesc.getLabel(serviceOffering.getOfferingCode());
                        String state;
                        if (isSelected) {
                            int i = flagIndex + 89;
                            flagCounter = i % 128;
                            if (i % 2 == 0) {
                            }
                            state = AlertsListFragment.this.strCommonBtOn;
                            int i1 = flagCounter + 27;
                            flagIndex = i1 % 128;
                        } else {
                            state = AlertsListFragment.this.strCommonBtOff;
                        }
                        String status = alertName + ": " + state;
                        TagManagerHelper.pushEvent(LinkTapBuilder.create().link(status, alertName).screen(ScreenName.ALERTS.getGaScreenName()).build());
                        int i2 = flagCounter + 87;
                        flagIndex = i2 % 128;
                        if (!AlertsListFragment.this.isEnabled) {
                            return;
                        }
                        AlertsListFragment.this.mCallBack.onAlertSelected(AlertsListFragment.this.panGuid, serviceOffering);
                        int flagIndex1 = flagIndex + 107;
                        flagCounter = flagIndex1 % 128;
                        if (flagIndex1 % 2 == 0) {
                        }
                    }
                };
                alertView.setOnClickListener(fragmentListener);
                // Picks a view id from the alert type and falls back to the prepaid type; it
                // becomes the name view's id, and stays 0 when neither type matches.
                AlertType alertTypeBalThresh = serviceOffering.getAlertType();
                if (alertTypeBalThresh != null) {
                    int flagIndex1 = flagIndex + 125;
                    flagCounter = flagIndex1 % 128;
                    if (flagIndex1 % 2 == 0) {
                    }
                    switch (alertTypeBalThresh) {
                        case TRANSACTION_THRESHOLD:
                            imageResourceId = R.id.alert_transaction_amount;
                            break;
                        case CARD_NOT_PRESENT:
                            imageResourceId = R.id.alert_card_not_present;
                            break;
                        case INTERNATIONAL_TRANSACTION:
                            imageResourceId = R.id.alert_international_transaction;
                            break;
                        case DECLINE:
                            imageResourceId = R.id.alert_decline;
                            break;
                        case GASOLINE:
                            imageResourceId = R.id.alert_gas_station;
                            break;
                        case ATM_WITHDRAWAL:
                            imageResourceId = R.id.alert_atm_withdrawal;
                            break;
                        case LOW_BALANCE_AMOUNT:
                            imageResourceId = R.id.alert_low_balance_amount;
                            break;
                        default:
                            imageResourceId = 0;
                            break;
                    }
                } else {
                    imageResourceId = 0;
                    PrepaidAlertType prepaidAlertType = serviceOffering.getPrepaidAlertType();
                    if (prepaidAlertType != null) {
                        switch (prepaidAlertType) {
                            case APPROVED_PENDING_TRANSACTIONS:
                                imageResourceId = R.id.prepaid_alert_approved_pending_transactions;
                                break;
                            case CHANGE_OF_CARD_STATUS:
                                imageResourceId = R.id.prepaid_alert_change_of_card_status;
                                break;
                            case DAILY_BALANCE:
                                imageResourceId = R.id.prepaid_alert_daily_balance;
                                break;
                            case DECLINED_TRANSACTIONS:
                                imageResourceId = R.id.prepaid_alert_declined_transactions;
                                break;
                            case FUNDS_TRANSFER_REQUESTED:
                                imageResourceId = R.id.prepaid_alert_funds_transfer_requested;
                                break;
                            case LOW_BALANCE:
                                imageResourceId = R.id.prepaid_alert_low_balance;
                                break;
                            case PENDING_DEPOSIT:
                                imageResourceId = R.id.prepaid_alert_pending_deposit;
                                break;
                            case PROFILE_DATA_UPDATED:
                                imageResourceId = R.id.prepaid_alert_profile_data_updated;
                                break;
                            case VALUE_LOAD:
                                imageResourceId = R.id.prepaid_alert_value_load;
                                break;
                            case UNUSUAL_CARD_ACTIVITY:
                                imageResourceId = R.id.prepaid_alert_unusual_card_activity;
                                break;
                            default:
                                break;
                        }
                    }
                }
                txAlertName.setId(imageResourceId);
                txAlertName.setOnClickListener(fragmentListener);
                txtAlertStatus.setOnClickListener(fragmentListener);
                // The spoken description joins the alert name, one character from decryptLiteral
                // and onOrOff, so unselected rows still announce their state.
                alertView.setContentDescription(alertName + decryptLiteral(new int[]{-105486663, -328550995}).intern() + onOrOff);
                viewGroup.addView(alertView);
                ViewGroup viewGroup2 = this.alertsSection;
                View alertSeparatorLine = LayoutInflater.from(this.mContext).inflate(R.layout.separator, null);
                // The height is one_dp converted to pixels.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.mContext.getResources().getDimensionPixelSize(R.dimen.one_dp));
                alertSeparatorLine.setLayoutParams(layoutParams);
                viewGroup2.addView(alertSeparatorLine);
            }
            // The bottom padding is added only when rows were built.
            this.alertsSection.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.sixty_dp));
        } else {
            this.tvAlertsError.setVisibility(View.VISIBLE);
        }
        // Prepaid contacts info and dimming apply only in list view, and only when the host is
        // still attached.
        if (!this.isCardView) {
            if (alertsResponse.isPrepaidCategory()) {
                int i10 = flagCounter + 107;
                flagIndex = i10 % 128;
                if (i10 % 2 != 0) {
                    if (this.mCallBack != null) {
                        this.tvAlertsListTitle.setVisibility(View.VISIBLE);
                        this.mCallBack.showPrepaidContactsInfo();
                    }
                } else if (this.mCallBack != null) {
                    this.tvAlertsListTitle.setVisibility(View.VISIBLE);
                    this.mCallBack.showPrepaidContactsInfo();
                }
                boolean isNotificationEnable = alertsResponse.isValidContactAvailableForPrepaid();
                // A section with no valid prepaid contact is dimmed to half opacity and disabled,
                // and its row taps stop at the analytics event.
                this.isEnabled = isNotificationEnable;
                if (this.alertsSection != null && this.alertsSection.getVisibility() == View.VISIBLE) {
                    // A hidden section is left untouched.
                    this.alertsSection.setAlpha(isNotificationEnable ? 1.0f : 0.5f);
                    this.alertsSection.setEnabled(isNotificationEnable);
                }
            }
        }
    }

    /**
     * The host context must implement AlertsListFragmentEventListener. A failed cast is rethrown
     * with a message naming the context and the interface.
     */
    @Override
    public void onAttach(Context context) {
        int i = flagIndex + 25;
        flagCounter = i % 128;
        if (i % 2 == 0) {
        }
        super.onAttach(context);
        try {
            this.mCallBack = (AlertsListFragmentEventListener) context;
        } catch (ClassCastException e) {
            StringBuilder sb = new StringBuilder();
            sb.append(context.toString());
            sb.append(" must implement ");
            sb.append(AlertsListFragmentEventListener.class.getSimpleName());
            throw new ClassCastException(sb.toString());
        }
    }

    /**
     * Drops the host reference set in onAttach; renderAlerts checks for null before using it.
     */
    @Override
    public void onDetach() {
        int i = flagIndex + 23;
        flagCounter = i % 128;
        if (i % 2 == 0) {
        }
        super.onDetach();
        this.mCallBack = null;
        int i2 = flagIndex + 17;
        flagCounter = i2 % 128;
        if (i2 % 2 == 0) {
        }
    }

    // Decodes a protected literal with the key table and returns its first character
    private static String decryptLiteral(int[] buffer) {
        // Works on its own copy of keyTable on every call. The loop bound is fixed, so only
        // buffer[0] and buffer[1] are read whatever the buffer's length, and one group of four
        // chars is decoded.
        int flagIndex1 = flagIndex + 33;
        flagCounter = flagIndex1 % 128;
        if (flagIndex1 % 2 == 0) {
        }
        char[] outbuf = new char[4];
        char[] obfbuf = new char[4];
        int[] key = (int[]) keyTable.clone();
        int i = 0;
        while (true) {
            if (i >= 2) {
                break;
            }
            // Each int yields two chars, the high 16 bits first and then the low 16 bits.
            obfbuf[0] = (char) (buffer[i] >> 16);
            obfbuf[1] = (char) buffer[i];
            obfbuf[2] = (char) (buffer[i + 1] >> 16);
            obfbuf[3] = (char) buffer[i + 1];
            LiteralCipher.decode(obfbuf, key, false);
            outbuf[0] = obfbuf[0];
            outbuf[1] = obfbuf[1];
            outbuf[2] = obfbuf[2];
            outbuf[3] = obfbuf[3];
            i += 2;
            int i2 = flagIndex + 115;
            flagCounter = i2 % 128;
            if (i2 % 2 == 0) {
            }
        }
        return new String(outbuf, 0, 1);
    }

    /**
     * Runs from the static initializer, so the table exists before any instance renders a row.
     */
    static void initKeyTable() {
        keyTable = new int[]{1171268824, 622917689, 1126758655, -1803063717, -793447215, -1675451794, -1500310725, -1931486721, 1389431742, -888583482, -770071415, -1483728119, 1809315845, 1257394509, -161784171, -185606436, 1106389582, 1178252826};
    }
}
