package blob.ah;

public final class Platform {
    /** @return - whether the desktop app supports this operating system */
    public static boolean isSupported() {
        // Case-insensitive prefix match, so "Windows 10" and "Mac OS X" both pass.
        return System.getProperty("os.name").matches("(?i)(windows|mac|linux).*");
    }
}
