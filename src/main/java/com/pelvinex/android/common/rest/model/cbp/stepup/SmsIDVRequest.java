/*
 * Step-up request that writes and reads itself with Gson's streaming JsonWriter and JsonReader
 * instead of annotations, using the JsonIntWriter and JsonIntReader bindings to turn integer ids
 * into member keys. writeFields emits one JSON object holding only the non-null fields. readFields
 * walks an object, matching each key id to a field and skipping the rest. The tncId field backs
 * the getTermsAndConditionsID and setTermsAndConditionsID accessors.
 */
package com.pelvinex.android.common.rest.model.cbp.stepup;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.cbp.external.common.JsonConverter;

import java.io.IOException;

import app.bindings.JsonIntReader;
import app.bindings.JsonIntWriter;

public class SmsIDVRequest extends JsonConverter {
	private String date;
	private String stepUpRequestID;
	private String stepUpMethod;
	private String tncId;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getStepUpRequestID() {
		return stepUpRequestID;
	}

	public void setStepUpRequestID(String stepUpRequestID) {
		this.stepUpRequestID = stepUpRequestID;
	}

	public String getTermsAndConditionsID() {
		return tncId;
	}

	public void setTermsAndConditionsID(String id) {
		tncId = id;
	}

	public String getStepUpMethod() {
		return stepUpMethod;
	}

	public void setStepUpMethod(String stepUpMethod) {
		this.stepUpMethod = stepUpMethod;
	}

	public final void writeFields(JsonWriter writer, JsonIntWriter binding)
			throws IOException {
		writer.beginObject();
		// Null fields are left out entirely rather than written as JSON null.
		if (date != null) {
			binding.writeKey(writer, 189);
			writer.value(date);
		}
		if (stepUpRequestID != null) {
			binding.writeKey(writer, 79);
			writer.value(stepUpRequestID);
		}
		if (tncId != null) {
			binding.writeKey(writer, 69);
			writer.value(tncId);
		}
		if (stepUpMethod != null) {
			binding.writeKey(writer, 16);
			writer.value(stepUpMethod);
		}
		writer.endObject();
	}

	public final void readFields(JsonReader reader, JsonIntReader binding)
			throws IOException {

		reader.beginObject();
		while (reader.hasNext()) {
			// the key is consumed first, so the peek below sees the value
			int key = binding.readValue(reader);
			// Taken once per member, before the switch, so each case knows whether the value is a
			// JSON null.
			boolean valueSet = reader.peek() != JsonToken.NULL;
			switch (key) {
			case 3:
				if (valueSet) {
					// Booleans are accepted and stored as text, so true becomes "true"; strings
					// and numbers go through nextString.
					String value = reader.peek() != JsonToken.BOOLEAN ? reader
							.nextString() : Boolean.toString(reader
							.nextBoolean());
					tncId = value;
				} else {
					tncId = null;
					// A null value must still be consumed, or the next hasNext and key read would
					// start at the null token.
					reader.nextNull();
				}
				break;
			case 78:
				if (valueSet) {
					String value = reader.peek() != JsonToken.BOOLEAN ? reader
							.nextString() : Boolean.toString(reader
							.nextBoolean());
					date = value;
				} else {
					date = null;
					reader.nextNull();
				}
				break;
			case 216:
				if (valueSet) {
					String value = reader.peek() != JsonToken.BOOLEAN ? reader
							.nextString() : Boolean.toString(reader
							.nextBoolean());
					stepUpRequestID = value;
				} else {
					stepUpRequestID = null;
					reader.nextNull();
				}
				break;
			case 136:
				if (valueSet) {
					String value = reader.peek() != JsonToken.BOOLEAN ? reader
							.nextString() : Boolean.toString(reader
							.nextBoolean());
					stepUpMethod = value;
				} else {
					stepUpMethod = null;
					reader.nextNull();
				}
				break;
			default:
				// Any id without a case has its value skipped, so parsing carries on with the next
				// member.
				reader.skipValue();
				break;
			}
		}
		reader.endObject();
	}
}
