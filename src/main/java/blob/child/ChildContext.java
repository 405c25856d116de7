package blob.child;

import blob.routing.Component;

public class ChildContext {
    public final Component component;

    public ChildContext(Component component) {
        this.component = component;
    }
}
