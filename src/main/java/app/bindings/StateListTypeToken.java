/*
 * Captures the generic type List<State> in a named TypeToken subclass, so Gson sees the element
 * type State.
 */
package app.bindings;

import com.google.gson.reflect.TypeToken;
import com.pelvinex.android.common.rest.model.vtns.State;

import java.util.List;

public final class StateListTypeToken extends TypeToken<List<State>> {
    public StateListTypeToken() {
    }
}
