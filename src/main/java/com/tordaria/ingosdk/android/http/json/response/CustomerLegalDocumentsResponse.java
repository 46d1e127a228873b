/*
 * Status response listing legal documents, where each LegalDocument holds a name, a URL and a flag
 * marking whether that document is required.
 */
package com.tordaria.ingosdk.android.http.json.response;

import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

import java.io.Serializable;
import java.util.List;

public class CustomerLegalDocumentsResponse extends MobileStatusResponse {

	public List<LegalDocument> legalDocuments;

	public class LegalDocument implements Serializable {

		public String documentName;
		public String documentUrl;
		public boolean required;
	}
}
