package com.tordaria.ingosdk.android.manager;

/**
 * Holds the SDK's look and mode settings in one shared, mutable instance. Every setter replaces a
 * field in place, so any later reader of getInstance() sees the change.
 */
public class IngoBranding {
	/**
	 * The field is static, so the settings last as long as the class stays loaded; nothing in this
	 * class resets them.
	 */
	private static IngoBranding instance;
	
	/**
	 * This is zero until setSdkMode is called; the values that stand for selling or redeeming are
	 * not defined in this class.
	 */
	private int sdkMode;
	/**
	 * Colors and images are kept as plain strings. No field has an initializer, so each one stays
	 * null until its setter is called.
	 */
	private String partnerLogo;
	private String navigationBackgroundColor;
	private String navigationTitleColor;
	private String contentBackgroundColor;
	private String contentBackgroundImage;
	private String contentTextColor;
	private String headerColor;
	private String subHeaderColor;
	private String alertHeaderColor;
	private String alertTextColor;
	private String positiveButtonColor;
	private String positiveButtonPressedColor;
	private String positiveButtonTextColor;
	private String negativeButtonColor;
	private String negativeButtonPressedColor;
	private String negativeButtonTextColor;
	private String listSectionTextColor;
	private String listItemHeaderColor;
	private String footerTextColor;
	private String alertButtonColor;
	/**
	 * This holds a name rather than image data, unlike partnerLogo, contentBackgroundImage and
	 * landingImage, which hold base 64 text.
	 */
	private String navigationBackgroundDrawableName;
	private String landingImage;
	/**
	 * Both alpha fields start at 0.0 until a setter runs, and the accessor docs describe 0.0 as
	 * fully transparent.
	 */
	private double subLandingButtonAlpha;
	private String subLandingButtonColor;
	private double primaryLandingButtonAlpha;
	private String primaryLandingButtonColor;
	private String subLandingButtonDivider;
	private String primaryLandingButtonDivider;
	private String webViewBackgroundColor;
	private String footerBackgroundColor;
	
	/**
	 * Private, so the only instance is the one handed out by getInstance().
	 */
	private IngoBranding() {}
	
	/**
	 * Gets a static instance of the branding
	 * @return instance
	 */
	public static IngoBranding getInstance() {
		// The instance is created on the first call, and later calls return the same object, so a
		// value set through one reference is read through any other.
		if (instance == null) {
			instance = new IngoBranding();
		}
		
		return instance;
	}

	/**
	 * Can be either Selling Mode or Redeeming Mode
	 * @return sdkMode
	 */
	public int getSdkMode() {
		return sdkMode;
	}

	/**
	 * Can be either Selling Mode or Redeeming Mode
	 * @param sdkMode
	 */
	public void setSdkMode(int sdkMode) {
		// Stored as given; no check limits the value to the two modes.
		this.sdkMode = sdkMode;
	}

	/**
	 * This is the logo shown to customers before they initiate a selling/redeeming transaction
	 * @return base 64 encoded partner logo
	 */
	public String getPartnerLogo() {
		// Returns null if never set, as does every String getter here.
		return partnerLogo;
	}

	/**
	 * This is the logo shown to customers before they initiate a selling/redeeming transaction
	 * This should be in base 64 encoded format
	 * @param partnerLogo
	 */
	public void setPartnerLogo(String partnerLogo) {
		// Stored as given; whether the text decodes as base 64 is not checked here.
		this.partnerLogo = partnerLogo;
	}

	/**
	 * Color of header background
	 * @return a hex color
	 */
	public String getNavigationBackgroundColor() {
		return navigationBackgroundColor;
	}

	/**
	 * Color of header background
	 * It must be a hex color
	 * @param navigationBackgroundColor
	 */
	public void setNavigationBackgroundColor(String navigationBackgroundColor) {
		// This and every other color setter store the string without parsing it, so a value that
		// is not a hex color is not rejected here.
		this.navigationBackgroundColor = navigationBackgroundColor;
	}
	
	/**
	 * Color of navbar title and back arrow
	 * @return a hex color
	 */
	public String getNavigationTitleColor() {
		return navigationTitleColor;
	}

