package com.pelvinex.android.common.rest.model.error;

import java.util.List;

/**
 * The public list stays null until it is assigned.
 */
public class ErrorMessageResponse  {

	/**
	 * List of error messages received from the backend
	 * */
  public List<ErrorMessage> errorMessages;

}
