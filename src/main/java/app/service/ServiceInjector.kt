package app.service

import com.p2p.messenger.data.service.P2PBackgroundService

/** P2PBackgroundService's injector (Hilt's generated one), implemented by ServiceComponentImpl. */
interface ServiceInjector {
    /**
     * Called once per service instance from Hilt_P2PBackgroundService.inject().
     */
    fun injectP2PBackgroundService(service: P2PBackgroundService)
}
