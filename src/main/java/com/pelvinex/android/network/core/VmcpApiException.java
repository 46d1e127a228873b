/*
 * Exception for a non-2xx HTTP response; it reads the error body and turns it into a displayable
 * error. Parsing picks an error model from the key found in the JSON and looks up a displayable
 * error by its code. It falls back to a generic "GSM_ERROR" entry when nothing matches or anything
 * throws. getLocalizedMessage and getErrorType both read that displayable error.
 */
package com.pelvinex.android.network.core;

import com.google.gson.Gson;
import com.pelvinex.android.network.core.error.ApiError;
import com.pelvinex.android.network.core.error.DDError;
import com.pelvinex.android.network.core.error.NoNetworkError;
import com.pelvinex.android.network.core.error.VmcpArmError;
import com.pelvinex.android.network.core.error.VmcpDpsError;
import com.pelvinex.android.network.core.error.VmcpError;
import com.pelvinex.android.vdca.digitalissuance.network.VMCPDisplayableError;
import com.pelvinex.android.vmcp.rest.errorhandler.RemoteErrorStore;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * <p>
 * Vmcp Api Exception
 * </p>
 */
public class VmcpApiException extends VmcpException {

	private static final String TAG = VmcpApiException.class.getSimpleName();
	private int code;
	private Response response;

	private ApiError apiError;
	/**
	 * This field is static, so it holds the message of the most recently parsed response. It is
	 * shared by every instance and reset on each parse.
	 */
	private static String apiErrorMessage;
	private VMCPDisplayableError vmcpError; /** Return this object for displaying error level and message. **/


	public VmcpApiException(Response response) {
		// The status code and response are recorded before the body is parsed, giving a message
		// such as "HTTP request failed, Status: 404".
		this(response, response.code());
		vmcpError = parseErrorResponse(response);

	}

	public VmcpApiException(Throwable e) {
		super(e);
		if(vmcpError == null) {
			// An exception built from a throwable has no response to parse, so it carries the
			// generic error; code stays 0 and response stays null.
			vmcpError = new VMCPDisplayableError(RemoteErrorStore.getGenericErrorString(), "GSM_ERROR");
		}
	}
	private VmcpApiException(Response response, int code) {
		super("HTTP request failed, Status: " + String.valueOf(code));

		this.code = code;
		this.response = response;
	}

	public VMCPDisplayableError getVmcpError() {
		return vmcpError;
	}

	public int getCode() {
		return code;
	}

	public Response getResponse() {
		return response;
	}

	@Override
	public String getLocalizedMessage() {
		return vmcpError.getErrorMessage();
	}

	public String getErrorType() {
		return vmcpError.getErrorType();
	}

	public ApiError getApiError() {
		return apiError;
	}

	private VMCPDisplayableError parseErrorResponse(Response response) {
		// Both fields are cleared first, so a failed parse leaves no message or model from an
		// earlier response.
		apiErrorMessage = null;
		apiError = null;
		VMCPDisplayableError vmcpError = null;
		try {
			Gson gson = new Gson();
			// errorBody().string() consumes the body, so the parse can run only once per response.
			// A null body or non-JSON text throws and lands in the catch.
			JSONObject jsonObject = new JSONObject(response.errorBody().string());
			// The error body format is detected by the key it contains
			if (jsonObject.has("responseStatus")) {
				// Keys are tested in this order, so a body holding both responseStatus and error
				// is read with the first model. Only this branch builds its text from the body's
				// own message; the others look it up by error code.
				apiError = gson.fromJson(jsonObject.toString(), VmcpArmError.class);
				vmcpError = new VMCPDisplayableError(apiError.getErrorMessage(), "DIALOG_ERROR");
			} else if (jsonObject.has("httpStatus")) {
				apiError = gson.fromJson(jsonObject.toString(), VmcpDpsError.class);
				vmcpError = RemoteErrorStore.getDisplayableError(apiError.getErrorCode());
			} else if (jsonObject.has("errorResponse")) {
				apiError = gson.fromJson(jsonObject.toString(), VmcpError.class);
				vmcpError = RemoteErrorStore.getDisplayableError(apiError.getErrorCode());
			} else if (jsonObject.has("error_description")) {
				apiError = gson.fromJson(jsonObject.toString(), DDError.class);
				vmcpError = RemoteErrorStore.getDisplayableError(apiError.getErrorCode());
			} else if (jsonObject.has("error")) {
				apiError = gson.fromJson(jsonObject.toString(), NoNetworkError.class);
				vmcpError = RemoteErrorStore.getDisplayableError(apiError.getErrorCode());
			}

			if(vmcpError == null) {
				vmcpError = new VMCPDisplayableError(RemoteErrorStore.getGenericErrorString(), "GSM_ERROR");
			}
			apiErrorMessage = apiError.getErrorMessage();
			apiError.getErrorCode();
			apiError.getErrorHttpStatus();
			apiError.getErrorMessage();
		}catch (Exception e){
			// Falls back to the generic error below
		}

		if(vmcpError == null) {
			vmcpError = new VMCPDisplayableError(RemoteErrorStore.getGenericErrorString(), "GSM_ERROR");
		}
		return vmcpError;
	}

	public static String getApiErrorMessage() {
		return apiErrorMessage;
	}

}
