/*
 * Shows a suspend/reactivate switch for one card, loads the card's current status when the view is
 * built, and sends a status change when the user flips the switch. newInstance stores the pan GUID
 * in the arguments, and onCreate reads it back. The host activity must implement
 * ManageCardFragmentEventListener: showProgress reports the busy state to it, and successful
 * changes are reported through onSuspendResumeSuccess. Turning the switch on first shows a
 * confirmation dialog before updateSuspendStatus sends the request, while turning it off sends the
 * reactivation request at once. Every programmatic change of the switch goes through
 * setSwitchCheckedSilently, so those changes never re-enter the toggle handling.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.gtm.builders.ButtonTapBuilder;
import com.pelvinex.android.common.rest.model.cardbalance.CardStatus;
import com.pelvinex.android.common.rest.model.enums.CardStatusType;
import com.pelvinex.android.common.rest.model.termsConditions.LegalInformationData;
import com.pelvinex.android.common.utils.HtmlAnchorUtil;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.activities.LegalActivity;
import com.pelvinex.android.vmcp.rest.controller.CardStatusManager;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.managecarderrors.AddEditCardApiError;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;

import retrofit.RetrofitError;

public class ManageCardFragment extends BaseFragment {

	private String TAG = ManageCardFragment.class.getSimpleName();

	/**
	 * Argument key shared by newInstance, which writes it, and onCreate, which reads it.
	 */
	private static final String KEY_PAN_GUID = "KEY_PAN_GUID";

//-------------------------------Ui declaration starts here ------------------------------------------//

	@BindView(R.id.tv_transactionControlTermsInfo)
	TextView tvTransactionControlTerms;

	@BindView(R.id.pb_manageCard)
	ProgressBar pbSuspendCard;

	@BindView(R.id.tv_suspendCard)
	TextView tvSuspendCard;

	@BindString(R.string.settings_quick_access_off)
	String settings_quick_access_off;

	@BindString(R.string.settings_quick_access_on)
	String settings_quick_access_on;

	@BindView(R.id.tv_quickAccessToggle)
	TextView tvSuspendCardToggleInfo;

	@BindView(R.id.sw_manageCard)
	SwitchCompat swSuspendCard;

	@BindString(R.string.mpi_title_edit_card)
	String strMpiTitleEditCard;

	@BindString(R.string.mpi_suspend_success_label)
	String strMpiSuspendSuccess;

	@BindString(R.string.mpi_reactivate_success)
	String strMpiReactivateSuccess;

//-------------------------------Ui declaration ends here ------------------------------------------//

//-------------------------------Local declaration starts here ------------------------------------------//

	@BindString(R.string.common_privacy_policy_url)
	String strPrivacyPolicyUrl;

	@BindString(R.string.common_vmvcs_url)
	String strTermsAndConditionUrl;

	@BindString(R.string.disclaimer_transaction_control_legal_label)
	String strVctcTermsInfo;

	//interface for communicating with the activity
	protected ManageCardFragmentEventListener eventListener;

	/**
	 * Card identifier passed to every CardStatusManager call; it stays null if the fragment was
	 * created without arguments.
	 */
	String mPanGuid;

	/**
	 * Set once the screen has resumed; gates the GTM tap event of the initial toggle listener
	 */
	boolean screenLoadHappened;

	/**
	 * Label prefix built in onResume and reused for both the on and off texts of the switch.
	 */
	private String content;


