/*
 * Shows the edit screen for one saved payment card, identified by the panGuid given to
 * newInstance, and turns the edited form into an update request. Each lifecycle step hands panGuid
 * to the shared addEditCardViewModel. onCreate reads panGuid and subscribes an
 * EditCardIntentAndValueObserver to the view model's callbacks, onCreateView asks for the card to
 * be loaded, and onResume asks for its fields to be locked. Public methods such as populate,
 * fillCardArt, disableCardNumberField and cardUpdatedSuccessfully update the screen from outside
 * calls. saveCard sends the changes back, and the host activity must implement
 * EditCardFragmentEventListener to learn when an update succeeds.
 */
package com.pelvinex.android.vdca.addEditCard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vdca.addEditCard.model.IntentAndValue;
import com.pelvinex.android.vdca.addEditCard.util.ResolveIntent;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.controller.VtsInvokeController;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

import app.bindings.EditCardIntentAndValueObserver;

public class EditCardFragment extends BaseAddEditCardFragment {

    static final String TAG = EditCardFragment.class.getSimpleName();

    /**
     * Host activity, set in onAttach; cardUpdatedSuccessfully calls it directly, so that method
     * assumes the fragment is attached.
     */
    private EditCardFragmentEventListener mCallback;

    /**
     * Identifier of the card being edited, read from the arguments in onCreate and passed to the
     * view-model calls that load, validate and save the card; stays null when no arguments were
     * set.
     */
    private String panGuid;

    @BindView(R.id.tvCreditCardNumber)
    TextView tvCreditCardNumber;

    @BindView(R.id.rlDigitalAccountNum)
    View rlDigitalAccountNumView;

    @BindView(R.id.tvDigitalAccountNumber)
    TextView tvDigitalAccountNumber;

    @BindView(R.id.ivDigitalAccountNumHelp)
    ImageView ivDigitalAccountNumHelp;

    @BindView(R.id.vAnchor3)
    View vAnchor3;

    @BindString(R.string.cbp_edit_details_card_number)
    String strCbpEditDetailsCardNumber;

    @BindString(R.string.cbp_edit_details_virtual_accnt_num)
    String strCbpEditDetailsVirtualAccntNum;

    @BindString(R.string.cbp_edit_details_virtual_accnt_num_help_text)
    String strGcbpEditDetailsVirtualAccntNumHelpText;

    @BindString(R.string.message_card_updated)
    String strMessageCardUpdated;

    @BindString(R.string.mpi_error_card_nickname_pattern)
    String strMpiErrorCardNicknamePattern;

    public interface EditCardFragmentEventListener {
        void onCardModificationComplete();
    }

