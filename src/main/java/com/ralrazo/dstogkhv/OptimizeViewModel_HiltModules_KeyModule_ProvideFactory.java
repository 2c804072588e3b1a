package com.ralrazo.dstogkhv;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless factory for the key string, so one shared instance is enough.
 */
public final class OptimizeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OptimizeViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module ever returns null, because a provides method in Dagger must not yield
    // null unless it is marked nullable.
    return Preconditions.checkNotNullFromProvides(OptimizeViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: the single instance is created lazily and safely across threads on the first
   * create call.
   */
  private static final class InstanceHolder {
    private static final OptimizeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OptimizeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
