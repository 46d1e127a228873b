/*
 * One location type, made of a category, a type code, a description, a marker URL and a checked
 * flag. It can pass between Android components as a Parcelable. It can also be written to and read
 * from JSON through its own serializeFields and deserializeFields, which exchange integer-coded
 * keys through JsonIntWriter and JsonIntReader. Equality depends only on desc, so two instances
 * with the same description are equal whatever their other fields hold.
 */
package com.pelvinex.android.common.rest.model.locator;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.bindings.JsonIntReader;
import app.bindings.JsonIntWriter;

@SuppressWarnings("unused")
public class LocationType implements Parcelable {

    public static final String ISSUER_LOCATION_TYPE = "selectedIssuerLocationTypes";
    public static final String NON_ISSUER_LOCATION_TYPE = "selectedNonIssuerLocationTypes";

    private String category;
    private String type;
    private String desc;
    private String markerUrl;
    /**
     * Defaults to true, so instances made with the no-argument or desc constructor start checked,
     * and deserializeFields keeps the current value when the JSON holds null.
     */
    private boolean isChecked = true;

    public LocationType(){

    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one without the other misreads the
     * parcel. Any non-zero byte counts as checked.
     */
    public LocationType(Parcel in){
        this.category = in.readString();
        this.type = in.readString();
        this.desc = in.readString();
        this.markerUrl = in.readString();
        this.isChecked = in.readByte() != 0;
    }

    /**
     * Sets only desc, which is enough for equals to match an existing entry with the same
     * description; the other strings stay null.
     */
    public LocationType(String desc) {
        this.desc = desc;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.category);
        dest.writeString(this.type);
        dest.writeString(this.desc);
        dest.writeString(this.markerUrl);
        // The flag goes out as one byte, 1 or 0, because the Parcel constructor reads it back with
        // readByte.
        dest.writeByte((byte)(this.isChecked?1:0));
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMarkerUrl() {
        return markerUrl;
    }

    public void setMarkerUrl(String markerUrl) {
        this.markerUrl = markerUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Returns false for null or for another class. An instance whose desc is null equals
        // nothing, not even itself.
        if (obj instanceof LocationType) {
            LocationType categoryType = (LocationType) obj;
            return this.desc != null && this.desc.equals(categoryType.desc);
        }
        return false;
    }

    /**
     * The platform uses CREATOR to rebuild instances through the Parcel constructor and to size
     * arrays when a parcel holds several of them.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public LocationType createFromParcel(Parcel in) {
            return new LocationType(in);
        }

        @Override
        public LocationType[] newArray(int size) {
            return new LocationType[size];
        }
    };

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Writes one JSON object, passing each field's integer code to intWriter, which writes the
     * key. A String field can never refer to this LocationType, so each comparison below holds and
     * all four strings are always written; writer.value emits JSON null for an unset one.
     */
    public final void serializeFields(JsonWriter writer, JsonIntWriter intWriter) throws IOException {
        writer.beginObject();
        if ((Object) this != this.category) {
            intWriter.writeKey(writer, 164);
            writer.value(this.category);
        }
        if ((Object) this != this.type) {
            intWriter.writeKey(writer, 67);
            writer.value(this.type);
        }
        if ((Object) this != this.desc) {
            intWriter.writeKey(writer, 43);
            writer.value(this.desc);
        }
        if ((Object) this != this.markerUrl) {
            intWriter.writeKey(writer, 56);
            writer.value(this.markerUrl);
        }
        {
            // isChecked is a primitive, so it is written without any guard.
            intWriter.writeKey(writer, 32);
            writer.value(this.isChecked);
        }
        writer.endObject();
    }

    /**
     * Reads one JSON object, turning each key into an int through intReader and assigning the
     * matching field. Keys it does not know are skipped, and fields absent from the input keep
     * their current values. isRead is taken before the switch so that each case knows whether a
     * JSON null must be consumed.
     */
    public final void deserializeFields(Gson gson, JsonReader reader, JsonIntReader intReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int key = intReader.readValue(reader);
            boolean isRead = reader.peek() != JsonToken.NULL;
            switch (key) {
                case 172: {
                    if (isRead) {
                        // A boolean token is accepted for a string field and stored as text, so
                        // true becomes "true". Other tokens go through nextString, which also
                        // accepts numbers but throws for an object or an array.
                        if (reader.peek() != JsonToken.BOOLEAN) category = reader.nextString();
                        else category = Boolean.toString(reader.nextBoolean());
                    } else {
                        // An explicit null clears the field, and nextNull is still needed to
                        // consume the token before the loop reads the next key.
                        category = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 128: {
                    if (isRead) {
                        if (reader.peek() != JsonToken.BOOLEAN) type = reader.nextString();
                        else type = Boolean.toString(reader.nextBoolean());
                    } else {
                        type = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 174: {
                    if (isRead) {
                        if (reader.peek() != JsonToken.BOOLEAN) desc = reader.nextString();
                        else desc = Boolean.toString(reader.nextBoolean());
                    } else {
                        desc = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 207: {
                    if (isRead) {
                        if (reader.peek() != JsonToken.BOOLEAN) markerUrl = reader.nextString();
                        else markerUrl = Boolean.toString(reader.nextBoolean());
                    } else {
                        markerUrl = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 183: {
                    if (isRead) {
                        // Gson's Boolean adapter reads the value, and it is then unboxed into the
                        // primitive field.
                        isChecked = gson.getAdapter(Boolean.class).read(reader);
                    } else {
                        // The null is consumed but isChecked keeps its earlier value, unlike the
                        // string fields, which are cleared.
                        reader.nextNull();
                    }
                    break;
                }
                case 166:
                case 177:
                case 7: {
                    // These keys map to no field of this type; their values are skipped.
                    reader.skipValue();
                    break;
                }
                default: {
                    // Skips the whole value, including any nested object or array. Every branch
                    // consumes exactly one value, which keeps the reader positioned for the next
                    // key and for endObject.
                    reader.skipValue();
                }
            }
        }
        reader.endObject();
    }
}
