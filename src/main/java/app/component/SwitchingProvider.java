package app.component;

import android.content.Context;

import com.p2p.messenger.data.local.P2PDatabase;
import com.p2p.messenger.domain.p2p.P2PClient;

import app.keys.KeyManager;
import app.keys.MnemonicManager;

import app.premium2.PremiumManager;
import app.messaging.ContactRepository;
import app.messaging.ContactStore;

import app.config.ConfigHolder;
import messaging.MessageService;


import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import dagger.internal.Provider;

/**
 * One provider per view model; switchId picks the constructor, and ids 0 to 3 match the order of
 * the keys in the view model map.
 */
public final class SwitchingProvider implements Provider {
  public final SingletonComponentImpl singletonComponent;
  public final ViewModelComponentImpl viewModelComponent;
  public final int switchId;
  public SwitchingProvider(SingletonComponentImpl singletonComponentImpl,
      ViewModelComponentImpl viewModelComponentImpl, int switchId) {
    this.viewModelComponent = viewModelComponentImpl;
    this.singletonComponent = singletonComponentImpl;
    this.switchId = switchId;
  }

  // Each id creates one of the view models registered in the view model map.
  @Override
  public Object get() {
    // Any id outside 0 to 3 throws an AssertionError carrying the id.
    SingletonComponentImpl singletonComponent = this.singletonComponent;
    int switchId = this.switchId;
    if (switchId != 0) {
      if (switchId != 1) {
        if (switchId != 2) {
          if (switchId != 3) {
            throw new AssertionError(switchId);
          }
          // Id 3 builds the settings view model, AppNavigator, from the application context, database, keys
          // and premium state.
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule);
          P2PDatabase database = (P2PDatabase) singletonComponent.databaseProvider.get();
          KeyManager keyManager = (KeyManager) singletonComponent.keyManagerProvider.get();
          PremiumManager premiumManager = (PremiumManager) singletonComponent.premiumManagerProvider.get();
          return new app.premium.AppNavigator(context, database, keyManager, premiumManager);
        }
        // Id 2 builds OnboardingViewModel; it is the only one that needs the mnemonic manager.
        KeyManager keyManager = (KeyManager) singletonComponent.keyManagerProvider.get();
        MnemonicManager mnemonicManager = (MnemonicManager) singletonComponent.mnemonicManagerProvider.get();
        PremiumManager premiumManager = (PremiumManager) singletonComponent.premiumManagerProvider.get();
        ContactStore contactStore = (ContactStore) singletonComponent.contactStoreProvider.get();
        return new app.onboarding.OnboardingViewModel(keyManager, mnemonicManager, premiumManager, contactStore);
      }
      // Id 1 builds ContactsViewModel from contacts, keys, premium state and the client.
      ContactStore contactStore = (ContactStore) singletonComponent.contactStoreProvider.get();
      KeyManager keyManager = (KeyManager) singletonComponent.keyManagerProvider.get();
      PremiumManager premiumManager = (PremiumManager) singletonComponent.premiumManagerProvider.get();
      P2PClient client = (P2PClient) singletonComponent.p2pClientProvider.get();
      return new app.contacts.ui.ContactsViewModel(contactStore, keyManager, premiumManager, client);
    }
    // Id 0 builds ChatViewModel; it also makes a new MessageService with a fresh ConfigHolder on every
    // call, so that service is never shared.
    ContactRepository contactRepository = (ContactRepository) singletonComponent.contactRepositoryProvider.get();
    ContactStore contactStore = (ContactStore) singletonComponent.contactStoreProvider.get();
    // The view model component points to the same singleton, so these providers hand back the same
    // cached objects as the ones above.
    SingletonComponentImpl viewModelSingleton = viewModelComponent.singletonComponent;
    P2PClient client = (P2PClient) viewModelSingleton.p2pClientProvider.get();
    KeyManager keyManager = (KeyManager) viewModelSingleton.keyManagerProvider.get();
    ContactRepository messageServiceRepository = (ContactRepository) viewModelSingleton.contactRepositoryProvider.get();
    ConfigHolder configHolder = new ConfigHolder(4);
    MessageService messageService = new MessageService(client, keyManager, messageServiceRepository, configHolder);
    P2PClient viewModelClient = (P2PClient) singletonComponent.p2pClientProvider.get();
    PremiumManager premiumManager = (PremiumManager) singletonComponent.premiumManagerProvider.get();
    return new app.attach.ChatViewModel(contactRepository, contactStore, messageService, viewModelClient, premiumManager);
  }
}
