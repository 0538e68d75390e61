/*
 * Turns a d_2 list into a platform LocaleList in element order, then wraps it in a LocaleSpan or
 * sets it on textPaint.
 */
package app.locale

import a2.d_2
import android.os.LocaleList
import android.text.style.LocaleSpan
import java.util.Locale

object LocaleSpanFactory {

    fun createLocaleSpan(localeList: d_2): Any {
        // An element whose a.a is not a Locale throws ClassCastException.
        val locales = localeList.map { it.a.a as Locale }
        val platformLocaleList = LocaleList(*locales.toTypedArray())
        return LocaleSpan(platformLocaleList)
    }

    fun applyTextLocales(textPaint: b2.d_2, localeList: d_2) {
        val locales = localeList.map { it.a.a as Locale }
        val platformLocaleList = LocaleList(*locales.toTypedArray())
        textPaint.setTextLocales(platformLocaleList)
    }
}
