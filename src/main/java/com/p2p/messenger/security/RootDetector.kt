package com.p2p.messenger.security

import android.os.Build
import java.io.File

/** Tells whether the device looks rooted: an `su` binary in a usual place, or a test-keys build. */
object RootDetector {

    private val suPaths = arrayOf(
        "/system/app/Superuser.apk",
        "/sbin/su",
        "/system/bin/su",
        "/system/xbin/su",
        "/data/local/xbin/su",
        "/data/local/bin/su",
        "/system/sd/xbin/su",
        "/system/bin/failsafe/su",
        "/data/local/su",
        "/su/bin/su",
    )

    fun isDeviceRooted(): Boolean {
        if (suPaths.any { File(it).exists() }) return true
        // The build tags are checked only when no su path exists.
        return Build.TAGS?.contains("test-keys") == true
    }
}
