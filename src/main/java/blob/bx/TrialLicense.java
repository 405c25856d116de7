package blob.bx;

import java.util.Properties;

/**
 * Same fields as License; only this type makes LicenseReader check expiry.
 */
public final class TrialLicense extends License {
    public TrialLicense(Properties p) {
        super(p);
    }
}
