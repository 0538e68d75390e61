/*
 * Holds static helpers shared by the app's UI: arithmetic on packed constraint, size and text-unit
 * longs; text selection boundaries; vector icons and color state lists that are built once and
 * cached; locale persistence to a private XML file; migration clean-up; and the contacts and
 * settings screens with their dialogs. Each screen function takes an explicit composer and a
 * changed bitmask. It keeps its UI state in objects it creates only when composer.I() returns the
 * h0.k_2.a sentinel, and it ends by storing an object that holds its own arguments in the scope
 * returned by composer.y(). ContactsScreen opens the dialog functions further down through boolean
 * and nullable contact holders. Both screens resolve their view model from the view-model store
 * owner unless bit 0 of changed asks for the passed one. Every helper that produces new
 * constraints goes through createConstraints, so its checks apply to all of them.
 */
package app.contacts.ui2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.InputFilter
import android.util.SparseArray
import android.util.TypedValue
import android.util.Xml
import android.view.View
import androidx.compose.material3.b1_2
import androidx.compose.material3.f3_2
import androidx.compose.material3.h4_2
import androidx.compose.material3.p_2
import androidx.compose.material3.q4_2
import androidx.compose.material3.t3_2
import androidx.compose.material3.v1_2
import androidx.compose.material3.w2_2
import androidx.compose.material3.y1_2
import androidx.compose.ui.platform.e3
import androidx.compose.ui.platform.p1_2
import androidx.compose.ui.platform.r0_2
import androidx.compose.ui.platform.u0_2
import androidx.compose.ui.platform.v0_2
import androidx.navigation.compose.u_2
import app.compose.y0_2
import app.render.f_2
import app.render.g_2
import app.render.m0_2
import callbacks.ResultHandlers
import com.p2p.boo.R
import com.p2p.messenger.domain.model.Contact
import contacts.AddContactParts
import contacts.CloseAddDialog
import contacts.ContactDialogText
import contacts.ContactsBackgrounds
import contacts.ContactsComposables
import contacts.ContactsHeaderRestart
import contacts.ContactsLambdas
import contacts.ContactsScaffoldContent
import app.contacts.ui.ContactsViewModel
import contacts.DismissButton
import contacts.HeaderAvatarContent
import contacts.MyCodeDialogKt
import app.regex.d_2
import datastore.DataStores
import e4.h_2
import f2.j_2
import f4.q_2
import flows.PreferenceFlow
import h0.c1_2
import h0.g0_2
import h0.x1_2
import h0.x_2
import h0.y_2
import h0.z0_2
import i7.n_2
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import k1.c0_2
import k1.t0_2
import k6.w_2
import l.p2_2
import n2.c_2
import org.xmlpull.v1.XmlPullParserException
import r3.a0_2
import s0.m_2
import settings.SettingsScaffoldContent
import settings.SettingsViewModel
import t1.b0_2
import v.o0_2
import v.p0_2
import v.s_2
import x0.e0
import x0.l0_2
import x0.r_2
import y1.e_2

/**
 * Declares abstract callbacks with no state of their own. The companion's static helpers neither
 * read nor call them, so the helpers can be used without any instance.
 */
abstract class AppComposables {

    abstract fun getFilters(filters: Array<InputFilter>?): Array<InputFilter>?

    abstract fun onFailed(throwable: Throwable?)

    abstract fun onFindViewById(id: Int): View?

    abstract fun onHasView(): Boolean

    abstract fun onAuthenticationSucceeded(result: androidx.biometric.u_2?)

    abstract fun setAllCaps(allCaps: Boolean)

    abstract fun setEnabled(enabled: Boolean)

