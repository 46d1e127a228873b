/*
 * Runs the cards carousel home screen: a ViewPager with one page per MainMenuDataManager, a circle
 * page indicator, a lockable scroll view, a toolbar whose add-card action can be locked, and a
 * navigation drawer. onCreate reads the launch extras and then calls refreshMainMenu, which loads
 * the managers, builds the pager, selects the card matching panGuid and posts a delayed runnable.
 * onResume re-checks the session and fingerprint state and replays a live deep link. Drawer taps,
 * page-fragment callbacks and the add-card action lead into dispatchFeature or startAddCard, which
 * start other screens. onActivityResult then chains follow-up flows by request code, such as
 * receive money, quick alerts, app-rate prompts and a carousel rebuild. panGuid, stepUpOptions and
 * vProvisionTokenId are shared state: intent extras and initiateRequestedFeature write them, and
 * the launched flows read them.
 */
package com.pelvinex.android.vmcp.mainmenu.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.IssuerConfig;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.UserOwnedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.gtm.Event;
import com.pelvinex.android.common.gtm.EventAction;
import com.pelvinex.android.common.gtm.EventCategory;
import com.pelvinex.android.common.gtm.EventLabel;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.GTMFlowName;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.gtm.builders.ScreenLoadBuilder;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.rest.model.sso.SubjectType;
import com.pelvinex.android.common.rest.model.termsConditions.LegalInformationData;
import com.pelvinex.android.common.utils.Constants;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vdca.addEditCard.view.AddCardActivity;
import com.pelvinex.android.vdca.additionalcard.view.AddAdditionalCardActivity;
import com.pelvinex.android.vdca.codeVerification.model.VerifyScenario;
import com.pelvinex.android.vdca.codeVerification.view.VerifyCodeActivity;
import com.pelvinex.android.vdca.deeplink.listeners.DeepLinkingListenerForNavBarFeatures;
import com.pelvinex.android.vdca.deeplink.util.DeepLinkUtils;
import com.pelvinex.android.vdca.digitalissuance.enrolloptions.view.EnrollmentOptionsActivity;
import com.pelvinex.android.vdca.pushpayments.PushPaymentsModel;
import com.pelvinex.android.vdca.receivemoney.view.ReceiveMoneyTutorialActivity;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.activities.AlertsCardsListActivity;
import com.pelvinex.android.vmcp.activities.AlwaysOnSuggestionActivity;
import com.pelvinex.android.vmcp.activities.BaseActivity;
import com.pelvinex.android.vmcp.activities.DebitAccountsActivity;
import com.pelvinex.android.vmcp.activities.HelpActivity;
import com.pelvinex.android.vmcp.activities.LegalActivity;
import com.pelvinex.android.vmcp.activities.LocatorActivity;
import com.pelvinex.android.vmcp.activities.PayInStoreSettingsActivity;
import com.pelvinex.android.vmcp.activities.SettingsActivity;
import com.pelvinex.android.vmcp.activities.SetupQuickAlertsActivity;
import com.pelvinex.android.vmcp.activities.VcoActivity;
import com.pelvinex.android.vmcp.activities.WebViewActivity;
import com.pelvinex.android.vmcp.controller.MlcController;
import com.pelvinex.android.vmcp.controller.VtsInvokeController;
import com.pelvinex.android.vmcp.fragments.NavigationDrawerFragment;
import com.pelvinex.android.vmcp.mainmenu.adapters.MainMenuFragmentStatePagerAdapter;
import com.pelvinex.android.vmcp.mainmenu.listener.MainMenuActivityInterfaceWrapper;
import com.pelvinex.android.vmcp.mainmenu.manager.DataManagerFactory;
import com.pelvinex.android.vmcp.mainmenu.manager.MainMenuDataManager;
import com.pelvinex.android.vmcp.mainmenu.utils.Utilities;
import com.pelvinex.android.vmcp.utils.LayoutUtils;
import com.pelvinex.android.vmcp.views.CirclePageIndicator;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.android.vmcp.views.Popup;
import com.pelvinex.cbp.external.common.StepUpRequest;

import java.util.ArrayList;
import java.util.List;

import app.bindings.MainMenuRunnable;
import app.bindings.MainMenuScrollListener;

public class MainMenuActivity extends BaseActivity implements DeepLinkingListenerForNavBarFeatures, MainMenuActivityInterfaceWrapper, MainMenuPageFragment.CardNotVerifiedOverlayListener {

	private static final String TAG = MainMenuActivity.class.getSimpleName();
	/**
	 * Add pop up after 2 seconds.
	 */
	private static final int DELAY_POP_UP_FOR_GSM = 2000;

	/**
	 * Request Code to launch Pay in store settings screen.
	 */
	private static final int REQUEST_CODE_PAY_IN_STORE_SETTINGS = 200;

	@BindString(R.string.message_account_creation_success)
	String strMessageAccountCreated;

	/** Toolbar. */
	@BindView(R.id.toolbar)
	Toolbar toolbar;

	@BindString(R.string.main_menu_carousel_default_screen_name)
	String screenName;

