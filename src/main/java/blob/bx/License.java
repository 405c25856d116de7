package blob.bx;

import java.util.Properties;

public class License {
    public final String featureName;
    public final String productName;
    public final String appName;
    /** 0 = never */
    public final long expiresAt;
    public final String hardwareId;
    public final boolean revoked;
    public final String signature;

    public License(Properties p) {
        featureName = p.getProperty("feature");
        productName = p.getProperty("product");
        appName = p.getProperty("app");
        // A missing expires means 0; a non-number throws NumberFormatException, which
        // LicenseParser reports as IOException.
        expiresAt = Long.parseLong(p.getProperty("expires", "0"));
        hardwareId = p.getProperty("hardware");
        // Only "true", in any case, revokes; a missing key means false.
        revoked = Boolean.parseBoolean(p.getProperty("revoked"));
        signature = p.getProperty("signature");
    }
}
