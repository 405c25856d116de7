package blob.afs;

import blob.are.ReleaseTrack;

public final class AppState {
    public final Prefs prefs;
    public final ReleaseTrack channel;
    public final Session session = new Session();

    public AppState(Prefs prefs, ReleaseTrack channel) {
        this.prefs = prefs;
        this.channel = channel;
    }

    /**
     * Starts empty: id null, expiresAt 0.
     */
    public static final class Session {
        public String id;
        public long expiresAt;
    }
}
