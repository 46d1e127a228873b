/*
 * Holds a reason code and a description as two nullable strings and moves them to and from JSON
 * with Gson's streaming API. write emits an object holding only the non-null fields. read consumes
 * an object, sets a field for each recognised key id and skips any other key, so fields absent
 * from the input keep their earlier values.
 */
package com.pelvinex.cbp.external.common;

public class UpdateReason {
    private String reasonCode;

    private String reasonDesc;

    
    public String getReasonCode(){
        return this.reasonCode;
    }

    public void setReasonCode(String reasonCode){
        this.reasonCode = reasonCode;
    }

    
    public String getReasonDesc(){
        return this.reasonDesc;
    }

    public void setReasonDesc(String reasonDesc){
        this.reasonDesc = reasonDesc;
    }

    
    // Field names are written and read as numeric ids resolved by the binding helpers.
    public final void write(com.google.gson.stream.JsonWriter writer, app.bindings.JsonIntWriter jsonIntWriter) throws java.io.IOException {
        writer.beginObject();
        
        // A null field is left out entirely rather than written as JSON null.
        if (this.reasonCode != null) {
            jsonIntWriter.writeKey(writer, 157);
            writer.value(this.reasonCode);
        }
        
        if (this.reasonDesc != null) {
            jsonIntWriter.writeKey(writer, 0);
            writer.value(this.reasonDesc);
        }
        writer.endObject();
    }

    public final void read(com.google.gson.stream.JsonReader reader, app.bindings.JsonIntReader jsonIntReader) throws java.io.IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int keyId = jsonIntReader.readValue(reader);
            // Checked before the switch so each case can tell an explicit JSON null, which must be
            // consumed with nextNull, from a real value.
            boolean hasValue = reader.peek() != com.google.gson.stream.JsonToken.NULL;
            switch (keyId) {
                
                case 6: {
                    if (hasValue) {
                        // A JSON boolean is stored as its text, so true becomes "true"; nextString
                        // throws on a boolean token. nextString does accept numbers and returns
                        // their literal text.
                        if (reader.peek() == com.google.gson.stream.JsonToken.BOOLEAN) {
                            this.reasonCode = java.lang.Boolean.toString(reader.nextBoolean());
                        } else {
                            this.reasonCode = reader.nextString();
                        }
                    } else {
                        this.reasonCode = null;
                        reader.nextNull();
                    }
                    break;
                }
                
                case 8: {
                    if (hasValue) {
                        if (reader.peek() == com.google.gson.stream.JsonToken.BOOLEAN) {
                            this.reasonDesc = java.lang.Boolean.toString(reader.nextBoolean());
                        } else {
                            this.reasonDesc = reader.nextString();
                        }
                    } else {
                        this.reasonDesc = null;
                        reader.nextNull();
                    }
                    break;
                }
                
                // The whole value of an unknown key id is skipped, nested objects included, so the
                // loop stays aligned on the next key.
                default: {
                    reader.skipValue();
                    break;
                }
            }
            
        }
        reader.endObject();
    }

}
