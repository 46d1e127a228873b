package app.bindings;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

public interface JsonIntReader {
    int readValue(JsonReader reader) throws IOException;

    int readFlag(JsonReader reader) throws IOException;
}
