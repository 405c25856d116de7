package blob.attrs;

public final class NodeAttrs extends Attrs {
    public NodeAttrs(Attrs source) {
        // Copies only name; later changes to source are not seen.
        name = source.name;
    }
}
