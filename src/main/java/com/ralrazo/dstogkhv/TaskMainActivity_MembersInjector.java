package com.ralrazo.dstogkhv;

import com.ralrazo.bvoepatfgs.common.ad.FullAdUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of TaskMainActivity after it has been constructed. The field it writes
 * must not be private.
 */
public final class TaskMainActivity_MembersInjector implements MembersInjector<TaskMainActivity> {
  private final Provider<FullAdUtils> fullAdUtilsProvider;

  public TaskMainActivity_MembersInjector(Provider<FullAdUtils> fullAdUtilsProvider) {
    this.fullAdUtilsProvider = fullAdUtilsProvider;
  }

  public static MembersInjector<TaskMainActivity> create(
      Provider<FullAdUtils> fullAdUtilsProvider) {
    return new TaskMainActivity_MembersInjector(fullAdUtilsProvider);
  }

  @Override
  public void injectMembers(TaskMainActivity instance) {
    // Reads the provider on every injection, so the instance used depends on the provider's scope.
    injectFullAdUtils(instance, fullAdUtilsProvider.get());
  }

  /**
   * Assigns the field directly. Callers may also use this to set the value by hand, for example in
   * tests.
   */
  public static void injectFullAdUtils(TaskMainActivity instance, FullAdUtils fullAdUtils) {
    instance.fullAdUtils = fullAdUtils;
  }
}
