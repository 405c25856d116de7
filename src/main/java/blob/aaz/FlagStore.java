package blob.aaz;

/** Flags are Java system properties (-Dname=true) */
public final class FlagStore {
    /**
     * Any set value other than "true" (case ignored) reads as false, even when the default is
     * true.
     */
    public static boolean get(String name, boolean defaultValue) {
        return Boolean.parseBoolean(System.getProperty(name, String.valueOf(defaultValue)));
    }
}
