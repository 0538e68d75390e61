/*
 * Hosts the app's single Compose screen and decides what it shows at start-up. onCreate marks the
 * window secure, starts the background service, then sets the content. On Android 13 and later the
 * service waits for the notification-permission request. Any Throwable raised along the way
 * becomes a stack-trace string that InitErrorScreen shows instead. MainContent waits for the
 * stored preferences, then passes the lock flag, auto-lock flag and pending-update slot to an
 * ActivityLifecycleObserver, renders NavigationContent and draws LockScreen over it while locked.
 * Navigation targets arrive as a "route" extra on the activity intent, which onNewIntent keeps
 * current.
 */
package com.p2p.messenger.presentation

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.compose.rememberNavController
import app.messaging.ContactRepository
import app.ui.ActivityLifecycleObserver
import com.p2p.boo.R
import com.p2p.messenger.data.service.P2PBackgroundService
import com.p2p.messenger.domain.p2p.P2PClient
import com.p2p.messenger.security.RootDetector
import dagger.hilt.android.AndroidEntryPoint
import java.io.PrintWriter
import java.io.StringWriter
import javax.inject.Inject
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import settings.AUTO_LOCK_KEY
import settings.PASSWORD_HASH_KEY
import settings.dataStore
import storage.DataStoreManager
import sync.SyncManager
import ui.MainNavGraph
import ui.MainScaffold
import app.update.UpdateInfo
import app.update.UpdateResult
import app.update.Updater
import theme.AppBrushes

