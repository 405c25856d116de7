package blob.afc;

import blob.ae.Callbacks;
import blob.aml.HardwareIdSource;
import blob.anj.KeyProvider;
import blob.apf.LicenseStore;

import java.io.File;

public final class Environment {
    private final LicenseStore licenseStore;

    public Environment(File dataDir, Callbacks callbacks) {
        // Gives the licence store the data folder path, the key, this machine's id source and the
        // app name.
        licenseStore = new LicenseStore(dataDir.getPath(), new KeyProvider(), new HardwareIdSource(), "mixing-station-pc", callbacks);
    }

    public final LicenseStore getLicenseStore() {
        return licenseStore;
    }
}
