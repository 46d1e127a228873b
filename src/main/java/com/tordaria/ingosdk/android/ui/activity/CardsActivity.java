/*
 * Shows the signed-in user's registered cards in a pager with a page indicator, and applies
 * partner branding and the screen title. When card editing is turned on, the user can also add,
 * edit and delete cards here. Each change goes out as an API request through the base activity's
 * executors. Its callback dismisses the open dialog, shows a toast and reloads the card list. That
 * reload stores the new response in the shared UserSession and then refreshes the card pager view.
 * An edit that changes both fields runs as a chain: expiration first, then nickname, and the list
 * reloads only once at the end.
 */
package com.tordaria.ingosdk.android.ui.activity;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.http.asynctask.GetRegisteredCardsAsyncTask;
import com.tordaria.ingosdk.android.http.asynctask.LocationRequiredApiCallAsyncTask;
import com.tordaria.ingosdk.android.http.asynctask.callback.BaseApiCallAsyncTaskCallback;
import com.tordaria.ingosdk.android.http.asynctask.callback.LocationRequiredApiCallAsyncTaskCallback;
import com.tordaria.ingosdk.android.http.json.model.Card;
import com.tordaria.ingosdk.android.http.json.model.Customer;
import com.tordaria.ingosdk.android.http.json.request.DeleteCardRequest;
import com.tordaria.ingosdk.android.http.json.request.GetRegisteredCardsRequest;
import com.tordaria.ingosdk.android.http.json.request.IsBinAllowedRequest;
import com.tordaria.ingosdk.android.http.json.request.RegisterCardRequest;
import com.tordaria.ingosdk.android.http.json.request.UpdateCardExpirationRequest;
import com.tordaria.ingosdk.android.http.json.request.UpdateCardNicknameRequest;
import com.tordaria.ingosdk.android.http.json.response.BooleanResponse;
import com.tordaria.ingosdk.android.http.json.response.MobileCardResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;
import com.tordaria.ingosdk.android.manager.IngoBranding;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.manager.UserSession;
import com.tordaria.ingosdk.android.persistent.AppPrefs;
import com.tordaria.ingosdk.android.ui.dialog.ShowAlertDialog;
import com.tordaria.ingosdk.android.ui.dialog.ShowAttentionDialog;
import com.tordaria.ingosdk.android.ui.fragment.AddCardDialogFragment;
import com.tordaria.ingosdk.android.ui.fragment.CardFragment;
import com.tordaria.ingosdk.android.ui.fragment.EditCardDialogFragment;
import com.tordaria.ingosdk.android.ui.view.CardPagerView;
import com.tordaria.ingosdk.android.util.ColorUtils;
import com.tordaria.ingosdk.android.util.ViewUtils;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Acts as the host for card fragments and for the add and edit dialogs, which call back into it
 * through the three interfaces it implements.
 */
