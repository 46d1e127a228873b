/*
 * Declares no fields or methods, so an instance carries no data from the response.
 */
package com.pelvinex.android.common.rest.model.cbp.provision;

public class ConfirmProvisionResponse {

}
