package app.bindings;

import com.google.gson.reflect.TypeToken;
import com.pelvinex.android.common.rest.model.error.ErrorMessage;

import java.util.List;

/**
 * Type token for {@code List<ErrorMessage>}.
 */
public final class ErrorMessageListTypeToken extends TypeToken<List<ErrorMessage>> {
}
