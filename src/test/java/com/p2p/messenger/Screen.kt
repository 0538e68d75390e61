package com.p2p.messenger

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Reads what an activity shows through Compose's semantics trees (its window and the dialogs it
 * shows), since Compose's ui-test artifacts are not served here; a click runs a node's OnClick.
 */
object Screen {

    /** Runs pending main-looper work and the frames (recompositions) it posts. */
    fun idle(millis: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * The texts shown once [shown] holds for them, waiting up to 30 s of real time (replies from the
     * stand-in servers arrive on other threads; a first composition on a busy machine is slow); the
     * last texts read if it never does.
     */
    fun await(activity: Activity, shown: (List<String>) -> Boolean): List<String> {
        // 300 rounds of 100 ms looper time plus a 100 ms sleep give the 30 s; [shown] is checked
        // after each idle, so a screen that is already ready returns after one round.
        repeat(300) {
            idle()
            val texts = texts(activity)
            if (shown(texts)) return texts
            Thread.sleep(100)
        }
        // Gives back what shows rather than failing, so the caller's assertion message lists the
        // texts actually on screen.
        return texts(activity)
    }

    /**
     * Depth-first search for the first Compose host under a window; a window with no Compose
     * content gives null and is skipped.
     */
    private fun composeRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) composeRoot(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(activity: Activity, merged: Boolean): List<SemanticsNode> {
        // Showing dialogs come after the activity window, which is why texts() lists the top
        // window last.
        val windows = listOf(activity.window.decorView) +
            ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }
        return windows.mapNotNull { composeRoot(it) }.flatMap { root ->
            root.measureAndLayoutForTest()
            root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = merged)
        }
    }

    /** Every text shown, top window last. */
    fun texts(activity: Activity): List<String> = nodes(activity, merged = false).flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
    }

    fun click(activity: Activity, label: String) {
        // The merged tree is needed here: a button's label merges into its clickable node. first()
        // throws NoSuchElementException when no clickable node shows [label].
        val node = nodes(activity, merged = true).first { node ->
            SemanticsActions.OnClick in node.config &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label }
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        // Lets the recomposition the click triggers run before the caller reads the screen.
        idle()
    }

    /** Types [text] into the first text field shown (replacing what it holds). */
    fun type(activity: Activity, text: String) {
        nodes(activity, merged = true).first { SemanticsActions.SetText in it.config }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }
}
