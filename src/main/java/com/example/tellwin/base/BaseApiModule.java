package com.example.tellwin.base;

import com.example.tellwin.tic.TICManager;

import dagger.Module;
import dagger.Provides;

/**
 * The app calls no server API yet. Dagger's builder has a setter only for a module with an instance binding.
 */
@Module
public class BaseApiModule {

    @Provides
    TICManager provideTICManager() {
        return TICManager.getInstance();
    }
}
