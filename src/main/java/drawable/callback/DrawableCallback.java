/*
 * Lets a caller receive the drawable for the placeholder, error and loaded-image states.
 */
package drawable.callback;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
    void showPlaceholder(Drawable drawable);

    void showError(Drawable drawable);

    void showImage(Drawable drawable);
}
