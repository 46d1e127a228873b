package com.pelvinex.android.vdca.editcardoptions.repository;

/**
 * Result of a call returning data of type T, or an optional message.
 */
public interface ResponseApiCallback<T> {
  /**
   * indicates success
   * @param data actual data object
   */
  void onSuccess(T data);

  /**
   * indicates failure
   * @param errorResponse error message, may be null
   */
  void onError(String errorResponse);
}
