package com.p2p.messenger

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import app.component.CrashReporter
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class P2PApp : Hilt_P2PApp() {

    override fun onCreate() {
        // Inicializa o CrashReporter como o manipulador de exceções não capturadas
        // Isso permite que ele envolva o manipulador padrão
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        // The previous default handler is captured before replacing it so CrashReporter can pass
        // crashes on to it; swapping the order would lose that handler.
        Thread.setDefaultUncaughtExceptionHandler(CrashReporter(defaultHandler))
        
        super.onCreate()
        
        // Carrega SQLCipher explicitamente
        try {
            // A failure to load the native library is swallowed, so startup never aborts here and
            // later database opens are where it shows.
            System.loadLibrary("sqlcipher")
        } catch (e: Throwable) {
            // Falha ao carregar bibliotecas SQLCipher: a inicialização continua
        }

        // Canal de notificações para mensagens P2P recebidas
        val channel = NotificationChannel(
            "P2P_MSG_CHANNEL",
            "P2P Messages",
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.description = "Notifications for incoming P2P messages"
        
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel that already exists only updates its name and description, so running
        // this on every launch is harmless.
        manager.createNotificationChannel(channel)
    }
}
