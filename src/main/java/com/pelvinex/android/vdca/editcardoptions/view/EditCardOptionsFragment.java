/*
 * Shows the edit-card options (review card, manage PIN, delete card) and forwards user actions to
 * an injected EditCardOptionsViewModel, receiving results through the three callback interfaces it
 * implements. Lifecycle order matters: onCreate injects the view model and gives it the panGuid,
 * onCreateView binds views, onViewCreated wires click listeners, and onActivityCreated sets the
 * screen name and starts initialization, which later calls onViewModelInitialized to reveal the
 * options. Deleting runs as a confirm dialog, a non-cancelable progress dialog, the delete call, a
 * destination lookup, then a clear-top launch of the chosen activity with a flash message.
 */
package com.pelvinex.android.vdca.editcardoptions.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.dependencyinjection.component.VdcaComponent;
import com.pelvinex.android.vdca.digitalissuance.pin.view.PinActivity;
import com.pelvinex.android.vdca.editcardoptions.viewmodel.DeleteCardCallback;
import com.pelvinex.android.vdca.editcardoptions.viewmodel.EditCardOptionsViewModel;
import com.pelvinex.android.vdca.editcardoptions.viewmodel.InitializationCallback;
import com.pelvinex.android.vdca.editcardoptions.viewmodel.NavigationProviderCallback;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.activities.BaseActivity;
import com.pelvinex.android.vmcp.activities.ReviewCardDetailActivity;
import com.pelvinex.android.vmcp.fragments.BaseFragment;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;

import javax.inject.Inject;

/**
 * This fragment controls the view associated with EditCardOptions.
 */
