/*
 * Receives the platform fingerprint callbacks and forwards each one to the object stored as
 * viewModel in the host's BiometricSession, cast to y_2. Errors go straight to its a method.
 * Failures and help text go to the a0_2 object held weakly in its a_3 field and are dropped when
 * that reference has been cleared. Success turns the result's crypto object into a u_2 and passes
 * it, inside a t_2, to b.
 */
package fingerprint.auth;

import android.hardware.fingerprint.FingerprintManager;

import androidx.biometric.a0_2;
import androidx.biometric.t_2;
import androidx.biometric.u_2;
import androidx.biometric.y_2;
import androidx.lifecycle.b0_2;

import biometric.BiometricSession;
import biometric.SettingsStore;

import java.lang.ref.Reference;
import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public final class FingerprintCallback extends FingerprintManager.AuthenticationCallback {

    public final SettingsStore host;

    public FingerprintCallback(SettingsStore host) {
        this.host = host;
    }

    @Override
    public final void onAuthenticationError(int errMsgId, CharSequence errString) {
        ((y_2) ((BiometricSession) host.session).viewModel).a(errMsgId, errString);
    }

    @Override
    public final void onAuthenticationFailed() {
        // A failure is reported only when the referent is still alive and its k flag is true;
        // otherwise the call does nothing.
        Reference weakReference = ((y_2) ((BiometricSession) host.session).viewModel).a_3;
        if (weakReference.get() != null && ((a0_2) weakReference.get()).k) {
            a0_2 viewModel = (a0_2) weakReference.get();
            // The holder is made on first use and reused afterwards.
            if (viewModel.r == null) {
                viewModel.r = new b0_2();
            }
            a0_2.g(viewModel.r, Boolean.TRUE);
        }
    }

    @Override
    public final void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        Reference weakReference = ((y_2) ((BiometricSession) host.session).viewModel).a_3;
        if (weakReference.get() != null) {
            a0_2 viewModel = (a0_2) weakReference.get();
            if (viewModel.q == null) {
                viewModel.q = new b0_2();
            }
            a0_2.g(viewModel.q, helpString);
        }
    }

    @Override
    public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // The crypto object can be null when authentication ran without one; wrapCryptoObject then
        // returns null and unwrappedObject stays null.
        FingerprintManager.CryptoObject cryptoObject = FingerprintUtils.getCryptoObject2(result);
        CryptoHolder wrappedCrypto = FingerprintUtils.wrapCryptoObject(cryptoObject);
        SettingsStore me = host;
        u_2 unwrappedObject = null;

        if (wrappedCrypto != null) {
            // Cipher is preferred over signature and signature over mac, the same order
            // wrapCryptoObject uses, so only one of them is carried over.
            Cipher cipher = wrappedCrypto.cipher;
            if (cipher != null) {
                unwrappedObject = new u_2(cipher);
            } else {
                Signature signature = wrappedCrypto.signature;
                if (signature != null) {
                    unwrappedObject = new u_2(signature);
                } else {
                    Mac mac = wrappedCrypto.mac;
                    if (mac != null) {
                        unwrappedObject = new u_2(mac);
                    }
                }
            }
        }

        t_2 authResult = new t_2(unwrappedObject, 2);
        ((y_2) ((BiometricSession) me.session).viewModel).b(authResult);
    }
}
