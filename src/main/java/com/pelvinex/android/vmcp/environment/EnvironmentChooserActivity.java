/*
 * Lets the user pick one of the configured environments from a spinner, shows its URLs and ids,
 * and restarts the app with it. The spinner holds the names from Environments, so a spinner
 * position is used as an index into getEnvironments(). The item listener stores the picked entry
 * in the environment field, and the restart button passes that field to EnvironmentSelector.
 */
package com.pelvinex.android.vmcp.environment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.R;
import com.pelvinex.android.common.environment.Environment;
import com.pelvinex.android.common.environment.EnvironmentSelector;
import com.pelvinex.android.common.environment.Environments;
import com.pelvinex.android.common.utils.BuildConstants;

public class EnvironmentChooserActivity extends AppCompatActivity {

   @BindView(R.id.spEnvChooser)
   Spinner mSpinner;
   @BindView(R.id.tvVAppId)
   TextView mVappId;
   @BindView(R.id.tvBaseUrl)
   TextView mBaseUrl;
   @BindView(R.id.tvVcoBaseUrl)
   TextView mVcoUrl;
   @BindView(R.id.tvExtAppId)
   TextView mExtAppID;

   /**
    * Set only by the item listener; restartApp passes whatever it holds, which is null until an
    * item-selected callback has run.
    */
   private Environment environment;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.env_chooser_activity);
      ButterKnife.bind(this);

      mSpinner.setOnItemSelectedListener(new CustomOnItemSelectedListener());

      ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
          Environments.getInstance().getNames());
      adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);

      mSpinner.setAdapter(adapter);
      // This local variable shadows the field, so reading the current selection here does not set
      // the field.
      Environment environment = EnvironmentSelector.getInstance().getSelectedEnvironment();
      int i;
      if (environment != null) {
         i = Environments.getInstance().getEnvironments().indexOf(environment);
      } else {
         // With no environment selected yet, the entry matching the build's VAPPID is preselected.
         i = Environments.getInstance().getEnvironmentIndexByVappId(BuildConstants.VAPPID);
      }

      // Passing false selects the item without animating the spinner.
      mSpinner.setSelection(i, false);
   }

   public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

      public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
         // Relies on getNames and getEnvironments listing environments in the same order.
         environment = Environments.getInstance().getEnvironments().get(pos);
         mBaseUrl.setText(String.format("BaseUrl: %s", environment.getBaseUrl()));
         mExtAppID.setText(String.format("ExtAPPID: %s", environment.getExternalAppId()));
         mVcoUrl.setText(String.format("VcoBaseUrl: %s", environment.getVcoBaseUrl()));
         mVappId.setText(String.format("VAPPID: %s", environment.getvAppId()));
      }

      public void onNothingSelected(AdapterView<?> parent) {
      }
   }

   @OnClick(R.id.btRestartApp)
   void restartApp() {
      EnvironmentSelector.getInstance().restart(environment);
      finish();
   }
}
