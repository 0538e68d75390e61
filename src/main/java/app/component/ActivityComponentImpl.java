package app.component;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import dagger.internal.LazyClassKeyMap;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.messaging.ContactRepository;
import app.premium2.PremiumManager;
import app.update.Updater;
import com.p2p.messenger.domain.p2p.P2PClient;
import com.p2p.messenger.presentation.MainActivity;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import storage.DataStoreManager;
import sync.SyncManager;

/**
 * Activity-scoped Hilt component; it holds its parent singleton and retained components so child
 * builders can be handed the whole chain.
 */
public final class ActivityComponentImpl extends ActivityComponentBase {
  public final ActivityRetainedComponentImpl activityRetainedComponent;
  public final SingletonComponentImpl singletonComponent;
  public final ActivityComponentImpl activityComponent = this;
  public ActivityComponentImpl(SingletonComponentImpl singletonComponent,
      ActivityRetainedComponentImpl activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }
  @Override
  public FragmentComponentBuilder fragmentComponentBuilder() {
    // The fragment builder gets all three ancestors, so fragments can reach bindings from any
    // enclosing scope.
    FragmentComponentBuilderImpl builder = new FragmentComponentBuilderImpl();
    builder.singletonComponent = singletonComponent;
    builder.activityRetainedComponent = activityRetainedComponent;
    builder.activityComponent = activityComponent;
    return builder;
  }
  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Pairs the view model keys with a fresh builder; the keys here must match those in
    // ViewModelComponentImpl.getHiltViewModelMap or the factory will not find a view model.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(singletonComponent, activityRetainedComponent));
  }
  @Override
  public ViewModelComponentBuilder getViewModelComponentBuilder() {
    return new ViewModelComponentBuilderImpl(singletonComponent, activityRetainedComponent);
  }
  @Override
  public Map getViewModelKeys() {
    // Each key marks a class name as an injectable view model; four entries give a map of size
    // four, so the empty branch below is never taken here.
    Boolean enabled = Boolean.TRUE;
    Map keys = new LinkedHashMap();
    keys.put("app.attach.ChatViewModel", enabled);
    keys.put("app.contacts.ui.ContactsViewModel", enabled);
    keys.put("app.onboarding.OnboardingViewModel", enabled);
    keys.put("app.premium.AppNavigator", enabled);
    // The returned map is read-only, so callers cannot add keys after construction.
    return LazyClassKeyMap.of(keys.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(keys));
  }
  @Override
  public ViewComponentBuilder viewComponentBuilder() {
    return new ViewComponentBuilderImpl();
  }
  @Override
  public void injectMainActivity(MainActivity mainActivity) {
    // MainActivity's @Inject fields: the singletons it shares, and the two it gets its own of.
    mainActivity.p2pClient = (P2PClient) singletonComponent.p2pClientProvider.get();
    mainActivity.dataStore = new DataStoreManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule));
    mainActivity.updateManager = (Updater) singletonComponent.updaterProvider.get();
    mainActivity.syncManager = new SyncManager((PremiumManager) singletonComponent.premiumManagerProvider.get());
    mainActivity.chatRepository = (ContactRepository) singletonComponent.contactRepositoryProvider.get();
  }
}
