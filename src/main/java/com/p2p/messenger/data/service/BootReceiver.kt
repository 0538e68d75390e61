/*
 * Starts the background P2P service as a foreground service when the device finishes booting. It
 * accepts either the standard boot-completed action or the quick-boot power-on action, and ignores
 * every other broadcast.
 */
package com.p2p.messenger.data.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

class BootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BOOT_COMPLETED ||
            intent.action == "android.intent.action.QUICKBOOT_POWERON"
        ) {
            val serviceIntent = Intent(context, P2PBackgroundService::class.java)
            try {
                // Any exception from the start is swallowed, so the receiver returns normally and
                // the service simply stays unstarted.
                ContextCompat.startForegroundService(context, serviceIntent)
            } catch (e: Exception) {
                /* Falha ao iniciar serviço no boot: ignorada
                 * Tratamento cauteloso ao subir o serviço em background
                 */
            }
        }
    }
}