	/**
	 * The card height is added to three or four button heights in setupViewPager to size the
	 * carousel.
	 */
	@BindDimen(R.dimen.mainmenu_card_height)
	int mainMenuCardHeight;

	@BindDimen(R.dimen.mainmenu_button_height)
	int mainMenuButtonHeight;

	/**
	 * Navigation Drawer Top drop shadow.
	 */
	@BindView(R.id.top_drop_shadow)
	View topDropShadow;

	@BindDimen(R.dimen.mainmenu_viewpager_padding)
	int mainMenuViewpagerPadding;

	/**
	 * String to hold pagination content description when device is in talk back mode.
	 */
	@BindString(R.string.main_menu_carousel_hint_first_page_pagination_tab)
	String strMessageFirstTimePagination;

	/**
	 * String to hold pagination content description when there are at least two pages in pagination control.
	 */
	@BindString(R.string.main_menu_carousel_hint_pagination_tab)
	String strMessagePagination;

	/**
	 * String to hold first time keyboard pagination content description.
	 */
	@BindString(R.string.main_menu_carousel_hint_first_time_pagination_tab_gtm)
	String strMessageFirstTimeKeyboardPagination;

	/**
	 * String containing about us url.
	 */
	@BindString(R.string.landing_page_url)
	String strAboutUsUrl;

	/**
	 * Menu item about us text.
	 */
	@BindString(R.string.about_us)
	String strAboutUs;

	/**
	 * Navigation drawer.
	 */
	@BindView(R.id.drawer_layout)
	DrawerLayout drawerLayout;

    /**
     * The current item index also indexes mainMenuDataManagers in announcePagination and in the
     * page listener, so the adapter and that list must always describe the same cards.
     */
    @BindView(R.id.cards_viewpager)
    ViewPager cardsViewPager;

	/**
	 * These paging dots are shown only when the adapter has more than one page, and their content
	 * description holds the spoken pagination text.
	 */
	@BindView(R.id.cards_cpi)
	CirclePageIndicator cpiCards;

    /**
     * This list is reloaded from DataManagerFactory on each refresh and after a successful
     * pay-in-store settings result; setupViewPager must follow each reload so the adapter matches.
     */
    private List<MainMenuDataManager> mainMenuDataManagers;

    private MainMenuFragmentStatePagerAdapter mainMenuFragmentStatePagerAdapter;

    /**
     * The listener is kept so setupViewPager can remove the previous one before adding a new one;
     * without that, each rebuild would stack another listener and push duplicate analytics per
     * swipe.
     */
    private ViewPager.OnPageChangeListener cardsPageChangeListener;

	@BindView(R.id.main_menu_container)
	RelativeLayout rlMainMenuContainer;

	/**
	 * Scrolling is locked on pages with two or fewer button rows, and the scroll offset drives the
	 * top drop shadow through updateDropShadow.
	 */
	@BindView(R.id.sv_card_page)
	LockableScrollView svCardPage;

	/**
	 * Add new card locked flag.
	 */
	private boolean isAddMenuBtnEnabled = true;

	/**
	 * Hamburger close icon.
	 */
	ImageView ivClose;

    /**
     * This stays true until the user first selects a page past index 0; while it is true,
     * announcePagination formats the first-time hint instead of the regular pagination text.
     */
    private boolean announcePaginationControlInstructions = true;

	/**
	 * Feature requested from main menu.
	 */
	protected int requestedFeature;

	/**
	 * Boolean indication whether it is create account flow.
	 */
	protected boolean isCreateAccountFlow = false;

	/**
	 * Boolean indication whether is there any pending request.
	 */
	protected boolean hasPendingRequest = false;

	/**
	 * Boolean for whether payment instrument is pending review.
	 */
	protected boolean isPendingReview = false;

	/**
	 * Pan guid.
	 */
	protected String panGuid = null;

	/**
	 * Virtual provision token id.
	 */
	protected String vProvisionTokenId = null;

	/**
	 * show app rate review dialog.
	 */
	protected boolean showAppRateReview = false;

	/**
	 * Step up options.
	 */
	protected ArrayList<StepUpRequest> stepUpOptions = new ArrayList<>();

	/**
	 * Activity or Application context.
	 */
	protected Context activityContext = null;

	/**
	 * Instance of VMCP app data.
	 */
	protected VmcpAppData appData = VmcpAppData.getInstance();

	/**
	 * Instance of VMCP user owned data.
	 */
	protected UserOwnedData userOwnedData = appData.getUserOwnedData();

	/**
	 * Drawer toggle.
	 */
	private ActionBarDrawerToggle drawerToggle;

	/**
	 * Main menu activity helper.
	 */
	private MainMenuActivityHelper helper = new MainMenuActivityHelper(this);

	/**
	 * Indication whether confirmation modal will be launched.
	 */
	private boolean forAlwaysOnSuggestion = false;

	/**
	 * onPostResume reads this value. 1 starts AlwaysOnSuggestionActivity, 2 shows the always-on
	 * popup, and any other value does nothing; it is reset to 0 after every onPostResume.
	 */
	public int alwaysOnSuggestionType = 0;

	/**
	 * Accessibility delay in milliseconds.
	 */
	private static final int ACCESSIBILITY_DELAY_SEC = 600;

