/*
 * Holds error message text for each locale and a fixed table of display types for each error code,
 * both in static maps shared by every instance and by the static lookups. setupErrorData parses a
 * JSON message list into a map from code to message and files it under a locale. getErrorString
 * looks up a code for the app's default locale, first by exact key and then by searching for any
 * known code inside the input, and fills in the single supported placeholder. getDisplayableError
 * combines that text with the code's type to choose a dialog or message style.
 */
package com.pelvinex.android.vmcp.rest.errorhandler;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.pelvinex.android.common.R;
import com.pelvinex.android.common.rest.model.error.ErrorMessage;
import com.pelvinex.android.common.rest.model.error.ErrorMessageResponse;
import com.pelvinex.android.common.utils.LocaleUtils;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vdca.digitalissuance.network.VMCPDisplayableError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoteErrorStore {

  private static final String TAG = RemoteErrorStore.class.getSimpleName();
  private static final long MILLISECS_IN_24HOURS = 86400000L;
  private final Context context;
  private Gson gson;

  private static String customerSupportPhoneNumber;

  /**
   * Filled only by fillErrorMaps. Codes missing from it get FATAL_MESSAGE from getErrorType but
   * DEFAULT from getDisplayableError.
   */
  private static final Map<String, ErrorType> errorTypeMap = new HashMap<>();

  /**
   * Maps a locale string to a map from error code to message. Each setupErrorData call replaces
   * the whole inner map for its locale.
   */
  private static final Map<String, Map<String, ErrorMessage>> reasonCodeMap = new HashMap<>();

  public RemoteErrorStore(Context context) {
    this.context = context;
    gson = new Gson();

    // processTokens is static but reads this field, so placeholder filling depends on at least one
    // store having been constructed.
    customerSupportPhoneNumber = context.getString(R.string.customer_support);
    fillErrorMaps();
  }

  /**
   * Sets up the reasonCode to ErrorMessage Map from downloaded error messages
   *
   * @param localeString The locale string of the current locale, it is saved here as the key to the
   * Map of reason codes to their messages
   * @param errorMessages The JSON ErrorMessages for the current locale
   */
  public void setupErrorData(String localeString, JsonElement errorMessages) {
    // Expects an object whose errorMessages field holds the list, matching ErrorMessageResponse.
    ErrorMessageResponse response = gson.fromJson(errorMessages, ErrorMessageResponse.class);
    Map<String, ErrorMessage> reasonCodes = new HashMap<>();

    for (ErrorMessage eachError : response.errorMessages) {
      // When several entries share an error code, the later one wins because put replaces the
      // earlier mapping.
      reasonCodes.put(eachError.getErrorCode(), eachError);
    }

    // Replaces rather than merges, so codes missing from the new list disappear for this locale.
    reasonCodeMap.put(localeString, reasonCodes);
  }

  /**
   * Sets up the reasonCode to ErrorMessage Map from the contents of a local error file
   *
   * @param localeString The locale string of the current locale, it is saved here as the key to the
   * Map of reason codes to their messages
   * @param errorMessages A String representation of the ErrorMessages JSON element
   */
  public void setupErrorData(String localeString, String errorMessages) {
    // Same steps as the JsonElement overload, but parses text, such as the contents of the cache
    // file.
    ErrorMessageResponse response = gson.fromJson(errorMessages, ErrorMessageResponse.class);
    Map<String, ErrorMessage> reasonCodes = new HashMap<>();

    for (ErrorMessage eachError : response.errorMessages) {
      reasonCodes.put(eachError.getErrorCode(), eachError);
    }

    reasonCodeMap.put(localeString, reasonCodes);
  }

  public static String getErrorString(String errorInput) {

    if (TextUtils.isEmpty(errorInput)) {
      Log.d(TAG, "errorInput is empty, using default string");
      return getGenericErrorString();
    } else {
      // First try the errorInput string as a key to the Map of error reason codes
      String localeString = LocaleUtils.getAppDefaultLocale().toString();

      // The exact match on the whole input comes first; for example, input DPS_1002 finds that key
      // directly.
      if (reasonCodeMap.containsKey(localeString)) {
        Map<String, ErrorMessage> reasonCodes = reasonCodeMap.get(localeString);

        if (reasonCodes.containsKey(errorInput)) {
          ErrorMessage error = reasonCodes.get(errorInput);

          return processTokens(error);
        }
      }
      // In case the code isn't found in the Map, try to parse it out of errorInput
      ErrorMessage errorMessageTokenized = getErrorStringFromDescription(localeString,
          errorInput);
      String errorMessageUntokenized = null;

      if (errorMessageTokenized != null) {
        // Process the token
        errorMessageUntokenized = processTokens(errorMessageTokenized);
      }

      if (errorMessageTokenized != null) {
        // We found a parsable message
        return errorMessageUntokenized;
      } else {
        // Doesn't have a reason code/can't parse reason code
        Log.d(TAG, "Using generic error string couldn't find message for - " + errorInput);
        // A miss returns null, not the generic text. RemoteErrorHandler.getErrorString and
        // getDisplayableError both turn that null into the generic text.
        return null;
      }
    }

  }

  /**
   * Fills at most one placeholder. No tokens leaves the text unchanged; more than one token, or an
   * unknown token, returns the generic text instead.
   */
  public static String processTokens(ErrorMessage errorMessage) {
    String errorMessageString = errorMessage.getErrorMessage();
    List<String> tokens = errorMessage.getTokens();
    if (tokens != null) {
      if (!tokens.isEmpty()) {
        // Fill in a token if needed
        // Only a single token is supported
        if (tokens.size() > 1) {
          errorMessageString = getGenericErrorString();
        } else {
          String token = tokens.get(0);
          if (TextUtils.equals(token, "customer_support")) {
            // Example: Call ${customer_support} with token customer_support becomes Call followed
            // by the customer_support resource string.
            errorMessageString = errorMessageString
                .replace("${customer_support}", customerSupportPhoneNumber);
          } else if (TextUtils.equals(token, "IssuerPhoneNumber")) {
            // IssuerPhoneNumber is filled with the same customer support number.
            errorMessageString = errorMessageString
                .replace("${IssuerPhoneNumber}", customerSupportPhoneNumber);
          } else if (TextUtils.equals(token, "number")) {
            // The placeholder becomes %d so a caller can insert a number with String.format; this
            // method leaves it unfilled.
            errorMessageString = errorMessageString.replace("${number}", "%d");
          } else {
            // Unknown token
            errorMessageString = getGenericErrorString();
          }
        }
      }
    }
    return errorMessageString;
  }

  /**
   * Fallback for input that embeds a code in longer text: returns the first known code found as a
   * substring, so Request failed: DPS_3109 matches DPS_3109. HashMap iteration order is
   * unspecified, so when several codes occur in the input, which one wins is not fixed. Returns
   * null when the locale has no map. getErrorString calls it only with non-empty input.
   */
  public static ErrorMessage getErrorStringFromDescription(String localeString,
      String errorInput) {
    Map<String, ErrorMessage> reasonCodes = reasonCodeMap.get(localeString);

    if (reasonCodes != null) {
      for (String key : reasonCodes.keySet()) {
        if (errorInput.contains(key)) {
          return reasonCodes.get(key);
        }
      }
    }

    return null;
  }

  /**
   * Uses the en_US map by exact code only and returns the raw message without filling
   * placeholders. On a miss it falls back to a fixed English sentence, not the localized generic
   * text.
   */
  public String getErrorStringEnglish(String errorInput) {

    final String localeString = "en_US";

    if (reasonCodeMap.containsKey(localeString)) {
      Map<String, ErrorMessage> reasonCodes = reasonCodeMap.get(localeString);

      if (reasonCodes.containsKey(errorInput)) {
        ErrorMessage error = reasonCodes.get(errorInput);

        return error.getErrorMessage();
      }
    }
    return "Sorry, we are unable to process your request at this time. Please try again later.";
  }

  /**
   * Codes not in the table default to FATAL_MESSAGE here.
   */
  public ErrorType getErrorType(String errorCode) {

    ErrorType result;

    if (errorTypeMap.containsKey(errorCode)) {
      result = errorTypeMap.get(errorCode);
    } else {
      result = ErrorType.FATAL_MESSAGE;
    }

    return result;
  }

  public static String getGenericErrorString() {
    // Localized technical_error_message text, looked up again on each call.
    return LocaleUtils.getLocalizedString(R.string.technical_error_message);
  }

  /**
   * The table is static, so a repeat call only puts identical values again. Lookups use
   * containsKey, so a code must match its key exactly, case included.
   */
  public void fillErrorMaps() {
    errorTypeMap.put("DPS_1002", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("DPS_1006", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("DPS_3109", ErrorType.FATAL_MODAL);
    errorTypeMap.put("DPS_26081", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("DPS_28010", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("DPS_28025", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("DPS_28026", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("DPS_28027", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("DPS_28028", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("DPS_28029", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("DPS_28042", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("DPS_28045", ErrorType.FATAL_MODAL);
    errorTypeMap.put("DPS_28046", ErrorType.FATAL_MODAL);
    errorTypeMap.put("DPS_28047", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("DPS_28049", ErrorType.FATAL_MODAL);
    errorTypeMap.put("DPS_28051", ErrorType.FATAL_MODAL);
    errorTypeMap.put("DPS_28052", ErrorType.FATAL_MODAL);
    errorTypeMap.put("DPS_33595", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("DPS_32388", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("DPS_29007", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("DPS_30564", ErrorType.FATAL_MODAL);
    errorTypeMap.put("DPS_30566", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("DPS_30569", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("DPS_31131", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("DPS_46001", ErrorType.FATAL_MODAL_TERMINATE);
    errorTypeMap.put("DPS_46002", ErrorType.FATAL_MODAL_TERMINATE);
    errorTypeMap.put("DPS_48002", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("DPS_48003", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("DPS_48004", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("DPS_48005", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("DPS_48006", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("DPS_49002", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("DPS_49005", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("DPS_50001", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("DPS_50002", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("9602", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("9612", ErrorType.FATAL_MODAL_SIGNOUT);
    errorTypeMap.put("9614", ErrorType.FATAL_MODAL_SIGNOUT);
    errorTypeMap.put("9616", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("9618", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("ICM_001", ErrorType.FATAL_MODAL);
    errorTypeMap.put("ICM_1002", ErrorType.FATAL_MODAL);
    errorTypeMap.put("ICM_1003", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("ICM_1004", ErrorType.FATAL_MODAL_SIGNOUT);
    errorTypeMap.put("ICM_1006", ErrorType.FATAL_MESSAGE_SIGN_IN);
    errorTypeMap.put("ICM_1012", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("ICM_1014", ErrorType.FATAL_MODAL_SIGNOUT);
    errorTypeMap.put("ICM_1025", ErrorType.FATAL_MESSAGE_SIGN_IN);
    errorTypeMap.put("ICM_3001", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("OTP_VALIDATION_FAILED", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("OTP_VERIFICATION_FAILED_1", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("OTP_VERIFICATION_FAILED_2", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("OTP_VERIFICATION_FAILED_3", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("OTP_EXPIRED", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("PROFILE_1002", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("PROFILE_1003", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("PROFILE_1006", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("PROFILE_1014", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("PROFILE_1015", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("PROFILE_2001", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("PROFILE_2006", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("PROFILE_3001", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("PROFILE_3004", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("PROFILE_3005", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("PROFILE_3006", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("VM001", ErrorType.FATAL_MODAL);
    errorTypeMap.put("VMCP_001", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("VMCP_1007", ErrorType.FATAL_MODAL_SIGNOUT);
    errorTypeMap.put("invalidPasswordSequentialChar", ErrorType.FATAL_MESSAGE);
    errorTypeMap.put("invalidPasswordRepetitiveChar", ErrorType.FATAL_MESSAGE);
  }

  /**
   * The text comes from getErrorString, which tries both exact and substring matches. The type
   * lookup below uses only the exact code, so a code found inside longer text gets DEFAULT.
   */
  public static VMCPDisplayableError getDisplayableError(String errorCode) {

    String errorMessage = getErrorString(errorCode);

    VMCPDisplayableError result;

    // A null or empty message means no text was found; that case gets the generic text as a
    // dialog.
    if (!TextUtils.isEmpty(errorMessage)) {
      ErrorType errorType;

      if (errorTypeMap.containsKey(errorCode)) {
        errorType = errorTypeMap.get(errorCode);
      } else {
        // Only error codes defined in the map use non-default values
        errorType = ErrorType.DEFAULT;
      }

      // Only FATAL_MODAL, FATAL_MESSAGE and DEFAULT map to a style. FATAL_MODAL_TERMINATE,
      // FATAL_MODAL_SIGNOUT, FATAL_MESSAGE_SIGN_IN and any other type fall to default, so the
      // result is null.
      switch (errorType) {
        case FATAL_MODAL: {
          result = new VMCPDisplayableError(errorMessage, "DIALOG_ERROR");
          break;
        }
        case FATAL_MESSAGE:
        case DEFAULT: {
          result = new VMCPDisplayableError(errorMessage, "GSM_ERROR");
          break;
        }
        default: {
          result = null;
          break;
        }

      }
    } else {
      result = new VMCPDisplayableError(getGenericErrorString(), "DIALOG_ERROR");
    }
    return result;
  }
}
