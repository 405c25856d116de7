package blob.by;

import blob.bx.License;
import blob.bx.TrialLicense;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

/**
 * Reads a licence text of key=value lines without checking it:
 * feature, product, app, expires, hardware, trial, revoked and last the signature
 */
public final class LicenseParser {
    public static License parse(String text) throws IOException {
        Properties p = new Properties();
        // Properties format: when a key repeats, its last value wins.
        p.load(new StringReader(text));
        // expires, trial and revoked may be absent; these five may not.
        for (String key : new String[]{"feature", "product", "app", "hardware", "signature"}) {
            if (p.getProperty(key) == null) throw new IOException("Licence has no " + key);
        }
        try {
            // trial must be "true" (any case) to give a TrialLicense.
            return Boolean.parseBoolean(p.getProperty("trial")) ? new TrialLicense(p) : new License(p);
        } catch (NumberFormatException e) {
            throw new IOException("Licence expiry is not a number");
        }
    }
}