	/**
	 * Handler to handle message to display.
	 */
	private Handler mainHandler;

	/**
	 * Order matters here: the extras are read before layout so refreshMainMenu can select the card
	 * named by KEY_PAN_GUID, and ButterKnife.bind must run before refreshMainMenu touches any
	 * bound view, string or dimension.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = context;
		readIntentExtras(getIntent());
		checkValidSession();
		setContentView(R.layout.activity_main_menu);
		ButterKnife.bind(this);

		// load main menu activity components
		refreshMainMenu();

        // push first card analytics
        if (mainMenuDataManagers.size() > 0) {
            // Card data-layer dimensions are pushed here for the first manager only; other cards
            // push theirs from onPageSelected.
            MainMenuDataManager firstIndexedOne = mainMenuDataManagers.get(0);
            pushCardAnalytics(firstIndexedOne);
        }
		// set toolbar title
		setToolbarTitle( getString(R.string.nav_cards ));

		// setup toolbar -----------------
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().getThemedContext()
					.setTheme(R.style.CardsToolBarTheme);
		}

		// navigation drawer setup -----------------------
		drawerToggle = new MainMenuDrawerToggle(this, this, this.drawerLayout,
				toolbar, R.string.menu, R.string.close_menu);

		// Registering the toggle as a drawer listener lets MainMenuDrawerToggle receive the open
		// and close callbacks that push analytics and wire the close icon.
		drawerLayout.addDrawerListener(drawerToggle);
		loadFragment(NavigationDrawerFragment.newInstance(), false,
				R.id.nav_drawer_container);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);

			// The hamburger arrow is tinted with the same color as the add-card icon in
			// onCreateOptionsMenu.
			DrawerArrowDrawable menuIcon = new DrawerArrowDrawable(MainMenuActivity.this);
			menuIcon.setColor(ContextCompat.getColor(context, R.color.default_image_background_text_color));

			drawerToggle.setDrawerArrowDrawable(menuIcon);
			drawerToggle.setDrawerIndicatorEnabled(true);
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		}

		// app rate review popup
		if ( showAppRateReview ) {
			// showAppRateReview comes from the KEY_SHOW_APP_RATE_REVIEW extra, and the prompt is
			// attributed to the quick-alerts screen and flow.
			promptForAppRateReview( ScreenName.SET_QUICK_ALERTS.getGaScreenName(), GTMFlowName.QUICK_ALERTS);
		}
	}

	@Override
	public String getScreenName() {
		return ScreenName.CARDS_CAROUSEL.getGaScreenName();
	}

	/**
	 * This also reruns through invalidateOptionsMenu from enableAddMenuIcon. The add-card item is
	 * enabled from isAddMenuBtnEnabled, with icon alpha 255 when enabled and 128, about half
	 * opacity, when locked.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (menu != null) {
			getMenuInflater().inflate(R.menu.menu_cards_carousel, menu);

			// do menu icon coloring
			MenuItem addCardMenu = menu.findItem(R.id.action_add_card);
			if (addCardMenu != null) {
				Drawable addCardIcon = addCardMenu.getIcon();
				if (addCardIcon != null) {
					// mutate() gives this item its own drawable state, so the tint and alpha do
					// not spread to other users of the same icon resource.
					addCardIcon.mutate();
					addCardIcon.setColorFilter(ContextCompat.getColor(context,
                            R.color.default_image_background_text_color), PorterDuff.Mode.SRC_ATOP);

					addCardMenu.setEnabled(isAddMenuBtnEnabled);

					addCardIcon.setAlpha(isAddMenuBtnEnabled ? 255 : 128);
				}
			}
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		// handle actionbar's add_card or other menu items if any
		// assuming it is going to be only add_card for now
		if (item.getItemId() == R.id.action_add_card) {
			// Only a consumer whose session subject type is not PARTNER_CONSUMER can reach the
			// enrollment-options screen, and only when DIGITAL_ISSUANCE is supported and
			// CARD_OWNER_VERFICATION is not; every other case goes to startAddCard.
			boolean isConsumer = RememberedData.isConsumer();

			// Put in check for partner user, since in that add card would
            // be disabled
			if (isConsumer && VmcpAppData.getInstance().getUserSessionData().getoAuthDetails().getSubject_type()
					!= SubjectType.PARTNER_CONSUMER) {
				if (FeaturesUtil.isFeatureSupported(AppFeatures.DIGITAL_ISSUANCE)
						&& !FeaturesUtil.isFeatureSupported(AppFeatures.CARD_OWNER_VERFICATION)) {
					Intent digitalIssuanceIntent = EnrollmentOptionsActivity.createIntent(this);
					startActivity(digitalIssuanceIntent);
				} else {
					startAddCard();
				}
			} else {
				startAddCard();
			}
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The push-payments cache is cleared on every resume, so data from a screen the user just
		// left is not reused here.
		PushPaymentsModel.getInstance().clearPushPaymentsCache();
		checkValidSession();

		if (RememberedData.isAppCapableForFingerPrint()) {
			MainMenuActivityHelper.resetFingerprintSetupIfNotEnrolled();
			helper.checkFingerprintAfterSettings();
		}


		// With a live deep-link session and a supported feature, the link is mapped to a nav-bar
		// action through this listener, and then the carousel moves to the default card. With no
		// default card, the empty guid makes selectCardByPanGuid fall back to index 0.
		if (DeepLinkUtils.isAppLinkSessionAlive()) {
			//check feature support
			if (DeepLinkUtils.isFeatureSupportedByApp()) {
				DeepLinkUtils.mapNavBarFeature(this);
				PaymentInstrument defaultPI = VmcpAppData.getInstance().getUserOwnedData().getPI();
				selectCardByPanGuid(defaultPI != null ? defaultPI.getPanGuid() : "");
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// This drops the delayed MainMenuRunnable posted by refreshMainMenu; resuming does not
		// repost it, only the next refreshMainMenu does.
		mainHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open drawer; only with the drawer closed does it offer logout
		// instead of leaving the screen.
		if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
			drawerLayout.closeDrawers();
		} else {
			promptForUserLogout();
		}
	}

	/**
	 * Every result goes to the fingerprint helper first, whatever its request code, and then the
	 * switch handles the main-menu flows.
	 */
	@Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Handle fingerprint related activity results.
        helper.handleActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case Constants.REQUEST_CODE_VERIFICATION_SUCCESS:
				// card verified with the mobile verification code
				if ( resultCode == RESULT_OK ) {
					// The verification result's extras replace panGuid, vProvisionTokenId,
					// stepUpOptions and showAppRateReview, so the receive-money or quick-alerts
					// step that follows targets the verified card.
					readIntentExtras(data);
					// check for receive payment
					if (FeaturesUtil.isFeatureSupported(AppFeatures.RECEIVE_PAYMENT)) {
						Intent receiveMoneyIntent = ReceiveMoneyTutorialActivity.createIntent(this, panGuid);
						startActivityForResult(receiveMoneyIntent, Constants.REQUEST_CODE_RECEIVE_MONEY_FLOW);
					} else {
						// launch quick alerts setup if available
						startQuickAlertsSetup();
					}
				}
				break;
			// This runs whatever the result code, so leaving the receive-money tutorial in any way
			// still leads to quick alerts setup.
			case Constants.REQUEST_CODE_RECEIVE_MONEY_FLOW:
				// launch quick alerts setup if available
				startQuickAlertsSetup();
				break;
			// The money-movement and alert-list results offer the app-rate dialog only on
			// RESULT_OK, each with its own screen and flow name.
			case Constants.REQUEST_CODE_UNLOAD_FUND:
				if ( resultCode == RESULT_OK ) {
					checkAndShowAppRateReviewDialog(ScreenName.UNLOAD_FUNDS.getGaScreenName(), GTMFlowName.MONEY_MOVEMENT);
				}
				break;
			case Constants.REQUEST_CODE_TRANSFER_FUND:
				if ( resultCode == RESULT_OK ) {
					checkAndShowAppRateReviewDialog(ScreenName.TRANSFER_FUNDS.getGaScreenName(), GTMFlowName.MONEY_MOVEMENT);
				}
				break;
			case Constants.REQUEST_CODE_ADD_FUND:
				if ( resultCode == RESULT_OK ) {
					checkAndShowAppRateReviewDialog(ScreenName.ADD_FUNDS.getGaScreenName(), GTMFlowName.MONEY_MOVEMENT);
				}
				break;
			case Constants.REQUEST_CODE_ALERT_LIST_UPDATE:
				if ( resultCode == RESULT_OK ) {
					checkAndShowAppRateReviewDialog(ScreenName.ALERTS.getGaScreenName(), GTMFlowName.MANAGE_ALERTS);
				}
				break;
			// The menu is refreshed whatever the result, so a card added during the chain shows
			// up.
			case Constants.REQUEST_CODE_SET_QUICK_ALERT_SUCCESS:
				// returned from quick alerts setup
				refreshMainMenu();
				break;
			case REQUEST_CODE_PAY_IN_STORE_SETTINGS:
				//If Pay in store settings was successful then refresh data manager and reload the UI.
				if (resultCode == RESULT_OK) {
					// This rebuilds the managers and pager without refreshMainMenu, so there is no
					// card reselection, no message processing and no new delayed runnable.
					mainMenuDataManagers = DataManagerFactory.getInstance().getMainMenuDataManagers();
					setupViewPager();
					updatePageIndicator();
				}
				break;
			case Constants.REQUEST_CODE_ALWAYSON_SUGGESTION:
				// This only sets a flag; onPostResume then shows the suggestion chosen by
				// alwaysOnSuggestionType once the activity has fully resumed.
				forAlwaysOnSuggestion = true;
				break;
			case Constants.REQUEST_CODE_ADD_ADDITIONAL_CARD_VERIFICATION:
				// returned from add additional card
				if (resultCode == RESULT_OK) {
					// Only a verified additional card continues to AddCardActivity; a cancelled
					// verification leaves the menu as it was.
					launchAddCardActivity();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * All four fields are overwritten on each call, so a missing extra resets panGuid,
	 * vProvisionTokenId and stepUpOptions to null and showAppRateReview to false.
	 */
	private void readIntentExtras(Intent data) {
		panGuid = data.getStringExtra("KEY_PAN_GUID");
		vProvisionTokenId = data.getStringExtra("KEY_V_PROVISION_TOKEN_ID");
		stepUpOptions = data.getParcelableArrayListExtra("KEY_STEP_UP_OPTIONS");
		showAppRateReview = data.getBooleanExtra("KEY_SHOW_APP_RATE_REVIEW", false);
	}

	/**
	 * This is called from onCreate, after quick alerts return, and when quick alerts setup is
	 * skipped. The managers must be loaded before setupViewPager, and the pager needs its adapter
	 * before selectCardByPanGuid sets the item.
	 */
	final void refreshMainMenu() {
		LayoutUtils.updateIssuerBackgroundImage(rlMainMenuContainer, IssuerConfig.getIssuerBackgroundDrawableResource(context));
        mainMenuDataManagers = DataManagerFactory.getInstance().getMainMenuDataManagers();

        setupViewPager();
        updatePageIndicator();

        selectCardByPanGuid(panGuid);

		svCardPage.getViewTreeObserver().addOnScrollChangedListener(
				new MainMenuScrollListener(MainMenuActivity.this));

		MessageDisplayUtil.processMessages(this);

		// add delay message a while after it is loaded
		mainHandler = new Handler();
		// The runnable runs DELAY_POP_UP_FOR_GSM, that is 2000 ms, after the menu loads, unless
		// onPause removes it first.
		mainHandler.postDelayed(new MainMenuRunnable(this), DELAY_POP_UP_FOR_GSM);
	}

    /**
     * A new adapter is created on every call, so all pages are rebuilt from the current
     * mainMenuDataManagers.
     */
    private void setupViewPager() {
        mainMenuFragmentStatePagerAdapter =
                new MainMenuFragmentStatePagerAdapter(MainMenuActivity.this, getSupportFragmentManager(), mainMenuDataManagers);

        cardsViewPager.setAdapter(mainMenuFragmentStatePagerAdapter);

        // adjust carousel paging control below the last item displayed
        if ( mainMenuDataManagers.size() == 1 ) {
            // A single card gets room for four button rows plus the card, and several cards get
            // three rows. For example, 48 px buttons and a 200 px card give 392 px or 344 px.
            cardsViewPager.getLayoutParams().height = mainMenuButtonHeight * 4 + mainMenuCardHeight;
        } else {
            cardsViewPager.getLayoutParams().height = mainMenuButtonHeight * 3 + mainMenuCardHeight;
        }

				// The old listener is removed before the new one is added, so rebuilds never leave
				// two listeners on the pager.
				if (cardsPageChangeListener != null) {
					cardsViewPager.removeOnPageChangeListener(cardsPageChangeListener);
				}
				cardsPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
							// push current card's analytics
							pushCardAnalytics(mainMenuDataManagers.get(position));

							// push carousel's current card swap event with target screen as main menu carousel
							TagManagerHelper.pushGenericEvent(EventLabel.CARD,
									EventCategory.SWAP,
									EventAction.SWAP,
									Event.CARD_SWAP,
									getScreenName() );
                // Once the user moves past page 0, the first-time hint is retired for the rest of
                // this activity's life.
                if (position > 0 && announcePaginationControlInstructions)
                    announcePaginationControlInstructions = false;

                // The row count is the page's menu item count divided by the column value from
                // Utilities.numOfColumnsCalculator, rounded up. For example, 7 items in 3 columns
                // give ceil(2.33) = 3 rows.
                int numberOfContainers = (int) Math.ceil((double) mainMenuDataManagers.get(position)
                    .getDashBoardMenuItems()
                    .size()
                        / Utilities.numOfColumnsCalculator(mainMenuDataManagers.get(position)
                    .getDashBoardMenuItems()
                    .size())
                    .getValue());

								// Two rows or fewer fit without scrolling, so scrolling is locked
								// and the view is reset to the top; three or more rows unlock it.
								if (numberOfContainers <= 2) {
									svCardPage.setScrollingEnabled(false);
									svCardPage.setScrollY(0);
								} else {
									svCardPage.setScrollingEnabled(true);
								}

								//announce content description & update accessibility focus
                announcePagination();
                // Moving focus to the indicator and sending a focused event makes a screen reader
                // speak the description that announcePagination just set.
                cpiCards.requestFocus();
                cpiCards.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        cardsViewPager.addOnPageChangeListener(cardsPageChangeListener);
    }

    /**
     * Dots and their spoken description appear only when there are at least two pages; a single
     * card hides the indicator.
     */
    private void updatePageIndicator() {
        // setup paging dots when > 1 cards
        if (mainMenuFragmentStatePagerAdapter.getCount() > 1) {
            cpiCards.setViewPager(cardsViewPager);
            cpiCards.setVisibility(View.VISIBLE);
            //set content description
            announcePagination();
        } else {
            cpiCards.setVisibility(View.GONE);
        }
    }

    /**
     * The match is case-insensitive on each manager's pan guid, and the first match wins. A null
     * or empty guid, or one that matches no card, selects index 0, and a null or empty list leaves
     * the pager untouched.
     */
    private void selectCardByPanGuid(String panGuid) {
        // select card if pan guid passed
        int index = 0;

        if (mainMenuDataManagers != null && mainMenuDataManagers.size() > 0) {
            if (!TextUtils.isEmpty(panGuid)) {
                // locate the pan guid requested, and set view pager to it
                for (int i = 0; i < mainMenuDataManagers.size(); i++) {

                    // get pan guid for backend call
                    String cardPanGuid = mainMenuDataManagers.get(i)
                            .getPanGuid();
                    if (panGuid.equalsIgnoreCase(cardPanGuid)) {
                        index = i;
                        break;
                    }
                }
            }

            cardsViewPager.setCurrentItem(index);
        }
    }

    private void announcePagination() {
        int currentItemInViewPager = cardsViewPager.getCurrentItem();
        int totalSize = mainMenuFragmentStatePagerAdapter.getCount();

        // The format string receives the 1-based position, the page count and the card's display
        // name, in that order. For example, the second of three cards passes 2, 3 and its name.
        String paginationControlDescription = String.format(announcePaginationControlInstructions ?
                        strMessageFirstTimePagination :
                        strMessagePagination,
                        currentItemInViewPager + 1,
                        totalSize,
                        mainMenuDataManagers.get(currentItemInViewPager).getDisplayCardName());

        //set it as a value for content description attribute of cpicards
        cpiCards.setContentDescription(paginationControlDescription);
    }

	@Override
	public void initiateRequestedFeature(int feature) {
		// This keeps whatever panGuid, stepUpOptions and vProvisionTokenId are already stored.
		dispatchFeature(feature);
	}

	@Override
	public void initiateRequestedFeature(int feature, String panGuid,
                                         ArrayList<StepUpRequest> stepUpRequestList, String vProvisionTokenId) {

		// The card context is stored before dispatching, because case 118 reads these fields.
		this.panGuid = panGuid;
		this.stepUpOptions = stepUpRequestList;
		this.vProvisionTokenId = vProvisionTokenId;
		dispatchFeature(feature);
	}

	@Override
	public void onInitializeFingerprintAuthFailed() {
		// The dialog reference is cleared after dismissal, so a later callback cannot dismiss it
		// twice.
		if (helper.fingerprintDialog != null) {
			helper.fingerprintDialog.dismiss();
			helper.fingerprintDialog = null;
		}
	}

	@Override
	public void onInitiateNextStep(String nextStep) {
		helper.showFingerprintDialog(nextStep);
	}

	@Override
	public void onFingerprintSetupCompleted(boolean success) {
		if (helper.fingerprintDialog != null) {
			helper.fingerprintDialog.dismiss();
			helper.fingerprintDialog = null;
		}
		//now based on success or failure, set shouldshoweFP flag for both session and user..
		VmcpAppData.getInstance().setShouldShowFingerPrintForSession(success);
		RememberedData.setFingerprintSetupForUser(RememberedData.getLastLoggedOnUser(), success);
	}

	@Override
	public void isPartnerLoginInitiated(Bundle extras) {
		helper.launchPartnerStepUp(extras);
	}

	@Override
    public void onCardsItemClicked() {
        // The user is already on the cards screen, so this only closes the drawer and records the
        // screen load.
        drawerLayout.closeDrawers();
		//push target screen load
		TagManagerHelper.pushEvent(ScreenLoadBuilder.create().
				started().
				screen(getScreenName()).build());
    }

    @Override
    public void onLocatorItemClicked() {
		Intent i = new Intent(this, LocatorActivity.class);
		startActivity(i);
		drawerLayout.closeDrawers();
	}

    @Override
    public void onSettingsItemClicked() {
		// 102 is the settings case in dispatchFeature.
		dispatchFeature(102);
        drawerLayout.closeDrawers();
    }

    @Override
    public void onAboutUsItemClicked() {
		//shows landing page..
		Intent aboutUs = new Intent(this, WebViewActivity.class);
		// About us opens the landing page URL in WebViewActivity with the about-us title and the
		// app-info section turned off.
		aboutUs.putExtra("web_view_url_to_load",
				strAboutUsUrl);
		aboutUs.putExtra("web_view_title", strAboutUs);
		aboutUs.putExtra("SHOULD_SHOW_APP_INFO", false);
		aboutUs.putExtra("from_help", true);
		startActivity(aboutUs);
		drawerLayout.closeDrawers();
    }

    @Override
    public void onHelpItemClicked() {
		Intent helpIntent = HelpActivity.createIntent(this, getSmsHelpAnchor());
		startActivity(helpIntent);
		drawerLayout.closeDrawers();
    }

    @Override
    public void onLegalItemClicked() {
		Intent intent = new Intent(context, LegalActivity.class);
		intent.putExtra("KEY_TNC_URL", getString(R.string.terms_conditions));
		intent.putExtra("KEY_PRIVACY_URL", getString(R.string.privacy_policy));
		startActivity(intent);
		drawerLayout.closeDrawers();
    }


	@Override
	public void onAccountsItemClicked() {
		startActivity(DebitAccountsActivity.createIntent(context));
		drawerLayout.closeDrawers();
	}

	@Override
	public void onPayInStoreItemClicked() {
		// 114 is the pay-in-store settings case, whose RESULT_OK rebuilds the carousel in
		// onActivityResult.
		dispatchFeature(114);
		drawerLayout.closeDrawers();
	}

	@Override
	public void onSignOutItemClicked() {
		// push tag abandonment event + enter screenLoad event for target screen whose transition elicited this abandonment event
		TagManagerHelper.pushAbandonmentEvent(GTM.ExitAction.LOGOUT, GTM.ExitLabel.INTENTIONAL, GTM.ExitMessage.SIGNOUT_BUTTON_TAP.getValue(), getScreenName());
		logoutUser();
	}

	/**
	 * Starts add card flow.
	 */
	private void startAddCard() {
		// push tag add card event
		TagManagerHelper.pushLinkTapEvent(GTM.Link.ADD_CARD,  getScreenName());
		// start wallet5 add card
		if (FeaturesUtil.isFeatureSupported(AppFeatures.CARD_OWNER_VERFICATION)
				&& !isCreateAccountFlow
				&& VmcpAppData.getInstance().getUserOwnedData().getCards().size() != 0) {
			// The verification path is taken only when owner verification is supported, this is
			// not the create-account flow and the user already has at least one card. Its
			// RESULT_OK comes back as REQUEST_CODE_ADD_ADDITIONAL_CARD_VERIFICATION and then
			// launches AddCardActivity.
			startActivityForResult(AddAdditionalCardActivity.createIntent(context), Constants.REQUEST_CODE_ADD_ADDITIONAL_CARD_VERIFICATION);
		} else {
			launchAddCardActivity();
		}
	}

	/**
	 * Starts add card activity for result.
	 */
	private void launchAddCardActivity() {
		Intent addCardIntent = new Intent( context, AddCardActivity.class );
		// The create-account extra is added only when the flag is true, so the add-card screen
		// sees it as absent otherwise.
		if ( isCreateAccountFlow )
			addCardIntent.putExtra("KEY_IS_CREATE_ACCNT_FLOW", isCreateAccountFlow);
		startActivityForResult( addCardIntent, Constants.REQUEST_CODE_ADD_CARD );
	}

    /**
     * Invokes manual payment for the given card.
     *
     * @param panGuid pan guid of the card
     */
	public void showManualPayment(String panGuid) {
		// No step-up options are passed here, only the card's pan guid.
		VtsInvokeController.getInstance()
				.invokeVtsManualPaymentActivity(context, this, panGuid, null);
		drawerLayout.closeDrawers();
	}

	/**
	 * Dispatches a feature to be performed
	 *
	 * @param featureRequested
	 *            feature identifier
	 */
	private void dispatchFeature(int featureRequested) {
		// An unknown id is still recorded in requestedFeature but starts nothing.
		requestedFeature = featureRequested;

		switch (requestedFeature) {
		case 101:
			// add card
			startAddCard();
			break;

		case 102:
			// settings
			launchSettingsActivity();
			break;

		case 103:
			// alerts
			startActivity(AlertsCardsListActivity.createIntent(context));
			break;

		case 104:
			// manage payments
            MlcController.getInstance().invokeMlcSettingsActivity(context);
			break;

		case 105:
			// visa checkout
			startActivity(VcoActivity.createIntent(context));
			AnalyticsEventsManager.sendButtonClickEvent(R.string.settings_visa_checkout, ScreenName.SETTINGS.getGaScreenName());
			break;

		case 106:
			// select default card
			if (userOwnedData.getAllProvisionedCards().size() > 1) {
				VtsInvokeController.getInstance().invokeSelectDefaultCardActivity(this);
			}
			break;

		case 118:
			// pay in store setup
			VtsInvokeController.getInstance().invokePayInStoreSetUpList(
					this,
					Utility.isListValid(stepUpOptions),
					panGuid,
					stepUpOptions,
					vProvisionTokenId);
			break;

		case 114:
			// pay in store settings
			Intent intentSettings = PayInStoreSettingsActivity.createIntent(this);
			// Code 200 brings the result back to onActivityResult, which rebuilds the managers and
			// pager on RESULT_OK.
			startActivityForResult(intentSettings,REQUEST_CODE_PAY_IN_STORE_SETTINGS);
			break;

		default:
			break;

		}
	}

	@Override
	public void visaCheckoutRequest() {
		// This routes through initiateRequestedFeature, so the stored card context is left
		// unchanged.
		initiateRequestedFeature(105);
	}

	@Override
	public void addCard() {
		startAddCard();
	}

	@Override
	public void helpActivity() {
		launchHelpActivity();
	}

	@Override
	public void termsAndPrivacy() {
		Intent intent = new Intent(this, LegalActivity.class);
		// Unlike onLegalItemClicked, this opens LegalActivity on the terms-and-conditions tab.
		intent.putExtra("KEY_TAB_TO_LOAD", LegalInformationData.LegalType.TERMS_CONDITIONS.getTabPosition());
		intent.putExtra("KEY_TNC_URL", getString(R.string.terms_conditions));
		intent.putExtra("KEY_PRIVACY_URL", getString(R.string.privacy_policy));
		startActivity(intent);
	}

	@Override
	public void locator() {
		startActivity(new Intent(this, LocatorActivity.class));
	}

	@Override
	public void aboutUs() {
		onAboutUsItemClicked();
	}

	@Override
	public void settings() {
		// This starts SettingsActivity directly, while the drawer's settings item goes through
		// dispatchFeature(102) and launchSettingsActivity.
		startActivity(new Intent(this, SettingsActivity.class));
	}


	@Override
	public void onPostResume() {
		super.onPostResume();
		// The flag and type are cleared after every post-resume, so each always-on suggestion
		// result shows at most one suggestion.
		if (forAlwaysOnSuggestion) {
			showAlwaysOnSuggestion(alwaysOnSuggestionType);
		}
		forAlwaysOnSuggestion = false;
		alwaysOnSuggestionType = 0;
	}

    public void showAlwaysOnSuggestion(int alwaysOnSuggestionType) {
        switch (alwaysOnSuggestionType) {
            case 1:
				Intent intent = AlwaysOnSuggestionActivity.createIntent(this);
				startActivity(intent);
                break;

            case 2:
				// The modal-load event is pushed before the popup so the analytics record the
				// modal even if it is dismissed at once.
				TagManagerHelper.pushModalLoadEvent(ModalName.CBP_ALWAYS_ON_POPUP, getScreenName(),
						ModalName.CBP_ALWAYS_ON_POPUP.getValue());
				Popup popup = new Popup(this, drawerLayout);
				popup.showAlwaysONSuggest();
                break;
            default:
                break;
        }


    }
	/**
	 * Pushes a set of analytics related to the card.
	 *
	 * @param mainMenuDataManager current card card's data manager.
	 *
	 */
	private static void pushCardAnalytics(MainMenuDataManager mainMenuDataManager) {
        // CARD_STATUS is "Suspend" when the card is suspended or expired, or when its VCTC control
        // is enabled; otherwise it is "Active".
        PaymentInstrument paymentInstrument = mainMenuDataManager.getPaymentInstrument();
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.CARD_BRAND_TYPE.getName(), paymentInstrument.productBrandCode);
   
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.CARD_STATUS.getName(), ((mainMenuDataManager.isCardSuspendedOrExpired()) ||(mainMenuDataManager.isVctcControlEnabled())) ? "Suspend" : "Active");
	}


	@Override
	public void onClickVerifyBtn(String encryptedMobileNumber, String phoneNumberCountryCode, String last4Digits) {
		// The result comes back as REQUEST_CODE_VERIFICATION_SUCCESS, which goes on to the
		// receive-money tutorial or quick alerts setup.
		startActivityForResult(VerifyCodeActivity.createIntent(
				this, last4Digits, encryptedMobileNumber, phoneNumberCountryCode, true,
				false, VerifyScenario.CARD_LINKED_WITH_MOBILE_VERIFICATION),
				Constants.REQUEST_CODE_VERIFICATION_SUCCESS);
	}

	@Override
	public void enableAddMenuIcon(boolean enabled) {
		isAddMenuBtnEnabled = enabled;
		// Invalidating the menu makes onCreateOptionsMenu run again and apply the new enabled
		// state and alpha.
		invalidateOptionsMenu();
	}

	/**
	 * Start quick alerts setup if available.
	 */
	private void startQuickAlertsSetup() {
		PaymentInstrument paymentInstrument = userOwnedData.getCard(panGuid);
		// The flow goes straight back to refreshMainMenu when the card for panGuid is missing or
		// prepaid, or when the app or the card lacks ALERT_NOTIFICATIONS. Otherwise the setup
		// result returns as REQUEST_CODE_SET_QUICK_ALERT_SUCCESS, which also refreshes.
		if (paymentInstrument == null
				|| paymentInstrument.isPrepaidCard()
				|| !FeaturesUtil.isFeatureSupported(AppFeatures.ALERT_NOTIFICATIONS)
				|| !paymentInstrument.isCardFeatureSupported(AppFeatures.ALERT_NOTIFICATIONS)) {
			refreshMainMenu();
		} else {
			startActivityForResult(SetupQuickAlertsActivity.createIntent(context, panGuid), Constants.REQUEST_CODE_SET_QUICK_ALERT_SUCCESS);
		}
	}

	/**
	 * The fingerprint setup check runs only when pay-in-store setup is not due and the device can
	 * use fingerprints; it is static and takes the activity to reach its private helper.
	 */
	public static void checkFingerprintSetup(MainMenuActivity activity) {
		if (!activity.helper.shouldShowPayInStoreSetup() && RememberedData.isAppCapableForFingerPrint()) {
			activity.helper.checkFingerprintSetup();
		}
	}

	public static void updateDropShadow(MainMenuActivity activity) {
		// The drop shadow shows only when the card page is scrolled below its top.
		activity.topDropShadow.setVisibility(activity.svCardPage.getScrollY() > 0 ?
				View.VISIBLE : View.GONE);
	}

}
