package blob.apf;

import blob.aph.DeviceInfo;
import blob.aph.SystemInfo;
import blob.bv.HardwareInfo;
import blob.bx.License;
import blob.ex.ModuleInfo;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.List;

public interface LicenseManager {
    HardwareInfo getHardwareId();

    String getAppName();

    DeviceInfo createDeviceInfo();

    SystemInfo createSystemInfo();

    List<License> getActiveLicenses();

    List<License> getInvalidLicenses();

    boolean hasLicenseFor(ModuleInfo moduleInfo);

    boolean hasLicenseNamed(String name);

    void loadLicenses();

    License findLicense(String productName);

    List<License> removeLicenses(String name);

    /**
     * Expired and revoked licences both arrive as LicenseExpiredException, through its subclasses.
     */
    ActivationResult activateLicense(String licenseContent) throws LicenseExpiredException, IOException, CertificateException;

    ActivationResult reactivateLicense(String productName, String newContent) throws LicenseExpiredException, IOException, CertificateException;

    boolean isForThisApp(String appName);
}
