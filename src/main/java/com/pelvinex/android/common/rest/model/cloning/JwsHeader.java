package com.pelvinex.android.common.rest.model.cloning;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

import app.bindings.JsonIntReader;
import app.bindings.JsonIntWriter;

/**
 * JWS Header.
 * 
 */
public class JwsHeader implements Serializable {
	private String kid;
	private String alg;
	private String kda;
	private String kty;
	/**
	 * hdn is not set by any constructor. It stays null, and writeJson leaves it out, unless
	 * readJson filled it.
	 */
	private String hdn;	

	/**
	 * Constructor.
	 * 
	 * @param kid		Key Id.
	 * @param alg		Algorithm.
	 * @param kda		Key Derivation Algorithm.
	 * @param keyType	Key Type.
	 * 
	 */
	public JwsHeader(String kid, String alg, String kda, String keyType) {
		this.kid = kid;
		this.alg = alg;
		this.kda = kda;
		this.kty = keyType;
	}

	/**
	 * Leaves every field null so readJson can fill it.
	 */
	public JwsHeader() {
	}

	/**
	 * @return The key id of the JWS.
	 */
	public String getKid() {
		return this.kid;
	}
	
	/**
	 * @return The algorithm of the JWS.
	 */
	public String getAlg() {
		return this.alg;
	}

	/**
	 * @return The key derivation algorithm of the JWS.
	 */
	public String getKda() {
		return this.kda;
	}

	/**
	 * @return The key type of the JWS.
	 */
	public String getKty() {
		return this.kty;
	}

	/**
	 * @return The hdn header field.
	 */
	public String getHdn() {
		return this.hdn;
	}

	/** Writes the non-null fields, each under a numeric field id. */
	public final void writeJson(JsonWriter jsonWriter, JsonIntWriter intWriter) throws IOException {
		// Only non-null fields are written. A header built from four nulls writes an empty object.
		jsonWriter.beginObject();
		if (null != kid)
		{
			intWriter.writeKey(jsonWriter, 138);
			jsonWriter.value(kid);
		}
		if (null != alg)
		{
			intWriter.writeKey(jsonWriter, 73);
			jsonWriter.value(alg);
		}
		if (null != kda)
		{
			intWriter.writeKey(jsonWriter, 36);
			jsonWriter.value(kda);
		}
		if (null != kty)
		{
			intWriter.writeKey(jsonWriter, 193);
			jsonWriter.value(kty);
		}
		if (null != hdn)
		{
			intWriter.writeKey(jsonWriter, 72);
			jsonWriter.value(hdn);
		}
		jsonWriter.endObject();
	}

	/** Reads the fields from an object whose names are numeric field ids. */
	public final void readJson(JsonReader jsonReader, JsonIntReader intReader) throws IOException {
		jsonReader.beginObject();
		while (jsonReader.hasNext()) 
		{
			int key = intReader.readValue(jsonReader);
			// A JSON null clears the field, and nextNull consumes it so the next name can be read.
			boolean notNull = jsonReader.peek() != JsonToken.NULL;
			switch (key) 
			{
				case 12:
				{
					if (notNull)
					{
						// A boolean is stored as "true" or "false". A number comes back from
						// nextString as its text.
						kid = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
					}
					else
					{
						kid = null;
						jsonReader.nextNull();
					}
					break;
				}
				case 28:
				{
					if (notNull)
					{
						kda = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
					}
					else
					{
						kda = null;
						jsonReader.nextNull();
					}
					break;
				}
				case 113:
				{
					if (notNull)
					{
						hdn = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
					}
					else
					{
						hdn = null;
						jsonReader.nextNull();
					}
					break;
				}
				case 149:
				{
					if (notNull)
					{
						alg = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
					}
					else
					{
						alg = null;
						jsonReader.nextNull();
					}
					break;
				}
				case 170:
				{
					if (notNull)
					{
						kty = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
					}
					else
					{
						kty = null;
						jsonReader.nextNull();
					}
					break;
				}
				default:
				{
					// Unknown ids are skipped, along with any nested value.
					jsonReader.skipValue();
					break;
				}
			}
		}
		jsonReader.endObject();
	}

}
