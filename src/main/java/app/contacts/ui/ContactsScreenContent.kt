/*
 * Composes the contacts screen from the padding insets, composer and flag word it is invoked with.
 * A full-size box holds a column whose bottom is offset by paddingValues.calculateBottom(). The
 * column stacks the top bar, a card composed only while the app is not exempt from battery
 * optimisation, an optional p_2.b call, a spacer, one of three bodies and the version label. The
 * exemption flag and showDialog are created here and cached in composer slots. Every layout node
 * follows one order: groups, create or reuse the node, then measure policy, locals, key hash and
 * materialised modifier.
 */
package app.contacts.ui

import activity.Launcher
import android.content.Context
import android.os.PowerManager
import androidx.compose.material3.f3_2
import androidx.compose.material3.q4_2
import androidx.compose.material3.s4_2
import androidx.compose.material3.t4_2
import androidx.compose.ui.platform.p0_2
import androidx.compose.ui.platform.r0_2
import androidx.compose.ui.platform.v0_2
import androidx.navigation.compose.u_2
import callbacks.StateLambda
import com.p2p.boo.R
import composition.Materializer
import core.UnitResult
import foundationlayout.Arrangements
import foundationlayout.BoxLayout
import foundationlayout.ColumnLayout
import foundationlayout.InsetModifiers
import foundationlayout.LayoutUtils
import foundationlayout.PaddingInsets
import functions.Callback0
import functions.Callback1
import functions.Callback3
import graphics.ColorFactory
import graphics.Colors
import kotlin.jvm.internal.Lambda
import layout.ModifierUtils
import navigation.NavigationController
import node.NodeOps
import runtime.ComposerDefaults
import runtime.GroupComposer
import runtime.MutableValue
import runtime.ReadableValue
import runtime.RuntimeUtils
import runtime.Sentinel
import screens.ScreenComposables
import shapes.Shapes
import style.TextAlignment
import ui.Alignments
import ui.EmptyModifier

/**
 * Body of the contacts screen: top bar, battery optimisation card and dialog,
 * the contact list (or an empty message) and the version label.
 */
