package blob.bu;

import blob.apf.LicenseExpiredException;
import blob.bx.License;

/**
 * Caught by any handler for LicenseExpiredException.
 */
public final class TrialExpiredException extends LicenseExpiredException {
    public TrialExpiredException(License license) {
        super(license);
    }
}
