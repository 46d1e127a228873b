/*
 * Hosts the edit-card screen: onCreate reads the card's panGuid from the launching intent, where
 * createIntent stores it under KEY_PAN_GUID, and loads the options fragment for that card into the
 * container. ButterKnife binds before the toolbar is set up because the title is a bound string.
 * When a PIN review returns RESULT_OK with REVIEW_PIN_REQUEST, a success message is shown.
 */
package com.pelvinex.android.vdca.editcardoptions.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

public class EditCardOptionsActivity extends VdcaActivity{

  @SuppressWarnings("WeakerAccess")
  @BindString(R.string.edit_card_label)
  String strEditCard;
  @SuppressWarnings("WeakerAccess")
  @BindString(R.string.edit_card_options_pin_save_success)
  String strEditPinSaveSuccess;

  private String panGuid;

  private static final String KEY_PAN_GUID = "KEY_PAN_GUID";

  /**
   * Request code
   */
  private static final int REVIEW_PIN_REQUEST = 78;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_general);
    ButterKnife.bind(this);
    configureToolbarWithBackButton(strEditCard);
    // Null if the activity was started without createIntent; the value passes unchanged to the
    // fragment.
    panGuid = getIntent().getStringExtra(KEY_PAN_GUID);
    loadFragment(EditCardOptionsFragment.newInstance(panGuid), true,R.id.fragment_container);
  }

  public static Intent createIntent(Context context, String panGuid) {
    Intent intent = new Intent(context, EditCardOptionsActivity.class);
    intent.putExtra(KEY_PAN_GUID, panGuid);
    return intent;
  }

  @Override
  public void onActivityResult(final int requestCode, int resultCode, Intent data) {

    super.onActivityResult(requestCode, resultCode, data);

    // The fragment starts the PIN screen through this activity with request code 78, so its result
    // lands here; cancelled results and other codes show nothing.
    if(resultCode == Activity.RESULT_OK) {
      if (requestCode == REVIEW_PIN_REQUEST ) {
        MessageDisplayUtil.showMessage(this,strEditPinSaveSuccess, MessageDisplayUtil.MessageType.SUCCESS, false);
      }
    }
  }

  @Override
  public String getScreenName(){
    return ScreenName.EDIT_CARD.getGaScreenName();
  }
}
