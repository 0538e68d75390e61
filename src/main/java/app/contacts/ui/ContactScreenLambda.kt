/*
 * Holds twenty shared composable bodies for the contact screens in one class, and the variant
 * integer fixed at construction picks which body invoke runs. Each body receives the composer and
 * a changed value as untyped arguments and casts them. It then either calls composer.Z() or emits
 * content. Most bodies emit a single text or icon from a string resource, while branches 5 and 14
 * assemble nested row and column nodes step by step. Branch 12 builds a search vector on first use
 * and stores it in the shared field a.b_2.d for later calls.
 */
package app.contacts.ui

import androidx.compose.material3.q1_2
import androidx.compose.material3.q4_2
import androidx.compose.material3.v0_2

import b1.m0_2

import com.p2p.boo.R

import h0.d1_2
import h0.m1_2
import h0.x1_2

import k1.e0
import k1.t0_2

import v.o0_2

import x0.l0_2

import kotlin.jvm.internal.Lambda

/**
 * arity is forwarded to Lambda, and every companion instance passes 2, matching the two arguments
 * invoke takes; variants 0 through 18 have their own branches, and any other value falls to the
 * final else.
 */
class ContactScreenLambda(arity: Int, @JvmField val variant: Int) : Lambda<Unit>(arity), Function2<Any?, Any?, Unit> {

    /**
     * Each instance is created once here and shared, so a body's only inputs are variant, the two
     * invoke arguments and the cached a.b_2.d.
     */
    companion object {
        /**
         * Variant 0 draws an icon, not text, with add_contact_title as its description.
         */
        @JvmField val addContactIcon = ContactScreenLambda(2, 0)
        /**
         * Shows the same string as variant 4, but with a color read from the composer via v0_2.a.
         */
        @JvmField val deleteContactErrorText = ContactScreenLambda(2, 1)
        /**
         * Variants 2 and 17 make identical calls, as do variants 3 and 7.
         */
        @JvmField val editContactText = ContactScreenLambda(2, 2)
        @JvmField val aliasLabelText = ContactScreenLambda(2, 3)
        @JvmField val deleteContactText = ContactScreenLambda(2, 4)
        @JvmField val instantMessagesRow = ContactScreenLambda(2, 5)
        @JvmField val addContactTitleText = ContactScreenLambda(2, 6)
        @JvmField val aliasLabel = ContactScreenLambda(2, 7)
        @JvmField val identityCodeLabel = ContactScreenLambda(2, 8)
        @JvmField val myQrIcon = ContactScreenLambda(2, 9)
        @JvmField val settingsIcon = ContactScreenLambda(2, 10)
        @JvmField val searchPlaceholderText = ContactScreenLambda(2, 11)
        @JvmField val searchIcon = ContactScreenLambda(2, 12)
        @JvmField val instructionTitle = ContactScreenLambda(2, 13)
        @JvmField val instructionSteps = ContactScreenLambda(2, 14)
        @JvmField val paddedIcon = ContactScreenLambda(2, 15)
        @JvmField val showCodeText = ContactScreenLambda(2, 16)
        @JvmField val editContactLabel = ContactScreenLambda(2, 17)
        /**
         * In its drawing path, variant 18 emits no text or icon.
         */
        @JvmField val emptyContent = ContactScreenLambda(2, 18)
        /**
         * Variant 19 has no branch of its own and is served by the else case in invoke.
         */
        @JvmField val myQrCodeText = ContactScreenLambda(2, 19)
    }

