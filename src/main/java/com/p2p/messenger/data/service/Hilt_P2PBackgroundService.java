package com.p2p.messenger.data.service;

import android.app.Service;

import androidx.annotation.CallSuper;

import app.service.ServiceInjector;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * The base Hilt generates for P2PBackgroundService: it sets the @Inject fields through the service
 * component (ServiceInjector) before the service's own onCreate runs.
 */
public abstract class Hilt_P2PBackgroundService extends Service implements GeneratedComponentManagerHolder {
    /**
     * Double-checked locking: volatile makes the manager built under the lock visible to threads
     * that skip the lock.
     */
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @CallSuper
    @Override
    public void onCreate() {
        // Injected before super.onCreate, so the fields are set when the service's own onCreate
        // continues after its super call.
        inject();
        super.onCreate();
    }

    @Override
    public final ServiceComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        // This guard stops a second inject() call from injecting twice.
        if (!injected) {
            injected = true;
            ((ServiceInjector) generatedComponent()).injectP2PBackgroundService((P2PBackgroundService) this);
        }
    }
}
