/*
 * Exposes the component of type C that its implementer holds.
 */
package com.pelvinex.android.dependencyinjection;

public interface HasComponent<C> {
    C getComponent();
}
