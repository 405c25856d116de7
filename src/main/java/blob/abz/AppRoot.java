package blob.abz;

import blob.afc.Environment;
import blob.afs.AppState;
import blob.afs.Prefs;
import blob.aoc.HostActivity;
import blob.are.ReleaseTrack;
import blob.cg.Version;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/** The app: settings are Java system properties dataDir and channel (release, beta or alpha) */
public final class AppRoot {
    private final Info info = new Info();
    private final HostActivity host;
    private final AppState state;
    private final Environment environment;

    public AppRoot(HostActivity host) {
        // Without the dataDir property, data goes to .mixing-station in the user's home folder.
        File dataDir = new File(System.getProperty("dataDir", System.getProperty("user.home") + "/.mixing-station"));
        // The result is not checked, so a folder that already exists passes.
        dataDir.mkdirs();
        this.host = host;
        // The host gets this app before state and environment are set, so it must not use them
        // during construction.
        host.app = this;
        state = new AppState(new Prefs(new File(dataDir, "prefs.properties")),
                ReleaseTrack.valueOf(System.getProperty("channel", "release").toUpperCase()));
        // Every event is shown through the host as its String.valueOf text.
        environment = new Environment(dataDir, event -> host.show(String.valueOf(event)));
    }

    public final Info getInfo() {
        return info;
    }

    public final AppState getState() {
        return state;
    }

    public final Environment getEnvironment() {
        return environment;
    }

    public final HostActivity getHost() {
        return host;
    }

    public static final class Info {
        private final Version version;

        Info() {
            Properties p = new Properties();
            // Looked up next to AppRoot in blob.abz; a missing resource gives a null stream and
            // load throws.
            try (InputStream in = AppRoot.class.getResourceAsStream("version.properties")) {
                p.load(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // A missing or non-numeric code throws NumberFormatException.
            version = new Version(p.getProperty("name"), Long.parseLong(p.getProperty("code")));
        }

        /** The app's own version, set in the pom */
        public final Version getVersion() {
            return version;
        }
    }
}