//-------------------------------Local declaration ends here ------------------------------------------//

	public ManageCardFragment() {
		// Required empty public constructor
	}

	public static ManageCardFragment newInstance(String panGuid) {
		ManageCardFragment fragment = new ManageCardFragment();
		Bundle args = new Bundle();
		args.putString(KEY_PAN_GUID, panGuid);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			// A missing key gives an empty string rather than null.
			mPanGuid = getArguments().getString(KEY_PAN_GUID, "");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_manage_card, container,false);
		ButterKnife.bind(this, v);
		showProgress(false);
		// Applies the status returned synchronously by userOwnedData, so the switch shows a state
		// before the network reply arrives.
		applyCardStatus(userOwnedData.getCardStatusDetails(mPanGuid));
		HtmlAnchorUtil.addClickableSpanAndUpdateDrawstate(tvTransactionControlTerms, strVctcTermsInfo, new HtmlAnchorUtil.IHtmlAnchor() {
			@Override
			public void onHyperLinkClicked(String url) {
				TagManagerHelper.pushLinkTapEvent(GTM.Link.TERMS_AND_PRIVACY, com.pelvinex.android.common.analytics.models.ScreenName.CARD_CONTROLS.getGaScreenName());
				startActivity(createLegalIntent());
			}
		}, true);

		// This listener replaces the one that applyCardStatus installed just above, and it stays
		// active until the status reply arrives and applyCardStatus swaps it out again; it sends
		// the tap event only after onResume has set screenLoadHappened.
		swSuspendCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (screenLoadHappened) {
                    TagManagerHelper.pushButtonTapEvent(ButtonTapBuilder.create()
                            .button(GTM.Button.SUSPEND_CARD_TOGGLE.getLabel())
                            .enabled(true).isSuspendSwitchOn(isChecked));
				}
				handleSuspendToggle(isChecked);
			}
		});
		// The progress bar hides the switch while the status request runs, and back presses are
		// disabled through the listener.
		showProgress(true);
		CardStatusManager.getCardStatus(mPanGuid, new CardStatusManager.GetCardStatusListener() {
			@Override
			public void onComplete(CardStatus cardStatus, boolean shouldRetry) {
				// Views are only touched if isFragmentAttachedToActivity returns true, since the
				// reply can arrive after the fragment has left.
				if (isFragmentAttachedToActivity()) {
					applyCardStatus(cardStatus);
					showProgress(false);
				}
			}

			@Override
			public void onFailure(RetrofitError error) {
				if (isFragmentAttachedToActivity()) {
					// On failure the switch falls back to unchecked, because a null status is
					// treated as not suspended.
					applyCardStatus(null);
					showProgress(false);
				}
			}
		});

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		screenLoadHappened = true;
		swSuspendCard.setText("");
		// Joins the card label, the result of decodeString, the toggle info text and the
		// decodeString result again, so the switch text repeats both labels before the on/off
		// word.
		content = tvSuspendCard.getText().toString() + decodeString("\0").intern() + tvSuspendCardToggleInfo.getText() + decodeString("\0").intern();

		swSuspendCard.setTextOff(content + settings_quick_access_off);
		swSuspendCard.setTextOn(content + settings_quick_access_on);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// The cast fails unless the host activity implements the listener, and the rethrown
			// exception names the missing interface.
			eventListener = (ManageCardFragmentEventListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement " + ManageCardFragmentEventListener.class.getSimpleName());
		}
	}

	/**
	 * Sets whether the switch is enabled only from CardStatusManager eligibility, whatever the
	 * status; for example, a status of CARD_SUSPEND or CARD_ISSUER_SUSPENDED checks the switch,
	 * while any other type or a null status unchecks it.
	 */
	private void applyCardStatus(CardStatus cardStatus) {

		CardStatusType cardStatusType = cardStatus != null ? cardStatus.getCardStatusType() : null;

		boolean enabled = CardStatusManager.isCardEligibleForSuspendResume(mPanGuid);
		swSuspendCard.setEnabled(enabled);
		tvSuspendCard.setEnabled(enabled);

		boolean isSusspended = cardStatusType == CardStatusType.CARD_SUSPEND || cardStatusType == CardStatusType.CARD_ISSUER_SUSPENDED;
		setSwitchCheckedSilently(isSusspended);
	}

	/**
	 * Removing the listener before setChecked stops the change from reaching handleSuspendToggle
	 * and from firing a tap event; the new listener then always sends the tap event, with no check
	 * of screenLoadHappened.
	 */
	private void setSwitchCheckedSilently(Boolean checked){
		swSuspendCard.setOnCheckedChangeListener(null);
		swSuspendCard.setChecked(checked);
		swSuspendCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TagManagerHelper.pushButtonTapEvent(ButtonTapBuilder.create()
                        .button(GTM.Button.SUSPEND_CARD_TOGGLE.getLabel())
                        .enabled(true).isSuspendSwitchOn(isChecked));
				handleSuspendToggle(isChecked);
			}
		});

	}

	/**
	 * The progress bar and the switch swap visibility, and back press stays disabled for as long
	 * as progress is shown; this needs eventListener, which onAttach sets.
	 */
	private void showProgress(boolean showProgress) {
		pbSuspendCard.setVisibility(showProgress ? View.VISIBLE : View.INVISIBLE);
		swSuspendCard.setVisibility(showProgress ? View.INVISIBLE : View.VISIBLE);
		eventListener.isBackPressDisabled(showProgress);
	}

	/**
	 * A checked state asks for confirmation before suspending, while an unchecked state
	 * reactivates immediately.
	 */
	private void handleSuspendToggle(boolean isChecked) {

		if (isChecked) {
			if (isFragmentAttachedToActivity()) {
				final AlertDialog genericAlertDialog = GenericAlertDialogBuilder.getGenericAlertDialog(GenericAlertDialogBuilder.AlertDialogUsecase.MANAGE_CARD_SUSPEND, getActivity());
				AnalyticsEventsManager.sendModalLoadEvent(ModalName.SUSPEND_CARD_WARNING.getValue());
				TagManagerHelper.pushModalLoadEvent(ModalName.CARD_CONTROL_CONFIRMATION,
						getScreenName(), ModalName.CARD_CONTROL_CONFIRMATION.getValue());
				// Button listeners are attached in onShow because getButton only returns the
				// buttons once the dialog is shown; each listener dismisses the dialog itself.
				genericAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
					@Override
					public void onShow(DialogInterface dialog) {

						View positiveButton = genericAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
						if (null != positiveButton) {
							positiveButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									AnalyticsEventsManager.sendButtonClickEvent(R.string.mpi_option_suspend, ModalName.SUSPEND_CARD_WARNING.getValue());
									genericAlertDialog.dismiss();
									TagManagerHelper.pushButtonTapEvent(GTM.Button.CONTINUE, true,
											getScreenName());
									// The switch stays checked while the suspend request runs and
									// is only reverted if it fails.
									updateSuspendStatus();
								}
							});
						}

						View negativeButton = genericAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
						if (null != negativeButton) {
							negativeButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									AnalyticsEventsManager.sendButtonClickEvent(R.string.common_bt_cancel, ModalName.SUSPEND_CARD_WARNING.getValue());
									genericAlertDialog.dismiss();
									TagManagerHelper.pushButtonTapEvent(GTM.Button.CANCEL, true,
											getScreenName());
									// Cancel puts the switch back to unchecked without starting a
									// reactivation request.
									setSwitchCheckedSilently(false);
								}
							});
						}

					}
				});
				genericAlertDialog.show();
			}
		}  else {
			showProgress(true);
			// Passing false asks the server to lift the suspension.
			CardStatusManager.updateCardStatus(mPanGuid, false, new CardStatusManager.UpdateCardStatusListener() {
				@Override
				public void onComplete() {
					if (isFragmentAttachedToActivity()) {
						showProgress(false);
						eventListener.onSuspendResumeSuccess(strMpiReactivateSuccess);
					}
				}

				@Override
				public void onFailure(RetrofitError error) {
					if (isFragmentAttachedToActivity()) {
						APIErrorHandler.handleError(getActivity(),new AddEditCardApiError(), error, false);
						showProgress(false);
						// On failure the switch is set back to checked, because the card is still
						// suspended.
						setSwitchCheckedSilently(true);
					}
				}
			});

			// This click event is sent right after the request is dispatched, not after the reply
			// arrives.
			AnalyticsEventsManager.sendButtonClickEvent(R.string.mpi_bt_reactivate, com.pelvinex.android.common.analytics.models.ScreenName.MANAGE_CARD.getGaScreenName());
		}

	}

	private void updateSuspendStatus() {
		showProgress(true);
		// Passing true asks the server to suspend the card; on failure the switch goes back to
		// unchecked.
		CardStatusManager.updateCardStatus(mPanGuid, true, new CardStatusManager.UpdateCardStatusListener() {
			@Override
			public void onComplete() {
				if (isFragmentAttachedToActivity()) {
					showProgress(false);
					eventListener.onSuspendResumeSuccess(strMpiSuspendSuccess);
				}
			}

			@Override
			public void onFailure(RetrofitError error) {
				if (isFragmentAttachedToActivity()) {
					APIErrorHandler.handleError(getActivity(),new AddEditCardApiError(), error, false);
					showProgress(false);
					setSwitchCheckedSilently(false);
				}
			}
		});
	}

	/**
	 * Opens the legal screen on the terms tab and passes both the terms and privacy URLs from
	 * string resources.
	 */
	private Intent createLegalIntent() {
		final Intent intent = new Intent(getActivity(), LegalActivity.class);
		intent.putExtra("KEY_TAB_TO_LOAD", LegalInformationData.LegalType.TERMS_CONDITIONS.getTabPosition());
		intent.putExtra("KEY_TNC_URL", strTermsAndConditionUrl);
		intent.putExtra("KEY_PRIVACY_URL", strPrivacyPolicyUrl);
		return intent;
	}

	/**
	 * Must be implemented by the host activity; the fragment uses it to report success messages
	 * and to disable back press while a request runs.
	 */
	public interface ManageCardFragmentEventListener {
		void onSuspendResumeSuccess(String message);
		void isBackPressDisabled(boolean isDisabled);
	}

	/**
	 * Static counters that decodeString rewrites on each call; none of them affects the character
	 * it returns.
	 */
	static int sRotatingIndex = 0;
	static int sRotatingNext = 1;

	private static int sDecodeOffset = 0x72;

	// Shifts the first character of the input by a fixed offset
	private static String decodeString(String data) {
		// The counters are updated here and again inside the loop and after it, each time modulo
		// 128.
		sRotatingIndex = (sRotatingNext + 45) % 128;
		sRotatingNext = (sRotatingIndex + 119) % 128;
		// The output is always one character long, and the input must hold at least one character,
		// or charArray[0] throws.
		int outputlen = 1;
		char[] charArray = data.toCharArray();
		char[] output = new char[outputlen];

		for (int i = 0; i <= 0; i++) {
			sRotatingNext = (sRotatingIndex + 97) % 128;
			// The result is the first input character plus 146, minus sDecodeOffset in the next
			// step; all other input characters are ignored.
			output[0] = (char)(146 + charArray[0]);
			output[0] -= sDecodeOffset;
		}

		sRotatingNext = (sRotatingIndex + 105) % 128;

		char temp;
		temp=output[0];
		// Both copies leave the one-character array unchanged: the first copies it onto itself,
		// and the second copies zero elements.
		System.arraycopy(output, 0, output, 0, outputlen);
		output[0]=temp;
		System.arraycopy(output, 1, output, 0, outputlen-1);
		return new String(output);
	}

}
