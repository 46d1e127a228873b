/*
 * Shows one card's page in the main menu: the card art, a status overlay, up to two balances and a
 * grid of feature tiles. onCreateView binds the views, builds the tile grid and starts loading the
 * card art. onResume chooses the overlay: either an owner-verification prompt, or a card status
 * fetch whose result goes to applyCardStatus. It also fetches balances and turns on
 * pull-to-refresh when balance inquiry is supported. Tile taps and the deep-link callbacks both
 * end in handlePageAction, which maps a menu type string to an activity launch or a controller
 * call. appLinkPanGuid and isCardSuspended are set in onResume and applyCardStatus and decide
 * whether a deep-linked feature runs.
 */
package com.pelvinex.android.vmcp.mainmenu.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Function;
import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.DeepLinkStateHandler;
import com.pelvinex.android.common.datastore.IssuerConfig;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.UserOwnedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.gtm.Event;
import com.pelvinex.android.common.gtm.EventAction;
import com.pelvinex.android.common.gtm.EventCategory;
import com.pelvinex.android.common.gtm.EventLabel;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.rest.model.cardbalance.AccountBalance;
import com.pelvinex.android.common.rest.model.cardbalance.CardStatus;
import com.pelvinex.android.common.rest.model.enums.CardStatusType;
import com.pelvinex.android.common.utils.BuildConstants;
import com.pelvinex.android.common.utils.Constants;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmActivity;
import com.pelvinex.android.vdca.customfeature.view.CustomFeatureActivity;
import com.pelvinex.android.vdca.deeplink.listeners.DeepLinkingListenerForFragmentFeatures;
import com.pelvinex.android.vdca.deeplink.util.DeepLinkUtils;
import com.pelvinex.android.vdca.editcardoptions.view.EditCardOptionsActivity;
import com.pelvinex.android.vdca.ezcard.payments.view.PaymentDueActivity;
import com.pelvinex.android.vdca.ezcard.rewards.view.RewardsActivity;
import com.pelvinex.android.vdca.pushpayments.PushPaymentsModel;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.view.ScanToPayActivity;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.SendMoneyActivity;
import com.pelvinex.android.vdca.pushpayments.transactionhistory.view.TransactionsActivity;
import com.pelvinex.android.vdca.pushpayments.tutorialScreens.PayToMerchantTutorialActivity;
import com.pelvinex.android.vdca.vtns.travelnotices.GetStartedActivity;
import com.pelvinex.android.vdca.vtns.travelnotices.TravelNoticesActivity;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.activities.AddFundActivity;
import com.pelvinex.android.vmcp.activities.AlertsListActivity;
import com.pelvinex.android.vmcp.activities.ManageCardActivity;
import com.pelvinex.android.vmcp.activities.PermissionCheckInterceptActivity;
import com.pelvinex.android.vmcp.activities.TransactionControlActivity;
import com.pelvinex.android.vmcp.activities.TransactionHistoryActivity;
import com.pelvinex.android.vmcp.activities.VcoActivity;
import com.pelvinex.android.vmcp.controller.MlcController;
import com.pelvinex.android.vmcp.controller.RdcController;
import com.pelvinex.android.vmcp.controller.VtsInvokeController;
import com.pelvinex.android.vmcp.fragments.AddFundToPrepaidFragment;
import com.pelvinex.android.vmcp.fragments.BaseFragment;
import com.pelvinex.android.vmcp.fragments.TransferFundFragment;
import com.pelvinex.android.vmcp.fragments.UnloadFundFragment;
import com.pelvinex.android.vmcp.mainmenu.adapters.MenuItemsRecyclerViewAdapter;
import com.pelvinex.android.vmcp.mainmenu.listener.CardBalanceListener;
import com.pelvinex.android.vmcp.mainmenu.listener.CardStatusListener;
import com.pelvinex.android.vmcp.mainmenu.listener.MenuItemsRecyclerViewListener;
import com.pelvinex.android.vmcp.mainmenu.manager.MainMenuDataManager;
import com.pelvinex.android.vmcp.mainmenu.model.DashBoardMenuItem;
import com.pelvinex.android.vmcp.mainmenu.utils.Utilities;
import com.pelvinex.android.vmcp.utils.RuntimePermissionHelper;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.android.vmcp.views.ProgressButton;
import com.pelvinex.android.vmcp.views.RoundedCardArtView;

import java.util.ArrayList;

import retrofit.RetrofitError;

/**
 * Implements the deep-link feature callbacks, each of which turns a fixed menu type plus
 * appLinkPanGuid into a DashBoardMenuItem. It also implements the card-art load callbacks, which
 * swap the art in for its spinner. The hosting context must implement
 * CardNotVerifiedOverlayListener, which onAttach enforces.
 */
public class MainMenuPageFragment extends BaseFragment implements DeepLinkingListenerForFragmentFeatures, RoundedCardArtView.CardArtLoadListener
{
	private static final String TAG = MainMenuPageFragment.class.getSimpleName();

	/**
	 * Mirrors the suspended state: applyCardStatus first resets it to unchecked and checks it only
	 * in the user-suspended branch.
	 */
	@BindView(R.id.mm_suspend_card)
	SwitchCompat mmSuspendCard;

