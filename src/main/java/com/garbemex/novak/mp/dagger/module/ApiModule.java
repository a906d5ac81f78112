/*
 * Declares no bindings of its own; including it brings in those of RetrofitModule.
 */
package com.garbemex.novak.mp.dagger.module;

import dagger.Module;

@Module(includes = RetrofitModule.class)
public class ApiModule {
}
