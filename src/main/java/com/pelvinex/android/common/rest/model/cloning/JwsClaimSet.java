/*
 * Carries a set of eleven string claims and converts them to and from a JSON object whose member
 * names are numeric ids produced by the given int writer and int reader. The full constructor or
 * readJson fills the fields, and the getters only return them. Nothing here parses or checks the
 * values, so times and hashes stay plain strings. writeJson writes the fields in a fixed order and
 * skips null ones, while readJson accepts members in any order.
 */
package com.pelvinex.android.common.rest.model.cloning;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

import app.bindings.JsonIntReader;
import app.bindings.JsonIntWriter;

/**
 * JWS Claim Set.
 * 
 */
public class JwsClaimSet implements Serializable {
	private String iss;
	private String sub;
	private String aud;
	private String iat;
	private String exp;
	private String nbf;
	private String jti;
	private String bodyHash;
	private String uri;
	private String verb;
	private String authHash;

	/**
	 * Constructor.
	 * 
	 * @param jwsINType                         Issuer.
	 * @param subjectOrDestDataObject           Subject.
	 * @param audienceOrRecipientName           Audience.
	 * @param iat                               Issued at.
	 * @param expirationTime                    Expiration time.
	 * @param jwtNotUsedBeforeTime              Not before time.
	 * @param jwtId                             JWT Id.
	 * @param thumbprintOfPayloadBeingConveyed  Body hash.
	 * @param jwtSpecificNameForTargetSystemUri URI.
	 * @param jwtSpecificNameForTargetHttpVerb  Verb.
	 * @param authHash                          Auth hash.
	 */
	public JwsClaimSet(String jwsINType, String subjectOrDestDataObject,
			String audienceOrRecipientName, String iat, String expirationTime,
			String jwtNotUsedBeforeTime, String jwtId,
			String thumbprintOfPayloadBeingConveyed,
			String jwtSpecificNameForTargetSystemUri,
			String jwtSpecificNameForTargetHttpVerb, String authHash) {

		// Arguments are stored as given, with no null or format check; null ones are later omitted
		// by writeJson.
		this.iss = jwsINType;
		this.sub = subjectOrDestDataObject;
		this.aud = audienceOrRecipientName;
		this.iat = iat;
		this.exp = expirationTime;
		this.nbf = jwtNotUsedBeforeTime;
		this.jti = jwtId;
		this.bodyHash = thumbprintOfPayloadBeingConveyed;
		this.uri = jwtSpecificNameForTargetSystemUri;
		this.verb = jwtSpecificNameForTargetHttpVerb;
		this.authHash = authHash;
	}

	/**
	 * Leaves every field null, so writeJson on a fresh instance emits just an empty object until
	 * readJson fills it.
	 */
	public JwsClaimSet() {
	}

	/**
	 * @return Issuer of the JWS.
	 */
	public String getIss() {
		return this.iss;
	}

	/**
	 * @return Subject of the JWS.
	 */
	public String getSub() {
		return this.sub;
	}

	/**
	 * @return Audience of the JWS.
	 */
	public String getAud() {
		return this.aud;
	}

	/**
	 * @return Issued at.
	 */
	public String getIat() {
		// Returns the issued-at value as the raw string that was stored or read, with no time
		// conversion.
		return this.iat;
	}

	/**
	 * @return Expiration time.
	 */
	public String getExp() {
		return this.exp;
	}

	/**
	 * @return Not before time.
	 */
	public String getNbf() {
		return this.nbf;
	}

	/**
	 * @return JWT Id.
	 */
	public String getJti() {
		return this.jti;
	}

	/**
	 * @return Body Hash.
	 */
	public String getBodyHash() {
		return this.bodyHash;
	}

	/**
	 * @return URI.
	 */
	public String getUri() {
		return this.uri;
	}

	/**
	 * @return Verb.
	 */
	public String getVerb() {
		return this.verb;
	}

	/**
	 * @return Auth Hash.
	 */
	public String getAuthHash() {
		return this.authHash;
	}