public class EditCardOptionsFragment extends BaseFragment implements DeleteCardCallback,
        InitializationCallback, NavigationProviderCallback {

  /**
   * Argument key written by newInstance and read back in onCreate.
   */
  private static final String PAN_GUID_BUNDLE_ID = "PAN_GUID";

  @Inject
  EditCardOptionsViewModel viewModel;

  @BindView(R.id.edit_card_options_review_card_container)
  LinearLayout reviewCardContainerView;
  @BindView(R.id.edit_card_options_manage_pin_container)
  LinearLayout managePinContainerView;
  @BindView(R.id.edit_card_options_delete_card_container)
  LinearLayout deleteCardContainerView;
  @BindView(R.id.edit_card_options_loading_indicator)
  ProgressBar loadingIndicator;

  @SuppressWarnings("WeakerAccess")
  @BindString(R.string.message_card_deleted)
  String strMessageCardDeleted;
  @SuppressWarnings("WeakerAccess")
  @BindString(R.string.mpi_deleting_card_progress)
  String strMessageCardDeletingProgress;

  /**
   * Set in onAttach and cleared in onDetach; click handlers read it at click time, and
   * onDestinationDetermined checks it before navigating.
   */
  BaseActivity containingActivity;

  /**
   * Non-null only while a delete or its destination lookup is running; each completion path
   * dismisses it and resets it to null.
   */
  ProgressDialog deletingProgressDialog;

  /**
   * Factory for creating a fragment to edit the card options (pin and delete card).
   * @param panGuid the PAN GUID of the card to edit
   * @return a new EditCardOptionsFragment
   */
  public static EditCardOptionsFragment newInstance(String panGuid) {
    final Bundle argBundle = new Bundle();
    argBundle.putString(PAN_GUID_BUNDLE_ID, panGuid);
    final EditCardOptionsFragment fragment = new EditCardOptionsFragment();
    fragment.setArguments(argBundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must come before the arguments are handled, since viewModel is the injected field.
    getComponent(VdcaComponent.class).inject(this);

    if (getArguments() != null) {
      viewModel.setPanGuid(getArguments().getString(PAN_GUID_BUNDLE_ID));
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_edit_card_options, null);
    ButterKnife.bind(this, view);

    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    reviewCardContainerView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        Intent intent = ReviewCardDetailActivity
            .createIntent(containingActivity, viewModel.getPanGuid());
        containingActivity.startActivity(intent);
      }
    });

    managePinContainerView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {

        viewModel.onManagePinClicked(containingActivity);

        // Passes whatever PIN details the view model holds at click time; starting through the
        // host activity sends the result to its onActivityResult.
        Intent intent = PinActivity.createIntent(containingActivity, viewModel.getPanGuid(),
                viewModel.getPinDetails(), true);
        containingActivity.startActivityForResult(intent, REVIEW_PIN_REQUEST);

      }
    });

    deleteCardContainerView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        final GenericAlertDialogBuilder.AlertDialogUsecase usecase;
        // The dialog variant depends on whether the receive-money feature is enabled.
        if (viewModel.isReceiveMoneyFeatureEnabled()) {
          usecase = GenericAlertDialogBuilder.AlertDialogUsecase.DELETE_CARD_WITH_RECEIVE_MONEY_ENABLED_DIALOG;
        } else {
          usecase = GenericAlertDialogBuilder.AlertDialogUsecase.DELETE_CARD_DIALOG;
        }
        final AlertDialog genericAlertDialog = GenericAlertDialogBuilder.getGenericAlertDialog(
                usecase,
                activity);

        // Button views are looked up once the dialog is shown; setting listeners on them directly
        // means each handler dismisses the dialog itself.
        genericAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
          @Override
          public void onShow(DialogInterface dialog) {
            Button positiveButton = genericAlertDialog.getButton(Dialog.BUTTON_POSITIVE);
            if (positiveButton != null) {
              positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  genericAlertDialog.dismiss();

                  // show indeterminate progress dialog
                  deletingProgressDialog = new ProgressDialog(getActivity());
                  deletingProgressDialog.setMessage(strMessageCardDeletingProgress);
                  // Not cancelable, so it stays until a success or failure callback dismisses it.
                  deletingProgressDialog.setCancelable(false);
                  deletingProgressDialog.show();

                  // This fragment is the DeleteCardCallback, so the outcome returns to
                  // onSuccessfullyDeletedCard or onUnsuccessfulCardDelete.
                  viewModel.onDeleteCardConfirmClick(containingActivity,
                          userOwnedData, getNavigator(), userSessionData, EditCardOptionsFragment.this);
                }
              });
            }
            Button negativeButton = genericAlertDialog.getButton(Dialog.BUTTON_NEGATIVE);
            if (negativeButton != null) {
              negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  genericAlertDialog.dismiss();
                  viewModel.onDeleteCardCancelClick();
                }
              });
            }
          }
        });

        genericAlertDialog.show();

        // Modal-shown analytics fires once the dialog is displayed; a cancel is reported
        // separately through onDeleteCardCancelClick.
        viewModel.onDeleteCardModalShown();
      }
    });

  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Screen name is set before initialize so it is already present for anything initialization
    // triggers.
    viewModel.setScreenName(getScreenName());
    viewModel.initialize(this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      containingActivity = (BaseActivity) context;
    } catch (ClassCastException e) {
      // A host that is not a BaseActivity fails at attach with a message naming the required base
      // class, rather than at the first click.
      throw new ClassCastException(context.toString() + " must extend " + BaseActivity.class.getSimpleName());
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    containingActivity = null;
  }

  /**
   * Updates the views once the view model is initialized
   * @param isPinManagementEnabled whether the manage pin option is shown
   */
  @Override
  public void onViewModelInitialized(boolean isPinManagementEnabled) {
    // The loading indicator gives way to the options; manage PIN is only ever made visible here,
    // never hidden.
    loadingIndicator.setVisibility(View.GONE);
    reviewCardContainerView.setVisibility(View.VISIBLE);
    deleteCardContainerView.setVisibility(View.VISIBLE);
    if (isPinManagementEnabled) {
      managePinContainerView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onSuccessfullyDeletedCard() {
    // The progress dialog stays up while the next destination is looked up; either destination
    // callback dismisses it.
    viewModel.determineNavigationDestination(containingActivity, userOwnedData, this);
  }

  @Override
  public void onUnsuccessfulCardDelete(String errorMessage) {
    // The user stays on this screen; the error message is not shown by this method.
    if (deletingProgressDialog != null) {
      deletingProgressDialog.dismiss();
      deletingProgressDialog = null;
    }
  }

  /** Request code to launch Review Pin screen */
  private static final int REVIEW_PIN_REQUEST = 78;

  @Override
  public void onDestinationDetermined(Class<? extends Activity> activityClazz) {
    if (deletingProgressDialog != null) {
      deletingProgressDialog.dismiss();
      deletingProgressDialog = null;
    }
    // The dialog is dismissed before this check, so it is not left showing when the host has
    // detached or is finishing.
    if (containingActivity == null || containingActivity.isFinishing()) return;
    String flashMessage = strMessageCardDeleted;
    Intent intent = new Intent(containingActivity, activityClazz);
    // CLEAR_TOP closes activities above an existing instance of the target, so back navigation
    // does not return to options for the deleted card.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    if (!TextUtils.isEmpty(flashMessage)) {
      intent.putExtra("flash_message", flashMessage);
    }
    if (MainMenuActivity.class.equals(activityClazz)) {
      // Only the main menu receives the deleted card's panGuid, under the same key the activity
      // uses.
      intent.putExtra("KEY_PAN_GUID", viewModel.getPanGuid());
    }
    startActivity(intent);
    if (containingActivity != null) {
      containingActivity.finish();
    }
  }

  @Override
  public void onFailureToDetermineDestination(String errorMessage) {
    // Dismissed here too, although the fallback below would also dismiss it if it were still set.
    if (deletingProgressDialog != null) {
      deletingProgressDialog.dismiss();
      deletingProgressDialog = null;
    }
    // The card is already deleted, so fall back to the main menu.
    onDestinationDetermined(MainMenuActivity.class);
  }
}
