package blob.apg;

public final class MixerModel implements MixerSpec {
    public final String name;
    public final int id;

    public MixerModel(String name, int id) {
        this.name = name;
        this.id = id;
    }

    @Override public final boolean hasId(int id) {
        return this.id == id;
    }

    @Override public final boolean hasName(String name) {
        return this.name.equals(name);
    }

    /**
     * Exact name only; a model has no product id to match.
     */
    @Override public final boolean containsName(String name) {
        return hasName(name);
    }
}
