/*
 * Gathers the SDK's settings from the ingo_config raw properties resource into this object's
 * fields, then copies styling values from a branding properties resource into the shared
 * IngoBranding instance. Nothing is filled until load runs: before then strings are null, flags
 * are false except card view, and the two URL builders throw on the null server URL. load reads
 * the config keys first and applies the caller's partner ID and override map. It then lower-cases
 * link types, trims titles, fills blank messages from string resources and picks a branding source
 * with fallbacks. The getters return stored values; only getWebApiURL and getRestURL derive
 * theirs.
 */
package com.tordaria.ingosdk.android.manager;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.util.Logger;
import com.tordaria.ingosdk.android.util.PropertiesLoader;

import java.util.Enumeration;
import java.util.Map;

public final class IngoBuildConfigs {

	/**
	 * Suffix removed from the server URL by getWebApiURL and getRestURL; it is matched against an
	 * already lower-cased URL, so it must stay all lower case to match anything.
	 */
	private static final String SPYKE_MOBILE_SERVICES_URL = "/spykemobileservice2.svc/json";
	
	/**
	 * Static, so one logger serves every instance; it only reports which branding fallback load
	 * takes.
	 */
	private static Logger logger = new Logger(IngoBuildConfigs.class);
	/*
	 * Keys to read from the ingo_config.xml file
	 */
	private static final String LOGGING_LEVEL = "logging_level";
	
	/**
	 * Dialog text keys; load replaces a value that comes back null or empty with a default string
	 * resource.
	 */
	private static final String NETWORK_ISSUE_MESSAGE = "network_issue_message";
	private static final String NETWORK_DISABLED_MESSAGE = "network_disabled_message";
	private static final String LOCATION_ISSUE_MESSAGE = "location_issue_message";
	
	/**
	 * Feature switch and screen title keys read in load; of these, only the three title values are
	 * trimmed after reading.
	 */
	private static final String CARD_CRUD_ENABLED = "card_crud_enabled";
	private static final String FUNDS_TIMING_SELECTION = "funds_timing_selection";
	private static final String IS_INGO_CAMERA_REQUIRED = "is_ingo_camera_required";
	private static final String CARD_VIEW_ENABLED = "card_view_enabled";
	private static final String CARD_SELECTION_ENABLED = "card_selection_enabled";
	private static final String IS_CONFIGURABLE = "is_configurable";
	private static final String REWARDS_ENABLED = "rewards_enabled";
	private static final String CANCEL_QUESTIONS_ENABLED = "cancel_questions_enabled";
	private static final String CHECK_DEPOSIT_BUTTON_TITLE = "check_deposit_button_title";
	private static final String CHECK_DEPOSIT_SCREEN_TITLE = "check_deposit_screen_title";
	private static final String WELCOME_SCREEN_TITLE = "welcome_screen_title";
	
	/**
	 * Keys for the two customer service rows; each row has a disabled flag, header, subheader,
	 * link, link text and a link type that load lower-cases.
	 */
	private static final String CUSTOMER_SERVICE_ROW_ONE_DISABLED = "customer_service_row_one_disabled";
	private static final String CUSTOMER_SERVICE_ROW_ONE_HEADER = "customer_service_row_one_header";
	private static final String CUSTOMER_SERVICE_ROW_ONE_SUBHEADER = "customer_service_row_one_subheader";
	private static final String CUSTOMER_SERVICE_ROW_ONE_LINK = "customer_service_row_one_link";
	private static final String CUSTOMER_SERVICE_ROW_ONE_LINK_TYPE = "customer_service_row_one_link_type";
	private static final String CUSTOMER_SERVICE_ROW_ONE_LINK_TEXT = "customer_service_row_one_link_text";
	private static final String CUSTOMER_SERVICE_ROW_TWO_DISABLED = "customer_service_row_two_disabled";
	private static final String CUSTOMER_SERVICE_ROW_TWO_HEADER = "customer_service_row_two_header";
	private static final String CUSTOMER_SERVICE_ROW_TWO_SUBHEADER = "customer_service_row_two_subheader";
	private static final String CUSTOMER_SERVICE_ROW_TWO_LINK = "customer_service_row_two_link";
	private static final String CUSTOMER_SERVICE_ROW_TWO_LINK_TYPE = "customer_service_row_two_link_type";
	private static final String CUSTOMER_SERVICE_ROW_TWO_LINK_TEXT = "customer_service_row_two_link_text";
	private static final String SERVICE_INFO_URL = "ingo_service_info_url";
	private static final String SUPPRESS_ABOUT_POPUP_ON_FIRST_USE = "suppress_about_popup_on_first_use";
	/**
	 * Falls back in load to the generic_referral_message string resource when its value is null or
	 * empty.
	 */
	private static final String GENERIC_REFERRAL_MESSAGE = "generic_referral_message";
	private static final String REFERRALS_ENABED = "referrals_enabled";
	
