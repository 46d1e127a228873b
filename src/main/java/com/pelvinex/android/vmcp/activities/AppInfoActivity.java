/*
 * Shows app information in a single fragment under a toolbar with a back button titled from a
 * string resource.
 */
package com.pelvinex.android.vmcp.activities;

import android.os.Bundle;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.AppInfoFragment;

public class AppInfoActivity extends BaseActivity {

   private static final String TAG = AppInfoActivity.class.getSimpleName();

   @BindString(R.string.title_appinfo) String strMpiTitleAppInfo;


   @Override public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.activity_general);
      ButterKnife.bind(this);

      configureToolbarWithBackButton(strMpiTitleAppInfo);
      loadFragment(AppInfoFragment.newInstance(), true, R.id.fragment_container);
   }

   @Override public String getScreenName() {
      // Returns the localized title text, so the reported screen name follows the device language.
      return strMpiTitleAppInfo;
   }
}