class ContactsScreenContent(
    @JvmField val navController: u_2,
    @JvmField val contacts: ArrayList<*>,
    @JvmField val title: MutableValue,
    searchQuery: MutableValue,
    isEmptyState: MutableValue,
    @JvmField val launcher: Launcher,
    @JvmField val listState: MutableValue,
    @JvmField val context: Context,
    @JvmField val emptyContentColor: Long,
    @JvmField val navigator: NavigationController,
    @JvmField val selectedContact: MutableValue,
    @JvmField val searchText: MutableValue,
    @JvmField val showDeleteDialog: MutableValue,
) : Lambda<Any?>(3), Callback3 {

    /**
     * searchQuery and isEmptyState are only read in this class, so they are held as ReadableValue
     * views of the passed holders.
     */
    @JvmField
    val searchQuery: ReadableValue = searchQuery

    @JvmField
    val isEmptyState: ReadableValue = isEmptyState

    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        val policy = Sentinel.STRUCTURAL
        val paddingValues = o1 as PaddingInsets
        val composer = o2 as GroupComposer
        val flags = (o3 as Number).toInt()
        val center = Alignments.CENTER
        val zero = 0
        // The screen skips only when the merged word masked with 0x5b equals 18, and the padding
        // bits are filled from composer.changed when flags leave them unset. For example, flags 0
        // with unchanged padding becomes 2, which masks to 2, so the screen recomposes.
        if (((if ((flags and 0xe) == 0) flags or (if (composer.changed(paddingValues)) 4 else 2) else flags) and 0x5b) == 18
            && composer.isSkipping()) {
            composer.skipGroup()
        } else {
            val base = EmptyModifier.INSTANCE
            val boxModifier = androidx.compose.foundation.layout.c_2.c(base)
            val applier = composer.applier
            composer.startGroup(733328855)
            val boxPolicy = BoxLayout.measurePolicy(Alignments.TOP_START, false, composer)
            composer.startGroup(-1323940314)
            val boxKeyHash = composer.compoundKeyHash
            val boxLocals = composer.currentLocals()
            val factory = NodeOps.CONSTRUCTOR
            val boxContent = Materializer.materialize(boxModifier)
            composer.startNode()
            // On first composition a node is created from factory; on later passes the existing
            // node is reused, and only its properties are updated below.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setPolicy = NodeOps.SET_MEASURE_POLICY
            // Measure policy and composition locals are applied before the key hash and modifier
            // content, and the column and both empty-state boxes repeat this same order.
            RuntimeUtils.applyUpdate(composer, boxPolicy, setPolicy)
            val setLocals = NodeOps.SET_LOCALS
            RuntimeUtils.applyUpdate(composer, boxLocals, setLocals)
            val setKeyHash = NodeOps.SET_KEY_HASH
            // a_2.r runs only on insert or when the remembered value differs from the current
            // compound key hash, so an unchanged hash skips it.
            if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                org.bouncycastle.jce.provider.a_2.r(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            org.bouncycastle.jce.provider.a_2.t(composer, boxContent, composer, zero)
            composer.startGroup(2058660585)
            val columnModifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.c(base), 0.0f,
                0.0f, 0.0f, paddingValues.calculateBottom(), 7)
            composer.startGroup(-483455358)
            val columnPolicy = ColumnLayout.measurePolicy(Arrangements.TOP, Alignments.START, composer)
            composer.startGroup(-1323940314)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentLocals()
            val columnContent = Materializer.materialize(columnModifier)
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            RuntimeUtils.applyUpdate(composer, columnPolicy, setPolicy)
            RuntimeUtils.applyUpdate(composer, columnLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                org.bouncycastle.jce.provider.a_2.r(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            org.bouncycastle.jce.provider.a_2.t(composer, columnContent, composer, zero)
            composer.startGroup(2058660585)
            val titleState = title
            // The title is read as a nullable String for the top bar, while the body check below
            // casts the same value to a non-null String.
            val titleValue = titleState.value as String?
            composer.startGroup(-1298745342)
            var titleChange = composer.rememberedValue()
            val empty = ComposerDefaults.EMPTY
            // This callback is created once and never rebuilt, and it captures titleState, which
            // is the same holder on every pass.
            if (titleChange === empty) {
                titleChange = p0_2(titleState, 5)
                composer.updateRememberedValue(titleChange)
            }
            val onTitleChange = titleChange as Callback1
            composer.endGroup(false)
            val queryValue = searchQuery.value as String?
            val emptyState = this.isEmptyState.value as Boolean
            val titleHolder: ReadableValue = titleState
            // Unlike the other callbacks, this v0_2 instance is built fresh on every pass rather
            // than cached.
            val topBarAction = v0_2(6, this.launcher)
            composer.startGroup(-1298745115)
            var expandAction = composer.rememberedValue()
            // The expand callback captures listState and is also built only once per slot.
            if (expandAction === empty) {
                expandAction = StateLambda(listState, 5)
                composer.updateRememberedValue(expandAction)
            }
            val onSearchExpand = expandAction as Callback0
            composer.endGroup(false)
            // The top bar receives the title as its first text argument and searchQuery as its
            // third, plus the empty-state flag read above.
            ScreenComposables.contactsTopBar(titleValue, onTitleChange, queryValue, emptyState, topBarAction, onSearchExpand,
                this.navController, composer, 196656)
            composer.startGroup(-1298744929)
            var exemptionState = composer.rememberedValue()
            val context = this.context
            // PowerManager is queried only while the slot is empty, so the value is a snapshot
            // from first composition. A later change in the system setting reaches the UI only if
            // batteryExempt is written.
            if (exemptionState === empty) {
                val systemService = context.getSystemService("power")
                exemptionState = RuntimeUtils.mutableStateOf(
                    (systemService as PowerManager).isIgnoringBatteryOptimizations(context.packageName), policy)
                composer.updateRememberedValue(exemptionState)
            }
            val batteryExempt = exemptionState as MutableValue
            // showDialog starts false; the card's click callback is a StateLambda over it with
            // variant 6, and the dismiss callback below uses variant 7.
            var dialogState = org.bouncycastle.jce.provider.a_2.g(-1298744769, composer, false)
            if (dialogState === empty) {
                dialogState = RuntimeUtils.mutableStateOf(false, policy)
                composer.updateRememberedValue(dialogState)
            }
            val showDialog = dialogState as MutableValue
            composer.endGroup(false)
            composer.startGroup(-1298744721)
            // Card asking to exempt the app from battery optimisation
            if (!(batteryExempt.value as Boolean)) {
                val cardBase = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.c_2.d(base, 1.0f),
                    24f, 8f)
                // The border and the card share the 12f rounded shape, so the 1f outline follows
                // the card's corners.
                val borderColor = Colors.withAlpha(0.3f, ColorFactory.fromArgb(4288489712L))
                val cornerSize = 12f
                val cardBordered = ModifierUtils.border(cardBase, 1f, borderColor, Shapes.rounded(cornerSize))
                composer.startGroup(-1298744388)
                var cardClick = composer.rememberedValue()
                if (cardClick === empty) {
                    cardClick = StateLambda(showDialog, 6)
                    composer.updateRememberedValue(cardClick)
                }
                val onCardClick = cardClick as Callback0
                composer.endGroup(false)
                val cardModifier = androidx.compose.foundation.a_2.e(cardBordered, onCardClick)
                val cardColor = ColorFactory.fromArgb(4280161067L)
                // The card content is the shared BATTERY_CARD singleton, so no content lambda is
                // created per composition.
                f3_2.a(cardModifier, Shapes.rounded(cornerSize), cardColor, 0L, 0.0f, 0.0f, null,
                    ContactsScreenSingletons.BATTERY_CARD, composer, 12583296, 120)
            }
            composer.endGroup(false)
            composer.startGroup(-1298742947)
            // This block is composed only while showDialog is true, and its dismiss callback is
            // cached once because showDialog is the same holder on every pass.
            if (showDialog.value as Boolean) {
                composer.startGroup(-1298742849)
                var dismissAction = composer.rememberedValue()
                if (dismissAction === empty) {
                    dismissAction = StateLambda(showDialog, 7)
                    composer.updateRememberedValue(dismissAction)
                }
                val onDismiss = dismissAction as Callback0
                composer.endGroup(false)
                // Two slots are wrapped as composable lambdas with fixed keys: the first captures
                // context, showDialog and batteryExempt, and the second captures only showDialog.
                // The title and text come from shared singletons.
                androidx.compose.material3.p_2.b(onDismiss,
                    LayoutUtils.composableLambda(composer, 320070874, r0_2(context, showDialog, batteryExempt, 3)), null,
                    LayoutUtils.composableLambda(composer, 1462529560, androidx.compose.material3.s_2(showDialog, 1)), null,
                    ContactsScreenSingletons.DIALOG_TITLE, ContactsScreenSingletons.DIALOG_TEXT, null,
                    0L, 0L, 0L, 0L, 0.0f, null, composer, 1772598, 0, 16276)
            }
            composer.endGroup(false)
            // A spacer built from c_2.f(base, 16f) separates the upper block from the body.
            ModifierUtils.spacer(composer, androidx.compose.foundation.layout.c_2.f(base, 16f))
            val contactList = contacts
            // An empty list with a title of length 0 shows R.string.no_contacts, an empty list
            // with any other title shows R.string.no_contacts_found, and a non-empty list shows
            // the lazy column. For example, no contacts with title "" gives no_contacts, and no
            // contacts with title "ab" gives no_contacts_found. The title must be a non-null
            // String here, or the cast throws.
            if (contactList.isEmpty() && (titleHolder.value as String).length == 0) {
                // Each body has its own group key, so switching bodies replaces the content rather
                // than reusing slots.
                composer.startGroup(-1298741401)
                val emptyModifier = InsetModifiers.withInsets(androidx.compose.foundation.layout.c_2.c(base))
                composer.startGroup(733328855)
                val emptyPolicy = BoxLayout.measurePolicy(center, false, composer)
                composer.startGroup(-1323940314)
                val emptyKeyHash = composer.compoundKeyHash
                val emptyLocals = composer.currentLocals()
                val emptyContent = Materializer.materialize(emptyModifier)
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                RuntimeUtils.applyUpdate(composer, emptyPolicy, setPolicy)
                RuntimeUtils.applyUpdate(composer, emptyLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != emptyKeyHash) {
                    org.bouncycastle.jce.provider.a_2.r(emptyKeyHash, composer, emptyKeyHash, setKeyHash)
                }
                org.bouncycastle.jce.provider.a_2.t(composer, emptyContent, composer, zero)
                composer.startGroup(2058660585)
                val message = ModifierUtils.stringResource(R.string.no_contacts, composer)
                // The style comes from composer.consume(t4_2.a), so it follows whatever value that
                // key provides at this point.
                val messageStyle = (composer.consume(t4_2.a) as s4_2).j
                q4_2.b(message, null, Colors.EMPTY_TEXT, 0L, null, null, 0L, TextAlignment(3), 0L, 0, false, 0, 0, null,
                    messageStyle, composer, 384, 0, 65018)
                org.bouncycastle.jce.provider.a_2.v(composer, false, true, false, false)
                composer.endGroup(false)
            } else if (contactList.isEmpty()) {
                composer.startGroup(-1298740849)
                val emptyModifier = InsetModifiers.withInsets(androidx.compose.foundation.layout.c_2.c(base))
                composer.startGroup(733328855)
                val emptyPolicy = BoxLayout.measurePolicy(center, false, composer)
                composer.startGroup(-1323940314)
                val emptyKeyHash = composer.compoundKeyHash
                val emptyLocals = composer.currentLocals()
                val emptyContent = Materializer.materialize(emptyModifier)
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                RuntimeUtils.applyUpdate(composer, emptyPolicy, setPolicy)
                RuntimeUtils.applyUpdate(composer, emptyLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != emptyKeyHash) {
                    org.bouncycastle.jce.provider.a_2.r(emptyKeyHash, composer, emptyKeyHash, setKeyHash)
                }
                org.bouncycastle.jce.provider.a_2.t(composer, emptyContent, composer, zero)
                composer.startGroup(2058660585)
                // Unlike the first message, this one uses the emptyContentColor from the
                // constructor and passes no style or alignment.
                q4_2.b(ModifierUtils.stringResource(R.string.no_contacts_found, composer), null, emptyContentColor, 0L, null,
                    null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131066)
                org.bouncycastle.jce.provider.a_2.v(composer, false, true, false, false)
                composer.endGroup(false)
            } else {
                composer.startGroup(-1298740611)
                // The item content receives the same list, navigator and three state holders that
                // ContactListItem takes.
                LayoutUtils.lazyColumn(0, 254, composer, null,
                    InsetModifiers.withInsets(androidx.compose.foundation.layout.c_2.c(base)), null, null, null,
                    androidx.navigation.compose.w_2(contactList, navigator, selectedContact, searchText, showDeleteDialog, 2),
                    null, false, false)
                composer.endGroup(false)
            }
            // The version label follows whichever body was chosen, so it appears in all three
            // cases.
            val versionStyle = (composer.consume(t4_2.a) as s4_2).o
            val versionColor = Colors.withAlpha(0.3f, Colors.FOREGROUND)
            q4_2.b("v1.1.2",
                androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.c_2.d(base, 1.0f), 0.0f,
                    8f, 1), versionColor, 0L, null, null, 0L, TextAlignment(3), 0L, 0, false, 0, 0, null, versionStyle,
                composer, 432, 0, 65016)
            org.bouncycastle.jce.provider.a_2.v(composer, false, true, false, false)
            org.bouncycastle.jce.provider.a_2.v(composer, false, true, false, false)
        }
        return UnitResult.INSTANCE
    }
}
