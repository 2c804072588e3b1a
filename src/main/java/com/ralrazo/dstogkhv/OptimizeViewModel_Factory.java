package com.ralrazo.dstogkhv;

import com.ralrazo.bvoepatfgs.common.repository.CommonRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates OptimizeViewModel through the injection graph. It asks the provider for a repository on
 * every get instead of caching one.
 */
public final class OptimizeViewModel_Factory implements Factory<OptimizeViewModel> {
  private final Provider<CommonRepository> repositoryProvider;

  public OptimizeViewModel_Factory(Provider<CommonRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OptimizeViewModel get() {
    // Each call produces a new view model, holding whatever instance the provider returns at that
    // moment.
    return newInstance(repositoryProvider.get());
  }

  public static OptimizeViewModel_Factory create(Provider<CommonRepository> repositoryProvider) {
    return new OptimizeViewModel_Factory(repositoryProvider);
  }

  /**
   * Lets callers outside the graph build the view model with an explicit repository.
   */
  public static OptimizeViewModel newInstance(CommonRepository repository) {
    return new OptimizeViewModel(repository);
  }
}
