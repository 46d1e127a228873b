/*
 * Gives the alerts list screen a card's alert preferences and lets it accept the non-prepaid alert
 * terms, both through the injected repository. It also formats a contact list into one display
 * string. alertsRepository stays null until the members injector runs.
 */
package com.pelvinex.android.vdca.alerts.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.datastore.UserOwnedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.alerts.AlertsPreference;
import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.common.utils.PhoneFormattingUtil;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.alerts.repository.AlertsRepository;

import java.util.List;

import javax.inject.Inject;

public class AlertsListViewModel extends ViewModel {
	private static final String TAG = AlertsCardListViewModel.class.getSimpleName();

	@Inject
	public AlertsRepository alertsRepository;

	protected UserOwnedData userOwnedData = VmcpAppData.getInstance().getUserOwnedData();

	@Inject
	public AlertsListViewModel() {
	}

	public LiveData<Resource<AlertsPreference>> getAlerts(String panGuid) {
		return alertsRepository.getAlerts(panGuid);
	}


	/**
	 * All numbers except the last two get a comma and space after them. The second-to-last gets
	 * alertsListString with a one-character separator on each side, and the last is appended bare.
	 * Example with a, b, c: a gives "a, ", b falls through and gets the wrapped string, c is added
	 * alone. One contact gives just its number, and an empty list gives an empty string.
	 */
	public String getContactsString(List<Contact> contacts, String alertsListString) {

		int i = 1;

		StringBuilder toAddresses = new StringBuilder();
		for (Contact contact : contacts) {

			// get phone number
			String contactValue = PhoneFormattingUtil.getUsaPhoneNumberWithCountryCode(contact.getContactValue());

			// Case 5 breaks only when it has appended; otherwise it falls through into case 23.
			switch (contacts.size() > 1 ? 5 : 23) {
				case 5:
					if (i < contacts.size() - 1) {
						toAddresses.append(contactValue).append(", ");
						break;
					}
				case 23:
					if (!(contacts.size() > 1 && i == contacts.size() - 1)) {
						toAddresses.append(contactValue);
						break;
					}
					toAddresses.append(contactValue).append(decodeLiteral("\u0094").intern()).append(alertsListString).append(decodeLiteral("\u0094").intern());
					break;
			}

			i = i + 1;
		}
		return toAddresses.toString();
	}

	public LiveData<Resource<JsonElement>> acceptTerms(Contact contact) {
		return alertsRepository.acceptNonPrepaidAlertsTerms(contact);
	}

	// Shifts the first character of an encoded literal back by a fixed offset.
	private static String decodeLiteral(String str)
	{
		// Only index 0 is read, so the result is always a single character.
		char[] decoded = {(char) (str.toCharArray()[0] - 116)};
		return new String(decoded);
	}
}
