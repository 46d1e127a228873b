/*
 * Identifies a token by a numeric id and carries it through Android parcels and hand-written JSON.
 * Equality, the hash and the string form all come from the id alone, so instances work as map or
 * set keys. The parcel form is just the long, and the JSON form is an object with one
 * integer-keyed property.
 */
package com.pelvinex.cbp.sdk.facade.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.bindings.AdapterResolver;
import app.bindings.JsonIntReader;
import app.bindings.JsonIntWriter;

public class TokenKey implements Parcelable {

    private long tokenId;

    /**
     * Android rebuilds instances through CREATOR; createFromParcel reads back the single long that
     * writeToParcel wrote, at the same position.
     */
    public static final Creator CREATOR = new Creator() {

        @Override
        public TokenKey createFromParcel(final Parcel parcel) {
            return new TokenKey(parcel);
        }

        @Override
        public TokenKey[] newArray(final int size) {
            return new TokenKey[size];
        }
    };

    public TokenKey(final long tokenId) {
        this.tokenId = tokenId;
    }

    public TokenKey(Parcel parcel) {
        this.tokenId = parcel.readLong();
    }

    public long getTokenId() {
        return this.tokenId;
    }

    public void setTokenId(final long tokenId) {
        this.tokenId = tokenId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeLong(this.tokenId);
    }

    @Override
    public String toString() {
        return Long.toString(this.tokenId);
    }

    @Override
    public boolean equals(final Object other) {
        // Only tokenId is compared, so two keys built from the same id are equal.
        return other != null && other instanceof TokenKey && this.tokenId == ((TokenKey) other).tokenId;
    }

    @Override
    public int hashCode() {
        // Boxing to Long folds the 64 bits into 32, so an id of 5 hashes to 5, and equal ids
        // always give equal hashes, in line with equals.
        final Long tokenId = this.tokenId;
        return tokenId.hashCode();
    }

    public final void writeJson(Gson rGson, JsonWriter writerJson, JsonIntWriter writerInt) throws IOException
    {
               
        writerJson.beginObject();
        
        //write the tokenId field
        writerInt.writeKey(writerJson, 232);
        // Written under key 232; the id is boxed because the adapter works on objects.
        Long boxedTokenId = tokenId;
        TypeAdapter<Long> mAdapter = AdapterResolver.resolveAdapter(rGson,long.class, boxedTokenId);
        mAdapter.write(writerJson, boxedTokenId);
        
        writerJson.endObject();         
    }
    
    public final void readJson(Gson rGson, JsonReader readerJson, JsonIntReader readerInt) throws IOException {
       
       readerJson.beginObject();       
       int _ReadKey;       
       while (readerJson.hasNext()) {         
           _ReadKey = readerInt.readValue(readerJson);
           boolean _isValueNotNull = readerJson.peek() != JsonToken.NULL;
    
           switch (_ReadKey) {
           
               // key 177 carries no field of this class; its value is skipped
               case 177:
                    readerJson.skipValue();
               break;
           
               //(241) tokenId
               case 241:
                    // Key 241 sets tokenId, while a JSON null is consumed and leaves the previous
                    // id in place, which is 0 for an instance from the empty constructor.
                    if (_isValueNotNull) {
                         tokenId = rGson.getAdapter(Long.class).read(readerJson);
                    }else{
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
    
    public TokenKey() {}
}
