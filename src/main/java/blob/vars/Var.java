package blob.vars;

public interface Var<T> {
    /**
     * Holds one value that can be read and replaced.
     */
    T get();

    void set(T value);
}
