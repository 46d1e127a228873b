/*
 * Lets the user pick which card an alias receives money on, or unlink the current card. The launch
 * intent carries a GetAliasResponse and the name of an AliasUiInfoType. onCreate binds the views,
 * sets up the list adapter, subscribes observer objects to six view-model streams and then calls
 * viewModel.init with both extras. Save and unlink clicks are forwarded to the view model. The
 * static helpers refresh the list, show errors, toggle a progress dialog and the unlink layout,
 * and end the screen with RESULT_OK plus a PAN GUID, RESULT_CANCELED or RESULT_OK_DELETE_ALIAS.
 */
package com.pelvinex.android.vdca.receivemoney.view;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.rest.model.receivemoney.GetAliasResponse;
import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vdca.receivemoney.model.AliasUiInfoType;
import com.pelvinex.android.vdca.receivemoney.model.SelectCardRowUiInfo;
import com.pelvinex.android.vdca.receivemoney.model.SelectCardUiDestination;
import com.pelvinex.android.vdca.receivemoney.viewmodel.SelectCardViewModel;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

import java.util.List;

import javax.inject.Inject;

import app.bindings.SelectCardActivityObserver;
import app.bindings.SelectCardBooleanObserver;
import app.bindings.SelectCardDestinationObserver;
import app.bindings.SelectCardItemClickListener;
import app.bindings.SelectCardListObserver;
import app.bindings.SelectCardStringObserver;
import app.bindings.SelectCardGsmErrorObserver;

public class SelectCardActivity extends VdcaActivity {

  private static final String EXTRA_ALIAS_RESPONSE = "extra_alias_response";
  private static final String EXTRA_ALIAS_INFO_TYPE = "extra_alias_info_type";
  /**
   * A custom result code, distinct from Android's RESULT_OK (-1) and RESULT_CANCELED (0), that
   * finishWithResult returns when the alias is to be deleted.
   */
  private static final int RESULT_OK_DELETE_ALIAS = 102;

  @Inject
  SelectCardViewModel viewModel;

  @BindView(R.id.layoutUnlinkCard)
  ConstraintLayout layoutUnlinkCard;

  @BindString(R.string.select_card_title)
  String strSelectCardTitle;

  @BindString(R.string.receive_money_unlink_card_progress)
  String strUnlinkCardProgress;

  @BindView(R.id.rvCardList)
  RecyclerView selectCardRecyclerView;

  private SelectCardListAdapter selectCardListAdapter;

  /**
   * This field is non-null only between a SHOW_PROGRESS_DIALOG destination and the next
   * HIDE_PROGRESS_DIALOG.
   */
  private ProgressDialog unlinkingProgressDialog;

  public static Intent createIntent(Context context, GetAliasResponse getAliasResponse,
                                    AliasUiInfoType aliasUiInfoType) {
    Intent intent = new Intent(context, SelectCardActivity.class);
    intent.putExtra(EXTRA_ALIAS_RESPONSE, getAliasResponse);
    // The enum is stored by name and handed to init as a string; passing a null aliasUiInfoType
    // throws here.
    intent.putExtra(EXTRA_ALIAS_INFO_TYPE, aliasUiInfoType.name());
    return intent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_card);
    // Binding comes before configureToolbarWithBackButton because ButterKnife is what fills
    // strSelectCardTitle.
    ButterKnife.bind(this);
    getActivityComponent().inject(this);
    configureToolbarWithBackButton(strSelectCardTitle);
    // The response travels as a Serializable and is cast back; it is null if the extra was not
    // set.
    GetAliasResponse aliasResponse = (GetAliasResponse) getIntent().getSerializableExtra(EXTRA_ALIAS_RESPONSE);
    String aliasInfoTypeName = getIntent().getStringExtra(EXTRA_ALIAS_INFO_TYPE);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    // The adapter must exist before the list observer is attached, because showCardList writes
    // into it.
    selectCardListAdapter = new SelectCardListAdapter(new SelectCardItemClickListener(this));
    selectCardRecyclerView.setLayoutManager(layoutManager);
    selectCardRecyclerView.setAdapter(selectCardListAdapter);

