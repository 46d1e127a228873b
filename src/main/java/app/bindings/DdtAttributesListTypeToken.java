/*
 * Captures the generic type List<DdtAttributes> so that Gson can deserialize JSON arrays into that
 * typed list.
 */
package app.bindings;

import com.google.gson.reflect.TypeToken;
import com.pelvinex.android.common.rest.model.applicationlaunch.DdtAttributes;

import java.util.List;

public final class DdtAttributesListTypeToken extends TypeToken<List<DdtAttributes>> {
    public DdtAttributesListTypeToken() {
    }
}
