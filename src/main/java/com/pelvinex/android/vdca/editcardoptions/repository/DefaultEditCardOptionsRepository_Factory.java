/*
 * Builds DefaultEditCardOptionsRepository instances for injection, pulling a PinManagementService
 * from the held provider on each get(). Every get() makes a new repository, so any sharing depends
 * on how the caller scopes this factory; create() is a static shortcut for the constructor.
 */
package com.pelvinex.android.vdca.editcardoptions.repository;

import com.pelvinex.android.vdca.digitalissuance.pin.service.PinManagementService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} generating instances of {@link
 * DefaultEditCardOptionsRepository}.
 */
public final class DefaultEditCardOptionsRepository_Factory
    implements Factory<DefaultEditCardOptionsRepository> {
  private final Provider<PinManagementService> pinManagementServiceProvider;

  public DefaultEditCardOptionsRepository_Factory(
      Provider<PinManagementService> pinManagementServiceProvider) {
    assert pinManagementServiceProvider != null;
    this.pinManagementServiceProvider = pinManagementServiceProvider;
  }

  @Override
  public final DefaultEditCardOptionsRepository get() {
    // Asks the provider anew on each call; the repository constructor also reads the application
    // context.
    return new DefaultEditCardOptionsRepository(pinManagementServiceProvider.get());
  }

  /** Creates a factory for {@link DefaultEditCardOptionsRepository}. */
  public static Factory<DefaultEditCardOptionsRepository> create(
      Provider<PinManagementService> pinManagementServiceProvider) {
    return new DefaultEditCardOptionsRepository_Factory(pinManagementServiceProvider);
  }
}
