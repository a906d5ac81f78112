/*
 * Factory for a Retrofit.Builder. Its get() pulls a converter factory from the provider, passes it
 * to the module's provideRetrofitBuilder, and throws if the module returns null. create() builds
 * the factory, while the static proxy calls the module method directly with a converter the caller
 * supplies, so it skips both the provider and the null check.
 */
package com.garbemex.novak.mp.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RetrofitModule_ProvideRetrofitBuilderFactory
    implements Factory<Retrofit.Builder> {
  private final RetrofitModule module;

  private final Provider<Converter.Factory> converterFactoryProvider;

  public RetrofitModule_ProvideRetrofitBuilderFactory(
      RetrofitModule module, Provider<Converter.Factory> converterFactoryProvider) {
    this.module = module;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // Every get() asks the converter provider again, so whether the converter is shared depends on
    // how that provider is scoped.
    return Preconditions.checkNotNull(
        module.provideRetrofitBuilder(converterFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit.Builder> create(
      RetrofitModule module, Provider<Converter.Factory> converterFactoryProvider) {
    return new RetrofitModule_ProvideRetrofitBuilderFactory(module, converterFactoryProvider);
  }

  /** Proxies {@link RetrofitModule#provideRetrofitBuilder(Converter.Factory)}. */
  public static Retrofit.Builder proxyProvideRetrofitBuilder(
      RetrofitModule instance, Converter.Factory converterFactory) {
    return instance.provideRetrofitBuilder(converterFactory);
  }
}
