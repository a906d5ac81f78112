/*
 * Dagger module that supplies one LocalStorage per component, built from the context that
 * ContextModule provides.
 */
package com.garbemex.novak.mp.dagger.module;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(includes=ContextModule.class)
public class LocalStorageModule {
    @Provides
    @Singleton
    public LocalStorage provideLocalStorage(Context context){
        return new LocalStorage(context);
    }
}
