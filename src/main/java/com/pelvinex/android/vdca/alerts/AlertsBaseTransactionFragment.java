/*
 * Shows one alert service offering for a card, lets the user choose which contacts (email, phone,
 * push) receive it, and saves that choice through the injected view model. onCreate reads the
 * offering and card id from the arguments, and onCreateView inflates and binds the generic layout.
 * onResume then calls initUi, which builds the contact rows through initDataSet and then sets up
 * either the prepaid unusual-activity flow (add a mobile, verify it, or accept terms) or the
 * standard save button. Saving compares each checkbox with the state stored in its tag when the
 * row was built, and results come back through the static forwarders into handleUpdateResult. The
 * hosting activity must implement TransactionAlertSaveCancelListener, and the refreshPreference
 * flag makes the next onResume reload preferences after the user leaves to add or verify a number.
 */
package com.pelvinex.android.vdca.alerts;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.common.base.Function;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.alerts.AlertType;
import com.pelvinex.android.common.rest.model.alerts.AlertsPreference;
import com.pelvinex.android.common.rest.model.alerts.PrepaidAlertType;
import com.pelvinex.android.common.rest.model.alerts.ServiceOffering;
import com.pelvinex.android.common.rest.model.common.ContactType;
import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.common.rest.model.termsConditions.LegalInformationData;
import com.pelvinex.android.common.utils.AccessibilityUtil;
import com.pelvinex.android.common.utils.HtmlAnchorUtil;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.PhoneFormattingUtil;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.dependencyinjection.component.VdcaComponent;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.alerts.viewmodel.AlertsBaseTransactionViewModel;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.activities.AddContactActivity;
import com.pelvinex.android.vmcp.activities.LegalActivity;
import com.pelvinex.android.vmcp.activities.VerifyContactActivity;
import com.pelvinex.android.vmcp.fragments.BaseFragment;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.FrameLayoutViewGroup;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.android.vmcp.views.ProgressButton;
import com.pelvinex.secure.KeySchedule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import app.bindings.AlertsPreferenceResponseObserver;
import app.bindings.AlertsTransactionUpdateObserver;

/**
 * Subclasses reach the bound views and the selection state through the protected fields, so every
 * view field below stays null until ButterKnife.bind has run in onCreateView.
 */
public class AlertsBaseTransactionFragment extends BaseFragment {

	/**
	 * Static seeds read only by decodeText; their values are set once in the static block through
	 * initCipherSeed.
	 */
	private static long cipherSeedLong;
	private static char cipherSeedChar;

	static {
		// The seeds must be set before any decodeText call, and the static block runs when the
		// class is initialised, before any instance exists.
		initCipherSeed();
		// logTag is a static blank final, so Java requires it to be assigned exactly once here in
		// the static initializer.
		logTag = AlertsBaseTransactionFragment.class.getSimpleName();
	}

	/**
	 * Declared after the static block but without an initializer, so the value that initCipherSeed
	 * stored earlier is not overwritten when this declaration is reached.
	 */
	private static int cipherSeedInt;

	/**
	 * Holds one inflated row per eligible contact, in the same order as the contacts list;
	 * getSelectedContacts and checkFormChanged depend on that order.
	 */
	@BindView(R.id.llEmailAddressAndPhoneContainer)
	protected LinearLayout llEmailAddressAndPhoneContainer;
	@BindView(R.id.tvSubtitleTransactionAlert)
	protected TextView tvSubtitleTransactionAlert;
	@BindView(R.id.tvSendAlertTo)
	protected TextView tvSendAlertTo;
	@BindView(R.id.llActionContainer)
	protected LinearLayout llActionContainer;
	@BindView(R.id.llTCAgreement)
	LinearLayout llTCAgreementContainer;
	@BindView(R.id.pbLoader)
	ProgressBar pbLoader;
	@BindView(R.id.cbAccept)
	protected CheckBox cbAccept;
	@BindView(R.id.tvAcceptTcLink)
	protected TextView tvAcceptTcLink;
	@BindView(R.id.tvCarriersLink)
	protected TextView tvCarriersLink;
	@BindView(R.id.rlPushNotifyContainer)
	protected View rlPushNotifyContainer;
	@BindView(R.id.cbPushNotify)
	protected CheckBox cbPushNotify;
	@BindView(R.id.pushNotifyViewGroup)
	protected FrameLayoutViewGroup pushNotifyViewGroup;
	@BindView(R.id.tvPushNotifyDesc)
	protected TextView tvPushNotifyDesc;
	@BindView(R.id.tvPushNotifyTitle)
	protected TextView tvPushNotifyTitle;

	@BindView(R.id.llUnusualAlertAddNewMobile)
	protected LinearLayout llUnusualAlertAddNewMobile;
	/**
	 * The view id names a LinearLayout but is bound to a ScrollView; the cast happens at bind
	 * time, so the layout must really hold a ScrollView under this id.
	 */
	@BindView(R.id.llUnusualAlertAddMobile)
	protected ScrollView svUnusualAlertAddMobile;

	@BindString(R.string.tc_prepaid_supported_carriers_dialog_message)
	String strTcPrepaidSupportedCarriersDialogMessage;
	@BindString(R.string.tc_prepaid_supported_carriers_dialog_title)
	String strTcPrepaidSupportedCarriersDialogTitle;
	@BindString(R.string.tc_prepaid_unusual_activity_supported_carriers)
	String strUnusualAlertSupportedCarriers;
	@BindString(R.string.tc_prepaid_unusual_activity_privacy)
	String strUnusualAlertPrivacy;
	@BindString(R.string.tc_prepaid_unusual_activity)
	String strUnusualAlertAgreementText;
	/**
	 * Replaced in initUi with a country-specific string when the issuer country code is US or CA;
	 * for any other code the bound default is used.
	 */
	@BindString(R.string.unusual_activity_short_service_info)
	String strUnusualAlertShortServiceInfo;
	@BindString(R.string.customer_support)
	String strUnusualAlertSupport;
	@BindString(R.string.tc_accept_message)
	String strTcAcceptMessage;

