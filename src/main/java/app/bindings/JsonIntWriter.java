package app.bindings;

import com.google.gson.stream.JsonWriter;

/**
 * Writes keys and values for fields named by int codes.
 */
public interface JsonIntWriter {
  void writeKey(JsonWriter writer, int fieldCode);

  void writeValue(JsonWriter writer, int fieldCode);
}
