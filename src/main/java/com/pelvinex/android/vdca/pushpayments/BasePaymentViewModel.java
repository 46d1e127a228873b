/*
 * Shared view-model logic for push-payment screens, reading everything from a
 * PushPaymentsRepository. It builds the recipient's display label, chooses which recipient image
 * to show, derives name initials, and turns the repository's raw amount string into a
 * locale-formatted currency value. Image choices and the update signal go to MutableLiveData
 * fields that the UI reads through the observe methods; string helpers return their values
 * directly. Currency formatting uses the code fixed in the constructor, and each formatting call
 * replaces currencyMap. Two static counters shared by every instance are advanced on most calls,
 * and their parity picks between alternative branches.
 */
package com.pelvinex.android.vdca.pushpayments;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.net.Uri;
import android.text.TextUtils;

import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.pushpayments.BusinessType;
import com.pelvinex.android.common.rest.model.pushpayments.RecipientInfoType;
import com.pelvinex.android.common.utils.CurrencyMapperUtils;
import com.pelvinex.android.common.utils.CurrencyUtil;
import com.pelvinex.android.common.utils.LocaleUtils;
import com.pelvinex.android.vdca.base.BaseViewModel;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.secure.CharCipher;

import javax.inject.Inject;

public class BasePaymentViewModel extends BaseViewModel {
    /**
     * Set only by the constructor, and every getter below reads from it; the constructor calls it
     * at once, so it must not be null.
     */
    public PushPaymentsRepository repository;
    /**
     * Field-injected rather than passed to the constructor, so it is null until injection runs;
     * getRecipientName needs it for the merchant-ID label.
     */
    @Inject
    public ResourceProvider stringResourceProvider;
    /**
     * Only ever set to TRUE, by onActivityResult, so observers see it purely as an update event.
     */
    protected MutableLiveData<Boolean> updateSignal = new MutableLiveData<>();
    /**
     * These three fields carry the result of populateRecipientImage; only the field for the chosen
     * case is set, and the others keep whatever value they held before.
     */
    protected MutableLiveData<Integer> recipientDefaultIcon = new MutableLiveData<>();
    protected MutableLiveData<String> recipientNameInitials = new MutableLiveData<>();
    protected MutableLiveData<Uri> recipientContactImageUri = new MutableLiveData<>();
    /**
     * Stays null when the repository has no currency at construction; the constructor's version is
     * formatted with an amount of zero.
     */
    private CurrencyUtil.CurrencyMap currencyMap;
    private String currencyCode;
    /**
     * Shared by all instances and written without synchronisation. Most methods add a fixed odd
     * number to one counter, store the sum modulo 128 in the other, and use the sum's parity to
     * pick a branch; for example 0 + 93 = 93 is odd, and 93 is stored.
     */
    private static int rollingStateA = 0;
    private static int rollingStateB = 1;
    /**
     * Only ever copied with clone before it is handed to CharCipher.decode, so decoding never
     * writes into this shared array.
     */
    private static int[] keyWords = new int[18];

    /**
     * The currency code and zero-amount map are computed only when the repository already has a
     * currency; otherwise both stay null, and later formatting runs with a null code.
     */
    public BasePaymentViewModel(PushPaymentsRepository repository) {
        this.repository = repository;
        if (repository.getCurrency() != null) {
            this.currencyCode = CurrencyMapperUtils.getAlphabeticalCurrencyCode(repository.getCurrency());
            this.currencyMap = CurrencyUtil.format(LocaleUtils.resolveSupportedLocale(), currencyCode, 0, true);
        }
    }