/**
 * Hilt fills the injected fields below during super.onCreate, so none of them may be read before
 * that call returns.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var p2pClient: P2PClient
    @Inject
    lateinit var dataStore: DataStoreManager
    /**
     * updateManager supplies the update state that disables the install button during a download,
     * and it performs the installation.
     */
    @Inject
    lateinit var updateManager: Updater
    @Inject
    lateinit var syncManager: SyncManager
    @Inject
    lateinit var chatRepository: ContactRepository

    // Variável de estado para capturar o erro de inicialização
    private val crashReport = mutableStateOf<String?>(null)

    /**
     * Everything runs inside one try, so a failure anywhere, including in super.onCreate, still
     * ends with a visible screen rather than a blank activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)

            // Proteção de visualização (anti-print)
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

            // From Android 13 (TIRAMISU), notifications need the runtime POST_NOTIFICATIONS grant,
            // so the service start waits for the user's answer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The callback ignores the granted flag, so the service starts whether the
                // permission was granted or denied. registerForActivityResult must be called
                // before the activity is started, which is why it sits here in onCreate.
                val launcher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                    startBackgroundService()
                }
                launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                // Older versions need no runtime grant for notifications, so the service starts at
                // once.
                startBackgroundService()
            }

            // This runs right after the permission request is launched, not after its answer, so
            // the UI appears while the system dialog is still up.
            showContent()
        } catch (t: Throwable) {
            // Pegamos ATÉ OS ERROS GRAVES (OutOfMemory, Resources, etc)
            val sw = StringWriter()
            // The full stack trace is written into a string because the error screen shows it as
            // text.
            val pw = PrintWriter(sw)
            t.printStackTrace(pw)
            pw.flush()
            // crashReport is Compose state, and it is set before showContent, so the very first
            // composition already picks InitErrorScreen.
            crashReport.value = sw.toString()

            // Fallback de emergência no onCreate pra não sumir a tela
            showContent()
        }
    }

    // Mostra a tela de erro se a inicialização falhou, senão o conteúdo principal
    private fun showContent() {
        // crashReport is read inside the composition, so any later change to it would also switch
        // between the two screens.
        setContent {
            val crash = crashReport.value
            if (crash != null) {
                InitErrorScreen(crash)
            } else {
                MainContent()
            }
        }
    }

    @Composable
    private fun InitErrorScreen(crash: String) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF1A0000))
                .padding(24.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = Icons.Filled.Warning,
                contentDescription = null,
                tint = Color.Red,
                modifier = Modifier.size(64.dp)
            )
            Spacer(Modifier.height(16.dp))
            Text(
                "ERRO DE INICIALIZAÇÃO",
                color = Color.Red,
                fontWeight = FontWeight.Bold,
                fontSize = 20.sp
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = "O app encontrou um problema ao ligar. Detalhes:",
                color = Color.White,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(24.dp))

            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(8.dp),
                colors = CardDefaults.cardColors(containerColor = Color.Black)
            ) {
                Text(
                    text = crash,
                    modifier = Modifier.padding(12.dp),
                    color = Color(0xFFFF7675),
                    fontSize = 12.sp,
                    fontFamily = FontFamily.Monospace
                )
            }

            Spacer(Modifier.height(32.dp))

            // Starts the package's launch intent with CLEAR_TOP and NEW_TASK. If the package
            // manager returns no launch intent, the click does nothing.
            Button(
                onClick = {
                    val launchIntent = baseContext.packageManager.getLaunchIntentForPackage(baseContext.packageName)?.apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    launchIntent?.let { startActivity(it) }
                },
                colors = ButtonDefaults.buttonColors(containerColor = Color.DarkGray)
            ) {
                Text("TENTAR NOVAMENTE", fontWeight = FontWeight.Bold)
            }
        }
    }

    /**
     * Until DataStore emits once, only the background is shown. After that, hasPassword is true
     * when a password hash is stored and false otherwise, and the same value decides isRegistered
     * for the navigation graph.
     */
    @Composable
    private fun MainContent() {
        val context = LocalContext.current
        // remember keeps the same mapped flow across recompositions. A new flow on each pass would
        // make collectAsState restart its collection.
        val hasPasswordFlow = remember {
            context.dataStore.data.map { prefs -> prefs[PASSWORD_HASH_KEY] != null }
        }
        // The explicit Boolean? type lets the initial null mean "not loaded yet", kept apart from
        // false.
        val hasPassword by hasPasswordFlow.collectAsState<Boolean, Boolean?>(initial = null)

        // Enquanto as preferências carregam, só o fundo é mostrado
        if (hasPassword == null) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xFF0F0817))
            )
            // The early return means the lock state, the lifecycle observer and the root check
            // below are only created once the preferences are known.
            return
        }

        // The MutableState object itself is kept, not only a delegate, because the lifecycle
        // observer receives this holder and can change it outside composition.
        val lockedState = remember { mutableStateOf(false) }
        var isLocked by lockedState
        // The observer gets this holder too, and the update dialog below appears whenever it holds
        // a non-null UpdateInfo.
        val pendingUpdateState = remember { mutableStateOf<UpdateInfo?>(null) }
        val pendingUpdate by pendingUpdateState
        // Whether ON_STOP locks: the auto-lock switch of the settings, once an identity is stored.
        val autoLock = remember { mutableStateOf<Boolean?>(null) }
        LaunchedEffect(Unit) {
            // For example, a stored hash with the switch on gives true, while the switch on with
            // no hash gives false. The value stays null until the first emission.
            context.dataStore.data.collect { autoLock.value = it[PASSWORD_HASH_KEY] != null && it[AUTO_LOCK_KEY] == true }
        }

        val updateState by updateManager.updateState.collectAsState()
        // While a download is running, the install button is disabled, so a second installation
        // cannot be started mid-download.
        val isDownloading = updateState is UpdateResult.Downloading

        var showSecurityWarning by remember { mutableStateOf(false) }
        val lifecycleOwner = LocalLifecycleOwner.current

        LaunchedEffect(Unit) {
            // Runs once when MainContent first composes past the loading check. A true result
            // opens the warning dialog below.
            showSecurityWarning = RootDetector.isDeviceRooted()
        }

        // Keyed on lifecycleOwner, so the observer is registered once per owner and removed on
        // dispose, leaving none attached to a discarded composition.
        DisposableEffect(lifecycleOwner) {
            val observer = ActivityLifecycleObserver(lifecycleOwner, autoLock, lockedState, this@MainActivity, pendingUpdateState)
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }

        // isRegistered is true only when hasPassword is true, since null was already excluded by
        // the early return.
        NavigationContent(
            isLocked = isLocked,
            onLockChange = { isLocked = it },
            isRegistered = hasPassword == true
        )

        // Confirming or dismissing only clears the local flag. The root check is not repeated
        // while this composition lives.
        if (showSecurityWarning) {
            AlertDialog(
                onDismissRequest = { showSecurityWarning = false },
                confirmButton = {
                    TextButton(onClick = { showSecurityWarning = false }) {
                        Text("ENTENDI", fontWeight = FontWeight.Bold)
                    }
                },
                icon = { Icon(Icons.Filled.Warning, contentDescription = null) },
                title = { Text("Dispositivo inseguro") },
                text = { Text("Este dispositivo pode estar comprometido. Suas mensagens podem ficar expostas.") },
                containerColor = Color(0xFF2D0000),
                titleContentColor = Color.Red,
                textContentColor = Color.White
            )
        }

        // This dialog cannot be closed: onDismissRequest is empty and both back press and outside
        // clicks are disabled, so it stays until pendingUpdate becomes null again.
        pendingUpdate?.let { updateInfo ->
            AlertDialog(
                onDismissRequest = {},
                confirmButton = {
                    Button(
                        onClick = { updateManager.startInstallation(updateInfo) },
                        enabled = !isDownloading
                    ) {
                        Text("BAIXAR E INSTALAR", fontWeight = FontWeight.ExtraBold)
                    }
                },
                title = { Text("Atualização Boo Disponível", fontWeight = FontWeight.Bold) },
                text = { Text(updateInfo.message, fontSize = 15.sp) },
                containerColor = Color(0xFF1A1225),
                titleContentColor = Color.White,
                textContentColor = Color(0xFFD1A3FF),
                properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
            )
        }
    }

    /**
     * Only onAuthenticationSucceeded is overridden, so a failed attempt, an error or a cancel
     * leaves the lock screen in place. onUnlock is the only way out.
     */
    @Composable
    fun LockScreen(onUnlock: () -> Unit) {
        val context = LocalContext.current
        // The main executor makes the prompt callbacks run on the UI thread, where onUnlock
        // changes Compose state.
        val executor = remember { ContextCompat.getMainExecutor(context) }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF0F0817)),
            contentAlignment = Alignment.Center
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(
                    imageVector = Icons.Filled.Lock,
                    contentDescription = null,
                    modifier = Modifier.size(64.dp),
                    tint = Color(0xFF9D28F0)
                )
                Spacer(Modifier.height(16.dp))
                Text(
                    stringResource(R.string.locked_title),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    stringResource(R.string.locked_subtitle),
                    color = Color(0xFFD1A3FF),
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(32.dp))
                // A new BiometricPrompt bound to this activity is built on each tap.
                Button(
                    onClick = {
                        // Prepara o Prompt de Biometria
                        val biometricPrompt = BiometricPrompt(this@MainActivity, executor, object : BiometricPrompt.AuthenticationCallback() {
                            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                                onUnlock()
                            }
                        })
                        val promptInfo = BiometricPrompt.PromptInfo.Builder()
                            .setTitle("Acesso seguro")
                            .setSubtitle("Use sua digital ou rosto para entrar")
                            .apply {
                                // Below API 30 this pair is refused; a cancel button stands in for it.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    // On API 30 and later, strong biometrics or the device PIN,
                                    // pattern or password are accepted. With device credential
                                    // allowed, the builder must not also get a negative button
                                    // text, so setNegativeButtonText is only in the other branch.
                                    setAllowedAuthenticators(BiometricManager.Authenticators.DEVICE_CREDENTIAL or BiometricManager.Authenticators.BIOMETRIC_STRONG)
                                } else {
                                    setNegativeButtonText(getString(R.string.cancel))
                                }
                            }
                            .build()
                        biometricPrompt.authenticate(promptInfo)
                    },
                    modifier = Modifier.background(
                        AppBrushes.buttonBrush,
                        RoundedCornerShape(25.dp)
                    ),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent)
                ) {
                    Text("DESBLOQUEAR", fontWeight = FontWeight.Bold)
                }
            }
        }
    }

    /**
     * Reads a "route" extra from the activity intent each time the lifecycle reaches RESUMED, and
     * navigates there once.
     */
    @Composable
    fun NavigationContent(isLocked: Boolean, onLockChange: (Boolean) -> Unit, isRegistered: Boolean) {
        // Navegação Principal Ativa
        val navController = rememberNavController()
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current
        var pendingRoute by remember { mutableStateOf<String?>(null) }

        LaunchedEffect(lifecycleOwner) {
            // repeatOnLifecycle restarts the block on every resume, so a route delivered through
            // onNewIntent is read when the activity returns to the front.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // A missing extra or a non-Activity context gives null, which the effect below
                // ignores.
                pendingRoute = (context as? Activity)?.intent?.getStringExtra("route")
            }
        }
        // Consumes the route once: navigates, then clears pendingRoute and removes the extra from
        // the intent, so neither recomposition nor a later return to RESUMED navigates again.
        LaunchedEffect(pendingRoute) {
            pendingRoute?.let { route ->
                navController.navigate(route)
                (context as? Activity)?.intent?.removeExtra("route")
                pendingRoute = null
            }
        }

        Box(modifier = Modifier.fillMaxSize()) {
            MainScaffold(navController) {
                // MainNavGraph also receives pendingRoute, which is non-null only between the read
                // above and the clearing in the effect.
                MainNavGraph(navController, pendingRoute, this@MainActivity, isRegistered, onLockChange)
            }
            // A tela de bloqueio fica por cima da navegação
            if (isLocked) {
                // Unlocking calls onLockChange(false), which sets isLocked in MainContent and
                // removes this overlay on the next recomposition.
                LockScreen(onUnlock = { onLockChange(false) })
            }
        }
    }

    // Inicia o serviço em primeiro plano; uma falha ao iniciar é apenas registrada
    private fun startBackgroundService() {
        try {
            val intent = Intent(this, P2PBackgroundService::class.java)
            // ContextCompat uses startForegroundService on Android 8 and later and plain
            // startService on older versions.
            ContextCompat.startForegroundService(this, intent)
        } catch (e: Exception) {
            // Only the exception message is logged, without its stack trace, and the activity
            // continues normally.
            Log.e("MainActivity", "Erro ao disparar serviço: ${e.message}")
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the activity intent lets NavigationContent see the new "route" extra. Without
        // it, getIntent would keep returning the first intent.
        setIntent(intent)
    }
}