	/**
	 * Color of navbar title and back arrow
	 * It must be a hex color
	 * @param navigationTitleColor
	 */
	public void setNavigationTitleColor(String navigationTitleColor) {
		this.navigationTitleColor = navigationTitleColor;
	}

	/**
	 * Color of background of area under header
	 * @return a hex color
	 */
	public String getContentBackgroundColor() {
		return contentBackgroundColor;
	}

	/**
	 * Set the color on the background of the area under the header.
	 * It must be a hex color
	 * @param contentBackgroundColor
	 */
	public void setContentBackgroundColor(String contentBackgroundColor) {
		// This is kept separately from contentBackgroundImage; this class stores both and does not
		// decide which one takes effect.
		this.contentBackgroundColor = contentBackgroundColor;
	}

	/**
	 * Allows customizing the background image
	 * Image is a base 64 encoded image
	 * @return base 64 encoded logo
	 */
	public String getContentBackgroundImage() {
		return contentBackgroundImage;
	}

	/**
	 * Allows customizing the background image
	 * @param contentBackgroundImage
	 */
	public void setContentBackgroundImage(String contentBackgroundImage) {
		this.contentBackgroundImage = contentBackgroundImage;
	}

	/**
	 * Color of body text
	 * @return a hex color
	 */
	public String getContentTextColor() {
		return contentTextColor;
	}
	
	/**
	 * Color of body text 
	 * It must be a hex color
	 * @param contentTextColor
	 */
	public void setContentTextColor(String contentTextColor) {
		this.contentTextColor = contentTextColor;
	}

	/**
	 * Color of header text
	 * @return a hex color
	 */
	public String getHeaderColor() {
		return headerColor;
	}

	/**
	 * Color of the header 
	 * It must be a hex color
	 * @param headerColor
	 */
	public void setHeaderColor(String headerColor) {
		this.headerColor = headerColor;
	}

	/**
	 * Color of sub-header text
	 * @return a hex color
	 */
	public String getSubHeaderColor() {
		return subHeaderColor;
	}

	/**
	 * Color of sub-header text
	 * It must be a hex color
	 * @param subHeaderColor
	 */
	public void setSuhHeaderColor(String subHeaderColor) {
		// This is the only setter that writes subHeaderColor.
		this.subHeaderColor = subHeaderColor;
	}

	/**
	 * Color of alert header
	 * @return a hex color
	 */
	public String getAlertHeaderColor() {
		return alertHeaderColor;
	}

	/**
	 * Color of alert header
	 * It must be a hex color
	 * @param alertHeaderColor
	 */
	public void setAlertHeaderColor(String alertHeaderColor) {
		this.alertHeaderColor = alertHeaderColor;
	}

	/**
	 * Color of text alert being shown
	 * @return a hex color
	 */
	public String getAlertTextColor() {
		return alertTextColor;
	}

	/**
	 * Color of text alert being shown
	 * It must be a hex color
	 * @param alertTextColor
	 */
	public void setAlertTextColor(String alertTextColor) {
		this.alertTextColor = alertTextColor;
	}

	/**
	 * Main color of the positive buttons
	 * @return a hex color
	 */
	public String getPositiveButtonColor() {
		return positiveButtonColor;
	}

	/**
	 * Main color of the positive buttons
	 * It must be a hex color
	 * @param positiveButtonColor
	 */
	public void setPositiveButtonColor(String positiveButtonColor) {
		this.positiveButtonColor = positiveButtonColor;
	}

	/**
	 * Color of the positive buttons when pressed
	 * @return a hex color
	 */
	public String getPositiveButtonPressedColor() {
		return positiveButtonPressedColor;
	}

	/**
	 * Color of the positive buttons when pressed
	 * It must be a hex color
	 * @param positiveButtonPressedColor
	 */
	public void setPositiveButtonPressedColor(String positiveButtonPressedColor) {
		this.positiveButtonPressedColor = positiveButtonPressedColor;
	}

	/**
	 * Color of the positive button text color
	 * @return a hex color
	 */
	public String getPositiveButtonTextColor() {
		return positiveButtonTextColor;
	}

	/**
	 * Color of the positive button text color
	 * It must be a hex color
	 * @param positiveButtonTextColor
	 */
	public void setPositiveButtonTextColor(String positiveButtonTextColor) {
		this.positiveButtonTextColor = positiveButtonTextColor;
	}

