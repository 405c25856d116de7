package blob.apf;

import blob.bx.License;

import java.io.File;

public final class ActivationResult {
    public final License license;
    public final boolean active;
    public final File file;

    public ActivationResult(License license, boolean active, File file) {
        this.license = license;
        this.active = active;
        this.file = file;
    }
}
