/*
 * Holds two strings, aip and afl, and writes them to or reads them from a JSON object with
 * integer-coded keys, in the same way as IccPubKeyCert but without any Gson adapter. writeFields
 * sends each member's code to the JsonIntWriter before its value. readFields takes each code from
 * the JsonIntReader and picks the member that receives the value. Neither field is annotated, so
 * NullAndEmptyValueValidator does not check them.
 */
package com.pelvinex.cbp.external.common;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.bindings.JsonIntReader;
import app.bindings.JsonIntWriter;

public class MsdData {

    private String aip;

    private String afl;

    public String getAip() {return this.aip;}

    public void setAip(String aip) {this.aip = aip;}

    public String getAfl() {return this.afl;}

    public void setAfl(String afl) {this.afl = afl;}
    
    // Every field is written, null values included: the identity checks are always true
    public final void writeFields(final JsonWriter out, final JsonIntWriter writer) throws IOException
    {
        out.beginObject();
        
        if((Object) this != this.aip)
        {
            writer.writeKey(out, 184);
            // A null aip is written as a JSON null, subject to the writer's serializeNulls
            // setting.
            out.value(this.aip);
        }
        if((Object) this != this.afl)
        {
            writer.writeKey(out, 49);
            out.value(this.afl);
        }
        
        out.endObject();
    }

    /**
     * Members whose key is absent from the input keep their previous values.
     */
    public final void readFields(final JsonReader in, final JsonIntReader reader) throws IOException
    {
        in.beginObject();
        while(in.hasNext())
        {
            int key = reader.readValue(in);
            boolean present = in.peek() != JsonToken.NULL;
            switch(key)
            {
                // The read codes 122 and 187 differ from the write codes 184 and 49 used for the
                // same members.
                case 122:
                    if(present)
                    {
                        // Boolean values are stored as "true" or "false", and numbers as their
                        // text, so every scalar input ends up as a String.
                        if(in.peek() != JsonToken.BOOLEAN)
                        {
                            this.aip = in.nextString();
                        }
                        else
                        {
                            this.aip = String.valueOf(in.nextBoolean());
                        }
                    }
                    else
                    {
                        this.aip = null;
                        // The null token must be consumed, or the next hasNext or readValue would
                        // see it instead of a name.
                        in.nextNull();
                    }
                    break;
                case 187:
                    if(present)
                    {
                        if(in.peek() != JsonToken.BOOLEAN)
                        {
                            this.afl = in.nextString();
                        }
                        else
                        {
                            this.afl = String.valueOf(in.nextBoolean());
                        }
                    }
                    else
                    {
                        this.afl = null;
                        in.nextNull();
                    }
                    break;
                default:
                    // Unknown keys have their value skipped whole, so extra fields are ignored.
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
    }
    
}
