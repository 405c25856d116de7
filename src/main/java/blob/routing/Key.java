package blob.routing;

/**
 * Names a child path, with a type that only steers the casts in component and var.
 */
public final class Key<T> {
    public final String name;

    public Key(String name) {
        this.name = name;
    }
}
