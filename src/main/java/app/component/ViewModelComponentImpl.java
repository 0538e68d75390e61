package app.component;

import java.util.Collections;
import java.util.Map;

import dagger.internal.LazyClassKeyMap;
import java.util.LinkedHashMap;

/**
 * Created per view model request; its providers are not cached, so every get makes a new view
 * model.
 */
public final class ViewModelComponentImpl extends ViewModelComponentBase {
  public final SingletonComponentImpl singletonComponent;
  public final SwitchingProvider savedStateHandleFactory;
  public final SwitchingProvider viewModelFactory1;
  public final SwitchingProvider viewModelFactory2;
  public final SwitchingProvider viewModelFactory3;
  public ViewModelComponentImpl(SingletonComponentImpl singletonComponent,
      ActivityRetainedComponentImpl activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    // Passing this lets the id 0 branch read the singleton through the view model component.
    this.savedStateHandleFactory = new SwitchingProvider(singletonComponent, this, 0);
    this.viewModelFactory1 = new SwitchingProvider(singletonComponent, this, 1);
    this.viewModelFactory2 = new SwitchingProvider(singletonComponent, this, 2);
    this.viewModelFactory3 = new SwitchingProvider(singletonComponent, this, 3);
  }
  @Override
  public Map getHiltViewModelAssistedMap() {
    // No view model here uses assisted injection, so the assisted map stays empty.
    return Collections.EMPTY_MAP;
  }
  @Override
  public Map getHiltViewModelMap() {
    // Keys must match ActivityComponentImpl.getViewModelKeys; a key missing from either map makes
    // that view model unavailable.
    Map providers = new LinkedHashMap();
    providers.put("app.attach.ChatViewModel", savedStateHandleFactory);
    providers.put("app.contacts.ui.ContactsViewModel", viewModelFactory1);
    providers.put("app.onboarding.OnboardingViewModel", viewModelFactory2);
    providers.put("app.premium.AppNavigator", viewModelFactory3);
    // Wrapped read-only so the factory cannot change the registered set.
    Map map = providers.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(providers);
    return LazyClassKeyMap.of(map);
  }
}
