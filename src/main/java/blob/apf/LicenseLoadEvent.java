package blob.apf;

public final class LicenseLoadEvent {
    public final int count;
    public final Exception error;

    public LicenseLoadEvent(int count) {
        this.count = count;
        this.error = null;
    }

    public LicenseLoadEvent(Exception error) {
        // An error event always reports a count of 0.
        this.count = 0;
        this.error = error;
    }

    @Override public final String toString() {
        // This text is what AppRoot shows for the event.
        return error == null ? "Licences loaded" : "Licences not loaded: " + error.getMessage();
    }
}
