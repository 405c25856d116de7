package blob.afs;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/** The app's preferences file in the data folder */
public final class Prefs {
    private final File file;

    public Prefs(File file) {
        this.file = file;
    }

    public final void save(String sessionId) {
        try {
            // Replaces the whole file with this one line, so other entries do not survive; a null
            // id is written as "session=null".
            Files.writeString(file.toPath(), "session=" + sessionId + "\n");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
