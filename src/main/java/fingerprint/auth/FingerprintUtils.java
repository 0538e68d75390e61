/*
 * Static helpers around the platform FingerprintManager. Most take their platform objects as
 * Object and cast them, so a wrong type surfaces as ClassCastException at the call.
 * getFingerprintManager yields null on a device without the fingerprint feature, and passing that
 * null to the other helpers throws NullPointerException. wrapCryptoObject and unwrapCryptoObject
 * convert between FingerprintManager.CryptoObject and CryptoHolder, keeping one of cipher,
 * signature or mac.
 */
package fingerprint.auth;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.os.Handler;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public abstract class FingerprintUtils {
    /**
     * All arguments go straight through to authenticate; a null cryptoObject stays null after the
     * cast.
     */
    public static void authenticate2(Object fingerprintManager,
        Object cryptoObject,
        CancellationSignal cancel,
        int flags,
        Object callback,
        Handler handler) {
        ((FingerprintManager) fingerprintManager).authenticate(
            (FingerprintManager.CryptoObject)cryptoObject,
            cancel,
            flags,
            (FingerprintManager.AuthenticationCallback)callback,
            handler);
    }

    public static FingerprintManager.CryptoObject getCryptoObject2(Object authenticationResult) {
        // Returns whatever the result carries, which is null when authentication was started
        // without a crypto object.
        return ((FingerprintManager.AuthenticationResult) authenticationResult).getCryptoObject();
    }

    public static FingerprintManager getFingerprintManager(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            return context.getSystemService(FingerprintManager.class);
        }
        return null;
    }

    public static boolean hasEnrolledFingerprints2(Object fingerprintManager) {
        return ((FingerprintManager) fingerprintManager).hasEnrolledFingerprints();
    }

    public static boolean isHardwareDetected2(Object fingerprintManager) {
        return ((FingerprintManager) fingerprintManager).isHardwareDetected();
    }

    /**
     * Checks cipher, then signature, then mac and wraps the first non-null one; for example a
     * CryptoObject made from a Mac yields a CryptoHolder holding that Mac. A null argument, or one
     * with none of the three, gives null.
     */
    public static CryptoHolder wrapCryptoObject(Object cryptoObject) {
        FingerprintManager.CryptoObject c = (FingerprintManager.CryptoObject)cryptoObject;

        if (c == null) {
            return null;
        } else if (c.getCipher() != null) {
            return new CryptoHolder(c.getCipher());
        } else if (c.getSignature() != null) {
            return new CryptoHolder(c.getSignature());
        } else if (c.getMac() != null) {
            return new CryptoHolder(c.getMac());
        } else {
            return null;
        }
    }

    /**
     * Applies the same precedence in reverse, so a holder with a cipher becomes a cipher
     * CryptoObject even if other fields are set.
     */
    public static FingerprintManager.CryptoObject unwrapCryptoObject(CryptoHolder holder) {
        if (holder == null) {
            return null;
        }
        Mac mac = holder.mac;
        Signature signature = holder.signature;
        Cipher cipher = holder.cipher;
        if (cipher != null) {
            return new FingerprintManager.CryptoObject(cipher);
        } else if (signature != null) {
            return new FingerprintManager.CryptoObject(signature);
        } else if (mac != null) {
            return new FingerprintManager.CryptoObject(mac);
        } else {
            return null;
        }
    }
}
