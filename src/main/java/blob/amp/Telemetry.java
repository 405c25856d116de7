package blob.amp;

/** Stand-in for the telemetry service, which is not available: it sends nothing. */
public final class Telemetry {
    /**
     * Has no effect and never throws.
     */
    public static void report() {
    }
}
