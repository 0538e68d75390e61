package util

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity

/** The FragmentActivity behind a context (unwrapping ContextWrappers), or null when there is none. */
fun contextActivity(context: Context): FragmentActivity? {
    var current: Context? = context
    // A context that wraps nothing ends the walk, so a ComponentActivity that is not a
    // FragmentActivity also yields null.
    while (current is ContextWrapper) {
        if (current is FragmentActivity) return current
        current = current.baseContext
    }
    return null
}
