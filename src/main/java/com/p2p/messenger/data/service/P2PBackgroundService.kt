/*
 * Keeps the P2P client listening inside a long-lived foreground service. onCreate runs these steps
 * in order: it holds a partial wake lock, posts a low-importance ongoing notification, starts the
 * client listening, schedules a repeating broadcast to the resurrector receiver, and launches the
 * message handler on an IO coroutine scope. onDestroy releases the wake lock, cancels that scope
 * and stops the client. START_STICKY and a one-shot alarm on task removal let the system bring the
 * service back after it is killed or swiped away.
 */
package com.p2p.messenger.data.service

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.PowerManager
import com.p2p.boo.R
import com.p2p.messenger.domain.p2p.P2PClient
import dagger.hilt.android.AndroidEntryPoint
import dao.PeerDao
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import messaging.MessageHandler
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat

@AndroidEntryPoint
class P2PBackgroundService : Hilt_P2PBackgroundService() {

    /** region Injeção */
    @Inject
    internal lateinit var p2pClient: P2PClient

    @Inject
    internal lateinit var messageHandler: MessageHandler

    @Inject
    internal lateinit var peerDao: PeerDao

    /**
     * Acquired in onCreate without a timeout, so the CPU stays awake until onDestroy releases the
     * lock.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * SupervisorJob stops one failing child from cancelling its siblings. onDestroy cancels the
     * whole scope, which also ends the coroutine running messageHandler.start.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()

        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "P2PApp::BackgroundServiceWakeLock"
        )
        wakeLock?.acquire()

        val channelId = "p2p_background_service_channel"
        val channelName = "Conexão P2P (Segundo Plano)"
        val channel =
            NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW).apply {
                description = "Mantém a conexão P2P viva para receber mensagens de texto."
            }

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)

        val notification = NotificationCompat.Builder(this, channelId)
            .setContentTitle("BOO")
            .setContentText(
                (
                    "Escutando mensagens de forma segura..."
                )
            )
            .setSmallIcon(R.drawable.boo)
            .setPriority(android.app.Notification.PRIORITY_LOW)
            .build()

        // From Q onward the typed ServiceCompat overload is used. The type is remote messaging
        // from Upside Down Cake and 0 below it. Older releases use the untyped startForeground,
        // and every branch shows its notification under id 1001.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            val fgsType = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_REMOTE_MESSAGING
            } else {
                0
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ServiceCompat.startForeground(this, 1001, notification, fgsType)
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                ServiceCompat.startForeground(this, 1001, notification, fgsType)
            } else {
                startForeground(1001, notification)
            }
        } else {
            startForeground(1001, notification)
        }

        // Listening begins only after the service is already in the foreground, and stopListening
        // in onDestroy is its counterpart.
        p2pClient.startListening()

        // Agenda um alarme para reiniciar o serviço a cada 15 minutos
        val resurrectorIntent = Intent(this, ServiceResurrector::class.java)
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every onCreate,
        // so setInexactRepeating replaces the earlier alarm instead of adding a second one.
        val pendingIntent = PendingIntent.getBroadcast(this, 0, resurrectorIntent, flags)

        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Inexact repeating lets the system batch wakeups; first fire and interval are both fifteen
        // minutes.
        alarmManager.setInexactRepeating(
            AlarmManager.ELAPSED_REALTIME_WAKEUP,
            android.os.SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
            AlarmManager.INTERVAL_FIFTEEN_MINUTES, // A cada 15 minutos
            pendingIntent
        )

        // messageHandler.start runs on an IO thread, so onCreate returns without waiting for it.
        scope.launch {
            messageHandler.start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing a reference-counted lock that is not held throws, hence the isHeld check.
        if (wakeLock?.isHeld == true) {
            wakeLock?.release()
        }
        scope.cancel()
        p2pClient.stopListening()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The intent is ignored. After the system kills the process, START_STICKY asks for the
        // service to be recreated, and the call then arrives with a null intent.
        return START_STICKY
    }

    /**
     * When the task is removed, a one-shot alarm restarts this service about one second later.
     * ELAPSED_REALTIME does not wake a sleeping device, so the restart waits for the next wake.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        val intent = Intent(applicationContext, P2PBackgroundService::class.java)
        intent.setPackage(packageName)
        val pendingIntent = PendingIntent.getService(
            applicationContext, 1, intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        alarmManager.set(
            AlarmManager.ELAPSED_REALTIME,
            android.os.SystemClock.elapsedRealtime() + 1000,
            pendingIntent
        )
    }
}
