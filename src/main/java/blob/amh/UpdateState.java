package blob.amh;

public final class UpdateState {
    /**
     * Static and unsynchronized: one flag for the whole process.
     */
    public static boolean updating;
}
