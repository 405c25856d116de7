package blob.apf;

import blob.ac.StringCipher;
import blob.ae.Callbacks;
import blob.ag.FileSuffixFilter;
import blob.ag.LicenseFiles;
import blob.aml.HardwareIdSource;
import blob.anj.KeyProvider;
import blob.apg.MixerSpec;
import blob.aph.DeviceInfo;
import blob.aph.SystemInfo;
import blob.bu.InvalidLicenseException;
import blob.bu.LicenseReader;
import blob.bu.LicenseRevokedException;
import blob.bu.TrialExpiredException;
import blob.bv.HardwareIdException;
import blob.bv.HardwareInfo;
import blob.bx.License;
import blob.bx.TrialLicense;
import blob.by.LicenseParser;
import blob.ex.ModuleInfo;

import java.io.File;
import java.io.IOException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds licenses read from the "licenses" folder under the given path. They are split into active
 * and invalid (expired trial or revoked) lists. Both lists are changed in place and handed out
 * directly by the getters.
 */
public final class LicenseStore extends LicenseManagerBase implements LicenseManager {
    public final HardwareInfo hardwareId;
    private final KeySource licenseSource;
    private final File licenseDir;
    public final List<License> activeLicenses = new ArrayList<>();
    private final String appName;

    /**
     * Licenses that failed validation (expired or revoked)
     */
    private final List<License> invalidLicenses = new ArrayList<>();

    public LicenseStore(String licensePath,
                        KeyProvider licenseSource,
                        HardwareIdSource hardwareIdSource,
                        String appName,
                        Callbacks callbacks) {
        super(callbacks);
        this.licenseDir = new File(licensePath, "licenses");
        this.licenseSource = licenseSource;
        this.hardwareId = hardwareIdSource;
        this.appName = appName;
    }

    @Override
    public final HardwareInfo getHardwareId() {
        return hardwareId;
    }

    @Override
    public final String getAppName() {
        return appName;
    }

    @Override
    public final DeviceInfo createDeviceInfo() {
        return new DeviceInfo(hardwareId);
    }

    @Override
    public final SystemInfo createSystemInfo() {
        return new SystemInfo(hardwareId);
    }

    /**
     * @return - active licenses, can be empty
     */
    @Override
    public final List<License> getActiveLicenses() {
        return activeLicenses;
    }

    @Override
    public final List<License> getInvalidLicenses() {
        return invalidLicenses;
    }

    @Override
    public final boolean hasLicenseFor(ModuleInfo moduleInfo) {
        return matchesActive(MixerCatalog.findById(moduleInfo.getId()));
    }

    @Override
    public final boolean hasLicenseNamed(String name) {
        return matchesActive(MixerCatalog.findAllByName(name));
    }

    /**
     * An empty spec list counts as licensed, because hasLicense starts true and the loop exits at
     * once. Otherwise the result is true only if an unexpired active license has a feature name
     * that some spec matches.
     */
    private boolean matchesActive(List<MixerSpec> list) {
        boolean hasLicense = list.isEmpty();
        search: {
            for (License license : activeLicenses) {
                if (hasLicense) {
                    break search;
                }
                for (MixerSpec m : list) {
                    if (!m.hasName(license.featureName)) {
                        continue;
                    }

                    if (!isNotExpired(license)) {
                        continue;
                    }

                    hasLicense = true;
                    break search;
                }
            }
        }
        return hasLicense;
    }


    @Override
    public final void loadLicenses() {
        try {
            readLicenseFiles();
            dispatch(new LicenseLoadEvent(1));
        } catch (CertificateException | HardwareIdException ex) {
            dispatch(new LicenseLoadEvent(ex));
        }
    }

    /**
     * Invalid licenses are searched first, so an expired or revoked entry wins over an active one
     * with the same product name.
     */
    @Override
    public final License findLicense(String productName) {
        for (License license : invalidLicenses) {
            if (license.productName.equals(productName)) {
                return license;
            }
        }

        for (License license : activeLicenses) {
            if (license.productName.equals(productName)) {
                return license;
            }
        }
        return null;
    }

    private void readLicenseFiles() throws HardwareIdException, CertificateException {
        PublicKey key = licenseSource.getPublicKey();
        LicenseReader reader = new LicenseReader(key, hardwareId);
        File[] licenseFiles = listLicenseFiles();
        // Null means the folder could neither be created nor listed.
        if (licenseFiles == null) {
            throw new CertificateException("Could not access licenses directory");
        }

        // The lists are cleared only after the folder proved listable. An unreadable folder
        // therefore leaves the previous contents in place.
        activeLicenses.clear();
        invalidLicenses.clear();
        for (File file : licenseFiles) {
            try {
                License license = reader.read(LicenseFiles.read(file));

                // Only trial licenses are filtered by app name here. Other license types are kept
                // for any app name.
                if (license instanceof TrialLicense) {
                    if (!isForThisApp(license.appName)) {
                        // demo version is created for different application
                        continue;
                    }
                }

                activeLicenses.add(license);
            }  catch (InvalidLicenseException | IOException ex) {
                ex.printStackTrace();
            }  catch (TrialExpiredException | LicenseRevokedException ex) {
                invalidLicenses.add(ex.license);
            }
        }
    }