	@BindString(R.string.alert_push_notification_info)
	String strAlertPushNotificationInfo;
	@BindString(R.string.alert_push_notification_not_available)
	String strAlertPushNotAvailable;
	@BindString(R.string.alert_delivery_method_email)
	String strAlertDeliveryMethodEmail;
	@BindString(R.string.alert_delivery_method_txt)
	String strAlertDeliveryMethodTxt;
	@BindString(R.string.alert_delivery_method_at)
	String strAlertDeliveryMethodAt;
	@BindString(R.string.alert_delivery_method_push_notification)
	String strAlertDeliveryMethodPushNotification;
	/**
	 * Set in onAttach from the host activity and cleared in onDetach, so callbacks arriving after
	 * detach find it null.
	 */
	protected TransactionAlertSaveCancelListener saveCancelListener;
	protected String panGuid;
	/**
	 * Replaced on every initDataSet call; index i here must match child i of
	 * llEmailAddressAndPhoneContainer.
	 */
	protected List<Contact> contacts = new ArrayList<>();
	protected ServiceOffering selectedOffering;
	/**
	 * When true, onSaveButtonClicked sends an update even if no checkbox changed; it is set only
	 * after a newly added mobile is found verified.
	 */
	protected boolean addMobileDone = false;
	protected boolean isPrepaid = false;
	/**
	 * Once set by turnOnPushNotification, the next initDataSet checks the push box whenever
	 * app-level notifications are on, whatever the offering had selected.
	 */
	protected boolean pushNotifyEnabledByUser = false;
	/**
	 * A copy of the cached offerings taken before leaving to add or verify a mobile;
	 * handlePreferenceResponse relies on it being non-null on its failure path, and it is assigned
	 * every time refreshPreference is set.
	 */
	protected List<ServiceOffering> serviceOfferings;
	/**
	 * The first phone contact found among the prepaid contacts; the verify button sends its code
	 * to this contact and passes its value and guid on.
	 */
	protected Contact selectedPhoneContact = null;
	protected static final String logTag;

	@Inject
	AlertsBaseTransactionViewModel viewModel;
	private String agreementText = "";
	Collection<Contact> prepaidContacts = null;
	/**
	 * Request code passed with the VerifyContactActivity intent.
	 */
	private final int UNUSUAL_CARD_ACTIVITY_ALERT_REQ_CODE = 1000;
	/**
	 * Set when no phone contact exists; it stays true across later initUi passes, so the pass that
	 * finds the new number verified skips the terms step.
	 */
	private boolean isMobileAddedNow = false;
	/**
	 * Makes the next onResume reload alert preferences instead of only redrawing; set whenever
	 * initUi sends the user off to add or verify a mobile.
	 */
	private boolean refreshPreference = false;

