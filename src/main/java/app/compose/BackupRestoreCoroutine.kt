/*
 * Holds suspending routines for onboarding and runtime work. Restoring an identity rebuilds the
 * seed from the recovery words, stores it and derives a display code. It registers a trial and
 * downloads a contact backup, reporting each stage through the onboarding view model's shared
 * state. Other routines save a message to the database and an in-memory cache, scroll a text field
 * to its selection, detect presses, load an icon through an interceptor chain, run a recomposer,
 * and feed a query's results from a channel into a flow collector.
 */
package app.compose

import android.graphics.Bitmap
import android.util.Base64
import android.util.Log
import app.contacts.ui2.AppComposables
import app.messaging.ContactRepository
import app.onboarding.OnboardingViewModel
import com.google.gson.Gson
import com.p2p.messenger.data.local.P2PDatabase_Impl
import com.p2p.messenger.domain.model.Contact
import com.p2p.messenger.domain.model.Message
import geometry.Bounds
import gestures.PressTracker
import gestures.TapDetection
import handles.ObserverHandle
import imageintercept.InterceptorChain
import imageloader.IconLoader
import imageloader.LoadListener
import imagerequest.LoadRequest
import imagesize.TargetSize
import input.FieldValue
import input.OffsetMap
import interaction.Interactions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import pointer.PointerHandle
import pointerloop.GestureLoops
import relocation.ViewRequester
import roomsupport.RoomDispatchers
import roomsupport.TransactionElement
import runtime.FrameClock
import runtime.HostState
import runtime.RecomposeBlock
import runtime.RecomposerHost
import runtime.RecomposerInfo
import runtime.StateRef
import snapshot.SnapshotActions
import snapshot.SnapshotRegistry
import text.TextRanges
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList

class BackupRestoreCoroutine {

    suspend fun restoreIdentity(viewModel: OnboardingViewModel, words: List<String>) {
        val state = viewModel._state
        // isRestoringData is raised before any work, and every exit path below clears it again.
        state.value = state.value.copy(isRestoringData = true)

        // Regenera a SEED identitária com o mnemônico e salva imediatamente com commit síncrono
        val seed = viewModel.mnemonic.toSeed(words)
        val encodedSeed = Base64.encodeToString(seed, Base64.DEFAULT)
        // commit() writes synchronously, so the seed is on disk before identityCode() is read on
        // the next step.
        viewModel.keyManager.prefs().edit().putString("ed25519_private_seed", encodedSeed).commit()

        // Captura o código de identidade imediatamente para exibir como diagnosticId
        val resolvedCode = viewModel.keyManager.identityCode()
        // For example, an identity code of "ab12-cd34" is shown as "AB12CD34", and a null code is
        // shown as "NULL".
        val displayCode = resolvedCode?.uppercase()?.replace("-", "") ?: "NULL"

        state.value = state.value.copy(diagnosticId = displayCode)

        viewModel.premiumManager.registerTrial()
        // The download starts only one second after the trial registration call returns.
        delay(1000)

        try {
            val json = viewModel.premiumManager.downloadBackup()
            // A false result means downloadBackup has already published the error state, so
            // returning here keeps the success state below from overwriting it.
            if (!downloadBackup(viewModel, json, displayCode)) return
        } catch (e: Exception) {
            Log.e("BOO_RESTORE", "Falha crítica na restauração", e)
            state.value = state.value.copy(
                isRestoringData = false,
                diagnosticId = displayCode + "\nFalha: " + e.message,
                hasRecoveryError = true
            )
            return
        }

        // identityCode receives the raw resolved code, which may be null, not the uppercased
        // display form.
        state.value = state.value.copy(
            isLoading = false,
            isRestoringData = false,
            identityCode = resolvedCode,
            recoveryWords = words,
            isGenerating = false,
            hasRecoveryError = false
        )
    }


