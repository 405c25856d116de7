package blob.apg;

/** A pack that holds every mixer */
public final class MixerPack implements MixerSpec {
    public final String title;
    public final String name;
    public final String productId;
    public final String description;

    public MixerPack(String title, String name, String productId, String description) {
        this.title = title;
        this.name = name;
        this.productId = productId;
        this.description = description;
    }

    @Override public final boolean hasId(int id) {
        // Matches every id, so a pack covers all mixers.
        return true;
    }

    @Override public final boolean hasName(String name) {
        return this.name.equals(name);
    }

    @Override public final boolean containsName(String name) {
        // Also matches productId, so either the name or the product id finds the pack.
        return hasName(name) || productId.equals(name);
    }
}
