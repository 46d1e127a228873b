/*
 * Chooses the Gson adapter that should handle a value. It normally uses the adapter for the
 * value's runtime class. If that adapter is a BoundTypeAdapter or Gson's reflective adapter, and
 * the declared type has an adapter of some other kind, the declared one wins instead. The two
 * overloads apply this rule to a declared Class and to a declared TypeToken, and getAdapter
 * forwards to the TypeToken form.
 */
package app.bindings;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class AdapterResolver {

    // Uses the runtime type's adapter, unless that one is only a generated or reflective
    // adapter while the declared type has a dedicated one.
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static TypeAdapter resolveAdapter(Gson gson, Class declaredClass, Object value) {
        Class resolvedClass = declaredClass;

        // declaredClass is a Class, so the instanceof test holds whenever it is non-null, and any
        // non-null value switches to its runtime class. A null value keeps the declared class, so
        // the first check below returns that class's adapter.
        if (value != null && (declaredClass == Object.class || declaredClass instanceof Class)) {
            resolvedClass = value.getClass();
        }

        TypeToken typeToken = TypeToken.get((Type) resolvedClass);
        TypeAdapter adapter = gson.getAdapter(typeToken);

        if (declaredClass == resolvedClass ||
                (!(adapter instanceof BoundTypeAdapter)
                        && !(adapter instanceof ReflectiveTypeAdapterFactory.Adapter))) {
            return adapter;
        }

        // Example: the declared type is Object and the value is an Environment. The runtime
        // adapter is EnvironmentTypeAdapter, which is a BoundTypeAdapter, so Gson's built-in
        // adapter for Object is fetched here. It is neither kind, so it is returned.
        TypeAdapter bypassAdapter = gson.getAdapter(declaredClass);
        if (!(bypassAdapter instanceof BoundTypeAdapter)
                && !(bypassAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)) {
            return bypassAdapter;
        }

        return adapter;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static TypeAdapter resolveAdapter(Gson gson, TypeToken declaredToken, Object value) {
        Type declaredType = declaredToken.getType();
        Type resolvedType = declaredType;

        // Only Object, a type variable or a plain Class is replaced. A parameterised type, such as
        // the List<State> of StateListTypeToken, stays as declared even when the value is an
        // ArrayList.
        if (value != null &&
                (resolvedType == Object.class
                        || resolvedType instanceof TypeVariable
                        || resolvedType instanceof Class)) {
            resolvedType = value.getClass();
        }

        TypeToken<?> typeToken = TypeToken.get(resolvedType);
        TypeAdapter<?> adapter = gson.getAdapter((TypeToken) typeToken);

        // This is an identity comparison. It is true when the value is null or when its class is
        // the declared Class object itself.
        if (declaredType == resolvedType ||
                (!(adapter instanceof BoundTypeAdapter)
                        && !(adapter instanceof ReflectiveTypeAdapterFactory.Adapter))) {
            return adapter;
        }

        TypeAdapter<?> bypassAdapter = gson.getAdapter((TypeToken) declaredToken);
        if (!(bypassAdapter instanceof BoundTypeAdapter)
                && !(bypassAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)) {
            return bypassAdapter;
        }

        return adapter;
    }

    // Another name of resolveAdapter used by some models.
    @SuppressWarnings("rawtypes")
    public static TypeAdapter getAdapter(Gson gson, TypeToken declaredToken, Object value) {
        return resolveAdapter(gson, declaredToken, value);
    }
}
