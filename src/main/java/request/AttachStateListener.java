/*
 * View attach-state listener whose attach and detach callbacks both do nothing.
 */
package request;

import android.view.View;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    @Override
    public final void onViewAttachedToWindow(View v) {
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
    }
}
