package blob.are;

public final class UpdateInfo {
    public final String version;
    public final long versionCode;
    public final ReleaseTrack track;

    public UpdateInfo(String version, long versionCode, ReleaseTrack track) {
        this.version = version;
        this.versionCode = versionCode;
        this.track = track;
    }
}
