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
        SingletonComponentImpl c = singletonComponent;
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(c.applicationContextModule);
        switch (id) {
            case 0: // provider0: the P2P client
                return new WebRtcP2PClient(context, (SignalingWebSocketClient) c.provider4.get(), (CredentialManager) c.provider2.get());
            case 1: // provider4: the signalling client
                return new SignalingWebSocketClient((CredentialManager) c.provider2.get());
            case 2: // provider2
                return new CredentialManager((KeyManager) c.provider1.get());
            case 3: // provider1
                return new KeyManager(context);
            case 4: // provider3
                return new ContactRepository((PeerDao) c.provider5.get(), (ContactDao) c.provider7.get());
            case 5: // provider5: the messages
                return ((P2PDatabase) c.provider6.get()).peerDao();
            case 6: // provider6
                return P2PDatabaseBuilderKt.buildP2PDatabase(context);
            case 7: // provider7
                return ((P2PDatabase) c.provider6.get()).contactDao();
            case 8: // provider8: the update check and install, whose state MainActivity shows
                return new Updater(context);
            case 9: // provider9
                return new ContactStore((ContactDao) c.provider7.get());
            case 10: // provider10
                return new PremiumManager(context, (KeyManager) c.provider1.get());
            case 11: // provider11
                return new MnemonicManager();
            default:
                throw new AssertionError(id);
        }
    }
}
