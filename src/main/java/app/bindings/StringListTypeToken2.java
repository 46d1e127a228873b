package app.bindings;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Type token for {@code List<String>}.
 */
public final class StringListTypeToken2 extends TypeToken<List<String>> {
}
