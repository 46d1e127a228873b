/*
 * Lists the legal documents held in the user session by name and, on a tap, downloads the chosen
 * document and opens it in LegalInfoActivity. The adapter reads straight from the session's
 * document list. openLegalDocument builds the request from the entry's documentUrl, passes the
 * downloaded response on as an intent extra and offers a retry on failure. Branding sets the logo,
 * the background and a screen title with fallbacks.
 */
package com.tordaria.ingosdk.android.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.constants.SdkIntentExtras;
import com.tordaria.ingosdk.android.http.asynctask.CustomApiCallAsyncTask;
import com.tordaria.ingosdk.android.http.asynctask.callback.BaseApiCallAsyncTaskCallback;
import com.tordaria.ingosdk.android.http.json.request.GenericRestRequest;
import com.tordaria.ingosdk.android.http.json.response.CustomerLegalDocumentsResponse;
import com.tordaria.ingosdk.android.http.json.response.LegalDocumentResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;
import com.tordaria.ingosdk.android.listener.DismissDialogOnClickListener;
import com.tordaria.ingosdk.android.manager.IngoBranding;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.persistent.AppPrefs;
import com.tordaria.ingosdk.android.ui.dialog.ShowAttentionDialog;
import com.tordaria.ingosdk.android.util.ColorUtils;

import java.util.List;

public class LegalInfoListActivity extends AbstractIngoActivity {

    ListView entriesListView;
    View rootView;
    ImageView logoImage;
    
    /**
     * Adapter over a list it keeps by reference. A null list counts as empty, and each row shows
     * only the document name.
     */
    class DocumentsAdapter extends BaseAdapter {

        List<CustomerLegalDocumentsResponse.LegalDocument> documents;
        public DocumentsAdapter(List<CustomerLegalDocumentsResponse.LegalDocument> docs)
        {
            documents = docs;
        }
        
        @Override
        public int getCount() {
            return documents == null ? 0 : documents.size();
        }

        @Override
        public Object getItem(int position) {
            return documents != null ? documents.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return documents == null ? 0 : documents.get(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CustomerLegalDocumentsResponse.LegalDocument doc = (CustomerLegalDocumentsResponse.LegalDocument) getItem(position);
            
            View item = convertView;
            // A row is inflated only when the list view has no recycled view to reuse; a reused
            // row just gets its title replaced.
            if(item == null)
            {
                item = LayoutInflater.from(LegalInfoListActivity.this).inflate(R.layout.list_item_legal_document, parent, false);
            }
            TextView title = (TextView) item.findViewById(R.id.list_item_legal_document_title);
            title.setText(doc.documentName);
            
            return item;
        }
    }
    
    @Override
    protected void gatherViews()
    {
        entriesListView = (ListView) findViewById(R.id.activity_legal_info_list_entries_listview);
        rootView = (View) findViewById(R.id.activity_legal_info_list_entries_root);
        logoImage = (ImageView) findViewById(R.id.activity_legal_info_list_logo);
    }
    
