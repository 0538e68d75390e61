package app.ui

import com.p2p.messenger.presentation.MainActivity

/** MainActivity's injector (Hilt's MainActivity_GeneratedInjector), implemented by ActivityComponentImpl. */
interface ActivityHost {
    /**
     * Called once per activity instance from Hilt_MainActivity.inject().
     */
    fun injectMainActivity(mainActivity: MainActivity)
}
