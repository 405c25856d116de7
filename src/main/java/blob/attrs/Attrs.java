package blob.attrs;

public class Attrs {
    public String name;
}
