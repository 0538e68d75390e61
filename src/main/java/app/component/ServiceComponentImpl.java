package app.component;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

import app.service.ServiceInjector;

import android.content.Context;
import app.keys.KeyManager;
import app.messaging.ContactRepository;
import app.messaging.ContactStore;
import com.p2p.messenger.data.service.P2PBackgroundService;
import com.p2p.messenger.domain.p2p.P2PClient;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dao.PeerDao;
import messaging.MessageHandler;
import service.MessageDependencies;

/**
 * Service component with no bindings of its own; it only keeps the singleton for lookups.
 */
public final class ServiceComponentImpl implements ServiceInjector, ServiceComponent,
    GeneratedComponent {
  public final SingletonComponentImpl singletonComponent;
  public ServiceComponentImpl(SingletonComponentImpl singletonComponent) {
    this.singletonComponent = singletonComponent;
  }
  @Override
  public void injectP2PBackgroundService(P2PBackgroundService service) {
    // A new MessageHandler per service, on the shared client, keys and stores.
    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule);
    P2PClient client = (P2PClient) singletonComponent.p2pClientProvider.get();
    service.p2pClient = client;
    service.messageHandler = new MessageHandler(client, new MessageDependencies(context,
        (KeyManager) singletonComponent.keyManagerProvider.get(), (ContactRepository) singletonComponent.contactRepositoryProvider.get(),
        (ContactStore) singletonComponent.contactStoreProvider.get()));
    service.peerDao = (PeerDao) singletonComponent.peerDaoProvider.get();
  }
}
