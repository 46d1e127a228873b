/*
 * Holds a service code and a CVV as strings and moves them in and out of a JSON object keyed by
 * integer codes. writeFields writes both members, each after its code goes through the
 * JsonIntWriter. readFields maps each code from the JsonIntReader onto a member. Both fields carry
 * NullValueValidate, so NullAndEmptyValueValidator rejects a null here but lets an empty string
 * pass.
 */
package com.pelvinex.cbp.external.common;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.bindings.JsonIntReader;
import app.bindings.JsonIntWriter;

public class Mst {

    /**
     * An empty string passes validation, because only NullAndEmptyValueValidate triggers the
     * emptiness check.
     */
    @NullValueValidate
    private String svcCode;

    @NullValueValidate
    private String cvv;

    public String getSvcCode() {return this.svcCode;}

    public void setSvcCode(String svcCode) {this.svcCode = svcCode;}

    public String getCvv() {return this.cvv;}

    public void setCvv(String cvv) {this.cvv = cvv;}
    
    // Every field is written, null values included: the identity checks are always true
    public final void writeFields(final JsonWriter out, final JsonIntWriter writer) throws IOException
    {
        out.beginObject();
        
        if((Object) this != this.svcCode)
        {
            writer.writeKey(out, 11);
            // A null svcCode still reaches out.value, which writes JSON null, or drops the entry
            // if the writer does not serialize nulls.
            out.value(this.svcCode);
        }
        if((Object) this != this.cvv)
        {
            writer.writeKey(out, 77);
            out.value(this.cvv);
        }
        
        out.endObject();
    }

    /**
     * Only members named in the input change, and an empty object leaves both as they were.
     */
    public final void readFields(final JsonReader in, final JsonIntReader reader) throws IOException
    {
        in.beginObject();
        while(in.hasNext())
        {
            int key = reader.readValue(in);
            // Computed once per entry, so each case can tell a JSON null, which it consumes with
            // nextNull, from a real value.
            boolean present = in.peek() != JsonToken.NULL;
            switch(key)
            {
                // The codes read here (165 and 58) are not the codes written above (11 and 77) for
                // the same members.
                case 165:
                    if(present)
                    {
                        // true or false becomes the text "true" or "false", and a number such as
                        // 123 becomes "123".
                        if(in.peek() != JsonToken.BOOLEAN)
                        {
                            this.svcCode = in.nextString();
                        }
                        else
                        {
                            this.svcCode = String.valueOf(in.nextBoolean());
                        }
                    }
                    else
                    {
                        this.svcCode = null;
                        in.nextNull();
                    }
                    break;
                case 58:
                    if(present)
                    {
                        if(in.peek() != JsonToken.BOOLEAN)
                        {
                            this.cvv = in.nextString();
                        }
                        else
                        {
                            this.cvv = String.valueOf(in.nextBoolean());
                        }
                    }
                    else
                    {
                        this.cvv = null;
                        in.nextNull();
                    }
                    break;
                default:
                    // Unrecognised codes are skipped along with their full value.
                    in.skipValue();
                    break;
            }
        }
        // endObject needs every entry consumed, which the skip in the default branch ensures.
        in.endObject();
    }
    
}
