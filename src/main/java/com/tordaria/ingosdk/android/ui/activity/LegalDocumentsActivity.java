/*
 * Walks the signed-in customer through each legal document not yet accepted, one at a time.
 * fetchNextUnacceptedDocument scans the session's document list for the first entry whose required
 * flag is false. It downloads that document, keeps it in currentDocument and shows its HTML body
 * in the web view. Accepting sends an accept call for currentDocument; on success it marks the
 * matching session entry and fetches again, and this repeats until no entry is left and the
 * activity finishes with RESULT_OK. Declining, going back or cancelling an error dialog finishes
 * with RESULT_CANCELED.
 */
package com.tordaria.ingosdk.android.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tordaria.ingosdk.android.IngoSdkManager;
import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.http.asynctask.CustomApiCallAsyncTask;
import com.tordaria.ingosdk.android.http.asynctask.callback.BaseApiCallAsyncTaskCallback;
import com.tordaria.ingosdk.android.http.json.request.GenericRestRequest;
import com.tordaria.ingosdk.android.http.json.response.CustomerLegalDocumentsResponse;
import com.tordaria.ingosdk.android.http.json.response.LegalDocumentResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;
import com.tordaria.ingosdk.android.listener.DismissDialogOnClickListener;
import com.tordaria.ingosdk.android.manager.IngoBranding;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.ui.dialog.ShowAttentionDialog;
import com.tordaria.ingosdk.android.util.ColorUtils;
import com.tordaria.ingosdk.android.util.Logger;

public class LegalDocumentsActivity extends AbstractIngoActivity {

	private static final Logger logger = new Logger(LegalDocumentsActivity.class);
	
	WebView webView;
	LinearLayout buttonsLayout;
	Button declineButton;
	Button acceptButton;
	View divider;
	/**
	 * Document on screen, null until the first fetch succeeds or a saved one is restored. Its
	 * documentTitle is what the accept URL and the session update use.
	 */
	LegalDocumentResponse currentDocument;
	
