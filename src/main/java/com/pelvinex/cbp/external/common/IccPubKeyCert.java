/*
 * Holds a card certificate string, exponent, remainder and an ExpirationDate, and turns them into
 * and back from a JSON object whose keys are integer codes. writeFields emits all four members
 * through keys produced by a JsonIntWriter, and hands the date to a Gson adapter chosen by
 * AdapterResolver. readFields walks the object, maps each integer from the JsonIntReader to a
 * member, and skips unknown keys. The annotations on certificate, exponent and expirationDate are
 * what NullAndEmptyValueValidator.processAnnotations checks.
 */
package com.pelvinex.cbp.external.common;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.bindings.AdapterResolver;
import app.bindings.JsonIntReader;
import app.bindings.JsonIntWriter;

public class IccPubKeyCert {

    /**
     * The validator rejects this when it is null and also when it is an empty String.
     */
    @NullAndEmptyValueValidate
    private String certificate;

    /**
     * Only checked for null; no emptiness rule applies to the date object.
     */
    @NullValueValidate
    private ExpirationDate expirationDate;

    @NullAndEmptyValueValidate
    private String exponent;

    /**
     * Unannotated, so the validator accepts null or empty here.
     */
    private String remainder;

    public String getCertificate() {return this.certificate;}

    public void setCertificate(String certificate) {this.certificate = certificate;}

    public String getExponent() {return this.exponent;}

    public void setExponent(String exponent) {this.exponent = exponent;}

    public String getRemainder() {return this.remainder;}

    public void setRemainder(String remainder) {this.remainder = remainder;}

    public ExpirationDate getExpirationDate() {return this.expirationDate;}

    public void setExpirationDate(ExpirationDate expirationDate) {this.expirationDate = expirationDate;}
    
    // Every field is written, null values included: the identity checks are always true
    public final void writeFields(final Gson gson, final JsonWriter out, final JsonIntWriter writer) throws IOException
    {
        out.beginObject();
        
        if((Object) this != this.certificate)
        {
            writer.writeKey(out, 85);
            // A null certificate reaches out.value as a JSON null, so whether it appears depends
            // on the JsonWriter's serializeNulls setting.
            out.value(this.certificate);
        }
        if((Object) this != this.exponent)
        {
            writer.writeKey(out, 182);
            out.value(this.exponent);
        }
        if((Object) this != this.remainder)
        {
            writer.writeKey(out, 71);
            out.value(this.remainder);
        }
        if((Object) this != this.expirationDate)
        {
            writer.writeKey(out, 65);
            // A null date is passed to the resolved adapter as is, and the adapter writes the
            // nested value.
            AdapterResolver.resolveAdapter(gson, ExpirationDate.class, this.expirationDate).write(out, this.expirationDate);
        }
        
        out.endObject();
    }

    /**
     * Only members whose key appears in the input are overwritten, so a member missing from the
     * JSON keeps its previous value.
     */
    public final void readFields(final Gson gson, final JsonReader in, final JsonIntReader reader) throws IOException
    {
        in.beginObject();
        while(in.hasNext())
        {
            int key = reader.readValue(in);
            // Checked before the switch so that a JSON null sets the member to null and is
            // consumed with nextNull, which keeps the reader on the next name.
            boolean present = in.peek() != JsonToken.NULL;
            switch(key)
            {
                case 82:
                    if(present)
                    {
                        // Booleans become "true" or "false", and nextString also returns a number
                        // in text form (5 gives "5"), so scalar inputs all end up as String; an
                        // object or array here makes nextString throw.
                        if(in.peek() != JsonToken.BOOLEAN)
                        {
                            this.exponent = in.nextString();
                        }
                        else
                        {
                            this.exponent = String.valueOf(in.nextBoolean());
                        }
                    }
                    else
                    {
                        this.exponent = null;
                        in.nextNull();
                    }
                    break;
                case 220:
                    if(present)
                    {
                        if(in.peek() != JsonToken.BOOLEAN)
                        {
                            this.remainder = in.nextString();
                        }
                        else
                        {
                            this.remainder = String.valueOf(in.nextBoolean());
                        }
                    }
                    else
                    {
                        this.remainder = null;
                        in.nextNull();
                    }
                    break;
                case 160:
                    if(present)
                    {
                        // Reading uses gson.getAdapter directly, while writing goes through
                        // AdapterResolver.
                        this.expirationDate = gson.getAdapter(ExpirationDate.class).read(in);
                    }
                    else
                    {
                        this.expirationDate = null;
                        in.nextNull();
                    }
                    break;
                // These case labels are not the integers passed to writeKey for the same member:
                // certificate is written with 85 but matched here as 94.
                case 94:
                    if(present)
                    {
                        if(in.peek() != JsonToken.BOOLEAN)
                        {
                            this.certificate = in.nextString();
                        }
                        else
                        {
                            this.certificate = String.valueOf(in.nextBoolean());
                        }
                    }
                    else
                    {
                        this.certificate = null;
                        in.nextNull();
                    }
                    break;
                default:
                    // Unknown keys are skipped with their whole value, nested objects and arrays
                    // included, so extra input fields do not stop parsing.
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
    }
    
}