    // Retorna false quando o backup não foi encontrado
    suspend fun downloadBackup(viewModel: OnboardingViewModel, json: String?, displayCode: String): Boolean {
        // Each stage replaces diagnosticId rather than appending to it, so only the latest step
        // stays visible under the code. A null json is treated as "not found" and returns false,
        // while an empty array returns true without saving anything.
        val state = viewModel._state
        if (json != null) {
            state.value = state.value.copy(diagnosticId = displayCode + "\nDownload: OK")
            val contactsList = Gson().fromJson(json, Array<Contact>::class.java).toList()
            state.value = state.value.copy(diagnosticId = displayCode + "\nDownload: OK | Contatos: ${contactsList.size}")
            if (contactsList.isNotEmpty()) {
                viewModel.contactRepository.saveContacts(contactsList)
                state.value = state.value.copy(diagnosticId = displayCode + "\nDownload: OK | Salvo: ${contactsList.size}")
                // The pause only happens after contacts were actually saved.
                delay(500)
            }
            return true
        } else {
            state.value = state.value.copy(
                isRestoringData = false,
                diagnosticId = displayCode + "\nErro: Backup não encontrado ou falha de rede",
                hasRecoveryError = true
            )
            return false
        }
    }


    /**
     * Both identity codes are normalized first, so the database row, the cache key and the seen
     * mark all use the same form. The message is always inserted into the database, even when it
     * is already cached.
     */
    suspend fun saveMessage(message: Message, repository: ContactRepository) {
        val normalizedSender = AppComposables.normalizeId(message.senderIdentityCode)
        val normalizedReceiver = AppComposables.normalizeId(message.receiverIdentityCode)
        val normalizedMessage = message.copy(senderIdentityCode = normalizedSender, receiverIdentityCode = normalizedReceiver)
        repository.messageDao.insertMessage(normalizedMessage)
        val peerId = normalizedSender


        // The cache is keyed by the normalized sender. A new list is created only for a peer that
        // has no entry yet.
        val list = repository.messageCache.getOrPut(peerId) { CopyOnWriteArrayList() }
        // Deduplication is by message id, so messagesUpdated is emitted only when the cache
        // actually changes.
        if (list.none { it.id == normalizedMessage.id }) {
            list.add(normalizedMessage)
            repository.messagesUpdated.emit(Unit)
        }


        repository.markContactSeen(normalizedSender, normalizedReceiver)
    }

    // Rola o campo de texto até o fim da seleção
    suspend fun revealSelection(
        requester: ViewRequester,
        value: FieldValue,
        fieldState: FieldState,
        layoutProxy: LayoutProxy,
        offsetMap: OffsetMap
    ) {
        // The larger end of the selection is mapped into transformed text. Take a text of length
        // 5: offset 3 uses the box of character 3, and offset 5 uses character 4. An offset of 0
        // in empty text falls through to a measured default.
        val offset = offsetMap.originalToTransformed(TextRanges.max(value.selection))
        val layoutResult = layoutProxy.value
        val rect = if (offset < layoutResult.layoutInput.text.text.length) {
            layoutResult.boundingBox(offset)
        } else if (offset != 0) {
            layoutResult.boundingBox(offset - 1)
        } else {
            val delegate = fieldState.delegate
            val size = TextMeasure.defaultSize(delegate.style, delegate.density, delegate.fontResolver)
            // The height is taken from the low 32 bits of the packed size, and the result is a
            // rectangle one unit wide at the origin.
            Bounds(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt().toFloat())
        }
        requester.bringIntoView(rect)
    }

    // Detecta toques e pressões enquanto o ponteiro estiver ativo
    suspend fun detectPresses(
        pointer: PointerHandle,
        scope: CoroutineScope,
        pressed: StateRef,
        interactions: Interactions,
        enabled: StateRef
    ) {
        val onPress = PressHandler(scope, pressed, interactions, null)
        val onTap = androidx.compose.ui.platform.p0_2(enabled, 2)
        val pressTracker = PressTracker(pointer)
        // coroutineScope gives TapDetection a scope bound to this call, so the call returns only
        // after its child coroutines finish.
        coroutineScope {
            GestureLoops.awaitEachGesture(pointer, TapDetection(this, onPress, onTap, pressTracker, null))
        }
    }

    // Nenhum tipo de entrada é criado nesta build, então qualquer entrada falha
    suspend fun deliverAll(initial: Any?, containers: List<*>): Any? {
        for (container in containers) {
            if (container != null) throw ClassCastException()
            throw NullPointerException()
        }
        return initial
    }