	@BindView(R.id.ivcard_art)
	RoundedCardArtView ivCardArt;
	@BindView(R.id.rl_card_suspend_overlay)
	RelativeLayout rlCardSuspendOverlay;
	@BindView(R.id.tv_card_status_msg)
	TextView tvCardStatusMsg;
	/**
	 * One button serves verify, update and reactivate; each overlay state replaces its text, click
	 * listener or content description, so a state that hides it leaves the old listener attached
	 * but unreachable.
	 */
	@BindView(R.id.bt_btn)
	ProgressButton btSecondaryAction;
	/**
	 * Its content description is rebuilt on every resume from the card name and the overlay
	 * message visible at that moment.
	 */
	@BindView(R.id.ll_a11y_container)
	LinearLayout llA11yContainer;
	@BindView(R.id.card_carousel_container)
	RelativeLayout card_carousel_container;
	@BindView(R.id.tv_balance_one)
	TextView tvBalanceOne;
	@BindView(R.id.tv_balance_one_label)
	TextView tvBalanceOneLabel;
	@BindView(R.id.tv_balance_two)
	TextView tvBalanceTwo;
	@BindView(R.id.tv_balance_two_label)
	TextView tvBalanceTwoLabel;
	@BindView(R.id.cl_balance_container)
	ConstraintLayout clBalanceContainer;
	@BindView(R.id.pb_card_art)
	ProgressBar pbCardArtProgress;
	@BindView(R.id.pb_balance_load)
	ProgressBar pbBalanceLoad;
	@BindView(R.id.rl_cardlock_overlay_layout)
	RelativeLayout rlCardlockOverlayLayout;
	@BindView(R.id.rl_card_art_view_container)
	RelativeLayout rlCardArtContainer;
	@BindView(R.id.rl_cardlock_overlay)
	View rlCardlockOverlay;
    @BindView(R.id.tv_card_id)
    TextView tvCardId;
    @BindView(R.id.sr_swipe_down_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

	@Nullable
	@BindView(R.id.llLockLayout)
	LinearLayout llLockLayout;

	@Nullable
	@BindView(R.id.lockcard_container)
	LinearLayout lockcardContainer;

	@Nullable
	@BindView(R.id.iv_lock)
	ImageView ivLock;

	@Nullable
	@BindString(R.string.accessibility_reactivate_card)
	String accessibility_reactivate_card;

	private MenuItemsRecyclerViewAdapter recyclerViewAdapter;
	/**
	 * Supplies the selected card, the menu items, and the status and balance fetches. newInstance
	 * sets it through setCardInfo, and onCreateView dereferences it, so it must be set before the
	 * view is created.
	 */
	MainMenuDataManager mainMenuDataManager;
	/**
	 * Set by newInstance and overwritten in onAttach when the context is a MainMenuActivity;
	 * handlePayInStore uses it for the default-payment check and for showing manual payment.
	 */
	private MainMenuActivity mainMenuActivity;
	/**
	 * One-shot flag: applyCardStatus plays the launch zoom animation only while it is true and
	 * clears it first, so later status refreshes show the card without animating.
	 */
	private boolean isActivityLaunchForAnim;
	private CardNotVerifiedOverlayListener mCardNotVerifiedOverlayListener;
	/**
	 * Pan guid of the user's current payment instrument, refreshed on each resume and set to an
	 * empty string when there is none; every deep-link callback builds its menu item with it.
	 */
	private String appLinkPanGuid;
	/**
	 * Reset to false on each resume and set to true only by the suspended branch of
	 * applyCardStatus; handleAppLinkFeature declines to open a deep-linked feature while it is
	 * true.
	 */
	boolean isCardSuspended;

	@BindString(R.string.mpi_card_verification_pending)
	String strMpiCardNotVerified;
	@BindString(R.string.mpi_bt_verify)
	String strMpiBtVerify;
	@BindString(R.string.mpi_card_expired)
	String strMpiCardExpired;
	@BindString(R.string.mpi_bt_update)
	String strMpiBtUpdate;
	@BindString(R.string.mpi_card_suspended)
	String strMpiCardUserSuspended;
	@BindString(R.string.mpi_estimated_reactivation)
	String strMpiReactivateSuccess;
	@BindString(R.string.mpi_estimated_suspension)
	String strMpiSuspendSuccess;
	@BindString(R.string.mpi_card_issuer_suspended)
	String strMpiCardIssuerSuspended;
	@BindString(R.string.cm_bad_device_generic_error_message)
	String strBadDeviceMessage;
	/**
	 * Used as a format string that receives the display card name and the current status text, in
	 * that order.
	 */
	@BindString(R.string.card_name_status_msg)
	String cardNameStatusMsg;
	@BindString(R.string.cm_account_balance_retrieval_failed)
	String balanceRetrieveFailedMessage;
	@BindString(R.string.skittle_balance_not_available)
	String balance_not_available;

	/**
	 * Injects the data manager, the activity and the animation flag straight into fields rather
	 * than an arguments Bundle; onCreate's setRetainInstance(true) keeps this same instance, and
	 * so these fields, across activity re-creation.
	 */
	public static MainMenuPageFragment newInstance(MainMenuActivity mainMenuActivity, MainMenuDataManager dataManager,
												   boolean isActivityLaunchForAnim)
	{
		final MainMenuPageFragment mainMenuPageFragment = new MainMenuPageFragment();
		mainMenuPageFragment.setCardInfo(dataManager);
		mainMenuPageFragment.setMainMenuActivity(mainMenuActivity);
		mainMenuPageFragment.setActivityLaunchForAnim(isActivityLaunchForAnim);

		return mainMenuPageFragment;
	}

	public boolean isActivityLaunchForAnim()
	{
		return isActivityLaunchForAnim;
	}

	public void setActivityLaunchForAnim(final boolean activityLaunchForAnim)
	{
		isActivityLaunchForAnim = activityLaunchForAnim;
	}

	public void setCardInfo(final MainMenuDataManager mainMenuDataManager)
	{
		this.mainMenuDataManager = mainMenuDataManager;
	}

	public void setMainMenuActivity(final MainMenuActivity mainMenuActivity)
	{
		this.mainMenuActivity = mainMenuActivity;
	}

	/**
	 * Returns the activity field held by BaseFragment, not the fragment's own getContext().
	 */
	protected Context getmContext()
	{
		return activity;
	}

	protected String getStrBadDeviceMessage()
	{
		return strBadDeviceMessage;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		// Retaining the instance keeps the fields injected by newInstance alive across
		// configuration changes.
		setRetainInstance(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
							 final Bundle savedInstanceState)
	{
		final View view = inflater.inflate(R.layout.main_menu_page, container, false);
		// Every @BindView and @BindString field is valid only after this bind, so nothing above it
		// may touch the views.
		ButterKnife.bind(this, view);

		tvCardId.setText(mainMenuDataManager.getDisplayCardName());

		RecyclerView rvMenu = view.findViewById(R.id.rvNoSkittleMenuItem);
		// The adapter receives itemClickListener, which routes each tile tap to handlePageAction.
		recyclerViewAdapter = new MenuItemsRecyclerViewAdapter(mainMenuDataManager, itemClickListener, getContext());
		rvMenu.setAdapter(recyclerViewAdapter);
		int menuListItemsSize = mainMenuDataManager.getDashBoardMenuItems().size();
		int colWidth = Utilities.numOfColumnsCalculator(menuListItemsSize).getValue();
		CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(getActivity(), colWidth);
		// Scrolling is turned off because the grid is sized to show every row at once (see
		// adjustRecyclerViewHeight).
		layoutManager.setScrollEnabled(false);
		rvMenu.setLayoutManager(layoutManager);
		int rows = mainMenuDataManager.getDashBoardMenuItems().size();
		int columns = Utilities.numOfColumnsCalculator(rows).getValue();
		// Rows are the item count divided by the columns, rounded up: if the calculator gives 3
		// columns for 7 items, ceil(7 / 3.0) = 3 rows.
		int rowCount = (int)Math.ceil((double)rows / columns);
		// Waits 100 ms so the first tile has been laid out and measured before its height is read;
		// the static helper returns early if the fragment has detached by then.
		new Handler().postDelayed(() -> adjustRecyclerViewHeight(this, rvMenu, rowCount), 100);

		// The art view reports the load result through this listener, and those callbacks swap the
		// spinner out for the art.
		ivCardArt.setCardArtLoadListener(this);

		final PaymentInstrument selectedCard = mainMenuDataManager.getPaymentInstrument();
		if (selectedCard != null) {

			if (IssuerConfig.shouldUseBackgroundImage(activity)) {
				// Makes the refresh layout transparent so the issuer's background image behind it
				// stays visible.
				swipeRefreshLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
			}
			//If the card art url is default, set resource drawable directly
			if (!BuildConstants.FLAVOR_ENVIRONMENT.equalsIgnoreCase("Offline") && selectedCard.isCardArtFileNameValid()) {
				// The art is hidden and the spinner shown until the load callback fires. On
				// failure the library puts the default card art drawable into the view instead.
				String cardArtUrl = selectedCard.getCardArtUrl(Util.getCardArtUrlSuffix(activity));
				setCardArtVisible(false);
				VmcpApplication.getPicassoClient().load(cardArtUrl)
					.error(R.drawable.img_default_card_art)
					.into(ivCardArt);
			} else {
				// In the offline flavor, or when the card art file name is invalid, the bundled
				// default art is shown at once with no network load.
				ivCardArt.setImageResource(R.drawable.img_default_card_art);
				setCardArtVisible(true);
			}

		}

		return view;
	}

	@Override
	public void onAttach(final Context context)
	{
		super.onAttach(context);
		// The cast is done first so that a host lacking the listener interface fails fast. The
		// rethrown exception names the interface it must implement.
		try
		{
			mCardNotVerifiedOverlayListener = (CardNotVerifiedOverlayListener) context;
			if (context instanceof MainMenuActivity) {
				mainMenuActivity = (MainMenuActivity) context;
			}
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(context.toString() + " must implement " + CardNotVerifiedOverlayListener.class.getSimpleName());
		}
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		// Cleared on detach; onResume calls enableAddMenuIcon on it without a null check, so it
		// relies on being attached again first.
		mCardNotVerifiedOverlayListener = null;
	}

	@Override
	public void onResume() {
		super.onResume();

		if (getRecyclerViewAdapter() != null) {
			// Rebinds all tiles each time the page resumes so they reflect the data manager's
			// current state.
			getRecyclerViewAdapter().notifyDataSetChanged();
		}

		final UserOwnedData userOwnedData = VmcpAppData.getInstance().getUserOwnedData();
		final PaymentInstrument activePanForAppLink = userOwnedData.getPI();
		appLinkPanGuid = (activePanForAppLink != null) ? activePanForAppLink.getPanGuid() : "";
		final String featureName = DeepLinkStateHandler.getInstance().getFeatureNameInDeepLinkURI();
		// Cleared before any deep link is handled, so a suspension found on an earlier visit does
		// not block features that skip the status check.
		isCardSuspended = false;
		// Features that do not need card status are opened at once; the rest wait for
		// applyCardStatus, which calls handleAppLinkFeature after it has set isCardSuspended.
		if (!TextUtils.isEmpty(featureName) && !DeepLinkUtils.isCardStatusRequired(featureName)) {
			handleAppLinkFeature();
		}

		final PaymentInstrument paymentInstrument = mainMenuDataManager.getPaymentInstrument();
		// The add icon is enabled by default and disabled only in the owner-verification branch
		// below.
		mCardNotVerifiedOverlayListener.enableAddMenuIcon(true);

		// Cards that support owner verification and have not completed it get the verify overlay,
		// and no card status is fetched for them.
		if (paymentInstrument != null && paymentInstrument.isCardFeatureSupported(AppFeatures.CARD_OWNER_VERFICATION) && !paymentInstrument.isCardOwnerVerificationDone()) {
			// View changes happen only while attached, but the add icon is disabled either way.
			if (isFragmentAttachedToActivity()) {
				rlCardSuspendOverlay.setVisibility(View.VISIBLE);
				ivCardArt.setCardElevation(0);
				setCardArtVisible(true);
				tvCardStatusMsg.setText(strMpiCardNotVerified);
				tvCardStatusMsg.setVisibility(View.VISIBLE);

				btSecondaryAction.setVisibility(View.VISIBLE);
				btSecondaryAction.setText(strMpiBtVerify);
				final PaymentInstrument lPaymentInstrument = mainMenuDataManager.getPaymentInstrument();
				// The lambda captures this instance and the instrument read now, and
				// verifyCardOwner hands the card's verification phone data to the host listener.
				btSecondaryAction.setOnClickListener(v -> verifyCardOwner(this, lPaymentInstrument));
				ivCardArt.setDarkenedCardMode(true);
			}
			mCardNotVerifiedOverlayListener.enableAddMenuIcon(false);
		} else if (!VmcpAppData.getInstance().getUserOwnedData().getUserGuid().equals("UNDEFINED") ) {
			// While the status is loading, the message and button are hidden, the spinner replaces
			// the art, and the overlay is removed.
			tvCardStatusMsg.setVisibility(View.INVISIBLE);
			btSecondaryAction.setVisibility(View.INVISIBLE);
			setCardArtVisible(false);
			rlCardSuspendOverlay.setVisibility(View.GONE);

			mainMenuDataManager.fetchCardStatus(new CardStatusListener()
			{
				@Override
				public void onComplete(final CardStatus cardStatus, final boolean isSuspendedByUser)
				{
					setCardArtVisible(true);
					applyCardStatus(cardStatus, isSuspendedByUser);
				}

				@Override
				public void onError(final RetrofitError retrofitError)
				{
					setCardArtVisible(true);
					// A failed fetch is passed on as a null status, which applyCardStatus treats
					// as CARD_ISSUED, so the card looks normal unless the instrument itself is
					// expired.
					applyCardStatus(null, false);
				}
			});
		}

		// This runs before the status callback, so it sees the overlay as set above. That means
		// the not-verified message in the first branch, an empty string in the second, and in the
		// third case whatever state was already there.
		CharSequence cardStatus = rlCardSuspendOverlay.getVisibility() == View.VISIBLE ? tvCardStatusMsg.getText() : "";
		String cvMsg = String.format(cardNameStatusMsg, mainMenuDataManager.getDisplayCardName(), cardStatus);
		llA11yContainer.setContentDescription(cvMsg);

		// false marks the initial load, so the callbacks hide the inline progress bar rather than
		// stop the swipe indicator and stay silent on errors.
		final boolean refreshing = false;
		// Balances are fetched only when both the card and the app support balance inquiry;
		// otherwise the spinner is hidden and pull-to-refresh is disabled.
		if (paymentInstrument != null && paymentInstrument.isCardFeatureSupported(AppFeatures.BALANCE_INQUIRY) &&
			 FeaturesUtil.isFeatureSupported(AppFeatures.BALANCE_INQUIRY)) {
			mainMenuDataManager.fetchCardBalances(refreshing, new CardBalanceListener()
			{
				@Override
				public void onSuccess(final ArrayList<AccountBalance> balances)
				{
					// The fetch is asynchronous, so the fragment may have detached by the time it
					// returns; views are touched only when it is still attached.
					if(isFragmentAttachedToActivity()) {
						if (refreshing) {
							swipeRefreshLayout.setRefreshing(false);
						} else {
                            pbBalanceLoad.setVisibility(View.GONE);
                            tvBalanceOne.setVisibility(View.VISIBLE);
                            tvBalanceTwo.setVisibility(View.VISIBLE);
                        }
						if (balances != null) {
							StringBuilder a11yBalanceText = new StringBuilder();
							// Index 1 fills the second row and index 0 the first. With a single
							// balance, the second row is hidden. With two balances, the spoken
							// text is the second description and amount followed by the first.
							if (balances.size() > 1) {
								AccountBalance balance = balances.get(1);
								String balDesc = balance.getDescription();
								String balAmt = balance.getFormattedAmount();
								/*Set balance label text from the balance type's resource description*/
								tvBalanceTwoLabel.setText(balance.getAccountBalanceType().getResourceDescription());
								tvBalanceTwo.setText(balAmt);
								a11yBalanceText.append(balDesc).append(balAmt);
								clBalanceContainer.setVisibility(View.VISIBLE);
							}
							else
							{
								tvBalanceTwoLabel.setVisibility(View.GONE);
								tvBalanceTwo.setVisibility(View.GONE);
							}
							if (balances.size() > 0)
							{
								AccountBalance balance = balances.get(0);
								String balDesc = balance.getDescription();
								String balAmt = balance.getFormattedAmount();
								/*Set balance label text from the balance type's resource description*/
								tvBalanceOneLabel.setText(balance.getAccountBalanceType().getResourceDescription());
								tvBalanceOne.setText(balAmt);
								a11yBalanceText.append(balDesc).append(balAmt);
								clBalanceContainer.setVisibility(View.VISIBLE);
							}
							// With an empty list the announcement and the description are both
							// empty strings, and the container keeps its previous visibility.
							tvBalanceOne.announceForAccessibility(a11yBalanceText);
							clBalanceContainer.setContentDescription(a11yBalanceText);
						}
					}
				}

				@Override
				public void onError(final RetrofitError error)
				{
					// On the initial load a failure only hides the spinner, with no message; a
					// refresh failure shows a critical message and stops the swipe indicator.
					if (refreshing) {
						MessageDisplayUtil.showMessage(getActivity(), balanceRetrieveFailedMessage, MessageDisplayUtil.MessageType.CRITICAL, false);
						swipeRefreshLayout.setRefreshing(false);
					}
					else {
                        pbBalanceLoad.setVisibility(View.GONE);
                    }
				}
			});

			// The refresh listener is registered only on this supported path, so swiping never
			// triggers a fetch for cards without balance inquiry.
			registerSwipeDownRefreshListener();
		} else {
			pbBalanceLoad.setVisibility(View.GONE);
			swipeRefreshLayout.setEnabled(false);
		}
	}


	@Override
	public void onStop()
	{
		super.onStop();
		// Detaches the art view's callback so a load finishing after the fragment stops does not
		// try to change its views.
		ivCardArt.removeCardArtLoadListener();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		ivCardArt.removeCardArtLoadListener();
	}

	/**
	 * Opens the deep-linked feature only while the deep-link session is alive, the card is not
	 * suspended, and the feature is supported for appLinkPanGuid. In every other case the visit is
	 * just recorded as handled. mapCardCarouselFeature receives this fragment so it can call back
	 * one of the deep-link methods below.
	 */
	final void handleAppLinkFeature() {
		if (DeepLinkUtils.isAppLinkSessionAlive() && !isCardSuspended
				&& DeepLinkUtils.isFeatureSupportedByCardAndApp(appLinkPanGuid)) {
			DeepLinkUtils.mapCardCarouselFeature(this);
		}
		else{
			DeepLinkStateHandler.getInstance().updateAppLinkVisit(true);
		}
	}

	/**
	 * Swaps art and spinner. Hidden art uses INVISIBLE rather than GONE, so the card keeps its
	 * layout space while the spinner shows over it.
	 */
	private void setCardArtVisible(boolean isVisible)
	{
		if(isFragmentAttachedToActivity()) {
			ivCardArt.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
			pbCardArtProgress.setVisibility(isVisible ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * A field initializer, so the listener already exists when onCreateView passes it to the
	 * adapter; each tapped item is cast to DashBoardMenuItem.
	 */
	MenuItemsRecyclerViewListener.OnItemClickListener itemClickListener =
		new MenuItemsRecyclerViewListener.OnItemClickListener()
		{
			@Override
			public void onItemClick(final View v, final Object item)
			{
				final DashBoardMenuItem menuItem = (DashBoardMenuItem) item;
				handlePageAction(menuItem);
			}
		};

	protected MenuItemsRecyclerViewAdapter getRecyclerViewAdapter(){
		return recyclerViewAdapter;
	}

	/**
	 * Without the runtime permissions needed for check deposit, the flow goes through the
	 * permission intercept activity carrying the pan guid; with them it starts the deposit flow
	 * directly.
	 */
	protected void loadCheck(final DashBoardMenuItem menuItem) {
		if (!RuntimePermissionHelper.areNecessaryPermissionsGranted(activity,
			RuntimePermissionHelper.RuntimePermissionType.RDC)) {
			final Intent intent = PermissionCheckInterceptActivity.createIntent(
				getActivity(),
				RuntimePermissionHelper.RuntimePermissionType.RDC
			);
			intent.putExtra("KEY_PAN_GUID", menuItem.getPanGuid());
			startActivity(intent);
		} else {
			RdcController.getInstance(activity)
				.invokeIngoSplashActivity(getActivity(), menuItem.getPanGuid());
		}
	}
	protected void launchManageCardActivity(final String panGuid){
		final Intent intentLanding = ManageCardActivity.createIntent(activity, panGuid);
		startActivity(intentLanding);
	}

	protected void launchEditCardActivity(final String panGuid){
		startActivity(EditCardOptionsActivity.createIntent(activity, panGuid));
	}

	protected void launchTransactionControlActivity(final String panGuid){
		final Intent intentTransactionControlActivity = TransactionControlActivity.createIntent(activity,
			panGuid);
		startActivity(intentTransactionControlActivity);
	}

	protected void launchCardProvisionSetup(final String panGuid){
		VtsInvokeController.getInstance()
			.invokeVtsSecurityCodeActivity(getActivity(), panGuid);
	}

	/**
	 * Wraps the pan guid in a Bundle under KEY_PAN_GUID and delegates to the Bundle overload.
	 */
	protected void launchPayInStoreSetUpListActivity(final String panGuid){
		Bundle bundle = new Bundle();
		bundle.putString("KEY_PAN_GUID", panGuid);
		launchPayInStoreSetUpListActivity(bundle);

	}

	protected void launchPayInStoreSetUpListActivity(final Bundle bundle){
		VtsInvokeController.getInstance().invokePayInStoreSetUpList(getActivity(), bundle);
	}

	/**
	 * Dispatches on the menu type string, and unknown types fall through to default and do
	 * nothing. Most cases push a link-tap event before launching. The three push-payment cases
	 * push none, and CUSTOM_FEATURE pushes a generic event instead. Attachment is read once up
	 * front and guards the cases that call getActivity().startActivityForResult.
	 */
	public void handlePageAction(final DashBoardMenuItem menuItem)
	{
		final String panGuid = menuItem.getPanGuid();
		boolean isAttachedToActivity = isFragmentAttachedToActivity();
		switch (menuItem.getMenuType())
		{
			case "REWARDS":
				TagManagerHelper.pushLinkTapEvent(GTM.Link.REWARDS, getScreenName());
				final Bundle bundleRewards = new Bundle();
				bundleRewards.putString("KEY_CARD_DISPLAYNAME", mainMenuDataManager.getDisplayCardName());
				bundleRewards.putString("KEY_PAN_GUID", panGuid);
				startActivity(RewardsActivity.createIntent(getmContext(), bundleRewards));
				break;

			case "CARD_PAYMENT":
				TagManagerHelper.pushLinkTapEvent(GTM.Link.CARD_PAYMENT, getScreenName());
				final Bundle bundle = new Bundle();
				bundle.putString("card_title", mainMenuDataManager.getDisplayCardName());
				bundle.putString("panGuid", panGuid);
				startActivity(PaymentDueActivity.createIntent(getmContext(), bundle));
				break;

            case "TRANSACTION":
                TagManagerHelper.pushLinkTapEvent(GTM.Link.TRANSACTIONS, getScreenName());
                final Intent intent =
                    new Intent(getmContext(), TransactionHistoryActivity.class).putExtra(
                        "KEY_PAN_GUID", panGuid);
                startActivity(intent);
                break;
            case "CARD_CONTROLS":
                TagManagerHelper.pushLinkTapEvent(GTM.Link.CARD_CONTROLS, getScreenName());

                // Transaction controls take precedence over the manage-card screen; if the card
                // supports neither, only the tap event is pushed.
                if (FeaturesUtil.isVctcFeatureSupported(panGuid)) {
                    launchTransactionControlActivity(panGuid);
                } else if (FeaturesUtil.isCardSuspendResumeFeatureSupported(panGuid)) {
                    launchManageCardActivity(panGuid);
                }

                break;

            case "ALERTS":
                TagManagerHelper.pushLinkTapEvent(GTM.Link.MANAGE_ALERTS, getScreenName());
                if (isAttachedToActivity) {
                    // Started from the activity rather than the fragment, so the activity's
                    // onActivityResult receives this request code.
                    getActivity().startActivityForResult(
                        AlertsListActivity.createIntent(getmContext(), panGuid),
                        Constants.REQUEST_CODE_ALERT_LIST_UPDATE);
                }
                break;
            case "LOCATION_MATCH":
                TagManagerHelper.pushLinkTapEvent(GTM.Link.LOCATION_MATCH, getScreenName());
                MlcController.getInstance().invokeMlcSettingsActivity(getmContext());
                break;
            case "VISA_CHECKOUT":
                TagManagerHelper.pushLinkTapEvent(GTM.Link.VISA_CHECKOUT, getScreenName());
                startActivity(VcoActivity.createIntent(activity));
                AnalyticsEventsManager.sendButtonClickEvent(R.string.settings_visa_checkout,
                    ScreenName.VCO.getGaScreenName());
                break;
            case "VTNS":
                TagManagerHelper.pushLinkTapEvent(GTM.Link.TRAVEL_NOTICES, getScreenName());
                final Bundle bundleVtns = new Bundle();
                bundleVtns.putString("KEY_PAN_GUID", panGuid);
                // The get-started screen is shown until the KEY_VTNS_GET_STARTED_SHOWN preference
                // is true; after that it goes straight to travel notices.
                if (!CommonModuleManager.getNormalSharedPreferences()
                    .getBoolean("KEY_VTNS_GET_STARTED_SHOWN", false)) {
                    startActivity(GetStartedActivity.createIntent(getmContext(), bundleVtns));
                } else {
                    startActivity(TravelNoticesActivity.createIntent(getmContext(), bundleVtns));
                }
                break;
            case "EDIT_CARD":
                TagManagerHelper.pushLinkTapEvent(GTM.Link.EDIT_CARD, getScreenName());
                launchEditCardActivity(panGuid);
                break;
            case "LOAD_CHECKS":
                TagManagerHelper.pushLinkTapEvent(GTM.Link.LOAD_CHECKS, getScreenName());
                // The device check comes first. Next, when the app is not on the default locale
                // and the issuer's language locale id contains the device locale, a language alert
                // is shown, with loadCheck passed to it as a Function callback. Otherwise
                // loadCheck runs at once.
                if (!RdcController.getInstance(getActivity()).canDeviceRunIngoSdk()) {
                    MessageDisplayUtil.showMessage(getActivity(), getStrBadDeviceMessage(),
                        MessageDisplayUtil.MessageType.CRITICAL,
                        false);
                } else if (!Utility.isDefaultLocale() &&
                    getAppData().getIssuerConfig().getLanguageLocalId()
                        .contains(Utility.getDeviceAppLocale())) {
                    Util.showLanguageAlertDialog(getActivity(), new Function<Void, Boolean>() {
                        @Override
                        public Boolean apply(final Void aVoid) {
                            loadCheck(menuItem);
                            return true;
                        }
                    });
                } else {
                    loadCheck(menuItem);
                }
                break;
            case "ADD_FUNDS":
                TagManagerHelper.pushLinkTapEvent(GTM.Link.ADD_FUNDS, getScreenName());
                if (isAttachedToActivity) {
                    // One activity hosts the add, unload and transfer flows, which are told apart
                    // by the fragment's simple name and by the request code.
                    getActivity().startActivityForResult(
                        AddFundActivity.createIntent(getmContext(), panGuid,
                            AddFundToPrepaidFragment.class.getSimpleName()),
                        Constants.REQUEST_CODE_ADD_FUND);
                }
                break;
            case "ONE_TIME_TRANSFER":
                TagManagerHelper.pushLinkTapEvent(GTM.Link.ONE_TIME_TRANSFER, getScreenName());
                if (isAttachedToActivity) {
                    getActivity().startActivityForResult(
                            AddFundActivity.createIntent(
                                    getmContext(), panGuid, UnloadFundFragment.class.getSimpleName()),
                            Constants.REQUEST_CODE_UNLOAD_FUND);
                }
                break;
            case "TRANSFER_FUNDS":
                TagManagerHelper.pushLinkTapEvent(GTM.Link.TRANSFER_FUNDS, getScreenName());
                if (isAttachedToActivity) {
                    getActivity().startActivityForResult(
                            AddFundActivity.createIntent(
                                    getmContext(), panGuid, TransferFundFragment.class.getSimpleName()),
                            Constants.REQUEST_CODE_TRANSFER_FUND);
                }
                break;
            case "PAY_IN_STORE":
                TagManagerHelper.pushLinkTapEvent(GTM.Link.PAY_IN_STORE, getScreenName());
                handlePayInStore(menuItem);
                break;
            case "ATM_CODE":
                TagManagerHelper.pushLinkTapEvent(GTM.Link.CARDLESS_ATM, getScreenName());
                startActivity(CardlessAtmActivity
                    .createIntent(getmContext(), panGuid, DeepLinkStateHandler.getInstance().isFromAppLink()));
                break;
            case "PERSON_TO_PERSON":
                // The chosen card is stored in the shared push-payments model, because the
                // send-money intent does not carry a pan guid.
                PushPaymentsModel.getInstance().setSelectedPanGuid(panGuid);
                startActivity(SendMoneyActivity.createIntent(activity));
                break;
            case "PERSON_TO_MERCHANT":
                PushPaymentsModel.getInstance().setSelectedPanGuid(panGuid);
                if (!CommonModuleManager.getNormalSharedPreferences()
                    .getBoolean("KEY_PAY_TO_MERCHANT_GET_STARTED_SHOWN", false)) {
                    startActivity(PayToMerchantTutorialActivity.createIntent(activity));
                } else {
                    startActivity(ScanToPayActivity.createIntent(activity));
                }
                break;
            case "PUSH_PAYMENTS_TRANSACTIONS":
                startActivity(TransactionsActivity.createIntent(activity, panGuid));
                break;
            case "CUSTOM_FEATURE":
                // The custom feature's code is formatted into the event label, so each custom tile
                // is tracked separately.
                String linktapevent = String.format(EventLabel.CUSTOM_FEATURE.getLabel(),
                    menuItem.getCustomFeature().getFeatureCode());
                TagManagerHelper.pushCustomDimension(
                    GTM.CustomDimensions.CUSTOM_FEATURE_WEBVIEW,
                    Boolean.toString(menuItem.getCustomFeature().isWebViewEnabled())
                );
                TagManagerHelper.pushGenericEventwithLabelString(linktapevent,
                    EventCategory.LINK, EventAction.TAP,
                    Event.CUSTOM_FEATURE_EVENT, getScreenName());
                // The bundle carries the feature's whole configuration, including its URL, its
                // webview and dynamic-URL flags, and the allowed host names, for
                // CustomFeatureActivity.
                final Bundle bundleCustomFeature = new Bundle();
                bundleCustomFeature.putString("KEY_FEATURE_CD",
                    menuItem.getCustomFeature().getFeatureCode());
                bundleCustomFeature.putString("KEY_CUSTOM_FEATURE_TITLE",
                    menuItem.getCustomFeature().getName());
                bundleCustomFeature.putBoolean("KEY_EXPLICIT",
                    menuItem.getCustomFeature().isWebViewEnabled());
                bundleCustomFeature.putBoolean("KEY_DYNAMIC",
                    menuItem.getCustomFeature().isDynamicUrl());
                bundleCustomFeature.putString("KEY_CUSTOM_FEATURE_URL",
                    menuItem.getCustomFeature().getFeatureUrl());
                bundleCustomFeature.putStringArrayList("KEY_ALLOWED_DOMAIN",
                    menuItem.getCustomFeature().getWhiteListedHostNames());
                bundleCustomFeature.putString("KEY_PAN_GUID", menuItem.getPanGuid());
                bundleCustomFeature
                    .putString("KEY_FEATURE_GUID", menuItem.getCustomFeature().getFeatureGuid());
                startActivity(CustomFeatureActivity.createIntent(activity, bundleCustomFeature));
                break;
            default:
                break;
        }
	}

	/**
	 * Before KitKat only an unsupported-version dialog is shown. Otherwise the checks run in
	 * order, and the first failing one decides the action: no active token (a digitally issued
	 * card in its grace period goes to the setup list, any other card to provisioning), not ready
	 * for pay in-store, NFC off, app not the default payment service. Only when all pass is manual
	 * payment shown.
	 */
	private void handlePayInStore(final DashBoardMenuItem menuItem) {

		if(Utility.isVersionPreKitKat()) {
			final AlertDialog alertDialog = GenericAlertDialogBuilder.getGenericAlertDialog(GenericAlertDialogBuilder.AlertDialogUsecase.CBP_DEVICE_VERSION_NOT_SUPPORTED_ALERT, getmContext());
			alertDialog.setOnShowListener(new DialogInterface.OnShowListener()
			{
				@Override
				public void onShow(final DialogInterface dialog)
				{

					// The positive button exists only once the dialog is showing, so its listener
					// is set in onShow; the click simply dismisses the dialog.
					View buttonOk = alertDialog.
						getButton(DialogInterface.BUTTON_POSITIVE);
					if(buttonOk !=null)
					{
						buttonOk.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(final View view)
							{
								alertDialog.dismiss();
							}
						});
					}
				}
			});

			alertDialog.show();
		}
		else  {
			TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.DEEP_LINK_STATUS.getName(), Boolean.TRUE.toString());
			final UserOwnedData userOwnedData = VmcpAppData.getInstance().getUserOwnedData();
			final boolean canSetupPayInStore = VtsInvokeController.getInstance().isReadyForPayInStore(getmContext());
			final boolean isTokenPulledFromTSPForPan = userOwnedData.isTokenActiveForCard(menuItem.getPanGuid());
			final String panGuid = menuItem.getPanGuid();

			// The tap event tells a ready-to-pay tap apart from a setup tap, using the same two
			// checks as the chain below.
			if (canSetupPayInStore && isTokenPulledFromTSPForPan) {
				TagManagerHelper.pushLinkTapEvent(GTM.Link.PAY_IN_STORE_MAIN_MENU, getScreenName());
			}
			else
				TagManagerHelper.pushLinkTapEvent(GTM.Link.SET_UP_PAY_IN_STORE_MAIN_MENU, getScreenName());

			final PaymentInstrument selectedCard = userOwnedData.getCard(panGuid);

			if (!isTokenPulledFromTSPForPan) {
				Log.d(TAG, "Token not active for panGuid - " + panGuid);
				// A digitally issued card still within its grace period skips provisioning; the
				// setup list is opened with KEY_DIGITAL_ISSUED_CARD set to true.
				if (selectedCard.isCardDigitallyIssued() && selectedCard.isCardWithInDIGracePeriod()) {
					Log.d(TAG, "Digitally issued card - " + panGuid);
					final Bundle bundleForSetUpList  = new Bundle();
					bundleForSetUpList.putBoolean("KEY_DIGITAL_ISSUED_CARD", true);
					bundleForSetUpList.putString("KEY_PAN_GUID", panGuid);
					launchPayInStoreSetUpListActivity(bundleForSetUpList);
				} else {
					launchCardProvisionSetup(panGuid);
				}
			} else if (!canSetupPayInStore) {
				Log.d(TAG, "Not set up for pay in-store!");
				launchPayInStoreSetUpListActivity(panGuid);
			} else if (!VtsInvokeController.getInstance().checkIfNfcEnabled(getmContext())) {
				VtsInvokeController.getInstance().promptToEnableNfc(getmContext());
			} else if (!VtsInvokeController.getInstance().isCurrentServiceSetAsDefaultPaymentService(mainMenuActivity)) {
				Log.d(TAG, "Requested Android OS to make current app as the default payment app");
				VtsInvokeController.getInstance().invokeRequestToMakeAppAsDefault(mainMenuActivity, 200);
			} else {
				Log.d(TAG, "Current app is the default NFC payment app");
				mainMenuActivity.showManualPayment(panGuid);
			}
		}
	}

	/**
	 * Acts only when no default always-on card is remembered, while payInStore acts only when one
	 * is, so for any stored value at most one of the two runs handlePayInStore.
	 */
	@Override
	public void payInStoreSetup() {
		if(TextUtils.isEmpty(RememberedData.getDefaultAlwaysOnCard()))
			handlePayInStore(new DashBoardMenuItem("PAY_IN_STORE", appLinkPanGuid));
	}

	@Override
	public void payInStore() {
		if(!TextUtils.isEmpty(RememberedData.getDefaultAlwaysOnCard()))
			handlePayInStore(new DashBoardMenuItem("PAY_IN_STORE", appLinkPanGuid));
	}

	/**
	 * Each deep-link callback routes through the same switch as a tile tap, so the deep-linked
	 * action gets the same tap event and feature checks.
	 */
	@Override
	public void cardControls() {
		handlePageAction(new DashBoardMenuItem("CARD_CONTROLS", appLinkPanGuid));
	}

	@Override
	public void alerts() {
		handlePageAction(new DashBoardMenuItem("ALERTS", appLinkPanGuid));
	}

	@Override
	public void cardlessATM() {
		handlePageAction(new DashBoardMenuItem("ATM_CODE", appLinkPanGuid));

	}

	@Override
	public void locationMatch() {
		handlePageAction(new DashBoardMenuItem("LOCATION_MATCH", appLinkPanGuid));
	}

	@Override
	public void transaction() {
		handlePageAction(new DashBoardMenuItem("TRANSACTION", appLinkPanGuid));
	}

	@Override
	public void editCard() {
		handlePageAction(new DashBoardMenuItem("EDIT_CARD", appLinkPanGuid));
	}

	@Override
	public void loadChecks() {
		handlePageAction(new DashBoardMenuItem("LOAD_CHECKS", appLinkPanGuid));
	}

	@Override
	public void addFunds() {
		handlePageAction(new DashBoardMenuItem("ADD_FUNDS", appLinkPanGuid));
	}

	@Override
	public void travelNotices() {
		handlePageAction(new DashBoardMenuItem("VTNS", appLinkPanGuid));

	}

	/**
	 * Success and failure both reveal the art, since on failure the view already holds the default
	 * drawable.
	 */
	@Override
	public void onSuccessfulCardArtLoad()
	{
		setCardArtVisible(true);
	}

	@Override
	public void onUnsuccessfulCardArtLoad()
	{
		setCardArtVisible(true);
	}

	/**
	 * The host's side of the overlay: it receives the verification phone data when verify is
	 * tapped, and it enables or disables the add-menu icon.
	 */
	public interface CardNotVerifiedOverlayListener {
		void onClickVerifyBtn(final String phoneNumber, final String phoneGuid, final String panGuid);

		void enableAddMenuIcon (final boolean enable);
	}

	/**
	 * Passes refreshing = true, so success stops the swipe indicator instead of touching the
	 * inline spinner, and failure shows a critical message. Balance rows are filled the same way
	 * as in onResume.
	 */
	public void registerSwipeDownRefreshListener() {
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				final boolean refreshing = true;
				mainMenuDataManager.fetchCardBalances(refreshing, new CardBalanceListener() {
					@Override
					public void onSuccess(ArrayList<AccountBalance> balances) {
						if(isFragmentAttachedToActivity()) {
							if (refreshing) {
								swipeRefreshLayout.setRefreshing(false);
							} else {
								pbBalanceLoad.setVisibility(View.GONE);
								tvBalanceOne.setVisibility(View.VISIBLE);
								tvBalanceTwo.setVisibility(View.VISIBLE);
							}
							if (balances != null) {
								StringBuilder a11yBalanceText = new StringBuilder();
								if (balances.size() > 1) {
									AccountBalance balance = balances.get(1);
									String balDesc = balance.getDescription();
									String balAmt = balance.getFormattedAmount();
									/*Set balance label text from the balance type's resource description*/
									tvBalanceTwoLabel.setText(balance.getAccountBalanceType().getResourceDescription());
									tvBalanceTwo.setText(balAmt);
									a11yBalanceText.append(balDesc).append(balAmt);
									clBalanceContainer.setVisibility(View.VISIBLE);
								}
								else
								{
									tvBalanceTwoLabel.setVisibility(View.GONE);
									tvBalanceTwo.setVisibility(View.GONE);
								}
								if (balances.size() > 0)
								{
									AccountBalance balance = balances.get(0);
									String balDesc = balance.getDescription();
									String balAmt = balance.getFormattedAmount();
									/*Set balance label text from the balance type's resource description*/
									tvBalanceOneLabel.setText(balance.getAccountBalanceType().getResourceDescription());
									tvBalanceOne.setText(balAmt);
									a11yBalanceText.append(balDesc).append(balAmt);
									clBalanceContainer.setVisibility(View.VISIBLE);
								}
								tvBalanceOne.announceForAccessibility(a11yBalanceText);
								clBalanceContainer.setContentDescription(a11yBalanceText);
							}
						}
					}

					@Override
					public void onError(RetrofitError error) {
						if (refreshing) {
							MessageDisplayUtil.showMessage(getActivity(), balanceRetrieveFailedMessage, MessageDisplayUtil.MessageType.CRITICAL, false);
							swipeRefreshLayout.setRefreshing(false);
						}
						else {
							pbBalanceLoad.setVisibility(View.GONE);
						}
					}
				});
			}
		});

	}

	/**
	 * A null status counts as CARD_ISSUED. Default overlay states are set first, then the first
	 * matching case wins: fraud or deceased, expired, suspended by the user, suspended by the
	 * issuer or OTHER, and finally normal. It finishes by rebinding the tiles and retrying the
	 * deep link, which now sees isCardSuspended.
	 */
	private void applyCardStatus(final CardStatus cardStatus, final boolean isUserSuspended){
		if (isFragmentAttachedToActivity()) {
			final PaymentInstrument paymentInstrument = mainMenuDataManager.getPaymentInstrument();
			final boolean isVctcFeatureSupported = FeaturesUtil.isCardFeatureSupported(paymentInstrument.panGuid, AppFeatures.VCTC);
			final boolean isCardSuspendResumeFeatureSupported = FeaturesUtil.isCardSuspendResumeFeatureSupported(paymentInstrument.panGuid);
			final CardStatusType cardStatusType = (cardStatus != null) ? cardStatus.getCardStatusType() : CardStatusType.CARD_ISSUED;

            // Set default states
            rlCardSuspendOverlay.setVisibility(View.VISIBLE);
            ivCardArt.setCardElevation(0);
            mmSuspendCard.setChecked(false);

            // Fraud-blocked and deceased cards get the darkened overlay with no action button, and
            // the message text is left unchanged.
            if ((cardStatus != null) && (cardStatus.isFraudBlocked() || cardStatus.isDeceased()))
            {
                btSecondaryAction.setVisibility(View.GONE);
                ivCardArt.setDarkenedCardMode(true);
            } else if (paymentInstrument.isExpired() || cardStatusType ==  CardStatusType.CARD_EXPIRED) {
                tvCardStatusMsg.setVisibility(View.VISIBLE);
                tvCardStatusMsg.setText(strMpiCardExpired);
                btSecondaryAction.setVisibility(View.VISIBLE);
                btSecondaryAction.setText(strMpiBtUpdate);
                btSecondaryAction.setOnClickListener((new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchEditCardActivity(paymentInstrument.getPanGuid());
                    }

                }));
                ivCardArt.setDarkenedCardMode(true);
            } else if ((isVctcFeatureSupported && isUserSuspended) || (cardStatusType == CardStatusType.CARD_SUSPEND && isCardSuspendResumeFeatureSupported)) {
                tvCardStatusMsg.setText(strMpiCardUserSuspended);
                tvCardStatusMsg.setVisibility(View.VISIBLE);
                btSecondaryAction.setVisibility(View.VISIBLE);
                btSecondaryAction.setContentDescription(accessibility_reactivate_card);
                btSecondaryAction.setOnClickListener(v -> reactivateCard(this));
                ivCardArt.setDarkenedCardMode(true);
                isCardSuspended = true;
                mmSuspendCard.setChecked(true);
            } else if (cardStatusType == CardStatusType.CARD_ISSUER_SUSPENDED || cardStatusType == CardStatusType.OTHER) {
                tvCardStatusMsg.setText(strMpiCardIssuerSuspended);
                tvCardStatusMsg.setVisibility(View.VISIBLE);
                btSecondaryAction.setVisibility(View.GONE);
                ivCardArt.setDarkenedCardMode(true);
            } else {
                rlCardSuspendOverlay.setVisibility(View.GONE);
                ivCardArt.setAlpha(1.0F);
                ivCardArt.resetCardElevation();
                ivCardArt.setDarkenedCardMode(false);
                // The launch animation plays only once. The lock overlay and the container zoom
                // out together, and after the overlay animation's duration hideCardSuspendOverlay
                // clears the overlay and gives haptic feedback.
                if (isActivityLaunchForAnim()) {
                    setActivityLaunchForAnim(false);
                    rlCardlockOverlayLayout.setVisibility(View.VISIBLE);
                    rlCardArtContainer.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom_out_card_view_launch));
                    ivCardArt.setCardElevation(0);
                    rlCardSuspendOverlay.setVisibility(View.VISIBLE);
                    rlCardlockOverlay.setBackgroundResource(R.drawable.skittle_circle_card_launch);
                    final Animation animFrag = AnimationUtils.loadAnimation(activity, R.anim.zoom_out_card_launch);
                    final Handler handler = new Handler();
                    handler.postDelayed(() -> hideCardSuspendOverlay(MainMenuPageFragment.this), animFrag.getDuration());
                    rlCardlockOverlay.startAnimation(animFrag);
                }
            }

            if (getRecyclerViewAdapter() != null) {
                getRecyclerViewAdapter().notifyDataSetChanged();
            }

            // Deep links that need card status are handled here, after the suspension flag has
            // been settled.
            handleAppLinkFeature();
        }
    }

    // Sizes the menu list so that all rows fit without scrolling
    public static void adjustRecyclerViewHeight(MainMenuPageFragment fragment, RecyclerView view, int numRows) {
        // Runs from a delayed post, so it does nothing if the fragment is no longer added to an
        // activity.
        if(fragment.getActivity() == null || !fragment.isAdded()) {
            return;
        }
        // The first tile's measured height is used for every row: 3 rows of 120 px give 360 px.
        // With no child laid out yet, the height is left unchanged.
        View itemView = view.getChildAt(0);
        if(itemView != null) {
            int rowHeight = itemView.getMeasuredHeight();
            int recViewHeight = numRows * rowHeight;
            Log.i(TAG, "RecyclerView Height is : " + recViewHeight + " rowHeight: " + rowHeight);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = recViewHeight;
        }
    }

    /**
     * Forwards the card's verification phone number, phone guid and pan guid to the host listener,
     * which must not be null at this point.
     */
    public static void verifyCardOwner(MainMenuPageFragment fragment, PaymentInstrument paymentInstrument) {
	    fragment.mCardNotVerifiedOverlayListener.onClickVerifyBtn(paymentInstrument.getCardOwnerVerificationPhoneNumber(),
                paymentInstrument.getCardOwnerVerificationPhoneGuid(), paymentInstrument.getPanGuid());
    }

    /**
     * Reactivation opens transaction controls when the card supports them, and the manage-card
     * screen otherwise, matching the choice made in CARD_CONTROLS.
     */
    public static void reactivateCard(MainMenuPageFragment fragment) {
        TagManagerHelper.pushLinkTapEvent(GTM.Link.REACTIVATE_LINK, fragment.getScreenName());
        String panGud = fragment.mainMenuDataManager.getPaymentInstrument().getPanGuid();
        if(FeaturesUtil.isCardFeatureSupported(panGud, AppFeatures.VCTC)) {
            final Intent intentTransactionControl = TransactionControlActivity.createIntent(fragment.getContext(), panGud);
            fragment.startActivity(intentTransactionControl);
        } else {
            final Intent i = ManageCardActivity.createIntent(fragment.activity, panGud);
            fragment.startActivity(i);
        }
    }

    /**
     * Ends the launch animation: hides the lock layout, gives haptic feedback, makes the overlay
     * invisible and restores the card's elevation.
     */
    public static void hideCardSuspendOverlay(MainMenuPageFragment fragment) {
        fragment.rlCardlockOverlayLayout.setVisibility(View.GONE);
        fragment.rlCardSuspendOverlay.performHapticFeedback(
                HapticFeedbackConstants.VIRTUAL_KEY);
        fragment.rlCardSuspendOverlay.setVisibility(View.INVISIBLE);
        fragment.ivCardArt.resetCardElevation();
    }
}
