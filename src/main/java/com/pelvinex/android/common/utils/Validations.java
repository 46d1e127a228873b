/*
 * Holds static checks for user-entered text: numeric and amount ranges, e-mail, US phone numbers,
 * passwords, usernames, names, card numbers, card nicknames and four-digit passcodes. The boolean
 * checks return one verdict, while validatePassword, validateUsername and validateName collect one
 * localized message from the Context per broken rule. Password and nickname checks read the
 * user-owned data held by the VmcpAppData singleton, so that data must be loaded first. Password
 * and username checks also reject input containing a string built at runtime by decodeString,
 * which relies on decodeKey being set by the static initializer.
 */
package com.pelvinex.android.common.utils;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Patterns;

import com.pelvinex.android.common.R;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.utils.validations.Constraints;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public final class Validations {

    /**
     * Subtracted from every character in decodeString; it stays 0 until initDecodeKey runs, so it
     * must be set before any decodeString call.
     */
    private static int decodeKey;

    static {
        // Runs once at class load, so decodeKey is set before any public check can reach
        // decodeString.
        initDecodeKey();
    }

    /**
     * Private so the class is used only through its static methods.
     */
    private Validations() {
    }

    /**
     * The lookahead rejects two consecutive dots anywhere; the rest needs a local part, an @, a
     * domain and a final label of 2 to 4 letters.
     */
    private static final String EMAIL_VALIDATION_REGEX = "^(?!.*\\.{2})[A-Z0-9a-z._-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}$";
    /**
     * Used with matches(), so the whole string must be exactly ten digits.
     */
    private static final String PHONENUMBER_VALIDATION_REGEX = "[0-9]{10}";
    /**
     * The trailing * lets an empty string match, so callers check emptiness separately.
     */
    private static final String USERNAME_VALIDATION_REGEX = "^[a-zA-Z0-9,@._-]*$";
    private static final String ALPHANUMERIC_VALIDATION_REGEX = "^[a-zA-Z0-9]*$";
    private static final String ALPHA_VALIDATION_REGEX = "^[a-zA-Z]*$";
    private static final String NUMERIC_VALIDATION_REGEX = "^[0-9]*$";
    /**
     * True when at least one ASCII letter appears anywhere; NUMBER_REGEX does the same for a
     * digit.
     */
    private static final String LETTER_REGEX = ".*[a-zA-Z]+.*";
    private static final String NUMBER_REGEX = ".*[0-9]+.*";
    /**
     * A letter or digit followed by the same character twice more, e.g. "aaa" or "111".
     */
    private static final String CHARREPEATED_REGEX = ".*([a-z0-9])\\1{2,}.*";
    private static final String PASSWORD_STR = "password";
    /**
     * Window size for the sequence checks; their loop bounds use length - 2, which only fits a
     * value of 3.
     */
    private static final int SEQUENCE_CHAR_NUMBER_LENGTH = 3;
    private static final String TAG = Validations.class.getSimpleName();

    /**
     * Exact membership test, so the input must match the stored code's form exactly.
     */
    public static boolean isValidStateCode(String stateCode) {
        return Constants.getUsStateCodes().contains(stateCode);
    }

    /**
     * Inclusive range test on an int. Unparseable input leaves num at -1, which is then compared
     * against the range like any other value.
     */
    public static boolean isValidRange(String intStr, Constraints constraints) {
        int num = -1;
        try {
            num = Integer.parseInt(intStr);
            Log.d(TAG, "Passed value - " + String.valueOf(num));
        } catch (NumberFormatException e) {
            Log.e(TAG, "Not valid range for " + constraints.name);
        } catch (Exception e2) {
            Log.e(TAG, "Exception caught for - " + constraints.name);
        }
        return num >= constraints.minRange && num <= constraints.maxRange;
    }

    /**
     * The * means an empty string counts as numeric.
     */
    public static boolean isNumeric(String value) {
        return value.matches(NUMERIC_VALIDATION_REGEX);
    }

    /**
     * Same as isValidRange but parses a double, so "12.50" with minRange 1 and maxRange 100 gives
     * true; a failed parse leaves -1.
     */
    public static boolean isAmountInValidRange(String amount, Constraints constraints) {
        double value = -1.0;
        try {
            value = Double.parseDouble(amount);
            Log.d(TAG, "Passed value - " + String.valueOf(value));
        } catch (NumberFormatException e) {
            Log.e(TAG, "Not valid range for " + constraints.name);
        } catch (Exception e2) {
            Log.e(TAG, "Exception caught for - " + constraints.name);
        }
        return value >= constraints.minRange && value <= constraints.maxRange;
    }

    public static boolean isValidEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        if (!email.matches(EMAIL_VALIDATION_REGEX)) {
            return false;
        }
        if (email.contains("..")) {
            return false;
        }
        // After the regex passes there is exactly one @; this takes the domain part after it.
        int index = email.indexOf('@');
        String substring = email.substring(index + 1, email.length());
        if (isAlphaNumeric(substring.substring(0, 1))) {
            return isAlpha(substring.substring(substring.length() - 1));
        }
        return false;
    }

    public static boolean isValidPhoneNumber(String number) {
        // The sanitized result, not the raw input, goes through all later checks.
        String str = PhoneFormattingUtil.sanitizeUsaPhoneNumber(number);
        // A leading 0 is rejected before the ten-digit check.
        if (str.startsWith("0")) {
            return false;
        }
        if (!str.matches(PHONENUMBER_VALIDATION_REGEX)) {
            return false;
        }
        // Both platform checks must agree as well, on top of the ten-digit pattern.
        if (!PhoneNumberUtils.isGlobalPhoneNumber(str)) {
            return false;
        }
        return Patterns.PHONE.matcher(str).matches();
    }

    public static boolean isAlphaNumeric(String value) {
        return value.matches(ALPHANUMERIC_VALIDATION_REGEX);
    }

    public static boolean isAlpha(String value) {
        return value.matches(ALPHA_VALIDATION_REGEX);
    }

    /**
     * Returns an empty list when every rule passes. An empty password or one containing the
     * decoded string gets a single message; otherwise every later rule is checked on its own, so
     * several messages can return together.
     */
    public static List<String> validatePassword(Context context, String password) {
        List<String> errors = new ArrayList<>();

        if (TextUtils.isEmpty(password)) {
            errors.add(context.getString(R.string.enroll_error_password_required));
        } else if (password.contains(decodeString(102, false, 1, 1, new char[]{'\0'}).intern())) {
            errors.add(context.getString(R.string.enroll_error_password_contains_portion_of_space));
        } else {
            if (!Utility.isPasswordMinLengthOk(password)) {
                errors.add(context.getString(R.string.enroll_error_password_insufficient));
            }
            if (password.matches(LETTER_REGEX)) {
                Log.d(TAG, "contains letter");
            } else {
                errors.add(context.getString(R.string.enroll_error_password_letter_required));
            }
            if (hasLetterSequence(password)) {
                errors.add(context.getString(R.string.enroll_error_password_sequence_letters));
            }
            if (hasDigitSequence(password)) {
                errors.add(context.getString(R.string.enroll_error_password_sequence_numbers));
            }
            if (password.equalsIgnoreCase(PASSWORD_STR)) {
                errors.add(context.getString(R.string.enroll_error_password_same_as_password));
            }
            // String.equalsIgnoreCase returns false for null, so a missing user name adds no
            // error.
            if (password.equalsIgnoreCase(VmcpAppData.getInstance().getUserOwnedData().getUserName())) {
                errors.add(context.getString(R.string.forgot_password_same_as_username));
            }
            if (password.matches(NUMBER_REGEX)) {
                Log.d(TAG, "contains number");
            } else {
                errors.add(context.getString(R.string.enroll_error_password_numeral_required));
            }
            // Flag 2 is Pattern.CASE_INSENSITIVE, so "aAa" counts as a repetition too.
            if (Pattern.compile(CHARREPEATED_REGEX, 2).matcher(password).find()) {
                errors.add(context.getString(R.string.enroll_error_letter_repetition));
            }
        }
        return errors;
    }

    /**
     * Checks the password against all the password rules.
     *
     * @param password the password to check
     * @return boolean - true if the password meets every rule, otherwise false
     */
    public static boolean isValidPassword(String password) {
        // Checks the same rules as validatePassword but stops at the first failure and returns no
        // messages.
        if (TextUtils.isEmpty(password)
                || password.contains(decodeString(102, false, 1, 1, new char[]{'\0'}).intern())
                || !Utility.isPasswordMinLengthOk(password)) {
            return false;
        }
        if (!password.matches(LETTER_REGEX)) {
            return false;
        }
        Log.d(TAG, "contains letter");
        if (hasLetterSequence(password)) {
            return false;
        }
        if (hasDigitSequence(password)) {
            return false;
        }
        if (password.equalsIgnoreCase(VmcpAppData.getInstance().getUserOwnedData().getUserName())) {
            return false;
        }
        if (password.equalsIgnoreCase(PASSWORD_STR)) {
            return false;
        }
        if (!password.matches(NUMBER_REGEX)) {
            return false;
        }
        Log.d(TAG, "contains number");
        return !Pattern.compile(CHARREPEATED_REGEX, 2).matcher(password).find();
    }

    /**
     * Checks whether the password contains three consecutive alphabet letters, ignoring case.
     *
     * @param password the password to check
     * @return boolean - true if such a sequence is found
     */
    private static boolean hasLetterSequence(String password) {
        String letters = "abcdefghijklmnopqrstuvwxyz";

        boolean result = false;
        // Slides a three-character window; a password shorter than 3 never enters the loop. Only
        // ascending runs match: "xAbCd" lowercases "AbC" to "abc" and matches, but "cba" does not.
        for (int i = 0; i < password.length() - 2; i++) {
            if (letters.contains(password.substring(i, i + SEQUENCE_CHAR_NUMBER_LENGTH).toLowerCase())) {
                result = true;
            }
        }
        return result;
    }

    private static boolean hasDigitSequence(String password) {
        boolean result = false;
        String digits = "0123456789";
        // Ascending digit runs only, with no wraparound: "789" matches, "890" and "321" do not.
        for (int i = 0; i < password.length() - 2; i++) {
            if (digits.contains(password.substring(i, i + SEQUENCE_CHAR_NUMBER_LENGTH))) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Validates the username and collects an error message for every rule it breaks.
     *
     * @param username the username to check
     * @param password the password, which must not equal the username
     * @return the list of error messages, empty if the username is valid
     */
    public static List<String> validateUsername(Context context, String username, String password) {
        List<String> errors = new ArrayList<>();

        // An empty username yields only the required message; otherwise each rule below adds its
        // own message independently.
        if (!TextUtils.isEmpty(username)) {
            if (!Utility.isUsernameMinLengthOk(username)) {
                errors.add(context.getString(R.string.enroll_error_username_short));
            }
            if (!username.matches(USERNAME_VALIDATION_REGEX)) {
                errors.add(context.getString(R.string.enroll_error_username_invalid));
            }
            if (username.matches(LETTER_REGEX)) {
                Log.d(TAG, "contains letter");
            } else {
                errors.add(context.getString(R.string.enroll_error_username_letter_missing));
            }
            // A null password compares false, so no message is added.
            if (username.equalsIgnoreCase(password)) {
                errors.add(context.getString(R.string.enroll_error_username_same_as_password));
            }
        } else {
            errors.add(context.getString(R.string.enroll_error_username));
        }
        return errors;
    }

    /**
     * name must not be null; the only rule is that it contains at least one letter.
     */
    public static List<String> validateName(Context context, String name) {
        List<String> errors = new ArrayList<>();

        if (name.matches(LETTER_REGEX)) {
            Log.d(TAG, "contains letter");
        } else {
            errors.add(context.getString(R.string.enroll_error_name_letter_missing));
        }
        return errors;
    }

    /**
     * Luhn checksum over the card number.
     */
    public static boolean isValidCardCheckSum(String cardNumber) {
        // Walks from the rightmost digit, doubling every second one.
        int sum = 0;
        boolean alternate = false;
        for (int i = cardNumber.length() - 1; i >= 0; i--) {
            int digit = Character.digit(cardNumber.charAt(i), 10);
            if (alternate) {
                digit *= 2;
                if (digit > 9) {
                    // Equivalent to subtracting 9: 7 doubled is 14, giving 4 + 1 = 5.
                    digit = digit % 10 + 1;
                }
            }
            sum += digit;
            alternate = !alternate;
        }
        // "18": 8 is kept, 1 doubles to 2, sum 10, so valid. An empty string sums to 0 and also
        // passes.
        return sum % 10 == 0;
    }

    public static boolean isNicknameUnique(String nickname) {
        // Passing null for pan means no card is skipped.
        return isNicknameUnique(nickname, null);
    }

    public static boolean isNicknameUnique(String nickname, String pan) {
        if (TextUtils.isEmpty(nickname)) {
            return true;
        }
        boolean isNicknameUnique = true;
        // Reads the cards from the shared user data on each call.
        Iterator<PaymentInstrument> iterator = VmcpAppData.getInstance().getUserOwnedData().getCards().iterator();
        while (iterator.hasNext()) {
            PaymentInstrument paymentInstrument = iterator.next();
            // the card identified by pan is skipped
            if (!TextUtils.isEmpty(pan) && TextUtils.equals(pan, paymentInstrument.getPanGuid())) {
                continue;
            }
            boolean matched = false;
            // Case-sensitive exact match against either the card nickname or the account nickname;
            // empty stored names are ignored.
            if (!TextUtils.isEmpty(paymentInstrument.cardNickname) && TextUtils.equals(nickname, paymentInstrument.cardNickname)) {
                Log.v(TAG, "Card NickName Match Found");
                matched = true;
            } else if (!TextUtils.isEmpty(paymentInstrument.accountNickname) && TextUtils.equals(nickname, paymentInstrument.accountNickname)) {
                Log.v(TAG, "Card NickName Matched with existing Account Name");
                matched = true;
            }
            if (matched) {
                isNicknameUnique = false;
                // One match is enough to decide, so the scan stops here.
                break;
            }
        }
        Log.v(TAG, "Is Card Nickname Unique ::" + isNicknameUnique);
        return isNicknameUnique;
    }

    /**
     * True only for a valid four-digit passcode whose characters are all equal, e.g. "7777".
     */
    public static boolean isPasscodeRepeatedDigits(String passcode) {
        if (!checkIfValidFourDigitPasscode(passcode)) {
            return false;
        }
        for (int index = 1; index < passcode.length(); index++) {
            if (passcode.charAt(index) - passcode.charAt(index - 1) != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when each character is exactly one above the previous, e.g. "1234" or "6789";
     * "4321" and "8901" fail.
     */
    public static boolean isPasscodeSequential(String passcode) {
        if (!checkIfValidFourDigitPasscode(passcode)) {
            return false;
        }
        for (int i = 1; i < passcode.length(); i++) {
            if (passcode.charAt(i) - passcode.charAt(i - 1) != 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Needs a length of exactly 4 and a successful Integer.parseInt.
     */
    public static boolean checkIfValidFourDigitPasscode(String passcode) {
        if (TextUtils.isEmpty(passcode) || passcode.length() != 4) {
            return false;
        }
        try {
            Integer.parseInt(passcode);
        } catch (NumberFormatException nfe) {
            Log.e(TAG, "Not a valid 4 digit number \n" + Log.getStackTraceString(nfe));
            return false;
        }
        return true;
    }

    /**
     * Despite the name, compares the whole string length, inclusive at both bounds.
     */
    public static boolean isNumberOfDigitsBetweenMinAndMax(String name, Constraints constraints) {
        return name.length() >= constraints.minDigits && name.length() <= constraints.maxDigits;
    }

    /**
     * True when the value contains at least one ASCII letter.
     */
    public static boolean isValidName(String firstName) {
        if (firstName.matches(LETTER_REGEX)) {
            Log.d(TAG, "contains letter");
            return true;
        }
        return false;
    }

    /**
     * Checks the username rules; a valid e-mail address is accepted as well.
     *
     * @param username the username to check
     * @return boolean - true if the username meets the rules or is a valid e-mail address
     */
    public static boolean isValidUsername(String username) {
        // valid is set only by the rule checks here; a failing username still passes if it is a
        // valid e-mail address.
        boolean valid = false;
        if (!TextUtils.isEmpty(username)
                && !username.contains(decodeString(102, false, 1, 1, new char[]{'\0'}).intern())) {
            int length = username.length();
            // Uses fixed bounds of 7 to 100 characters, separate from
            // Utility.isUsernameMinLengthOk used by validateUsername.
            if (length >= 7 && length <= 100
                    && username.matches(USERNAME_VALIDATION_REGEX)
                    && username.matches(LETTER_REGEX)) {
                Log.d(TAG, "contains letter");
                valid = true;
            }
        }
        return valid || isValidEmail(username);
    }

    /**
     * Needs input.length >= length and 0 <= shift <= length. Each char is shifted by sum minus
     * decodeKey with 16-bit char wraparound, the result is rotated left by shift, then optionally
     * reversed.
     */
    private static String decodeString(int sum, boolean reverse, int shift, int length, char[] input) {
        char[] decoded = new char[length];
        for (int i = 0; i < length; i++) {
            decoded[i] = (char) (input[i] + sum);
            decoded[i] = (char) (decoded[i] - decodeKey);
        }
        if (shift > 0) {
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            // Rotates left: with length 4 and shift 1, "wxyz" becomes "xyzw".
            System.arraycopy(copy, 0, decoded, length - shift, shift);
            System.arraycopy(copy, shift, decoded, 0, length - shift);
        }
        char[] output;
        // Reversal runs after the rotation, so the two steps give different results in the other
        // order.
        if (reverse) {
            output = new char[length];
            for (int i = 0; i < length; i++) {
                output[i] = decoded[length - i - 1];
            }
        } else {
            output = decoded;
        }
        return new String(output);
    }

    /**
     * Sets the value that decodeString subtracts from every character.
     */
    static void initDecodeKey() {
        // Calling this again just restores the same value.
        decodeKey = 70;
    }

}
