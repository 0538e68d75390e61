package app.contacts.ui

import android.app.Activity
import android.view.View

/** Closes the activity, as its back button would (the scanner's close button). */
class BackClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View) {
        // finish() is called directly, so back-press callbacks registered in the activity do not
        // run.
        activity.finish()
    }
}