    viewModel.observeCardInfoLiveData().observe(this, (Observer) new SelectCardListObserver(this));
    viewModel.observeGsmError().observe(this, new SelectCardGsmErrorObserver(this));
    viewModel.observeOnSelectedCardPanGuidUpdateLiveData().observe(this, new SelectCardStringObserver(this));
    viewModel.observeOnUiDestinationLiveData().observe(this, new SelectCardDestinationObserver(this));
    viewModel.observeOnDeleteAliasLiveData().observe(this, new SelectCardBooleanObserver(this));
    viewModel.observeOnUnlinkCardClickUpdateLiveData().observe(this, new SelectCardActivityObserver(this));
    // init runs only after every stream has an observer attached.
    viewModel.init(aliasResponse, aliasInfoTypeName);
  }

  @OnClick(R.id.btPrimaryAction)
  public void onSaveBtnClicked() {
    viewModel.onSaveButtonClicked();
  }

  @OnClick(R.id.layoutUnlinkCard)
  public void onUnlinkCardClicked() {
    viewModel.onUnlinkCardClicked();
  }

  /**
   * Button listeners are attached in onShow because AlertDialog returns its buttons from getButton
   * only after the dialog has been shown. Replacing a button's listener also stops the dialog from
   * dismissing itself, which is why each handler calls dismiss.
   */
  public void showConfirmationDialog() {
    final AlertDialog dialog = GenericAlertDialogBuilder.getGenericAlertDialog(
        GenericAlertDialogBuilder.AlertDialogUsecase.UNLINK_CARD_FROM_RECEIVE_MONEY, context);
    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialogInterface) {
        View positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positiveButton != null) {
          positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              dialog.dismiss();
              // The unlink request is sent only after the user confirms; the negative button just
              // closes the dialog.
              viewModel.onUnlinkCardConfirmClick();
            }
          });
        }

        View negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negativeButton != null) {
          negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              dialog.dismiss();
            }
          });
        }
      }
    });
    dialog.show();
  }

  @Override
  public String getScreenName() {
    return null;
  }

  /**
   * Only forwards the clicked row to the view model; the adapter itself changes only through
   * showCardList.
   */
  public static void updateCardRow(SelectCardActivity activity, SelectCardRowUiInfo rowUiInfo) {
    activity.viewModel.updateCardList(rowUiInfo);
  }

  public static void showCardList(SelectCardActivity activity, List cardList) {
    // Replaces the adapter's list reference and redraws every row. The raw List is assumed to hold
    // SelectCardRowUiInfo elements, which onBindViewHolder reads.
    activity.selectCardListAdapter.items = cardList;
    activity.selectCardListAdapter.notifyDataSetChanged();
  }

  public static void showError(SelectCardActivity activity, String message) {
    MessageDisplayUtil.showMessage(activity, message, MessageDisplayUtil.MessageType.CRITICAL, false);
  }

  public static void finishWithPanGuid(SelectCardActivity activity, String panGuid) {
    Intent intent = new Intent();
    // The result key is a literal that matches the value of
    // ReceiveMoneyTutorialActivity.KEY_PAN_GUID.
    intent.putExtra("KEY_PAN_GUID", panGuid);
    activity.setResult(Activity.RESULT_OK, intent);
    activity.finish();
  }

  public static void handleUiDestination(SelectCardActivity activity, SelectCardUiDestination uiDestination) {
    switch(uiDestination) {
      case HIDE_PROGRESS_DIALOG:
        // The null check lets HIDE arrive when no dialog is showing, or arrive twice, without
        // error.
        if (activity.unlinkingProgressDialog != null) {
          activity.unlinkingProgressDialog.dismiss();
          activity.unlinkingProgressDialog = null;
        }
        break;
      case SHOW_PROGRESS_DIALOG:
        activity.unlinkingProgressDialog = new ProgressDialog(activity);
        activity.unlinkingProgressDialog.setMessage(activity.strUnlinkCardProgress);
        // Not cancelable, so only a later HIDE_PROGRESS_DIALOG removes it.
        activity.unlinkingProgressDialog.setCancelable(false);
        activity.unlinkingProgressDialog.show();
        break;
      case UNLINK_CARD_LAYOUT_VISIBLE:
        activity.layoutUnlinkCard.setVisibility(View.VISIBLE);
        break;
      case UNLINK_CARD_LAYOUT_NOT_VISIBLE:
        activity.layoutUnlinkCard.setVisibility(View.GONE);
        break;
      // Saving with no card chosen ends the screen as cancelled rather than returning a GUID.
      case SAVE_CLICKED_NO_CARD_SELECTED:
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
        break;
      // Any other destination is ignored.
      default:
        break;
    }
  }

  public static void finishWithResult(SelectCardActivity activity, boolean deleteAlias) {
    // For example, deleteAlias true gives result code 102, and false gives RESULT_CANCELED (0).
    activity.setResult(deleteAlias ? RESULT_OK_DELETE_ALIAS : RESULT_CANCELED);
    activity.finish();
  }

  public static void openConfirmationDialog(SelectCardActivity activity) {
    activity.showConfirmationDialog();
  }
}
