package blob.apg;

/**
 * hasName is an exact match; containsName may also accept other names, as MixerPack does with its
 * productId.
 */
public interface MixerSpec {
    boolean hasId(int id);

    boolean hasName(String name);

    boolean containsName(String name);
}
