/*
 * Holds one redirect URI string and moves it through three forms: an Android Parcel, a Gson
 * reflection string, and a JSON stream whose keys are integers handled by JsonIntWriter and
 * JsonIntReader. UiDataBuilder is the usual way to make a filled instance, and it always uses a
 * redirect derived from the app's package name. The no-argument constructor leaves redirectUri
 * null until readJson sets it.
 */
package com.pelvinex.android.common.rest.model.applicationlaunch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.utils.Log;

import java.io.IOException;

import app.bindings.JsonIntReader;
import app.bindings.JsonIntWriter;

/**
 * contains information about user interface.
 */
public class UiData implements Parcelable {

    /**
     * Used only by the builder's verbose log of the JSON it produces.
     */
    private final static String TAG = UiData.class.getSimpleName();

    /**
     * The Creator object to generate the objects from parcel.
     */
    public static final Parcelable.Creator<UiData> CREATOR = new Parcelable.Creator<UiData>() {
        @Override
        public UiData createFromParcel(final Parcel source) {
            return new UiData(source);
        }

        @Override
        public UiData[] newArray(final int size) {
            return new UiData[size];
        }
    };

    /**
     * Can be null after reading a Parcel or after readJson meets a JSON null.
     */
    private String redirectUri;

    public UiData() {
    }

    /**
     * Complete constructor to be used by builder
     */
    private UiData(final UiDataBuilder builder) {
        this.redirectUri = builder.redirectUri;
    }

    /**
     * Constructor to construct UiData Object from a parcel.
     *
     * @param in the parcel to construct UiData from.
     */
    protected UiData(final Parcel in) {
        // Reads the single string that writeToParcel writes, so both methods must change together.
        this.redirectUri = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.redirectUri);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Container object for the UiData object label<br>
     * allows a type-safe way to construct the object
     */
    public static class UiDataBuilder {
        private final static String REDIRECT_URI = CommonModuleManager.getContext().getPackageName() + "://oauth2redirect";
        private final String redirectUri;

        public UiDataBuilder() {
            this.redirectUri = REDIRECT_URI;
        }

        public UiData build() {
            return new UiData(this);
        }

        public String buildAsJsonString() {
            String result = new GsonBuilder().create().toJson(new UiData(this), UiData.class);
            Log.v(TAG, "constructJsonString:============" + result);
            return result;
        }
    }

    public final void writeJson(final JsonWriter jw, final JsonIntWriter jiw) throws IOException {
        jw.beginObject();

        // The key text written depends on how JsonIntWriter renders the number, not on the field
        // name.
        jiw.writeKey(jw, 198);
        jw.value(redirectUri);

        jw.endObject();
    }

    public final void readJson(final JsonReader jr, final JsonIntReader jir) throws IOException {
        jr.beginObject();

        while (jr.hasNext()) {
            // Consumes the property name and turns it into an int that the branches below match.
            final int key = jir.readValue(jr);
            // peek looks at the value token without consuming it, so the branches below can still
            // read the value.
            final boolean notNull = jr.peek() != JsonToken.NULL;

            if (key == 221) {
                if (notNull) {
                    // A boolean value is kept as the text "true" or "false"; Gson's nextString
                    // also accepts a number token and returns it as text.
                    if (jr.peek() != JsonToken.BOOLEAN) {
                        redirectUri = jr.nextString();
                    } else {
                        redirectUri = Boolean.toString(jr.nextBoolean());
                    }
                } else {
                    redirectUri = null;
                    // The null token must still be consumed, or the next hasNext call would find a
                    // value where it expects a name.
                    jr.nextNull();
                }

            } else if (key == 47 || key == 177) {
                // These keys carry no data for this object, so their value is skipped
                jr.skipValue();

            } else {
                // Unknown keys are skipped so that extra fields in the input do not stop the
                // parse.
                jr.skipValue();

            }
        }
        jr.endObject();
    }
}