    @Override
    protected void applyBranding() {
        super.applyBranding();
        IngoBranding branding = IngoBranding.getInstance();
        
        /**
         * PARTNER LOGO
         */

		try
		{
			// The logo name is resolved to a drawable id at run time. A name with no matching
			// drawable makes the lookup throw Resources.NotFoundException, which is logged and
			// leaves the image view as laid out.
			Drawable logoDrawable = getResources().getDrawable(getResources().getIdentifier(branding.getPartnerLogo(), "drawable", getApplicationContext().getPackageName()));
			logoImage.setImageDrawable(logoDrawable);
		}
		catch(Resources.NotFoundException e)
		{
			logger.error("Could not find partner logo", e);
		}           
        
        // The colour is applied first, then the background image if one resolves. A found image
        // replaces the colour, and any failure in its lookup is only logged.
        rootView.setBackgroundColor(ColorUtils.convertStringColorToInt(branding.getContentBackgroundColor()));
        
        //if a background image is set, apply it as the background drawable
        try
        {
            Drawable bg = getResources().getDrawable(getResources().getIdentifier(branding.getContentBackgroundImage(), "drawable", getApplicationContext().getPackageName()));
            rootView.setBackgroundDrawable(bg);
        }
        catch(Exception e)
        {
            logger.error("Could not find partner background", e);
        }
        
        // Title precedence is the build-config override, then the saved screen title from
        // AppPrefs, then the string resource. For example, no override and an empty saved title
        // give the activity_sdk_landing_legal_info string.
        String title = InstanceManager.getBuildConfigs().getOverrideString("SCREEN_TITLE_TERMS_AND_POLICIES");
        if(title == null || TextUtils.isEmpty(title)){
        	 title = AppPrefs.getInstance().getScreenTitle(this);
        }
        setActionBarTitle(TextUtils.isEmpty(title) ? getString(R.string.activity_sdk_landing_legal_info) : title);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_legal_info_list);
        
        // Without a session or a documents response, the list gets no adapter and stays empty.
        if(InstanceManager.getUserSession() != null && InstanceManager.getUserSession().getLegalDocumentsResponse() != null)
        {
            entriesListView.setAdapter(new DocumentsAdapter(InstanceManager.getUserSession().getLegalDocumentsResponse().legalDocuments));
            
            //if the user selects a document, launch the LegalInfoActivity
            entriesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped entry is read again from the session list by position, the same
                    // list the adapter was built from.
                    CustomerLegalDocumentsResponse.LegalDocument doc = InstanceManager.getUserSession().getLegalDocumentsResponse().legalDocuments.get(position);
                    openLegalDocument(LegalInfoListActivity.this, doc);
                }
            });
        }
        
    }
    
    /**
     * Static, with the activity passed in; the anonymous callback keeps that activity, so the
     * retry can call this method again with the same document.
     */
    static void openLegalDocument(final LegalInfoListActivity activity, final CustomerLegalDocumentsResponse.LegalDocument document)
    {
        //configure api URL
        String url = InstanceManager.getBuildConfigs().getWebApiURL() + "/LegalDocuments/" + document.documentUrl;
    
        BaseApiCallAsyncTaskCallback callback = new BaseApiCallAsyncTaskCallback (activity) {

            @Override
            protected void onSuccess(MobileStatusResponse response) {
                final LegalDocumentResponse doc = (LegalDocumentResponse) response;
                
				//open LegalInfoActivity
				Intent infoIntent = new Intent(activity, LegalInfoActivity.class);
				// The downloaded response itself is passed on as a serializable extra, and
				// LegalInfoActivity reads it under the same key.
				infoIntent.putExtra(SdkIntentExtras.EXTRA_LEGAL_DOC, doc);
				activity.startActivity(infoIntent);
            }
            
            @Override
            public void onFailure(MobileStatusResponse response) {
                // Dismiss only closes the dialog, with no follow-up action; retry repeats the
                // whole request for the same document.
                ShowAttentionDialog.showAttentionDialog(activity, LegalInfoListActivity.class, response.statusDescription, getActivity().getString(R.string.dialog_attention_dismiss_action), null, activity.getString(R.string.dialog_attention_retry_action), new DismissDialogOnClickListener.FollowUpActionListener() {

					@Override
					public void onClick(View view) {
						openLegalDocument(activity, document);
					}
				});
            }
        };
        
        CustomApiCallAsyncTask task = new CustomApiCallAsyncTask(callback, new GenericRestRequest(LegalDocumentResponse.class), url, false);
        task.setHttpStatusHandler(new CustomApiCallAsyncTask.HttpStatusHandler() {

            @Override
            public MobileStatusResponse handleHttpStatus(int httpResponseCode) {
                // Non-200 codes become status 50000 with a fixed description; a 200 returns null.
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
        activity.executeAsyncTask(callback, task);

    }
}
