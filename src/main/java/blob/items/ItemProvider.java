package blob.items;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners are kept in a copy-on-write list, so one may add or remove listeners while being
 * notified without disturbing that round.
 */
public final class ItemProvider {
    public final List<Item> items = new ArrayList<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public interface Listener {
        void onItemsChanged();

        void onItemAdded(Item item, int idx);
    }

    public final void addListener(Listener listener) {
        listeners.add(listener);
    }

    public final void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public final void add(Item item) {
        items.add(item);
        // The index given is the new item's position, the last slot of items.
        for (Listener l : listeners) l.onItemAdded(item, items.size() - 1);
    }

    public final void remove(Item item) {
        items.remove(item);
        // Removal reports only a general change, with no index.
        for (Listener l : listeners) l.onItemsChanged();
    }
}
