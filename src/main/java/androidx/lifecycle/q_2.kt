/*
 * Runs one of eight small actions chosen by the tag a, casting b and c to the types that branch
 * expects. The actions are: registering or cancelling a lifecycle scope, publishing a saved
 * profile image path, updating the set of connected peer IDs, comparing two states, starting APK
 * installation, resuming a continuation with a callable's result, navigating to a pending chat,
 * and opening a chat for a normalized peer code. The secondary constructor leaves b null, so b
 * must be assigned before invokeSuspend for any branch that reads it. Every branch returns Unit
 * except tag 3, which returns a Boolean.
 */
package androidx.lifecycle

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.content.FileProvider
import app.attach.ChatViewModel
import com.p2p.messenger.domain.p2p.ConnectionEvent
import com.p2p.messenger.presentation.MainActivity
import app.contacts.ui.ContactsViewModel
import holder.ValueHolder
import navigation.NavigationController
import query.ContactsQueryCallable
import states.SettledState
import states.StableState
import states.State
import update.AppUpdater
import update.InstallingState
import java.io.File
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class q_2(
    @JvmField var b: Any?,
    @JvmField val c: Any?,
    @JvmField val a: Int,
) {
    constructor(c: Any?, a: Int) : this(null, c, a)

    @Suppress("UNCHECKED_CAST")
    fun invokeSuspend(result: Any?): Any {
        // If a is paired with b and c of the wrong types, a ClassCastException is thrown at the
        // first cast.
        when (a) {
            0 -> {
                val scope = b as CoroutineScope
                val impl = c as LifecycleCoroutineScopeImpl
                val lifecycle = impl.a
                // At or above o_2.INITIALIZED, the scope impl is passed to lifecycle.e; below it,
                // the scope's coroutine context is cancelled instead.
                if (lifecycle.i() >= o_2.INITIALIZED) {
                    lifecycle.e(impl)
                } else {
                    scope.coroutineContext.cancel()
                }
            }
            1 -> {
                val viewModel = b as ContactsViewModel
                val context = c as Context
                val profileFile = File(context.filesDir, "profile.jpg")
                // The path is published only when the file exists; otherwise the flow keeps its
                // previous value.
                if (profileFile.exists()) {
                    viewModel._appProfileUrl.value = profileFile.absolutePath
                }
            }
            2 -> {
                val event = b as ConnectionEvent
                val viewModel = c as ContactsViewModel
                val currentFlow = viewModel._connectedPeerIds
                // A fresh set is built and assigned back to the flow. Adding an ID that is already
                // present, or removing an absent one, yields an equal set.
                val currentSet = currentFlow.value.toMutableSet()
                if (event.isConnected) {
                    currentSet.add(event.peerIdentityCode)
                } else {
                    currentSet.remove(event.peerIdentityCode)
                }
                currentFlow.value = currentSet
            }
            3 -> {
                val newState = b as State
                val previous = c as State
                // A stable or settled previous state always counts as different; otherwise only
                // the identical instance counts as equal.
                if (previous is StableState || previous is SettledState) {
                    return false
                }
                return newState === previous
            }
            4 -> {
                val updater = b as AppUpdater
                updater._updatingState.value = InstallingState
                val profile = c as File
                val context = updater.context
                if (!profile.exists()) {
                    // The message is only built; nothing else happens without the APK
                    val message = "Erro: APK não encontrado para instalação em ${profile.absolutePath}"
                } else if (!context.packageManager.canRequestPackageInstalls()) {
                    // Without install permission, the user is sent to this app's unknown-sources
                    // settings page, and no install is started in this call.
                    val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).apply {
                        data = Uri.parse("package:${context.packageName}")
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                } else {
                    try {
                        // The URI from FileProvider.c is sent with a read grant so the receiving
                        // installer can open it.
                        val uri = FileProvider.c(context, profile)
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            setDataAndType(uri, "application/vnd.android.package-archive")
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        }
                        context.startActivity(intent)
                    } catch (e: Exception) {
                    }
                }
            }
            5 -> {
                val cont = c as CancellableContinuation<Any?>
                // Any Throwable from call resumes the continuation exceptionally, so the suspended
                // caller receives the failure.
                try {
                    val result = (b as ContactsQueryCallable).call()
                    cont.resumeWith(Result.success(result))
                } catch (e: Throwable) {
                    cont.resumeWithException(e)
                }
            }
            6 -> {
                val viewModel = b as ValueHolder
                val id = MainActivity.REQUEST_CODE
                val currentId = viewModel.value as String?
                if (currentId != null) {
                    NavigationController.navigate(
                        c as NavigationController,
                        "chat/$currentId",
                        null,
                        6,
                    )
                    // The pending ID is cleared after navigating, so the same chat is not opened
                    // again on a later run.
                    viewModel.value = null
                }
            }
            else -> {
                val viewModel = b as ChatViewModel
                val peerInfo = c as String
                val stripped = (peerInfo as CharSequence).trim()
                val sb1 = stripped.toString()
                // Only dashes and plain spaces are removed. For example, " ab-12 cd " trims to
                // "ab-12 cd", then becomes "ab12cd" and finally "AB12CD".
                val normalDash = sb1.replace("-", "").replace(" ", "")
                val cleanPeerId = normalDash.uppercase()
                viewModel._peerIdentityCode.value = cleanPeerId
                // The normalized code is stored and tracked before the connect coroutine is
                // launched.
                com.p2p.messenger.domain.model.ActiveChatTracker.setCurrentPeerId(cleanPeerId)
                l0_2.j(viewModel).launch {
                    ChatViewModel.connectPeer(viewModel, cleanPeerId)
                }
            }
        }
        return Unit
    }
}
