/*
 * Wraps one token string and reads or writes it as a JSON object with a single integer-keyed
 * property, going through JsonIntWriter and JsonIntReader.
 */
package com.pelvinex.cbp.sdk.facade.data;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.bindings.JsonIntReader;
import app.bindings.JsonIntWriter;

public class Token {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Writes the token field, a null value included.
     */
    public final void writeJson(JsonWriter writerJson, JsonIntWriter writerInt) throws IOException
    {
               
        writerJson.beginObject();
        
        //write the token field
        writerInt.writeKey(writerJson, 108);
        // Written under key 108; the string goes straight to JsonWriter.value without a Gson
        // adapter.
        writerJson.value(token);
        
        writerJson.endObject();         
    }
    
    public final void readJson(JsonReader readerJson, JsonIntReader readerInt) throws IOException {
       
       readerJson.beginObject();       
       int _ReadKey;       
       while (readerJson.hasNext()) {         
           _ReadKey = readerInt.readValue(readerJson);
           // Reading matches key 223 and skips any other key, and a missing key leaves token
           // unchanged.
           boolean _isValueNotNull = readerJson.peek() != JsonToken.NULL;
    
           switch (_ReadKey) {
           
           
               //(223) token
               case 223:
                    if (_isValueNotNull) {
                        // a boolean value is kept in its string form
                        if (readerJson.peek() == JsonToken.BOOLEAN) {
                            token = Boolean.toString(readerJson.nextBoolean());
                        } else {
                            // nextString also accepts a JSON number and returns its text, so 42
                            // becomes "42"; an object or array here makes it throw.
                            token = readerJson.nextString();
                        }
                    }else{
                         token = null;
                         // The null has to be consumed so that the loop moves on to the next
                         // property.
                         readerJson.nextNull();
                    }
               break;
           
               default:
                    readerJson.skipValue(); 
                    break;
           }
      
       }
       
        readerJson.endObject();         
     }
}
