package com.pelvinex.android.vdca.digitalissuance.pin.service;

import dagger.internal.Factory;

/**
 * Dagger factory that keeps one shared instance, since it holds no state.
 */
public final class PinManagementService_Factory implements Factory<PinManagementService> {
  private static final PinManagementService_Factory INSTANCE = new PinManagementService_Factory();

  @Override
  public final PinManagementService get() {  
    // Each call builds a new service through its injection constructor.
    return new PinManagementService();
  }

  public static Factory<PinManagementService> create() {  
    return INSTANCE;
  }
}
