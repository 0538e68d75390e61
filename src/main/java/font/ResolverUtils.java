/*
 * Static pass-through to ContentResolver.openFileDescriptor with a cancellation signal; it throws
 * FileNotFoundException when the uri cannot be opened.
 */
package font;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;

public abstract class ResolverUtils {
    public static ParcelFileDescriptor openFileDescriptor(ContentResolver resolver, Uri uri, String mode, CancellationSignal signal)
            throws FileNotFoundException {
        return resolver.openFileDescriptor(uri, mode, signal);
    }
}
