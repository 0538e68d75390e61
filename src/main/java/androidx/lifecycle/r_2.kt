package androidx.lifecycle

import android.app.Activity
import android.os.Bundle

class r_2 : h_2() {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Static read; the value is unused
        j0_2.b
        // Each created activity is passed to h0_2.b.
        h0_2.b(activity)
    }
}
