package blob.are;

public enum ReleaseTrack {
    RELEASE, BETA, ALPHA;

    /**
     * level follows declaration order (release 0, beta 1, alpha 2), so reordering changes it.
     */
    public final int level = ordinal();
    public final String name = name().toLowerCase();
}
