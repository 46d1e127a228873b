package com.pelvinex.cbp.external.common;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import app.bindings.AdapterResolver;
import app.bindings.JsonIntReader;
import app.bindings.JsonIntWriter;

/**
 * The public key certificate for the token BIN ranges
 */
public class TokenBinPubKeyCert {

    /**
     * Encoded certificate data
     */
    @NullValueValidate
    private String certificate;

    /**
     * The public exponent of the public key
     */
    @NullValueValidate
    private String exponent;

    /**
     * The remainder of the public key modulus
     */
    private String remainder;

    /**
     * Expiration date of the certificate
     */
    @NullValueValidate
    private ExpirationDate expirationDate;

    /**
     * @return the certificate
     */
    public String getCertificate() {
        return certificate;
    }

    /**
     * @param value the certificate to set
     */
    public void setCertificate(String value) {
        certificate = value;
    }

    /**
     * @return the exponent
     */
    public String getExponent() {
        return exponent;
    }

    /**
     * @param value the exponent to set
     */
    public void setExponent(String value) {
        exponent = value;
    }

    /**
     * @return the remainder
     */
    public String getRemainder() {
        return remainder;
    }

    /**
     * @param value the remainder to set
     */
    public void setRemainder(String value) {
        remainder = value;
    }

    /**
     * @return the expirationDate
     */
    public ExpirationDate getExpirationDate() {
        return expirationDate;
    }

    /**
     * @param value the expirationDate to set
     */
    public void setExpirationDate(ExpirationDate value) {
        expirationDate = value;
    }

    public final void writeFields(com.google.gson.Gson gson,
        JsonWriter out, JsonIntWriter book)
        throws IOException {
        out.beginObject();
        // reference checks against this object, so every field is always written
        if ((Object) this != certificate) {
            book.writeKey(out, 85);
            out.value(certificate);
        }
        if ((Object) this != exponent) {
            book.writeKey(out, 182);
            out.value(exponent);
        }
        if ((Object) this != remainder) {
            book.writeKey(out, 71);
            out.value(remainder);
        }
        if ((Object) this != expirationDate) {
            book.writeKey(out, 65);
            // The adapter here is found through AdapterResolver with the value, while readFields
            // always asks gson for the ExpirationDate adapter. Both must agree on the JSON shape.
            AdapterResolver.resolveAdapter(gson,
                ExpirationDate.class, expirationDate)
                .write(out, expirationDate);
        }
        out.endObject();
    }
    
    public final void readFields(com.google.gson.Gson gson,
        com.google.gson.stream.JsonReader in,
        JsonIntReader book) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int i = book.readValue(in);
            // Peeked after the key is consumed, so it tests the value. Nulls are handled before
            // nextString or the ExpirationDate adapter sees the token.
            boolean available = in.peek() != JsonToken.NULL;
            switch (i) {
                case 82:
                    if (!available) {
                        exponent = null;
                        in.nextNull();
                        break;
                    }
                    // Numbers arrive as their text and booleans as "true" or "false". An object or
                    // array value makes nextString throw IllegalStateException.
                    if (in.peek() != JsonToken.BOOLEAN) {
                        exponent = in.nextString();
                    } else {
                        exponent = Boolean.toString(in.nextBoolean());
                    }
                    break;
                case 94:
                    if (!available) {
                        certificate = null;
                        in.nextNull();
                        break;
                    }
                    if (in.peek() != JsonToken.BOOLEAN) {
                        certificate = in.nextString();
                    } else {
                        certificate = Boolean.toString(in.nextBoolean());
                    }
                    break;
                case 220:
                    if (!available) {
                        remainder = null;
                        in.nextNull();
                        break;
                    }
                    if (in.peek() != JsonToken.BOOLEAN) {
                        remainder = in.nextString();
                    } else {
                        remainder = Boolean.toString(in.nextBoolean());
                    }
                    break;
                case 160:
                    if (!available) {
                        expirationDate = null;
                        in.nextNull();
                        break;
                    }
                    expirationDate = gson
                        .getAdapter(ExpirationDate.class)
                        .read(in);
                    break;
                default:
                    // Unknown keys are skipped whole. A repeated key keeps the last value, and an
                    // absent key leaves its field as it was.
                    in.skipValue();
            }
        }
        in.endObject();
    }

}