    /**
     * Deletes every .lic file whose product name matches. It then returns the matching entries
     * taken out of both lists. Files that fail to read stay on disk, and the delete result is not
     * checked.
     */
    @Override
    public final List<License> removeLicenses(String name) {
        List<License> result = new ArrayList<>();
        File[] files = listLicenseFiles();
        if (files == null) {
            return result;
        }

        for (File file : files) {
            try {
                License license = LicenseParser.parse(LicenseFiles.read(file));
                if (license.productName.equals(name)) {
                    file.delete();
                }
            } catch (IOException ignored) {

            }
        }

        result.addAll(extractMatching(name, activeLicenses));
        result.addAll(extractMatching(name, invalidLicenses));
        return result;
    }

    private static List<License> extractMatching(String exactName, List<License> source) {
        List<License> result = new ArrayList<>();
        // Removing through the iterator avoids ConcurrentModificationException while filtering.
        for (Iterator<License> iter = source.iterator(); iter.hasNext();) {
            License license = iter.next();
            if (license.productName.equals(exactName)) {
                result.add(license);
                iter.remove();
            }
        }

        return result;
    }

    private File[] listLicenseFiles() {
        // Creates the folder on first use and returns null if that fails.
        if (!licenseDir.exists() && !licenseDir.mkdir()) {
            return null;
        }
        return licenseDir.listFiles(new FileSuffixFilter(".lic"));
    }

    @Override
    public final ActivationResult activateLicense(String licenseContent) throws LicenseExpiredException, IOException, CertificateException {
        if (!licenseDir.exists() && !licenseDir.mkdir()) {
            throw new IOException("Could not create license dir: " + licenseDir.getAbsolutePath());
        }
        PublicKey key = licenseSource.getPublicKey();
        License license;
        // If isActive is false, the content was read but is an expired trial or revoked. It is
        // still stored in the invalid list.
        boolean isActive = true;
        try {
            license = new LicenseReader(key, hardwareId).read(licenseContent);
        } catch (InvalidLicenseException e) {
            throw new IOException("License file invalid");
        } catch (HardwareIdException e) {
            throw new IOException("Could not get hardware id");
        } catch (TrialExpiredException | LicenseRevokedException ex) {
            license = ex.license;
            isActive = false;
        }

        if (!isForThisApp(license.appName)) {
            throw new IOException("License file not for this app type");
        }

        // Applies to every license, including ones the reader accepted without error.
        if (!isNotExpired(license)) {
            throw new LicenseExpiredException(license);
        }

        // An active feature cannot be activated twice. An inactive result is still added even when
        // the feature is already active.
        boolean isExists = false;
        for (License active : activeLicenses) {
            if (active.featureName.equals(license.featureName)) {
                isExists = true;
                break;
            }
        }

        // Allow to update invalid licenses
        if (isActive && isExists) {
            throw new IOException("Feature " + license.featureName + " already activated");
        }

        if (isActive) {
            // Only the first invalid entry with the same product name is dropped. Breaking right
            // after the removal keeps the loop off the modified list.
            for (License invalid : invalidLicenses) {
                if (invalid.productName.equals(license.productName)) {
                    invalidLicenses.remove(invalid);
                    break;
                }
            }

            activeLicenses.add(license);
        } else {
            invalidLicenses.add(license);
        }

        // The file is named by feature, so activating a feature again overwrites its earlier file.
        // The lists are updated before the write, so a failed write leaves the new entry in
        // memory.
        File file = new File(licenseDir, "license_" + license.featureName + ".lic");
        LicenseFiles.write(file, licenseContent);

        return new ActivationResult(license, isActive, file);
    }

    @Override
    public final ActivationResult reactivateLicense(String productName, String newContent) throws LicenseExpiredException, IOException, CertificateException {
        // Matching active licenses are taken out first, so the already-activated check in
        // activateLicense does not reject the replacement. On failure they are put back at the end
        // of the list.
        Iterator<License> iter = activeLicenses.iterator();
        List<License> removed = new ArrayList<>();
        while (iter.hasNext()) {
            License next = iter.next();
            if (next.productName.equals(productName)) {
                iter.remove();
                removed.add(next);
            }
        }

        try {
            return activateLicense(newContent);
        } catch (IOException | CertificateException | LicenseExpiredException ex) {
            activeLicenses.addAll(removed);
            throw ex;
        }
    }

    @Override
    public final boolean isForThisApp(String appName) {
        // Besides this store's own app name, one fixed name from StringCipher is also accepted.
        return this.appName.equals(appName) || StringCipher.transform("mixing-station",0).equals(appName);
    }

    /**
     * expiresAt 0 means no expiry. Otherwise a license is still valid at the exact instant:
     * expiresAt 1000 with now 1000 passes.
     */
    private static boolean isNotExpired(License license) {
        return !(license.expiresAt != 0 && license.expiresAt < System.currentTimeMillis());
    }
}
