package blob.items;

import blob.child.ChildContext;
import blob.routing.Component;

public final class Item extends ChildContext {
    public Item(Component component) {
        super(component);
    }
}
