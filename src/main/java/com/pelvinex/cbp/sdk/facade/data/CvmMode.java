/*
 * Pairs a verifying entity with a verifying type and converts the pair to and from JSON by hand
 * with Gson's streaming API. Property names are integers passed through JsonIntWriter and
 * JsonIntReader, and each value goes through a Gson adapter for its enum type. writeJson emits one
 * object holding both fields, and readJson walks the next object's properties and assigns the
 * fields it recognises.
 */
package com.pelvinex.cbp.sdk.facade.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.bindings.AdapterResolver;
import app.bindings.JsonIntReader;
import app.bindings.JsonIntWriter;

public class CvmMode {

    private VerifyingEntity verifyingEntity;

    private VerifyingType verifyingType;

    public CvmMode(VerifyingEntity verifyingEntity, VerifyingType verifyingType) {
        this.verifyingEntity = verifyingEntity;
        this.verifyingType = verifyingType;
    }

    public VerifyingEntity getVerifyingEntity() {
        return this.verifyingEntity;
    }

    public VerifyingType getVerifyingType() {
        return this.verifyingType;
    }

    /**
     * Writes both fields, null values included.
     */
    public final void writeJson(Gson rGson, JsonWriter writerJson, JsonIntWriter writerInt) throws IOException
    {
               
        writerJson.beginObject();
        
        //write the verifyingEntity field
        writerInt.writeKey(writerJson, 83);
        // Written under key 83 and, below, key 179; AdapterResolver is given both the declared
        // class and the field's current value, which may be null.
        TypeAdapter<VerifyingEntity> entityAdapter = AdapterResolver.resolveAdapter(rGson,VerifyingEntity.class, verifyingEntity);
        entityAdapter.write(writerJson, verifyingEntity);
        
        //write the verifyingType field
        writerInt.writeKey(writerJson, 179);
        TypeAdapter<VerifyingType> typeAdapter = AdapterResolver.resolveAdapter(rGson,VerifyingType.class, verifyingType);
        typeAdapter.write(writerJson, verifyingType);
        
        writerJson.endObject();         
    }
    
    public final void readJson(Gson rGson, JsonReader readerJson, JsonIntReader readerInt) throws IOException {
       
       readerJson.beginObject();       
       int _ReadKey;       
       // Properties are handled in the order they arrive: a repeated key keeps its later value,
       // and a missing key leaves that field as it was before the call.
       while (readerJson.hasNext()) {         
           _ReadKey = readerInt.readValue(readerJson);
           // A JSON null still has to be consumed with nextNull, or the reader would stay on it
           // and the next readValue would fail.
           boolean _isValueNotNull = readerJson.peek() != JsonToken.NULL;
    
           switch (_ReadKey) {
           
           
               //(116) verifyingEntity
               case 116:
                    if (_isValueNotNull) {
                         verifyingEntity = rGson.getAdapter(VerifyingEntity.class).read(readerJson);
                    }else{
                         verifyingEntity = null;
                         readerJson.nextNull();
                    }
               break;
           
               //(57) verifyingType
               case 57:
                    if (_isValueNotNull) {
                         verifyingType = rGson.getAdapter(VerifyingType.class).read(readerJson);
                    }else{
                         verifyingType = null;
                         readerJson.nextNull();
                    }
               break;
           
               // Unrecognised keys are skipped whole, nested objects included, so extra properties
               // do not break reading.
               default:
                    readerJson.skipValue(); 
                    break;
           }
      
       }
       
        readerJson.endObject();         
     }
    
    /**
     * Leaves both fields null, as a target for readJson.
     */
    public CvmMode() {}
    
}
