package blob.delegate;

import blob.vars.Var;

import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

public final class DelegateVar implements Var<Integer> {
    private final IntSupplier getter;
    private final IntConsumer setter;

    public DelegateVar(IntSupplier getter, IntConsumer setter) {
        this.getter = getter;
        this.setter = setter;
    }

    @Override public final Integer get() {
        // Reads through on every call; nothing is cached.
        return getter.getAsInt();
    }

    /**
     * Unboxed here, so set(null) throws NullPointerException.
     */
    @Override public final void set(Integer value) {
        setter.accept(value);
    }
}