	/**
	 * Main color of the negative button buttons
	 * @return a hex color
	 */
	public String getNegativeButtonColor() {
		return negativeButtonColor;
	}

	/**
	 * Main color of the negative button buttons
	 * It must be a hex color
	 * @param negativeButtonColor
	 */
	public void setNegativeButtonColor(String negativeButtonColor) {
		this.negativeButtonColor = negativeButtonColor;
	}

	/**
	 * Color of the negative button buttons when pressed
	 * @return a hex color
	 */
	public String getNegativeButtonPressedColor() {
		return negativeButtonPressedColor;
	}

	/**
	 * Color of the negative button buttons when pressed
	 * It must be a hex color
	 * @param negativeButtonPressedColor
	 */
	public void setNegativeButtonPressedColor(String negativeButtonPressedColor) {
		this.negativeButtonPressedColor = negativeButtonPressedColor;
	}

	/**
	 * Color of the negative button text color
	 * @return a hex color
	 */
	public String getNegativeButtonTextColor() {
		return negativeButtonTextColor;
	}

	/**
	 * Color of the negative button text color
	 * It must be a hex color
	 * @param negativeButtonTextColor
	 */
	public void setNegativeButtonTextColor(String negativeButtonTextColor) {
		this.negativeButtonTextColor = negativeButtonTextColor;
	}

	/**
	 * Color of the list section text
	 * @return a hex color
	 */
	public String getListSectionTextColor() {
		return listSectionTextColor;
	}

	/**
	 * Color of the list section text
	 * It must be a hex color
	 * @param listSectionTextColor
	 */
	public void setListSectionTextColor(String listSectionTextColor) {
		this.listSectionTextColor = listSectionTextColor;
	}

	/**
	 * Color of selectable list item headers
	 * @return a hex color
	 */
	public String getListItemHeaderColor() {
		return listItemHeaderColor;
	}

	/**
	 * Color of selectable list item headers
	 * It must be a hex color
	 * @param listItemHeaderColor
	 */
	public void setListItemHeaderColor(String listItemHeaderColor) {
		this.listItemHeaderColor = listItemHeaderColor;
	}

	/**
	 * Color of the footer text
	 * @return a hex color
	 */
	public String getFooterTextColor() {
		return footerTextColor;
	}

	/**
	 * Color of the footer text
	 * It must be a hex color
	 * @param footerTextColor
	 */
	public void setFooterTextColor(String footerTextColor) {
		this.footerTextColor = footerTextColor;
	}

	/**
	 * Color of alert confirmation buttons
	 * @return a hex color
	 */
	public String getAlertButtonColor() {
		return alertButtonColor;
	}

	/**
	 * Color of alert confirmation buttons
	 * It must be a hex color
	 * @param alertButtonColor
	 */
	public void setAlertButtonColor(String alertButtonColor) {
		this.alertButtonColor = alertButtonColor;
	}

	/**
	 * Name of a background drawable already stored on the device
	 * @return name of the drawable
	 */
	public String getNavigationBackgroundDrawableName() {
		return navigationBackgroundDrawableName;
	}

	/**
	 * Set the default background drawable if it is already stored on the device
	 * @param navigationBackgroundDrawableName
	 */
	public void setNavigationBackgroundDrawableName(String navigationBackgroundDrawableName) {
		// Only the name is stored. No lookup happens here, so a name with no matching drawable is
		// not detected at this point.
		this.navigationBackgroundDrawableName = navigationBackgroundDrawableName;
	}

	/**
	 * The image to represent the front page of the SDK. 
	 * @return base 64 encoded landing image
	 */
	public String getLandingImage() {
		return landingImage;
	}

	/**
	 * The image to represent the front page of the SDK. 
	 * Base 64 encoded image
	 * @param landingImage
	 */
	public void setLandingImage(String landingImage) {
		// Stored as given, like the other base 64 image setters.
		this.landingImage = landingImage;
	}

	/**
	 * The transparency of the background color of the sub landing button. 
	 * Values range from 0.0 (fully transparent) to 1.0 (fully opaque)
	 * @return transparency
	 */
	public double getSubLandingButtonAlpha() {
		return subLandingButtonAlpha;
	}