    /**
     * A consumer recipient addressed by PAN, or a recipient with neither a name nor a merchant ID,
     * gets "Visa ..." plus the repository's last four digits, so "1234" gives "Visa ...1234".
     * Otherwise a non-empty recipient name is used as it is.
     */
    public String getRecipientName() {
        int next = rollingStateA + 93;
        rollingStateB = next % 128;
        String name;
        // && binds tighter than ||, so this reads as (consumer and PAN) or (no name and no
        // merchant ID); both arms of the ternary make the same consumer test.
        if ((next % 2 == 0 ? repository.getBusinessType() == BusinessType.CONSUMER : repository.getBusinessType() == BusinessType.CONSUMER)
                && repository.getRecipientInfoType() == RecipientInfoType.PAN
                || TextUtils.isEmpty(repository.getRecipientName()) && TextUtils.isEmpty(repository.getMerchantID())) {
            name = "Visa " + "..." + (repository.getLastFourDigits());
        } else {
            recipient:
            switch (!TextUtils.isEmpty(repository.getRecipientName()) ? 80 : 99) {
                case 99: {
                    // Only merchants get a label built from their merchant ID through a formatted
                    // string resource; other business types fall through to an empty label.
                    merchant:
                    switch (repository.getBusinessType() == BusinessType.MERCHANT ? 1 : 0) {
                        case 1: {
                            int step = rollingStateA + 43;
                            rollingStateB = step % 128;
                            if (step % 2 == 0) {
                                switch (repository.getMerchantID() != null ? 0 : 1) {
                                    case 0:
                                        break;
                                    default:
                                        break merchant;
                                }
                            } else if (repository.getMerchantID() == null) {
                                break;
                            }
                            if (repository.getMerchantID().length() != 0) {
                                name = String.format(stringResourceProvider.getString(R.string.scan_to_pay_formatted_merchant_id), repository.getMerchantID());
                                break recipient;
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    // Reached by non-merchants, and by merchants whose ID is null or empty; the
                    // label is then blank.
                    name = "";
                    int step = rollingStateA + 45;
                    rollingStateB = step % 128;
                    if (step % 2 == 0) {
                        ((BasePaymentViewModel) null).superHashCode();
                        break;
                    }
                    break;
                }
                default:
                    name = repository.getRecipientName();
                    break;
            }
        }
        return name;
    }

    /**
     * Merchants get the merchant logo, unless they have neither a name nor a merchant ID, in which
     * case they get the default card icon. Consumers paid by PAN get the default card icon. Other
     * consumers get their contact image URI if it is present, otherwise the initials of a
     * non-empty name. Any other business type posts nothing.
     */
    public void populateRecipientImage() {
        int next = rollingStateA + 95;
        rollingStateB = next % 128;
        if (next % 2 == 0) {
        }
        image:
        switch (repository.getBusinessType() == BusinessType.MERCHANT ? 73 : 28) {
            case 28:
                if (repository.getBusinessType() == BusinessType.CONSUMER) {
                    int step = rollingStateB + 55;
                    rollingStateA = step % 128;
                    defaultIcon:
                    {
                        if (step % 2 != 0) {
                            // Both parity arms make the same PAN test: PAN leaves the labelled
                            // block to set the default card icon, and anything else goes on to the
                            // contact image and initials.
                            switch (repository.getRecipientInfoType() != RecipientInfoType.PAN ? 1 : 0) {
                                case 1:
                                    break;
                                default:
                                    break defaultIcon;
                            }
                        } else {
                            switch (repository.getRecipientInfoType() == RecipientInfoType.PAN ? 87 : 15) {
                                case 87:
                                    break defaultIcon;
                                default:
                                    break;
                            }
                        }
                        // The contact image takes priority over initials; this unlabelled break
                        // leaves the whole image switch, so the default-icon line after the block
                        // is skipped.
                        if (repository.getRecipientContactImageUri() != null) {
                            recipientContactImageUri.setValue(repository.getRecipientContactImageUri());
                            break;
                        }
                        if (!TextUtils.isEmpty(repository.getRecipientName())) {
                            int initialsStep = rollingStateA + 35;
                            rollingStateB = initialsStep % 128;
                            if (initialsStep % 2 == 0) {
                                recipientNameInitials.setValue(getNameInitials(repository.getRecipientName()));
                                ((BasePaymentViewModel) null).superHashCode();
                                break;
                            }
                            recipientNameInitials.setValue(getNameInitials(repository.getRecipientName()));
                        }
                        break;
                    }
                    recipientDefaultIcon.setValue(R.drawable.ic_default_card);
                }
                break;
            default: {
                int step = rollingStateB + 17;
                rollingStateA = step % 128;
                if (step % 2 != 0) {
                }
                // For merchants, only a missing name together with a missing merchant ID falls
                // back to the default card icon; any name or ID selects the merchant logo.
                switch (!TextUtils.isEmpty(repository.getRecipientName()) ? 0 : 1) {
                    case 1:
                        if (TextUtils.isEmpty(repository.getMerchantID())) {
                            recipientDefaultIcon.setValue(R.drawable.ic_default_card);
                            break image;
                        }
                        break;
                    default:
                        break;
                }
                recipientDefaultIcon.setValue(R.drawable.ic_default_merchant_logo);
                break;
            }
        }
    }

    /**
     * Returns up to two upper-case initials, taken from the first characters of the first two
     * pieces of the trimmed name; null or an all-space name gives an empty string. For example,
     * pieces "ann" and "lee" give "AL", and a single piece "ann" gives "A".
     */
    public String getNameInitials(String name) {
        String initials;
        // 18 means null and goes straight to the empty result; 88 handles a real name and, for an
        // all-space name, falls through into the same default.
        switch (name == null ? 18 : 88) {
            case 88: {
                int next = rollingStateB + 109;
                rollingStateA = next % 128;
                if (next % 2 != 0) {
                }
                // The pattern matches only spaces or nothing, so an empty name also falls through
                // to the empty result.
                if (!name.matches("^[\\ ]*$")) {
                    String trimmed = name.trim();
                    // The separator characters are stored packed in two ints and are only produced
                    // at run time by the loop below.
                    int[] encodedSeparator = {356242622, -169970108};
                    int step = rollingStateB + 83;
                    rollingStateA = step % 128;
                    char[] block;
                    int[] key;
                    char[] separator;
                    int offset;
                    // Whichever arm runs, the key is a fresh copy of keyWords and offset starts at
                    // zero.
                    switch (step % 2 == 0 ? 1 : 0) {
                        case 0:
                            block = new char[5];
                            separator = new char[2];
                            key = keyWords.clone();
                            offset = 0;
                            break;
                        default:
                            block = new char[4];
                            separator = new char[4];
                            key = keyWords.clone();
                            offset = 0;
                            break;
                    }
                    // Runs the unpacking arm once, moving offset from 0 to 2, and then the
                    // splitting arm, which returns on every path.
                    while (true) {
                        switch (offset >= 2 ? 0 : 1) {
                            case 0: {
                                // Only the first decoded character is used; String.split treats it
                                // as a regular expression and drops trailing empty pieces.
                                String[] parts = trimmed.split(new String(separator, 0, 1).intern());
                                if (parts[0] != null) {
                                    if (!parts[0].equalsIgnoreCase("")) {
                                        String result = String.valueOf(parts[0].charAt(0));
                                        int partStep = rollingStateA + 115;
                                        rollingStateB = partStep % 128;
                                        switch (partStep % 2 != 0 ? 1 : 0) {
                                            default:
                                                // 83 means there is a single piece, so only the
                                                // first initial is kept; otherwise the second
                                                // piece's first character is added when that piece
                                                // is non-empty.
                                                switch (parts.length <= 1 ? 83 : 9) {
                                                    case 83:
                                                        break;
                                                    default:
                                                        if (!"".equalsIgnoreCase(parts[1])) {
                                                            result = result + parts[1].charAt(0);
                                                            int lastStep = rollingStateB + 19;
                                                            rollingStateA = lastStep % 128;
                                                            switch (lastStep % 2 != 0 ? 1 : 0) {
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        break;
                                                }
                                                // toUpperCase uses the default locale, so the result
                                                // for some letters can differ between device
                                                // locales.
                                                initials = result.toUpperCase();
                                                return initials;
                                        }
                                    }
                                    // An empty first piece gives an empty string rather than
                                    // initials.
                                    initials = "";
                                    return initials;
                                }
                                initials = null;
                                return initials;
                            }
                            default: {
                                int blockStep = rollingStateB + 113;
                                rollingStateA = blockStep % 128;
                                if (blockStep % 2 != 0) {
                                }
                                // Each int holds two chars: shifting right by 16 gives the high
                                // one and the cast alone keeps the low 16 bits, so the decoder
                                // gets four chars.
                                block[0] = (char) (encodedSeparator[0] >> 16);
                                block[1] = (char) encodedSeparator[0];
                                block[2] = (char) (encodedSeparator[1] >> 16);
                                block[3] = (char) encodedSeparator[1];
                                // Decodes the block in place with the copied key before its
                                // characters are moved into separator.
                                CharCipher.decode(block, key, false);
                                separator[0] = block[0];
                                separator[1] = block[1];
                                separator[2] = block[2];
                                separator[3] = block[3];
                                offset += 2;
                                continue;
                            }
                        }
                    }
                }
            }
            default:
                initials = "";
                break;
        }
        return initials;
    }

    /**
     * Builds a leading space, "...", and the selected instrument's last four digits, so "1234"
     * gives " ...1234". It needs a selected payment instrument, since a null one throws
     * NullPointerException.
     */
    protected String getLastFourDigits() {
        String lastFourDigits = new StringBuilder().append(" ").append("...").append(getPaymentInstrument().accountNumberLastFourDigits).toString();
        int next = rollingStateB + 31;
        rollingStateA = next % 128;
        if (next % 2 != 0) {
        }
        return lastFourDigits;
    }

    /**
     * Reads the repository's current selection on every call, so a changed selection shows up
     * immediately.
     */
    protected PaymentInstrument getPaymentInstrument() {
        int before = rollingStateA + 107;
        rollingStateB = before % 128;
        if (before % 2 == 0) {
        }
        PaymentInstrument selectedPaymentInstrument = repository.getSelectedPaymentInstrument();
        int after = rollingStateB + 125;
        rollingStateA = after % 128;
        switch (after % 2 != 0 ? 35 : 45) {
            default:
                return selectedPaymentInstrument;
        }
    }

    /**
     * Passes the raw amount through separator stripping, scaling by minor digits, and formatting
     * with the currency symbol; formatting also replaces currencyMap.
     */
    protected String getFormattedAmountWithCurrency() {
        int before = rollingStateB + 97;
        rollingStateA = before % 128;
        if (before % 2 != 0) {
        }
        String formattedAmount = formatTransactionAmountWithCurrency(getAmountInDouble(getTransactionAmount()), true);
        int after = rollingStateB + 115;
        rollingStateA = after % 128;
        if (after % 2 != 0) {
        }
        return formattedAmount;
    }

    /**
     * Both parity arms reformat the amount into currencyMap with the constructor's currency code,
     * then return the value with the symbol when withSymbol is true and the plain value when it is
     * false.
     */
    protected String formatTransactionAmountWithCurrency(double amount, boolean withSymbol) {
        int before = rollingStateB + 71;
        rollingStateA = before % 128;
        switch (before % 2 != 0 ? 1 : 0) {
            case 1:
                this.currencyMap = CurrencyUtil.format(LocaleUtils.resolveSupportedLocale(), this.currencyCode, amount, true);
                if (withSymbol) {
                    break;
                }
                return this.currencyMap.getValue();
            default:
                this.currencyMap = CurrencyUtil.format(LocaleUtils.resolveSupportedLocale(), this.currencyCode, amount, true);
                switch (withSymbol ? '!' : (char) 17) {
                    case 17:
                        return this.currencyMap.getValue();
                    default:
                        int symbolStep = rollingStateB + 5;
                        rollingStateA = symbolStep % 128;
                        if (symbolStep % 2 == 0) {
                            return this.currencyMap.getFormattedValueWithSymbol();
                        }
                        return this.currencyMap.getFormattedValueWithSymbol();
                }
        }
        int after = rollingStateB + 5;
        rollingStateA = after % 128;
        if (after % 2 == 0) {
        }
        return this.currencyMap.getFormattedValueWithSymbol();
    }

    /**
     * Returns the repository's amount unchanged; the 'Y' and default labels share one path.
     */
    protected String getTransactionAmount() {
        int next = rollingStateB + 31;
        rollingStateA = next % 128;
        String amount;
        switch (next % 2 != 0 ? 'Y' : 28) {
            case 'Y':
            default:
                amount = repository.getAmount();
                return amount;
        }

    }

    /**
     * Pass-through to the repository that only moves the shared counters, the same as getCity
     * below.
     */
    protected String getCountry() {
        int next = rollingStateB + 39;
        rollingStateA = next % 128;
        String country;
        switch (next % 2 != 0 ? 0 : 1) {
            case 1:
            default:
                country = repository.getCountry();
                return country;
        }
    }

    protected String getCity() {
        int before = rollingStateA + 73;
        rollingStateB = before % 128;
        if (before % 2 == 0) {
        }
        String city = repository.getCity();
        int after = rollingStateA + 7;
        rollingStateB = after % 128;
        switch (after % 2 == 0 ? 0 : 1) {
            default:
                return city;
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException for non-numeric minor digits, and
     * Double.parseDouble throws the same for an amount with no digits, because stripping leaves an
     * empty string.
     */
    protected double getAmountInDouble(String amount) {
        double value;
        int before = rollingStateB + 9;
        rollingStateA = before % 128;
        switch (before % 2 != 0 ? '?' : '!') {
            case '?':
                double pow = Math.pow(10.0d, (double) Integer.parseInt(repository.getMinorDigits()));
                value = Double.parseDouble(getAmountWithoutSeparator(amount)) - pow;
                break;
            default:
                // Scales the digit string to major units: with amount "1,234" and minor digits
                // "2", 1234 / 10^2 gives 12.34.
                double divisor = Math.pow(10.0d, (double) Integer.parseInt(repository.getMinorDigits()));
                value = Double.parseDouble(getAmountWithoutSeparator(amount)) / divisor;
                break;
        }
        int after = rollingStateA + 59;
        rollingStateB = after % 128;
        switch (after % 2 == 0 ? '%' : '=') {
            case '%':
            default:
                return value;
        }
    }

    /**
     * Keeps only ASCII digits, so "$1,234.50" becomes "123450"; because the decimal point is
     * dropped too, callers rescale by minor digits. A null amount throws NullPointerException.
     */
    protected String getAmountWithoutSeparator(String amount) {
        int before = rollingStateA + 123;
        rollingStateB = before % 128;
        if (before % 2 == 0) {
        }
        String digitsOnly = amount.replaceAll("[^0-9]", "");
        int after = rollingStateB + 103;
        rollingStateA = after % 128;
        if (after % 2 != 0) {
        }
        return digitsOnly;
    }

    /**
     * Raises the update signal only for request code 9026 with resultCode -1, Android's
     * Activity.RESULT_OK; any other pair leaves the signal untouched.
     */
    public void onActivityResult(int requestCode, int resultCode) {
        int before = rollingStateA + 21;
        rollingStateB = before % 128;
        if (before % 2 == 0) {
        }
        result:
        switch (requestCode == 9026 ? ':' : ',') {
            case ',':
                break;
            default: {
                int step = rollingStateB + 81;
                rollingStateA = step % 128;
                // Both parity arms make the same resultCode test and leave the labelled switch
                // before the signal when the result is not OK.
                switch (step % 2 != 0 ? 0 : 1) {
                    case 1:
                        switch (resultCode == -1 ? 77 : 68) {
                            case 68:
                                break result;
                            default:
                                break;
                        }
                        break;
                    default:
                        switch (resultCode != -1 ? 1 : 0) {
                            case 1:
                                break result;
                            default:
                                break;
                        }
                        break;
                }
                // LiveData requires setValue to run on the main thread; observers receive TRUE
                // again on every OK result.
                updateSignal.setValue(Boolean.TRUE);
                break;
            }
        }
        int after = rollingStateB + 59;
        rollingStateA = after % 128;
        if (after % 2 != 0) {
        }
    }

    /**
     * Returns the same MutableLiveData on every call, typed as LiveData so observers cannot post
     * through this reference; the three observe methods below do the same for their fields.
     */
    public LiveData<Boolean> observerOnUpdateValue() {
        int next = rollingStateB + 93;
        rollingStateA = next % 128;
        MutableLiveData<Boolean> mutableLiveData;
        switch (next % 2 == 0 ? 'K' : 1) {
            case 1:
            default:
                mutableLiveData = updateSignal;
                return mutableLiveData;
        }

    }

    public LiveData<Integer> observeOnRecipientDefaultIcon() {
        int before = rollingStateA + 51;
        rollingStateB = before % 128;
        if (before % 2 == 0) {
        }
        MutableLiveData<Integer> mutableLiveData = recipientDefaultIcon;
        int after = rollingStateB + 27;
        rollingStateA = after % 128;
        switch (after % 2 != 0 ? '\n' : 'C') {
            default:
                return mutableLiveData;
        }

    }

    public LiveData<Uri> observeOnRecipientContactImageUri() {
        int before = rollingStateB + 1;
        rollingStateA = before % 128;
        if (before % 2 != 0) {
        }
        MutableLiveData<Uri> mutableLiveData = recipientContactImageUri;
        int after = rollingStateB + 83;
        rollingStateA = after % 128;
        if (after % 2 != 0) {
        }
        return mutableLiveData;
    }

    public LiveData<String> observeOnRecipientNameInitials() {
        int before = rollingStateB + 17;
        rollingStateA = before % 128;
        MutableLiveData<String> mutableLiveData;
        switch (before % 2 != 0 ? '\000' : 1) {
            case 0:
            default:
                mutableLiveData = recipientNameInitials;
                break;
            case 1:
                mutableLiveData = recipientNameInitials;
                break;
        }
        int after = rollingStateB + 71;
        rollingStateA = after % 128;
        switch (after % 2 != 0 ? 'H' : ',') {
            default:
                return mutableLiveData;
        }

    }

    /**
     * Calls the superclass hashCode, bypassing any override in this class or its subclasses.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
