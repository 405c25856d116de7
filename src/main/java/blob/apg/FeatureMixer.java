package blob.apg;

/** A licensed feature, not a mixer: it has no id */
public final class FeatureMixer implements MixerSpec {
    public final String name;
    public final String title;

    public FeatureMixer(String name, String title) {
        this.name = name;
        this.title = title;
    }

    /**
     * Never matches an id, so lookups by id never find a feature.
     */
    @Override public final boolean hasId(int id) {
        return false;
    }

    @Override public final boolean hasName(String name) {
        return this.name.equals(name);
    }

    /**
     * A feature has no other name, so this equals hasName.
     */
    @Override public final boolean containsName(String name) {
        return hasName(name);
    }
}
