package blob.anj;

import blob.abz.AppRoot;
import blob.are.ReleaseTrack;
import blob.are.UpdateInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/**
 * Asks the update server at the updateUrl setting for an app's newest release on a track:
 * &lt;updateUrl&gt;&lt;app&gt;/&lt;track&gt; serves its version and versionCode as properties.
 */
public final class UpdateClient {
    /**
     * The default ends with a slash and the app name is appended directly, so a custom updateUrl
     * needs its own trailing slash.
     */
    private final String url = System.getProperty("updateUrl", "http://localhost:8000/");

    public UpdateClient(AppRoot app) {
    }

    public final UpdateInfo fetch(String app, String track) throws IOException {
        Properties p = new Properties();
        // Example: app "x" and track "beta" request updateUrl followed by "x/beta".
        try (InputStream in = new URL(url + app + "/" + track).openStream()) {
            p.load(in);
        }
        // A missing versionCode throws NumberFormatException; a track other than release, beta or
        // alpha throws IllegalArgumentException. The track comes from the request, not the reply.
        return new UpdateInfo(p.getProperty("version"), Long.parseLong(p.getProperty("versionCode")),
                ReleaseTrack.valueOf(track.toUpperCase()));
    }
}
