/*
 * Dagger component joining both modules and exposing the context BaseAppModule supplies.
 */
package com.example.tellwin.base;

import android.content.Context;

import dagger.Component;

@Component(modules = {BaseAppModule.class, BaseApiModule.class})
public interface BaseAppComponent {

    Context getContext();
}
