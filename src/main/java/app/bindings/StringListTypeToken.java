/*
 * Subclassing keeps List<String> at runtime so Gson can build string lists.
 */
package app.bindings;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListTypeToken extends TypeToken<List<String>> {
}
