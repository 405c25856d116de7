package blob.collect;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

/** A list that calls back on each item added or removed; changes made while locked wait for the last lock to close */
public final class CallbackList<T> {
    /**
     * Changing items directly skips both the callbacks and the lock queue.
     */
    public final List<T> items = new ArrayList<>();
    private final Consumer<T> onAdd;
    private final Consumer<T> onRemove;
    private final List<Runnable> pending = new ArrayList<>();
    /**
     * Changes run at once only while this is 0.
     */
    private int locks;

    public CallbackList(Consumer<T> onAdd, Consumer<T> onRemove) {
        this.onAdd = onAdd;
        this.onRemove = onRemove;
    }

    public final void add(T item) {
        change(() -> {
            items.add(item);
            onAdd.accept(item);
        });
    }

    public final void removeWhere(Predicate<T> filter) {
        change(() -> {
            List<T> removed = new ArrayList<>();
            // removed.add always returns true, so it records each match without changing the
            // filter result.
            items.removeIf(item -> filter.test(item) && removed.add(item));
            // onRemove runs only after every match is out of the list.
            removed.forEach(onRemove);
        });
    }

    private void change(Runnable change) {
        if (locks > 0) pending.add(change);
        else change.run();
    }

    public final Lock lock() {
        locks++;
        return new Lock();
    }

    public final class Lock implements Closeable {
        public final CallbackList<T> list = CallbackList.this;

        @Override public final void close() throws IOException {
            // Only the last close runs the pending changes.
            if (--locks > 0) return;
            // Copy and clear before running, so a callback that locks again and queues changes
            // does not alter the list being walked.
            List<Runnable> changes = new ArrayList<>(pending);
            pending.clear();
            changes.forEach(Runnable::run);
        }
    }
}
