/*
 * Reads and writes CountryDetails for Gson by leaving the field mapping to the model: write calls
 * its toJson, and read calls fromJson on a new instance. Each call gets the Gson instance plus the
 * int writer or reader supplied at construction. A null value is written as JSON null, and a JSON
 * null reads back as null.
 */
package app.bindings;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvinex.android.common.rest.model.vtns.CountryDetails;

import java.io.IOException;

public final class CountryDetailsTypeAdapter extends TypeAdapter implements BoundTypeAdapter {
    private Gson gson;
    private JsonIntReader intReader;
    private JsonIntWriter intWriter;

    public CountryDetailsTypeAdapter(Gson gson, JsonIntReader jsonIntReader, JsonIntWriter jsonIntWriter) {
        this.gson = gson;
        this.intReader = jsonIntReader;
        this.intWriter = jsonIntWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object countryDetails) throws IOException {
        if (countryDetails == null) {
            jsonWriter.nullValue();
        } else {
            ((CountryDetails) countryDetails).toJson(this.gson, jsonWriter, this.intWriter);
        }
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader jsonReader) throws IOException {
        CountryDetails countryDetails;
        // peek only looks at the token, so skipValue must consume the null; otherwise the reader
        // stays on it.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            countryDetails = null;
        } else {
            // For each non-null value, fromJson fills a new CountryDetails starting at the current
            // token.
            countryDetails = new CountryDetails();
            countryDetails.fromJson(this.gson, jsonReader, this.intReader);
        }
        return countryDetails;
    }
}