    /**
     * Every branch first casts obj to h0.x_2 and changed to Number, so a caller passing other
     * types fails with a cast exception; the 0xb mask test is repeated unchanged in each branch.
     */
    override fun invoke(obj: Any?, changed: Any?) {
        // Read once before dispatch and used as the starting modifier only by branches 0, 5, 14
        // and 15.
        val baseModifier = s0.j_2.b
        when (variant) {
            1 -> {
                val composer = obj as h0.x_2
                // Worked case: changed 2 or 6 both mask to 2 and may skip; changed 0 masks to 0,
                // so content is emitted whatever composer.G() returns.
                if (((changed as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    // Unlike branch 4, which shows the same string, this passes the result of b()
                    // on composer.l(v0_2.a) cast to androidx.compose.material3.t0_2; the cast
                    // fails if that lookup yields another type.
                    q4_2.b(t0_2.Z(R.string.delete_contact, composer), null, (composer.l(v0_2.a) as androidx.compose.material3.t0_2).b(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066)
                }
            }
            2 -> {
                val composer = obj as h0.x_2
                if (((changed as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    q4_2.b(t0_2.Z(R.string.edit_contact, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            0 -> {
                val composer = obj as h0.x_2
                if (((changed as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    // Uses the icon from f1.c_2.M() with baseModifier passed through c_2.k with
                    // 32f and x0.r_2.f as tint.
                    q1_2.a(f1.c_2.M(), t0_2.Z(R.string.add_contact_title, composer), androidx.compose.foundation.layout.c_2.k(baseModifier, 32f), x0.r_2.f, composer, 3456, 0)
                }
            }
            3 -> {
                val composer = obj as h0.x_2
                if (((changed as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    q4_2.b(t0_2.Z(R.string.contact_alias_label, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            4 -> {
                val composer = obj as h0.x_2
                if (((changed as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    q4_2.b(t0_2.Z(R.string.delete_contact, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            5 -> {
                val composer = obj as h0.x_2
                val changedFlags = (changed as Number).toInt()
                // Passed as the last argument of both a_2.t calls made after the row and column
                // nodes are set up.
                val zero: Int = 0
                if ((changedFlags and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    // This value feeds both the row's modifier through a_2.j and the c_2.n
                    // modifier after the icon, so changing it moves both.
                    val spacing = 16f
                    val rowModifier: s0.m_2 = androidx.compose.foundation.layout.a_2.j(baseModifier, spacing)
                    val applier: h0.a_2 = composer.a
                    // Row: icon followed by a column with the notification-delay hint
                    composer.e0(693286680)
                    // The row's policy comes from o0_2.a with v.g_2.a; the inner column later
                    // repeats the same open, setup and content steps with a policy from v.q_2.a.
                    val rowPolicy: e0 = o0_2.a(v.g_2.a, composer)
                    composer.e0(-1323940314)
                    // The hash is captured from composer.N before h0() so that it can be compared
                    // with composer.I() afterwards; a mismatch, or composer.M being true, leads to
                    // a_2.r with this hash.
                    val rowHash = composer.N
                    val rowLocals: m1_2 = composer.o()
                    val nodeFactory: m1.o_2 = m1.j_2.b
                    val rowContent: o0.a_2 = x7.a_2.L(rowModifier)
                    composer.h0()
                    // composer.M decides between n(nodeFactory) and t0(); the nested column below
                    // repeats the same choice with the same nodeFactory.
                    if (composer.M) {
                        composer.n(nodeFactory)
                    } else {
                        composer.t0()
                    }
                    // setPolicy, setLocals and setHash are read once here and reused for the
                    // column, so both nodes receive their values through the same m1.j_2 entries.
                    val setPolicy: m1.i = m1.j_2.f
                    h0.y_2.M(composer, rowPolicy, setPolicy)
                    val setLocals: m1.i = m1.j_2.e
                    h0.y_2.M(composer, rowLocals, setLocals)
                    val setHash: m1.i = m1.j_2.i_2
                    if (composer.M || composer.I() != rowHash) {
                        org.bouncycastle.jce.provider.a_2.r(rowHash, composer, rowHash, setHash)
                    }
                    // Runs only after policy, locals and hash are applied, and hands on
                    // rowContent, which was built from rowModifier.
                    org.bouncycastle.jce.provider.a_2.t(composer, rowContent, composer, zero)
                    composer.e0(2058660585)
                    // The row holds this 24f icon, then t0_2.i with c_2.n(baseModifier, spacing),
                    // then the text column; x7.a_2.F() is the same icon that branch 10 draws.
                    val icon: b1.f_2 = x7.a_2.F()
                    val iconTint = x0.e0.b(4288489712L)
                    q1_2.a(icon, null, androidx.compose.foundation.layout.c_2.k(baseModifier, 24f), iconTint, composer, 3504, 0)
                    t0_2.i(composer, androidx.compose.foundation.layout.c_2.n(baseModifier, spacing))
                    composer.e0(-483455358)
                    // The column's content is built from baseModifier rather than rowModifier, so
                    // the a_2.j step with spacing is applied only to the row.
                    val columnPolicy: e0 = v.q_2.a(v.g_2.c, s0.a_2.l, composer)
                    composer.e0(-1323940314)
                    val columnHash = composer.N
                    val columnLocals: m1_2 = composer.o()
                    val columnContent: o0.a_2 = x7.a_2.L(baseModifier)
                    composer.h0()
                    if (composer.M) {
                        composer.n(nodeFactory)
                    } else {
                        composer.t0()
                    }
                    h0.y_2.M(composer, columnPolicy, setPolicy)
                    h0.y_2.M(composer, columnLocals, setLocals)
                    if (composer.M || composer.I() != columnHash) {
                        org.bouncycastle.jce.provider.a_2.r(columnHash, composer, columnHash, setHash)
                    }
                    org.bouncycastle.jce.provider.a_2.t(composer, columnContent, composer, zero)
                    composer.e0(2058660585)
                    val titleColor = x0.r_2.f
                    val titleWeight: y1.n_2 = y1.n_2.g
                    // The title uses x0.r_2.f, titleWeight and a.b_2.J(14); the hint below uses
                    // x0.r_2.e and a.b_2.J(12) with no weight.
                    q4_2.b("Receber Mensagens na Hora", null, titleColor, a.b_2.J(14), titleWeight, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 200070, 0, 131026)
                    q4_2.b("O Android pode atrasar suas notificações. Toque para ajustar.", null, x0.r_2.e, a.b_2.J(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131058)
                    // There is one call per nested layout opened above, the column's first and
                    // then the row's, in reverse of the order in which they were opened.
                    org.bouncycastle.jce.provider.a_2.v(composer, false, true, false, false)
                    org.bouncycastle.jce.provider.a_2.v(composer, false, true, false, false)
                }
            }
            6 -> {
                val composer = obj as h0.x_2
                if (((changed as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    q4_2.b(t0_2.Z(R.string.add_contact_title, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            7 -> {
                val composer = obj as h0.x_2
                if (((changed as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    q4_2.b(t0_2.Z(R.string.contact_alias_label, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            8 -> {
                val composer = obj as h0.x_2
                if (((changed as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    q4_2.b(t0_2.Z(R.string.identity_code_label, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            9 -> {
                val composer = obj as h0.x_2
                if (((changed as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    // Branches 9 and 10 both pass a string resource as the icon description and
                    // x0.r_2.f as tint, and differ only in the icon and string.
                    q1_2.a(x7.a_2.E(), t0_2.Z(R.string.my_qr, composer), null, x0.r_2.f, composer, 3072, 4)
                }
            }
            10 -> {
                val composer = obj as h0.x_2
                if (((changed as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    q1_2.a(x7.a_2.F(), t0_2.Z(R.string.settings_title, composer), null, x0.r_2.f, composer, 3072, 4)
                }
            }
            11 -> {
                val composer = obj as h0.x_2
                if (((changed as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    // The x0.r_2.d color here matches the tint of the search icon in branch 12.
                    q4_2.b(t0_2.Z(R.string.search_placeholder, composer), null, x0.r_2.d, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131066)
                }
            }
            12 -> {
                val composer = obj as h0.x_2
                if (((changed as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    // Builds the "Filled.Search" vector once and caches it
                    var icon: b1.f_2? = a.b_2.d
                    if (icon == null) {
                        // The builder is named Filled.Search with a 24 by 24 size and viewport;
                        // the path fill comes from x0.r_2.b, while the tint applied when drawing
                        // is x0.r_2.d.
                        val builder = b1.e_2("Filled.Search", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224)
                        val defaultFillType = m0_2.a
                        val fill = l0_2(x0.r_2.b)
                        val path = b1.g_2(0)
                        path.i(15.5f, 14.0f)
                        path.f(-0.79f)
                        path.h(-0.28f, -0.27f)
                        path.c(15.41f, 12.59f, 16.0f, 11.11f, 16.0f, 9.5f)
                        path.c(16.0f, 5.91f, 13.09f, 3.0f, 9.5f, 3.0f)
                        path.l(3.0f, 5.91f, 3.0f, 9.5f)
                        path.l(5.91f, 16.0f, 9.5f, 16.0f)
                        path.d(1.61f, 0.0f, 3.09f, -0.59f, 4.23f, -1.57f)
                        path.h(0.27f, 0.28f)
                        path.o(0.79f)
                        path.h(5.0f, 4.99f)
                        path.g(20.49f, 19.0f)
                        path.h(-4.99f, -5.0f)
                        path.b()
                        path.i(9.5f, 14.0f)
                        path.c(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f)
                        path.l(7.01f, 5.0f, 9.5f, 5.0f)
                        path.l(14.0f, 7.01f, 14.0f, 9.5f)
                        path.l(11.99f, 14.0f, 9.5f, 14.0f)
                        path.b()
                        // Two subpaths, each ended by path.b(), are added to the builder along
                        // with fill before builder.b() produces the vector.
                        b1.e_2.a(builder, path.a, fill)
                        icon = builder.b()
                        // Only the null check guards the build, so after the first store every
                        // later call of branch 12 reuses this same vector.
                        a.b_2.d = icon
                    }
                    // The description reuses search_placeholder, the same string that branch 11
                    // shows as text.
                    q1_2.a(icon, t0_2.Z(R.string.search_placeholder, composer), null, x0.r_2.d, composer, 3072, 4)
                }
            }
            13 -> {
                val composer = obj as h0.x_2
                if (((changed as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    // Branches 13 and 14 pass literal Portuguese strings rather than R.string
                    // lookups, so these texts stay the same under every resource locale.
                    q4_2.b("Instrução Importante", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                }
            }
            14 -> {
                val composer = obj as h0.x_2
                if (((changed as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    // Column with the step-by-step instructions
                    composer.e0(-483455358)
                    val columnPolicy: e0 = v.q_2.a(v.g_2.c, s0.a_2.l, composer)
                    composer.e0(-1323940314)
                    val columnHash = composer.N
                    val columnLocals: m1_2 = composer.o()
                    val nodeFactory: m1.o_2 = m1.j_2.b
                    val columnContent: o0.a_2 = x7.a_2.L(baseModifier)
                    composer.h0()
                    if (composer.M) {
                        composer.n(nodeFactory)
                    } else {
                        composer.t0()
                    }
                    h0.y_2.M(composer, columnPolicy, m1.j_2.f)
                    h0.y_2.M(composer, columnLocals, m1.j_2.e)
                    val setHash: m1.i = m1.j_2.i_2
                    if (composer.M || composer.I() != columnHash) {
                        org.bouncycastle.jce.provider.a_2.r(columnHash, composer, columnHash, setHash)
                    }
                    // Branch 5 runs its content block through a_2.t, while this branch calls
                    // columnContent.invoke(x1_2(composer), composer, 0) directly; the rest of the
                    // column setup matches.
                    columnContent.invoke(x1_2(composer), composer, 0)
                    composer.e0(2058660585)
                    q4_2.b("Para as mensagens chegarem sempre instantâneas, siga estes passos na próxima tela:", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                    // The c_2.f modifier with 12f sits between the intro sentence and the numbered
                    // steps.
                    t0_2.i(composer, androidx.compose.foundation.layout.c_2.f(baseModifier, 12f))
                    // The steps are a single string with embedded newlines, so one text call
                    // renders all three. It uses y1.n_2.g, the same weight object as the title in
                    // branch 5.
                    q4_2.b("1. Toque em 'Todos os apps'\n2. Procure pelo app 'BOO'\n3. Selecione 'Não Otimizar' ou 'Sem Restrições'", null, 0L, 0L, y1.n_2.g, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 196614, 0, 131038)
                    // A single a_2.v call here matches the single column opened in this branch.
                    org.bouncycastle.jce.provider.a_2.v(composer, false, true, false, false)
                }
            }
            15 -> {
                val composer = obj as h0.x_2
                if (((changed as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    // No content description is given here, unlike the icons in branches 0, 9, 10
                    // and 12.
                    q1_2.a(a.b_2.H(), null, androidx.compose.foundation.layout.a_2.j(baseModifier, 12f), x0.r_2.f, composer, 3504, 0)
                }
            }
            16 -> {
                val composer = obj as h0.x_2
                if (((changed as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    q4_2.b(t0_2.Z(R.string.show_code, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            17 -> {
                val composer = obj as h0.x_2
                if (((changed as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    q4_2.b(t0_2.Z(R.string.edit_contact, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            18 -> {
                val composer = obj as h0.x_2
                if (((changed as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    val marker: d1_2 = h0.y_2.a
                }
            }
            else -> {
                val composer = obj as h0.x_2
                if (((changed as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    // Reached for variant 19 and for any variant outside 0 to 18.
                    q4_2.b(t0_2.Z(R.string.my_qr_code, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
        }
    }
}
