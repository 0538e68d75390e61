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
  public final SwitchingProvider chatViewModelProvider;
  public final SwitchingProvider contactsViewModelProvider;
  public final SwitchingProvider onboardingViewModelProvider;
  public final SwitchingProvider appNavigatorProvider;
  public ViewModelComponentImpl(SingletonComponentImpl singletonComponent,
      ActivityRetainedComponentImpl activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    // Passing this lets the id 0 branch read the singleton through the view model component.
    this.chatViewModelProvider = new SwitchingProvider(singletonComponent, this, 0);
    this.contactsViewModelProvider = new SwitchingProvider(singletonComponent, this, 1);
    this.onboardingViewModelProvider = new SwitchingProvider(singletonComponent, this, 2);
    this.appNavigatorProvider = new SwitchingProvider(singletonComponent, this, 3);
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
    providers.put("app.attach.ChatViewModel", chatViewModelProvider);
    providers.put("app.contacts.ui.ContactsViewModel", contactsViewModelProvider);
    providers.put("app.onboarding.OnboardingViewModel", onboardingViewModelProvider);
    providers.put("app.premium.AppNavigator", appNavigatorProvider);
    // Wrapped read-only so the factory cannot change the registered set.
    return LazyClassKeyMap.of(providers.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(providers));
  }
}
