package app.component;

import android.content.Context;

import app.credentials.CredentialManager;
import app.keys.KeyManager;
import app.keys.MnemonicManager;
import app.messaging.ContactRepository;
import app.messaging.ContactStore;
import app.premium2.PremiumManager;
import app.update.Updater;
import app.webrtc.SignalingWebSocketClient;
import app.webrtc.WebRtcP2PClient;

import com.p2p.messenger.data.local.P2PDatabase;
import com.p2p.messenger.data.local.P2PDatabaseBuilderKt;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Provider;

import dao.ContactDao;
import dao.PeerDao;

/**
 * Creates the app's singletons, one per id; SingletonComponentImpl wraps each in a DoubleCheck, so
 * every id is created once. The field that holds an id is named in each case.
 */
public final class SingletonSwitchingProvider implements Provider {
    private final SingletonComponentImpl singletonComponent;
    private final int id;

    public SingletonSwitchingProvider(SingletonComponentImpl singletonComponent, int id) {
        this.singletonComponent = singletonComponent;
        this.id = id;
    }

    @Override
    public Object get() {
        SingletonComponentImpl component = singletonComponent;
        // The application context is fetched on every call, even for ids that do not use it, such
        // as 11.
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
        switch (id) {
            case 0: // p2pClientProvider: the P2P client
                // Dependencies come through the component's providers, so this client and the
                // signalling client share one CredentialManager.
                return new WebRtcP2PClient(context, (SignalingWebSocketClient) component.signalingWebSocketClientProvider.get(), (CredentialManager) component.credentialManagerProvider.get());
            case 1: // signalingWebSocketClientProvider: the signalling client
                return new SignalingWebSocketClient((CredentialManager) component.credentialManagerProvider.get());
            case 2: // credentialManagerProvider
                return new CredentialManager((KeyManager) component.keyManagerProvider.get());
            case 3: // keyManagerProvider
                return new KeyManager(context);
            case 4: // contactRepositoryProvider
                return new ContactRepository((PeerDao) component.peerDaoProvider.get(), (ContactDao) component.contactDaoProvider.get());
            case 5: // peerDaoProvider: the messages
                // Ids 5 and 7 both read databaseProvider, so both DAOs come from the one database
                // that id 6 builds.
                return ((P2PDatabase) component.databaseProvider.get()).peerDao();
            case 6: // databaseProvider
                return P2PDatabaseBuilderKt.buildP2PDatabase(context);
            case 7: // contactDaoProvider
                return ((P2PDatabase) component.databaseProvider.get()).contactDao();
            case 8: // updaterProvider: the update check and install, whose state MainActivity shows
                return new Updater(context);
            case 9: // contactStoreProvider
                return new ContactStore((ContactDao) component.contactDaoProvider.get());
            case 10: // premiumManagerProvider
                return new PremiumManager(context, (KeyManager) component.keyManagerProvider.get());
            case 11: // mnemonicManagerProvider
                return new MnemonicManager();
            default:
                // Any id outside 0 to 11 is a wiring error, and the AssertionError carries the bad
                // id.
                throw new AssertionError(id);
        }
    }
}