	//properties read from the ingo_config.xml file
	private String loggingLevel;
	private String serverURL;
	private String partnerConnectToken;
	private String partnerConnectID;
	private boolean isConfigurable;
	private boolean isDemoMode;
	private boolean isUsingMockLocation;
	private double mockLatitude;
	private double mockLongitude;
	private boolean cardCrudEnabled;
	
	private String environment;
	private String isSystemAvailableURL;
	
	/**
	 * Caller-supplied map, kept by reference as passed to load rather than copied; it may be null,
	 * which getOverrideString treats as having no overrides.
	 */
	private Map<String, String> overrides;
	
	/**
	 * Read through readDoubleValue; no range is checked here.
	 */
	private double fundsTimingSelection;	
	
	private String networkIssueMessage;
	private String networkDisabledMessage;
	private String locationIssueMessage;
	private boolean isIngoCameraRequired;
	/**
	 * Starts true, so isCardViewEnabled reports true if called before load; load then overwrites
	 * it with the file's value.
	 */
	private boolean cardViewEnabled = true;
	private boolean cardSelectionEnabled;
	
	private boolean referralsEnabled;
	private boolean rewardsEnabled;
	private String genericReferralMessage;
	
	private String checkDepositScreenTitle;
	private String checkDepositButtonTitle;
	private String welcomeScreenTitle;
	
	private boolean customerServiceRowOneDisabled;
	private String customerServiceRowOneHeader;
	private String customerServiceRowOneSubheader;
	private String customerServiceRowOneLink;
	private String customerServiceRowOneLinkText;
	private String customerServiceRowOneLinkType;
	private boolean customerServiceRowTwoDisabled;
	private String customerServiceRowTwoHeader;
	private String customerServiceRowTwoSubheader;
	private String customerServiceRowTwoLink;
	private String customerServiceRowTwoLinkText;
	private String customerServiceRowTwoLinkType;
	private String serviceInfoUrl;
	private boolean suppressAboutPopup;

	private boolean cancelQuestionsEnabled;
	
