/*
 * Shows either a web page or a contact-us screen under a toolbar whose title comes from the
 * intent. When "from_help" is true, it loads a WebViewFragment for the "web_view_url_to_load"
 * extra. Otherwise it loads ContactUsFragment, and that fragment's contact-info callback later
 * loads the same web view. The title extra also replaces the analytics screen name when it is
 * non-empty.
 */
package com.pelvinex.android.vmcp.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.ContactUsFragment;
import com.pelvinex.android.vmcp.fragments.WebViewFragment;

public class WebViewActivity extends BaseActivity implements ContactUsFragment.OnContactUsFragmentInteractionListener {

    private String webViewTitleResource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);

        // The title extra may be absent, and then null goes to the toolbar as is.
        webViewTitleResource = getIntent().getStringExtra("web_view_title");
        configureToolbarWithBackButton(webViewTitleResource);
        if (getIntent() != null && getIntent().getBooleanExtra("from_help", false)) {
            // It is web view due to help clicked
            loadFragment(
                    WebViewFragment.newInstance(getIntent().getStringExtra("web_view_url_to_load")),
                    true, R.id.fragment_container
            );
        } else {
            // Without the "SHOULD_SHOW_APP_INFO" extra, the fragment gets false.
            loadFragment(
                    ContactUsFragment.newInstance(getIntent().getBooleanExtra("SHOULD_SHOW_APP_INFO", false)),
                    true, R.id.fragment_container
            );
        }


    }

    @Override
    public String getScreenName() {
        String screenName = ScreenName.WEB_VIEW.getGaScreenName();
        // A null or empty title keeps the default WEB_VIEW screen name.
        if (!TextUtils.isEmpty(webViewTitleResource)) {
            screenName = webViewTitleResource;
        }
        return screenName;
    }

    @Override
    public void onContactInfoClicked() {
        // Loads the same URL extra used by the help path, on top of the contact-us fragment.
        if (getIntent() != null) {
            loadFragment(
                    WebViewFragment.newInstance(getIntent().getStringExtra("web_view_url_to_load")),
                    true, R.id.fragment_container
            );
        }
    }
}
