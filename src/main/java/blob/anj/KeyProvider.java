package blob.anj;

import blob.apf.KeySource;

import java.security.PublicKey;
import java.security.cert.CertificateException;

/**
 * Stand-in for the maker's public licence key, which is not available: it always refuses,
 * so every licence is refused and the licence check stays in force.
 */
public final class KeyProvider implements KeySource {
    @Override public final PublicKey getPublicKey() throws CertificateException {
        // Throws on every call, so callers needing the key always get CertificateException.
        throw new CertificateException("The licence key is not available");
    }
}
