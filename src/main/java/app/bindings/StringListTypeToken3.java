/*
 * Gson TypeToken subclass that keeps List<String> available at runtime despite erasure.
 */
package app.bindings;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListTypeToken3 extends TypeToken<List<String>> {
  public StringListTypeToken3() {
  }
}