	/**
	 * Loads the build configs using the given context.
	 * @param context the context to use in loading the build configs
	 * @param partnerConnectID the partner connect ID to be used for this integration
	 * @param overrides a set of ingo-specific configuration overrides, if any
	 */
	public void load(Context context, String partnerConnectID, Map<String, String> overrides){
		//Utilize the PropertiesLoader to pull the values from the ingo_config properties file
		PropertiesLoader ingoProperties = PropertiesLoader.loadConfigurationProperties(context, R.raw.ingo_config);
		
		// Kept as given; load itself reads no value from this map, only getOverrideString does.
		this.overrides = overrides;
		
		loggingLevel = ingoProperties.readStringValue(LOGGING_LEVEL);
		environment = ingoProperties.readStringValue("environment");
		serverURL = ingoProperties.readStringValue("server_url");
		isSystemAvailableURL = ingoProperties.readStringValue("is_system_available_url");
		
		// A passed ID with text wins; a null or empty argument falls back to partner_connect_id
		// from the file, so passing "" uses the file's value.
		if(partnerConnectID == null || TextUtils.isEmpty(partnerConnectID)){
			this.partnerConnectID = ingoProperties.readStringValue("partner_connect_id");
		} else {
			this.partnerConnectID = partnerConnectID;
		}
		partnerConnectToken = ingoProperties.readStringValue("partner_connect_token");
		isConfigurable = ingoProperties.readBooleanValue(IS_CONFIGURABLE);
		
		// Mock coordinates are read whether or not is_using_mock_location is true;
		// isUsingMockLocation is what tells callers to use them.
		mockLatitude = ingoProperties.readDoubleValue("mock_latitude");
		mockLongitude = ingoProperties.readDoubleValue("mock_longitude");
		
		isDemoMode = ingoProperties.readBooleanValue("is_demo_mode");
		isUsingMockLocation = ingoProperties.readBooleanValue("is_using_mock_location");
		cardCrudEnabled = ingoProperties.readBooleanValue(CARD_CRUD_ENABLED);
		fundsTimingSelection = ingoProperties.readDoubleValue(FUNDS_TIMING_SELECTION);
		
		networkIssueMessage = ingoProperties.readStringValue(NETWORK_ISSUE_MESSAGE);
		networkDisabledMessage = ingoProperties.readStringValue(NETWORK_DISABLED_MESSAGE);
		locationIssueMessage = ingoProperties.readStringValue(LOCATION_ISSUE_MESSAGE);
		isIngoCameraRequired = ingoProperties.readBooleanValue(IS_INGO_CAMERA_REQUIRED);
		// Replaces the field's true default with whatever readBooleanValue returns for this key.
		cardViewEnabled = ingoProperties.readBooleanValue(CARD_VIEW_ENABLED);
		cardSelectionEnabled = ingoProperties.readBooleanValue(CARD_SELECTION_ENABLED);
		cancelQuestionsEnabled = ingoProperties.readBooleanValue(CANCEL_QUESTIONS_ENABLED);
		
		checkDepositButtonTitle = ingoProperties.readStringValue(CHECK_DEPOSIT_BUTTON_TITLE);
		checkDepositScreenTitle = ingoProperties.readStringValue(CHECK_DEPOSIT_SCREEN_TITLE);
		welcomeScreenTitle = ingoProperties.readStringValue(WELCOME_SCREEN_TITLE);
		serviceInfoUrl = ingoProperties.readStringValue(SERVICE_INFO_URL);
		
		customerServiceRowOneDisabled = ingoProperties.readBooleanValue(CUSTOMER_SERVICE_ROW_ONE_DISABLED);
		customerServiceRowOneHeader = ingoProperties.readStringValue(CUSTOMER_SERVICE_ROW_ONE_HEADER);
		customerServiceRowOneSubheader = ingoProperties.readStringValue(CUSTOMER_SERVICE_ROW_ONE_SUBHEADER);
		customerServiceRowOneLink = ingoProperties.readStringValue(CUSTOMER_SERVICE_ROW_ONE_LINK);
		
		customerServiceRowTwoDisabled = ingoProperties.readBooleanValue(CUSTOMER_SERVICE_ROW_TWO_DISABLED);
		customerServiceRowTwoHeader = ingoProperties.readStringValue(CUSTOMER_SERVICE_ROW_TWO_HEADER);
		customerServiceRowTwoSubheader = ingoProperties.readStringValue(CUSTOMER_SERVICE_ROW_TWO_SUBHEADER);
		customerServiceRowTwoLink = ingoProperties.readStringValue(CUSTOMER_SERVICE_ROW_TWO_LINK);
		suppressAboutPopup = ingoProperties.readBooleanValue(SUPPRESS_ABOUT_POPUP_ON_FIRST_USE);
		
		customerServiceRowOneLinkText = ingoProperties.readStringValue(CUSTOMER_SERVICE_ROW_ONE_LINK_TEXT);
		customerServiceRowTwoLinkText = ingoProperties.readStringValue(CUSTOMER_SERVICE_ROW_TWO_LINK_TEXT);
		// Lower-cased so callers can compare link types in one case. A link type missing from
		// the file stays null.
		customerServiceRowOneLinkType = ingoProperties.readStringValue(CUSTOMER_SERVICE_ROW_ONE_LINK_TYPE);
		customerServiceRowTwoLinkType = ingoProperties.readStringValue(CUSTOMER_SERVICE_ROW_TWO_LINK_TYPE);
		if (customerServiceRowOneLinkType != null) {
			customerServiceRowOneLinkType = customerServiceRowOneLinkType.toLowerCase();
		}
		if (customerServiceRowTwoLinkType != null) {
			customerServiceRowTwoLinkType = customerServiceRowTwoLinkType.toLowerCase();
		}
		
		/* Lets get rid of the empty spaces loaded by the properties loader*/
		if (checkDepositButtonTitle != null) {
			// A title made only of spaces becomes an empty string here and, unlike the messages
			// below, gets no default.
			checkDepositButtonTitle = checkDepositButtonTitle.trim();
		}
		if (checkDepositScreenTitle != null) {
			checkDepositScreenTitle = checkDepositScreenTitle.trim();
		}
		if (welcomeScreenTitle != null) {
			welcomeScreenTitle = welcomeScreenTitle.trim();
		}

		// using default values if user did not specify any
		if(networkIssueMessage == null || TextUtils.isEmpty(networkIssueMessage)){
			// TextUtils.isEmpty covers both null and "", so the default applies to a missing key
			// and an empty value alike; a value of only spaces is kept as it is.
			networkIssueMessage = context.getString(R.string.default_dialog_network_issue_message);
		}
		if(networkDisabledMessage == null || TextUtils.isEmpty(networkDisabledMessage)){
			networkDisabledMessage = context.getString(R.string.default_dialog_network_disabled_message);
		}

		if(locationIssueMessage == null || TextUtils.isEmpty(locationIssueMessage)){
			locationIssueMessage = context.getString(R.string.default_dialog_location_issue_message);
		}

		referralsEnabled = ingoProperties.readBooleanValue(REFERRALS_ENABED);
		
		rewardsEnabled = ingoProperties.readBooleanValue(REWARDS_ENABLED);
		
		genericReferralMessage = ingoProperties.readStringValue(GENERIC_REFERRAL_MESSAGE);
		if(genericReferralMessage == null || TextUtils.isEmpty(genericReferralMessage)){
			genericReferralMessage = context.getString(R.string.generic_referral_message);
		}
		
			// Shared IngoBranding singleton; every styling value below is written into it, so each
			// call to load overwrites the branding set by the previous one.
			IngoBranding branding = IngoBranding.getInstance();
		// Until this assignment succeeds, ingoProperties still holds ingo_config, which is what
		// lets the catch block scan ingo_config's keys; the branding resource is taken from a
		// different R class than the other resources here.
		try {
			ingoProperties = PropertiesLoader.loadConfigurationProperties(context, com.pelvinex.android.vmcp.R.raw.ingo_branding);
		}
		catch(Resources.NotFoundException e) {
			// Runs when loading the branding resource throws Resources.NotFoundException; any
			// other exception passes out of load.
			logger.warn("Could not find ingo_branding_defaults xml, trying to default to ingo_config for styling");
			boolean foundConfigAttr = false;
			// The presence of content_background_color alone decides the source: if found,
			// ingo_config stays the styling source even when its other styling keys are absent.
			Enumeration<?> propertyNames = ingoProperties.getPropertyNames();
			while(propertyNames.hasMoreElements()) {
				Object key = propertyNames.nextElement();
				if (key instanceof String ) {
					if ("content_background_color".equals(key)) {
						foundConfigAttr = true;
						break;
					}
				}
			}
			if (foundConfigAttr) {
				logger.debug("Found style attrs in ingo_config.xml, using what is available");
			}
			else {
			logger.debug("Could not find style attrs in ingo_config.xml, using SDK defaults");
				// Last fallback: the SDK's own ingo_branding_defaults resource replaces
				// ingo_config as the source.
				ingoProperties = PropertiesLoader.loadConfigurationProperties(context, R.raw.ingo_branding_defaults);
			}
		}
		// From here ingoProperties is one of three sources: the branding resource, ingo_config, or
		// ingo_branding_defaults.
		String sdKnparter = ingoProperties.readStringValue("sdk_mode");
		// Integer.parseInt throws NumberFormatException when the value is null or not a whole
		// number, e.g. "2" sets mode 2 but "2.0" throws; as this is the first setter, a throw
		// leaves the branding untouched while every config field above is already set.
		branding.setSdkMode(Integer.parseInt(sdKnparter));
		// The remaining string values go to the setters exactly as read; any parsing of colors or
		// resource names happens in IngoBranding.
		String loadVal = ingoProperties.readStringValue("partner_logo");
		branding.setPartnerLogo(loadVal);
		loadVal = ingoProperties.readStringValue("navigation_background_color");
		branding.setNavigationBackgroundColor(loadVal);
		loadVal = ingoProperties.readStringValue("navigation_title_color");
		branding.setNavigationTitleColor(loadVal);
		loadVal = ingoProperties.readStringValue("navigation_background_drawable");
		branding.setNavigationBackgroundDrawableName(loadVal);
		loadVal = ingoProperties.readStringValue("content_background_color");
		branding.setContentBackgroundColor(loadVal);
		loadVal = ingoProperties.readStringValue("content_background_image");
		branding.setContentBackgroundImage(loadVal);
		loadVal = ingoProperties.readStringValue("content_text_color");
		branding.setContentTextColor(loadVal);
		loadVal = ingoProperties.readStringValue("header");
		branding.setHeaderColor(loadVal);
		loadVal = ingoProperties.readStringValue("sub_header");
		branding.setSuhHeaderColor(loadVal);
		loadVal = ingoProperties.readStringValue("alert_header");
		branding.setAlertHeaderColor(loadVal);
		loadVal = ingoProperties.readStringValue("alert_text");
		branding.setAlertTextColor(loadVal);
		loadVal = ingoProperties.readStringValue("alert_button");
		branding.setAlertButtonColor(loadVal);
		loadVal = ingoProperties.readStringValue("positive_button");
		branding.setPositiveButtonColor(loadVal);
		loadVal = ingoProperties.readStringValue("positive_button_pressed");
		branding.setPositiveButtonPressedColor(loadVal);
		loadVal = ingoProperties.readStringValue("positive_button_text");
		branding.setPositiveButtonTextColor(loadVal);
		loadVal = ingoProperties.readStringValue("negative_button");
		branding.setNegativeButtonColor(loadVal);
		loadVal = ingoProperties.readStringValue("negative_button_pressed");
		branding.setNegativeButtonPressedColor(loadVal);
		loadVal = ingoProperties.readStringValue("negative_button_text");
		branding.setNegativeButtonTextColor(loadVal);
		loadVal = ingoProperties.readStringValue("list_section_text");
		branding.setListSectionTextColor(loadVal);
		loadVal = ingoProperties.readStringValue("list_item_header");
		branding.setListItemHeaderColor(loadVal);
		loadVal = ingoProperties.readStringValue("footer_text");
		branding.setFooterTextColor(loadVal);
		loadVal = ingoProperties.readStringValue("landing_image");
		branding.setLandingImage(loadVal);
		loadVal = ingoProperties.readStringValue("primary_landing_button_divider");
		branding.setPrimaryLandingButtonDivider(loadVal);
		// The two landing button alphas are the only branding values read through readDoubleValue
		// rather than as strings.
		double doubleLoadVal = ingoProperties.readDoubleValue("primary_landing_button_alpha");
		branding.setPrimaryLandingButtonAlpha(doubleLoadVal);
		loadVal = ingoProperties.readStringValue("primary_landing_button_color");
		branding.setPrimaryLandingButtonColor(loadVal);
		loadVal = ingoProperties.readStringValue("sub_landing_button_divider");
		branding.setSubLandingButtonDivider(loadVal);
		doubleLoadVal = ingoProperties.readDoubleValue("sub_landing_button_alpha");
		branding.setSubLandingButtonAlpha(doubleLoadVal);
		loadVal = ingoProperties.readStringValue("sub_landing_button_color");
		branding.setSubLandingButtonColor(loadVal);
		loadVal = ingoProperties.readStringValue("webview_background_color");
		branding.setWebViewBackgroundColor(loadVal);
		loadVal = ingoProperties.readStringValue("footer_background_color");
		branding.setFooterBackgroundColor(loadVal);
		
	}
	
