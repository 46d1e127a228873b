package app.bindings;

import com.google.gson.stream.JsonReader;

public interface JsonIntReader {
    int readValue(JsonReader reader);

    int readFlag(JsonReader reader);
}