    companion object {
        // Null until getBugReport first runs. After that it holds the built icon, and later calls
        // return it without building again.
        @JvmField
        var bugReportIcon: f_2? = null

        @JvmField
        var extraIcon: f_2? = null

        // Null until getPerson first runs. After that it holds the built icon, and later calls
        // return that same object.
        @JvmField
        var personIcon: f_2? = null

        @JvmField
        var spareIcon: f_2? = null

        // Null until getStop first runs. After that it holds the built icon, and later calls
        // return that same object.
        @JvmField
        var stopIcon: f_2? = null

        // Returns a pair built by c0_2.f from offset and a boundary taken from y0_2.q or y0_2.s.
        // For a start handle the boundary is the first element and offset the second; for an end
        // handle the order is reversed. The text's ends and an empty length are handled before the
        // direction is looked at.
        @JvmStatic
        fun selectionRangeAt(text: String, offset: Int, length: Int, isStartHandle: Boolean, forward: Boolean): Long {
            // A zero length gives a collapsed pair at offset, whatever the handle or the
            // direction.
            if (length == 0) {
                return c0_2.f(offset, offset)
            }
            // At offset 0 the boundary always comes from y0_2.q and forward is ignored, so a
            // backward request at the start cannot ask for anything before 0.
            if (offset == 0) {
                if (isStartHandle) {
                    return c0_2.f(y0_2.q(0, text), 0)
                }
                return c0_2.f(0, y0_2.q(0, text))
            }
            // At the end of the text the boundary always comes from y0_2.s, mirroring the offset-0
            // case. Example: length 8, offset 8, start handle gives c0_2.f(y0_2.s(8, text), 8).
            if (offset == length) {
                if (isStartHandle) {
                    return c0_2.f(y0_2.s(length, text), length)
                }
                return c0_2.f(length, y0_2.s(length, text))
            }
            // Interior offsets depend on both flags. A start handle uses q when moving forward and
            // s when not; an end handle does the opposite. Example: offset 3, end handle, forward
            // gives c0_2.f(3, y0_2.s(3, text)).
            if (isStartHandle) {
                if (!forward) {
                    return c0_2.f(y0_2.s(offset, text), offset)
                }
                return c0_2.f(y0_2.q(offset, text), offset)
            }
            if (!forward) {
                return c0_2.f(offset, y0_2.q(offset, text))
            }
            return c0_2.f(offset, y0_2.s(offset, text))
        }

        /** Formats an identity code in dash-separated groups. */
        @JvmStatic
        fun formatIdentityCode(id: String): String {
            // Normalizing first makes the format step ignore dashes, spaces and letter case
            // already in the input, so formatting an already formatted code is not thrown off by
            // its dashes.
            val normalized = normalizeIdentityCode(id)
            // Codes shorter than four characters after normalizing come back as they are, with no
            // dashes. Example: "a-b" normalizes to "AB" and is returned unchanged. Longer codes
            // have the parts from d_2.j0 joined with "-".
            return if (normalized.length >= 4) n_2.p0(d_2.j0(normalized), "-", null, null, null, 62) else normalized
        }

        /** Reuses the previous constrainer while its inputs are unchanged. */
        @JvmStatic
        fun minLinesConstrainerFrom(
            previous: c0.b_2?,
            layoutDirection: j_2?,
            paramStyle: b0_2,
            density: f2.b_2,
            fontFamilyResolver: e_2,
        ): c0.b_2 {
            // Looks in two places before building a new object: first the caller's previous value,
            // then the shared static c0.b_2.h. Layout direction and font family resolver must be
            // the same instances, paramStyle must be equal, and only the density value of density
            // is compared.
            if (previous != null && layoutDirection === previous.a_3 && paramStyle == previous.b &&
                density.density == previous.c.density && fontFamilyResolver === previous.d
            ) {
                return previous
            }
            // c0.b_2.h is one static slot that every caller reads and overwrites. It matches only
            // the most recently created object, not one object per set of inputs.
            val last = c0.b_2.h
            if (last != null && layoutDirection === last.a_3 && paramStyle == last.b &&
                density.density == last.c.density && fontFamilyResolver === last.d
            ) {
                return last
            }
            // The stored style is t0_2.T applied to paramStyle and layoutDirection. The new object
            // then replaces the shared slot, so the next call with the same inputs can get it from
            // there even if the caller passes no previous value.
            val created = c0.b_2(layoutDirection, t0_2.T(paramStyle, layoutDirection), density, fontFamilyResolver)
            c0.b_2.h = created
            return created
        }

        @JvmStatic
        fun getBugReport(): f_2 {
            val cached = bugReportIcon
            if (cached != null) {
                return cached
            }
            // Every icon getter builds a vector on a 24 by 24 viewport through the b1.e_2 builder.
            // Path coordinates below are in those 24 units, and the fill is l0_2 wrapping r_2.b.
            val builder = b1.e_2("Filled.BugReport", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224)
            val defaultFillType = m0_2.a
            val fill = l0_2(r_2.b)
            val path = g_2(0)
            path.i(20.0f, 8.0f)
            path.f(-2.81f)
            path.d(-0.45f, -0.78f, -1.07f, -1.45f, -1.82f, -1.96f)
            path.g(17.0f, 4.41f)
            path.g(15.59f, 3.0f)
            path.h(-2.17f, 2.17f)
            path.c(12.96f, 5.06f, 12.49f, 5.0f, 12.0f, 5.0f)
            path.d(-0.49f, 0.0f, -0.96f, 0.06f, -1.41f, 0.17f)
            path.g(8.41f, 3.0f)
            path.g(7.0f, 4.41f)
            path.h(1.62f, 1.63f)
            path.c(7.88f, 6.55f, 7.26f, 7.22f, 6.81f, 8.0f)
            path.g(4.0f, 8.0f)
            path.o(2.0f)
            path.f(2.09f)
            path.d(-0.05f, 0.33f, -0.09f, 0.66f, -0.09f, 1.0f)
            path.o(1.0f)
            path.g(4.0f, 12.0f)
            path.o(2.0f)
            path.f(2.0f)
            path.o(1.0f)
            path.d(0.0f, 0.34f, 0.04f, 0.67f, 0.09f, 1.0f)
            path.g(4.0f, 16.0f)
            path.o(2.0f)
            path.f(2.81f)
            path.d(1.04f, 1.79f, 2.97f, 3.0f, 5.19f, 3.0f)
            path.m(4.15f, -1.21f, 5.19f, -3.0f)
            path.g(20.0f, 18.0f)
            path.o(-2.0f)
            path.f(-2.09f)
            path.d(0.05f, -0.33f, 0.09f, -0.66f, 0.09f, -1.0f)
            path.o(-1.0f)
            path.f(2.0f)
            path.o(-2.0f)
            path.f(-2.0f)
            path.o(-1.0f)
            path.d(0.0f, -0.34f, -0.04f, -0.67f, -0.09f, -1.0f)
            path.g(20.0f, 10.0f)
            path.g(20.0f, 8.0f)
            path.b()
            path.i(14.0f, 16.0f)
            path.f(-4.0f)
            path.o(-2.0f)
            path.f(4.0f)
            path.o(2.0f)
            path.b()
            path.i(14.0f, 12.0f)
            path.f(-4.0f)
            path.o(-2.0f)
            path.f(4.0f)
            path.o(2.0f)
            path.b()
            // Adds the finished path and its fill to the builder. builder.b() then produces the
            // icon that is cached and returned.
            b1.e_2.a(builder, path.a, fill)
            val icon = builder.b()
            // Storing the icon only after it is fully built means the field is either null or
            // holds a complete icon.
            bugReportIcon = icon
            return icon
        }

        /** Loads a color state list, using the shared cache keyed by resources and theme. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun getColorStateList(context: Context, id: Int): ColorStateList? {
            val resources = context.resources
            val theme = context.theme
            // The cache key combines resources and theme, so the same id under another theme or
            // resources object has its own SparseArray of entries.
            val key = n2.l_2(resources, theme)
            var list: ColorStateList? = null
            // The cache is read under the n2.n_2.c lock, and the block's last expression is its
            // result. A null result covers a missing key, an empty array, a missing id and a stale
            // entry alike.
            val cached: ColorStateList? = synchronized(n2.n_2.c) {
                val entries = n2.n_2.b.get(key) as SparseArray<*>?
                var found: ColorStateList? = null
                // An empty or missing SparseArray skips the lookup. Inflation below then decides
                // whether anything gets cached.
                if (entries != null && entries.size() > 0) {
                    val entry = entries.get(id) as n2.k_2?
                    if (entry != null) {
                        // An entry is only valid for the same configuration and theme
                        if (entry.b == resources.configuration &&
                            (theme == null && entry.c == 0 || theme != null && entry.c == theme.hashCode())
                        ) {
                            found = entry.a
                        } else {
                            // A stale entry is removed at once, so a configuration or theme change
                            // leads to one fresh inflation, and the new entry is then appended for
                            // the same id.
                            entries.remove(id)
                        }
                    }
                }
                found
            }
            if (cached != null) {
                return cached
            }
            // The TypedValue kept in n2.n_2.a is created once and then reused through get and set,
            // so repeated lookups do not allocate a new one each time.
            val typedValues = n2.n_2.a
            var value = typedValues.get() as TypedValue?
            if (value == null) {
                value = TypedValue()
                typedValues.set(value)
            }
            // Passing true resolves references, so type describes the final value that id points
            // to, not an intermediate reference.
            resources.getValue(id, value, true)
            val type = value.type
            // Color literals cannot be inflated as a state list
            if (type < 28 || type > 31) {
                // Only values outside TypedValue's color-integer range, 28 to 31, are opened as
                // XML. Any exception while c_2.a inflates the state list is swallowed and leaves
                // list null, so a bad XML resource falls through to n2.j_2.b below.
                val xml = resources.getXml(id)
                try {
                    list = c_2.a(resources, xml, theme)
                } catch (ignored: Exception) {
                }
            }
            val inflated = list
            // Only a list that was inflated here is cached. Color literals, and XML that failed to
            // inflate, go through n2.j_2.b on every call and are never stored.
            if (inflated != null) {
                synchronized(n2.n_2.c) {
                    val cache = n2.n_2.b
                    var entries = cache.get(key) as SparseArray<n2.k_2>?
                    if (entries == null) {
                        entries = SparseArray()
                        cache.put(key, entries)
                    }
                    // Each entry records the configuration of key.a together with the theme, which
                    // are the values the lookup above compares. The cache is written under the
                    // same lock it is read under.
                    entries.append(id, n2.k_2(inflated, key.a.configuration, theme))
                }
            } else {
                // Whatever n2.j_2.b returns, null included, becomes the result.
                list = n2.j_2.b(resources, id, theme)
            }
            return list
        }

        @JvmStatic
        fun getDrawable(context: Context, id: Int): Drawable? {
            // Delegates fully to p2_2.b().c, with no cache or fallback of its own, unlike
            // getColorStateList.
            return p2_2.b().c(context, id)
        }

        @JvmStatic
        fun getPerson(): f_2 {
            val cached = personIcon
            if (cached != null) {
                return cached
            }
            val builder = b1.e_2("Filled.Person", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224)
            val defaultFillType = m0_2.a
            val fill = l0_2(r_2.b)
            val path = g_2(0)
            path.i(12.0f, 12.0f)
            path.d(2.21f, 0.0f, 4.0f, -1.79f, 4.0f, -4.0f)
            path.m(-1.79f, -4.0f, -4.0f, -4.0f)
            path.m(-4.0f, 1.79f, -4.0f, 4.0f)
            path.m(1.79f, 4.0f, 4.0f, 4.0f)
            path.b()
            path.i(12.0f, 14.0f)
            path.d(-2.67f, 0.0f, -8.0f, 1.34f, -8.0f, 4.0f)
            path.o(2.0f)
            path.f(16.0f)
            path.o(-2.0f)
            path.d(0.0f, -2.66f, -5.33f, -4.0f, -8.0f, -4.0f)
            path.b()
            b1.e_2.a(builder, path.a, fill)
            val icon = builder.b()
            personIcon = icon
            return icon
        }

        @JvmStatic
        fun toSp(value: Double): Long {
            // The unit word 4294967296L is 1 shl 32. It sets bit 32 and leaves the low 32 bits
            // free for the float. Example: toSp(16.0) packs to 0x1_41800000, since 16.0f has the
            // bit pattern 0x41800000.
            return packTextUnit(value.toFloat(), 4294967296L)
        }

        @JvmStatic
        fun toSp(value: Int): Long {
            // The Int is converted to Float first, so toSp(16) and toSp(16.0) give the same long.
            return packTextUnit(value.toFloat(), 4294967296L)
        }

        @JvmStatic
        fun getStop(): f_2 {
            val cached = stopIcon
            if (cached != null) {
                return cached
            }
            // Uses the same build-once pattern as getBugReport, with one closed path starting at
            // (6, 6) on the 24-unit viewport.
            val builder = b1.e_2("Filled.Stop", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224)
            val defaultFillType = m0_2.a
            val fill = l0_2(r_2.b)
            val path = g_2(0)
            path.i(6.0f, 6.0f)
            path.f(12.0f)
            path.o(12.0f)
            path.e(6.0f)
            path.b()
            b1.e_2.a(builder, path.a, fill)
            val icon = builder.b()
            stopIcon = icon
            return icon
        }

        @JvmStatic
        fun getVisualMimeType(type: e.d_2?): String? {
            if (type is e.c_2) {
                return "image/*"
            }
            // Anything that is neither e.c_2 nor e.b_2, null included, throws a4.c_2. An e.b_2
            // returns null.
            if (type !is e.b_2) {
                throw a4.c_2(0)
            }
            return null
        }

        @JvmStatic
        fun extractBits(value: Int, shift: Int): Int {
            // Reads a 5-bit field starting at shift. Example: value 0x3E0 with shift 5 gives
            // (0x3E0 shr 5) and 0x1f = 31. Bits above the field are dropped by the mask.
            return (value shr shift) and 0x1f
        }

        @JvmStatic
        fun hasFlag(value: Int): Boolean {
            // Tests bit 15 only. Example: 0x8001 gives true and 0x7fff gives false.
            return (value and 0x8000) != 0
        }

        /** Returns `true` if this is not a continuation byte, meaning a new codepoint starts here. */
        @JvmStatic
        fun isNotContinuationByte(byte: Byte): Boolean {
            // In UTF-8, continuation bytes are 0x80 to 0xBF, which are -128 to -65 as signed
            // Kotlin bytes. Anything above -65, meaning ASCII (0 and up) or a lead byte (-64 to
            // -1), starts a codepoint.
            return byte > -65
        }

        @JvmStatic
        fun isSatisfiedBy(constraints: Long, size: Long): Boolean {
            // The size long holds the width in its high 32 bits and the height in its low 32.
            // Example: width 100 and height 50 pack as (100L shl 32) or 50.
            val minWidth = f2.a_2.j(constraints)
            val maxWidth = f2.a_2.h(constraints)
            val width = (size shr 32).toInt()
            // Both bounds are inclusive, and the height is checked only once the width fits, so
            // any dimension out of range makes the result false.
            if (minWidth <= width && width <= maxWidth) {
                val minHeight = f2.a_2.i(constraints)
                val maxHeight = f2.a_2.g(constraints)
                val height = (size and 0xffffffffL).toInt()
                if (minHeight <= height && height <= maxHeight) {
                    return true
                }
            }
            return false
        }

        /** Whether the authenticator combination is supported on this API level. */
        @JvmStatic
        fun isSupportedCombination(authenticators: Int): Boolean {
            // Traces by value: 15, 255, 0 and 33023 always return true. 32768 returns true only on
            // SDK 30 and above. 32783 returns true except on SDK 28 and 29. Every other value
            // returns false. Example: 32783 on SDK 29 gives false.
            if (authenticators != 15 && authenticators != 255) {
                if (authenticators != 32768) {
                    if (authenticators != 32783) {
                        if (authenticators == 33023 || authenticators == 0) {
                            return true
                        }
                    } else {
                        // Only SDK 28 and 29 reject this combination; both older and newer
                        // versions accept it.
                        val sdk = Build.VERSION.SDK_INT
                        if (sdk < 28 || sdk > 29) {
                            return true
                        }
                    }
                } else if (Build.VERSION.SDK_INT >= 30) {
                    return true
                }
                // Reached for unsupported values, for 32768 below SDK 30, and for 32783 on SDK 28
                // or 29.
                return false
            }
            return true
        }

        @JvmStatic
        fun isUnspecified(textUnit: Long): Boolean {
            val unitTypes = f2.k_2.b
            // Masks bits 32 to 39, where packTextUnit places the unit type; the value is
            // unspecified when they are zero. Example: toSp(16) sets bit 32, so it is not
            // unspecified, while 0L is.
            return (textUnit and 0xff00000000L) == 0L
        }

        /** Strips dashes and spaces and upper-cases an identity code. */
        @JvmStatic
        fun normalizeIdentityCode(id: String): String {
            // Upper-casing with Locale.ROOT gives the same result whatever the device locale is,
            // so a code normalized on one device compares equal on another.
            return d8.k_2.e0(d8.k_2.e0(d_2.L0(id).toString(), "-", ""), " ", "").uppercase(Locale.ROOT)
        }

        /**
         * Returns constraints shifted by [horizontal] and [vertical], clamped at zero; infinite
         * maximums stay infinite.
         */
        @JvmStatic
        fun offset(constraints: Long, horizontal: Int, vertical: Int): Long {
            // Negative minimums are raised to 0. Example: minWidth 10 with horizontal -20 becomes
            // 0, and maxWidth 100 becomes 80.
            var minWidth = f2.a_2.j(constraints) + horizontal
            var maxHeight = 0
            if (minWidth < 0) {
                minWidth = 0
            }
            // Int.MAX_VALUE marks an unbounded maximum and is left alone, so adding to it cannot
            // overflow and it stays unbounded.
            var maxWidth = f2.a_2.h(constraints)
            if (maxWidth != Int.MAX_VALUE) {
                maxWidth += horizontal
                if (maxWidth < 0) {
                    maxWidth = 0
                }
            }
            var minHeight = f2.a_2.i(constraints) + vertical
            if (minHeight < 0) {
                minHeight = 0
            }
            // maxHeight starts at 0 and takes the shifted value only when that is not negative,
            // which matches the clamping used for maxWidth. An unbounded height is copied through
            // unchanged.
            var originalMaxHeight = f2.a_2.g(constraints)
            if (originalMaxHeight != Int.MAX_VALUE) {
                originalMaxHeight += vertical
                if (originalMaxHeight >= 0) {
                    maxHeight = originalMaxHeight
                }
            } else {
                maxHeight = originalMaxHeight
            }
            // Shifting min and max by the same amount keeps them ordered, except when only the max
            // is unbounded or when clamping changes one of them. createConstraints still checks
            // the result.
            return createConstraints(minWidth, maxWidth, minHeight, maxHeight)
        }

        @JvmStatic
        fun offsetWithDefaults(constraints: Long, horizontal: Int, vertical: Int, mask: Int): Long {
            // Bit 1 of mask drops the horizontal shift and bit 2 drops the vertical one. Example:
            // mask 3 shifts by (0, 0), which returns constraints with the same bounds as the
            // input.
            return offset(
                constraints,
                if ((mask and 1) != 0) 0 else horizontal,
                if ((mask and 2) != 0) 0 else vertical,
            )
        }

        /** Packs a float value together with its unit type. */
        @JvmStatic
        fun packTextUnit(value: Float, unitType: Long): Long {
            // The float's raw bits are masked to the low 32 bits before the OR, so a negative
            // float's sign extension cannot spill into the unit word. Example: 14f gives unitType
            // or 0x41600000.
            val packed = unitType or (value.toBits().toLong() and 0xffffffffL)
            val unitTypes = f2.k_2.b
            return packed
        }

        @JvmStatic
        fun persistLocales(context: Context, locales: String) {
            // An empty string deletes the record file instead of writing an empty attribute, so
            // readPersistedLocales will find no file and return "".
            if (locales == "") {
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
                return
            }
            val stream: FileOutputStream
            try {
                // Mode 0 is Context.MODE_PRIVATE, which replaces any earlier file. If the file
                // cannot be opened the method returns without writing anything.
                stream = context.openFileOutput(
                    "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file",
                    0,
                )
            } catch (ignored: FileNotFoundException) {
                return
            }
            // Writes a single element, <locales application_locales="..."/>, under a UTF-8
            // standalone declaration. This is the element and attribute readPersistedLocales looks
            // for. Serializer failures are swallowed, and the stream is always closed in finally.
            val serializer = Xml.newSerializer()
            try {
                serializer.setOutput(stream, null)
                serializer.startDocument("UTF-8", true)
                serializer.startTag(null, "locales")
                serializer.attribute(null, "application_locales", locales)
                serializer.endTag(null, "locales")
                serializer.endDocument()
            } catch (ignored: Exception) {
            } finally {
                try {
                    stream.close()
                } catch (ignored: IOException) {
                }
            }
        }

        @JvmStatic
        fun readPersistedLocales(context: Context): String {
            var locales = ""
            val stream: FileInputStream
            try {
                // A missing file is normal and gives "". No parsing is attempted.
                stream = context.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
            } catch (ignored: FileNotFoundException) {
                return locales
            }
            try {
                val parser = Xml.newPullParser()
                parser.setInput(stream, "UTF-8")
                // The starting depth bounds the loop, so it stops at the end tag of the element it
                // started in, not only at the end of the document.
                val depth = parser.depth
                while (true) {
                    val next = parser.next()
                    // Stop at the end of the document or of the enclosing element
                    if (next == 1 || next == 3 && parser.depth <= depth) {
                        break
                    }
                    // END_TAG (3) and TEXT (4) events are skipped, so only start tags reach the
                    // name check.
                    if (next == 3 || next == 4) {
                        continue
                    }
                    // The first start tag named "locales" decides the result, and reading stops
                    // there. Other elements before it are passed over.
                    if (parser.name == "locales") {
                        locales = parser.getAttributeValue(null, "application_locales")
                        break
                    }
                }
            } catch (ignored: XmlPullParserException) {
            } catch (ignored: IOException) {
            } finally {
                try {
                    stream.close()
                } catch (ignored: IOException) {
                }
            }
            // An empty result, whether from a missing attribute or from a parse or I/O error that
            // was swallowed, removes the file, so a bad record is not read again.
            if (locales.isEmpty()) {
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
            }
            return locales
        }

        @JvmStatic
        fun AddContactDialog(
            initialIdentity: String,
            onDismiss: v7.a_2,
            onConfirm: r0_2?,
            onScan: androidx.compose.ui.platform.p2_2?,
            composer: x_2,
            changed: Int,
        ) {
            val policy = z0_2.e
            composer.f0(1058763460)
            // Each argument contributes one of two bits to its 3-bit slot. Example: when
            // initialIdentity, onConfirm and onScan report 2, 128 and 1024, and changed adds 16
            // for onDismiss, the masked value is 1170 (0x492), and with composer.G() true only
            // composer.Z() runs.
            if (((changed or (if (composer.f(initialIdentity)) 4 else 2) or (if (composer.h(onConfirm)) 256 else 128) or
                    (if (composer.h(onScan)) 2048 else 1024)) and 0x16db) == 1170 && composer.G()
            ) {
                composer.Z()
            } else {
                val accent = e0.b(4288489712L)
                composer.e0(1262965184)
                // The identity holder is created with initialIdentity only when composer.I()
                // returns the h0.k_2.a sentinel, and is then stored with composer.r0. Later
                // changes to initialIdentity do not reach identity through this line.
                var identityState = composer.I()
                val empty = h0.k_2.a
                if (identityState === empty) {
                    identityState = y_2.E(initialIdentity, policy)
                    composer.r0(identityState)
                }
                val identity = identityState as c1_2
                // The name holder starts as "" and is created the same way. The a_2.g call
                // supplies the next slot value that is compared with the sentinel.
                var nameState = org.bouncycastle.jce.provider.a_2.g(1262965246, composer, false)
                if (nameState === empty) {
                    nameState = y_2.E("", policy)
                    composer.r0(nameState)
                }
                val name = nameState as c1_2
                composer.u(false)
                // The confirm content gets onConfirm, accent and both text holders, so confirming
                // reads whatever the user typed. The scan content gets the same holders in another
                // order, plus onScan.
                p_2.b(
                    onDismiss, s_2.w(composer, 561270652, AddContactParts(onConfirm, accent, identity, name)), null,
                    s_2.w(composer, 296623162, DismissButton(onDismiss, accent, 0)), null, ContactsComposables.addContactTitle,
                    s_2.w(composer, -100348073, AddContactParts(accent, name, identity, onScan)), null, 0L, 0L, 0L, 0L, 0.0f,
                    null, composer, 1772598, 0, 16276,
                )
            }
            // Whether or not the branch above ran, a non-null scope receives v1_2 holding all four
            // arguments, changed and the variant 1.
            val scope = composer.y()
            if (scope != null) {
                scope.d = v1_2(initialIdentity, onDismiss, onConfirm, onScan, changed, 1)
            }
        }

        /** Shows an image through the local image loader, creating the shared one if needed. */
        @JvmStatic
        fun AsyncImage(model: Any?, contentDescription: String?, modifier: m_2, composer: x_2, changed: Int) {
            composer.e0(-941517612)
            // An image loader from q_2.a is preferred. Only when it is null does the code fall
            // back to the shared one in e4.a_2.b.
            var imageLoader = composer.l(q_2.a) as h_2?
            if (imageLoader == null) {
                val context = composer.l(u0_2.b) as Context
                // Double-checked creation: e4.a_2.b is read again under the e4.a_2.a lock, so when
                // two callers race only one runs x7.a_2.w and both end up with the same loader.
                var shared = e4.a_2.b
                if (shared == null) {
                    synchronized(e4.a_2.a) {
                        shared = e4.a_2.b
                        if (shared == null) {
                            context.applicationContext
                            val created = x7.a_2.w(context)
                            shared = created
                            e4.a_2.b = created
                        }
                    }
                }
                imageLoader = shared
            }
            // The shl 3 and 0x1c00 mask move modifier's change bits from the third argument slot,
            // bits 7 to 9, to the fourth, bits 10 to 12, which is where modifier sits in the
            // x7.a_2.b call. 0xc00238 is ORed in as constant flags.
            x7.a_2.b(model, contentDescription, imageLoader, modifier, composer, ((changed shl 3) and 0x1c00) or 0xc00238, 0)
            composer.u(false)
        }

        @JvmStatic
        fun bitmapPainter(image: x0.d_2, filterQuality: Int): a1.a_2 {
            val offset = f2.g_2.b
            val bitmap = image.a
            // The painter covers the whole bitmap: offset f2.g_2.b and a size equal to the
            // bitmap's width and height. filterQuality is set afterwards on field j.
            val size = UiSupport.intSize(bitmap.width, bitmap.height)
            val painter = a1.a_2(image, offset, size)
            painter.j = filterQuality
            return painter
        }

        @JvmStatic
        fun createConstraints(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
            // Checks run in a fixed order: width ordering, then height ordering, then negative
            // minimums. Example: (5, 3, 0, 0) fails the first check with "maxWidth(3) must be >=
            // than minWidth(5)".
            if (maxWidth < minWidth) {
                val message = "maxWidth(" + maxWidth + ") must be >= than minWidth(" + minWidth + ")"
                throw IllegalArgumentException(message)
            }
            if (maxHeight < minHeight) {
                val message = "maxHeight(" + maxHeight + ") must be >= than minHeight(" + minHeight + ")"
                throw IllegalArgumentException(message)
            }
            // This is reached only when both maximums are at least their minimums. Example: (-1,
            // 10, 0, 10) passes the first two checks and fails here.
            if (minWidth < 0 || minHeight < 0) {
                val message = androidx.activity.b_2.j("minWidth(", minWidth, ") and minHeight(", minHeight, ") must be >= 0")
                throw IllegalArgumentException(message.toString())
            }
            return UiSupport.constraintsOf(minWidth, maxWidth, minHeight, maxHeight)
        }

        @JvmStatic
        fun constraintsWithDefaults(maxWidth: Int, maxHeight: Int, mask: Int): Long {
            // Minimums are always 0. Bit 2 of mask makes the width unbounded and bit 8 the height.
            // Example: mask 10 gives Int.MAX_VALUE for both, whatever maxWidth and maxHeight were
            // passed.
            return createConstraints(
                0,
                if ((mask and 2) != 0) Int.MAX_VALUE else maxWidth,
                0,
                if ((mask and 8) != 0) Int.MAX_VALUE else maxHeight,
            )
        }

        @JvmStatic
        fun ContactItem(
            contact: Contact,
            onClick: v7.a_2,
            onEdit: v7.a_2,
            onDelete: v7.a_2,
            onShowCode: v7.a_2,
            composer: x_2,
            changed: Int,
        ) {
            val zero = 0
            composer.f0(1910073831)
            // The five argument slots are tested together. The masked value is 9362 (0x2492) only
            // when contact, onClick, onEdit, onDelete and onShowCode each report 2, 16, 128, 1024
            // and 8192, the bit for 16 coming from changed or composer.h.
            if (((changed or (if (composer.f(contact)) 4 else 2) or (if (composer.h(onClick)) 32 else 16) or
                    (if (composer.h(onEdit)) 256 else 128) or (if (composer.h(onDelete)) 2048 else 1024) or
                    (if (composer.h(onShowCode)) 16384 else 8192)) and 0xb6db) == 9362 && composer.G()
            ) {
                composer.Z()
            } else {
                composer.e0(-571527539)
                // menuExpanded starts as false and is created once. The long-click and dismiss
                // callbacks below capture this same holder, so they act on one shared flag.
                var menuState = composer.I()
                val empty = h0.k_2.a
                if (menuState === empty) {
                    menuState = y_2.E(false, z0_2.e)
                    composer.r0(menuState)
                }
                val menuExpanded = menuState as c1_2
                composer.u(false)
                val root = s0.j_2.b
                val fillWidth = androidx.compose.foundation.layout.c_2.d(root, 1.0f)
                composer.e0(-571527341)
                // The long-click callback is built only on the first pass. Because it captures the
                // holder object and not its value, it does not need rebuilding when the flag
                // changes.
                var longClickState = composer.I()
                if (longClickState === empty) {
                    longClickState = b0.k_2(menuExpanded, 2)
                    composer.r0(longClickState)
                }
                val onLongClick = longClickState as v7.a_2
                composer.u(false)
                // The row spans the full width, has 24 horizontal and 12 vertical padding, and
                // gets both the long-click and the click handlers on one modifier.
                val rowModifier = androidx.compose.foundation.layout.a_2.k(
                    c0_2.r(fillWidth, androidx.compose.foundation.b_2(onLongClick, onClick)),
                    24f, 12f,
                )
                // Each container below, for the row, the avatar box and the columns, follows the
                // same sequence: a group key, its policy, composer.N and composer.o(), then
                // composer.n(constructor) when composer.M is set or composer.t0() otherwise, then
                // the y_2.M setters. The N value is passed to a_2.r only when M is set or I()
                // differs from it.
                composer.e0(693286680)
                val rowPolicy = o0_2.a(v.g_2.a, composer)
                composer.e0(-1323940314)
                val rowHash = composer.N
                val rowLocals = composer.o()
                val constructor = m1.j_2.b
                val rowContent = x7.a_2.L(rowModifier)
                composer.h0()
                if (composer.M) {
                    composer.n(constructor)
                } else {
                    composer.t0()
                }
                val setMeasurePolicy = m1.j_2.f
                y_2.M(composer, rowPolicy, setMeasurePolicy)
                val setLocals = m1.j_2.e
                y_2.M(composer, rowLocals, setLocals)
                val setHash = m1.j_2.i_2
                if (composer.M || composer.I() != rowHash) {
                    org.bouncycastle.jce.provider.a_2.r(rowHash, composer, rowHash, setHash)
                }
                org.bouncycastle.jce.provider.a_2.u(composer, rowContent, composer, zero, 2058660585)
                // The avatar box is 56 and centered, with a 48 circular surface inside it, so
                // about 4 units of margin remain around the circle on each side.
                val avatarModifier = androidx.compose.foundation.layout.c_2.k(root, 56f)
                val center = s0.a_2.e
                composer.e0(733328855)
                val boxPolicy = v.n_2.c(center, false, composer)
                composer.e0(-1323940314)
                val boxHash = composer.N
                val boxLocals = composer.o()
                val boxContent = x7.a_2.L(avatarModifier)
                composer.h0()
                if (composer.M) {
                    composer.n(constructor)
                } else {
                    composer.t0()
                }
                y_2.M(composer, boxPolicy, setMeasurePolicy)
                y_2.M(composer, boxLocals, setLocals)
                if (composer.M || composer.I() != boxHash) {
                    org.bouncycastle.jce.provider.a_2.r(boxHash, composer, boxHash, setHash)
                }
                org.bouncycastle.jce.provider.a_2.u(composer, boxContent, composer, zero, 2058660585)
                val boxScope = androidx.compose.foundation.layout.b_2.a
                // The avatar background is drawn first through w_2.a at the box scope's b()
                // position, and the circle is drawn over it.
                w_2.a(48, composer, boxScope.b(), ContactsBackgrounds.avatarBackground)
                val circle = a0.e_2.a
                val surfaceColor = e0.b(4280161067L)
                f3_2.a(
                    androidx.compose.foundation.layout.c_2.k(root, 48f), circle, surfaceColor, 0L, 0.0f, 0.0f, null,
                    ContactsComposables.avatarIcon, composer, 12583302, 120,
                )
                composer.e0(-351228905)
                // The dot is drawn only for online contacts. It is 14 in size, placed with
                // s0.a_2.h inside the box, moved by -2 on both axes, filled with r_2.h, and given
                // a 2-wide circular border.
                if (contact.isOnline) {
                    // Online indicator in the bottom corner of the avatar
                    val dotModifier = boxScope.a(androidx.compose.foundation.layout.c_2.k(root, 14f), s0.a_2.h)
                    val dotOffset = -2f
                    v.n_2.a(
                        t0_2.p(
                            androidx.compose.foundation.a_2.b(
                                androidx.compose.foundation.layout.a_2.h(dotModifier, dotOffset, dotOffset),
                                r_2.h, circle,
                            ),
                            2f, e0.b(4279175191L), circle,
                        ),
                        composer, 0,
                    )
                }
                // Closes the avatar box before the spacer and text column, so the text is laid out
                // beside the avatar, not inside it.
                org.bouncycastle.jce.provider.a_2.v(composer, false, false, true, false)
                composer.u(false)
                t0_2.i(composer, androidx.compose.foundation.layout.c_2.n(root, 16f))
                // The text column takes the weighted modifier from p0_2.a(), so it gets the row's
                // remaining width between the avatar and the trailing column.
                val weighted = p0_2.a()
                composer.e0(-483455358)
                val top = v.g_2.c
                val columnPolicy = v.q_2.a(top, s0.a_2.l, composer)
                composer.e0(-1323940314)
                val columnHash = composer.N
                val columnLocals = composer.o()
                val columnContent = x7.a_2.L(weighted)
                composer.h0()
                if (composer.M) {
                    composer.n(constructor)
                } else {
                    composer.t0()
                }
                y_2.M(composer, columnPolicy, setMeasurePolicy)
                y_2.M(composer, columnLocals, setLocals)
                if (composer.M || composer.I() != columnHash) {
                    org.bouncycastle.jce.provider.a_2.r(columnHash, composer, columnHash, setHash)
                }
                org.bouncycastle.jce.provider.a_2.u(composer, columnContent, composer, zero, 2058660585)
                val alias = contact.alias
                // The three text sizes in this item are 16, 14 and 12 sp, all built through toSp.
                // That packs the unit word with the float, so each is a specified text unit.
                val aliasSize = toSp(16)
                val semiBold = y1.n_2.g
                q4_2.b(
                    alias, null, r_2.f, aliasSize, semiBold, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer,
                    200064, 0, 131026,
                )
                t0_2.i(composer, androidx.compose.foundation.layout.c_2.f(root, 4f))
                // The hint is read from R.string.tap_to_chat, and its call passes the two Int
                // values 2 and 1 where the alias call passes zeros.
                val hint = t0_2.Z(R.string.tap_to_chat, composer)
                val hintSize = toSp(14)
                q4_2.b(
                    hint, null, e0.b(4291929087L), hintSize, null, null, 0L, null, 0L, 2, false, 1, 0, null, null,
                    composer, 3456, 3120, 120818,
                )
                org.bouncycastle.jce.provider.a_2.v(composer, false, true, false, false)
                // The trailing column aligns its content with s0.a_2.n. It also hosts the menu,
                // which is anchored to the time label.
                val end = s0.a_2.n
                composer.e0(-483455358)
                val trailingPolicy = v.q_2.a(top, end, composer)
                composer.e0(-1323940314)
                val trailingHash = composer.N
                val trailingLocals = composer.o()
                val trailingContent = x7.a_2.L(root)
                composer.h0()
                if (composer.M) {
                    composer.n(constructor)
                } else {
                    composer.t0()
                }
                y_2.M(composer, trailingPolicy, setMeasurePolicy)
                y_2.M(composer, trailingLocals, setLocals)
                if (composer.M || composer.I() != trailingHash) {
                    org.bouncycastle.jce.provider.a_2.r(trailingHash, composer, trailingHash, setHash)
                }
                org.bouncycastle.jce.provider.a_2.u(composer, trailingContent, composer, zero, 2058660585)
                val time = t0_2.Z(R.string.time_now, composer)
                val timeSize = toSp(12)
                q4_2.b(
                    time, null, r_2.d, timeSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer,
                    3456, 0, 131058,
                )
                org.bouncycastle.jce.provider.a_2.v(composer, false, true, false, false)
                // The menu's visibility comes straight from menuExpanded. Closing it through
                // onDismissMenu changes the same holder the long click uses.
                val expanded = menuExpanded.value as Boolean
                composer.e0(-351227533)
                var dismissState = composer.I()
                if (dismissState === empty) {
                    dismissState = b0.k_2(menuExpanded, 3)
                    composer.r0(dismissState)
                }
                val onDismissMenu = dismissState as v7.a_2
                composer.u(false)
                // The menu content receives onShowCode, onEdit, onDelete and the holder, so a menu
                // action can both run its callback and reach the flag.
                b1_2.d(
                    expanded, onDismissMenu, null, 0L, null,
                    s_2.w(composer, -673838915, b0.c1_2(onShowCode, onEdit, onDelete, menuExpanded, 1)), composer,
                    196656, 28,
                )
                org.bouncycastle.jce.provider.a_2.v(composer, false, true, false, false)
            }
            // The restart object carries the contact, all four callbacks and changed, but not the
            // menu state, which lives in the composer slots.
            val scope = composer.y()
            if (scope != null) {
                scope.d = androidx.navigation.compose.m_2(contact, onClick, onEdit, onDelete, onShowCode, changed)
            }
        }

        @JvmStatic
        fun ContactsHeader(
            searchQuery: String,
            onSearchChange: v7.c_2,
            avatarText: String?,
            isConnected: Boolean,
            onAvatarClick: v0_2?,
            onShowQRClick: v7.a_2,
            onScanClick: u_2?,
            composer: x_2,
            changed: Int,
        ) {
            val zero = 0
            composer.f0(62089503)
            val dirty = changed or (if (composer.f(searchQuery)) 4 else 2) or (if (composer.f(avatarText)) 256 else 128) or
                (if (composer.g(isConnected)) 2048 else 1024) or (if (composer.h(onAvatarClick)) 16384 else 8192) or
                (if (composer.h(onScanClick)) 1048576 else 524288)
            // The seven argument slots are tested together. 599186 (0x92492) means every slot
            // reports its low bit, from 2 up to 524288. onSearchChange and onShowQRClick get their
            // bits only from changed, because no composer check is made for them.
            if ((dirty and 0x2db6db) == 599186 && composer.G()) {
                composer.Z()
            } else {
                val background = e0.b(4279175191L)
                val accent = e0.b(4288489712L)
                val root = s0.j_2.b
                // The header is full width and 180 high, filled with the background color, with
                // the header background drawn over the whole box through w_2.a.
                val headerModifier = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.c_2.f(androidx.compose.foundation.layout.c_2.d(root, 1.0f), 180f),
                    background, e0.a,
                )
                composer.e0(733328855)
                val boxPolicy = v.n_2.c(s0.a_2.a, false, composer)
                composer.e0(-1323940314)
                val boxHash = composer.N
                val boxLocals = composer.o()
                val constructor = m1.j_2.b
                val boxContent = x7.a_2.L(headerModifier)
                composer.h0()
                if (composer.M) {
                    composer.n(constructor)
                } else {
                    composer.t0()
                }
                val setMeasurePolicy = m1.j_2.f
                y_2.M(composer, boxPolicy, setMeasurePolicy)
                val setLocals = m1.j_2.e
                y_2.M(composer, boxLocals, setLocals)
                val setHash = m1.j_2.i_2
                if (composer.M || composer.I() != boxHash) {
                    org.bouncycastle.jce.provider.a_2.r(boxHash, composer, boxHash, setHash)
                }
                org.bouncycastle.jce.provider.a_2.u(composer, boxContent, composer, zero, 2058660585)
                // The background comes first in the box, so the padded column drawn after it lies
                // on top of it.
                w_2.a(54, composer, androidx.compose.foundation.layout.c_2.c(root), ContactsBackgrounds.headerBackground)
                val fillSize = androidx.compose.foundation.layout.c_2.c(root)
                val horizontalPadding = 24f
                val verticalPadding = 16f
                // The 24 and 16 padding values are also reused further down as spacer heights, so
                // changing them moves the search field as well.
                val paddedModifier = androidx.compose.foundation.layout.a_2.k(fillSize, horizontalPadding, verticalPadding)
                composer.e0(-483455358)
                val columnPolicy = v.q_2.a(v.g_2.c, s0.a_2.l, composer)
                composer.e0(-1323940314)
                val columnHash = composer.N
                val columnLocals = composer.o()
                val columnContent = x7.a_2.L(paddedModifier)
                composer.h0()
                if (composer.M) {
                    composer.n(constructor)
                } else {
                    composer.t0()
                }
                y_2.M(composer, columnPolicy, setMeasurePolicy)
                y_2.M(composer, columnLocals, setLocals)
                if (composer.M || composer.I() != columnHash) {
                    org.bouncycastle.jce.provider.a_2.r(columnHash, composer, columnHash, setHash)
                }
                org.bouncycastle.jce.provider.a_2.u(composer, columnContent, composer, zero, 2058660585)
                t0_2.i(composer, androidx.compose.foundation.layout.c_2.f(root, 8f))
                val rowModifier = androidx.compose.foundation.layout.c_2.d(root, 1.0f)
                val spaceBetween = v.g_2.f
                composer.e0(693286680)
                val rowPolicy = o0_2.a(spaceBetween, composer)
                composer.e0(-1323940314)
                val rowHash = composer.N
                val rowLocals = composer.o()
                val rowContent = x7.a_2.L(rowModifier)
                composer.h0()
                if (composer.M) {
                    composer.n(constructor)
                } else {
                    composer.t0()
                }
                y_2.M(composer, rowPolicy, setMeasurePolicy)
                y_2.M(composer, rowLocals, setLocals)
                if (composer.M || composer.I() != rowHash) {
                    org.bouncycastle.jce.provider.a_2.r(rowHash, composer, rowHash, setHash)
                }
                org.bouncycastle.jce.provider.a_2.u(composer, rowContent, composer, zero, 2058660585)
                val title = t0_2.Z(R.string.contacts_title, composer)
                val titleSize = toSp(24)
                val bold = y1.n_2.e
                val white = r_2.f
                q4_2.b(
                    title, null, white, titleSize, bold, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer,
                    200064, 0, 131026,
                )
                composer.e0(693286680)
                val actionsPolicy = o0_2.a(v.g_2.a, composer)
                composer.e0(-1323940314)
                val actionsHash = composer.N
                val actionsLocals = composer.o()
                val actionsContent = x7.a_2.L(root)
                composer.h0()
                if (composer.M) {
                    composer.n(constructor)
                } else {
                    composer.t0()
                }
                y_2.M(composer, actionsPolicy, setMeasurePolicy)
                y_2.M(composer, actionsLocals, setLocals)
                if (composer.M || composer.I() != actionsHash) {
                    org.bouncycastle.jce.provider.a_2.r(actionsHash, composer, actionsHash, setHash)
                }
                org.bouncycastle.jce.provider.a_2.u(composer, actionsContent, composer, zero, 2058660585)
                val avatarModifier = androidx.compose.foundation.layout.c_2.k(root, 40f)
                val borderWidth = 2f
                // The avatar's 2-wide circular border shows connection state: r_2.h when
                // connected, r_2.g otherwise.
                val borderColor = if (isConnected) r_2.h else r_2.g
                val circle = a0.e_2.a
                val borderedAvatar = t0_2.p(avatarModifier, borderWidth, borderColor, circle)
                composer.e0(1477873292)
                // (dirty and 0xe000) equals 16384 only when composer.h(onAvatarClick) gave 16384
                // and changed added nothing else to that slot. Then the click wrapper v0_2(5,
                // onAvatarClick) is rebuilt. Otherwise the stored wrapper is reused unless the
                // slot is still empty.
                val callbackChanged = (dirty and 0xe000) == 16384
                var clickState = composer.I()
                if (callbackChanged || clickState === h0.k_2.a) {
                    clickState = v0_2(5, onAvatarClick)
                    composer.r0(clickState)
                }
                val onClick = clickState as v7.a_2
                composer.u(false)
                f3_2.a(
                    androidx.compose.foundation.a_2.e(borderedAvatar, onClick), circle, r_2.c(0.3f, white), 0L, 0.0f,
                    0.0f, null, s_2.w(composer, -464130656, HeaderAvatarContent(avatarText, 0)), composer, 12583296, 120,
                )
                t0_2.i(composer, androidx.compose.foundation.layout.c_2.n(root, 12f))
                // The QR button gets the fixed flags 196614, because onShowQRClick's change state
                // is not taken from dirty.
                b1_2.f(onShowQRClick, null, false, null, null, ContactsComposables.qrButtonIcon, composer, 196614, 30)
                // (dirty shr 18) and 0xe moves onScanClick's slot, bits 19 to 21, into the first
                // argument slot of b1_2.f. Example: a changed onScanClick sets 1048576, which
                // becomes 4.
                b1_2.f(
                    onScanClick, null, false, null, null, ContactsComposables.scanButtonIcon, composer,
                    ((dirty shr 18) and 0xe) or 0x30000, 30,
                )
                org.bouncycastle.jce.provider.a_2.v(composer, false, true, false, false)
                org.bouncycastle.jce.provider.a_2.v(composer, false, true, false, false)
                // The two spacers add 16 and then 24, so 40 units separate the title row from the
                // search field.
                t0_2.i(composer, androidx.compose.foundation.layout.c_2.f(root, verticalPadding))
                t0_2.i(composer, androidx.compose.foundation.layout.c_2.f(root, horizontalPadding))
                val searchModifier = androidx.compose.foundation.layout.c_2.f(
                    androidx.compose.foundation.layout.c_2.d(root, 1.0f), 50f,
                )
                val borderTint = r_2.c(0.1f, white)
                // A corner radius of 25 on a field 50 high gives fully rounded ends. The same
                // radius is used for the border and for the field's shape.
                val cornerRadius = 25f
                val searchField = t0_2.p(searchModifier, 1f, borderTint, a0.e_2.a(cornerRadius))
                val searchShape = a0.e_2.a(cornerRadius)
                val defaults = t3_2.a
                // Focused and unfocused containers use the same color, and both indicator colors
                // are transparent, so focus changes only the colors passed as accent and white.
                val focusedContainer = e0.b(4280161067L)
                val unfocusedContainer = e0.b(4280161067L)
                val transparent = r_2.j
                val colors = t3_2.c(
                    white, white, focusedContainer, unfocusedContainer, accent, transparent, transparent, composer,
                    2147477196,
                )
                // (dirty and 0xe) forwards searchQuery's change bits into the text field's first
                // slot. Typing reaches the caller only through onSearchChange; nothing here stores
                // the text.
                h4_2.a(
                    searchQuery, onSearchChange, searchField, false, null, ContactsComposables.searchPlaceholder,
                    ContactsComposables.searchLeadingIcon, null, null, null, true, 0, 0, null, searchShape, colors,
                    composer, (dirty and 0xe) or 0x6c00030,
                )
                org.bouncycastle.jce.provider.a_2.v(composer, false, true, false, false)
                org.bouncycastle.jce.provider.a_2.v(composer, false, true, false, false)
            }
            // Whatever branch ran, the scope receives ContactsHeaderRestart with every argument
            // and changed.
            val scope = composer.y()
            if (scope != null) {
                scope.d = ContactsHeaderRestart(
                    searchQuery, onSearchChange, avatarText, isConnected, onAvatarClick, onShowQRClick,
                    onScanClick, changed,
                )
            }
        }