	@Override
	protected void gatherViews() {
		webView = (WebView) findViewById(R.id.activity_terms_and_conditions_web);

		buttonsLayout = (LinearLayout) findViewById(R.id.activity_terms_and_conditions_buttons_layout);
		declineButton = (Button) findViewById(R.id.activity_terms_and_conditions_decline);
		acceptButton = (Button) findViewById(R.id.activity_terms_and_conditions_accept);
		divider = (View) findViewById(R.id.activity_terms_and_conditions_divider);
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // The click listeners below need the button fields to be set once this layout is in place.
        setContentView(R.layout.activity_terms_and_conditions_pivot);
        
		acceptButton.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				acceptCurrentDocument();
			}
		});
		
		declineButton.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Declining stops the whole flow at once, leaving any later unaccepted documents
				// unseen.
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		
		// A fresh start begins the document loop; a recreated activity reuses the saved document
		// instead of fetching again.
		if(savedInstanceState == null)
		{
			fetchNextUnacceptedDocument();
		}
		else
		{
			repopulateFromBundle(savedInstanceState);
		}
	}
	
	/**
	 * Restores the document saved by onSaveInstanceState and reloads its body. If none was saved,
	 * as when recreation came before the first fetch finished, it falls back to fetching the next
	 * unaccepted document.
	 */
	public void repopulateFromBundle(Bundle savedInstanceState)
	{
    	currentDocument = (LegalDocumentResponse) savedInstanceState.getSerializable("DOCUMENT");
    	if(currentDocument == null)
    	{
    		fetchNextUnacceptedDocument();
    		return;
    	}
    	webView.loadDataWithBaseURL(null, currentDocument.documentBody, "text/html", "utf-8", null);
  	}
	
	public void acceptCurrentDocument()
    {
    	// Nothing is sent until a document has loaded, so accept taps before then are ignored.
    	if(currentDocument == null)
    	{
    		return;
    	}
    	// The document's title is the path segment here, giving base URL +
    	// /Customers/{customerId}/LegalDocuments/{documentTitle}/Accept.
    	String url = InstanceManager.getBuildConfigs().getWebApiURL() + "/Customers/" + InstanceManager.getUserSession().getCustomer().customerId + "/LegalDocuments/" + currentDocument.documentTitle + "/Accept";
        BaseApiCallAsyncTaskCallback callback = new BaseApiCallAsyncTaskCallback (LegalDocumentsActivity.this) {

            @Override
            protected void onSuccess(MobileStatusResponse response) {
                //update user session object to show doc as accepted
                for(CustomerLegalDocumentsResponse.LegalDocument doc : InstanceManager.getUserSession().getLegalDocumentsResponse().legalDocuments)
                {
                    // Setting required to true on the entry whose documentUrl equals the accepted
                    // title is what makes the scan in fetchNextUnacceptedDocument skip it. If no
                    // entry matches, nothing is marked and the scan picks the same first
                    // unaccepted entry again.
                    if(doc.documentUrl.equals(currentDocument.documentTitle))
                    {
                        doc.required = true;
                        break;
                    }
                }
                // The next fetch starts only after the session entry is marked, so the scan
                // already skips the accepted document.
                fetchNextUnacceptedDocument();
            }
            
            @Override
            public void onFailure(MobileStatusResponse response) {
                // Cancel ends the flow with RESULT_CANCELED; retry sends the same accept call
                // again.
                ShowAttentionDialog.showAttentionDialog(getActivity(), getActivity().getClass(), response.statusDescription, getActivity().getString(R.string.cancel), new DismissDialogOnClickListener.FollowUpActionListener() {
					
					@Override
					public void onClick(View view) {
				        setResult(RESULT_CANCELED);
				        finish();
					}
				}, LegalDocumentsActivity.this.getString(R.string.dialog_attention_retry_action), new DismissDialogOnClickListener.FollowUpActionListener() {
					
					@Override
					public void onClick(View view) {
						acceptCurrentDocument();
					}
				});
            }
        };
        
        CustomApiCallAsyncTask task = new CustomApiCallAsyncTask(callback, new GenericRestRequest(MobileStatusResponse.class), url, true);
        task.setHttpStatusHandler(new CustomApiCallAsyncTask.HttpStatusHandler() {

            @Override
            public MobileStatusResponse handleHttpStatus(int httpResponseCode) {
                // A 200 maps to an empty status response. Every other code becomes status 50000
                // with a description built from the version, e.g. version "Terms v2" gives "Failed
                // to Accept Terms v2".
                if(httpResponseCode == 200) {
                    return new MobileStatusResponse();
                }
                else
                {
                    MobileStatusResponse statusResponse = new MobileStatusResponse();
                    statusResponse.statusCode = 50000;
                    statusResponse.statusDescription = "Failed to Accept "+currentDocument.documentVersion;
                    return statusResponse;
                }
            }

        });
        executeAsyncTask(callback, task);
    }
	
	@Override
    protected void applyBranding() {
		super.applyBranding();
		
    	IngoBranding branding = IngoBranding.getInstance();
    	
    	buttonsLayout.setBackgroundColor(ColorUtils.convertStringColorToInt(branding.getContentBackgroundColor()));
    	
    	webView.setBackgroundColor(ColorUtils.convertStringColorToInt(branding.getWebViewBackgroundColor()));
    	
    	//if a background image is set, apply it as the background drawable
		if(!TextUtils.isEmpty(branding.getNavigationBackgroundDrawableName()))
		{
	        try {
	            Drawable bg = getResources().getDrawable(getResources().getIdentifier(branding.getNavigationBackgroundDrawableName(), "drawable", getApplicationContext().getPackageName()));
	            if(bg != null)
	            {
	            	buttonsLayout.setBackgroundDrawable(bg);
	            }
			} catch (Exception e) {
				logger.error("Couldn't set action bar background image", e);
			}
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// Back counts as declining: the result is RESULT_CANCELED, as with the decline button.
		super.onBackPressed();
		setResult(RESULT_CANCELED);
		finish();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	    // Keeps the shown document across recreation; repopulateFromBundle reads it back under the
	    // same key.
	    outState.putSerializable("DOCUMENT", currentDocument);
	}
	
	private void fetchNextUnacceptedDocument()
	{
	    // Without a documents response in the session, no request is made and the activity stays
	    // open as it is.
	    if(InstanceManager.getUserSession().getLegalDocumentsResponse() != null)
	    {
	        String nextDoc = null;
	        //get next unaccepted doc
	        for(CustomerLegalDocumentsResponse.LegalDocument doc : InstanceManager.getUserSession().getLegalDocumentsResponse().legalDocuments)
	        {
	            // The first entry whose required flag is false is the next one to show, and its
	            // documentUrl is the path segment for the fetch.
	            if(!doc.required)
	            {
	                nextDoc = doc.documentUrl;
	                break;
	            }
	        }
	        
	        // No unaccepted entry is left, which includes an empty list. The SDK manager is told
	        // the legal documents step ended with RESULT_OK before this activity finishes.
	        if(nextDoc == null)
	        {
            	//notify SDKManager that the legal documents activity has finished
            	IngoSdkManager.getInstance().onActivityResult(IngoSdkManager.legalDocumentsRequestCode, RESULT_OK);
            	
	        	//end activity
                setResult(RESULT_OK);
                finish();
                return;
	        }
	        
	        //fetch the next unaccepted document
	        String url = InstanceManager.getBuildConfigs().getWebApiURL() + "/LegalDocuments/" + nextDoc;
	        BaseApiCallAsyncTaskCallback callback = new BaseApiCallAsyncTaskCallback (LegalDocumentsActivity.this) {

	            @Override
	            protected void onSuccess(MobileStatusResponse response) {
	                // The request was built with LegalDocumentResponse.class, which is the type
	                // this cast expects.
	                final LegalDocumentResponse doc = (LegalDocumentResponse) response;                
	                currentDocument = doc;
	                
	                //update action bar title
	                setActionBarTitle(currentDocument.documentVersion);
	                
	                // Both loads are queued on the web view rather than run inside the callback.
	                // about:blank is loaded first to clear the previous document before the new
	                // body goes in.
	                webView.post(new Runnable(){
						
						@Override
						public void run() {
							webView.loadUrl("about:blank");
			                webView.loadDataWithBaseURL(null, doc.documentBody, "text/html", "utf-8", null);
						}
	                });
	                
	            }
	            
	            @Override
	            public void onFailure(MobileStatusResponse response) {
	                // Cancel ends with RESULT_CANCELED; retry reruns the whole scan and fetch.
	                ShowAttentionDialog.showAttentionDialog(getActivity(), getActivity().getClass(), response.statusDescription, getActivity().getString(R.string.cancel), new DismissDialogOnClickListener.FollowUpActionListener() {
						
						@Override
						public void onClick(View view) {
					        setResult(RESULT_CANCELED);
					        finish();
						}
					}, LegalDocumentsActivity.this.getString(R.string.dialog_attention_retry_action), new DismissDialogOnClickListener.FollowUpActionListener() {
						
						@Override
						public void onClick(View view) {
							fetchNextUnacceptedDocument();
						}
					});
	            }
	        };
	        
	        CustomApiCallAsyncTask task = new CustomApiCallAsyncTask(callback, new GenericRestRequest(LegalDocumentResponse.class), url, false);
	        task.setHttpStatusHandler(new CustomApiCallAsyncTask.HttpStatusHandler() {

	            @Override
	            public MobileStatusResponse handleHttpStatus(int httpResponseCode) {
	                // Non-200 codes become status 50000 with a fixed description. A 200 returns
	                // null, unlike the accept handler, which returns an empty response.
	                if(httpResponseCode != 200) {
	                    MobileStatusResponse statusResponse = new MobileStatusResponse();
	                    statusResponse.statusCode = 50000;
	                    statusResponse.statusDescription = "Unable to Retrieve Legal Document";
	                    return statusResponse;
	                } 
	                else {
	                    return null;
	                }
	            }

	        });
	        executeAsyncTask(callback, task);
	    }
	}
}
