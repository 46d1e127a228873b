package app.bindings;

/**
 * Marks the generated Gson adapters that hand a model the shared Gson and its read/write context
 * (tested by {@link AdapterResolver}).
 */
public interface BoundTypeAdapter {
}