        @JvmStatic
        fun ContactsScreen(
            navController: r3.o_2?,
            onScanClick: u_2?,
            viewModel: ContactsViewModel?,
            composer: x_2,
            changed: Int,
        ) {
            val policy = z0_2.e
            composer.f0(-698119735)
            // The viewModel slot always contributes 0x80, so the comparison with 146 (2 + 16 +
            // 128) depends only on navController, onScanClick and changed.
            val activeViewModel: ContactsViewModel?
            if (((changed or (if (composer.h(navController)) 4 else 2) or (if (composer.h(onScanClick)) 32 else 16) or
                    0x80) and 0x2db) == 146 && composer.G()
            ) {
                composer.Z()
                activeViewModel = viewModel
            } else {
                composer.b0()
                val resolved: ContactsViewModel
                // With bit 0 of changed set and composer.E() false, the passed viewModel is used,
                // and it must not be null there. Every other case obtains one from the owner.
                if ((changed and 1) != 0 && !composer.E()) {
                    composer.Z()
                    resolved = viewModel!!
                } else {
                    composer.e0(1890788296)
                    // With no view-model store owner in the composition this throws
                    // IllegalStateException, so the screen cannot be composed outside an owner.
                    val owner = p3.b_2.a(composer)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val factory = s_2.C(owner, composer)
                    composer.e0(1729797275)
                    // Creation extras come from owner.e() when the owner is an
                    // androidx.lifecycle.j_2, and from o3.a_2.b otherwise.
                    val extras: o3.c_2 = if (owner is androidx.lifecycle.j_2) owner.e() else o3.a_2.b
                    val created = c0_2.W(ContactsViewModel::class.java, owner, factory, extras, composer)
                    composer.u(false)
                    composer.u(false)
                    resolved = created as ContactsViewModel
                }
                composer.v()
                // The contact list, connection state and display name are read through y_2.r.
                // Filtering below always works on the current contacts.value.
                val contacts = y_2.r(resolved.contactList, composer)
                val connection = y_2.r(resolved.connectionState, composer)
                composer.e0(-619099915)
                var addDialogState = composer.I()
                val empty = h0.k_2.a
                if (addDialogState === empty) {
                    addDialogState = y_2.E(false, policy)
                    composer.r0(addDialogState)
                }
                val showAddDialog = addDialogState as c1_2
                // Seven holders are created once in fixed slot order: add-dialog flag, scanned
                // identity, my-code flag, the contacts to edit, delete and show, and the search
                // query. Reordering these blocks would give existing slots values of another type.
                var scannedState = org.bouncycastle.jce.provider.a_2.g(-619099857, composer, false)
                if (scannedState === empty) {
                    scannedState = y_2.E("", policy)
                    composer.r0(scannedState)
                }
                val scannedIdentity = scannedState as c1_2
                var codeDialogState = org.bouncycastle.jce.provider.a_2.g(-619099799, composer, false)
                if (codeDialogState === empty) {
                    codeDialogState = y_2.E(false, policy)
                    composer.r0(codeDialogState)
                }
                val showMyCode = codeDialogState as c1_2
                var editState = org.bouncycastle.jce.provider.a_2.g(-619099738, composer, false)
                if (editState === empty) {
                    editState = y_2.E(null, policy)
                    composer.r0(editState)
                }
                val contactToEdit = editState as c1_2
                var deleteState = org.bouncycastle.jce.provider.a_2.g(-619099667, composer, false)
                if (deleteState === empty) {
                    deleteState = y_2.E(null, policy)
                    composer.r0(deleteState)
                }
                val contactToDelete = deleteState as c1_2
                var infoState = org.bouncycastle.jce.provider.a_2.g(-619099594, composer, false)
                if (infoState === empty) {
                    infoState = y_2.E(null, policy)
                    composer.r0(infoState)
                }
                val contactToShow = infoState as c1_2
                composer.u(false)
                val displayName = y_2.r(resolved.displayName, composer)
                val context = composer.l(u0_2.b) as Context
                // The start effect is built from the resolved view model and the context, and is
                // passed to h0.o0_2.c with the constant key h7.k_2.a.
                val startEffect = androidx.lifecycle.q_2(resolved, context, null, 1)
                h0.o0_2.c(composer, h7.k_2.a, startEffect)
                val permissionLauncher = f1.c_2.c0(
                    androidx.fragment.app.w_2(1), ResultHandlers(6, resolved, context), composer, 8,
                )
                val scanContract = androidx.fragment.app.w_2(6)
                composer.e0(-619099055)
                var scanCallbackState = composer.I()
                if (scanCallbackState === empty) {
                    // The scan result handler captures scannedIdentity and showAddDialog, so a
                    // scan result can fill the identity and open the add dialog in one step.
                    scanCallbackState = ResultHandlers(7, scannedIdentity, showAddDialog)
                    composer.r0(scanCallbackState)
                }
                val onScanResult = scanCallbackState as v7.c_2
                composer.u(false)
                // The scan launcher is created with the contract w_2(6) and the stored handler. It
                // is passed only to the add dialog's scan action.
                val scanLauncher = f1.c_2.c0(scanContract, onScanResult, composer, 56)
                composer.e0(-619098627)
                var queryState = composer.I()
                if (queryState === empty) {
                    queryState = y_2.E("", policy)
                    composer.r0(queryState)
                }
                val searchQuery = queryState as c1_2
                composer.u(false)
                val background = e0.b(4279175191L)
                val accent = e0.b(4288489712L)
                val secondaryText = e0.b(4291929087L)
                val gradientStart = e0.b(4287505578L)
                val gradientEnd = e0.b(4292149497L)
                val gradientColors = arrayOf(r_2(gradientStart), r_2(gradientEnd))
                // The two gradient colors are wrapped as r_2 values and passed to u4.n_2.d in
                // start-to-end order. The resulting gradient goes to the scaffold's action
                // content.
                val gradient = u4.n_2.d(i7.o_2.Z(*gradientColors))
                val all = contacts.value as List<*>
                // The filtered list is rebuilt on every pass and keeps the order of the view
                // model's list. A contact is kept when either its alias or its identity code
                // matches.
                val filtered = ArrayList<Contact>()
                for (item in all) {
                    val contact = item as Contact
                    // Matches the query against alias or identity code, ignoring case
                    if (d_2.k0(contact.alias, searchQuery.value as String, true) ||
                        d_2.k0(contact.identityCode, searchQuery.value as String, true)
                    ) {
                        filtered.add(contact)
                    }
                }
                val rootModifier = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.c_2.c(s0.j_2.b), background, e0.a,
                )
                composer.e0(733328855)
                val boxPolicy = v.n_2.c(s0.a_2.a, false, composer)
                composer.e0(-1323940314)
                val boxHash = composer.N
                val boxLocals = composer.o()
                val constructor = m1.j_2.b
                val boxContent = x7.a_2.L(rootModifier)
                composer.h0()
                if (composer.M) {
                    composer.n(constructor)
                } else {
                    composer.t0()
                }
                y_2.M(composer, boxPolicy, m1.j_2.f)
                y_2.M(composer, boxLocals, m1.j_2.e)
                val setHash = m1.j_2.i_2
                if (composer.M || composer.I() != boxHash) {
                    org.bouncycastle.jce.provider.a_2.r(boxHash, composer, boxHash, setHash)
                }
                // The root box's content is invoked directly with x1_2(composer) before the
                // 2058660585 group key. The other containers send the same pair through a_2.u.
                boxContent.invoke(x1_2(composer), composer, 0)
                composer.e0(2058660585)
                f1.c_2.i(null, 100, composer, 48)
                val transparent = r_2.j
                // The scaffold body gets the filtered list, the query holder and the dialog
                // holders. Rows can therefore open the edit, delete or info dialogs by setting
                // those holders, and the code below reacts to them.
                w2_2.a(
                    null, null, null, null, s_2.w(composer, -1940051300, ContactsLambdas(gradient, accent, showAddDialog, 0)),
                    0, transparent, 0L, null,
                    s_2.w(
                        composer, 1224727252,
                        ContactsScaffoldContent(
                            onScanClick, filtered, searchQuery, displayName, connection, permissionLauncher, showMyCode,
                            context, secondaryText, navController, contactToEdit, contactToDelete, contactToShow,
                        ),
                    ),
                    composer, 806903808, 431,
                )
                composer.e0(-567770320)
                // Each dialog below checks only its own holder, so if several holders are set at
                // once, several dialogs are composed in the same pass.
                if (showAddDialog.value as Boolean) {
                    val initialIdentity = scannedIdentity.value as String
                    composer.e0(-567770206)
                    var closeState = composer.I()
                    if (closeState === empty) {
                        // The close callback captures both showAddDialog and scannedIdentity, so
                        // closing can reset the identity as well as hide the dialog.
                        closeState = CloseAddDialog(showAddDialog, scannedIdentity, 0)
                        composer.r0(closeState)
                    }
                    val onClose = closeState as v7.a_2
                    composer.u(false)
                    // AddContactDialog uses scannedIdentity only when its identity holder is first
                    // created. A scan that finishes while the dialog stays open does not refresh
                    // the text through this argument.
                    AddContactDialog(
                        initialIdentity, onClose, r0_2(resolved, showAddDialog, scannedIdentity, 4),
                        androidx.compose.ui.platform.p2_2(context, scanLauncher, showAddDialog, 3), composer, 48,
                    )
                }
                // The resolved view model, not the argument, is what the restart object carries,
                // so a model created here is the one passed on.
                activeViewModel = resolved
                composer.u(false)
                composer.e0(-567769140)
                // The my-code dialog reads myIdentityCode on each pass while it is open, and
                // closes through b0.k_2 built on showMyCode.
                if (showMyCode.value as Boolean) {
                    val myCode = resolved.myIdentityCode
                    composer.e0(-567769019)
                    var closeCodeState = composer.I()
                    if (closeCodeState === empty) {
                        closeCodeState = b0.k_2(showMyCode, 9)
                        composer.r0(closeCodeState)
                    }
                    val onCloseCode = closeCodeState as v7.a_2
                    composer.u(false)
                    MyCodeDialogKt.MyCodeDialog(myCode, onCloseCode, composer, 48)
                }
                composer.u(false)
                // A non-null contactToEdit opens the edit dialog for that contact. The save action
                // y1_2 gets the view model, the contact and the holder.
                val editing = contactToEdit.value as Contact?
                composer.e0(-567768956)
                if (editing != null) {
                    composer.e0(1194391176)
                    var closeEditState = composer.I()
                    if (closeEditState === empty) {
                        closeEditState = b0.k_2(contactToEdit, 10)
                        composer.r0(closeEditState)
                    }
                    val onCloseEdit = closeEditState as v7.a_2
                    composer.u(false)
                    EditContactDialog(editing, onCloseEdit, y1_2(resolved, editing, contactToEdit, 5), composer, 48)
                }
                composer.u(false)
                // Deletion works like editing: a non-null holder shows the dialog, and confirming
                // goes through p2_2 with the view model, the contact and the holder.
                val deleting = contactToDelete.value as Contact?
                composer.e0(-567768632)
                if (deleting != null) {
                    composer.e0(1194391502)
                    var closeDeleteState = composer.I()
                    if (closeDeleteState === empty) {
                        closeDeleteState = b0.k_2(contactToDelete, 11)
                        composer.r0(closeDeleteState)
                    }
                    val onCloseDelete = closeDeleteState as v7.a_2
                    composer.u(false)
                    DeleteContactDialog(
                        deleting, onCloseDelete,
                        androidx.compose.ui.platform.p2_2(resolved, deleting, contactToDelete, 4), composer, 48,
                    )
                }
                composer.u(false)
                // The info dialog has only a close action, which is built on contactToShow.
                val showing = contactToShow.value as Contact?
                composer.e0(-619088944)
                if (showing != null) {
                    composer.e0(1194391794)
                    var closeInfoState = composer.I()
                    if (closeInfoState === empty) {
                        closeInfoState = b0.k_2(contactToShow, 12)
                        composer.r0(closeInfoState)
                    }
                    val onCloseInfo = closeInfoState as v7.a_2
                    composer.u(false)
                    ContactInfoDialog(showing, onCloseInfo, composer, 48)
                }
                org.bouncycastle.jce.provider.a_2.v(composer, false, false, true, false)
                composer.u(false)
            }
            val scope = composer.y()
            if (scope != null) {
                // The restart object gets navController, onScanClick, the view model resolved
                // above, or the argument in the skipped branch, and changed.
                scope.d = r0_2(navController, onScanClick, activeViewModel, changed, 5)
            }
        }

        @JvmStatic
        fun DeleteContactDialog(
            contact: Contact,
            onDismiss: v7.a_2,
            onConfirm: androidx.compose.ui.platform.p2_2?,
            composer: x_2,
            changed: Int,
        ) {
            composer.f0(-956213351)
            // A masked value of 146 means contact reports 2, onConfirm 128, and changed supplies
            // 16 for onDismiss.
            if (((changed or (if (composer.f(contact)) 4 else 2) or (if (composer.h(onConfirm)) 256 else 128)) and 0x2db) == 146 &&
                composer.G()
            ) {
                composer.Z()
            } else {
                val accent = e0.b(4288489712L)
                // The confirm content holds only onConfirm, and the title comes from
                // ContactsComposables.deleteContactTitle. The body text is ContactDialogText
                // variant 0 for this contact.
                p_2.b(
                    onDismiss, s_2.w(composer, 562830929, androidx.compose.ui.platform.a_2(5, onConfirm)), null,
                    s_2.w(composer, 22401423, DismissButton(onDismiss, accent, 1)), null,
                    ContactsComposables.deleteContactTitle, s_2.w(composer, 1359240812, ContactDialogText(contact, 0)),
                    null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1772598, 0, 16276,
                )
            }
            val scope = composer.y()
            if (scope != null) {
                scope.d = r0_2(contact, onDismiss, onConfirm, changed, 6)
            }
        }

        @JvmStatic
        fun EditContactDialog(contact: Contact, onDismiss: v7.a_2, onSave: y1_2?, composer: x_2, changed: Int) {
            composer.f0(-1026051941)
            // Skipping depends on contact, onSave and changed, in the same layout as
            // DeleteContactDialog's check.
            if (((changed or (if (composer.f(contact)) 4 else 2) or (if (composer.h(onSave)) 256 else 128)) and 0x2db) == 146 &&
                composer.G()
            ) {
                composer.Z()
            } else {
                composer.e0(-422868262)
                var aliasState = composer.I()
                // The alias holder is seeded from contact.alias only when its slot is empty. If a
                // different contact is passed while the slot is kept, the text still shows the old
                // alias.
                if (aliasState === h0.k_2.a) {
                    aliasState = y_2.E(contact.alias, z0_2.e)
                    composer.r0(aliasState)
                }
                val alias = aliasState as c1_2
                composer.u(false)
                val accent = e0.b(4288489712L)
                // The save action gets onSave, accent and the alias holder, so it saves the edited
                // text, not contact.alias.
                p_2.b(
                    onDismiss, s_2.w(composer, -2007710381, ContactsLambdas(onSave, accent, alias, 1)), null,
                    s_2.w(composer, -1597100015, DismissButton(onDismiss, accent, 2)), null,
                    ContactsComposables.editContactTitle, s_2.w(composer, 1166299182, b0.a_2(accent, alias)), null,
                    0L, 0L, 0L, 0L, 0.0f, null, composer, 1772598, 0, 16276,
                )
            }
            val scope = composer.y()
            if (scope != null) {
                scope.d = r0_2(contact, onDismiss, onSave, changed, 7)
            }
        }

        @JvmStatic
        fun SettingsScreen(
            onBack: u_2?,
            lockController: p1_2?,
            onOpenDebug: u_2?,
            viewModel: SettingsViewModel?,
            composer: x_2,
            changed: Int,
        ) {
            val policy = z0_2.e
            composer.f0(-137922828)
            // viewModel's slot always contributes 0x400. A masked value of 1170 therefore depends
            // on onBack, lockController, onOpenDebug and changed.
            val dirty = changed or (if (composer.h(onBack)) 4 else 2) or (if (composer.h(lockController)) 32 else 16) or
                (if (composer.h(onOpenDebug)) 256 else 128) or 0x400
            val activeViewModel: SettingsViewModel?
            if ((dirty and 0x16db) == 1170 && composer.G()) {
                composer.Z()
                activeViewModel = viewModel
            } else {
                composer.b0()
                val adjusted: Int
                val resolved: SettingsViewModel
                if ((changed and 1) != 0 && !composer.E()) {
                    composer.Z()
                    // Clearing 0x1c00 removes viewModel's slot from adjusted. Only
                    // lockController's slot, bits 4 to 6, is read from adjusted later.
                    adjusted = dirty and 0x1c00.inv()
                    resolved = viewModel!!
                } else {
                    composer.e0(1890788296)
                    val owner = p3.b_2.a(composer)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val factory = s_2.C(owner, composer)
                    composer.e0(1729797275)
                    val extras: o3.c_2 = if (owner is androidx.lifecycle.j_2) owner.e() else o3.a_2.b
                    val created = c0_2.W(SettingsViewModel::class.java, owner, factory, extras, composer)
                    composer.u(false)
                    composer.u(false)
                    resolved = created as SettingsViewModel
                    adjusted = dirty and 0x1c00.inv()
                }
                composer.v()
                composer.e0(-179323194)
                var infoState = composer.I()
                val empty = h0.k_2.a
                if (infoState === empty) {
                    infoState = y_2.E(false, policy)
                    composer.r0(infoState)
                }
                val infoDialogVisible = infoState as c1_2
                var confirmState = org.bouncycastle.jce.provider.a_2.g(-179323133, composer, false)
                if (confirmState === empty) {
                    confirmState = y_2.E(false, policy)
                    composer.r0(confirmState)
                }
                val confirmDialogVisible = confirmState as c1_2
                var detailsState = org.bouncycastle.jce.provider.a_2.g(-179323070, composer, false)
                if (detailsState === empty) {
                    detailsState = y_2.E(false, policy)
                    composer.r0(detailsState)
                }
                val detailsVisible = detailsState as c1_2
                composer.u(false)
                val background = e0.b(4279175191L)
                val accent = e0.b(4288489712L)
                val secondaryText = e0.b(4291929087L)
                val gradientStart = e0.b(4287505578L)
                val gradientEnd = e0.b(4292149497L)
                val gradientColors = arrayOf(r_2(gradientStart), r_2(gradientEnd))
                val gradient = u4.n_2.d(i7.o_2.Z(*gradientColors))
                val context = composer.l(u0_2.b) as Context
                // The data store comes from DataStores.getSettingsStore. The auto-lock flag is
                // read from key "auto_lock_enabled" through PreferenceFlow, which is also passed
                // on so the content can write it.
                val dataStore = DataStores.getSettingsStore(context)
                val autoLockKey = g3.d_2("auto_lock_enabled")
                val data = (dataStore.a as d3.y_2).d
                val autoLockFlow = PreferenceFlow(data, autoLockKey, 1)
                val off = false
                // Both preference flows start as false until they emit, so auto-lock counts as off
                // during the first pass.
                val autoLockEnabled = y_2.q(autoLockFlow, off, null, composer, 2)
                val secondaryToggle = y_2.q(d3.n_2(data, 1), off, null, composer, 2)
                composer.e0(773894976)
                composer.e0(-492369756)
                // The coroutine scope is created once and kept inside a g0_2 holder. Every pass
                // then hands the same scope to the content.
                var scopeState = composer.I()
                if (scopeState === empty) {
                    val coroutineScope = h0.o0_2.f(composer)
                    val holder = g0_2(coroutineScope)
                    composer.r0(holder)
                    scopeState = holder
                }
                composer.u(false)
                val coroutineScope = (scopeState as g0_2).a
                composer.u(false)
                val autoLock = autoLockEnabled.value as Boolean
                composer.e0(-179322244)
                // The lock effect is rebuilt when lockController's slot reads 32, meaning
                // composer.h reported it changed, or when composer.f reports a change for
                // autoLockEnabled.
                val invalid = ((adjusted and 0x70) == 32) or composer.f(autoLockEnabled)
                var effectState = composer.I()
                if (invalid || effectState === empty) {
                    effectState = e3(lockController, autoLockEnabled, null, 6)
                    composer.r0(effectState)
                }
                val lockEffect = effectState as v7.e_2
                composer.u(false)
                // The effect is keyed on the current auto-lock value, and it captures
                // lockController and the flag's state.
                h0.o0_2.c(composer, autoLock, lockEffect)
                composer.e0(-179322077)
                // The info dialog is shown before the scaffold when its flag is set. Its close
                // action is built once on infoDialogVisible.
                if (infoDialogVisible.value as Boolean) {
                    composer.e0(-179321993)
                    var closeState = composer.I()
                    if (closeState === empty) {
                        closeState = b0.k_2(infoDialogVisible, 15)
                        composer.r0(closeState)
                    }
                    val onClose = closeState as v7.a_2
                    composer.u(false)
                    UiSupport.SettingsInfoDialog(accent, onClose, composer, 54)
                }
                composer.u(false)
                // The content gets every holder, including confirmDialogVisible and
                // detailsVisible. Those two are not read anywhere else in this function, so any
                // dialogs they control live in that content.
                w2_2.a(
                    null, null, null, null, null, 0, background, 0L, null,
                    s_2.w(
                        composer, 1715590213,
                        SettingsScaffoldContent(
                            background, resolved, onOpenDebug, gradient, onBack, detailsVisible, secondaryText, context,
                            accent, autoLockEnabled, coroutineScope, dataStore, autoLockKey, secondaryToggle,
                            infoDialogVisible, confirmDialogVisible,
                        ),
                    ),
                    composer, 806879232, 447,
                )
                activeViewModel = resolved
            }
            val scope = composer.y()
            if (scope != null) {
                // The restart object carries the three callbacks, the resolved view model or the
                // argument, and changed, with variant 3.
                scope.d = v1_2(onBack, lockController, onOpenDebug, activeViewModel, changed, 3)
            }
        }

        @JvmStatic
        fun ContactInfoDialog(contact: Contact, onDismiss: v7.a_2, composer: x_2, changed: Int) {
            composer.f0(1234478590)
            // Only contact and changed decide skipping here. The mask 0x5b with value 18 covers
            // the first two slots.
            if (((changed or (if (composer.f(contact)) 4 else 2)) and 0x5b) == 18 && composer.G()) {
                composer.Z()
            } else {
                val accent = e0.b(4288489712L)
                // The dismiss button is the only action. ContactDialogText variants 1 and 2 of the
                // same contact fill the two text slots.
                p_2.b(
                    onDismiss, s_2.w(composer, -740538810, DismissButton(onDismiss, accent, 3)), null, null, null,
                    s_2.w(composer, -1609550006, ContactDialogText(contact, 1)),
                    s_2.w(composer, 320680843, ContactDialogText(contact, 2)), null, 0L, 0L, 0L, 0L, 0.0f, null,
                    composer, 1769526, 0, 16284,
                )
            }
            val scope = composer.y()
            if (scope != null) {
                scope.d = androidx.navigation.compose.l_2(changed, 7, contact, onDismiss)
            }
        }

        /** Creates a navigation controller with the compose and dialog navigators registered. */
        @JvmStatic
        fun createNavController(context: Context): a0_2 {
            val controller = a0_2(context)
            val provider = controller.w
            // The g_2 navigator built from the provider is added first, then the compose and
            // dialog navigators. All three are registered on controller.w before the controller is
            // returned.
            provider.a(androidx.navigation.compose.g_2(provider))
            val composeNavigator = androidx.navigation.compose.i()
            controller.w.a(composeNavigator)
            val dialogNavigator = androidx.navigation.compose.q_2()
            controller.w.a(dialogNavigator)
            return controller
        }

        /** Runs the migrations, then every collected clean-up, rethrowing the first clean-up failure. */
        @JvmStatic
        suspend fun runMigrations(migrations: List<*>, api: d3.r_2) {
            // The list is filled while api.a runs b0.w_2. If api.a throws, none of the clean-ups
            // run and the exception propagates.
            val cleanUps = ArrayList<suspend () -> Unit>()
            api.a(b0.w_2(migrations, cleanUps, null, 3))
            var cleanUpFailure: Throwable? = null
            // Every clean-up runs even after an earlier one fails, so one failure does not stop
            // the others.
            for (cleanUp in cleanUps) {
                try {
                    cleanUp()
                } catch (exception: Throwable) {
                    val failure = cleanUpFailure
                    if (failure == null) {
                        cleanUpFailure = exception
                    } else {
                        // Later failures are attached to the first one as suppressed exceptions.
                        // Example: three failing clean-ups throw the first, carrying the other
                        // two.
                        addSuppressed(failure, exception)
                    }
                }
            }
            val failure = cleanUpFailure
            if (failure != null) {
                // With no failures the method returns normally. Otherwise only the first failure
                // is thrown.
                throw failure
            }
        }

        @JvmStatic
        fun addSuppressed(throwable: Throwable, exception: Throwable) {
            // Suppressing a throwable on itself is skipped, because Throwable.addSuppressed
            // rejects self-suppression with IllegalArgumentException.
            if (throwable !== exception) {
                val sdkVersion = r7.a_2.a
                // Older platforms only offer suppression through reflection
                if (sdkVersion != null && sdkVersion < 19) {
                    val method = q7.a_2.a
                    if (method != null) {
                        method.invoke(throwable, exception)
                        return
                    }
                } else {
                    // A null SDK value also takes this branch. Below 19 with no method available,
                    // nothing is attached.
                    throwable.addSuppressed(exception)
                }
            }
        }

        @JvmStatic
        fun build(builder: j7.i): j7.i {
            // builder.a.b() runs before the size check. A non-empty builder comes back as itself,
            // and an empty one is replaced by the shared j7.i.b.
            builder.a.b()
            if (builder.size > 0) {
                return builder
            }
            return j7.i.b
        }

        @JvmStatic
        fun constrain(constraints: Long, size: Long): Long {
            // Width, from the high word, and height, from the low word, are each passed through
            // x7.a_2.s with their own bounds and then packed again with UiSupport.intSize.
            return UiSupport.intSize(
                x7.a_2.s((size shr 32).toInt(), f2.a_2.j(constraints), f2.a_2.h(constraints)),
                x7.a_2.s((size and 0xffffffffL).toInt(), f2.a_2.i(constraints), f2.a_2.g(constraints)),
            )
        }

        @JvmStatic
        fun constrainConstraints(constraints: Long, other: Long): Long {
            // All four of other's bounds go through x7.a_2.s against this constraint's width or
            // height bounds. The result is rebuilt through createConstraints, which throws if it
            // breaks min and max ordering or has negative minimums.
            return createConstraints(
                x7.a_2.s(f2.a_2.j(other), f2.a_2.j(constraints), f2.a_2.h(constraints)),
                x7.a_2.s(f2.a_2.h(other), f2.a_2.j(constraints), f2.a_2.h(constraints)),
                x7.a_2.s(f2.a_2.i(other), f2.a_2.i(constraints), f2.a_2.g(constraints)),
                x7.a_2.s(f2.a_2.g(other), f2.a_2.i(constraints), f2.a_2.g(constraints)),
            )
        }

        @JvmStatic
        fun constrainHeight(height: Int, constraints: Long): Int {
            // Uses the height bounds only. The width bounds of constraints do not affect the
            // result.
            return x7.a_2.s(height, f2.a_2.i(constraints), f2.a_2.g(constraints))
        }

        @JvmStatic
        fun constrainWidth(width: Int, constraints: Long): Int {
            // Uses the width bounds only, mirroring constrainHeight.
            return x7.a_2.s(width, f2.a_2.j(constraints), f2.a_2.h(constraints))
        }
    }
}
