/*
 * Gives Dagger the context passed at construction; with no no-argument constructor, the component
 * builder must receive an instance of this module.
 */
package com.example.tellwin.base;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public class BaseAppModule {

    private final Context context;

    public BaseAppModule(Context context) {
        this.context = context;
    }

    @Provides
    Context provideContext() {
        return context;
    }
}
