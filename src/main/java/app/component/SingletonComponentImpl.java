package app.component;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.Set;

/**
 * Root component; each provider field wraps a SingletonSwitchingProvider id, and the field number
 * does not always equal the id.
 */
public final class SingletonComponentImpl extends SingletonComponentBase {
  public final SingletonComponentImpl self = this;
  public final Provider provider0;
  public final Provider provider1;
  public final Provider provider2;
  public final Provider provider3;
  public final Provider provider4;
  public final Provider provider5;
  public final Provider provider6;
  public final Provider provider7;
  public final Provider provider8;
  public final Provider provider9;
  public final Provider provider10;
  public final Provider provider11;
  public final ApplicationContextModule applicationContextModule;
  /**
   * Providers are built lazily, so their order here does not force creation order; a dependency is
   * created on first get.
   */
  public SingletonComponentImpl(ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    // provider1 uses id 3 and provider3 uses id 4; swapping an id changes which object a field
    // returns.
    this.provider1 = DoubleCheck.provider((Provider) new SingletonSwitchingProvider(this, 3));
    this.provider2 = DoubleCheck.provider((Provider) new SingletonSwitchingProvider(this, 2));
    this.provider4 = DoubleCheck.provider((Provider) new SingletonSwitchingProvider(this, 1));
    // DoubleCheck makes each of these a single instance for the life of the application.
    this.provider0 = DoubleCheck.provider((Provider) new SingletonSwitchingProvider(this, 0));
    this.provider6 = DoubleCheck.provider((Provider) new SingletonSwitchingProvider(this, 6));
    this.provider5 = DoubleCheck.provider((Provider) new SingletonSwitchingProvider(this, 5));
    this.provider7 = DoubleCheck.provider((Provider) new SingletonSwitchingProvider(this, 7));
    this.provider3 = DoubleCheck.provider((Provider) new SingletonSwitchingProvider(this, 4));
    this.provider8 = DoubleCheck.provider((Provider) new SingletonSwitchingProvider(this, 8));
    this.provider9 = DoubleCheck.provider((Provider) new SingletonSwitchingProvider(this, 9));
    this.provider10 = DoubleCheck.provider((Provider) new SingletonSwitchingProvider(this, 10));
    this.provider11 = DoubleCheck.provider((Provider) new SingletonSwitchingProvider(this, 11));
  }
  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    // An empty set leaves the fragment getContext flag at its default.
    return Collections.<Boolean>emptySet();
  }
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // The retained and service builders get this component as their parent.
    return new ActivityRetainedComponentBuilderImpl(self);
  }
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceComponentBuilderImpl(self);
  }
}