	/**
	 * Returns the override string associated to the given key if it is present in the overrides: return null if not
	 * @param key the key to lookup the override in the overrides
	 * @return the override string to be used for actual processing, null if no override is present
	 */
	public String getOverrideString(String key) {
		// Returns null when no map was passed to load, when the key is absent, and when the key
		// maps to null, so callers cannot tell these cases apart.
		if(overrides != null && overrides.containsKey(key)){
			return overrides.get(key);
		} else {
			return null;
		}
	}
	
	@Override
	public String toString() {
		// Lists only the connection, partner ID, mode and mock-location fields; the partner
		// connect token, messages, feature flags and customer service rows are left out.
		return "BuildConfigs{" +
			"loggingLevel='" + loggingLevel + '\'' +
			", environment='" + environment + '\'' +
			", serverURL='" + serverURL + '\'' +
			", isSystemAvailableURL='" + isSystemAvailableURL + '\'' +
			", partnerConnectID='" + partnerConnectID + '\'' +
			", isConfigurable=" + isConfigurable +
			", mockLatitude=" + mockLatitude +
			", mockLongitude=" + mockLongitude +
			", isDemoMode=" + isDemoMode +
			", isUsingMockLocation=" + isUsingMockLocation +
			'}';
	}
		
	/**
	 * returns the lower-cased server url without the /spykemobileservice2.svc/json part
	 * @return the web api url
	 */
	public String getWebApiURL(){
		// Lower-cases the whole URL, then removes every occurrence of the suffix, e.g.
		// "X/SpykeMobileService2.svc/json" gives "x"; throws NullPointerException if load has not
		// set serverURL.
		return serverURL.toLowerCase().replace(IngoBuildConfigs.SPYKE_MOBILE_SERVICES_URL, "");
	}
	
