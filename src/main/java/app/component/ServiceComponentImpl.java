package app.component;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

import app.service.ServiceInjector;

/**
 * Service component with no bindings of its own; it only keeps the singleton for lookups.
 */
public final class ServiceComponentImpl implements ServiceInjector, ServiceComponent,
    GeneratedComponent {
  public final SingletonComponentImpl singletonComponent;
  public ServiceComponentImpl(SingletonComponentImpl singletonComponent) {
    this.singletonComponent = singletonComponent;
  }
}
