/*
 * Builds three static lookup tables once, when the class loads, and answers the MVP library's
 * lookups from them. A presenter class maps to a provider that makes its view state, and a
 * fragment class maps to a list of binders that attach its presenters. A strategy class maps to
 * one shared strategy instance. The tables are filled only in the static block and read only
 * through the three getters, so a class that is not registered there gets null from every lookup.
 */
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.garbemex.novak.mp.ui.main.MainFragment;
import com.garbemex.novak.mp.ui.main.MainFragment$$PresentersBinder;
import com.garbemex.novak.mp.ui.main.MainFragmentPresenter;
import com.garbemex.novak.mp.ui.main.MainFragmentPresenter$$ViewStateProvider;
import com.garbemex.novak.mp.ui.player.ListAudioFragment;
import com.garbemex.novak.mp.ui.player.ListAudioFragment$$PresentersBinder;
import com.garbemex.novak.mp.ui.player.ListAudioPresenter;
import com.garbemex.novak.mp.ui.player.ListAudioPresenter$$ViewStateProvider;
import com.garbemex.novak.mp.ui.settings.SettingsFragment;
import com.garbemex.novak.mp.ui.settings.SettingsFragment$$PresentersBinder;
import com.garbemex.novak.mp.ui.settings.SettingsPresenter;
import com.garbemex.novak.mp.ui.settings.SettingsPresenter$$ViewStateProvider;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Moxy's runtime looks up here the presenter binders of each view, the view state of each
 * presenter and the instance of each state strategy.
 */
public final class MoxyReflector {

    /**
     * Keyed by presenter class; each value is cast back to ViewStateProvider in getViewState.
     */
    private static Map<Class<?>, Object> sViewStateProviders;
    /**
     * Each fragment class maps to a one-element list holding its binder.
     */
    private static Map<Class<?>, List<Object>> sPresenterBinders;
    /**
     * Strategy instances are shared: every lookup of the same class returns the same object made
     * in the static block.
     */
    private static Map<Class<?>, Object> sStrategies;

    static {
        sViewStateProviders = new HashMap<>();
        sViewStateProviders.put(MainFragmentPresenter.class, new MainFragmentPresenter$$ViewStateProvider());
        sViewStateProviders.put(ListAudioPresenter.class, new ListAudioPresenter$$ViewStateProvider());
        sViewStateProviders.put(SettingsPresenter.class, new SettingsPresenter$$ViewStateProvider());

        sPresenterBinders = new HashMap<>();
        sPresenterBinders.put(MainFragment.class, Arrays.<Object>asList(new MainFragment$$PresentersBinder()));
        sPresenterBinders.put(ListAudioFragment.class, Arrays.<Object>asList(new ListAudioFragment$$PresentersBinder()));
        sPresenterBinders.put(SettingsFragment.class, Arrays.<Object>asList(new SettingsFragment$$PresentersBinder()));

        sStrategies = new HashMap<>();
        sStrategies.put(AddToEndStrategy.class, new AddToEndStrategy());
        sStrategies.put(AddToEndSingleStrategy.class, new AddToEndSingleStrategy());
    }

    /**
     * A new view state for the presenter, or null for a presenter without one.
     */
    public static Object getViewState(Class<?> presenterClass) {
        // A missing key yields null, which the cast lets through and the check below turns into a
        // null result.
        ViewStateProvider viewStateProvider = (ViewStateProvider) sViewStateProviders.get(presenterClass);
        if (viewStateProvider == null) {
            return null;
        }
        return viewStateProvider.getViewState();
    }

    /**
     * Returns null, not an empty list, for an unregistered class. The lists come from
     * Arrays.asList, so they are fixed-size and callers cannot add to them.
     */
    public static List<Object> getPresenterBinders(Class<?> delegated) {
        return sPresenterBinders.get(delegated);
    }

    /**
     * Null for an unregistered strategy class; otherwise the single instance registered above.
     */
    public static Object getStrategy(Class<?> strategyClass) {
        return sStrategies.get(strategyClass);
    }
}
