package blob.ag;

import java.io.File;
import java.io.FilenameFilter;

public final class FileSuffixFilter implements FilenameFilter {
    private final String suffix;

    public FileSuffixFilter(String suffix) {
        this.suffix = suffix;
    }

    @Override public final boolean accept(File dir, String name) {
        // Case-sensitive: a suffix differing only in letter case is not accepted.
        return name.endsWith(suffix);
    }
}
