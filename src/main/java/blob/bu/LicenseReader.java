package blob.bu;

import blob.bv.HardwareIdException;
import blob.bv.HardwareInfo;
import blob.bx.License;
import blob.bx.TrialLicense;
import blob.by.LicenseParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Base64;

public final class LicenseReader {
    private final PublicKey key;
    private final HardwareInfo hardware;

    public LicenseReader(PublicKey key, HardwareInfo hardware) {
        this.key = key;
        this.hardware = hardware;
    }

    /** The signature covers the text before its signature line */
    public final License read(String text) throws InvalidLicenseException, HardwareIdException, TrialExpiredException, LicenseRevokedException {
        License license;
        try {
            license = LicenseParser.parse(text);
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(key);
            // Signed bytes are the UTF-8 text before the last "signature="; with no such text,
            // lastIndexOf gives -1, substring throws, and the catch reports it as invalid.
            signature.update(text.substring(0, text.lastIndexOf("signature=")).getBytes(StandardCharsets.UTF_8));
            // Surrounding whitespace is trimmed; bad Base64 throws IllegalArgumentException, also
            // caught below.
            if (!signature.verify(Base64.getDecoder().decode(license.signature.trim()))) {
                throw new InvalidLicenseException("Licence signature invalid");
            }
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            throw new InvalidLicenseException(e.getMessage());
        }
        // The machine check runs only after the signature holds; a failing id lookup throws
        // HardwareIdException, which is not caught here.
        if (!license.hardwareId.equals(hardware.getId())) {
            throw new InvalidLicenseException("Licence is for another machine");
        }
        // Only trial licences expire here, and expiresAt 0 never does; expiry is checked before
        // revocation.
        if (license instanceof TrialLicense && license.expiresAt != 0 && license.expiresAt < System.currentTimeMillis()) {
            throw new TrialExpiredException(license);
        }
        // A revoked licence fails even with a valid signature and matching machine.
        if (license.revoked) throw new LicenseRevokedException(license);
        return license;
    }
}