    /**
     * Keeps panGuid in the argument Bundle under the key "panGuid", which onCreate reads back, so
     * the value survives the fragment being recreated.
     */
    public static EditCardFragment newInstance(String panGuid) {
        EditCardFragment fragment = new EditCardFragment();
        Bundle args = new Bundle();
        args.putString("panGuid", panGuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null) {
            panGuid = getArguments().getString("panGuid");
        }

        // Registered in onCreate, so it happens once per fragment instance rather than each time
        // the view is rebuilt.
        addEditCardViewModel.observeForCallBacks().observe(this, new EditCardIntentAndValueObserver(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so layout parameters from the container are not applied to
        // the root.
        final ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_edit_card, null);
        // Fills the @BindView and @BindString fields; every later line that touches a view or
        // bound string depends on this having run.
        ButterKnife.bind(this, viewGroup);
        addEditCardViewModel.inflateAddressLayout();
        addCommonListeners();
        addEditCardViewModel.initializeWithPaymentInstrumentToEdit(panGuid);
        fivCardArt.setClickable(false);
        return viewGroup;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time with a message naming the missing interface, rather than failing
        // later when cardUpdatedSuccessfully uses mCallback.
        try {
            mCallback = (EditCardFragmentEventListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement " + EditCardFragmentEventListener.class.getSimpleName());
        }
    }

    @OnClick(R.id.btPrimaryAction)
    public void saveCard() {

        // The card as the view model currently holds it, used as the baseline for the update built
        // below.
        PaymentInstrument currentCard = addEditCardViewModel.getCard(panGuid);


        PaymentInstrument newCard = new PaymentInstrument();
        newCard.accountNickname = etCardNickName.getText().toString();
        newCard.nameOnAccount = userOwnedData.getUser().getFullName();
        // An empty CVV field becomes null rather than an empty string, so a blank field leaves cvv
        // unset in the request.
        newCard.cvv = TextUtils.isEmpty(etCvv.getText().toString()) ? null : etCvv.getText().toString();
        newCard.setCardExpiration(etCardExpiration.getText().toString());
        newCard.sequenceNumber = 0;


        // Combines the current card with the request that populatePIRequest completes from the
        // form values, and saves only the result for panGuid.
        PaymentInstrument modifiedCardPatch = PaymentInstrument.getModifiedPatchForUpdate( currentCard,
                addEditCardViewModel.populatePIRequest(newCard, null, false));

        addEditCardViewModel.saveCard(panGuid, modifiedCardPatch);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the card fields are locked again each time the screen returns
        // to the foreground.
        addEditCardViewModel.disableCardField(addEditCardViewModel.getCard(panGuid));
    }

    public void validateUniqueNickName() {
        addEditCardViewModel.validateUniqueNickName(etCardNickName.getText().toString(), panGuid);
    }

    /**
     * Makes the expiration read-only and visually flat, and hides the CVV field together with
     * vAnchor3.
     */
    public void disableCardNumberField() {
        etCardExpiration.setEnabled(false);
        etCardExpiration.setBackgroundResource(android.R.color.transparent);
        etCvv.setVisibility(View.GONE);
        vAnchor3.setVisibility(View.GONE);
    }

    public void clearCvv() {
        etCvv.setText("");
    }

    public void fillCardArt(PaymentInstrument card) {
        // Picasso calls the Target methods on the main thread, so the card art view can be updated
        // directly inside them.
        VmcpApplication.getPicassoClient()
                .load(card.getCardArtUrl(Util.getCardArtUrlSuffix(activity)))
                .error(R.drawable.img_default_card_art)
                .into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        if (bitmap != null) {
                            Log.d(TAG, "Image Bitmap is loaded from - " + from);
                            Drawable cardArtDrawable = new BitmapDrawable(getResources(), bitmap);
                            fivCardArt.setImageDrawable(cardArtDrawable);
                            // After swapping the image, re-applies the flip state according to
                            // whether the CVV field has focus.
                            fivCardArt.setFlipped(etCvv.isFocused(), false);
                        }
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        Log.d(TAG, "Failed loading drawable ");
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }

                });
    }

    /**
     * Shows the digital account row, e.g. a token whose last four digits are 5678 gives "****
     * 5678" as the argument to the strCbpEditDetailsVirtualAccntNum format; each call replaces the
     * help icon's click listener.
     */
    public void setLasFourDigitsOfProvisionTokenID(String tokenID) {
        rlDigitalAccountNumView.setVisibility(View.VISIBLE);
        tvDigitalAccountNumber.setText(String.format(strCbpEditDetailsVirtualAccntNum, "**** "
                + VtsInvokeController.getInstance()
                .getTokenLast4(getApplicationContext(),
                        tokenID)));

        ivDigitalAccountNumHelp
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The dialog has no buttons, so making it cancelable and
                        // cancel-on-touch-outside is what lets the user close it.
                        final AlertDialog alertDialog = GenericAlertDialogBuilder.getGenericAlertDialog(GenericAlertDialogBuilder.AlertDialogUsecase.GENERIC_INFORMATION_DIALOG_WITHOUT_BUTTONS, activity);
                        alertDialog.setMessage(strGcbpEditDetailsVirtualAccntNumHelpText);
                        alertDialog.setCancelable(true);
                        alertDialog.setCanceledOnTouchOutside(true);
                        alertDialog.show();
                    }
                });
    }

    /**
     * Fills the form from the loaded card, e.g. last four 1234 shows as "**** 1234", pre-populates
     * expiration and nickname, then clears the CVV and focuses it so it is entered again.
     */
    public void populate(PaymentInstrument card) {
        tvCreditCardNumber.setText(String.format(strCbpEditDetailsCardNumber, "**** " + card.accountNumberLastFourDigits));
        etCardExpiration.setPrePopulatedText(true, card.getCardExpiration());
        etCardNickName.setPrePopulatedText(true, card.cardNickname);
        fivCardArt.setFlipped(true, false);
        etCvv.setText("");
        etCvv.requestFocus();
    }

    public void cardUpdatedSuccessfully() {
        // Queues the success message before telling the host the edit is complete.
        MessageDisplayUtil.addMessage(new MessageDisplayUtil.MessageDetail(strMessageCardUpdated, MessageDisplayUtil.MessageType.SUCCESS, false));
        mCallback.onCardModificationComplete();
    }

    /**
     * Static entry point that forwards a view-model callback for this fragment to ResolveIntent.
     */
    public static void passCallbackToActivity(EditCardFragment addCardFragment, IntentAndValue intentAndValue) {
        ResolveIntent.passCallbackToActivity(addCardFragment, intentAndValue);
    }
    /**
     * Runs whenever the nickname field gains or loses focus, and only resets the view model's
     * nickname validation flag to false.
     */
    @OnFocusChange(R.id.etCardNickName)
    public void validateCardNickname() {
        addEditCardViewModel.setValidationOnNickName(false);
    }
}
