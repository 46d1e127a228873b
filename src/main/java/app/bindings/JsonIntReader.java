/*
 * Contract for helpers that read an int from a JsonReader. ModelTypeAdapterFactory passes one
 * shared instance to every adapter it builds.
 */
package app.bindings;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

public interface JsonIntReader {
    int readValue(JsonReader reader) throws IOException;

    int readFlag(JsonReader reader) throws IOException;

    // Another name of readValue used by some models.
    default int readName(JsonReader reader) throws IOException {
        return readValue(reader);
    }
}