	/** Writes the non-null fields, each under a numeric field id. */
	public final void writeJson(JsonWriter jsonWriter, JsonIntWriter intWriter) throws IOException {
		jsonWriter.beginObject();
		// Each guard drops a null field instead of writing JSON null; when all eleven fields are
		// null the output is {}.
		if (null != iss) {
			intWriter.writeKey(jsonWriter, 33);
			jsonWriter.value(iss);
		}
		if (null != sub) {
			intWriter.writeKey(jsonWriter, 31);
			jsonWriter.value(sub);
		}
		if (null != aud) {
			intWriter.writeKey(jsonWriter, 195);
			jsonWriter.value(aud);
		}
		if (null != iat) {
			intWriter.writeKey(jsonWriter, 133);
			jsonWriter.value(iat);
		}
		if (null != exp) {
			intWriter.writeKey(jsonWriter, 9);
			jsonWriter.value(exp);
		}
		if (null != nbf) {
			intWriter.writeKey(jsonWriter, 156);
			jsonWriter.value(nbf);
		}
		if (null != jti) {
			intWriter.writeKey(jsonWriter, 136);
			jsonWriter.value(jti);
		}
		if (null != bodyHash) {
			intWriter.writeKey(jsonWriter, 12);
			jsonWriter.value(bodyHash);
		}
		if (null != uri) {
			intWriter.writeKey(jsonWriter, 17);
			jsonWriter.value(uri);
		}
		if (null != verb) {
			intWriter.writeKey(jsonWriter, 159);
			jsonWriter.value(verb);
		}
		if (null != authHash) {
			intWriter.writeKey(jsonWriter, 70);
			jsonWriter.value(authHash);
		}
		jsonWriter.endObject();
	}

	/** Reads the fields from an object whose names are numeric field ids. */
	public final void readJson(JsonReader jsonReader, JsonIntReader intReader) throws IOException {
		jsonReader.beginObject();
		// An id seen twice overwrites the earlier value, and fields whose id never appears keep
		// whatever the instance held before the call.
		while (jsonReader.hasNext()) {
			int key = intReader.readValue(jsonReader);
			// Peeking after the name is read inspects the value token, so each case can tell an
			// explicit null from a value.
			boolean notNull = jsonReader.peek() != JsonToken.NULL;
			switch (key) {
				case 1: {
					if (notNull) {
						// Booleans are stored as their text, so true becomes the string true.
						// Gson's nextString also returns numbers as text, so 42 becomes the string
						// 42. An object or array here makes it throw IllegalStateException, and
						// fields read before it stay set.
						uri = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader
								.nextString() : Boolean.toString(jsonReader
								.nextBoolean());
					} else {
						// An explicit null clears the field, unlike an absent id, which leaves it
						// unchanged.
						uri = null;
						jsonReader.nextNull();
					}
					break;
				}
				// Every remaining case uses the same string-or-boolean rule, so changing how one
				// claim is read means changing each case alike.
				case 13: {
					if (notNull) {
						sub = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader
								.nextString() : Boolean.toString(jsonReader
								.nextBoolean());
					} else {
						sub = null;
						jsonReader.nextNull();
					}
					break;
				}
				case 21: {
					if (notNull) {
						bodyHash = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader
								.nextString() : Boolean.toString(jsonReader
								.nextBoolean());
					} else {
						bodyHash = null;
						jsonReader.nextNull();
					}
					break;
				}
				case 46: {
					if (notNull) {
						iat = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader
								.nextString() : Boolean.toString(jsonReader
								.nextBoolean());
					} else {
						iat = null;
						jsonReader.nextNull();
					}
					break;
				}
				case 73: {
					if (notNull) {
						authHash = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader
								.nextString() : Boolean.toString(jsonReader
								.nextBoolean());
					} else {
						authHash = null;
						jsonReader.nextNull();
					}
					break;
				}
				case 79: {
					if (notNull) {
						nbf = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader
								.nextString() : Boolean.toString(jsonReader
								.nextBoolean());
					} else {
						nbf = null;
						jsonReader.nextNull();
					}
					break;
				}
				case 84: {
					if (notNull) {
						aud = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader
								.nextString() : Boolean.toString(jsonReader
								.nextBoolean());
					} else {
						aud = null;
						jsonReader.nextNull();
					}
					break;
				}
				case 91: {
					if (notNull) {
						iss = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader
								.nextString() : Boolean.toString(jsonReader
								.nextBoolean());
					} else {
						iss = null;
						jsonReader.nextNull();
					}
					break;
				}
				// The expiration time is stored as text and is not compared against the issued-at
				// or not-before values.
				case 117: {
					if (notNull) {
						exp = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader
								.nextString() : Boolean.toString(jsonReader
								.nextBoolean());
					} else {
						exp = null;
						jsonReader.nextNull();
					}
					break;
				}
				case 190: {
					if (notNull) {
						jti = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader
								.nextString() : Boolean.toString(jsonReader
								.nextBoolean());
					} else {
						jti = null;
						jsonReader.nextNull();
					}
					break;
				}
				case 246: {
					if (notNull) {
						verb = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader
								.nextString() : Boolean.toString(jsonReader
								.nextBoolean());
					} else {
						verb = null;
						jsonReader.nextNull();
					}
					break;
				}
				// The value of an unknown id is skipped whole, including nested objects or arrays,
				// so extra members do not stop the read.
				default: {
					jsonReader.skipValue();
					break;
				}
			}
		}
		// Consumes the closing brace, so the reader is positioned after this object for the
		// caller.
		jsonReader.endObject();
	}

}
