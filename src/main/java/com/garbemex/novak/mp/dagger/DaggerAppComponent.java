/*
 * Implements the component by wiring all providers once, at construction. The context provider is
 * wrapped in DoubleCheck, so it yields a single instance, and the local-storage provider is
 * wrapped the same way and draws its context from the first. Every inject overload passes its
 * target to a members injector built on that same local-storage provider, so all injected objects
 * share one LocalStorage. The Builder requires a context module, creates a default local-storage
 * module when none is supplied, and accepts API and Retrofit modules without keeping them.
 */
package com.garbemex.novak.mp.dagger;

import android.content.Context;

import com.garbemex.novak.mp.dagger.module.ApiModule;
import com.garbemex.novak.mp.dagger.module.ContextModule;
import com.garbemex.novak.mp.dagger.module.ContextModule_ProvideContextFactory;
import com.garbemex.novak.mp.dagger.module.LocalStorage;
import com.garbemex.novak.mp.dagger.module.LocalStorageModule;
import com.garbemex.novak.mp.dagger.module.LocalStorageModule_ProvideLocalStorageFactory;
import com.garbemex.novak.mp.dagger.module.RetrofitModule;
import com.garbemex.novak.mp.ui.main.MainActivity;
import com.garbemex.novak.mp.ui.main.MainActivity_MembersInjector;
import com.garbemex.novak.mp.ui.main.MainFragmentPresenter;
import com.garbemex.novak.mp.ui.main.MainFragmentPresenter_MembersInjector;
import com.garbemex.novak.mp.ui.main.SleepTimerDialog;
import com.garbemex.novak.mp.ui.main.SleepTimerDialog_MembersInjector;
import com.garbemex.novak.mp.ui.player.ListAudioPresenter;
import com.garbemex.novak.mp.ui.player.ListAudioPresenter_MembersInjector;
import com.garbemex.novak.mp.ui.settings.SettingsPresenter;
import com.garbemex.novak.mp.ui.settings.SettingsPresenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
    private MembersInjector<ListAudioPresenter> listAudioPresenterMembersInjector;
    /**
     * Both providers are DoubleCheck-wrapped, so each yields one lazily created instance for the
     * life of this component.
     */
    private Provider<Context> provideContextProvider;
    private Provider<LocalStorage> provideLocalStorageProvider;

    private MembersInjector<MainFragmentPresenter> mainFragmentPresenterMembersInjector;
    private MembersInjector<SettingsPresenter> settingsPresenterMembersInjector;
    private MembersInjector<SleepTimerDialog> sleepTimerDialogMembersInjector;
    private MembersInjector<MainActivity> mainActivityMembersInjector;

    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here. The context provider must exist before the local-storage factory
     * captures it, and the local-storage provider must exist before any members injector is
     * created; reordering would hand null providers into the factories.
     */
    private void initialize(final Builder builder) {
        this.provideContextProvider = DoubleCheck
                .provider(ContextModule_ProvideContextFactory.create(builder.contextModule));
        this.provideLocalStorageProvider =
                DoubleCheck.provider(
                        LocalStorageModule_ProvideLocalStorageFactory.create(
                                builder.localStorageModule, provideContextProvider));
        this.listAudioPresenterMembersInjector =
                ListAudioPresenter_MembersInjector.create(provideLocalStorageProvider);
        this.mainFragmentPresenterMembersInjector =
                MainFragmentPresenter_MembersInjector.create(provideLocalStorageProvider);
        this.settingsPresenterMembersInjector = SettingsPresenter_MembersInjector
                .create(provideLocalStorageProvider);
        this.sleepTimerDialogMembersInjector =
                SleepTimerDialog_MembersInjector.create(provideLocalStorageProvider);
        this.mainActivityMembersInjector = MainActivity_MembersInjector
                .create(provideLocalStorageProvider);
    }

    /**
     * Works on an instance the caller already holds; the component never constructs the target
     * itself.
     */
    @Override
    public void inject(ListAudioPresenter listAudioPresenter) {
        listAudioPresenterMembersInjector.injectMembers(listAudioPresenter);
    }

    @Override
    public void inject(MainFragmentPresenter mainFragmentPresenter) {
        mainFragmentPresenterMembersInjector.injectMembers(mainFragmentPresenter);
    }

    @Override
    public void inject(SettingsPresenter settingsPresenter) {
        settingsPresenterMembersInjector.injectMembers(settingsPresenter);
    }

    @Override
    public void inject(SleepTimerDialog sleepTimerDialog) {
        sleepTimerDialogMembersInjector.injectMembers(sleepTimerDialog);
    }

    @Override
    public void inject(MainActivity mainActivity) {
        mainActivityMembersInjector.injectMembers(mainActivity);
    }

    public static final class Builder {
        private ContextModule contextModule;
        private LocalStorageModule localStorageModule;

        private Builder() {}

        /**
         * Fails fast without a context module because nothing else can supply one; the
         * local-storage module has a no-argument constructor, so a default is created when it is
         * absent.
         */
        public AppComponent build() {
            if (contextModule == null) {
                throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
            }
            if (localStorageModule == null) {
                this.localStorageModule = new LocalStorageModule();
            }
            return new DaggerAppComponent(this);
        }

        /**
         * Preconditions rejects a null module immediately, at this call rather than at build time.
         */
        public Builder contextModule(ContextModule contextModule) {
            this.contextModule = Preconditions.checkNotNull(contextModule);
            return this;
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This method is
         * no-op.
         */
        @Deprecated
        public Builder apiModule(ApiModule apiModule) {
            // The null check still runs, so passing null throws even though the module is
            // otherwise ignored.
            Preconditions.checkNotNull(apiModule);
            return this;
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This method is
         * no-op.
         */
        @Deprecated
        public Builder retrofitModule(RetrofitModule retrofitModule) {
            Preconditions.checkNotNull(retrofitModule);
            return this;
        }

        /**
         * Optional; a module supplied here replaces the default that build() would otherwise
         * create.
         */
        public Builder localStorageModule(LocalStorageModule localStorageModule) {
            this.localStorageModule = Preconditions.checkNotNull(localStorageModule);
            return this;
        }
    }
}