	/**
	 * Set the transparency of the background color of the sub landing button. 
	 * Values range from 0.0 (fully transparent) to 1.0 (fully opaque)
	 * @param subLandingButtonAlpha
	 */
	public void setSubLandingButtonAlpha(double subLandingButtonAlpha) {
		// Stored without clamping, so values outside 0.0 to 1.0 pass through unchanged.
		this.subLandingButtonAlpha = subLandingButtonAlpha;
	}

	/**
	 * The background color of the sub landing button. 
	 * @return a hex color
	 */
	public String getSubLandingButtonColor() {
		return subLandingButtonColor;
	}

	/**
	 * Set the background color of the sub landing button. 
	 * It must be a hex color
	 * @param subLandingButtonColor
	 */
	public void setSubLandingButtonColor(String subLandingButtonColor) {
		this.subLandingButtonColor = subLandingButtonColor;
	}

	/**
	 * The transparency of the background color of the primary landing button. 
	 * Values range from 0.0 (fully transparent) to 1.0 (fully opaque)
	 * @return transparency
	 */
	public double getPrimaryLandingButtonAlpha() {
		return primaryLandingButtonAlpha;
	}

	/**
	 * Set the transparency of the background color of the primary landing button. 
	 * Values range from 0.0 (fully transparent) to 1.0 (fully opaque)
	 * @param primaryLandingButtonAlpha
	 */
	public void setPrimaryLandingButtonAlpha(double primaryLandingButtonAlpha) {
		// As with the sub landing alpha, nothing limits this to the 0.0 to 1.0 range.
		this.primaryLandingButtonAlpha = primaryLandingButtonAlpha;
	}

	/**
	 * The background color of the primary landing button. 
	 * @return a hex color
	 */
	public String getPrimaryLandingButtonColor() {
		return primaryLandingButtonColor;
	}

	/**
	 * Set the background color of the primary landing button. 
	 * It must be a hex color
	 * @param primaryLandingButtonColor
	 */
	public void setPrimaryLandingButtonColor(String primaryLandingButtonColor) {
		this.primaryLandingButtonColor = primaryLandingButtonColor;
	}

	/**
	 * The color of the divider beneath the sub landing button. 
	 * @return a hex color
	 */
	public String getSubLandingButtonDivider() {
		return subLandingButtonDivider;
	}

	/**
	 * Set the color of the divider beneath the sub landing button. 
	 * It must be a hex color
	 * @param subLandingButtonDivider
	 */
	public void setSubLandingButtonDivider(String subLandingButtonDivider) {
		// Divider colors are plain strings like the button colors and follow the same unchecked
		// hex rule.
		this.subLandingButtonDivider = subLandingButtonDivider;
	}

	/**
	 * The color of the divider beneath the primary landing button. 
	 * @return a hex color
	 */
	public String getPrimaryLandingButtonDivider() {
		return primaryLandingButtonDivider;
	}

	/**
	 * Set the color of the divider beneath the primary landing button. 
	 * It must be a hex color
	 * @param primaryLandingButtonDivider
	 */
	public void setPrimaryLandingButtonDivider(String primaryLandingButtonDivider) {
		this.primaryLandingButtonDivider = primaryLandingButtonDivider;
	}

	/**
	 * The background color of areas of the WebView not covered by content. 
	 * @return a hex color
	 */
	public String getWebViewBackgroundColor() {
		return webViewBackgroundColor;
	}

	/**
	 * Sets the background color of areas of the WebView not covered by content. 
	 * It must be a hex color
	 * @param webViewBackgroundColor
	 */
	public void setWebViewBackgroundColor(String webViewBackgroundColor) {
		this.webViewBackgroundColor = webViewBackgroundColor;
	}

	/**
	 * Color of the footer background
	 * @return a hex color
	 */
	public String getFooterBackgroundColor() {
		return footerBackgroundColor;
	}

	/**
	 * Color of the footer background
	 * It must be a hex color
	 * @param footerBackgroundColor
	 */
	public void setFooterBackgroundColor(String footerBackgroundColor) {
		this.footerBackgroundColor = footerBackgroundColor;
	}
}