	/**
	 * The argument keys here must match the ones onCreate reads back; the offering travels as a
	 * Serializable.
	 */
	public static AlertsBaseTransactionFragment newInstance(
			ServiceOffering serviceOffering, String panGuid) {
		AlertsBaseTransactionFragment fragment = new AlertsBaseTransactionFragment();
		Bundle args = new Bundle();
		args.putSerializable("alert_fragment_to_load", serviceOffering);
		args.putString("KEY_PAN_GUID", panGuid);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection has to come before the viewModel use below, because the field stays null until
		// then.
		getComponent(VdcaComponent.class).inject(this);

		if (getArguments() != null) {
			this.selectedOffering = ((ServiceOffering)
					this.getArguments().getSerializable("alert_fragment_to_load"));
			this.panGuid = this.getArguments().getString("KEY_PAN_GUID");

			// Prepaid status is looked up per card and decides both the description source and
			// whether the unusual-activity flow can run.
			this.isPrepaid = VmcpAppData.getInstance().getUserOwnedData()
					.isAlertsCategoryPrepaid(this.panGuid);
			// Clears earlier alert-preference dimensions, then pushes one dimension per eligible
			// contact type with "true" or "false", depending on whether the offering already
			// selects that contact id.
			TagManagerHelper.cleanupAlertPreferences();
			Iterator iter = this.viewModel.getEligibleContactsForAlerts(this.selectedOffering, this.panGuid).iterator();

			while (iter.hasNext()) {
				Contact contact = (Contact) iter.next();
				TagManagerHelper.pushCustomDimension(contact.getContactType().getGtmLabel(),
						Boolean.valueOf(this.selectedOffering.isContactSelected(contact.contactId)).toString());
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated layout replaces the container only when the offering needs no user input;
		// otherwise nothing is inflated and the container passed in is returned.
		ViewGroup rootView = container;
		if (this.selectedOffering != null) {
			if (!this.selectedOffering.isUserInputRequired()) {
				rootView = (ViewGroup) inflater.inflate(R.layout.fragment_alert_details_generic, container, false);
				ButterKnife.bind(this, rootView);
				makeLabelNonClickable(this.tvSubtitleTransactionAlert,
						this.tvSendAlertTo);
			}
		}
		// With accessibility on, a touch on the whole push group toggles the push checkbox and
		// announces its new state, so the small checkbox need not be hit directly.
		if (AccessibilityUtil.isAccessibilityEnabled(getContext())) {
			this.pushNotifyViewGroup.setAccessibilityViewTouchListener(new FrameLayoutViewGroup.OnAccessibilityViewTouchListener() {
				@Override
				public void onAccessibilityViewClicked(FrameLayoutViewGroup v) {
					toggleCheckBox(AlertsBaseTransactionFragment.this.cbPushNotify);
				}
			});
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before reloading so that a later resume only redraws. If the cache
		// already has offerings the UI is rebuilt from it; otherwise the loader is shown and
		// preferences are fetched, with an observer that holds this fragment and context, the same
		// pair that handlePreferenceResponse takes to rebuild the UI.
		if (this.refreshPreference) {
			this.refreshPreference = false;
			Context context = getContext();
			if (Utility.isListValid(this.userOwnedData.getAlerts(this.panGuid).getServiceOfferings())) {
				initUi(LayoutInflater.from(context));
				return;
			}
			setLoadingVisible(true);
			this.viewModel.getAlerts(this.panGuid).observe(this, new
					AlertsPreferenceResponseObserver(this, context));
			return;
		}
		initUi(LayoutInflater.from(getContext()));
	}

	/**
	 * Called from the static block; sets the three seeds that every decodeText call XORs into its
	 * output.
	 */
	static void initCipherSeed() {
		cipherSeedInt = 0;
		cipherSeedLong = 6725972556168986826L;
		cipherSeedChar = '\0';
	}

	/**
	 * Must run after the views are bound. It rebuilds the contact rows first, then picks which
	 * action area is shown and reassigns btPrimaryAction to the button inside that area.
	 */
	protected void initUi(LayoutInflater inflater) {
		initDataSet(inflater);
		this.tvSubtitleTransactionAlert.setText(getAlertDescription(this.selectedOffering));
		if (this.isPrepaid) {
			this.prepaidContacts = this.userOwnedData.getAlerts(this.panGuid).getPrepaidContacts();
			PrepaidAlertType alertType = this.selectedOffering.getPrepaidAlertType();
			// Only the prepaid unusual-activity offering, recognised by its title resource, gets
			// the add-mobile, verify-mobile and terms flow; all other prepaid offerings fall
			// through to the standard actions.
			if (alertType != null && alertType.getTitleResource() == R.string.prepaid_alert_unusual_activity_title) {
				if ("US".equals(VmcpAppData.getInstance().getIssuerConfig().getCountryCode())) {
					this.strUnusualAlertShortServiceInfo = getString(R.string
							.unusual_activity_short_service_info_united_states);
				} else if ("CA".equals(VmcpAppData.getInstance().getIssuerConfig().getCountryCode())) {
					this.strUnusualAlertShortServiceInfo = getString(R.string
							.unusual_activity_short_service_info_canada);
				}
				// The agreement template takes the support string and the service-info string as
				// its two arguments, and the result is rendered as HTML into the accept checkbox.
				this.agreementText = String.format(this.strUnusualAlertAgreementText,
						new Object[]{this.strUnusualAlertSupport,
								this.strUnusualAlertShortServiceInfo});
				this.cbAccept.setText(Html.fromHtml(this.agreementText));
				// Both the view click and the link span open the legal screen on the terms tab
				// with both URLs; only the view click also records a link-tap event.
				this.tvAcceptTcLink.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TagManagerHelper.pushLinkTapEvent(GTM.Link.PRIVACY,
								ScreenName.UNUSUAL_CARD_ACTIVITY.getGaScreenName());
						Intent intent = new Intent(AlertsBaseTransactionFragment.this
								.getActivity(), LegalActivity.class);
						intent.putExtra("KEY_TAB_TO_LOAD",
								LegalInformationData.LegalType.TERMS_CONDITIONS.getTabPosition());
						intent.putExtra("KEY_TNC_URL",
								AlertsBaseTransactionFragment.this.getString(R.string
										.terms_conditions));
						intent.putExtra("KEY_PRIVACY_URL",
								AlertsBaseTransactionFragment.this.getString(R.string
										.privacy_policy));
						AlertsBaseTransactionFragment.this.startActivity(intent);
					}
				});
				HtmlAnchorUtil.addClickableSpan(this.tvAcceptTcLink,
						this.strUnusualAlertPrivacy,
						new HtmlAnchorUtil.IHtmlAnchor() {
							@Override
							public void onHyperLinkClicked(String url) {
								Intent intent = new Intent(AlertsBaseTransactionFragment.this
										.getActivity(), LegalActivity.class);
								intent.putExtra("KEY_TAB_TO_LOAD",
										LegalInformationData.LegalType.TERMS_CONDITIONS.getTabPosition());
								intent.putExtra("KEY_TNC_URL",
										AlertsBaseTransactionFragment.this.getString(R.string
												.terms_conditions));
								intent.putExtra("KEY_PRIVACY_URL",
										AlertsBaseTransactionFragment.this.getString(R.string
												.privacy_policy));
								AlertsBaseTransactionFragment.this.startActivity(intent);
							}
						});
				// The supported-carriers dialog is opened by the view's click listener; the span
				// callback added next does nothing.
				this.tvCarriersLink.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TagManagerHelper.pushLinkTapEvent(GTM.Link.VIEW_SUPPORTED_CARRIERS,
								ScreenName.UNUSUAL_CARD_ACTIVITY.getGaScreenName());
						AlertDialog dialog = GenericAlertDialogBuilder
								.getGenericAlertDialog(GenericAlertDialogBuilder.AlertDialogUsecase.GENERIC_INFORMATION_DIALOG,
										AlertsBaseTransactionFragment.this.getActivity());
						dialog.setTitle(AlertsBaseTransactionFragment.this
								.strTcPrepaidSupportedCarriersDialogTitle);
						dialog.setMessage(AlertsBaseTransactionFragment.this
								.strTcPrepaidSupportedCarriersDialogMessage);
						dialog.show();
					}
				});
				HtmlAnchorUtil.addClickableSpan(this.tvCarriersLink,
						this.strUnusualAlertSupportedCarriers,
						new HtmlAnchorUtil.IHtmlAnchor() {
							@Override
							public void onHyperLinkClicked(String url) {
							}
						});
				// This flow uses its own button inside one of the unusual-activity containers, so
				// the standard action row and the push option are hidden.
				this.llActionContainer.setVisibility(View.GONE);
				this.pushNotifyViewGroup.setVisibility(View.GONE);
				// Stops at the first phone contact, so with several phones only the first decides
				// whether the number is present and verified.
				Iterator iter = this.prepaidContacts.iterator();
				boolean isPhoneContactAvailable = false;
				boolean isPhoneContactVerified = false;
				while (iter.hasNext()) {
					Contact contact = (Contact) iter.next();
					if (contact.isPhone()) {
						isPhoneContactAvailable = true;
						this.selectedPhoneContact = contact;
						isPhoneContactVerified = contact.isVerified();
						break;
					}
				}
				// Three cases follow: no phone contact leads to the add-mobile screen, a verified
				// phone leads to saving (with terms unless the number was just added), and an
				// unverified phone leads to the verify screen.
				if (!isPhoneContactAvailable) {
					this.isMobileAddedNow = true;
					this.refreshPreference = true;
					// The offerings are copied before leaving, so that a failed reload in
					// handlePreferenceResponse still has a list to repair and store.
					this.serviceOfferings = new ArrayList<>(this.userOwnedData.getAlerts(this
							.panGuid).getServiceOfferings());
					this.llUnusualAlertAddNewMobile.setVisibility(View.VISIBLE);
					this.svUnusualAlertAddMobile.setVisibility(View.GONE);
					this.btPrimaryAction = (ProgressButton) this.llUnusualAlertAddNewMobile
							.findViewById(R.id.btPrimaryActionMain);
					this.btPrimaryAction.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Started without a result; the refreshPreference flag set above is
							// what makes the next onResume reload preferences that include the new
							// contact.
							AlertsBaseTransactionFragment.this.startActivity(
									AddContactActivity
											.createIntent(AlertsBaseTransactionFragment.this.activity,
													AlertsBaseTransactionFragment.this.panGuid, true,
													"UNUSUAL_ACTIVITY"));
						}
					});
				} else if (isPhoneContactVerified) {
					// This branch is reached on a later initUi pass after the add step.
					// addMobileDone forces a save even with no checkbox changes, and the terms
					// area is hidden, so checkTermsAccepted is not consulted.
					if (this.isMobileAddedNow) {
						this.addMobileDone = true;
						this.svUnusualAlertAddMobile.setVisibility(View.VISIBLE);
						this.llTCAgreementContainer.setVisibility(View.GONE);
						this.llUnusualAlertAddNewMobile.setVisibility(View.GONE);
						this.btPrimaryAction = (ProgressButton) this.svUnusualAlertAddMobile
								.findViewById(R.id.btPrimaryActionMain);
						this.btPrimaryAction.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								AlertsBaseTransactionFragment.this.onSaveButtonClicked();
							}
						});
					} else {
						this.svUnusualAlertAddMobile.setVisibility(View.VISIBLE);
						this.llTCAgreementContainer.setVisibility(View.VISIBLE);
						this.llUnusualAlertAddNewMobile.setVisibility(View.GONE);
						this.btPrimaryAction = (ProgressButton) this.svUnusualAlertAddMobile
								.findViewById(R.id.btPrimaryActionMain);
						this.btPrimaryAction.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The dimension records the acceptance result and the tap is
								// logged every time; saving goes on only when checkTermsAccepted
								// returns true.
								TagManagerHelper.pushCustomDimension(
										GTM.CustomDimensions
												.ACCEPT_TERMS_AND_CONDITIONS,
										Boolean.toString(AlertsBaseTransactionFragment
												.this.checkTermsAccepted()));
								TagManagerHelper.pushButtonTapEvent(GTM.Button.SAVE,
										true,
										ScreenName.UNUSUAL_CARD_ACTIVITY.getGaScreenName());
								if (AlertsBaseTransactionFragment.this.checkTermsAccepted()) {
									AlertsBaseTransactionFragment.this.onSaveButtonClicked();
								}
							}
						});
					}
				} else {
					// Unverified number: the add-mobile container is reused with its button and
					// info text changed to the verify wording, and preferences reload on return.
					this.refreshPreference = true;
					this.serviceOfferings = new ArrayList<>(this.userOwnedData.getAlerts(this
							.panGuid).getServiceOfferings());
					this.llUnusualAlertAddNewMobile.setVisibility(View.VISIBLE);
					this.svUnusualAlertAddMobile.setVisibility(View.GONE);
					this.btPrimaryAction = (ProgressButton) this.llUnusualAlertAddNewMobile
							.findViewById(R.id.btPrimaryActionMain);
					this.btPrimaryAction.setText(getResources().getString(R.string
							.mup_title_verify_mobile));
					((TextView) this.llUnusualAlertAddNewMobile.findViewById
							(R.id.alert_info)).setText(getResources().getString(R.string
							.prepaid_alert_unusual_activity_verify_mobile));
					this.btPrimaryAction.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The code is requested through the view model before the verify
							// screen opens, passing that screen the number and guid it needs.
							AlertsBaseTransactionFragment.this.viewModel
									.sendVerificationCodeForPrepaidContact(AlertsBaseTransactionFragment.this
											.selectedPhoneContact, AlertsBaseTransactionFragment.this.panGuid);
							AlertsBaseTransactionFragment.this.startActivityForResult(
									VerifyContactActivity
											.createIntent(AlertsBaseTransactionFragment.this.activity,
													AlertsBaseTransactionFragment.this.panGuid,
													AlertsBaseTransactionFragment.this.selectedPhoneContact.getContactValue(),
													AlertsBaseTransactionFragment.this.selectedPhoneContact.getGuid()),
									AlertsBaseTransactionFragment.this.UNUSUAL_CARD_ACTIVITY_ALERT_REQ_CODE);
						}
					});
				}
			} else {
				showStandardActions();
			}
		} else {
			showStandardActions();
		}
		// Makes the root focusable in touch mode; when no view exists yet this is skipped.
		if (getView() != null) {
			getView().setFocusableInTouchMode(true);
		}
	}

	/**
	 * Picks the description source by card type: non-prepaid cards use AlertType and prepaid cards
	 * use PrepaidAlertType, each falling back to the offering's own description text when the type
	 * is null.
	 */
	protected String getAlertDescription(ServiceOffering so) {
		if (!this.isPrepaid) {
			AlertType alertType = so.getAlertType();
			if (alertType != null) {
				return getActivity().getResources().getString(alertType.getDescriptionResource());
			} else {
				return so.getOfferingDescription();
			}
		} else {
			PrepaidAlertType alertType = so.getPrepaidAlertType();
			if (alertType == null) {
				return so.getOfferingDescription();
			} else {
				return getActivity().getResources().getString(alertType.getDescriptionResource());
			}
		}
	}

	/**
	 * Rebuilds one row per eligible contact. With contacts [email, phone], child 0 holds the email
	 * and child 1 the phone, matching contacts.get(0) and contacts.get(1). When the list is empty
	 * or invalid, the container is left as it was.
	 */
	protected void initDataSet(LayoutInflater inflater) {
		Context context = getContext();
		contacts = this.viewModel.getEligibleContactsForAlerts(this.selectedOffering, this.panGuid);

		if (Utility.isListValid(contacts)) {
			this.llEmailAddressAndPhoneContainer.removeAllViews();
			for (Contact alertContact : contacts) {
				ViewGroup toAddView = this.llEmailAddressAndPhoneContainer;
				FrameLayoutViewGroup viewToAdd = (FrameLayoutViewGroup)
						inflater.inflate(R.layout.list_item_alerts_contact_prepaid, null);
				final View rlRowContainer = viewToAdd.findViewById(R.id.rlAlertRowItemContainer);

				// Emails are shown as stored, phones are formatted with a country code, and any
				// other contact type shows an empty string.
				String alertContactValue = alertContact.isEmail() ? alertContact.getContactValue() :
						alertContact.isPhone() ? PhoneFormattingUtil.getUsaPhoneNumberWithCountryCode(alertContact.getContactValue()) : "";

				final TextView tvRowTitle = (TextView) rlRowContainer.findViewById(R.id.tvAlertRowItemTitle);
				// Any contact that is not an email gets the text-message label.
				String alertLabel = alertContact.isEmail() ? strAlertDeliveryMethodEmail : strAlertDeliveryMethodTxt;
				tvRowTitle.setText(alertLabel);
				tvRowTitle.setContentDescription(alertLabel);
				// The row's spoken description joins the label, the "at" word and the contact
				// value, with a decoded piece between each.
				String strContentDesc = alertLabel
						+ decodeText("\u839d\u78a1\ube5e\ub7f7", "\u80ca\u737a\u7467\u5d57", "\ua1e5").intern()
						+ strAlertDeliveryMethodAt
						+ decodeText("\u839d\u78a1\ube5e\ub7f7", "\u80ca\u737a\u7467\u5d57", "\ua1e5").intern()
						+ alertContactValue;
				rlRowContainer.setContentDescription(strContentDesc);
				final TextView tvRowItem = (TextView) rlRowContainer.findViewById(R.id.tvAlertRowItem);
				tvRowItem.setText(alertContactValue);
				tvRowItem.setContentDescription(alertContactValue);

				final CheckBox cbAlertRowItem = (CheckBox) rlRowContainer.findViewById(R.id.cbAlertRowItem);
				// The initial checked state is copied into the tag; checkFormChanged later
				// compares the live state against this Boolean.
				cbAlertRowItem.setChecked(this.selectedOffering.isContactSelected(alertContact.getGuid()));
				cbAlertRowItem.setTag(cbAlertRowItem.isChecked());
				Log.d(logTag, "cbAlertRow value: " + cbAlertRowItem.getTag());
				// On every toggle the description is rebuilt from the new checkbox state, the
				// title and the value, so screen readers hear the current state.
				cbAlertRowItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						rlRowContainer.setContentDescription(
								AccessibilityUtil.getCheckBoxStateContentDescription(cbAlertRowItem)
										+ decodeLabel("\0").intern()
										+ tvRowTitle.getText().toString()
										+ decodeLabel("\0").intern()
										+ tvRowItem.getText().toString());
					}
				});

				// This replaces the row description set a few lines above, now starting with the
				// checkbox state.
				final String rowContentDesc = AccessibilityUtil.getCheckBoxStateContentDescription(cbAlertRowItem)
						+ decodeText("\u839d\u78a1\ube5e\ub7f7", "\u80ca\u737a\u7467\u5d57", "\ua1e5").intern()
						+ alertLabel
						+ decodeText("\u839d\u78a1\ube5e\ub7f7", "\u80ca\u737a\u7467\u5d57", "\ua1e5").intern()
						+ alertContactValue;
				rlRowContainer.setContentDescription(rowContentDesc);

				// For non-prepaid cards, a phone contact that carries terms has its row disabled
				// so its selection cannot be changed here.
				if (alertContact.isPhone()) {
					if (Utility.checkIfListHasElements(alertContact.getTerms())) {
						if (!this.isPrepaid) {
							tvRowTitle.setEnabled(false);
							tvRowItem.setEnabled(false);
							cbAlertRowItem.setEnabled(false);
						}
					}
				}
				// With accessibility on, a touch anywhere on the row flips its checkbox and
				// announces the new state.
				if (AccessibilityUtil.isAccessibilityEnabled(context)) {
					final CheckBox cBox = cbAlertRowItem;
					viewToAdd.setAccessibilityViewTouchListener(new FrameLayoutViewGroup.OnAccessibilityViewTouchListener() {
						@Override
						public void onAccessibilityViewClicked(FrameLayoutViewGroup v) {
							boolean accessibilityCheckbox = false;

							if (!cBox.isChecked()) {
								accessibilityCheckbox = true;
								cBox.setChecked(accessibilityCheckbox);
							} else {
								cBox.setChecked(accessibilityCheckbox);
							}
							AccessibilityUtil.announceForAccessibilityCheckBoxState(cBox);
						}
					});
				}
				toAddView.addView(viewToAdd);
			}
		}
		// The push box is checked only if app notifications are on and either the user asked for
		// push or the offering already selects this device's user id; with notifications off it is
		// always unchecked.
		if (selectedOffering.isSupportedDeliveryChannel(ContactType.PUSH)) {
			this.updatePushNotifyDescription();
			this.cbPushNotify.setChecked(isAppLevelNotificationEnabled()
					&& (pushNotifyEnabledByUser
					|| selectedOffering.isContactSelected(userSessionData.getAppDeviceUserID())));
			this.cbPushNotify.setContentDescription(getString(R.string.alert_delivery_method_push_notification));
			// The initial state is stored as the tag for checkFormChanged.
			this.cbPushNotify.setTag(this.cbPushNotify.isChecked());
			Log.d(logTag, "cbPushNotify value: " + this.cbPushNotify.getTag());
		} else {
			this.tvPushNotifyDesc.setText(this.strAlertPushNotAvailable);
			this.tvPushNotifyDesc.setAlpha(0.5f);
			this.tvPushNotifyTitle.setAlpha(0.5f);
			this.cbPushNotify.setEnabled(false);
			this.rlPushNotifyContainer.setEnabled(false);
			this.rlPushNotifyContainer.setClickable(false);
		}
	}

	/**
	 * Walks the rows by index and maps each checked row to contacts.get(i), then appends a push
	 * contact built from the device user id if the push box is checked. Example: rows [email
	 * checked, phone unchecked] with push checked gives [email, push contact].
	 */
	protected List<Contact> getSelectedContacts() {
		ArrayList<Contact> selectedContacts = new ArrayList<>();

		int chkPositions = 0;
		int itemCount = this.llEmailAddressAndPhoneContainer.getChildCount();

		for (int i = chkPositions; i < itemCount; i++) {
			View itemView = this.llEmailAddressAndPhoneContainer.getChildAt(i);
			CheckBox cb = (CheckBox) itemView.findViewById(R.id.cbAlertRowItem);

			if (cb.isChecked()) {
				selectedContacts.add(this.contacts.get(i));
			}
		}

		if (cbPushNotify != null && cbPushNotify.isChecked()) {
			selectedContacts.add(Contact.getPushContact(this.userSessionData.getAppDeviceUserID()));
		}
		return selectedContacts;
	}

	@OnClick(R.id.btPrimaryAction)
	public void saveClicked() {
		onSaveButtonClicked();
	}

	@Optional
	@OnCheckedChanged
	public void pushNotificationSwitchCheckChanged(boolean isChecked) {
		if (isChecked) {
			if (isAppLevelNotificationEnabled()) {
				updatePushNotifyDescription();
				return;
			}
			this.cbPushNotify.setChecked(false);
			showTurnOnAppNotificationsDialog();
			updatePushNotifyDescription();
			return;
		}
		updatePushNotifyDescription();
	}

	/**
	 * Only sets the flag; it takes effect the next time initDataSet runs.
	 */
	public void turnOnPushNotification() {
		this.pushNotifyEnabledByUser = true;
	}

	/**
	 * An unchanged form cancels through the listener unless a newly added mobile is being saved; a
	 * changed form, or that case, pushes the channel dimensions and sends the update. The save tap
	 * is logged on every path.
	 */
	protected void onSaveButtonClicked() {
		if (!this.checkFormChanged()) {
			if (this.addMobileDone) {
				this.pushSupportedChannelsBeforeSave();
				TagManagerHelper.pushButtonTapEvent(GTM.Button.SAVE, true, this.getScreenName());
				this.updateAlert(0);
			} else {
				TagManagerHelper.pushButtonTapEvent(GTM.Button.SAVE, true, this.getScreenName());
				this.saveCancelListener.onAlertDetailsCancelled();
			}
		} else {
			this.pushSupportedChannelsBeforeSave();
			TagManagerHelper.pushButtonTapEvent(GTM.Button.SAVE, true, this.getScreenName());
			this.updateAlert(0);
		}
	}

	/**
	 * A form counts as changed if the enabled push box or any row checkbox differs from the
	 * Boolean stored in its tag when it was built; the first difference returns true.
	 */
	protected boolean checkFormChanged() {
		if (cbPushNotify != null && cbPushNotify.isEnabled() && ((Boolean) cbPushNotify.getTag()) != cbPushNotify.isChecked())
			return true;
		int count = llEmailAddressAndPhoneContainer.getChildCount();
		for (int i = 0; i < count; i++) {
			View itemView = llEmailAddressAndPhoneContainer.getChildAt(i);
			CheckBox cb = (CheckBox) itemView.findViewById(R.id.cbAlertRowItem);

			if (((Boolean) cb.getTag()) != cb.isChecked()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The loading indicator is shown before the request. The view model receives the full contact
	 * list and the checked subset, and the result is observed with an
	 * AlertsTransactionUpdateObserver bound to this fragment.
	 */
	protected void updateAlert(int position) {
		handleLoadingIndicator(true, true);
		this.viewModel.updateAlerts(this.selectedOffering, this.panGuid, this.contacts, getSelectedContacts(),
				position).observe(this, new AlertsTransactionUpdateObserver(this));
	}

	/**
	 * Static entry points that let observers outside this class reach the private
	 * handleUpdateResult; both forward to it unchanged.
	 */
	public static void forwardUpdateResult(AlertsBaseTransactionFragment fragment, Resource response) {
		fragment.handleUpdateResult(response);
	}

	public static void forwardRefreshResult(AlertsBaseTransactionFragment fragment, Resource response) {
		fragment.handleUpdateResult(response);
	}

	/**
	 * On success the loader is hidden, the cache gets the returned contacts and offerings, the
	 * matching offering is reselected and the UI is rebuilt. On failure the unusual-activity
	 * offerings in the saved copy lose their contact offerings before the copy is cached and the
	 * UI is rebuilt.
	 */
	public static void handlePreferenceResponse(AlertsBaseTransactionFragment fragment, Context context, Resource response) {
		if (response.exception == null) {
			fragment.setLoadingVisible(false);
			fragment.userOwnedData.getAlerts(fragment.panGuid).setContacts(((AlertsPreference) response
					.data).getContacts());
			fragment.userOwnedData.getAlerts(fragment.panGuid).setServiceOfferings(((AlertsPreference)
					response.data).getServiceOfferings());
			fragment.selectOfferingFromPreference((AlertsPreference) response.data);
			fragment.initUi(LayoutInflater.from(context));
		} else {
			fragment.setLoadingVisible(false);
			for (ServiceOffering offering : fragment.serviceOfferings) {
				if (offering.getPrepaidAlertType() == PrepaidAlertType.UNUSUAL_CARD_ACTIVITY) {
					offering.setContactOfferings(new ArrayList<>());
				}
			}
			fragment.userOwnedData.getAlerts(fragment.panGuid).setServiceOfferings(fragment.serviceOfferings);
			fragment.initUi(LayoutInflater.from(context));
		}
	}

	/**
	 * Matches by offering code, ignoring case, and keeps the first match; if none matches, the
	 * current offering is kept.
	 */
	private void selectOfferingFromPreference(AlertsPreference alertsPreferenceResponse) {
		if (Utility.isListValid(alertsPreferenceResponse.getServiceOfferings())) {
			for (ServiceOffering offer : alertsPreferenceResponse.getServiceOfferings()) {
				if (this.selectedOffering.getOfferingCode().equalsIgnoreCase(offer.getOfferingCode())) {
					this.selectedOffering = offer;
					return;
				}
			}
		}
	}

	/**
	 * Hiding or showing every area at once is enough here, because after loading, initUi runs
	 * again and sets the correct visibility for each container.
	 */
	private void setLoadingVisible(boolean loading) {
		if (loading) {
			this.pbLoader.setVisibility(View.VISIBLE);
			this.tvSubtitleTransactionAlert.setVisibility(View.GONE);
			this.tvSendAlertTo.setVisibility(View.GONE);
			this.btPrimaryAction.setVisibility(View.GONE);
			this.svUnusualAlertAddMobile.setVisibility(View.GONE);
			this.llTCAgreementContainer.setVisibility(View.GONE);
			this.llUnusualAlertAddNewMobile.setVisibility(View.GONE);
			return;
		}
		this.pbLoader.setVisibility(View.GONE);
		this.tvSubtitleTransactionAlert.setVisibility(View.VISIBLE);
		this.tvSendAlertTo.setVisibility(View.VISIBLE);
		this.btPrimaryAction.setVisibility(View.VISIBLE);
		this.svUnusualAlertAddMobile.setVisibility(View.VISIBLE);
		this.llTCAgreementContainer.setVisibility(View.VISIBLE);
		this.llUnusualAlertAddNewMobile.setVisibility(View.VISIBLE);
	}

	/**
	 * On success the cached alerts for the card are cleared so they are fetched again, then either
	 * the listener is told or, when none is attached, a local broadcast with action "code" is
	 * sent.
	 */
	private void handleUpdateResult(Resource response) {
		if (response.status == Resource.Status.SUCCESS) {
			handleLoadingIndicator(true, false);
			VmcpAppData.getInstance().getUserOwnedData().clearAlerts(this.panGuid);
			if (this.saveCancelListener != null) {
				this.saveCancelListener.onAlertDetailsUpdated();
				return;
			}
			Intent localIntent = new Intent("code");
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(localIntent);
			return;
		}
		handleLoadingIndicator(true, false);
		// getActivity is needed for the modal, so errors are shown only while attached; dismissing
		// the modal cancels through the listener when one is set.
		if (isFragmentAttachedToActivity()) {
			String title = getActivity().getString(R.string.technical_error_message);
			Util.showErrorModal(getActivity(), title, new Function<Void, Boolean>() {
				@Override
				public Boolean apply(Void aVoid) {
					if (AlertsBaseTransactionFragment.this.saveCancelListener != null) {
						AlertsBaseTransactionFragment.this.saveCancelListener.onAlertDetailsCancelled();
					}
					return Boolean.valueOf(true);
				}
			});
		}
	}

	/**
	 * Asks the system whether this app may post notifications at all, independent of the per-alert
	 * push choice.
	 */
	protected boolean isAppLevelNotificationEnabled() {
		NotificationManagerCompat m = NotificationManagerCompat.from(activity);
		return m.areNotificationsEnabled();
	}

	protected void showTurnOnAppNotificationsDialog() {
		final AlertDialog dialog = GenericAlertDialogBuilder.getGenericAlertDialog(GenericAlertDialogBuilder.AlertDialogUsecase.TURN_ON_APP_NOTIFICATIONS_DIALOG, this.activity);
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
				// Click handlers are replaced on show so the positive button can open app settings
				// before dismissing.
				Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
				if (positiveButton != null) {
					positiveButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AlertsBaseTransactionFragment.this.saveCancelListener.onGoToAppSettings();
							dialog.dismiss();
						}
					});
				}
				Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
				if (negativeButton != null) {
					negativeButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
			}
		});
		dialog.show();
	}

	/**
	 * Fails at once, naming the host, if the activity does not implement the listener, because
	 * saving and cancelling report only through it.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			this.saveCancelListener = (TransactionAlertSaveCancelListener) context;
			return;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement " + TransactionAlertSaveCancelListener.class.getSimpleName());
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (this.saveCancelListener != null) {
			this.saveCancelListener = null;
		}
	}

	/**
	 * Builds the push row's spoken description from the checkbox state, the push label and the
	 * info text, joined by a decoded piece.
	 */
	private void updatePushNotifyDescription() {
		StringBuilder sb = new StringBuilder();
		sb.append(AccessibilityUtil.getCheckBoxStateContentDescription(this.cbPushNotify));
		sb.append(decodeText("\u839d\u78a1\ube5e\ub7f7", "\u80ca\u737a\u7467\u5d57", "\ua1e5").intern())
				.append(getString(R.string.alert_delivery_method_push_notification))
				.append(decodeText("\u839d\u78a1\ube5e\ub7f7", "\u80ca\u737a\u7467\u5d57", "\ua1e5").intern())
				.append(getString(R.string.alert_push_notification_info));
		this.rlPushNotifyContainer.setContentDescription(sb);
	}

	/**
	 * Shows the push option and standard action row, hides both unusual-activity containers, and
	 * wires the standard button straight to onSaveButtonClicked.
	 */
	private void showStandardActions() {
		this.svUnusualAlertAddMobile.setVisibility(View.GONE);

		this.llUnusualAlertAddNewMobile.setVisibility(View.GONE);
		this.pushNotifyViewGroup.setVisibility(View.VISIBLE);
		this.llActionContainer.setVisibility(View.VISIBLE);
		this.btPrimaryAction = (ProgressButton) this.llActionContainer
				.findViewById(R.id.btPrimaryActionMain);
		this.btPrimaryAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertsBaseTransactionFragment.this.onSaveButtonClicked();
			}
		});
	}

	/**
	 * Marks each selected contact's type as "true"; unselected types are not pushed here and keep
	 * whatever onCreate recorded.
	 */
	protected void pushSupportedChannelsBeforeSave() {
		Iterator iter = getSelectedContacts().iterator();
		while (iter.hasNext()) {
			Contact contact = (Contact) iter.next();
			TagManagerHelper.pushCustomDimension(contact.getContactType().getGtmLabel(), Boolean.TRUE.toString());
		}
	}

	private static void toggleCheckBox(CheckBox cb) {
		if (!cb.isChecked()) {
			cb.setChecked(true);
		} else {
			cb.setChecked(false);
		}
		AccessibilityUtil.announceForAccessibilityCheckBoxState(cb);
	}

	// Unchecked terms only block saving when there are selected contacts.
	private boolean checkTermsAccepted() {
		if (this.cbAccept.isChecked()) {
			return true;
		}
		if (Utility.isListValid(getSelectedContacts())) {
			CheckBox checkBox = this.cbAccept;
			MessageDisplayUtil.showMessage(getActivity(), this.strTcAcceptMessage, MessageDisplayUtil.MessageType.CRITICAL, false);
			setAccessibilityFocus(checkBox);
			return false;
		}
		return true;
	}

	// Decodes a single-character obfuscated label.
	private static String decodeLabel(String t) {
		// Only the first character of the input is read, so an empty input throws; the arithmetic
		// below produces the single output character.
		char[] text = t.toCharArray();
		char[] label = new char[1];
		label[0] = (char) (text[0] + 80);
		label[0] -= 48;
		return new String(label);
	}

	// Decodes an obfuscated string constant using the key schedule and the static seeds.
	private static String decodeText(String t, String v, String text) {
		// The output has one character per character of the third argument. The first two
		// arguments are cloned and adjusted, then advanced by KeySchedule at each index; each
		// output character XORs the input character with one working element and the three static
		// seeds. The index (count + 3) % 4 requires the first argument to have at least four
		// characters, and the seed adjustment needs a third character in the second.
		int count = 0;
		char[] contentText = text.toCharArray();
		char[] theSeed = v.toCharArray();
		char[] initVector = t.toCharArray();
		char[] finalInit = initVector.clone();
		char[] finalSeed = theSeed.clone();

		finalInit[0] ^= 0xf7be;
		finalSeed[2] += 41347;
		int length = contentText.length;
		char[] last = new char[length];
		while (count < length) {
			KeySchedule.advance(finalInit, finalSeed, count);

			// XORing in the long seed and then casting to char keeps only the low 16 bits of the
			// result.
			last[count] = (char) (contentText[count] ^ finalInit[(count + 3) % 4]
					^ cipherSeedLong ^ cipherSeedInt ^ cipherSeedChar);
			count++;
		}
		String tempContent = new String(last);
		return tempContent;
	}

	/**
	 * Callbacks the host activity must implement: cancel without saving, confirm a successful
	 * update, or open the app's system settings.
	 */
	public interface TransactionAlertSaveCancelListener {
		void onAlertDetailsCancelled();

		void onAlertDetailsUpdated();

		void onGoToAppSettings();
	}
}
