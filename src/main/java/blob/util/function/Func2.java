package blob.util.function;

public interface Func2<R, A, B> {
    /**
     * Function of two arguments; traverse uses Boolean results to prune.
     */
    R get(A a, B b);
}