	/**
	 * @return the cardCrudEnabled
	 */
	public boolean isCardCrudEnabled() {
		return cardCrudEnabled;
	}

	/**
	 * returns the logging level
	 * @return the {@link String} to define which logging level to have
	 */
	public String getLoggingLevel(){
		return loggingLevel;
	}
	
	public String getServerURL() {
		return serverURL;
	}
	
	public String getRestURL() {
		// Same derivation as getWebApiURL, with "MobileServices.svc/" appended directly to the
		// result.
		return serverURL.toLowerCase().replace(IngoBuildConfigs.SPYKE_MOBILE_SERVICES_URL, "") + "MobileServices.svc/";
	}
	
	public String getIsSystemAvailableURL() {
		return isSystemAvailableURL;
	}
	
	/**
	 * Either the non-empty ID passed to load or the file's partner_connect_id.
	 */
	public String getPartnerConnectID(){
		return partnerConnectID;
	}
	
	public boolean isDemoMode() {
		return isDemoMode;
	}
	
	public boolean isUsingMockLocation() {
		return isUsingMockLocation;
	}
	
	public double getMockLatitude() {
		return mockLatitude;
	}
	
	public double getMockLongitude() {
		return mockLongitude;
	}
	
	public double getFundsTimingSelection() {
		return fundsTimingSelection;
	}
		
