package blob.cg;

public final class Version {
    public final String name;
    public final long code;

    public Version(String name, long code) {
        this.name = name;
        this.code = code;
    }

    /**
     * Gives only the name, not the code.
     */
    @Override public final String toString() {
        return name;
    }
}
