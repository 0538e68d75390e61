/*
 * Lifecycle observer for a request: onDestroy and complete default to doing nothing, while start
 * must be implemented.
 */
package request;

import androidx.lifecycle.DefaultLifecycleObserver;

public interface RequestLifecycle extends DefaultLifecycleObserver {
    default void onDestroy() {
    }

    default void complete() {
    }

    void start();
}
