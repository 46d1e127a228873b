package com.pelvinex.android.vdca.editcardoptions.repository;

/**
 * Result of a call that returns no data; failure carries an optional message.
 */
public interface NoResponseApiCallback {
  /**
   * indicates success
   */
  void onSuccess();

  /**
   * indicates failure
   * @param errorResponse error message, may be null
   */
  void onFailure(String errorResponse);
}
