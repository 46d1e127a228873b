/*
 * Shows one legal document full screen, using the LegalDocumentResponse passed in the intent
 * extra: its documentVersion becomes the action bar title and its HTML body is loaded into the web
 * view.
 */
package com.tordaria.ingosdk.android.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.constants.SdkIntentExtras;
import com.tordaria.ingosdk.android.http.json.response.LegalDocumentResponse;
import com.tordaria.ingosdk.android.manager.IngoBranding;
import com.tordaria.ingosdk.android.util.ColorUtils;

public class LegalInfoActivity extends AbstractIngoActivity
{
	WebView webView;
	
	@Override
	protected void gatherViews() {
		webView = (WebView) findViewById(R.id.activity_web_view_content);
	}
	
	@Override
    protected void applyBranding() {
		super.applyBranding();

	    webView.setBackgroundColor(ColorUtils.convertStringColorToInt(IngoBranding.getInstance().getWebViewBackgroundColor()));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_web_view);
		
		// The extra is required, since its fields are read directly; LegalInfoListActivity
		// supplies it when opening a document.
		LegalDocumentResponse legalDoc = (LegalDocumentResponse)getIntent().getSerializableExtra(SdkIntentExtras.EXTRA_LEGAL_DOC);
		setActionBarTitle(legalDoc.documentVersion);
		
		webView.loadDataWithBaseURL(null, legalDoc.documentBody, "text/html", "utf-8", null);
	}
}
