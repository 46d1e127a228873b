/*
 * Shows an intro screen that leads either into receiving money or back out. The continue button
 * reads the card GUID from the launch intent and asks the injected view model for an alias. In
 * onCreate, the view model's loading flag, error text and alias response are each observed by an
 * observer object that is given this activity. An alias response can open ReceiveMoneyActivity for
 * a result. Any return from that screen closes this one with RESULT_OK, while "maybe later" closes
 * it with RESULT_CANCELED.
 */
package com.pelvinex.android.vdca.receivemoney.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.rest.model.receivemoney.GetAliasResponse;
import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vdca.receivemoney.viewmodel.ReceiveMoneyViewModel;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.android.vmcp.views.ProgressButton;

import javax.inject.Inject;

import app.bindings.ReceiveMoneyTutorialAliasObserver;
import app.bindings.ReceiveMoneyTutorialFlagObserver;
import app.bindings.ReceiveMoneyTutorialStringObserver;

public class ReceiveMoneyTutorialActivity extends VdcaActivity {

  /**
   * Extra key under which createIntent stores the card GUID that onContinueClicked reads back.
   */
  private static final String KEY_PAN_GUID = "KEY_PAN_GUID";
  private static final int REQUEST_CODE_RECEIVE_MONEY = 2356;
  @BindView(R.id.btPrimaryAction)
  ProgressButton btPrimaryAction;
  @Inject
  ReceiveMoneyViewModel viewModel;

  public static Intent createIntent(Context context, String panGuid) {
    Intent intent = new Intent(context, ReceiveMoneyTutorialActivity.class);
    intent.putExtra(KEY_PAN_GUID, panGuid);
    return intent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getActivityComponent().inject(this);
    setContentView(R.layout.activity_receive_money_tutorial);
    // Binding must follow setContentView so that btPrimaryAction can be found in the inflated
    // layout.
    ButterKnife.bind(this);

    viewModel.observeLoadingState().observe(this, new ReceiveMoneyTutorialFlagObserver(this));
    viewModel.observeForGetAliasError().observe(this, new ReceiveMoneyTutorialStringObserver(this));
    viewModel.observeOnAliasResponseMutableLiveData().observe(this, new ReceiveMoneyTutorialAliasObserver(this));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Neither requestCode nor resultCode is checked, so any return from the next screen, including
    // a back press, finishes this screen with RESULT_OK.
    setResult(Activity.RESULT_OK);
    finish();
  }

  @OnClick(R.id.btPrimaryAction)
  public void onContinueClicked() {
    // This is null when the activity was started without createIntent, and the value is passed to
    // the view model unchanged.
    String panGuid = getIntent().getStringExtra(KEY_PAN_GUID);
    viewModel.getAliasResponse(panGuid);
  }

  @OnClick(R.id.tvMaybeLater)
  public void onMayBeLaterClicked() {
    setResult(Activity.RESULT_CANCELED);
    finish();
  }

  @Override
  public String getScreenName() {
    return null;
  }

  public static void applyLoadingState(ReceiveMoneyTutorialActivity activity, Boolean isLoading) {
    activity.btPrimaryAction.setLoadingState(isLoading);
  }

  public static void showError(ReceiveMoneyTutorialActivity activity, String error) {
    MessageDisplayUtil.showMessage(activity, error, MessageDisplayUtil.MessageType.CRITICAL, false);
  }

  /**
   * Starts the next screen under REQUEST_CODE_RECEIVE_MONEY, so onActivityResult above runs when
   * it returns.
   */
  public static void navigateToReceiveMoney(ReceiveMoneyTutorialActivity activity, GetAliasResponse response) {
    activity.startActivityForResult(ReceiveMoneyActivity.createIntent(activity, response),
        REQUEST_CODE_RECEIVE_MONEY);
  }
}
