package com.ralrazo.dstogkhv;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Registers OptimizeViewModel with Hilt's view model machinery. It is a holder only, so the
 * private constructor blocks instances.
 */
public final class OptimizeViewModel_HiltModules {
  private OptimizeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the view model to the multibound map, keyed by its fully qualified class name. The key
     * must match the string in KeyModule.
     */
    @Binds
    @IntoMap
    @StringKey("com.ralrazo.dstogkhv.OptimizeViewModel")
    public abstract ViewModel binds(OptimizeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same class-name string to the key set, which marks the view model as injectable.
     * Renaming the class requires updating both strings.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.ralrazo.dstogkhv.OptimizeViewModel";
    }
  }
}
