package blob.apf;

import blob.aml.HardwareIdSource;
import blob.anj.KeyProvider;
import blob.ag.LicenseFiles;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class LicenseStoreTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();
    private final List<Object> events = new ArrayList<>();
    private LicenseStore store;

    @Before public void setUp() {
        // Everything is stored under a temp folder, and load events are collected in order.
        store = new LicenseStore(dir.getRoot().getPath(), new KeyProvider(), new HardwareIdSource(), "mixing-station-pc", events::add);
    }

    private static String licence(String product) {
        // Minimal licence body for one product. The tests expect the store to refuse it.
        return "feature=x32\nproduct=" + product + "\napp=mixing-station-pc\nhardware=00\nsignature=AA==\n";
    }

    @Test public void loadReportsTheRefusedKey() {
        // With no usable key, loading reports exactly one event carrying a CertificateException
        // and activates nothing.
        store.loadLicenses();
        assertEquals(1, events.size());
        assertTrue(((LicenseLoadEvent) events.get(0)).error instanceof CertificateException);
        assertTrue(store.getActiveLicenses().isEmpty());
    }

    @Test public void activationIsRefusedAndWritesNothing() throws Exception {
        try {
            store.activateLicense(licence("ms.x32"));
            fail();
        } catch (CertificateException expected) {
        }
        // list() is null for a missing folder, so this also requires the licences folder to exist,
        // empty.
        assertEquals(0, new File(dir.getRoot(), "licenses").list().length);
        assertTrue(store.getActiveLicenses().isEmpty());
    }

    @Test public void removeDeletesOnlyTheNamedProduct() throws Exception {
        File licences = dir.newFolder("licenses");
        // The .txt file names the same product and must survive, so only .lic files count.
        File x32 = new File(licences, "a.lic"), wing = new File(licences, "b.lic"), text = new File(licences, "c.txt");
        LicenseFiles.write(x32, licence("ms.x32"));
        LicenseFiles.write(wing, licence("ms.wing"));
        LicenseFiles.write(text, licence("ms.x32"));
        store.removeLicenses("ms.x32");
        assertFalse(x32.exists());
        assertTrue(wing.exists() && text.exists());
    }

    @Test public void namesAreLicensedOnlyWithoutAMixer() {
        // Names of known mixers and packs count as unlicensed, while an unknown name counts as
        // licensed.
        assertFalse(store.hasLicenseNamed("xm32"));
        assertFalse(store.hasLicenseNamed("ms.suball.1y"));
        assertTrue(store.hasLicenseNamed("no-such-mixer"));
        assertFalse(store.hasLicenseFor(() -> 0));
    }
}
