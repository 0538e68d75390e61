package com.p2p.messenger.data.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

class ServiceResurrector : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        val serviceIntent = Intent(context, P2PBackgroundService::class.java)
        try {
            // Called by the repeating alarm; if the service already runs, starting it again only
            // delivers onStartCommand.
            ContextCompat.startForegroundService(context, serviceIntent)
        } catch (e: Exception) {
            /* Falha ao ressuscitar serviço: ignorada
             * Tratamento cauteloso ao subir o serviço em background
             */
        }
    }
}
