package app.bindings;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Writes keys and values for fields named by int codes.
 */
public interface JsonIntWriter {
  void writeKey(JsonWriter writer, int fieldCode) throws IOException;

  void writeValue(JsonWriter writer, int fieldCode) throws IOException;

  // Another name of writeKey used by some models.
  default void writeName(JsonWriter writer, int fieldCode) throws IOException {
    writeKey(writer, fieldCode);
  }
}
