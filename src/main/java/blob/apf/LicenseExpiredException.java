package blob.apf;

import blob.bx.License;

public class LicenseExpiredException extends Exception {
    public final License license;

    public LicenseExpiredException(License license) {
        // license must not be null, since the message reads its productName.
        super("Licence " + license.productName + " is no longer valid");
        this.license = license;
    }
}
