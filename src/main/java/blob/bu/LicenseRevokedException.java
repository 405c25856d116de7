package blob.bu;

import blob.apf.LicenseExpiredException;
import blob.bx.License;

/**
 * Caught by any handler for LicenseExpiredException.
 */
public final class LicenseRevokedException extends LicenseExpiredException {
    public LicenseRevokedException(License license) {
        super(license);
    }
}
