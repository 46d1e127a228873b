/*
 * Lets the user pick how quick alerts for one card are delivered (email, text message, push), then
 * submits a rebuilt alert preference for that card. onCreate reads the card guid and threshold
 * from the arguments and takes the cached AlertsPreference. onResume either builds the delivery
 * rows or reacts to a return from the add-phone, verify-phone, app-settings or terms screens,
 * using redirect flags set earlier. contactsMap is the shared selection: the setup methods put
 * contacts into it, onContinueClick removes unchecked channels and picks the next step, and
 * saveQuickAlertPreferences turns what is left into contact offerings. Outcomes go to the host
 * through SetQuickAlertsListener.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.gtm.builders.ScreenLoadBuilder;
import com.pelvinex.android.common.rest.model.alerts.AlertType;
import com.pelvinex.android.common.rest.model.alerts.AlertsPreference;
import com.pelvinex.android.common.rest.model.alerts.ContactOffering;
import com.pelvinex.android.common.rest.model.alerts.OfferingProperty;
import com.pelvinex.android.common.rest.model.alerts.ServiceOffering;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.rest.model.common.ContactType;
import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.common.rest.model.enrollment.ContactPreference;
import com.pelvinex.android.common.rest.model.enrollment.TermsGuidValue;
import com.pelvinex.android.common.rest.model.signIn.AcceptPendingTermsRequest;
import com.pelvinex.android.common.rest.model.signIn.ContactTerms;
import com.pelvinex.android.common.rest.model.termsConditions.LegalInformationData;
import com.pelvinex.android.common.utils.AccessibilityUtil;
import com.pelvinex.android.common.utils.HtmlAnchorUtil;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.PhoneFormattingUtil;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.activities.AddContactActivity;
import com.pelvinex.android.vmcp.activities.BaseActivity;
import com.pelvinex.android.vmcp.activities.VerifyContactActivity;
import com.pelvinex.android.vmcp.rest.controller.AlertsManager;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.common.DefaultApiError;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.utils.LayoutUtils;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.FrameLayoutViewGroup;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.secure.CharCipher;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class QuickAlertsSettingsFragment extends BaseFragment {
	private static final String TAG = QuickAlertsDetailsFragment.class.getSimpleName();

	// Keys and tables for the encoded content description strings
	private static final long DECODE_KEY = 6765477594291531392L;
	/**
	 * Used twice by decodeCipherString: passed to CharCipher.decode, then multiplied by the
	 * position in a second xor pass.
	 */
	private static final long EMAIL_DECODE_KEY = 423080374102411485L;
	/**
	 * Source chars and key for decodeTextAlertString; the result has one char per entry here.
	 */
	private static final char[] TEXT_ALERT_CHARS = {'\u3f31'};
	private static final long TEXT_ALERT_KEY = -2078783824377114960L;
	/**
	 * Lookup table and offset for decodeNoPhoneString, indexed by each input byte plus 127.
	 */
	private static final char[] NO_PHONE_TABLE = {'\u00ef'};
	private static final int NO_PHONE_OFFSET = 207;

	/**
	 * Card guid from the arguments; used for the cached preference lookup, the alerts fetch, the
	 * save request and the add-contact intent.
	 */
	private String mPanGuid;

	/**
	 * The hosting context, cast in onAttach; it receives maybe-later, save success or failure, and
	 * terms link taps.
	 */
	QuickAlertsDetailsFragment.SetQuickAlertsListener mCallback;

	/**
	 * At most one contact per ContactType, so a later put for the same type replaces the earlier
	 * one; its values become the selected contacts when saving.
	 */
	private Map<ContactType, Contact> contactsMap = new HashMap<>();

	@BindView(R.id.rlTextAlertContainer)
	RelativeLayout rlTextAlertContainer;
	@BindView(R.id.flTextAlertContainer)
	FrameLayoutViewGroup flTextAlertContainer;
	@BindView(R.id.cbTextAlert)
	CheckBox cbTextAlert;
	@BindView(R.id.tvTextAlertContact)
	TextView tvTextAlertContact;
	@BindView(R.id.vTextAlertInfoSeparator)
	View vTextAlertInfoSeparator;

	@BindView(R.id.tvEmailAlertContact)
	TextView tvEmailAlertContact;
	@BindView(R.id.vQuickAlertEmailInfoSeparator)
	View vQuickAlertEmailInfoSeparator;
	@BindView(R.id.vPushNotifySeparator)
	View vPushNotifySeparator;
	@BindView(R.id.flEmailAlertContainer)
	FrameLayoutViewGroup flEmailAlertContainer;
	@BindView(R.id.rlEmailAlertContainer)
	RelativeLayout rlEmailAlertContainer;
	@BindView(R.id.cbEmailAlert)
	CheckBox cbEmailAlert;

	@BindView(R.id.flPushNotifyContainer)
	FrameLayoutViewGroup flPushNotifyContainer;
	@BindView(R.id.rlPushNotifyContainer)
	RelativeLayout rlPushNotifyContainer;
	@BindView(R.id.cbPushNotify)
	CheckBox cbPushNotify;

	@BindView(R.id.rlNoPhoneNumberContainer)
	RelativeLayout rlNoPhoneNumberContainer;
	@BindView(R.id.flNoPhoneNumberContainer)
	FrameLayoutViewGroup flNoPhoneNumberContainer;
	@BindView(R.id.cbNoPhoneNumber)
	CheckBox cbNoPhoneNumber;
	@BindView(R.id.vNoPhoneNumberInfoSeparator)
	View vNoPhoneNumberInfoSeparator;

	/**
	 * First phone contact when it is not yet verified; set by setupPhoneAlert and read when
	 * opening the verify screen and when matching the result in onResume.
	 */
	private Contact unverifiedPhone;
	private AlertsPreference alertsPreference;

	/**
	 * Set just before opening the system app settings; the next onResume clears it and copies the
	 * current notification state into the push checkbox.
	 */
	private boolean redirectToAppSettings;
	/**
	 * Set when a terms or privacy link in the terms dialog is tapped, so the next onResume leaves
	 * the rows and contactsMap as they are.
	 */
	boolean redirectToTerms;
	/**
	 * Set when the first phone is unverified; a checked text row then leads to the verify screen,
	 * and onResume checks the result afterwards.
	 */
	private boolean redirectToVerifyPhone;
	/**
	 * Set when there is no phone contact; a checked no-phone row then leads to the add-contact
	 * screen.
	 */
	private boolean redirectToAddPhone;
	/**
	 * System notification state, read again on every onResume so a change made in settings is
	 * picked up.
	 */
	private boolean isAppNotificationEnabled;
	/**
	 * From the arguments, 0 if missing; sent as the ThresholdAmount property on
	 * transaction-threshold offerings.
	 */
	private int thresholdAmount;

	/**
	 * Padding on all four sides of the text view in the terms dialog.
	 */
	@BindDimen(R.dimen.twenty_four_dp)
	int textviewMargin;

	/**
	 * Set by bindTextContact; goes into the terms dialog message, so it stays empty there if no
	 * text row was bound.
	 */
	String formattedPhone = "";

	@BindString(R.string.and)
	String strAnd;

	@BindString(R.string.alert_delivery_method_email)
	String strDeliverChannelEmail;

	@BindString(R.string.alert_delivery_method_txt)
	String strDeliverChannelText;

	@BindString(R.string.alert_delivery_method_push_notification)
	String strDeliverChannelPush;

	@BindString(R.string.alert_push_notification_info)
	String strPushNotificationInfo;

	@BindString(R.string.quick_alert_setting_title)
	String strSetQuickAlertsTitle;
	@BindString(R.string.tc_nonprepaid_accept)

	String strTcNonprepaidAccept;

	@BindString(R.string.alert_delivery_method_at)
	String strDeliverAlertAt;

	@BindString(R.string.common_contact_unverified)
	String strDeliveryChannelUnverified;
	@BindString(R.string.customer_support)

	String strCustomerSupport;

	@BindString(R.string.non_prepaid_issuer_agreement_text)
	String strIssuerAgreementTxt;

	/**
	 * The argument keys must match the ones read in onCreate.
	 */
	public static QuickAlertsSettingsFragment newInstance(String panGuid,
			int thresholdAmount) {
		QuickAlertsSettingsFragment quickAlertsSettingsFragment = new QuickAlertsSettingsFragment();
		Bundle bundle = new Bundle();
		bundle.putString("KEY_PAN_GUID", panGuid);
		bundle.putInt("amount", thresholdAmount);
		quickAlertsSettingsFragment.setArguments(bundle);
		return quickAlertsSettingsFragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// Fails early with a readable message if the host does not implement the listener,
			// since every outcome of this screen is reported through it.
			mCallback = (QuickAlertsDetailsFragment.SetQuickAlertsListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement "
					+ QuickAlertsDetailsFragment.SetQuickAlertsListener.class.getSimpleName());
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments nothing is loaded and the host is asked to leave through the
		// maybe-later path.
		if (null != getArguments()) {
			mPanGuid = getArguments().getString("KEY_PAN_GUID");
			thresholdAmount = getArguments().getInt("amount", 0);
			// Cached preference for this card; its supported channels decide which rows are shown.
			alertsPreference = userOwnedData.getAlerts(mPanGuid);
		} else {
			mCallback.onMayBeLaterClick();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		final View view = inflater.inflate(R.layout.fragment_quick_alerts_settings ,
				container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read on every resume so a return from the system settings reflects the new state.
		isAppNotificationEnabled = NotificationManagerCompat.from(activity)
				.areNotificationsEnabled();
		// EMAIL and TEXT dimensions are reset to false on each screen load; the push dimension
		// follows the system setting.
		TagManagerHelper.pushCustomDimension(
				GTM.CustomDimensions.EMAIL, Boolean.toString(false));
		TagManagerHelper.pushCustomDimension(
				GTM.CustomDimensions.TEXT, Boolean.toString(false));
		TagManagerHelper.pushCustomDimension(
				GTM.CustomDimensions.PUSH_NOTIFICATION, Boolean.toString(isAppNotificationEnabled));

		TagManagerHelper.pushEvent(ScreenLoadBuilder.create()
				.screen(ScreenName.DELIVERY_METHOD.getGaScreenName())
				.started().build());
		// Only the first set flag is handled on a given resume; each branch clears its flag so a
		// later resume falls through to the full setup.
		if (this.redirectToAppSettings) {
			this.redirectToAppSettings = false;
			cbPushNotify.setChecked(isAppNotificationEnabled);
			getView().announceForAccessibility(strSetQuickAlertsTitle);
		} else if (this.redirectToAddPhone){
			redirectToAddPhone = false;
			boolean isPhoneVerified = false;
			for (Contact contact : userOwnedData.getPhoneNumbers()) {
				if (contact.isPhone() && contact.isVerified()) {
					contactsMap.put(ContactType.PHONE_NUMBER, contact);
					isPhoneVerified = true;
					break;
				}
			}
			if (isPhoneVerified) {
				setupPhoneAlert(true);
				getAlertDetails(mPanGuid, true);
			} else {
				setupEmailAlert();
				setupPhoneAlert(false);
				setupPushNotify();
				getView().announceForAccessibility(strSetQuickAlertsTitle);
			}
		} else if ( redirectToVerifyPhone ) {
			redirectToVerifyPhone = false;
			boolean updateAlerts = false;
			for (Contact contact : userOwnedData.getPhoneNumbers()) {
				if (unverifiedPhone.getGuid().equalsIgnoreCase(contact.getGuid())) {
					if (contact.isVerified()) {
						contactsMap.put(contact.getContactType(), contact);
						updateAlerts = true;
						break;
					}
				}
			}
			if (updateAlerts) {
				getAlertDetails(mPanGuid, false);
			} else {
				setupEmailAlert();
				setupPhoneAlert(false);
				setupPushNotify();
				getView().announceForAccessibility(strSetQuickAlertsTitle);
			}
		} else if (redirectToTerms) {
			redirectToTerms = false;
		} else {
			setupEmailAlert();
			setupPhoneAlert(false);
			setupPushNotify();
			getView().announceForAccessibility(strSetQuickAlertsTitle);
		}
	}

	/**
	 * Reports the current checkbox states before handing control back to the host.
	 */
	@OnClick(R.id.tvMaybeLater)
	public void onMaybeLaterClicked() {
		AnalyticsEventsManager.sendButtonClickEvent(R.string.alert_maybe_later, getScreenName());
		TagManagerHelper.pushCustomDimension(
				GTM.CustomDimensions.EMAIL, Boolean.toString(cbEmailAlert.isChecked()));
		TagManagerHelper.pushCustomDimension(
				GTM.CustomDimensions.TEXT, Boolean.toString(cbTextAlert.isChecked()));
		TagManagerHelper.pushCustomDimension(
				GTM.CustomDimensions.PUSH_NOTIFICATION, Boolean.toString(cbPushNotify.isChecked()));
		TagManagerHelper.pushLinkTapEvent(GTM.Link.MAYBE_LATER,
				ScreenName.DELIVERY_METHOD.getGaScreenName());
		mCallback.onMayBeLaterClick();
	}

	/**
	 * Prunes contactsMap by checkbox, then picks one step in a fixed order: add phone, verify
	 * phone, terms flow, or save without the phone.
	 */
	@OnClick(R.id.btPrimaryAction)
	public void onContinueClick() {
		AnalyticsEventsManager.sendButtonClickEvent(R.string.common_bt_continue,
				getScreenName());
		TagManagerHelper.pushCustomDimension(
				GTM.CustomDimensions.EMAIL, Boolean.toString(cbEmailAlert.isChecked()));
		TagManagerHelper.pushCustomDimension(
				GTM.CustomDimensions.TEXT, Boolean.toString(cbTextAlert.isChecked()));
		TagManagerHelper.pushCustomDimension(
				GTM.CustomDimensions.PUSH_NOTIFICATION, Boolean.toString(cbPushNotify.isChecked()));
		TagManagerHelper.pushButtonTapEvent(GTM.Button.CONTINUE,
				true, ScreenName.DELIVERY_METHOD.getGaScreenName());
		LayoutUtils.showOrHideSoftKeyboard(btPrimaryAction, false);
		// Push and email contacts were put in on setup whatever the checkbox said, so unchecked
		// ones are removed here.
		if (!cbPushNotify.isChecked()) {
			contactsMap.remove(ContactType.PUSH);
		}
		if (!cbEmailAlert.isChecked()) {
			contactsMap.remove(ContactType.EMAIL);
		}
		// Checked first because redirectToAddPhone is only cleared in onResume.
		if ( redirectToAddPhone && cbNoPhoneNumber.isChecked()) {
			startActivity(AddContactActivity.createIntent(activity, mPanGuid, false,
					"QUICK_ALERTS"));
		} else if (cbTextAlert.isChecked() && redirectToVerifyPhone ) {
			startActivity(VerifyContactActivity
					.createIntent(activity, null,
							unverifiedPhone.getContactValue(), unverifiedPhone.getGuid(),
							true));
		} else if (cbTextAlert.isChecked()) {
			proceedTermsOrSaveAlert(false);
		} else {
			contactsMap.remove(ContactType.PHONE_NUMBER);
			saveQuickAlertPreferences(true);
		}
	}

	/**
	 * Binds only the first PRIMARY email; if there is none, no email contact goes into
	 * contactsMap.
	 */
	private void setupEmailAlert() {
		if (alertsPreference.isSupportedDeliveryChannel(ContactType.EMAIL)) {
			// Show the primary email
			for (Contact contact : userOwnedData.getEmails()) {
				if (ContactPreference.PRIMARY != contact
						.getContactPreference()) {
					continue;
				}

				bindEmailContact(contact);
				contactsMap.put(contact.getContactType(), contact);
				break;
			}

		} else {
			rlEmailAlertContainer.setVisibility(View.GONE);
			vQuickAlertEmailInfoSeparator.setVisibility(View.GONE);

		}
	}

	/**
	 * The text and no-phone rows are shown only when the issuer config is not SMS-free and the
	 * card supports the phone channel; otherwise all of them are hidden. clicked sets the initial
	 * state of the text checkbox.
	 */
	private void setupPhoneAlert(boolean clicked) {
		// Phone Alerts
		if (!VmcpAppData.getInstance().getIssuerConfig().isSmsfree()
				&& alertsPreference
						.isSupportedDeliveryChannel(ContactType.PHONE_NUMBER)) {

			// With no phone at all, the no-phone row replaces the text row and checking it leads
			// to the add-contact screen.
			Contact contact = findFirstPhoneContact();
			if (contact == null) {
				redirectToAddPhone = true;
				bindNoPhoneNumberOption();
				flNoPhoneNumberContainer.setVisibility(View.VISIBLE);
				rlNoPhoneNumberContainer.setVisibility(View.VISIBLE);
				vNoPhoneNumberInfoSeparator.setVisibility(View.VISIBLE);
				flTextAlertContainer.setVisibility(View.GONE);
				rlTextAlertContainer.setVisibility(View.GONE);
				vTextAlertInfoSeparator.setVisibility(View.GONE);
			} else {
				bindTextContact(contact, clicked);
				flNoPhoneNumberContainer.setVisibility(View.GONE);
				rlNoPhoneNumberContainer.setVisibility(View.GONE);
				vNoPhoneNumberInfoSeparator.setVisibility(View.GONE);
				flTextAlertContainer.setVisibility(View.VISIBLE);
				rlTextAlertContainer.setVisibility(View.VISIBLE);
				vTextAlertInfoSeparator.setVisibility(View.VISIBLE);

				// Only a verified phone goes into contactsMap; an unverified one is kept aside for
				// the verify step.
				if (contact.isVerified()) {
					contactsMap.put(contact.getContactType(), contact);
				} else {
					redirectToVerifyPhone = true;
					unverifiedPhone = contact;
				}
			}
		} else {
			flNoPhoneNumberContainer.setVisibility(View.GONE);
			rlNoPhoneNumberContainer.setVisibility(View.GONE);
			vNoPhoneNumberInfoSeparator.setVisibility(View.GONE);
			flTextAlertContainer.setVisibility(View.GONE);
			rlTextAlertContainer.setVisibility(View.GONE);
			vTextAlertInfoSeparator.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the address and starts the email checkbox unchecked. The row description joins the
	 * checkbox state, a decoded separator, the channel label and the address, and the listener
	 * rebuilds it on every toggle so a screen reader hears the current state.
	 */
	private void bindEmailContact(final Contact contact) {
		tvEmailAlertContact.setText(contact.getContactValue());
		tvEmailAlertContact.setContentDescription(contact.getContactValue());

		cbEmailAlert.setChecked(false);
		cbEmailAlert
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The listener gets its joining text from decodeCipherString; the first
						// description below uses decodeString.
						rlEmailAlertContainer
								.setContentDescription(
										AccessibilityUtil.getCheckBoxStateContentDescription(cbEmailAlert) +
										decodeCipherString("\u8eb3\u8e93\ue23a\u23f0\u9740").intern() +
										strDeliverChannelEmail +
										decodeCipherString("\u8eb3\u8e93\ue23a\u23f0\u9740").intern() +
										contact.getContactValue()
								);

					}
				});

		rlEmailAlertContainer.setContentDescription(
				AccessibilityUtil.getCheckBoxStateContentDescription(cbEmailAlert) +
				decodeString("\u41ab\u2f0b").intern() +
				strDeliverChannelEmail +
				decodeString("\u41ab\u2f0b").intern() +
				contact.getContactValue());

		// With accessibility on, a tap on the row container flips the checkbox and announces its
		// new state.
		if ( AccessibilityUtil.isAccessibilityEnabled(getContext()) ) {
			flEmailAlertContainer.setAccessibilityViewTouchListener(
					new FrameLayoutViewGroup.OnAccessibilityViewTouchListener() {
				@Override
				public void onAccessibilityViewClicked(FrameLayoutViewGroup view) {
					cbEmailAlert.setChecked(!cbEmailAlert.isChecked());
					AccessibilityUtil.announceForAccessibilityCheckBoxState(cbEmailAlert);
				}
			});
		}
	}

	/**
	 * Shows the formatted number but gives the raw contact value as the spoken description;
	 * formattedPhone is kept for the terms dialog.
	 */
	private void bindTextContact(final Contact contact, boolean clicked) {
		formattedPhone = PhoneFormattingUtil.getUsaPhoneNumberWithCountryCode(contact.getContactValue());
		tvTextAlertContact.setText(formattedPhone);
		tvTextAlertContact.setContentDescription(contact.getContactValue());
		cbTextAlert.setChecked(clicked);
		cbTextAlert
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						rlTextAlertContainer.setContentDescription(
								AccessibilityUtil.getCheckBoxStateContentDescription(cbTextAlert) +
								decodeTextAlertString().intern() +
								strDeliverChannelText +
								decodeTextAlertString().intern() +
								contact.getContactValue()
						);
					}
				});

		rlTextAlertContainer.setContentDescription(
				AccessibilityUtil.getCheckBoxStateContentDescription(cbTextAlert) +
				decodeString("\u41ab\u2f0b").intern() +
				strDeliverChannelText +
				decodeString("\u41ab\u2f0b").intern() +
				contact.getContactValue());

		if ( AccessibilityUtil.isAccessibilityEnabled(getContext()) ) {
			flTextAlertContainer.setAccessibilityViewTouchListener(
					new FrameLayoutViewGroup.OnAccessibilityViewTouchListener() {
				@Override
				public void onAccessibilityViewClicked(FrameLayoutViewGroup view) {
					cbTextAlert.setChecked(!cbTextAlert.isChecked());
					AccessibilityUtil.announceForAccessibilityCheckBoxState(cbTextAlert);
				}
			});
		}
	}

	/**
	 * Starts unchecked; checking it and continuing opens the add-contact screen. The description
	 * joins the state, decoded text and the text channel label.
	 */
	private void bindNoPhoneNumberOption() {
		cbNoPhoneNumber.setChecked(false);
		cbNoPhoneNumber
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						rlNoPhoneNumberContainer.setContentDescription(
								AccessibilityUtil.getCheckBoxStateContentDescription(cbNoPhoneNumber) +
										decodeNoPhoneString("\u0081").intern() +
										strDeliverChannelText
						);
					}
				});

		rlNoPhoneNumberContainer.setContentDescription(
				AccessibilityUtil.getCheckBoxStateContentDescription(cbNoPhoneNumber) +
						decodeString("\u41ab\u2f0b").intern() +
						strDeliverChannelText);

		if ( AccessibilityUtil.isAccessibilityEnabled(getContext()) ) {
			flNoPhoneNumberContainer.setAccessibilityViewTouchListener(
					new FrameLayoutViewGroup.OnAccessibilityViewTouchListener() {
						@Override
						public void onAccessibilityViewClicked(FrameLayoutViewGroup view) {
							cbNoPhoneNumber.setChecked(!cbNoPhoneNumber.isChecked());
							AccessibilityUtil.announceForAccessibilityCheckBoxState(cbNoPhoneNumber);
						}
					});
		}
	}

	/**
	 * When push is supported, the push contact for this device user goes into contactsMap straight
	 * away and the checkbox starts from the system notification state. Checking it while
	 * notifications are off opens the dialog that offers the app settings.
	 */
	private void setupPushNotify() {
		if (alertsPreference.isSupportedDeliveryChannel(ContactType.PUSH)) {
			contactsMap.put(ContactType.PUSH,
					Contact.getPushContact(userSessionData.getAppDeviceUserID()));
			cbPushNotify.setChecked(isAppNotificationEnabled);
			cbPushNotify
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked
									&& !NotificationManagerCompat
											.from(activity)
											.areNotificationsEnabled()) {
								showTurnOnAppNotificationsDialog();
							}
						}
					});
			rlPushNotifyContainer.setContentDescription(
					AccessibilityUtil.getCheckBoxStateContentDescription(cbPushNotify) +
					decodeString("\u41ab\u2f0b").intern() +
					strDeliverChannelPush +
					decodeString("\u41ab\u2f0b").intern() +
					strPushNotificationInfo
			);


			if ( AccessibilityUtil.isAccessibilityEnabled(getContext()) ) {
				flPushNotifyContainer.setAccessibilityViewTouchListener(
						new FrameLayoutViewGroup.OnAccessibilityViewTouchListener() {
					@Override
					public void onAccessibilityViewClicked(FrameLayoutViewGroup view) {
						cbPushNotify.setChecked(!cbPushNotify.isChecked());
						AccessibilityUtil.announceForAccessibilityCheckBoxState(cbPushNotify);
					}
				});
			}
		} else {
			flPushNotifyContainer.setVisibility(View.GONE);
			rlPushNotifyContainer.setVisibility(View.GONE);
			vPushNotifySeparator.setVisibility(View.GONE);
		}
	}

	/**
	 * clicked true accepts the pending terms of the first contact still owing them and then saves,
	 * with no dialog; otherwise a non-empty list shows the terms dialog, and an empty one goes
	 * straight to saving.
	 */
	public void proceedTermsOrSaveAlert(boolean clicked) {
		List<Contact> contacts = alertsPreference.getTermsNotAcceptedContacts();
		if (clicked) {
			Iterator<Contact> iterator = contacts.iterator();
			if (iterator.hasNext()) {
				Contact contact = iterator.next();
				PhoneFormattingUtil
						.getUsaPhoneNumberWithCountryCode(contact.getContactValue());
				API.appService.acceptNonPrepaidAlertsTerms(contact.getGuid(),
						AppFeatures.ALERT_NOTIFICATIONS.getFeatureCode(),
						termsRequest(contact), new Callback<JsonElement>() {
							@Override
							public void success(JsonElement jsonElement,
									Response response) {
								// Saves first, then clears the cached alerts.
								saveQuickAlertPreferences(true);
								userOwnedData
										.clearAlerts();
							}

							@Override
							public void failure(RetrofitError error) {
								// On failure the loading indicator is hidden and the shared API
								// error handling runs; nothing is saved.
								handleLoadingIndicator(true, false);
								APIErrorHandler.handleError(getActivity(),
										new DefaultApiError(), error, false);
							}
						});
			} else {
				saveQuickAlertPreferences(true);
			}
		} else if (Utility.isListValid(contacts)) {
			AnalyticsEventsManager.sendModalLoadEvent(ModalName.NON_PREPAID_ALERT_TNC.getValue());
			// Guarded in case the list is empty; the I-agree button receives this contact.
			final Contact contact = contacts.size() > 0 ? contacts.get(0)
					: null;
			if (contact != null) {
				PhoneFormattingUtil
						.getUsaPhoneNumberWithCountryCode(contact
								.getContactValue());
			}
			// Fills the terms template with the formatted phone, the customer support string and
			// the bolded issuer agreement text.
			String message = String.format(strTcNonprepaidAccept, formattedPhone,
					strCustomerSupport,
					Util.getBoldString(strIssuerAgreementTxt));
			TextView textView = new TextView(getActivity());
			// Links are tagged "terms" or "privacy". Any tap sets redirectToTerms before the host
			// opens the page, so the following onResume keeps the screen state; other tags set
			// only the flag.
			HtmlAnchorUtil.addClickableSpanAndUpdateDrawstate(textView,
					message, new HtmlAnchorUtil.IHtmlAnchor() {
						@Override
						public void onHyperLinkClicked(String tag) {
							redirectToTerms = true;
							if (TextUtils.equals("terms", tag)) {
								mCallback
										.onLinkClickedAlertsDialog(LegalInformationData.LegalType.TERMS_CONDITIONS);
							} else if (TextUtils.equals("privacy",
									tag)) {
								mCallback
										.onLinkClickedAlertsDialog(LegalInformationData.LegalType.PRIVACY_POLICY);
							}
						}
					}, true);
			int padding = textviewMargin;
			textView.setPadding(padding, padding, padding, padding);
			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());
			builder.setTitle(R.string.tc_nonprepaid_mobile_title)
					.setPositiveButton(R.string.common_bt_i_agree,
							clickListener(0, contact))
					.setNegativeButton(R.string.common_bt_cancel,
							clickListener(1, null)).setView(textView).create()
					.show();

		} else {
			saveQuickAlertPreferences(true);
		}
	}

	/**
	 * Returns the first entry that isPhone, verified or not, or null when there is none.
	 */
	private Contact findFirstPhoneContact() {
		// Find First Phone Number Contact
		Contact contact = null;
		for (Contact contactItem : userOwnedData.getPhoneNumbers()) {
			if (!contactItem.isPhone()) {
				continue;
			}
			contact = contactItem;
			break;
		}
		return contact;
	}

	/**
	 * Keeps only the contacts whose type this offering supports. For a transaction-threshold
	 * offering each contact offering gets its own ThresholdAmount property; with thresholdAmount
	 * 50 the value is "50".
	 */
	private ArrayList<ContactOffering> buildContactOfferings(
			ServiceOffering serviceOffering, List<Contact> selectedContacts) {
		ArrayList<ContactOffering> temp = new ArrayList<>();
		for (Contact contact : selectedContacts) {
			if (!serviceOffering.isSupportedDeliveryChannel(contact
					.getContactType())) {
				continue;
			}
			ContactOffering contactOffering = new ContactOffering();
			contactOffering.setContactId(contact.getGuid());
			if (AlertType.TRANSACTION_THRESHOLD == serviceOffering
					.getAlertType()) {
				OfferingProperty offeringProperty = new OfferingProperty(
						"ThresholdAmount",
						String.valueOf(thresholdAmount));
				contactOffering.setOfferingProperties(Collections
						.singletonList(offeringProperty));
			}
			temp.add(contactOffering);
		}
		return temp;

	}

	/**
	 * With an empty selection no request is made and the host gets the maybe-later callback.
	 * Otherwise a new preference copies nickname, last four digits and currency from the cached
	 * one and is marked active. It lists every verified contact in converted form plus the push
	 * contact if selected, and rebuilds the three card alert types from the selection while
	 * copying other offerings unchanged.
	 */
	public void saveQuickAlertPreferences(boolean shouldListUpdate) {

		if (!contactsMap.isEmpty()) {
			handleLoadingIndicator(true, true);
			API.AlertService service = API.alertService;
			String panGuid = mPanGuid;
			final ArrayList<Contact> selectedContacts = new ArrayList<>(
					contactsMap.values());
			AlertsPreference alertsPreferenceData = new AlertsPreference();
			alertsPreferenceData.setAccountNickname(alertsPreference
					.getAccountNickname());
			alertsPreferenceData.setLastFourDigits(alertsPreference
					.getLastFourDigits());
			alertsPreferenceData.setIsActive(true);
			alertsPreferenceData.setCurrencyCode(alertsPreference
					.getCurrencyCode());
			for (Contact contact : userOwnedData.getContacts()) {
				if (contact.isVerified()) {
					alertsPreferenceData.getContacts().add(
							contact.convertForAlert());
				}
			}
			if (contactsMap.containsKey(ContactType.PUSH)) {
				alertsPreferenceData.getContacts().add(
						contactsMap.get(ContactType.PUSH));
			}
			for (ServiceOffering serviceOffering : alertsPreference.getServiceOfferings()) {
				// Offerings or alert types that are null are left out of the request.
				if (null == serviceOffering || null == serviceOffering.getAlertType()) {
					continue;
				}
				switch (serviceOffering.getAlertType()) {
				case TRANSACTION_THRESHOLD:
				case INTERNATIONAL_TRANSACTION:
				case CARD_NOT_PRESENT:
					// A fresh offering carries only code, description and the contact offerings
					// built from the selection; its supported channels are cleared.
					ServiceOffering newServiceOffering = new ServiceOffering();
					newServiceOffering.setOfferingCode(serviceOffering
							.getOfferingCode());
					newServiceOffering.setOfferingDescription(serviceOffering
							.getOfferingDescription());
					newServiceOffering
							.setContactOfferings(buildContactOfferings(
									serviceOffering, selectedContacts));
					newServiceOffering.setSupportedDeliveryChannels(null);
					alertsPreferenceData.getServiceOfferings().add(
							newServiceOffering);
					break;
				default:
					alertsPreferenceData.getServiceOfferings().add(
							serviceOffering);
					break;
				}
			}
			alertsPreferenceData.setDeliveryChannels(null);
			service.updateAlerts(panGuid, alertsPreferenceData,
					new Callback<JsonElement>() {
						@Override
						public void success(JsonElement jsonElement,
								Response response) {
							// On success the cached preference for this card is dropped before the
							// host is told; both outcomes hide the loading indicator.
							VmcpAppData.getInstance().getUserOwnedData().clearAlerts(mPanGuid);
							handleLoadingIndicator(true, false);
							mCallback.saveQuickAlertSuccess();
						}

						@Override
						public void failure(RetrofitError error) {
							handleLoadingIndicator(true, false);
							mCallback.saveQuickAlertFailure();
						}
					});
		} else {
			mCallback.onMayBeLaterClick();
		}
	}
	/**
	 * The button handlers are attached in onShow because the dialog buttons can only be fetched
	 * once the dialog is shown. Listeners set directly on the buttons replace the default click
	 * handling, so each one dismisses the dialog itself.
	 */
	protected void showTurnOnAppNotificationsDialog() {
		final AlertDialog dialog = GenericAlertDialogBuilder
				.getGenericAlertDialog(
						GenericAlertDialogBuilder.AlertDialogUsecase.TURN_ON_APP_NOTIFICATIONS_DIALOG,
						activity);
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialogInterface) {

				Button positiveButton = dialog
						.getButton(AlertDialog.BUTTON_POSITIVE);
				if (null != positiveButton) {
					positiveButton
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// The flag is set before leaving so onResume syncs the push
									// checkbox with the setting the user chooses.
									redirectToAppSettings = true;
									Intent intent = new Intent();
									intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
									intent.setData(Uri.parse("package:"
											+ getActivity().getPackageName()));
									startActivity(intent);
									dialog.dismiss();
								}
							});
				}
				Button negativeButton = dialog
						.getButton(AlertDialog.BUTTON_NEGATIVE);
				if (null != negativeButton) {
					negativeButton
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// Declining unchecks push, so continuing then drops the push
									// contact.
									cbPushNotify.setChecked(false);
									dialog.dismiss();
								}
							});
				}
			}
		});
		dialog.show();

	}

	/**
	 * Falls back to the undefined screen name when the fragment is detached, since the cast needs
	 * a host activity.
	 */
	@Override
	public String getScreenName() {
		return isFragmentAttachedToActivity() ? ((BaseActivity) getActivity())
				.getScreenName() : ScreenName.UNDEFINED.getGaScreenName();
	}

	/**
	 * One TermsGuidValue per pending terms entry of the contact, guid only; a contact without
	 * terms gives an empty list.
	 */
	public AcceptPendingTermsRequest termsRequest(Contact contact) {

		List<TermsGuidValue> acceptTermsList = new ArrayList<>();
		AcceptPendingTermsRequest pendingTermsRequest = new AcceptPendingTermsRequest();

		for (ContactTerms contactTerms : contact.getTerms()) {
			TermsGuidValue termsGuidValue = new TermsGuidValue();
			termsGuidValue.setGuid(contactTerms.getGuid());
			acceptTermsList.add(termsGuidValue);
		}
		pendingTermsRequest.setUserTermsAndConditionList(acceptTermsList);

		return pendingTermsRequest;

	}

	/**
	 * Replaces the preference field before branching; a null preference, as passed after a failed
	 * fetch, is reported as a save failure.
	 */
	public void updateAlertPref(AlertsPreference alertsPref,
			final boolean clicked) {
		alertsPreference = alertsPref;

		if (alertsPref == null) {
			mCallback.saveQuickAlertFailure();
		} else {
			proceedTermsOrSaveAlert(clicked);
		}
	}

	/**
	 * which 0 accepts the contact's terms and then saves, so contact must not be null for it. Any
	 * other value closes the dialog, hides the indicator and unchecks the text row.
	 */
	public DialogInterface.OnClickListener clickListener(final int which,
			final Contact contact) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				if (which == 0) {
					handleLoadingIndicator(true, true);
					API.appService
							.acceptNonPrepaidAlertsTerms(
									contact.getGuid(),
									AppFeatures.ALERT_NOTIFICATIONS
											.getFeatureCode(),
									termsRequest(contact),
									new Callback<JsonElement>() {
										@Override
										public void success(
												JsonElement jsonElement,
												Response response) {
											// Saves before clearing the cached alerts; failure
											// only shows the API error and keeps the screen.
											saveQuickAlertPreferences(true);
											userOwnedData.clearAlerts();
										}

										@Override
										public void failure(RetrofitError error) {
											handleLoadingIndicator(true, false);
											APIErrorHandler.handleError(
													getActivity(),
													new DefaultApiError(),
													error, false);
										}
									});
				} else {
					dialogInterface.dismiss();
					handleLoadingIndicator(true, false);
					cbTextAlert.setChecked(false);
				}
			}
		};
	}

	/**
	 * Shows the indicator and fetches the card's alerts. On success the result is cached and
	 * passed on with clicked; on failure the indicator is hidden and null is passed, which leads
	 * to saveQuickAlertFailure.
	 */
	public void getAlertDetails(final String panGuid, final boolean clicked) {
		handleLoadingIndicator(true, true);
		AlertsManager.getAlerts(panGuid, new AlertsManager.AlertsManagerCallbackListener() {
			@Override
			public void onSuccess(AlertsPreference alertsPreference) {
				userOwnedData.setAlerts(panGuid, alertsPreference);
				updateAlertPref(alertsPreference, clicked);
			}

			@Override
			public void onFailure(RetrofitError error) {
				Log.d(TAG, "Get Alerts for New card Failed!");
				handleLoadingIndicator(true, false);
				updateAlertPref(null, clicked);
			}
		});
	}

	// Decodes a string whose first char is the seed for the rest
	private static String decodeString(String encoded) {
		char[] chars = encoded.toCharArray();
		char seed = chars[0];
		char[] result = new char[chars.length - 1];
		for (int i = 1; i < chars.length; i++) {
			result[i - 1] = (char) (chars[i] ^ i * seed ^ DECODE_KEY);
		}
		return new String(result);
	}

	// Decodes a string whose first four chars are the key block for the rest
	private static String decodeCipherString(String encoded) {
		char[] chars = CharCipher.decode(EMAIL_DECODE_KEY, encoded.toCharArray());
		for (int i = 4; i < chars.length; i++) {
			chars[i] = (char) (chars[i] ^ chars[i % 4] ^ (i - 4) * EMAIL_DECODE_KEY);
		}
		return new String(chars, 4, chars.length - 4);
	}

	// Decodes the string stored in TEXT_ALERT_CHARS
	private static String decodeTextAlertString() {
		char[] result = new char[TEXT_ALERT_CHARS.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = (char) (TEXT_ALERT_CHARS[i] ^ i * TEXT_ALERT_KEY ^ 0x3f11L);
		}
		return new String(result);
	}

	// Decodes a string through the NO_PHONE_TABLE lookup, reading the bytes backwards
	private static String decodeNoPhoneString(String encoded) {
		byte[] bytes;
		try {
			bytes = encoded.getBytes("ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			throw QuickAlertsSettingsFragment.<RuntimeException>rethrow(e);
		}
		int length = bytes.length;
		char[] result = new char[length];
		for (int i = 0; i < length; i++) {
			result[i] = (char) (NO_PHONE_TABLE[bytes[length - 1 - i] + 127] - NO_PHONE_OFFSET);
		}
		return new String(result);
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
