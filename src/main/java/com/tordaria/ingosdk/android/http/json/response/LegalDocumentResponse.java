/*
 * Serializable status response holding one legal document's version, title and body, all as plain
 * strings.
 */
package com.tordaria.ingosdk.android.http.json.response;

import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

import java.io.Serializable;

public class LegalDocumentResponse extends MobileStatusResponse implements Serializable {

	public String documentVersion;
	public String documentTitle;
	public String documentBody;
}
