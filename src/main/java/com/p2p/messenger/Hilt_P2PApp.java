package com.p2p.messenger;

import android.app.Application;

import androidx.annotation.CallSuper;

import app.component.SingletonComponentImpl;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * The base Hilt generates for P2PApp: it owns the singleton component (app/component), created on
 * first use from the application context, which hilt-android's activity and service managers reach
 * through the application.
 */
public abstract class Hilt_P2PApp extends Application implements GeneratedComponentManagerHolder {
    /**
     * The component is built lazily, on the first generatedComponent() call, with this application
     * as its context.
     */
    private final ApplicationComponentManager componentManager =
        new ApplicationComponentManager(() -> new SingletonComponentImpl(new ApplicationContextModule(Hilt_P2PApp.this)));

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @CallSuper
    @Override
    public void onCreate() {
        // P2PApp has no injected fields (AppEntryPoint declares none), so creating the component is
        // all the injection there is.
        generatedComponent();
        // The component is created before Application.onCreate, so anything that reaches it from
        // then on finds it ready.
        super.onCreate();
    }
}