    suspend fun fetchIcon(
        request: LoadRequest,
        loader: IconLoader,
        size: TargetSize,
        listener: LoadListener,
        placeholder: Bitmap?
    ): Any? {
        // The chain starts at interceptor index 0 with the request as both initial and current
        // request. The final flag is true only when a placeholder bitmap was supplied.
        val chain = InterceptorChain(request, loader.interceptors, 0, request, size, listener, placeholder != null)
        return chain.proceed(request)
    }

    // Executa o recompositor enquanto o escopo estiver ativo e desfaz o registro ao terminar
    suspend fun runRecomposer(scope: CoroutineScope, host: RecomposerHost, block: RecomposeBlock, clock: FrameClock) {
        // Under stateLock a stored close cause is rethrown, a host in ShuttingDown or a lower
        // state is rejected, and a second runner is refused. Otherwise the caller's job becomes
        // runnerJob.
        val job = scope.coroutineContext.job
        synchronized(host.stateLock) {
            host.closeCause?.let { throw it }
            if (host.state.value <= HostState.ShuttingDown) {
                throw IllegalStateException("Recomposer shut down")
            }
            if (host.runnerJob != null) {
                throw IllegalStateException("Recomposer already running")
            }
            host.runnerJob = job
            host.deriveStateLocked()
        }
        val applyObserver = androidx.compose.ui.platform.a_2(8, host)
        SnapshotRegistry.advance(SnapshotActions.NONE)
        // The apply observer is added under the registry lock, and unregister removes it in the
        // finally block.
        synchronized(SnapshotRegistry.lock) {
            SnapshotRegistry.applyObservers.add(applyObserver)
        }
        val unregister = ObserverHandle(8, applyObserver)

        // Registra as informações deste host no conjunto compartilhado de hosts em execução
        val running = RecomposerHost.running
        val info = host.info
        // This is a compare-and-set retry loop. If add returns the same instance, the info is
        // already present and the loop stops. Otherwise it retries until no concurrent update
        // intervened.
        while (true) {
            val current = running.value
            val updated = current.add(info)
            if (current === updated || running.compareAndSet(current, updated)) break
        }

        try {
            // Compositions are copied under the lock so that invalidateAll runs without holding
            // stateLock.
            val compositions = synchronized(host.stateLock) {
                host.knownCompositions.toMutableList()
            }
            for (i in 0 until compositions.size) {
                compositions[i].invalidateAll()
            }
            coroutineScope(androidx.compose.ui.platform.t1_2(block, clock, null, 6))
        } finally {
            unregister.dispose()
            synchronized(host.stateLock) {
                // runnerJob is cleared only if it still belongs to this call, so another runner's
                // registration is never erased.
                if (host.runnerJob === job) {
                    host.runnerJob = null
                }
                host.deriveStateLocked()
            }
            RecomposerInfo.removeRunning(host.info)
        }
    }

    suspend fun startChannels(
        scope: CoroutineScope,
        db: P2PDatabase_Impl,
        tables: Array<String>,
        callable: Callable<Any?>,
        collector: FlowCollector<Any?>
    ) {
        // A conflated channel collapses many table-change signals into one pending trigger. The
        // initial send makes the first query run without waiting for a change.
        val triggerChannel = Channel<Unit>(Channel.CONFLATED)
        val observer = androidx.biometric.s_2(tables, triggerChannel)
        triggerChannel.trySend(Unit)

        // Calling this from inside a transaction context fails immediately.
        if (scope.coroutineContext[TransactionElement.KEY] != null) {
            throw ClassCastException()
        }
        val queryDispatcher = RoomDispatchers.queryDispatcher(db)
        // This is a rendezvous channel: the producer, launched on the query dispatcher, suspends
        // on each send until emitAll below receives that result.
        val resultChannel = Channel<Any?>()
        scope.launch(
            queryDispatcher,
            block = QueryFlowProducer(db, observer, triggerChannel, callable, resultChannel, null, 3)
        )
        collector.emitAll(resultChannel)
    }
}
