/*
 * Shows the hard-fail screen for the identity check, with a message and partner branding. onCreate
 * sets an optional title override from the build configs, then fills the message from the intent
 * extra or from a default string resource. applyBranding lays a background colour, then tries to
 * replace it with a partner background image and to set the partner logo. Backing out sets result
 * code 1337 and resets any user session before the normal back handling.
 */
package com.tordaria.ingosdk.android.ui.activity;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.constants.SdkIntentExtras;
import com.tordaria.ingosdk.android.manager.IngoBranding;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.manager.UserSession;
import com.tordaria.ingosdk.android.util.ColorUtils;

public class KycHardFailActivity extends AbstractIngoActivity {

	View rootView;
	ImageView logoView;
	TextView messageText;

	@Override
	protected void gatherViews() {
		rootView = findViewById( R.id.activity_kyc_hard_fail_root );
		logoView = (ImageView) findViewById( R.id.activity_kyc_hard_fail_logo );
		messageText = (TextView) findViewById( R.id.activity_kyc_hard_fail_text );

	}

	@Override
	protected void applyBranding() {
		super.applyBranding();

		IngoBranding branding = IngoBranding.getInstance();
		// The colour is set first so it stays as the background when the image lookup below fails.
		rootView.setBackgroundColor( ColorUtils.convertStringColorToInt( branding.getContentBackgroundColor() ) );

		// If getIdentifier finds no drawable it returns 0, getDrawable then throws, and the catch
		// logs it while the colour background stays.
		try {
			Drawable background = this.getResources().getDrawable( this.getResources().getIdentifier( branding.getContentBackgroundImage(),
				"drawable",
				this.getApplicationContext().getPackageName() ) );
			rootView.setBackgroundDrawable( background );
		}
		catch ( Exception e ) {
			logger.error( "Could not find partner background", e );
		}

		// Only Resources.NotFoundException is caught here, so any other exception from the logo
		// lookup is not handled in this method.
		try {
			Drawable logo = this.getResources().getDrawable( this.getResources().getIdentifier( branding.getPartnerLogo(),
				"drawable",
				this.getApplicationContext().getPackageName() ) );
			logoView.setImageDrawable( logo );
		}
		catch ( Resources.NotFoundException nfe ) {
			logger.error( "Could not find partner logo", nfe );
		}
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		String screenTitle = InstanceManager.getBuildConfigs().getOverrideString( "SCREEN_TITLE_KYC_HARD_FAIL" );
		if ( screenTitle != null && !TextUtils.isEmpty( screenTitle ) ) {
			setActionBarTitle( screenTitle );
		}

		setContentView( R.layout.activity_kyc_hard_fail );

		// A missing or empty extra falls back to the kyc_hard_fail string resource, so the text is
		// never null by the time replace runs.
		String heardFailText = getIntent().getStringExtra( SdkIntentExtras.EXTRA_HARD_FAIL_TEXT );
		if ( TextUtils.isEmpty( heardFailText ) ) {
			heardFailText = getString( R.string.kyc_hard_fail );
		}
		// messy but this will take the string and replace two spaces in a row with two newline characters
		messageText.setText( heardFailText.replace( "  ", "\n\n" ) );
	}

	@Override
	public void onBackPressed() {
		setResult( 1337 );
		UserSession us = InstanceManager.getUserSession();
		// The session is reset only when one exists, so backing out with no session still finishes
		// normally.
		if ( us != null ) {
			us.reset();
		}

		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
