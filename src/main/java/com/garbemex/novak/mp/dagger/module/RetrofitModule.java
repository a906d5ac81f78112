/*
 * Supplies one Retrofit builder, set to the app's API base URL and using whatever converter
 * factory the graph provides. The graph must bind a Converter.Factory for this to resolve.
 */
package com.garbemex.novak.mp.dagger.module;

import com.garbemex.novak.mp.connection.ApiConstant;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Converter;
import retrofit2.Retrofit;

@Module
public class RetrofitModule {
    @Provides
    @Singleton
    public Retrofit.Builder provideRetrofitBuilder(Converter.Factory converterFactory) {
        // The builder is a singleton and Retrofit builders are mutable, so a change one consumer
        // makes is seen by every later consumer.
        return new Retrofit.Builder()
                .baseUrl(ApiConstant.URL)
                .addConverterFactory(converterFactory);
    }
}
