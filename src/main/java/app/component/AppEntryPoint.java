package app.component;

import com.p2p.messenger.P2PApp;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point installed in the singleton component for the application class; it declares no
 * members.
 */
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = P2PApp.class
)
@GeneratedEntryPoint
public interface AppEntryPoint {
}
