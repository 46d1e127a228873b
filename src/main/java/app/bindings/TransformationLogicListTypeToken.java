package app.bindings;

import com.google.gson.reflect.TypeToken;
import com.pelvinex.android.common.rest.model.cloning.TransformationLogic;

import java.util.List;

/**
 * Keeps List<TransformationLogic> available to Gson at runtime despite type erasure.
 */
public final class TransformationLogicListTypeToken extends TypeToken<List<TransformationLogic>> {
}