	/**
	 * After load this holds the file's non-empty value or the default resource string; before load
	 * it is null.
	 */
	public String getNetworkIssueMessage(){
		return networkIssueMessage;
	}
	
	public String getNetworkDisabledMessage(){
		return networkDisabledMessage;
	}
	
	public String getLocationIssueMessage(){
		return locationIssueMessage;
	}
	
	public boolean isIngoCameraRequired(){
		return isIngoCameraRequired;
	}
	
	/**
	 * True before load; afterwards the file's card_view_enabled value.
	 */
	public boolean isCardViewEnabled(){
		return cardViewEnabled;
	}
	
	public boolean isCardSelectionEnabled(){
		return cardSelectionEnabled;
	}
	
	public boolean isRewardsEnabled() {
		return rewardsEnabled;
	}
	
	/**
	 * Trimmed in load when present; may still be null or empty, since no default is applied.
	 */
	public String getCheckDepositScreenTitle() {
		return checkDepositScreenTitle;
	}

	public String getCheckDepositButtonTitle() {
		return checkDepositButtonTitle;
	}
	
	public String getWelcomeScreenTitle() {
		return welcomeScreenTitle;
	}
	
	public boolean isCustomerServiceRowOneDisabled() {
		return customerServiceRowOneDisabled;
	}

	/**
	 * Row values are returned as read, without trimming; only the link types are lower-cased.
	 */
	public String getCustomerServiceRowOneHeader() {
		return customerServiceRowOneHeader;
	}

	public String getCustomerServiceRowOneSubheader() {
		return customerServiceRowOneSubheader;
	}

	public String getCustomerServiceRowOneLink() {
		return customerServiceRowOneLink;
	}

	public String getCustomerServiceRowOneLinkText() {
		return customerServiceRowOneLinkText;
	}
	
	public boolean isCustomerServiceRowTwoDisabled() {
		return customerServiceRowTwoDisabled;
	}

	public String getCustomerServiceRowTwoHeader() {
		return customerServiceRowTwoHeader;
	}

	public String getCustomerServiceRowTwoSubheader() {
		return customerServiceRowTwoSubheader;
	}

	public String getCustomerServiceRowTwoLink() {
		return customerServiceRowTwoLink;
	}
	
	public String getCustomerServiceRowTwoLinkText() {
		return customerServiceRowTwoLinkText;
	}
	
	/**
	 * Lower-cased in load, so compare against lower-case literals; null when the file yields no
	 * value.
	 */
	public String getCustomerServiceRowOneLinkType() {
		return customerServiceRowOneLinkType;
	}

	public String getCustomerServiceRowTwoLinkType() {
		return customerServiceRowTwoLinkType;
	}

	public boolean isAboutPopupSuppressed() {
		return suppressAboutPopup;
	}
}
