package app.component;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.Set;

/**
 * Root component; each provider field wraps a SingletonSwitchingProvider id.
 */
public final class SingletonComponentImpl extends SingletonComponentBase {
  public final SingletonComponentImpl self = this;
  public final Provider p2pClientProvider;
  public final Provider keyManagerProvider;
  public final Provider credentialManagerProvider;
  public final Provider contactRepositoryProvider;
  public final Provider signalingWebSocketClientProvider;
  public final Provider peerDaoProvider;
  public final Provider databaseProvider;
  public final Provider contactDaoProvider;
  public final Provider updaterProvider;
  public final Provider contactStoreProvider;
  public final Provider premiumManagerProvider;
  public final Provider mnemonicManagerProvider;
  public final ApplicationContextModule applicationContextModule;
  /**
   * Providers are built lazily, so their order here does not force creation order; a dependency is
   * created on first get.
   */
  public SingletonComponentImpl(ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    // keyManagerProvider uses id 3 and contactRepositoryProvider id 4; swapping an id changes
    // which object a field returns.
    this.keyManagerProvider = DoubleCheck.provider(new SingletonSwitchingProvider(this, 3));
    this.credentialManagerProvider = DoubleCheck.provider(new SingletonSwitchingProvider(this, 2));
    this.signalingWebSocketClientProvider = DoubleCheck.provider(new SingletonSwitchingProvider(this, 1));
    // DoubleCheck makes each of these a single instance for the life of the application.
    this.p2pClientProvider = DoubleCheck.provider(new SingletonSwitchingProvider(this, 0));
    this.databaseProvider = DoubleCheck.provider(new SingletonSwitchingProvider(this, 6));
    this.peerDaoProvider = DoubleCheck.provider(new SingletonSwitchingProvider(this, 5));
    this.contactDaoProvider = DoubleCheck.provider(new SingletonSwitchingProvider(this, 7));
    this.contactRepositoryProvider = DoubleCheck.provider(new SingletonSwitchingProvider(this, 4));
    this.updaterProvider = DoubleCheck.provider(new SingletonSwitchingProvider(this, 8));
    this.contactStoreProvider = DoubleCheck.provider(new SingletonSwitchingProvider(this, 9));
    this.premiumManagerProvider = DoubleCheck.provider(new SingletonSwitchingProvider(this, 10));
    this.mnemonicManagerProvider = DoubleCheck.provider(new SingletonSwitchingProvider(this, 11));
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
