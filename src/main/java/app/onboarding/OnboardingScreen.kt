package app.onboarding

import android.content.Context
import android.os.Build
import android.util.Base64
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import app.keys.KeyManager
import app.preferences.PreferenceKeys
import com.p2p.boo.R
import java.security.MessageDigest
import kotlin.math.PI
import kotlin.math.sin
import kotlin.random.Random
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import settings.PASSWORD_HASH_KEY
import settings.dataStore
import theme.AppBrushes
import util.contextActivity

/** One twinkling dot of the background; x and y are fractions of the canvas size. */
data class Particle(val x: Float, val y: Float, val radius: Float, val speed: Float, val phase: Float)

/** What the screen waits for before it leaves: an identity to go on with, and no error. */
data class OnboardingUiState(val isIdentityReady: Boolean, val error: String?)

private val Background = Color(0xFF0F0817)
private val Accent = Color(0xFF9D28F0)
private val SecondaryText = Color(0xFFD1A3FF)
private val ErrorText = Color(0xFFFF7675)

/**
 * The first screen of a new user: create an identity (its 12 words and code stay on screen until
 * the user continues) or restore one from its words. [onIdentityReady] opens the contacts.
 */
@Composable
fun OnboardingScreen(onIdentityReady: () -> Unit, viewModel: OnboardingViewModel) {
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    /**
     * This reads false until the DataStore's first value arrives. The effect below uses whatever
     * value is current when it runs.
     */
    val biometricsRequired = remember { context.dataStore.data.map { it[PreferenceKeys.mandatoryBiometrics] ?: false } }
        .collectAsState(initial = false)
    /**
     * Handed to BiometricAuthCallback, which clears it when authentication succeeds.
     */
    val promptShown = remember { mutableStateOf(false) }
    /**
     * Set only by the Continue button under the shown words. A created identity does not leave on
     * its own.
     */
    var continued by remember { mutableStateOf(false) }
    var restoreMode by remember { mutableStateOf(false) }
    var phrase by remember { mutableStateOf("") }

    /**
     * markRegistered finishes its write before onIdentityReady runs, so the next start already
     * sees the hash.
     */
    val navigate: () -> Unit = {
        scope.launch {
            markRegistered(context, viewModel.keyManager)
            onIdentityReady()
        }
    }
    // A restore is done when its words are in the state; a created identity when the user continues.
    val uiState = OnboardingUiState(
        isIdentityReady = continued || state.recoveryWords.isNotEmpty(),
        error = if (state.hasRecoveryError) state.diagnosticId else null
    )
    // With mandatory biometrics the prompt comes first (its success clears promptShown and leaves);
    // without an activity to host it nothing is shown. Otherwise the screen leaves at once.
    LaunchedEffect(uiState) {
        // With an error the screen stays, and its diagnosticId is shown as the error text.
        if (uiState.isIdentityReady && uiState.error == null) {
            if (biometricsRequired.value) {
                promptShown.value = true
                val activity = contextActivity(context)
                if (activity != null) {
                    val executor = ContextCompat.getMainExecutor(context)
                    // navigate runs from this callback after a successful authentication, not from
                    // here.
                    val prompt = BiometricPrompt(activity, executor, BiometricAuthCallback(0, navigate, promptShown))
                    val promptInfo = BiometricPrompt.PromptInfo.Builder()
                        .setTitle(context.getString(R.string.app_locked_onboarding))
                        .setSubtitle(context.getString(R.string.biometric_onboarding_desc))
                        .apply {
                            // Strong biometrics or device credential from API 30; below, a cancel button.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG or BiometricManager.Authenticators.DEVICE_CREDENTIAL)
                            else setNegativeButtonText(context.getString(R.string.cancel))
                        }
                        .build()
                    prompt.authenticate(promptInfo)
                }
            } else {
                navigate()
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Background)
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Purple glow: centre at half the width and 40% of the height, radius 80% of the width.
            val glow = Brush.radialGradient(
                colors = listOf(Color(0xFF4A148C).copy(alpha = 0.5f), Color.Transparent),
                center = Offset(size.width / 2, size.height * 0.4f),
                radius = size.width * 0.8f
            )
            // The circle has half the shorter side as its radius at the canvas centre, so the glow
            // is clipped at that circle.
            drawCircle(brush = glow, radius = size.minDimension / 2f, center = center)
        }
        // Drawn after the glow and before the content, so the dots sit between the two.
        ParticleField()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Copied to a local so the null check below smart-casts; a delegated state property
            // would not.
            val identityCode = state.identityCode
            when {
                // A restore sets identityCode and recoveryWords but not seedPhrase, so a restore
                // stays in the branch below.
                identityCode != null && state.seedPhrase.isNotEmpty() -> {
                    Text(
                        text = identityCode,
                        color = Accent,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.Monospace,
                        textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.height(24.dp))
                    // Three words per row, numbered across rows. Row 2, column 1 (both counted
                    // from 0) shows "8.".
                    state.seedPhrase.chunked(3).forEachIndexed { row, words ->
                        Row(modifier = Modifier.fillMaxWidth()) {
                            words.forEachIndexed { column, word ->
                                Text(
                                    text = "${row * 3 + column + 1}. $word",
                                    color = Color.White,
                                    fontSize = 15.sp,
                                    fontFamily = FontFamily.Monospace,
                                    modifier = Modifier
                                        .weight(1f)
                                        .padding(vertical = 6.dp)
                                )
                            }
                        }
                    }
                    Spacer(Modifier.height(32.dp))
                    // Until this is pressed, the new code and its words stay on screen.
                    GradientButton(onClick = { continued = true }) {
                        Text(stringResource(R.string.continue_btn), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    }
                }
                restoreMode -> {
                    OutlinedTextField(
                        value = phrase,
                        onValueChange = { phrase = it },
                        label = { Text(stringResource(R.string.restore_input_label), color = SecondaryText) },
                        isError = state.hasRecoveryError,
                        minLines = 3,
                        modifier = Modifier.fillMaxWidth(),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = Color.White,
                            unfocusedTextColor = Color.White,
                            focusedBorderColor = Accent,
                            cursorColor = Accent
                        )
                    )
                    if (state.isRestoringData) {
                        Spacer(Modifier.height(16.dp))
                        CircularProgressIndicator(color = Accent)
                        Text(state.diagnosticId.orEmpty(), color = SecondaryText, fontSize = 12.sp, textAlign = TextAlign.Center)
                    }
                    if (state.hasRecoveryError) {
                        Spacer(Modifier.height(8.dp))
                        Text(state.diagnosticId.orEmpty(), color = ErrorText, fontSize = 12.sp, textAlign = TextAlign.Center)
                    }
                    Spacer(Modifier.height(24.dp))
                    GradientButton(
                        enabled = !state.isRestoringData,
                        onClick = {
                            val words = phrase.trim().lowercase().split(Regex("\\s+"))
                            viewModel.viewModelScope.launch { viewModel.restoreIdentity(words) }
                        }
                    ) {
                        Text(stringResource(R.string.restore_confirm), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    }
                    TextButton(onClick = {
                        restoreMode = false
                        OnboardingActions(viewModel, 0).invoke()
                    }) {
                        Text(stringResource(R.string.back), color = SecondaryText)
                    }
                }
                else -> {
                    GradientButton(enabled = !state.isGenerating, onClick = OnboardingActions(viewModel, 1)) {
                        Text(stringResource(R.string.create_identity), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    }
                    Spacer(Modifier.height(16.dp))
                    OutlinedButton(
                        onClick = { restoreMode = true },
                        modifier = Modifier.fillMaxWidth(),
                        border = BorderStroke(1.dp, Accent),
                        colors = ButtonDefaults.outlinedButtonColors(contentColor = SecondaryText)
                    ) {
                        Text(stringResource(R.string.restore_identity_btn), fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }
}

/** Full-width button on the app's purple gradient. */
@Composable
private fun GradientButton(onClick: () -> Unit, enabled: Boolean = true, content: @Composable () -> Unit) {
    Button(
        onClick = onClick,
        enabled = enabled,
        modifier = Modifier
            .fillMaxWidth()
            .background(AppBrushes.buttonBrush, RoundedCornerShape(25.dp)),
        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent)
    ) {
        content()
    }
}

/** [count] white dots over the whole screen whose alpha swings between 0 and 0.6, each at its own pace. */
@Composable
fun ParticleField(count: Int = 40) {
    // Remembered, so positions survive recomposition and change only when the field is composed
    // anew.
    val particles = remember {
        List(count) {
            // Radius runs 1 to 4 px, speed 0.5 to 1.5, phase 0 to 2π.
            Particle(
                x = Random.nextFloat(),
                y = Random.nextFloat(),
                radius = 1f + Random.nextFloat() * 3f,
                speed = 0.5f + Random.nextFloat(),
                phase = Random.nextFloat() * 2f * PI.toFloat()
            )
        }
    }
    // time goes 0 to 2 over 4 s, so time * PI spans one full sine period for speed 1, and 0.5 to
    // 1.5 periods across the speed range.
    val time = rememberInfiniteTransition(label = "particles").animateFloat(
        initialValue = 0f,
        targetValue = 2f,
        animationSpec = infiniteRepeatable(tween(4000, easing = LinearEasing)),
        label = "time"
    )
    Canvas(modifier = Modifier.fillMaxSize()) {
        for (particle in particles) {
            // sin + 1 spans 0 to 2, and halving then scaling by 0.6 gives 0 to 0.6. A sine of 0
            // gives alpha 0.3.
            val alpha = (sin(time.value * PI * particle.speed + particle.phase).toFloat() + 1f) / 2f * 0.6f
            // The radius is used as given, not scaled with the canvas.
            drawCircle(
                color = Color.White.copy(alpha = alpha),
                radius = particle.radius,
                center = Offset(size.width * particle.x, size.height * particle.y)
            )
        }
    }
}

/**
 * Nothing else writes MainActivity's PASSWORD_HASH_KEY: the identity the user goes on with stands
 * for it, so a hash of its stored seed is kept there and the app starts at the contacts from then on.
 */
private suspend fun markRegistered(context: Context, keyManager: KeyManager) {
    // Without a stored seed nothing is written, and the next start is not marked as registered.
    val seed = keyManager.getKeyBytes() ?: return
    // NO_WRAP keeps the 44-character Base64 of the 32-byte digest on one line, unlike the seed,
    // which is stored with DEFAULT.
    val hash = Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(seed), Base64.NO_WRAP)
    // The same seed always gives the same hash, so restoring an identity writes the same value
    // again.
    context.dataStore.edit { it[PASSWORD_HASH_KEY] = hash }
}