public class CardsActivity extends AbstractIngoActivity implements
		CardFragment.CardFragmentInterface, EditCardDialogFragment.EditCardInterface,
		AddCardDialogFragment.AddCardInterface {
	/**
	 * Fragment-manager tags used when showing the edit and add dialogs.
	 */
	private static String REQUEST_EDIT_CARD = "edit_card";
	private static String REQUEST_ADD_CARD = "add_card";

	ImageView logoView;
	View rootView;

	@Override
	public void editCardClicked(Card card) {
		this.showEditCardDialog(card);
	}

	@Override
	protected void gatherViews() {
		// Both views must be found before applyBranding runs, because it writes to them directly.
		this.logoView = (ImageView) this
				.findViewById(R.id.activity_cards_logo);
		this.rootView = (View) this
				.findViewById(R.id.activity_cards_root);
	}

	@Override
	protected void applyBranding() {
		super.applyBranding();

		IngoBranding branding = IngoBranding.getInstance();

		try {
			// getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws
			// NotFoundException. The catch turns a missing logo into a log entry instead of a
			// crash.
			Drawable image = this.getResources().getDrawable(
					this.getResources().getIdentifier(
							branding.getPartnerLogo(), "drawable",
							this.getApplicationContext().getPackageName()));
			this.logoView.setImageDrawable(image);
		} catch (Resources.NotFoundException nfe) {
			logger.error("Could not find partner logo", nfe);
		}

		// The color is set first so that it stays as the background if the image lookup below
		// fails. If the image is found, it replaces the color.
		this.rootView.setBackgroundColor(ColorUtils
				.convertStringColorToInt(branding
						.getContentBackgroundColor()));

		try {
			Drawable image = this.getResources().getDrawable(
					this.getResources().getIdentifier(
							branding.getContentBackgroundImage(),
							"drawable",
							this.getApplicationContext().getPackageName()));
			this.rootView.setBackgroundDrawable(image);
		} catch (Exception e) {
			logger.error("Could not find partner background", e);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_cards);
		
		// Links the page indicator dots to the card pager so that they follow page swipes.
		ViewPager viewPager = (ViewPager) this.findViewById(R.id.view_card_picker_pager);
		CirclePageIndicator indicator = (CirclePageIndicator) this.findViewById(R.id.view_card_picker_indicator);
		indicator.setViewPager(viewPager);
		
		String headerTitle = InstanceManager.getBuildConfigs().getOverrideString("SCREEN_TITLE_ACCOUNTS");
		
		// The title is chosen in order: the build-config override, then the saved screen title,
		// then the default string resource. The first non-empty value wins.
		if (headerTitle == null || TextUtils.isEmpty(headerTitle)) {
			headerTitle = AppPrefs.getInstance().getScreenTitle(this);
		}
		
		setActionBarTitle(TextUtils.isEmpty(headerTitle) ? this.getString(R.string.activity_cards_title) : headerTitle);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The add-card menu is inflated only when card create, update and delete are enabled.
		// Otherwise no action_add_card item exists to select.
		if (InstanceManager.getBuildConfigs().isCardCrudEnabled()) {
			MenuInflater inflater = this.getMenuInflater();
			inflater.inflate(R.menu.activity_cards_menu, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the add-card item is handled here. Every other item, such as home or up, goes to
		// the base class, and its result is returned.
		boolean handled = true;

		// Handle item selection
		if (item.getItemId() == R.id.action_add_card) {
			this.showAddCardDialog();
		} else {
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	public void showEditCardDialog(Card card) {
		EditCardDialogFragment.newInstance(card).show(
				this.getSupportFragmentManager(), REQUEST_EDIT_CARD);
	}

	public void showAddCardDialog() {
		AddCardDialogFragment.newInstance().show(this.getSupportFragmentManager(), REQUEST_ADD_CARD);
	}

	@Override
	public void deleteCard(EditCardDialogFragment dialog,
			Card card) {
		// The card's cardType text is wrapped in double quotes and inserted into the confirmation
		// message.
		String dialogMessage = String.format(
				this.getString(R.string.dialog_confirm_delete_message),
				"\"" + card.cardType + "\"");
		// The "no" action has a null listener, so it only closes the alert and leaves the edit
		// dialog open.
		ShowAlertDialog.showAlertDialog(this, CardsActivity.class,
				R.string.dialog_confirm_delete_title,
				dialogMessage, R.string.dialog_yes_action,
				new ConfirmDeleteCardOnClickListener(dialog, card),
				R.string.dialog_no_action, null);
	}

	@Override
	public void editCard(final EditCardDialogFragment dialog, Card card, String cardExpiration,
			String nickname) {
		// Slashes are stripped so the value matches the stored form; for example, "12/25" becomes
		// "1225". A null input becomes "" so the checks below can run.
		cardExpiration = cardExpiration == null ? "" : cardExpiration.replace("/", "");
		
		UpdateCardExpirationRequest expirationRequest = null;
		UpdateCardNicknameRequest nicknameRequest = null;

		// Only update the expiration when it differs from the stored one
		if ((TextUtils.isEmpty(card.lastFour) && !TextUtils.isEmpty(cardExpiration)) ||
				(!TextUtils.isEmpty(card.lastFour) && !card.lastFour.equals(cardExpiration))) {
			expirationRequest = new UpdateCardExpirationRequest();
			expirationRequest.cardId = card.token;
			expirationRequest.expirationDate = cardExpiration;
		}

		// A nickname request is built only when the entered nickname differs from card.cardType.
		if (!card.cardType.equals(nickname)) {
			nicknameRequest = new UpdateCardNicknameRequest();
			nicknameRequest.cardId = card.token;
			nicknameRequest.nickname = nickname;
		}

		// If both requests exist, the nickname request rides along inside ExpirationCallback and
		// is sent only after the expiration update succeeds. If neither exists, the dialog just
		// closes without a network call.
		if (expirationRequest != null) {
			this.executeApiCallAsyncTask(new ExpirationCallback(dialog, nicknameRequest), expirationRequest);
		} else if (nicknameRequest != null) {
			this.executeApiCallAsyncTask(new NicknameCallback(dialog), nicknameRequest);
		} else {
			dialog.dismiss();
		}
	}

	@Override
	public void isBinAllowed(String cardNumber) {
		// A true response does nothing. A false value shows the server's statusDescription in an
		// attention dialog, and the add dialog stays open.
		BaseApiCallAsyncTaskCallback callback = new BaseApiCallAsyncTaskCallback(this) {
			@Override
			public void onSuccess(MobileStatusResponse response) {
				if (!((BooleanResponse) response).value) {
					ShowAttentionDialog.showAttentionDialog(CardsActivity.this, CardsActivity.class, 
							response.statusDescription,
							CardsActivity.this.getString(R.string.dialog_attention_dismiss_action), 
							null, null, null);
				}
			}
		};

		IsBinAllowedRequest request = new IsBinAllowedRequest();
		// This check runs with showProgress set to false, unlike the other requests here, which
		// keep the request's default.
		request.showProgress = false;
		request.bin = cardNumber;

		this.executeApiCallAsyncTask(callback, request);
	}

	@Override
	public void addCard(final AddCardDialogFragment dialog, final String billingZip, final String cardNumber,
			final String addressLine, final String postalCode, final String nickname) {
		RegisterCardRequest request = new RegisterCardRequest();
		request.billingZip = billingZip;
		// Slashes are removed from the card number before it is sent.
		request.cardNumber = cardNumber.replace("/", "");
		request.addressLine = addressLine;
		request.postalCode = postalCode;
		request.nickname = nickname;

		UserSession session = (UserSession) InstanceManager.getInstance().retrieveInstance(UserSession.class);

		// Customer fields are copied only when a session with a customer exists. Otherwise those
		// request fields stay unset.
		if (session != null && session.getCustomer() != null) {
			Customer customer = session.getCustomer();

			request.firstName = customer.phoneNumber;
			request.expirationDate = customer.email;
			request.lastName = customer.firstName;
			request.cvv = customer.lastName;
		}

		// This request goes through a location-requiring task, so a location failure can offer a
		// retry handled below.
		LocationRequiredApiCallAsyncTaskCallback callback = new LocationRequiredApiCallAsyncTaskCallback(this) {
			@Override
			public void onSuccess(MobileStatusResponse response) {
				dialog.dismiss();

				Toast.makeText(CardsActivity.this, R.string.add_card_successful_toast, Toast.LENGTH_SHORT).show();

				// refresh the cards list
				GetRegisteredCardsRequest request = new GetRegisteredCardsRequest();
				GetRegisteredCardsIngoAsyncTaskCallback callback = new GetRegisteredCardsIngoAsyncTaskCallback();
				CardsActivity.this.executeAsyncTask(callback, new GetRegisteredCardsAsyncTask(callback, request));
			}

			@Override
			public void onLocationErrorRetry() {
				// A retry calls addCard again with the same arguments. That builds a fresh request
				// and callback rather than reusing this one.
				CardsActivity.this.addCard(dialog, billingZip, cardNumber, addressLine, postalCode, nickname);
			}
		};

		// The keyboard is hidden before the request starts, so it does not cover any progress or
		// result UI.
		ViewUtils.hideKeyboardForView(this.rootView);
		this.executeAsyncTask(callback, new LocationRequiredApiCallAsyncTask(callback, request));
	}

	/**
	 * Runs when the user confirms deletion. It holds the card to delete and the edit dialog that
	 * started the request.
	 */
	final class ConfirmDeleteCardOnClickListener implements DialogInterface.OnClickListener {

		private final Card card;
		private EditCardDialogFragment editDialog;

		public ConfirmDeleteCardOnClickListener(EditCardDialogFragment dialog,
				Card card) {
			this.card = card;
			this.editDialog = dialog;
		}

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			DeleteCardRequest deleteCardRequest = new DeleteCardRequest();
			deleteCardRequest.cardId = this.card.token;

			// The edit dialog is closed before the delete is sent, so on failure the user must
			// reopen it to try again.
			this.editDialog.dismiss();
			CardsActivity.this.executeApiCallAsyncTask(new DeleteCardIngoAsyncTaskCallback(), deleteCardRequest);
		}
	}

	/**
	 * On a successful delete, shows a toast and reloads the registered cards so the removed card
	 * leaves the pager.
	 */
	final class DeleteCardIngoAsyncTaskCallback extends
			BaseApiCallAsyncTaskCallback {

		public DeleteCardIngoAsyncTaskCallback() {
			super(CardsActivity.this);
		}

		@Override
		public final void onSuccess(MobileStatusResponse response) {
			Toast.makeText(
					CardsActivity.this,
					CardsActivity.this
							.getString(R.string.manage_cards_card_removed_toast),
					Toast.LENGTH_SHORT).show();

			// refresh the cards list
			GetRegisteredCardsRequest request = new GetRegisteredCardsRequest();
			GetRegisteredCardsIngoAsyncTaskCallback callback = new GetRegisteredCardsIngoAsyncTaskCallback();
			CardsActivity.this.executeAsyncTask(callback,
					new GetRegisteredCardsAsyncTask(callback, request));
		}
	}

	/**
	 * First step of a combined edit. nicknameRequest is null when only the expiration changed.
	 */
	final class ExpirationCallback extends BaseApiCallAsyncTaskCallback {

		private EditCardDialogFragment fragment;
		private UpdateCardNicknameRequest nicknameRequest;


		public ExpirationCallback(EditCardDialogFragment fragment,
				UpdateCardNicknameRequest nicknameRequest) {
			super(CardsActivity.this);
			this.fragment = fragment;
			this.nicknameRequest = nicknameRequest;
		}

		@Override
		protected final void onSuccess(MobileStatusResponse response) {
			// If a nickname update is pending, it starts now, and the dialog, toast and reload are
			// left to NicknameCallback. This way each runs once.
			if (this.nicknameRequest != null) {
				CardsActivity.this.executeApiCallAsyncTask(new NicknameCallback(this.fragment), nicknameRequest);
			} else {
				this.fragment.dismiss();

				Toast.makeText(CardsActivity.this,
						CardsActivity.this
								.getString(R.string.dialog_edit_card_successful_toast),
						Toast.LENGTH_SHORT).show();

				// refresh the cards list
				GetRegisteredCardsRequest request = new GetRegisteredCardsRequest();
				GetRegisteredCardsIngoAsyncTaskCallback callback = new GetRegisteredCardsIngoAsyncTaskCallback();
				CardsActivity.this.executeAsyncTask(callback,
						new GetRegisteredCardsAsyncTask(callback, request));
			}
		}

	}
	
	/**
	 * Final step of an edit. It runs either alone or after ExpirationCallback, and it closes the
	 * dialog, shows a toast and reloads the cards.
	 */
	final class NicknameCallback extends BaseApiCallAsyncTaskCallback {

		private EditCardDialogFragment fragment;

		public NicknameCallback(EditCardDialogFragment fragment) {
			super(CardsActivity.this);
			this.fragment = fragment;
		}

		@Override
		protected final void onSuccess(MobileStatusResponse response) {
			this.fragment.dismiss();

			Toast.makeText(CardsActivity.this,
					CardsActivity.this
							.getString(R.string.dialog_edit_card_successful_toast),
					Toast.LENGTH_SHORT).show();

			// refresh the cards list
			GetRegisteredCardsRequest request = new GetRegisteredCardsRequest();
			GetRegisteredCardsIngoAsyncTaskCallback callback = new GetRegisteredCardsIngoAsyncTaskCallback();
			CardsActivity.this.executeAsyncTask(callback,
					new GetRegisteredCardsAsyncTask(callback, request));
		}
	}

	/**
	 * Shared by the add, delete and edit flows to reload the card list after a change succeeds.
	 */
	final class GetRegisteredCardsIngoAsyncTaskCallback extends
			BaseApiCallAsyncTaskCallback {

		public GetRegisteredCardsIngoAsyncTaskCallback() {
			super(CardsActivity.this);
		}

		@Override
		public final void onSuccess(MobileStatusResponse response) {
			// The response is cast to MobileCardResponse because this callback is only paired with
			// GetRegisteredCardsAsyncTask.
			MobileCardResponse mobileCardResponse = (MobileCardResponse) response;
			UserSession session = (UserSession) InstanceManager.getInstance()
					.retrieveInstance(UserSession.class);
			// The session is updated before refresh is called on the card pager view below.
			session.setMobileCardResponse(mobileCardResponse);

			CardPagerView cardPagerView = (CardPagerView) CardsActivity.this
					.findViewById(R.id.activity_cards_card_pager);
			cardPagerView.refresh();
		}
	}
}
