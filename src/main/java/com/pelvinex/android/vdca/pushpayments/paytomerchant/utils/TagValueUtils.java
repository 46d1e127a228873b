/*
 * Static helpers for the push-payment flow with no shared state. One reads a value from a parsed
 * tag map using a String, QRCodeTag or QRCodeTag.SubTag key. One pads a merchant identifier with
 * zeros to 16 characters. One turns camel case into spaced, capitalised text.
 */
package com.pelvinex.android.vdca.pushpayments.paytomerchant.utils;

import com.pelvinex.mvisa.QRCodeTag;

import java.util.HashMap;

/**
 * Class used to contain all methods which are reused within the Push-Payments code.
 */
public class TagValueUtils {

  /**
   * Keys are tried in a fixed order: a String key is looked up directly, and a tag's code is tried
   * before its tagName, so a map holding both returns the code entry. A null or unmatched key
   * returns null. Any exception, such as one from a null map, is caught and also returns null.
   */
  public static Object getTagValue(HashMap<String, Object> hashMap, Object key) {
    try {
      if (key instanceof String && hashMap.containsKey((String) key)) {
        return hashMap.get((String) key);
      } else if (key instanceof QRCodeTag && hashMap.containsKey(((QRCodeTag) key).code)) {
        return hashMap.get(((QRCodeTag) key).code);
      } else if (key instanceof QRCodeTag && hashMap.containsKey(((QRCodeTag) key).tagName)) {
        return hashMap.get(((QRCodeTag) key).tagName);
      } else if (key instanceof QRCodeTag.SubTag
              && hashMap.containsKey(((QRCodeTag.SubTag) key).code)) {
        return hashMap.get(((QRCodeTag.SubTag) key).code);
      } else if (key instanceof QRCodeTag.SubTag
              && hashMap.containsKey(((QRCodeTag.SubTag) key).tagName)) {
        return hashMap.get(((QRCodeTag.SubTag) key).tagName);
      }
    } catch (Exception e) {
      return null;
    }
    return null;
  }

  public static String convertMerchantIdToPan(String merchantAccountInformationValue) {
    String reconstructedPan = null;

    if (merchantAccountInformationValue != null && merchantAccountInformationValue.length() > 6) {
      // Insert zeros after the first six digits so that the result has 16 digits.
      int numberOfZeros = 9 - (merchantAccountInformationValue.length() - 7);

      reconstructedPan = merchantAccountInformationValue.substring(0, 6) + zeroPad(numberOfZeros)
              + merchantAccountInformationValue.substring(6);

    }

    return reconstructedPan;
  }

  private static String zeroPad(int numberOfZeros) {
    StringBuilder stringBuilder = new StringBuilder();
    for (int index = 0; index < numberOfZeros; index++) {
      stringBuilder.append('0');
    }
    return stringBuilder.toString();
  }

  public static String convertCamelCaseToSentenceCase(String camelCaseSentence) {
    // Example: "merchantName" becomes "merchant Name" and "cityID" becomes "city ID". The trim
    // removes the space a leading capital would get. An empty or all-space string makes
    // substring(0, 1) throw, and null throws too.
    String formattedSentence = camelCaseSentence.replaceAll("([A-Z][a-z]+)", " $1") //before Capital-lower
            .replaceAll("([A-Z][A-Z]+)", " $1") //before runs of capitals
            .replaceAll("([^A-Za-z ]+)", " $1") // any other characters, separate with space
            .trim();
    return formattedSentence.substring(0, 1).toUpperCase() + formattedSentence.substring(1);
  }
}
