/*
 * Hands the Context it was built with to the Dagger graph, scoped as a singleton within its
 * component.
 */
package com.garbemex.novak.mp.dagger.module;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ContextModule {
    private Context context;

    /**
     * App passes itself here, so the Context is the application object.
     */
    public ContextModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    public Context provideContext() {
        return context;
    }
}
